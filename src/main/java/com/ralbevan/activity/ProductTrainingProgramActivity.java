/*
 * Builds a three-tab screen, DATE, STATE and LEADER, whose tabs and ViewPager pages stay in step.
 * Swiping a page moves the tab indicator through TabLayoutOnPageChangeListener, and tapping a tab
 * moves the pager through the listener from createTabListener.
 */
package com.ralbevan.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.adapter.ProductPagerAdapter;
import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.material.tabs.TabLayout;
import com.ralbevan.R;

public class ProductTrainingProgramActivity extends BaseActivity {

    /**
     * tabCount must match the length of tabTitles, and it is also the page count given to
     * ProductPagerAdapter.
     */
    public final int tabCount = 3;
    public final String[] tabTitles = new String[]{"DATE", "STATE", "LEADER"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_product_training_program);

            TabLayout ptpTabLayout = findViewById(R.id.ptp_tab_layout);
            // Tabs are added in title order, so tab i lines up with pager page i.
            for (int i = 0; i < tabCount; i++) {
                ptpTabLayout.addTab(ptpTabLayout.newTab().setText(tabTitles[i]));
            }

            ptpTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            final ViewPager viewPager = findViewById(R.id.pager);
            final ProductPagerAdapter adapter = new ProductPagerAdapter(getSupportFragmentManager(), tabCount);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(ptpTabLayout));
            ptpTabLayout.setOnTabSelectedListener(createTabListener(viewPager));
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Only tab selection is handled; unselect and reselect do nothing. If building the listener
     * throws, the error is reported through AppHelper.reportBug and null is returned.
     */
    public final TabLayout.OnTabSelectedListener createTabListener(final ViewPager viewPager) {
        try {
            return new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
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
        }
        return null;
    }

}
