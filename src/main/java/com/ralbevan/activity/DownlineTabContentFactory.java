package com.ralbevan.activity;

import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

public class DownlineTabContentFactory implements TabHost.TabContentFactory {
    public final DownlineCallback callback;

    public DownlineTabContentFactory(DownlineCallback callback) {
        this.callback = callback;
    }

    @Override
    public View createTabContent(String tag) {
        // Each tab gets an empty RecyclerView; the targets are shown in the activity's own list,
        // not here.
        return new RecyclerView(callback.activity);
    }
}
