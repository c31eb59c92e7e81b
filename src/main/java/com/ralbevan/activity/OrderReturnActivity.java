/*
 * Lets the user pick items from an earlier order and submit them as a return. onCreate reads the
 * order number and product list from the launching intent into static fields, drops items whose
 * return flag is "N", and records one discount value. refreshSummary then totals the checked items
 * by user type, fills and lays out the summary block, sorts the list and rebinds the adapter; it
 * runs again on each onResume. The submit listener recomputes the same totals over the current
 * list, encrypts a JSON OrderSubmitModel and posts it through ApiCaller. When the reply carries a
 * positive number, it opens the return view.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.adapter.CartItemAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OrderReturnActivity extends BaseActivity {

    /**
     * Static, so the adapter outlives any single instance; onDestroy drops it only while it is
     * still bound to this instance's list view.
     */
    static CartItemAdapter adapter;
    ListView detailListView;
    MaterialButton submitButton;
    TextView shippingChargesText, totalMrpText, totalSalepriceText, totalBvText, discountText, payableAmountText;
    LinearLayout totalLayout;
    NestedScrollView scrollView;
    LinearLayout shippingChargesLayout, totalMrpLayout, totalSalepriceLayout, totalBvLayout, discountLayout, payableAmountLayout;
    /**
     * Static and replaced wholesale in onCreate from the intent extra; the adapter is built over
     * this same list, and the checked flags read below come from its ProductModel objects.
     */
    public static ArrayList<ProductModel> productList = new ArrayList<>();
    /**
     * Static, so when a later launch has no OrderNo extra, the value from the previous launch is
     * kept and sent as the against-order number.
     */
    private static int orderNo = 0;
    /**
     * Together with discount, set once by the filter loop from the first item whose discount is
     * positive; with no such item, discount stays 0.0, which hides the DIST discount columns and
     * sends 0.0.
     */
    boolean hasDiscount = false;
    double discount = 0.0D;
    SessionManager userSession;
    private ApiService apiService;

    /**
     * Lets the anonymous click listener reach the service built in onCreate.
     */
    public static ApiService getApiService(OrderReturnActivity activity) {
        return activity.apiService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The BaseActivity overload takes the layout, so every findViewById below depends on
            // this running first.
            super.onCreate(savedInstanceState, R.layout.activity_order_return);
            apiService = AppHelper.getApiService(OrderReturnActivity.this);
            scrollView = findViewById(R.id.main_Scroll_view);
            detailListView = findViewById(R.id.lv_order_detail);
            submitButton = findViewById(R.id.oc_btn_submit);
            totalLayout = findViewById(R.id.layout_total);
            shippingChargesLayout = findViewById(R.id.layout_shipping_charges);
            totalMrpLayout = findViewById(R.id.layout_total_mrp);
            totalSalepriceLayout = findViewById(R.id.layout_total_saleprice);
            totalBvLayout = findViewById(R.id.layout_total_bv);
            discountLayout = findViewById(R.id.layout_discount);
            payableAmountLayout = findViewById(R.id.layout_payable_amt);

            shippingChargesText = findViewById(R.id.tv_shipping_charges);
            totalMrpText = findViewById(R.id.tv_total_mrp);
            totalSalepriceText = findViewById(R.id.tv_total_saleprice);
            totalBvText = findViewById(R.id.tv_total_bv);
            discountText = findViewById(R.id.tv_discount);
            payableAmountText = findViewById(R.id.tv_payable_amt);

            userSession = new SessionManager(OrderReturnActivity.this);

            if (getIntent() != null) {
                if (getIntent().hasExtra("OrderNo"))
                    orderNo = getIntent().getExtras().getInt("OrderNo");
            }
            // If the extra is absent this is null and the size call in the loop throws into the
            // outer catch, so no summary is drawn and the submit listener is never attached.
            productList = getIntent().getParcelableArrayListExtra("objProductList");

            // Drop items that are not returnable and remember the first discount found
            for (int i = 0; i < productList.size(); ) {
                // The model is read before any removal so the discount check below still sees it;
                // an item dropped for its "N" flag can therefore supply the discount. i advances
                // only when nothing is removed, because a removal shifts the next item into slot
                // i.
                ProductModel model = productList.get(i);
                // Only an explicit "N", in any letter case, drops the item; a null or empty flag
                // keeps it.
                if (model.getItemReturn() != null && !model.getItemReturn().isEmpty() && model.getItemReturn().equalsIgnoreCase("N")) {
                    productList.remove(i);
                } else
                    i++;

                if (model.getDiscount() > 0 && !hasDiscount) {
                    hasDiscount = true;
                    discount = model.getDiscount();
                }
            }
            // Runs before onResume's own refresh, so on first launch the summary is built twice.
            refreshSummary();

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Totals are recomputed here rather than read off the screen, so the amounts
                    // sent match the checked flags at click time.
                    ArrayList<ProductModel> cartProductList = new ArrayList<>();
                    double NetAmount = 0.0;
                    double TotalBv = 0.0;
                    for (ProductModel model : productList) {
                        // A null checked flag counts as unchecked, both here and in
                        // refreshSummary.
                        if (model.getChecked() != null) {
                            if (model.getChecked()) {
                                cartProductList.add(model);
                                // REG and DIST add sale price and CUST adds MRP; any other user
                                // type adds nothing to NetAmount, yet its items are still sent and
                                // still add BV. For example, two checked DIST items with sale
                                // totals 300 and 450 give NetAmount 750.
                                switch (userSession.getUserType()) {
                                    case "REG":
                                    case "DIST":
                                        NetAmount += model.getTotalSaleprice();
                                        break;
                                    case "CUST":
                                        NetAmount += model.getTotalMrp();
                                        break;
                                }
                                TotalBv += model.getTotalBv();
                            }
                        }
                    }

                    long CustomerId = userSession.getCustomerId2();
                    long DirectSellerId = userSession.getUsername();
                    // For REG users the seller id sent is the proposer of the first profile in the
                    // login response cached as JSON in preferences, replacing the session
                    // username.
                    if (userSession.getUserType().equalsIgnoreCase("REG")) {
                        final SharedPreferences settings = getApplicationContext().getSharedPreferences("dsUserPref", MODE_PRIVATE);
                        String json = settings.getString("MyObject", "");
                        final CheckLoginModel loginModel = new Gson().fromJson(json, CheckLoginModel.class);
                        Profile objProfile = loginModel.getProfile().get(0);
                        DirectSellerId = objProfile.getProposer();
                    }

                    try {
                        // Nothing is built or sent when checkInternet reports no connection.
                        if (AppUtils.checkInternet(OrderReturnActivity.this, true)) {
                            final OrderSubmitModel orderModel = new OrderSubmitModel();
                            orderModel.setAgainstOrderNo(orderNo);
                            orderModel.setCustomerId(CustomerId);
                            orderModel.setDirectSellerId(DirectSellerId);
                            // NetAmount is the gross sum; the discount travels in its own field
                            // and is not subtracted here, unlike the payable figure on screen.
                            orderModel.setNetAmount(NetAmount);
                            orderModel.setTotalBv(TotalBv);
                            orderModel.setDiscount(discount > 0 ? discount : 0.0);
                            orderModel.setCartProductList(cartProductList);

                            Gson gson = new Gson();
                            String json = gson.toJson(orderModel, OrderSubmitModel.class);
                            ApiRequestModel requestModel = new ApiRequestModel();
                            // Only the encrypted JSON string goes into the request body.
                            requestModel.setRequest(AppUtils.encrypt(OrderReturnActivity.this, json));

                            // The returnOrder call and a listener are handed to ApiCaller; the
                            // reply string reaches handleResult.
                            ApiCaller apiCaller = new ApiCaller(OrderReturnActivity.this, OrderReturnActivity.getApiService(OrderReturnActivity.this).returnOrder(requestModel), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String result) {
                                    try {
                                        Gson gson = new Gson();
                                        ResponseModel orderReturnData = gson.fromJson(result, ResponseModel.class);
                                        // The check value is parsed as a double and truncated, so
                                        // "57.0" gives return number 57; a zero, negative or
                                        // missing value shows the retry alert and keeps this
                                        // screen open.
                                        if (orderReturnData != null && orderReturnData.getCheck() != null && Double.valueOf(orderReturnData.getCheck()).intValue() > 0) {
                                            Intent intent1 = new Intent(OrderReturnActivity.this, ViewReturnActivity.class);
                                            intent1.putExtra("ReturnNo", Double.valueOf(orderReturnData.getCheck()).intValue());
                                            startActivity(intent1);
                                            // Finishing removes this form from the back stack once
                                            // the return has been accepted.
                                            finish();
                                        } else {
                                            AppUtils.showAlert(OrderReturnActivity.this, "Message", "Please Try Again !!!", false);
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
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Builds a fresh adapter over the static list on every call instead of updating the old one,
     * then applies AppUtils.setListViewHeight to the list view that sits inside the
     * NestedScrollView.
     */
    private void bindProductList() {
        try {
            adapter = new CartItemAdapter(OrderReturnActivity.this, productList);
            detailListView.setAdapter(adapter);
            AppUtils.setListViewHeight(detailListView);
            adapter.notifyDataSetChanged();
            scrollView.refreshDrawableState();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Uses the same selection and pricing rule as the submit listener: checked items only, sale
     * price for REG and DIST, MRP for CUST.
     */
    private void refreshSummary() {
        try {
            double NetAmount = 0.0;
            double TotalBv = 0.0;
            int CheckCount = 0;
            ArrayList<ProductModel> tempProductList = new ArrayList<>();

            for (ProductModel model : productList) {
                if (model.getChecked() != null) {
                    if (model.getChecked()) {
                        CheckCount = CheckCount + 1;
                        tempProductList.add(model);
                        switch (userSession.getUserType()) {
                            case "REG":
                            case "DIST":
                                NetAmount += model.getTotalSaleprice();
                                break;
                            case "CUST":
                                NetAmount += model.getTotalMrp();
                                break;
                        }
                        TotalBv += model.getTotalBv();
                    }
                }
            }
            // The submit button shows only when at least one item is checked.
            if (productList.size() > 0 && CheckCount > 0) {
                submitButton.setVisibility(View.VISIBLE);
            } else {
                submitButton.setVisibility(View.GONE);
            }

            // Shipping is always shown as zero, and the amount below adds 0.0 for it.
            shippingChargesText.setText(AppUtils.formatNumber(0.0));

            // Totals appear only when the checked items carry BV; a checked set with zero total BV
            // hides the whole block. MRP, sale price and payable all use the unrounded amount.
            // For example, 1234.6 with discount 100 shows 1234.6 and 1134.6.
            if (TotalBv > 0D) {
                totalLayout.setVisibility(View.VISIBLE);
                double ShippingCharges = 0.0;
                NetAmount += ShippingCharges;
                totalMrpText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(NetAmount));
                totalSalepriceText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(NetAmount));
                discountText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(discount));
                payableAmountText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(NetAmount - discount));
                totalBvText.setText(AppUtils.formatNumber(TotalBv));
            } else {
                totalLayout.setVisibility(View.GONE);
                totalMrpText.setText("");
                totalSalepriceText.setText("");
                discountText.setText("");
                payableAmountText.setText("");
                totalBvText.setText("");
            }

            SessionManager userSession = new SessionManager(this);
            // Chooses which summary columns show and their layout weights by user type: REG shows
            // sale price only, DIST shows sale price and BV, and every other type shows MRP alone.
            switch (userSession.getUserType()) {
                case "REG":
                    totalMrpLayout.setVisibility(View.GONE);
                    totalSalepriceLayout.setVisibility(View.VISIBLE);
                    totalBvLayout.setVisibility(View.GONE);
                    double Value = 0.0;
                    if (Float.parseFloat(String.valueOf(Value)) > 0) {
                        shippingChargesLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams LayoutTotalSalePrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
                        LayoutTotalSalePrice.setMargins(1, 1, 1, 1);
                        shippingChargesLayout.setLayoutParams(LayoutTotalSalePrice);
                        totalSalepriceLayout.setLayoutParams(LayoutTotalSalePrice);
                    } else {
                        shippingChargesLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams LayoutTotalSalePrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                        LayoutTotalSalePrice.setMargins(1, 1, 1, 1);
                        totalSalepriceLayout.setLayoutParams(LayoutTotalSalePrice);
                    }
                    break;

                case "DIST":
                    totalMrpLayout.setVisibility(View.GONE);
                    totalSalepriceLayout.setVisibility(View.VISIBLE);
                    totalBvLayout.setVisibility(View.VISIBLE);
                    double Value1 = 0.0;
                    if (Float.parseFloat(String.valueOf(Value1)) > 0) {
                        shippingChargesLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams LayoutTotalSalePrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.334f);
                        LayoutTotalSalePrice.setMargins(1, 1, 1, 1);
                        totalBvLayout.setLayoutParams(LayoutTotalSalePrice);
                        totalSalepriceLayout.setLayoutParams(LayoutTotalSalePrice);
                    } else {
                        shippingChargesLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams LayoutTotalSalePrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
                        LayoutTotalSalePrice.setMargins(1, 1, 1, 1);
                        totalSalepriceLayout.setLayoutParams(LayoutTotalSalePrice);
                        totalBvLayout.setLayoutParams(LayoutTotalSalePrice);
                    }
                    // Only DIST ever shows discount and payable; with a positive discount, sale
                    // price, BV, discount and payable share one LayoutParams of weight 0.25 each,
                    // and shipping is hidden.
                    if (discount > 0) {
                        discountLayout.setVisibility(View.VISIBLE);
                        payableAmountLayout.setVisibility(View.VISIBLE);
                        shippingChargesLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams LayoutTotalSalePrice = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f);
                        LayoutTotalSalePrice.setMargins(1, 1, 1, 1);
                        totalSalepriceLayout.setLayoutParams(LayoutTotalSalePrice);
                        totalBvLayout.setLayoutParams(LayoutTotalSalePrice);
                        discountLayout.setLayoutParams(LayoutTotalSalePrice);
                        payableAmountLayout.setLayoutParams(LayoutTotalSalePrice);
                    } else {
                        discountLayout.setVisibility(View.GONE);
                        payableAmountLayout.setVisibility(View.GONE);
                    }
                    break;

                default:
                    totalMrpLayout.setVisibility(View.VISIBLE);
                    totalSalepriceLayout.setVisibility(View.GONE);
                    totalBvLayout.setVisibility(View.GONE);
                    double Value2 = 0.0;
                    if (Float.parseFloat(String.valueOf(Value2)) > 0) {
                        shippingChargesLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams LayoutTotalMRP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
                        LayoutTotalMRP.setMargins(1, 1, 1, 1);
                        shippingChargesLayout.setLayoutParams(LayoutTotalMRP);
                        totalMrpLayout.setLayoutParams(LayoutTotalMRP);
                    } else {
                        shippingChargesLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams LayoutTotalMRP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                        LayoutTotalMRP.setMargins(1, 1, 1, 1);
                        totalMrpLayout.setLayoutParams(LayoutTotalMRP);
                    }
                    break;
            }

            // The sort mutates the shared static list in place, so both the adapter rows and the
            // submit listener follow this order; on an empty list only the toast shows and any
            // earlier adapter is left bound.
            if (productList != null && productList.size() > 0) {
                Collections.sort(productList, new OrderReturnActivity.PucCodeComparator());
                bindProductList();
            } else {
                Toast.makeText(OrderReturnActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Rebuilds totals, sort and adapter every time the activity resumes.
            refreshSummary();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onDestroy() {
        // Compares by identity so that an adapter bound by a newer instance is not cleared when an
        // older instance is destroyed.
        if (adapter != null && detailListView != null && detailListView.getAdapter() == adapter) {
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Compares the text form of each code, so ordering is lexical: "A10" sorts before "A9", and a
     * null code compares as the string "null".
     */
    public class PucCodeComparator implements Comparator<ProductModel> {
        @Override
        public int compare(ProductModel obj1, ProductModel obj2) {
            return String.valueOf(obj1.getPucCode()).compareTo(String.valueOf(obj2.getPucCode()));
        }
    }
}
