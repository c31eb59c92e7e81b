/*
 * Lists the videos of one course, chosen by the courseId intent extra, along with a
 * DistFemaleMobList passed to the same adapter. onCreate sends the request only when a courseId
 * extra is present; onRestart sends it again. The request carries courseId and the session
 * username as loginuserid and distno, encrypted, with a progress dialog shown until the reply is
 * handled. The reply replaces both lists. showListView shows them when there is at least one
 * video, and otherwise shows the no-data layout.
 */
package com.ralbevan.deep.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.BaseActivity;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.deep.adapter.CourseVideoList_Adapter;
import com.ralbevan.deep.pojo.CourseVideoListResult;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.deep.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * CourseVideoListActivity
 */

public class CourseVideoListActivity extends BaseActivity
{
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout layout_noData;
    public FrameLayout layout_listview;
    public RecyclerView listView;
    private String LOGTAG = CourseVideoListActivity.class.getName();
    public CourseVideoList_Adapter adapter;

    /**
     * Videos for the course. Whether any are present decides between the list and the no-data
     * layout.
     */
    public ArrayList<CourseVideoListResult.CourseVideoList> courseVideoList = new ArrayList<CourseVideoListResult.CourseVideoList>();
    /**
     * Second list given to the adapter. Its size does not affect which layout is shown.
     */
    public ArrayList<CourseVideoListResult.DistFemaleMobList> distFemaleMobLists = new ArrayList<CourseVideoListResult.DistFemaleMobList>();
    /**
     * Empty defaults that stand when no courseId extra was supplied. courseId is sent as-is in the
     * request.
     */
    public String courseId = "", courseName = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState, R.layout.deep_coursevideolist_activity);
        try
        {
            if (AppUtills.showLogs)
                Log.v(LOGTAG, "called.....");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            layout_noData = findViewById(R.id.layout_noData);
            layout_listview = findViewById(R.id.layout_listview);
            listView = findViewById(R.id.listView);

            // Without a courseId extra, nothing is requested and neither layout's visibility is
            // changed here.
            if (this.getIntent().getExtras() != null && this.getIntent().getExtras().getString("courseId") != null)
            {
                courseId = this.getIntent().getExtras().getString("courseId");
                courseName = this.getIntent().getExtras().getString("courseName");

                executeToGetCourseVideoListData();
            }
        } catch (Exception e)
        {
            AppUtills.sendExceptionMail(this, e, LOGTAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Dismisses the progress dialog in case the screen closes while the request is still
            // pending.
            AppUtills.dismissProgressDialog();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e)
        {
            AppUtills.sendExceptionMail(this, e, LOGTAG);
            AppUtills.showExceptionDialog(this);
        }
    }


    /**
     * Builds the encrypted map, e.g. course "12" for user 1001 gives courseId "12", loginuserid
     * "1001" and distno "1001". If a put fails, the error is reported and the map is still built
     * from the fields added so far.
     */
    private HashMap<String, String> createCourseVideoListRequest()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("courseId", "" + courseId);

            long distno = new SessionManager(this).getUsername();

            jsonObject.put("loginuserid", "" + distno);
            jsonObject.put("distno", "" + distno);
        } catch (Exception e)
        {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, LOGTAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

        return AppUtills.getEncryptRequest(jsonObject);
    }


    // make call for executeToGetCourseVideoList
    private void executeToGetCourseVideoListData()
    {
        try
        {
            // The dialog stays up until the success handler or its catch dismisses it.
            AppUtills.showProgressDialog(this);

            WebService.executeAPI(CourseVideoListActivity.this,
                    WebService.getWebServiceMethod(this).executeToGetCourseVideoList(createCourseVideoListRequest()), new WebService.APIResponseListner()
                    {
                        @Override
                        public void getSuccessAPIResponse(String response)
                        {
                            try
                            {
                                if (AppUtills.showLogs)
                                    Log.v(LOGTAG, "executeToGetCourseVideoListData getSuccessAPIResponse called.....");

                                AppUtills.dismissProgressDialog();

                                CourseVideoListResult courseVideoListResult = new Gson().fromJson(response, CourseVideoListResult.class);

                                CourseVideoListResult.Data data = courseVideoListResult.getData();
                                // Both lists are cleared, and each is replaced only by a non-empty
                                // list from the reply. A reply with videos but no
                                // DistFemaleMobList entries leaves the second list empty, and a
                                // reply without videos leads to the no-data layout.
                                if (courseVideoList != null)
                                    courseVideoList.clear();

                                if (distFemaleMobLists != null)
                                    distFemaleMobLists.clear();

                                if (data != null && data.getCourseVideoList() != null && data.getCourseVideoList().size() > 0)
                                    courseVideoList = data.getCourseVideoList();

                                if (data != null && data.getDistFemaleMobList() != null && data.getDistFemaleMobList().size() > 0)
                                    distFemaleMobLists = data.getDistFemaleMobList();

                                showListView();
                            } catch (Exception e)
                            {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CourseVideoListActivity.this, e, LOGTAG);
                                AppUtills.showAlertSnakeMessage(CourseVideoListActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
        } catch (Exception e)
        {
            AppUtills.sendExceptionMail(this, e, LOGTAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    private void noDataFound()
    {
        try
        {
            // Only the video list is cleared. The FrameLayout around the RecyclerView is hidden
            // rather than the RecyclerView itself.
            if (courseVideoList != null)
                courseVideoList.clear();

            layout_listview.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showListView()
    {
        try
        {
            // Visibility depends only on courseVideoList. distFemaleMobLists is passed to the
            // adapter whatever its size.
            if (courseVideoList.size() > 0)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                listView.setLayoutManager(layoutManager);
                listView.setItemAnimator(new DefaultItemAnimator());
                // A fresh adapter is built from both lists on every load, so each reply rebuilds
                // the rows.
                adapter = new CourseVideoList_Adapter(this, courseVideoList, distFemaleMobLists);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                layout_listview.setVisibility(View.VISIBLE);
                layout_noData.setVisibility(View.GONE);
            } else
            {
                noDataFound();
            }
        } catch (Exception e)
        {
            AppUtills.sendExceptionMail(this, e, LOGTAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        if (AppUtills.showLogs)
            Log.v(LOGTAG, "called.....");

        // Reloads on return after the activity was stopped. Unlike onCreate, it does not check for
        // a courseId extra, so without one the request carries the empty default.
        executeToGetCourseVideoListData();
    }
}
