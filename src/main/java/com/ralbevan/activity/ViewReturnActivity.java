/*
 * Shows one product return, identified by the int extra "ReturnNo". loadReturnDetails posts the
 * encrypted return number and, on reply, fills the header from the first ReturnMaster row. It then
 * rebuilds the static productList from the returned items, adding image lists, attribute maps and
 * check state to each. Next it sets the totals row by amounts and session user type, sorts the
 * items by PUC code and binds them to a CartItemAdapter. productList, adapter and AgainstOrderno
 * are static, so every instance of this screen shares them. onDestroy drops the shared adapter
 * only when this screen's list still shows it.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.order.ReturnDetailModel;
import com.ralbevan.model.product.ImageUrl;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ViewReturnActivity extends BaseActivity {
    public ApiService apiService;
    /**
     * Stays 0 when the intent has no "ReturnNo" extra, and in that case no request is sent.
     */
    public int returnNo;
    public TextView orderNoText, returnNoText, returnDateText, shippingChargesText, totalMrpText, totalSalepriceText, totalBvText, discountText, payableAmtText;
    public ListView orderDetailList;
    /**
     * Static, so it outlives the activity; the adapter is built with the activity as its context,
     * which is why onDestroy clears it.
     */
    public static CartItemAdapter adapter;
    /**
     * Shared by every instance and cleared at the start of each response, so two open return
     * screens would overwrite each other's items.
     */
    public static ArrayList<ProductModel> productList = new ArrayList<>();
    /**
     * Set from the response to the order this return was made against; it is static, so the latest
     * response always wins.
     */
    public static int AgainstOrderno;
    public LinearLayout totalLayout, shippingChargesLayout, totalMrpLayout, totalSalepriceLayout, totalBvLayout, discountLayout, payableAmtLayout;
    public NestedScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_view_return);
            apiService = AppHelper.getApiService(this);

            scrollView = findViewById(R.id.main_Scroll_view);

            orderNoText = findViewById(R.id.tv_order_no);
            returnNoText = findViewById(R.id.tv_return_no);
            returnDateText = findViewById(R.id.tv_return_date);
            orderDetailList = findViewById(R.id.lv_order_detail);

            totalLayout = findViewById(R.id.layout_total);
            shippingChargesLayout = findViewById(R.id.layout_shipping_charges);
            totalMrpLayout = findViewById(R.id.layout_total_mrp);
            totalSalepriceLayout = findViewById(R.id.layout_total_saleprice);
            totalBvLayout = findViewById(R.id.layout_total_bv);
            discountLayout = findViewById(R.id.layout_discount);
            payableAmtLayout = findViewById(R.id.layout_payable_amt);

            shippingChargesText = findViewById(R.id.tv_shipping_charges);
            totalMrpText = findViewById(R.id.tv_total_mrp);
            totalSalepriceText = findViewById(R.id.tv_total_saleprice);
            totalBvText = findViewById(R.id.tv_total_bv);
            discountText = findViewById(R.id.tv_discount);
            payableAmtText = findViewById(R.id.tv_payable_amt);

            if (getIntent() != null && getIntent().hasExtra("ReturnNo")) {
                // If the extra exists but is not an int, Bundle.getInt returns 0 and the request
                // asks for return 0.
                returnNo = getIntent().getExtras().getInt("ReturnNo");
                loadReturnDetails();
            }

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    public final void loadReturnDetails() {
        // The request is encrypted before the internet check, so an exception from encryption
        // skips the try below and is reported by onCreate's catch.
        OrderSubmitModel model = new OrderSubmitModel();
        model.setReturnNo(returnNo);
        Gson gson = new Gson();
        String json = gson.toJson(model);

        ApiRequestModel apiRequestModel = new ApiRequestModel();
        apiRequestModel.setRequest(AppUtils.encrypt(this, json));

        try {
            if (AppUtils.checkInternet(this, true)) {
                new ApiCaller(this, apiService.getReturnDetail(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            // Every header value comes from the first ReturnMaster entry; an empty
                            // list throws here and the catch reports it before any view changes.
                            ReturnDetailModel orderItem = new Gson().fromJson(result, ReturnDetailModel.class);
                            int OrderNo = orderItem.getReturnMaster().get(0).getAgainstOrderNo();
                            String Orderdate = orderItem.getReturnMaster().get(0).getReturnDate();
                            double TotalPrice = orderItem.getReturnMaster().get(0).getNetAmt();
                            double TotalBV = orderItem.getReturnMaster().get(0).getTotalBv();
                            double Discount = orderItem.getReturnMaster().get(0).getDiscount();

                            AgainstOrderno = OrderNo;
                            orderNoText.setText("Against Order No.: " + OrderNo);
                            returnNoText.setText("Return Number : " + returnNo);
                            returnDateText.setText("Return Date : " + AppUtils.formatDateDisplay(Orderdate));

                            productList.clear();
                            for (ProductModel obj : orderItem.getReturnDetails()) {
                                // Each item's MRP total is overwritten with its sale-price total,
                                // so both figures match for returned items.
                                obj.setTotalMrp(obj.getTotalSaleprice());
                                // Wraps the item's single image URL in a one-element list, the
                                // same list shape a ProductModel carries for catalogue products.
                                ArrayList<ImageUrl> list = new ArrayList<>();
                                ImageUrl imageUrl = new ImageUrl();
                                imageUrl.setUrl(obj.getImageUrl());
                                list.add(imageUrl);
                                obj.setImageUrlList(list);

                                // The discount belongs to the whole return, so it sets the same
                                // state on every item: any positive discount checks and locks them
                                // all, and zero leaves them unchecked and editable.
                                if (Discount > 0) {
                                    obj.setChecked(true);
                                    obj.setEnabled(false);
                                } else {
                                    obj.setChecked(false);
                                    obj.setEnabled(true);
                                }

                                HashMap<String, String> avidlist = new HashMap<String, String>();
                                HashMap<String, String> avnamelist = new HashMap<String, String>();
                                // String.valueOf also turns a non-string value into text, so only
                                // a null value or one whose text is empty skips attribute parsing
                                // and leaves both maps empty.
                                if (obj.getAttributeVariantJson() != null && !String.valueOf(obj.getAttributeVariantJson()).isEmpty()) {
                                    // The value is turned back into JSON and parsed again so that
                                    // whatever Gson produced for it becomes a typed
                                    // ProductAttribute list.
                                    String jsonString = new Gson().toJson(obj.getAttributeVariantJson());
                                    ArrayList<ProductAttribute> attr = new Gson().fromJson(jsonString, new TypeToken<ArrayList<ProductAttribute>>() {
                                    }.getType());
                                    if (attr != null) {
                                        for (ProductAttribute pa : attr) {
                                            // Both maps are keyed by text; attribute id 3 with
                                            // variant id 7 gives "3" -> "7", and a repeated
                                            // attribute keeps only the last pair.
                                            avidlist.put(String.valueOf(pa.getAttributeId()), String.valueOf(pa.getVariantId()));
                                            avnamelist.put(String.valueOf(pa.getAttributeName()), String.valueOf(pa.getVariantName()));
                                            // An attribute that names a chosen variant but has no
                                            // variant list gets a one-entry list holding that
                                            // variant, marked selected with 1.
                                            if (pa.getVariantId() > 0 && pa.getVariants() == null) {
                                                ArrayList<ProductVariant> variants = new ArrayList<>();
                                                ProductVariant variant = new ProductVariant();
                                                variant.setSelected(1);
                                                variant.setVariantId(pa.getVariantId());
                                                variant.setVariantName(pa.getVariantName());
                                                variants.add(variant);
                                                pa.setVariants(variants);
                                            }
                                        }
                                        // The attribute list is set only when parsing gives a
                                        // list, but the two maps below are set on every item, even
                                        // when they are empty.
                                        obj.setAttributeList(attr);
                                    }
                                }
                                obj.setAvidlist(avidlist);
                                obj.setAvnamelist(avnamelist);

                                productList.add(obj);
                            }

                            // Returns carry no shipping charge, so this field always shows 0.
                            shippingChargesText.setText(AppUtils.formatNumber(0));
                            // Totals appear only when the return has positive BV; with 0 BV the
                            // whole total row is hidden and every figure cleared.
                            if (TotalBV > 0) {
                                totalLayout.setVisibility(View.VISIBLE);
                                // MRP and sale-price totals both show the net amount, and the
                                // payable amount is net minus discount, so a net of 1000 with a
                                // discount of 50 shows 950.
                                totalMrpText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(0 + TotalPrice));
                                totalSalepriceText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(0 + TotalPrice));
                                discountText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(Discount));
                                payableAmtText.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(0 + TotalPrice - Discount));
                                totalBvText.setText(AppUtils.formatNumber(TotalBV));
                            } else {
                                totalLayout.setVisibility(View.GONE);
                                totalMrpText.setText("");
                                totalSalepriceText.setText("");
                                discountText.setText("");
                                payableAmtText.setText("");
                                totalBvText.setText("");
                            }

                            SessionManager sessionManager = new SessionManager(ViewReturnActivity.this);
                            // Discount and payable start hidden and only the DIST branch can show
                            // them again.
                            discountLayout.setVisibility(View.GONE);
                            payableAmtLayout.setVisibility(View.GONE);
                            switch (sessionManager.getUserType()) {
                                case "DIST":
                                    totalMrpLayout.setVisibility(View.GONE);
                                    totalSalepriceLayout.setVisibility(View.VISIBLE);
                                    totalBvLayout.setVisibility(View.VISIBLE);
                                    shippingChargesLayout.setVisibility(View.GONE);
                                    // Width 0 with weight 0.5 makes sale price and BV split the
                                    // row equally; the margins are 1 pixel on every side.
                                    LinearLayout.LayoutParams payPriceParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
                                    payPriceParam.setMargins(1, 1, 1, 1);
                                    totalSalepriceLayout.setLayoutParams(payPriceParam);
                                    totalBvLayout.setLayoutParams(payPriceParam);
                                    // With a discount, four boxes share the row at 0.25 weight
                                    // each, so sale price, BV, discount and payable get a quarter
                                    // of the width each.
                                    if (Discount > 0) {
                                        discountLayout.setVisibility(View.VISIBLE);
                                        payableAmtLayout.setVisibility(View.VISIBLE);
                                        shippingChargesLayout.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams payPriceParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
                                        payPriceParam2.setMargins(1, 1, 1, 1);
                                        totalSalepriceLayout.setLayoutParams(payPriceParam2);
                                        totalBvLayout.setLayoutParams(payPriceParam2);
                                        discountLayout.setLayoutParams(payPriceParam2);
                                        payableAmtLayout.setLayoutParams(payPriceParam2);
                                    } else {
                                        discountLayout.setVisibility(View.GONE);
                                        payableAmtLayout.setVisibility(View.GONE);
                                    }
                                    break;
                                // REG users see only the sale-price box, stretched across the
                                // whole row with weight 1.
                                case "REG":
                                    totalMrpLayout.setVisibility(View.GONE);
                                    totalSalepriceLayout.setVisibility(View.VISIBLE);
                                    totalBvLayout.setVisibility(View.GONE);
                                    shippingChargesLayout.setVisibility(View.GONE);
                                    LinearLayout.LayoutParams payParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                                    payParam.setMargins(1, 1, 1, 1);
                                    totalSalepriceLayout.setLayoutParams(payParam);
                                    break;
                                // Any other user type, including none, sees only the MRP box
                                // across the full row.
                                default:
                                    totalMrpLayout.setVisibility(View.VISIBLE);
                                    totalSalepriceLayout.setVisibility(View.GONE);
                                    totalBvLayout.setVisibility(View.GONE);
                                    shippingChargesLayout.setVisibility(View.GONE);
                                    LinearLayout.LayoutParams payParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                                    payParam2.setMargins(1, 1, 1, 1);
                                    totalMrpLayout.setLayoutParams(payParam2);
                                    break;
                            }

                            for (ProductModel productModel : productList) {
                                if (productModel.getItemCancel() != null) {
                                    if (productModel.getItemCancel().equalsIgnoreCase("N")) {

                                    }
                                }
                            }

                            // productList is never null since it is created with the class; an
                            // empty list means the return had no detail rows.
                            if (productList != null && productList.size() > 0) {
                                // Sorting must finish before the adapter is built so the list
                                // shows items in PUC-code order.
                                Collections.sort(productList, new PucCodeComparator());
                                updateList(ViewReturnActivity.this);
                            } else {
                                Toast.makeText(ViewReturnActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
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

    /**
     * Takes the activity as a parameter so the anonymous result listener can call setupAdapter on
     * the outer instance.
     */
    public static void updateList(ViewReturnActivity object) {
        object.setupAdapter();
    }

    @Override
    public void onDestroy() {
        // Clears the static adapter only when this screen's list is still showing it, so a
        // destroyed screen does not wipe an adapter that a newer instance owns.
        if (orderDetailList != null && adapter != null && adapter == orderDetailList.getAdapter()) {
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a new adapter around the shared productList on every call, then refreshes layout and
     * drawable state on the list and the scroll view.
     */
    public final void setupAdapter() {
        try {
            {
                adapter = new CartItemAdapter(this, productList);
                orderDetailList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Runs after setAdapter, so the new rows are already attached to the list.
                AppUtils.setListViewHeight(orderDetailList);
                orderDetailList.requestLayout();
                orderDetailList.refreshDrawableState();
                scrollView.refreshDrawableState();
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Compares the text form of each PUC code, so ordering is lexicographic: "10" sorts before
     * "9", and mixed-length numeric codes do not sort numerically.
     */
    public class PucCodeComparator implements Comparator<ProductModel> {
        @Override
        public int compare(ProductModel lhs, ProductModel rhs) {
            return String.valueOf(lhs.getPucCode()).compareTo(String.valueOf(rhs.getPucCode()));
        }
    }
}
