/*
 * Shows a swipeable full-screen gallery of the ImageUrl list passed in the "objPicList" extra,
 * starting at the page given by the "position" string extra. A page listener keeps currentPosition
 * current, and onResume rebuilds the pager at that page, so returning to the screen keeps the
 * user's place.
 */
package com.ralbevan.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;

import java.util.ArrayList;

public class FullScreenActivity extends Activity {
    public ViewPager viewPager;
    public PagerAdapter imageAdapter;
    public int currentPosition;
    public ArrayList<com.ralbevan.model.product.ImageUrl> imageList;

    /**
     * Each call builds a new adapter from the intent's list and selects currentPosition; onCreate
     * and onResume both call it, so it runs twice on first launch.
     */
    public final void setupViewPager() {
        try {
            imageList = getIntent().getParcelableArrayListExtra("objPicList");
            imageAdapter = new ImagePagerAdapter(this, imageList);
            viewPager.setAdapter(imageAdapter);
            viewPager.setCurrentItem(currentPosition);

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // During a drag, position is the leftmost visible page, so currentPosition can
                // briefly lag the page being moved to.
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    currentPosition = position;
                }

                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_full_screen);
            viewPager = findViewById(R.id.view_pager);
            String position = getIntent().getStringExtra("position");
            // A missing or non-numeric "position" makes Integer.valueOf throw. The catch then
            // skips setupViewPager here, and onResume shows the list from page 0.
            currentPosition = Integer.valueOf(position);
            setupViewPager();
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    public void onResume() {
        try {
            super.onResume();
            setupViewPager();
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

}
