/*
 * Shows the categories stored in FcmDatabase as a list, with the empty_inbox view displayed when
 * there are none. Both onCreate and onResume call loadCategories, which reads the rows, closes the
 * database and then rebuilds the adapter. The list thus reflects database changes made while
 * another screen was in front, and on first launch it loads twice.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.adapter.FcmCategoryAdapter;
import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;
import app.cart.storage.FcmDatabase;

import com.ralbevan.R;
import com.ralbevan.model.fcm.FCMCategoryModel;

import java.util.ArrayList;

public class FCMCategoryActivity extends BaseActivity {
    public ListView listView;
    public NestedScrollView scrollView;
    public FcmCategoryAdapter categoryAdapter;
    public ArrayList<FCMCategoryModel> categories = new ArrayList<FCMCategoryModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
            super.onCreate(savedInstanceState, R.layout.activity_fcm_category);
            listView = findViewById(R.id.gcmcatogory_listview);
            scrollView = findViewById(R.id.Reg_Scroll_view);

            loadCategories();
        }
        catch (Exception e)
        {
            AppHelper.reportBug(getApplicationContext(), e);
        }

    }

    /**
     * If reading fails, the error is reported and categories and the adapter keep their previous
     * contents.
     */
    public final void loadCategories() {
        try {
            FcmDatabase fcmDatabase = new FcmDatabase(FCMCategoryActivity.this);
            categories = fcmDatabase.getAllCategories();
            fcmDatabase.close();

            populateAdapter();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * A new adapter is built on every load instead of updating the old one, and the empty view is
     * set again each time.
     */
    public final void populateAdapter() {
        try {
            categoryAdapter = new FcmCategoryAdapter(FCMCategoryActivity.this, categories);
            listView.setAdapter(categoryAdapter);

            TextView EmptyInbox = findViewById(R.id.empty_inbox);
            listView.setEmptyView(EmptyInbox);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onResume() {
        try
        {
            super.onResume();
            invalidateOptionsMenu();
            loadCategories();
        }
        catch (Exception e)
        {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
