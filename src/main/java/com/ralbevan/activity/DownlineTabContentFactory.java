/*
 * Gives each downline tab a new, empty RecyclerView built on the owning activity, taken from
 * whichever of the two callbacks was supplied.
 */
package com.ralbevan.activity;

import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

public class DownlineTabContentFactory implements TabHost.TabContentFactory {
    public final DownlineCallback callback;

    public final DownlineTabsCallback tabsCallback;

    public DownlineTabContentFactory(DownlineCallback callback) {
        this.callback = callback;
        this.tabsCallback = null;
    }

    public DownlineTabContentFactory(DownlineTabsCallback callback)
    {
      this.callback = null;
      this.tabsCallback = callback;
    }

    @Override
    public View createTabContent(String tag) {
        if (tabsCallback != null) {
      return new RecyclerView(tabsCallback.activity);
        }
        // Business-target rows go into the activity's own recyclerView, not into this view.
        return new RecyclerView(callback.activity);
    }
}
