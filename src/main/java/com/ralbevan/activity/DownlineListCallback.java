/*
 * Handles the leader dashboard reply for one downline member. It parses the reply into a dashboard
 * model, takes its summary rows and binds them to the activity's list through a new
 * PinAchieversMainAdapter. The activity and both ids come from the DownlineSearchCallback that
 * created it.
 */
package com.ralbevan.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PinAchieversMainAdapter;
import app.api.ApiCaller;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.model.account.business.PinAchieversDashboardModel;
import com.ralbevan.model.account.business.PinAchieversSummaryModel;

import java.util.ArrayList;

public class DownlineListCallback implements ApiCaller.ResultListener {
    public final DownlineSearchCallback callback;

    public DownlineListCallback(DownlineSearchCallback callback)
    {
      this.callback = callback;
    }
  
    @Override
    public void handleResult(String data)
    {
      try
      {
        // Starts as an empty list, so a null model or null summary still yields an adapter with
        // zero rows instead of a null list.
        ArrayList<PinAchieversSummaryModel> items = new ArrayList<>();
        PinAchieversDashboardModel dashboardModel = new Gson().fromJson(data, PinAchieversDashboardModel.class);
        if (dashboardModel != null)
        {
          if (dashboardModel.getSummary() != null)
          {
            items = dashboardModel.getSummary();
          }
        }
        if ((items != null) && (items.size() > 0))
        {
          callback.activity.recyclerView.setVisibility(View.VISIBLE);
          callback.activity.emptyView.setVisibility(View.GONE);
        }
        else
        {
          // Only the empty view changes here. The list keeps its earlier visibility, which
          // loadPinAchievers set to GONE before the request.
          callback.activity.emptyView.setVisibility(View.VISIBLE);
        }
        RecyclerView.Adapter<PinAchieversMainAdapter.MainHolder> adapter = new PinAchieversMainAdapter(callback.activity, items, callback.firstId, callback.secondId, dashboardModel != null ? dashboardModel.getPin() : null);
        callback.activity.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
      }
      catch (Exception ex)
      {
        AppHelper.reportBug(callback.activity, ex);
      }
    }
  }
