/*
 * Handles the seller-list response for the typed ID. It rebuilds the activity's tabs, one per
 * seller and named by that seller's ID, selects the first tab and loads its targets, and copies
 * the percent range onto the slider. It works through the activity's public tabHost, recyclerView,
 * emptyView and perSlider fields, and keeps the request's UserModel so every tab reuses the typed
 * ID.
 */
package com.ralbevan.activity;

import android.view.View;
import android.widget.TabHost;

import app.api.ApiCaller;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.model.account.business.CheckDownLineBusinessTargetModel;
import com.ralbevan.model.common.UserModel;

// Callback for the downline load
public class DownlineCallback implements ApiCaller.ResultListener {
    public final BusinessTargetNewActivity activity;
    public final UserModel userModel;

    public DownlineCallback(BusinessTargetNewActivity activity, UserModel userModel) {
        this.activity = activity;
        this.userModel = userModel;
    }

    @Override
    public void handleResult(String result) {
        try {
            CheckDownLineBusinessTargetModel obj = new Gson().fromJson(result, CheckDownLineBusinessTargetModel.class);
            if (obj != null && obj.getDownDist() != null) {
                // setup() must run before tabs are added. Clearing drops the tabs from an
                // earlier search so each lookup starts fresh, even one that finds no seller.
                activity.tabHost.setup(); // Setup TabHost
                activity.tabHost.clearAllTabs(); // Clear existing tabs
                if (obj.getDownDist().size() > 0) {
                    // Add a tab for each downline seller
                    for (int i = 0; i < obj.getDownDist().size(); i++) {
                        // The seller ID serves as both tab tag and label, and
                        // DownlineTabChangeListener parses the tag back to a long.
                        String tabName = String.valueOf(obj.getDownDist().get(i).getDirectSellerId());
                        TabHost.TabSpec spec = activity.tabHost.newTabSpec(tabName);
                        spec.setIndicator(tabName); // Tab label
                        spec.setContent(new DownlineTabContentFactory(this));
                        activity.tabHost.addTab(spec);
                    }
                    activity.tabHost.setCurrentTab(0);
                    // The listener is attached after the tabs exist and the first one is selected.
                    // The first tab's targets come from the explicit call below, e.g. typed ID
                    // 1001 with sellers 2001 and 2002 loads (1001, 2001).
                    activity.tabHost.setOnTabChangedListener(new DownlineTabChangeListener(this));
                    // Load targets for the first tab
                    if (obj.getDownDist().size() > 0) {
                        long id = obj.getDownDist().get(0).getDirectSellerId();
                        BusinessTargetNewActivity.fetchBusinessTargets(activity, userModel.getDownLineUserId(), id);
                    }
                } else {
                    // An empty seller list leaves no tabs and shows the empty view. A missing list
                    // skips this block, so earlier tabs and rows stay as they were.
                    activity.recyclerView.setAdapter(null);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            // The range is applied whether or not a seller list came back.
            if (obj != null && obj.getMinPer() != null && obj.getMaxPer() != null) {
                activity.perSlider.setValueFrom(Float.valueOf(obj.getMinPer().intValue()));
                activity.perSlider.setValueTo(Float.valueOf(obj.getMaxPer().intValue()));
            }
        } catch (Exception e) {
            AppHelper.reportBug(activity.getApplicationContext(), e);
        }
    }
}
