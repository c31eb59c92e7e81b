/*
 * Builds one tab per downline direct seller of the signed-in user, labelled with that seller's id.
 * onCreate stores a static self reference, gets the API service and calls loadDownlineTabs, which
 * sends an encrypted request for the downline list. In its result listener it sets tabCount and a
 * fresh tabTitles array from the list size, then fills the titles and adds the tabs in one loop.
 * The pager adapter is created with the same count, and page-change and tab-selection listeners
 * keep the pager and tabs in step.
 */
package com.ralbevan.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.business.CheckDownLineBusinessTargetModel;
import com.ralbevan.model.account.business.DirectSellerModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.UserModel;

public class BusinessTargetActivity extends BaseActivity {

    /**
     * Holds the most recently created instance; it is assigned in onCreate and not cleared here.
     */
    public static BusinessTargetActivity instance;
    public ApiService apiService; //used for call data from server
    public TabLayout tabLayout; //used for create tabs in activity
    public ViewPager viewPager; //used for create tab-view page
    public TabPagerAdapter pagerAdapter; //used for create tab-view page
    /**
     * Starts at 3 to match the placeholder titles and is overwritten with the downline list size
     * before any tab is built.
     */
    public int tabCount = 3;
    public String[] tabTitles = {"Tab1", "Tab2", "Tab3"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_business_target);

            instance = this;
            tabLayout = findViewById(R.id.bus_tab_layout);
            viewPager = findViewById(R.id.bus_pager);
            this.apiService = AppHelper.getApiService(this);
            loadDownlineTabs();

        } catch (Exception ex) {
            AppHelper.reportBug(this, ex);
        }

    }

    //used for loading tab and view pages
    public final void loadDownlineTabs() {
        try {

            if (AppUtils.checkInternet(BusinessTargetActivity.this, true)) {

                SessionManager sessionManager = new SessionManager(BusinessTargetActivity.this);
                long directSellerId = sessionManager.getUsername();
                UserModel userModel = new UserModel();
                userModel.setDirectSellerId(directSellerId);
                // Both ids come from the session username, so the request names the signed-in
                // seller in each role.
                userModel.setDownLineUserId(directSellerId);
                String reqStr = new Gson().toJson(userModel);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(this, reqStr));

                new ApiCaller(this, apiService.getDownLineDirectSellerListForBusinessTarget(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String data) {

                        try {
                            CheckDownLineBusinessTargetModel checkDownLineBusinessTargetModel = new Gson().fromJson(data, CheckDownLineBusinessTargetModel.class);
                            // A null model, a null downline list or an empty one skips all tab
                            // work, leaving the tab layout and pager as they were.
                            if (checkDownLineBusinessTargetModel != null && checkDownLineBusinessTargetModel.getDownDist() != null
                                    && checkDownLineBusinessTargetModel.getDownDist().size() > 0) {

                                setTabCount(BusinessTargetActivity.this, checkDownLineBusinessTargetModel.getDownDist().size());
                                // The titles array is allocated at the new count before the loop,
                                // so each index written below exists. For a downline of four
                                // sellers, tabCount becomes 4 and titles gets four slots, filled
                                // in list order.
                                setTabTitles(BusinessTargetActivity.this, new String[getTabCount(BusinessTargetActivity.this)]);

                                tabLayout.removeAllTabs();
                                // Add tabs to the TabLayout
                                for (int i = 0; i < getTabCount(BusinessTargetActivity.this); i++) {
                                    // Each list element is cast to DirectSellerModel, and the
                                    // tab's title is that seller's id as a decimal string, in the
                                    // order the server returned them.
                                    getTabTitles(BusinessTargetActivity.this)[i] = String.valueOf(((DirectSellerModel) checkDownLineBusinessTargetModel.getDownDist().get(i)).getDirectSellerId());
                                    tabLayout.addTab(tabLayout.newTab().setText(getTabTitles(BusinessTargetActivity.this)[i]));
                                }

                                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                                // The adapter receives the same count as the tabs, so pages and
                                // tabs have the same number.
                                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getTabCount(BusinessTargetActivity.this));
                                viewPager.setAdapter(pagerAdapter);

                                // Add listeners for ViewPager scrolling and TabLayout selection
                                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                                tabLayout.setOnTabSelectedListener(buildTabListener(BusinessTargetActivity.this, viewPager));

                            }

                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                    }
                });
            }

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    //used to switch pages when a tab is selected
    public final TabLayout.OnTabSelectedListener createTabListener(ViewPager pager) {
        // Selection and reselection both jump the pager to the tab's position. null is returned
        // only when building the listener throws.
        try {
            return new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    pager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    pager.setCurrentItem(tab.getPosition());
                }
            };
        } catch (Exception ex) {
            AppHelper.reportBug(this, ex);
        }
        return null;
    }

    /**
     * Static accessors take the activity explicitly so the anonymous result listener can read and
     * replace its tab fields.
     */
    public static TabLayout.OnTabSelectedListener buildTabListener(BusinessTargetActivity activity, ViewPager pager) {
        return activity.createTabListener(pager);
    }

    public static int getTabCount(BusinessTargetActivity activity) {
        return activity.tabCount;
    }

    /**
     * Returns the count it stored. loadDownlineTabs reallocates tabTitles straight after, so the
     * two sizes agree.
     */
    public static int setTabCount(BusinessTargetActivity activity, int count) {
        activity.tabCount = count;
        return count;
    }

    public static String[] getTabTitles(BusinessTargetActivity activity) {
        return activity.tabTitles;
    }

    public static String[] setTabTitles(BusinessTargetActivity activity, String[] titles) {
        activity.tabTitles = titles;
        return titles;
    }
}
