/*
 * Shows delivery-centre categories as six titled tabs kept in step with a swipeable pager whose
 * pages come from TabPagerAdapter2. onCreate adds the tabs, gives the pager an adapter sized by
 * tabCount, and links the two in both directions.
 */
package com.ralbevan.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter2;
import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.material.tabs.TabLayout;
import com.ralbevan.R;

public class DeliveryCentersActivity extends BaseActivity {
    /**
     * Must not exceed the six entries in tabTitles, because the tab loop indexes that array and
     * the same count sizes the pager adapter.
     */
    public final int tabCount = 6;
    public final String[] tabTitles = new String[]{"PUC", "DEPOT", "WONDER WORLD", "WWQ (WONDER WORLD QUICK)", "KSO (KEY SOUL OUTLETS)", "BAZAAR"};

    public final TabLayout.OnTabSelectedListener createTabListener(final ViewPager pager) {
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

                }
            };
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_delivery_centers);

            TabLayout tabLayout = findViewById(R.id.dc_tab_layout);
            for (int i = 0; i < tabCount; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            ViewPager viewPager = findViewById(R.id.pager);
            viewPager.setAdapter(new TabPagerAdapter2(getSupportFragmentManager(), tabCount));
            // Swiping the pager selects the matching tab, and the listener set below moves the
            // pager when a tab is tapped, so both stay at the same position.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            tabLayout.setOnTabSelectedListener(createTabListener(viewPager));
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
