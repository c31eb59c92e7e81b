/*
 * Reloads data when the user switches downline tabs. The tab's tag, a seller ID, is parsed to a
 * long and sent with the typed ID from the owning callback's UserModel, either to the
 * business-target load or to the pin-achievers load.
 */
package com.ralbevan.activity;

import android.widget.TabHost;

public class DownlineTabChangeListener implements TabHost.OnTabChangeListener {
    public final DownlineCallback callback;

  /**
   * Each constructor sets exactly one of the two callbacks and leaves the other null.
   */
  public final DownlineTabsCallback tabsCallback;

    public DownlineTabChangeListener(DownlineCallback callback) {
        this.callback = callback;
        this.tabsCallback = null;
    }

    public DownlineTabChangeListener(DownlineTabsCallback callback)
    {
      this.callback = null;
      this.tabsCallback = callback;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Pin Achievers tabs (DownlineTabsCallback) reload the pin achievers of the selected seller.
        if (tabsCallback != null) {
      long id = Long.valueOf(tabId);
      PinAchieversDashboardActivity.runLoadPinAchievers(tabsCallback.activity, tabsCallback.userModel.getDownLineUserId(), id);
            return;
        }
        BusinessTargetNewActivity.fetchBusinessTargets(callback.activity, callback.userModel.getDownLineUserId(), Long.valueOf(tabId));
    }
}
