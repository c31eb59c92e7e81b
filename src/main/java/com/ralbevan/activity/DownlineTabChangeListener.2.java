package com.ralbevan.activity;

import android.widget.TabHost;

public class DownlineTabChangeListener implements TabHost.OnTabChangeListener {

  public final DownlineTabsCallback callback;

    public DownlineTabChangeListener(DownlineTabsCallback callback)
    {
      this.callback = callback;
    }
  
    @Override
    public void onTabChanged(String tabId)
    {
      // Tab tags are seller ids written as decimal text, so this parse mirrors how the tabs were
      // created.
      long id = Long.valueOf(tabId);
      PinAchieversDashboardActivity.runLoadPinAchievers(callback.activity, callback.userModel.getDownLineUserId(), id);
    }
  }
