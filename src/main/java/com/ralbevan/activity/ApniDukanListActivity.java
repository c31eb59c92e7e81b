/*
 * Fetches the Apni Dukan entries for the signed-in direct seller and shows them in a list view.
 * onCreate sets up the API service before calling loadApniDukanList, which sends the request. Its
 * result listener replaces dataList and rebinds through showList and bindListAdapter. dataList is
 * shared between the listener and bindListAdapter, so each bind wraps whatever list the latest
 * response produced.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.adapter.ApniDukanListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import retrofit2.Call;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.apnidukan.ApniDukanListModel;
import com.ralbevan.model.common.UserModel;

import java.util.ArrayList;

public class ApniDukanListActivity extends BaseActivity {

    public NestedScrollView scrollView;
    public ListView listView;
    /**
     * Starts empty and is replaced, not refilled, by each parsed response; an adapter built
     * earlier keeps its own reference to the older list.
     */
    public ArrayList<ApniDukanListModel> dataList = new ArrayList<>();
    public ApniDukanListAdapter adapter;
    public ApiService apiService;

    /**
     * Builds a new adapter on every call rather than notifying the old one, because the response
     * handler reassigns dataList and the old adapter would still point at the previous list.
     */
    public final void bindListAdapter() {
        try {
            adapter = new ApniDukanListAdapter(ApniDukanListActivity.this, dataList);
            listView.setAdapter(adapter);
            AppUtils.setListViewHeight(listView);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public void loadApniDukanList() {
        try {
            if (AppUtils.checkInternet(ApniDukanListActivity.this, true)) {
                SessionManager sessionManager = new SessionManager(ApniDukanListActivity.this);
                // The session username is a long used as the direct seller id. It is the only
                // field set on the request model before the model is serialised to JSON and
                // encrypted into the request body.
                long directSellerId = sessionManager.getUsername();
                UserModel userModel = new UserModel();
                userModel.setDirectSellerId(directSellerId);
                String reqStr = new Gson().toJson(userModel);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(this, reqStr));
                Call<ApiResponseModel> apiData = apiService.getApniDukanListByDirectSellerId(apiRequestModel);
                new ApiCaller(this, apiData, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String data) {
                        try {
                            // Clearing first, and telling the adapter that holds the list, means an
                            // empty or null response shows "No Data Found" instead of old rows.
                            dataList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // An empty or null body skips parsing, and Gson returns null for a
                            // literal JSON null, so the size check below must allow dataList to be
                            // null.
                            if (data != null && !data.isEmpty()) {
                                dataList = new Gson().fromJson(data, new TypeToken<ArrayList<ApniDukanListModel>>() {
                                }.getType());
                            }
                            if (dataList != null && dataList.size() > 0) {
                                showList(ApniDukanListActivity.this);
                            } else {
                                Toast.makeText(ApniDukanListActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Static helper so the anonymous listener can rebind through the activity reference it is
     * given.
     */
    public static void showList(ApniDukanListActivity context) {
        context.bindListAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout must be set before findViewById. The list view and the API service must
            // both be ready before the load call at the end, which uses them.
            super.onCreate(savedInstanceState, R.layout.activity_apni_dukan_list);

            // Initialization
            listView =  findViewById(R.id.apnidukan_listview);

            scrollView = findViewById(R.id.Reg_Scroll_view);

            // Setup the API service
            apiService = AppHelper.getApiService(this);

            // Load data if internet is available
            loadApniDukanList();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
