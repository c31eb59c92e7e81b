/*
 * Turns the downline seller list into tabs, one for each entry of the reply's downDist list,
 * tagged and labelled with that entry's direct seller id. It then selects the first tab and loads
 * its pin achievers through the activity. userModel is the request that was sent, so its downline
 * user id is the id the user typed, and currentUserId is the signed-in user's id. The tab content
 * factory and the change listener both receive this object, so they share the same activity and
 * ids.
 */
package com.ralbevan.activity;

import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PinAchieversMainAdapter;
import app.api.ApiCaller;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.model.account.business.CheckDownLineBusinessTargetModel;
import com.ralbevan.model.account.business.PinAchieversSummaryModel;
import com.ralbevan.model.common.UserModel;

import java.util.ArrayList;

public class DownlineTabsCallback implements ApiCaller.ResultListener {
    public final PinAchieversDashboardActivity activity;
    public final UserModel userModel;
    public final long currentUserId;

    public DownlineTabsCallback(PinAchieversDashboardActivity activity, UserModel userModel, long currentUserId)
    {
      this.activity = activity;
      this.userModel = userModel;
      this.currentUserId = currentUserId;
    }
  
    @Override
    public void handleResult(String response)
    {
      try
      {
        CheckDownLineBusinessTargetModel downLineBusinessTargetModel = new Gson().fromJson(response, CheckDownLineBusinessTargetModel.class);
        if ((downLineBusinessTargetModel != null) && (downLineBusinessTargetModel.getDownDist() != null) && (downLineBusinessTargetModel.getDownDist().size() > 0))
        {
          for (int i = 0; i < downLineBusinessTargetModel.getDownDist().size(); i++) {
            TabHost.TabSpec tabSpec = activity.tabHost.newTabSpec((String.valueOf(downLineBusinessTargetModel.getDownDist().get(i).getDirectSellerId())));
            tabSpec.setIndicator(String.valueOf(downLineBusinessTargetModel.getDownDist().get(i).getDirectSellerId()));
            tabSpec.setContent(new DownlineTabContentFactory(this));
            activity.tabHost.addTab(tabSpec);
          }
    
          // The listener is attached only after this selection, so the first tab's load is started
          // directly below instead of through the listener.
          activity.tabHost.setCurrentTab(0);
          activity.tabHost.setOnTabChangedListener(new DownlineTabChangeListener(this));
          // This is always true inside this branch, which already needs a non-empty list. For
          // example, with sellers 101 and 205, tab 101 is shown and loadPinAchievers gets the
          // typed id and 101.
          if (downLineBusinessTargetModel.getDownDist().size() > 0)
          {
            long id = downLineBusinessTargetModel.getDownDist().get(0).getDirectSellerId();
            PinAchieversDashboardActivity.runLoadPinAchievers(activity, userModel.getDownLineUserId(), id);
          }
        }
        else
        {
          // The list is created empty here, so this branch always shows the empty view and binds
          // an adapter with no rows and no pin.
          ArrayList<PinAchieversSummaryModel> items = new ArrayList<PinAchieversSummaryModel>();
          if (items.size() > 0)
          {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
          }
          else
          {
            activity.emptyView.setVisibility(View.VISIBLE);
          }
          RecyclerView.Adapter<PinAchieversMainAdapter.MainHolder> adapter = new PinAchieversMainAdapter(activity, items, currentUserId, userModel.getDownLineUserId(), null);
          activity.recyclerView.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }
      }
      catch (Exception ex)
      {
        AppHelper.reportBug(activity.getApplicationContext(), ex);
      }
    }
  }
