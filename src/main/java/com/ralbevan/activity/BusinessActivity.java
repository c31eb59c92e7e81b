/*
 * Builds a three-tab pager whose tabs are labelled with the server's current month and the two
 * months before it. onCreate keeps a static reference to itself, gets the API service and calls
 * loadTabs. loadTabs requests the date and, in its result listener, derives the labels, stores
 * them through setTabTitles, recreates the tabs and attaches a TabPagerAdapter. Swipes move the
 * selected tab through TabLayoutOnPageChangeListener, and tab taps move the pager through the
 * listener from createTabListener, keeping the two in step.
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

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.registration.JoinDateModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BusinessActivity extends BaseActivity {

    /**
     * Holds the most recently created instance; it is assigned in onCreate and not cleared here.
     */
    public static BusinessActivity instance;
    public ApiService apiService; //used for call data from server
    public TabLayout tabLayout; //used for create tabs in activity
    public ViewPager viewPager; //used for create tab-view page
    public TabPagerAdapter pagerAdapter; //used for create tab-view page
    /**
     * Must stay equal to the number of month labels built in loadTabs, because the tab loop
     * indexes the titles array up to this count.
     */
    public final int MAX_TABS = 3;
    /**
     * Placeholder labels, replaced by the month labels once the date response has been parsed.
     */
    public String[] tabTitles = {"Tab1", "Tab2", "Tab3"};

    public BusinessActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_business);
            instance = this;
            tabLayout = findViewById(R.id.bus_tab_layout);
            viewPager = findViewById(R.id.bus_pager);
            this.apiService = AppHelper.getApiService(this);
            loadTabs(); //used for load tab and view pages
        } catch (Exception ex) {
            AppHelper.reportBug(this, ex);
        }
    }

    //used for loading tab and view pages
    public final void loadTabs() {
        try {

            if (AppUtils.checkInternet(BusinessActivity.this, true)) {

                new ApiCaller(this, apiService.getCurrentDateMdy(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String data) {

                        try {

                            String sysDateStr = new Gson().fromJson(data, JoinDateModel.class).getJoinDate();

                            // The server date is parsed as MM/dd/yyyy. A different shape makes
                            // parse throw, which is caught below and leaves the tabs unbuilt.
                            Date date = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(sysDateStr);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM-yyyy", Locale.US);

                            // Set tab labels
                            String sMonthText = monthFormat.format(cal.getTime());

                            // Calendar.add rolls the year across boundaries, so a January date
                            // gives labels for January, then December and November of the previous
                            // year, each in the short English MMM-yyyy form.
                            cal.add(Calendar.MONTH, -1);
                            String sPrevMonthText = monthFormat.format(cal.getTime());

                            cal.add(Calendar.MONTH, -1);
                            String sPrevPrevMonthText = monthFormat.format(cal.getTime());

                            // Update tabTitles dynamically
                            setTabTitles(BusinessActivity.this, new String[]{sMonthText, sPrevMonthText, sPrevPrevMonthText});

                            // Clearing first keeps a repeated load from adding a second set of
                            // three tabs.
                            tabLayout.removeAllTabs();
                            // Add tabs to the TabLayout
                            for (int i = 0; i < MAX_TABS; i++) {
                                tabLayout.addTab(tabLayout.newTab().setText(getTabTitles(BusinessActivity.this)[i]));
                            }

                            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                            // Initialize and set the adapter for the ViewPager
                            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), MAX_TABS);
                            viewPager.setAdapter(pagerAdapter);

                            // Add listeners for ViewPager scrolling and TabLayout selection
                            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                            tabLayout.setOnTabSelectedListener(buildTabListener(BusinessActivity.this, viewPager));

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
        // Selection and reselection both set the pager to the tab's index, so tab positions map
        // directly to page indexes. null is returned only if building the listener throws.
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
     * Static wrappers let the anonymous result listener reach instance members through an explicit
     * activity reference.
     */
    public static TabLayout.OnTabSelectedListener buildTabListener(BusinessActivity activity, ViewPager pager) {
        return activity.createTabListener(pager);
    }

    public static String[] getTabTitles(BusinessActivity activity) {
        return activity.tabTitles;
    }

    /**
     * Replaces the array reference rather than copying it, and returns the same array it stored.
     */
    public static String[] setTabTitles(BusinessActivity activity, String[] titles) {
        activity.tabTitles = titles;
        return titles;
    }
}
