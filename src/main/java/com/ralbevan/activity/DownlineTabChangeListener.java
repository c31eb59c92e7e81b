package com.ralbevan.activity;

import android.widget.TabHost;

public class DownlineTabChangeListener implements TabHost.OnTabChangeListener {
    public final DownlineCallback callback;

    public DownlineTabChangeListener(DownlineCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab tags are seller IDs, so the selected tag is parsed back to fetch that seller's
        // targets.
        BusinessTargetNewActivity.fetchBusinessTargets(callback.activity, callback.userModel.getDownLineUserId(), Long.valueOf(tabId));
    }
}
