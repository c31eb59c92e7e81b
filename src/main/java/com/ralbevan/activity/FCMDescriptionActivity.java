/*
 * Shows the messages of one category from FcmDatabase, the category being chosen by the msg_catid
 * and msg_catname intent extras. onCreate sets the title and header text, then loads. onResume
 * loads again, so the list is refreshed whenever the screen returns to the front. loadMessages
 * reads and closes the database before populateAdapter swaps in a fresh adapter.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.adapter.FcmDescriptionAdapter;
import app.callback.BaseActivity;
import app.cart.storage.FcmDatabase;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.model.fcm.FCMDescriptionModel;

import java.util.ArrayList;

public class FCMDescriptionActivity extends BaseActivity {
    public int categoryId = 0;
    public String categoryName;

    public ListView listView;
    public TextView categoryNameView;
    public TextView msgCounterView;
    public NestedScrollView scrollView;

    public FcmDescriptionAdapter adapter;
    public ArrayList<FCMDescriptionModel> messages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
            super.onCreate(savedInstanceState,R.layout.activity_fcm_description);
            categoryNameView = findViewById(R.id.tv_category_name);
            msgCounterView = findViewById(R.id.tv_msg_counter);

            listView = findViewById(R.id.gcmdescription_listview);
            scrollView = findViewById(R.id.Reg_Scroll_view);
            // Without the extra the id is 0, and that is the value the database query then
            // receives.
            categoryId = getIntent().getIntExtra("msg_catid", 0);
            categoryName = getIntent().getStringExtra("msg_catname");

            // With no action bar this throws; the catch reports it and the load below is skipped,
            // but onResume still loads the list afterwards.
            getSupportActionBar().setTitle(categoryName);
            categoryNameView.setText(categoryName);

            loadMessages();
        }
        catch (Exception e)
        {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * The database is closed before the adapter is built; on a read failure the error is reported
     * and messages keeps its previous contents.
     */
    public final void loadMessages() {
        try {
            FcmDatabase fcmDatabase = new FcmDatabase(FCMDescriptionActivity.this);
            messages = fcmDatabase.getDescriptionsByCategory(categoryId);
            fcmDatabase.close();

            populateAdapter();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public final void populateAdapter()
    {
        try {
            // A new adapter replaces the old one on every load, including the one from each
            // onResume.
            adapter = new FcmDescriptionAdapter(FCMDescriptionActivity.this, messages);
            listView.setAdapter(adapter);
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
            loadMessages();
        }
        catch (Exception e)
        {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
