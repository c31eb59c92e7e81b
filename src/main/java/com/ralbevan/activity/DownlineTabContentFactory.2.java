package com.ralbevan.activity;

import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each tab an empty view. The list itself is shown in the activity's recyclerView.
 */
public class DownlineTabContentFactory implements TabHost.TabContentFactory {
    public final DownlineTabsCallback callback;

    public DownlineTabContentFactory(DownlineTabsCallback callback)
    {
      this.callback = callback;
    }

    @Override
    public View createTabContent(String tag)
    {
      return new RecyclerView(callback.activity);
    }
  }
