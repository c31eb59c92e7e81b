/*
 * Shows the pin achievers dashboard for the signed-in user or, when allowed, for a member of their
 * downline. Creating the activity asks the server whether downline access is allowed, and the
 * reply may reveal the id input. Pressing the show button fetches the downline seller list for the
 * entered id; DownlineTabsCallback turns it into tabs, and each load then goes through
 * loadPinAchievers. With showDownline set, that load first runs an is-downline check through
 * DownlineSearchCallback, which then fetches the dashboard through DownlineListCallback; otherwise
 * the dashboard is fetched directly and bound here.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PinAchieversMainAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.business.CheckDownLineBusinessTargetModel;
import com.ralbevan.model.account.business.PinAchieversDashboardModel;
import com.ralbevan.model.account.business.PinAchieversSummaryModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.UserModel;

import java.util.ArrayList;

public class PinAchieversDashboardActivity extends BaseActivity
{
  public ApiService apiService;
  /**
   * These views are public because the callback classes read and change them directly.
   */
  public RecyclerView recyclerView;
  public LinearLayout downlineLayout;
  public TextView downlineLabel, emptyView;
  public TextInputEditText idNoInput;
  public MaterialButton showButton;
  public TabHost tabHost;
  /**
   * Decides whether the id input is shown and which path loadPinAchievers takes. onCreate sets it
   * from the is_app_live resource, and the access-check reply can set it back to true.
   */
  public boolean showDownline = true;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState , R.layout.activity_pin_achievers_dashboard);
      apiService = AppHelper.getApiService(this);
      downlineLayout = findViewById(R.id.layout_downline);
      downlineLabel = findViewById(R.id.tv_downline);
      idNoInput = findViewById(R.id.et_idno);
      showButton = findViewById(R.id.btn_show);
      recyclerView = findViewById(R.id.rv_list);
      emptyView = findViewById(R.id.empty_view);
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
  
      tabHost = findViewById(android.R.id.tabhost);
  
      String isAppLive = getResources().getString(R.string.is_app_live);
      // The access check starts before the live flag is read, so its reply, whenever it arrives,
      // can set showDownline back to true and show the label and input after the flag has hidden
      // them.
      checkDownlineAccess();
      // A resource value of "true", in any letter case, hides the downline controls; any other
      // text leaves showDownline true.
      if (Boolean.valueOf(isAppLive))
        showDownline = false;
  
      if (showDownline)
      {
        downlineLabel.setVisibility(View.VISIBLE);
        idNoInput.setVisibility(View.VISIBLE);
      }
      else
      {
        // The id input starts hidden and holds the signed-in user's own id
        downlineLabel.setVisibility(View.GONE);
        idNoInput.setVisibility(View.GONE);
        SessionManager sessionManager = new SessionManager(PinAchieversDashboardActivity.this);
        long id = sessionManager.getUsername();
        idNoInput.setText(String.valueOf(id));
      }
      showButton.setOnClickListener(new DebouncedClickListener()
      {
        @Override
        public void onSafeClick(View v)
        {
          // Only an empty or blank entry is rejected here. A non-numeric entry reaches
          // loadDownlineTabs, where parsing it throws and the error is reported.
          if (idNoInput.getText().toString().trim().equals(""))
          {
            idNoInput.setError("Required");
            return;
          }
          loadDownlineTabs();
        }
      });
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
  /**
   * loggedInUserId is the id being looked up and userId is the seller whose summary is wanted;
   * DownlineTabsCallback passes the typed id and a tab's seller id.
   */
  public final void loadPinAchievers(long loggedInUserId, long userId)
  {
    try
    {
      if (!AppUtils.checkInternet(PinAchieversDashboardActivity.this, true))
        return;
      SessionManager sessionManager = new SessionManager(PinAchieversDashboardActivity.this);
      long id = sessionManager.getUsername();
      // The list is hidden first and is shown again only by a reply with rows, so a failed or
      // empty load leaves it hidden.
      recyclerView.setVisibility(View.GONE);
      if (showDownline)
      {
        // The check asks whether loggedInUserId is in the signed-in user's downline. Both ids are
        // kept in DownlineSearchCallback for the follow-up dashboard request.
        UserModel userModel = new UserModel();
        userModel.setDirectSellerId(id);
        userModel.setDownLineUserId(loggedInUserId);
        Gson gson = new Gson();
        String json = gson.toJson(userModel);
        ApiRequestModel requestModel = new ApiRequestModel();
        requestModel.setRequest(AppUtils.encrypt(PinAchieversDashboardActivity.this, json));
        retrofit2.Call<ApiResponseModel> call = null;
        if (!AppUtils.checkInternet(PinAchieversDashboardActivity.this, true))
          return;
        call = apiService.isDownLine(requestModel);
        new ApiCaller(PinAchieversDashboardActivity.this, call, new DownlineSearchCallback(this, loggedInUserId, userId));
      }
      else
      {
        // Outside downline mode, a zero or negative id sends no request and leaves the list
        // hidden.
        if (loggedInUserId > 0)
        {
          UserModel userModel = new UserModel();
          userModel.setDirectSellerId(loggedInUserId);
          userModel.setDownLineUserId(userId);
          Gson gson = new Gson();
          String json = gson.toJson(userModel);
          ApiRequestModel requestModel = new ApiRequestModel();
          requestModel.setRequest(AppUtils.encrypt(PinAchieversDashboardActivity.this, json));
          retrofit2.Call<ApiResponseModel> call = apiService.getLeaderDashboardData(requestModel);
          new ApiCaller(PinAchieversDashboardActivity.this, call, new ApiCaller.ResultListener()
          {
            @Override
            public void handleResult(String data)
            {
              try
              {
                ArrayList<PinAchieversSummaryModel> items = new ArrayList<>();
                PinAchieversDashboardModel dashboardModel = new Gson().fromJson(data, PinAchieversDashboardModel.class);
                // The summary is read only when the model's data field is non-null; otherwise
                // items stays empty and the empty view is shown.
                if ((dashboardModel != null) && (dashboardModel.getData() != null))
                {
                  items = dashboardModel.getSummary();
                }
                if ((items != null) && (items.size() > 0))
                {
                  // Unlike DownlineListCallback, an empty reply here leaves the previous adapter
                  // attached instead of binding an empty one.
                  PinAchieversMainAdapter adapter = new PinAchieversMainAdapter(PinAchieversDashboardActivity.this, items, loggedInUserId, userId, dashboardModel.getPin());
                  recyclerView.setAdapter(adapter);
                  recyclerView.setVisibility(View.VISIBLE);
                  emptyView.setVisibility(View.GONE);
                }
                else
                {
                  emptyView.setVisibility(View.VISIBLE);
                }
              }
              catch (Exception ex)
              {
                AppHelper.reportBug(PinAchieversDashboardActivity.this, ex);
              }
            }
          });
        }
      }
      
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(PinAchieversDashboardActivity.this, ex);
    }
  }
  
  /**
   * This and getApiService are static entry points that let the callback classes reach this
   * activity's load method and API service.
   */
  public static void runLoadPinAchievers(PinAchieversDashboardActivity activity, long loggedInUserId, long userId)
  {
    activity.loadPinAchievers(loggedInUserId, userId);
  }
  
  public static ApiService getApiService(PinAchieversDashboardActivity activity)
  {
    return activity.apiService;
  }
  
  /**
   * Sends the signed-in id as both the seller id and the downline id. When the reply's
   * showDownline flag is true, the screen switches into downline mode; a false or missing flag
   * changes nothing, so the value chosen in onCreate stays.
   */
  public final void checkDownlineAccess()
  {
    try
    {
      if (!AppUtils.checkInternet(PinAchieversDashboardActivity.this, true))
        return;
      SessionManager sessionManager = new SessionManager(PinAchieversDashboardActivity.this);
      long id = sessionManager.getUsername();
      UserModel userModel = new UserModel();
      userModel.setDirectSellerId(id);
      userModel.setDownLineUserId(id);
      Gson gson = new Gson();
      String json = gson.toJson(userModel);
      ApiRequestModel requestModel = new ApiRequestModel();
      requestModel.setRequest(AppUtils.encrypt(PinAchieversDashboardActivity.this, json));
      
      retrofit2.Call<ApiResponseModel> call = apiService.getDownLineDirectSellerListForLeaderDashboard(requestModel);
      new ApiCaller(PinAchieversDashboardActivity.this, call, new ApiCaller.ResultListener()
      {
        public void handleResult(String response)
        {
          try
          {
            CheckDownLineBusinessTargetModel downLineBusinessTargetModel = new Gson().fromJson(response, CheckDownLineBusinessTargetModel.class);
            if ((downLineBusinessTargetModel != null) &&
                    (downLineBusinessTargetModel.isShowDownline()))
            {
              showDownline = true;
              downlineLabel.setVisibility(View.VISIBLE);
              idNoInput.setVisibility(View.VISIBLE);
            }
          }
          catch (Exception ex)
          {
            AppHelper.reportBug(getApplicationContext(), ex);
          }
        }
      });
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
  public final void loadDownlineTabs()
  {
    try
    {
      // A TabHost found by id needs setup() before tabs are added. Clearing the old tabs keeps
      // repeated searches from stacking duplicate tabs.
      tabHost.setup();
      tabHost.clearAllTabs();
      if (!AppUtils.checkInternet(PinAchieversDashboardActivity.this, true))
        return;
      SessionManager sessionManager = new SessionManager(PinAchieversDashboardActivity.this);
      long id = sessionManager.getUsername();
      UserModel userModel = new UserModel();
      userModel.setDirectSellerId(id);
      // The typed id becomes the downline id. The same model goes to DownlineTabsCallback, which
      // reuses that id when it loads the first tab.
      userModel.setDownLineUserId(Long.valueOf(idNoInput.getText().toString()));
      Gson gson = new Gson();
      String json = gson.toJson(userModel);
      ApiRequestModel requestModel = new ApiRequestModel();
      requestModel.setRequest(AppUtils.encrypt(PinAchieversDashboardActivity.this, json));
      
      retrofit2.Call<ApiResponseModel> call = apiService.getDownLineDirectSellerListForLeaderDashboard(requestModel);
      new ApiCaller(PinAchieversDashboardActivity.this, call, new DownlineTabsCallback(this, userModel, id));
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
}
