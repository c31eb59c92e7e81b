/*
 * Shows the logged-in user's course list in a RecyclerView, or a no-data layout when the server
 * returns none. onCreate and onRestart each send an encrypted request carrying the session
 * username as both loginuserid and distno. A progress dialog shows until the reply is handled. The
 * reply is parsed with Gson into courseList, and showListView builds a fresh adapter from it or
 * falls back to noDataFound. Failures go to AppUtills.sendExceptionMail and are shown as a dialog
 * or snackbar message.
 */
package com.ralbevan.deep.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.BaseActivity;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.deep.adapter.Course_Adapter;
import com.ralbevan.deep.pojo.CourseListResult;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.deep.webservice.WebService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * CourseActivity
 */

public class CourseActivity extends BaseActivity
{
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout layout_noData;
    public RecyclerView listView;
    /**
     * Log tag, set to the class name. Logs are written only when AppUtills.showLogs is set.
     */
    private String LOGTAG = CourseActivity.class.getName();
    public Course_Adapter adapter;

    /**
     * Backing list for the adapter. Each reply either empties it or replaces it with the reply's
     * own list object.
     */
    public ArrayList<CourseListResult.CourseList> courseList = new ArrayList<CourseListResult.CourseList>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        // The layout is set outside the try, so a failure there is not caught by the handler
        // below.
        super.onCreate(savedInstanceState, R.layout.deep_course_activity);
        try
        {
            if (AppUtills.showLogs)
                Log.v(LOGTAG, "called.....");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            layout_noData = findViewById(R.id.layout_noData);
            listView = findViewById(R.id.listView);

            executeToGetCourseListData();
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
            // Dismisses the progress dialog in case the screen closes while a request is still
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
     * Builds the encrypted request map. If putting a field fails, the error is reported and the
     * map is still built from whatever fields were added.
     */
    private HashMap<String, String> createCourseListRequest()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            long distno = new SessionManager(CourseActivity.this).getUsername();

            // Both keys carry the same id as a string, e.g. username 1001 gives "1001" for each.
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


    // make call for GetCourseList
    private void executeToGetCourseListData()
    {
        try
        {
            // The dialog is dismissed at the top of the success handler and again in its catch.
            AppUtills.showProgressDialog(this);

            WebService.executeAPI(CourseActivity.this,
                    WebService.getWebServiceMethod(this).executeToGetCourseList(createCourseListRequest()), new WebService.APIResponseListner()
                    {
                        @Override
                        public void getSuccessAPIResponse(String response)
                        {
                            try
                            {
                                if (AppUtills.showLogs)
                                    Log.v(LOGTAG, "executeToGetCourseListData getSuccessAPIResponse called.....");

                                AppUtills.dismissProgressDialog();

                                CourseListResult courseListResult = new Gson().fromJson(response, CourseListResult.class);

                                CourseListResult.Data data = courseListResult.getData();
                                // The old list is emptied first and replaced only when the reply
                                // holds at least one course. A missing data block or an empty list
                                // therefore leaves courseList empty, and showListView shows the
                                // no-data layout.
                                if (courseList != null)
                                    courseList.clear();

                                if (data != null && data.getCourseList() != null && data.getCourseList().size() > 0)
                                    courseList = data.getCourseList();

                                showListView();
                            } catch (Exception e)
                            {
                                AppUtills.dismissProgressDialog();
                                AppUtills.sendExceptionMail(CourseActivity.this, e, LOGTAG);
                                AppUtills.showAlertSnakeMessage(CourseActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                            }
                        }
                    });
        } catch (Exception e)
        {
            AppUtills.sendExceptionMail(this, e, LOGTAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * Hides the RecyclerView itself and shows the no-data layout. Exceptions here are only
     * printed.
     */
    private void noDataFound()
    {
        try
        {
            if (courseList != null)
                courseList.clear();

            listView.setVisibility(View.GONE);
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
            // A new layout manager and adapter are created on each load, so every reply rebuilds
            // the list rather than updating the old adapter.
            if (courseList.size() > 0)
            {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                listView.setLayoutManager(layoutManager);
                listView.setItemAnimator(new DefaultItemAnimator());
                adapter = new Course_Adapter(this, courseList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                listView.setVisibility(View.VISIBLE);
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
        // Reloads the list whenever the activity comes back after being stopped, so returning from
        // another screen shows fresh data.
        executeToGetCourseListData();
    }
}
