/*
 * Monthly statement screen that fetches the signed-in user's statement and fills a set of labels
 * plus a list of line items. onCreate binds the views, blanks every label and the list, builds the
 * API service and calls loadStatement. loadStatement makes the request only when a connection is
 * available and the session's username value is above zero. Its result handler either fills the
 * summary from the first rows of Statement1 and Statement3, or hides the main layout and shows an
 * alert. bindAdapter is called only with a non-empty item list taken from Statement2.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.BaseActivity;
import app.adapter.StatementAdapter;
import app.api.ApiService;
import app.api.ApiCaller;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.statement.StatementItem;
import com.ralbevan.model.account.statement.StatementModel;

import java.util.ArrayList;

public class StatementActivity extends BaseActivity {
    /**
     * Summary labels; each is blanked in onCreate and filled only after a successful response.
     */
    public TextView statementMonth, distributorId, distBusinessVolume, distCommissionRate, distCommissionBusiness, fiCommission, royalText, techBonusText, totalText, tdsText, addLessText, finalPayText;
    public ListView statementList;
    /**
     * mainLayout wraps the whole statement. The other three each hold one optional amount and are
     * hidden when that amount is not positive.
     */
    public LinearLayout mainLayout, royalBonusLayout, techBonusLayout, addLessLayout;
    public StatementAdapter statementAdapter;
    public ApiService endpoints;
    /**
     * Starts empty and is replaced by the response's Statement2 list before bindAdapter uses it.
     */
    public ArrayList<StatementItem> statementItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_statement);
            statementMonth = findViewById(R.id.tv_statement_month);
            distributorId = findViewById(R.id.tv_distid);
            distBusinessVolume = findViewById(R.id.tv_distprodbus);
            distCommissionRate = findViewById(R.id.tv_distcomrate);
            distCommissionBusiness = findViewById(R.id.tv_distcombus);
            statementList = findViewById(R.id.listview_statement_down);
            fiCommission = findViewById(R.id.tv_fi_com);
            royalText = findViewById(R.id.tv_royal);
            techBonusText = findViewById(R.id.tv_tbonus);
            totalText = findViewById(R.id.tv_total);
            tdsText = findViewById(R.id.tv_tds);
            addLessText = findViewById(R.id.tv_addlessp);
            finalPayText = findViewById(R.id.tv_final_pay);

            mainLayout = findViewById(R.id.layout_main_statement);
            royalBonusLayout = findViewById(R.id.layout_royal_bonus);
            techBonusLayout = findViewById(R.id.layout_tech_bonus);
            addLessLayout = findViewById(R.id.layout_add_less);

            // Clears any placeholder text from the layout, so nothing shows until data arrives.
            statementMonth.setText("");
            distributorId.setText("");
            distBusinessVolume.setText("");
            distCommissionRate.setText("");
            distCommissionBusiness.setText("");
            fiCommission.setText("");
            royalText.setText("");
            techBonusText.setText("");
            totalText.setText("");
            tdsText.setText("");
            addLessText.setText("");
            finalPayText.setText("");

            // The list has no adapter until items are known; bindAdapter sets the real one.
            statementList.setAdapter(null);

            endpoints = AppHelper.getApiService(this);

            loadStatement();
        } catch (Exception error) {
            AppHelper.reportBug(getApplicationContext(), error);
        }
    }

    public final void loadStatement() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                SessionManager sessionManager = new SessionManager(this);
                // The request is made only when the stored username value is greater than zero;
                // otherwise the screen stays blank with no message.
                if(sessionManager.getUsername()> 0) {
                    try {
                        // Connectivity is checked a second time right before the call, after the
                        // outer check already passed.
                        if (AppUtils.checkInternet(this, true)) {
                            ApiCaller apiCaller = new ApiCaller(this, endpoints.getMonthlyStatement(), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String json) {
                                    try {
                                        StatementModel statementModel = new Gson().fromJson(json, StatementModel.class);
                                        statementItems.clear();
                                        // A response counts as a statement only when check is
                                        // present and empty. Any other check text is shown as the
                                        // alert message, and a null model shows "No Data Found".
                                        if(statementModel != null && statementModel.getCheck() != null && statementModel.getCheck().equals("")) {
                                            mainLayout.setVisibility(View.VISIBLE);
                                            statementMonth.setText(statementModel.getStatementMonth());
                                            // Summary fields come from the first row of Statement1
                                            // and of Statement3. An empty or null list throws
                                            // here, and the catch reports it while the fields set
                                            // so far stay on screen.
                                            distributorId.setText(AppUtils.formatNumber(statementModel.getStatement1().get(0).getDirectSellerId()));
                                            distBusinessVolume.setText(AppUtils.formatNumber(statementModel.getStatement1().get(0).getBusinessVolume()));
                                            // Shows formatNumber's text with a percent sign
                                            // appended.
                                            distCommissionRate.setText(AppUtils.formatNumber(statementModel.getStatement1().get(0).getCommissionRate()) + "%");
                                            // Commission business goes through String.valueOf, so
                                            // it does not get the formatNumber treatment the other
                                            // amounts get.
                                            distCommissionBusiness.setText(String.valueOf(statementModel.getStatement1().get(0).getCommissionBusiness()));
                                            fiCommission.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getFiCom()));
                                            // The amount is shown only when it is above zero; for
                                            // example, 250 shows its row, while 0 or a negative
                                            // amount hides it. Tech bonus and add-less follow the
                                            // same rule.
                                            if (statementModel.getStatement3().get(0).getRoyal() > 0) {
                                                royalText.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getRoyal()));
                                                royalBonusLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                royalText.setText("");
                                                royalBonusLayout.setVisibility(View.GONE);
                                            }
                                            if (statementModel.getStatement3().get(0).getTbonus() > 0) {
                                                techBonusText.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getTbonus()));
                                                techBonusLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                techBonusText.setText("");
                                                techBonusLayout.setVisibility(View.GONE);
                                            }
                                            totalText.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getTotal()));
                                            tdsText.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getTds()));
                                            if (statementModel.getStatement3().get(0).getAddLessP() > 0) {
                                                addLessText.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getAddLessP()));
                                                addLessLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                addLessText.setText("");
                                                addLessLayout.setVisibility(View.GONE);
                                            }
                                            finalPayText.setText(AppUtils.formatNumber(statementModel.getStatement3().get(0).getFinalPay()));
                                            // Replaces the list reference with the response's
                                            // Statement2, which may be null.
                                            statementItems = statementModel.getStatement2();
                                            if (statementItems != null && statementItems.size() > 0) {
                                                bindAdapter();
                                            } else {
                                                // The summary stays visible even with no line items;
                                                // only a toast reports the empty list.
                                                Toast.makeText(StatementActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            mainLayout.setVisibility(View.GONE);
                                            AppUtils.showAlert(StatementActivity.this, "Message", statementModel != null ? statementModel.getCheck() : "No Data Found", Boolean.FALSE);
                                        }

                                    } catch (Exception error) {
                                        AppHelper.reportBug(getApplicationContext(), error);
                                    }
                                }
                            });
                        }
                    } catch (Exception error) {
                        AppHelper.reportBug(getApplicationContext(), error);
                    }
                }
            }

        } catch (Exception error) {
            AppHelper.reportBug(getApplicationContext(), error);
        }
    }

    public final void bindAdapter() {
        try {
            // A new adapter is built on each load from the current statementItems.
            statementAdapter = new StatementAdapter(this, statementItems);
            statementList.setAdapter(statementAdapter);
            // Called after setAdapter, so the list already holds the loaded rows when the helper
            // runs.
            AppUtils.setListViewHeight(statementList);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }
}
