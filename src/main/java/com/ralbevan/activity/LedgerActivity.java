/*
 * Fetches the user's ledger when the screen opens and lists it. loadLedger first checks
 * connectivity and that the session holds a positive username. It then sends an encrypted, empty
 * financial-year request. The JSON array in the response is parsed into ledgerItems and handed to
 * LedgerAdapter, or a "No Data Found" toast appears when nothing comes back.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.LedgerAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.account.ledger.FyearModel;
import com.ralbevan.model.account.ledger.LedgerModel;
import com.ralbevan.model.api.ApiRequestModel;

import java.util.ArrayList;

public class LedgerActivity extends BaseActivity {
    public ListView ledgerList;
    /**
     * Replaced wholesale by each response, so it can become null when the response parses to null.
     */
    public ArrayList<LedgerModel> ledgerItems = new ArrayList<LedgerModel>();

    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_ledger);

            ledgerList =  findViewById(R.id.listview_ledger);

            apiService = AppHelper.getApiService(this);

            // The load runs once, during creation; nothing else on this screen triggers it again.
            loadLedger();

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Does nothing unless the device is online and the stored username is above zero. Every
     * failure is reported through AppHelper.reportBug and is not rethrown.
     */
    public final void loadLedger(){
        try {
            if (AppUtils.checkInternet(LedgerActivity.this, true)) {
                SessionManager session = new SessionManager(LedgerActivity.this);
                long username = session.getUsername();
                // The username only gates the call; it is not put into the request.
                if (username > 0) {
                    // The request model is sent with no fields set, so its JSON holds only
                    // whatever defaults FyearModel has.
                    FyearModel request = new FyearModel();

                    try {
                        if (AppUtils.checkInternet(LedgerActivity.this, true)) {
                            Gson gson = new Gson();
                            String json = gson.toJson(request);

                            ApiRequestModel requestModel = new ApiRequestModel();
                            requestModel.setRequest(AppUtils.encrypt(LedgerActivity.this, json));

                            new ApiCaller(LedgerActivity.this, apiService.getLedger(requestModel), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String response) {
                                    try {
                                        Gson gson = new Gson();
                                        // The TypeToken lets Gson build a typed ArrayList of
                                        // LedgerModel from the JSON array, which a plain class
                                        // literal could not express.
                                        ledgerItems = gson.fromJson(response, new TypeToken<ArrayList<LedgerModel>>() {
                                        }.getType());

                                        // The old adapter is removed first, so an empty response
                                        // leaves an empty list rather than the previous rows.
                                        ledgerList.setAdapter(null);

                                        if (ledgerItems != null && ledgerItems.size() > 0) {
                                            LedgerAdapter adapter = new LedgerAdapter(LedgerActivity.this, ledgerItems);
                                            ledgerList.setAdapter(adapter);

                                            // AppUtils.setListViewHeight is called only after the
                                            // adapter holding the new rows has been set.
                                            AppUtils.setListViewHeight(ledgerList);
                                        } else {
                                            Toast.makeText(LedgerActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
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
            }
        } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
        }
    }
}
