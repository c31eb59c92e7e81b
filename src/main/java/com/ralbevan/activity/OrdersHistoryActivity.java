/*
 * Fetches the signed-in user's order history and shows it in a list. onCreate finds the views,
 * builds the service and calls loadOrderHistory once. That method picks a request by user type,
 * encrypts it and hands the call to ApiCaller. Its callback replaces the orders list and rebinds
 * the adapter through rebindAdapter.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.adapter.OrderHistoryAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import retrofit2.Call;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.order.OrderHistoryModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrdersHistoryActivity extends BaseActivity {

    ListView historyList;
    ArrayList<OrderHistoryModel> orders = new ArrayList<>();
    OrderHistoryAdapter adapter;
    NestedScrollView scrollView;
    private ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_orders_history);
            historyList = findViewById(R.id.orderhistory_listview);
            scrollView = findViewById(R.id.Reg_Scroll_view);
            apiService = AppHelper.getApiService(OrdersHistoryActivity.this);
            loadOrderHistory();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    private void loadOrderHistory() {
        try {
            // Nothing is requested when checkInternet reports no connection, leaving the list
            // empty.
            if (AppUtils.checkInternet(OrdersHistoryActivity.this, true)) {

                SessionManager userSession = new SessionManager(OrdersHistoryActivity.this);
                long Username = userSession.getUsername();
                int State = userSession.getState();
                String UserType = userSession.getUserType();
                long CustomerId = userSession.getCustomerId2();
                Call<ApiResponseModel> responseCall;

                // Only DIST users are queried by direct seller id, taken from the session
                // username; every other type, REG and CUST included, is queried by customer id.
                if (UserType.equals("DIST")) {      /* DIST , CUST */
                    final UserModel distModel = new UserModel();
                    distModel.setDirectSellerId(Username);
                    Gson gson = new Gson();
                    String json = gson.toJson(distModel, UserModel.class);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    // Both branches build the same shape: a UserModel with one id set, serialised
                    // by Gson and encrypted into the request field.
                    requestModel.setRequest(AppUtils.encrypt(OrdersHistoryActivity.this, json));
                    responseCall = apiService.getOrderListByDirectSellerId(requestModel);
                } else {
                    final UserModel custModel = new UserModel();
                    custModel.setCustomerId(CustomerId);
                    Gson gson = new Gson();
                    String json = gson.toJson(custModel, UserModel.class);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(OrdersHistoryActivity.this, json));
                    responseCall = apiService.getOrderListByCustomerId(requestModel);
                }
                ApiCaller apiCaller = new ApiCaller(OrdersHistoryActivity.this, responseCall, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            // The clear is followed by a reassignment, so the list shown
                            // afterwards is the newly parsed one; if parsing yields null the field
                            // becomes null and the toast path runs.
                            orders.clear();
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<OrderHistoryModel>>() {
                            }.getType();
                            orders = gson.fromJson(result, type);

                            if (orders != null && orders.size() > 0) {
                                // The adapter is rebuilt rather than notified because orders now
                                // points to a different list object.
                                rebindAdapter(OrdersHistoryActivity.this);
                            } else {
                                Toast.makeText(OrdersHistoryActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Creates a new adapter over the current orders list, then applies AppUtils.setListViewHeight
     * to the list view inside the scroll view.
     */
    private void bindAdapter() {
        try {
            adapter = new OrderHistoryAdapter(OrdersHistoryActivity.this, orders);
            historyList.setAdapter(adapter);
            AppUtils.setListViewHeight(historyList);
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Static entry point to the private bindAdapter, taking the instance explicitly.
     */
    public static void rebindAdapter(OrdersHistoryActivity activity) {
        activity.bindAdapter();
    }
}
