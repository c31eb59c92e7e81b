/*
 * Sets up the product search screen: it loads the layout and looks up the API service, container
 * and result list, but attaches no adapter or listeners.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.api.ApiService;
import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;

public class ProductSearchActivity extends BaseActivity {

    public ListView searchList;
    public ApiService apiService;
    public RelativeLayout searchContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is passed to AppHelper.reportBug instead of being thrown.
        try {
            super.onCreate(savedInstanceState, R.layout.activity_product_search);
            this.apiService = AppHelper.getApiService(this);
            searchContainer = findViewById(R.id.searchContainer);
            searchList = findViewById(R.id.lv_search);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

}
