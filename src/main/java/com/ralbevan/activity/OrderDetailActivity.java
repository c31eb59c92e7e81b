/*
 * Shows one past order. It reads an order number from the launching intent and fetches that
 * order's detail from the API in an encrypted request. The header, shipping and total views are
 * filled from the first master record of the response. Each returned line item is adjusted and
 * appended to productList, which sortProducts orders and bindProductList hands to a
 * CartItemAdapter. Which panels of the totals row appear, and how wide they are, depends on the
 * session's user type, the delivery charge and the discount.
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
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.order.OrderDetailModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.product.ImageUrl;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Each step catches its own exceptions and passes them to AppHelper.reportBug, so a failure leaves
 * the screen partly filled instead of ending the activity.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Outer scroll container; after the list is bound, only its drawable state is refreshed.
     */
    public NestedScrollView scrollView;
    /**
     * Holds the order's line items once bindProductList attaches an adapter.
     */
    public ListView orderDetailList;
    /**
     * Header and shipping texts; loadOrderDetail blanks them first and the response callback fills
     * them from the first master record.
     */
    public TextView orderNoView, orderDateView, shippingNameView, shippingAddressView, shippingCityView, shippingDistrictView,
            shippingStateView, shippingPincodeView, shippingMobileView, shippingEmailView;
    /**
     * Panels of the totals row; the user-type switch in the callback sets their visibility and
     * their weighted widths.
     */
    public LinearLayout totalLayout, shippingChargesLayout, totalMrpLayout, totalSalepriceLayout, totalBvLayout, discountLayout, payableAmtLayout;
    /**
     * Value texts inside the totals panels, set only when total BV is positive and cleared
     * otherwise.
     */
    public TextView shippingChargesView, totalMrpView, totalSalepriceView, totalBvView, discountView, payableAmtView;

    /**
     * Passed to AppHelper.login during the load.
     */
    public LoadingDialog loadingDialog;
    /**
     * Supplies the getOrderDetail call that the load sends through ApiCaller.
     */
    public ApiService apiService;

    /**
     * Line items from the response are appended here inside the callback; sortProducts reorders it
     * in place and the adapter is built on this same list.
     */
    public ArrayList<ProductModel> productList = new ArrayList<>();

    /**
     * Every view field is bound before loadOrderDetail runs, because the load writes to the header
     * views at once and the callback writes to the rest.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout id goes to the BaseActivity overload of onCreate; no separate
            // setContentView call is made here.
            super.onCreate(savedInstanceState, R.layout.activity_order_detail);

            loadingDialog = new LoadingDialog(this);
            // Created before the load because the request is issued through it.
            apiService = AppHelper.getApiService(this);

            scrollView = findViewById(R.id.main_Scroll_view);

            orderDetailList = findViewById(R.id.lv_order_detail);
            orderNoView = findViewById(R.id.tv_order_no);
            orderDateView = findViewById(R.id.tv_order_date);

            shippingNameView = findViewById(R.id.tv_shipping_name);
            shippingAddressView = findViewById(R.id.tv_shipping_address);
            shippingCityView = findViewById(R.id.tv_shipping_city);
            shippingDistrictView = findViewById(R.id.tv_shipping_district);
            shippingStateView = findViewById(R.id.tv_shipping_state);
            shippingPincodeView = findViewById(R.id.tv_shipping_pincode);
            shippingMobileView = findViewById(R.id.tv_shipping_mobile1);
            shippingEmailView = findViewById(R.id.tv_shipping_emailid);

            totalLayout = findViewById(R.id.layout_total);
            shippingChargesLayout = findViewById(R.id.layout_shipping_charges);
            totalMrpLayout = findViewById(R.id.layout_total_mrp);
            totalSalepriceLayout = findViewById(R.id.layout_total_saleprice);
            totalBvLayout = findViewById(R.id.layout_total_bv);
            discountLayout = findViewById(R.id.layout_discount);
            payableAmtLayout = findViewById(R.id.layout_payable_amt);

            shippingChargesView = findViewById(R.id.tv_shipping_charges);
            totalMrpView = findViewById(R.id.tv_total_mrp);
            totalSalepriceView = findViewById(R.id.tv_total_saleprice);
            totalBvView = findViewById(R.id.tv_total_bv);
            discountView = findViewById(R.id.tv_discount);
            payableAmtView = findViewById(R.id.tv_payable_amt);


            loadOrderDetail();

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }



    /**
     * Loads the order named by the OrderNo extra. Nothing is requested when the connectivity check
     * fails, the extra is absent or its value is not positive, and the header views then stay
     * blank. After a request is sent, the work continues in the ApiCaller result listener.
     */
    public final void loadOrderDetail() {
        try {
            // Blanking the header first keeps values from an earlier load from showing while the
            // request runs or after it fails.
            orderNoView.setText("");
            orderDateView.setText("");
            shippingNameView.setText("");
            shippingAddressView.setText("");
            shippingCityView.setText("");
            shippingDistrictView.setText("");
            shippingStateView.setText("");
            shippingPincodeView.setText("");
            shippingMobileView.setText("");
            shippingEmailView.setText("");

            if (AppUtils.checkInternet(this, true) && getIntent() != null && getIntent().hasExtra("OrderNo")) {
                // Bundle.getInt yields 0 when the value is not an int, and the next check turns
                // that away as it does zero or a negative number.
                int orderNo = getIntent().getExtras().getInt("OrderNo");
                if (orderNo > 0) {
                    SessionManager sessionManager = new SessionManager(this);

                    // Repeats the login with the username and password stored in the session
                    // before the order is fetched.
                    AppHelper.login(this, loadingDialog, sessionManager.getUsername(), sessionManager.getPassword(), false, false);

                    try {
                        // Connectivity is checked a second time, after the login call.
                        if (AppUtils.checkInternet(this, true)) {
                            // The request body carries only the order number.
                            OrderSubmitModel model = new OrderSubmitModel();
                            model.setOrderNo(orderNo);

                            String jsonData =  new Gson().toJson(model);
                            ApiRequestModel request = new ApiRequestModel();
                            // The Gson JSON is encrypted with AppUtils.encrypt and placed in the
                            // request field, so the service receives encrypted text rather than
                            // the plain JSON.
                            request.setRequest(AppUtils.encrypt(OrderDetailActivity.this, jsonData));

                            // ApiCaller is given the getOrderDetail call for this request and
                            // hands the response body to the listener below as a string.
                            new ApiCaller(OrderDetailActivity.this, apiService.getOrderDetail(request), new ApiCaller.ResultListener() {
                                @Override
                                public void handleResult(String res) {
                                    try {
                                        OrderDetailModel model = new Gson().fromJson(res, OrderDetailModel.class);

                                        // Only the first master record is read. With an empty or
                                        // missing master list, the header, items and totals are
                                        // left untouched, and the no-data toast follows when
                                        // productList is empty.
                                        if (model.getOrderMaster() != null && model.getOrderMaster().size() > 0) {
                                            int masterOrderNo = model.getOrderMaster().get(0).getOrderNo();
                                            String orderDate = model.getOrderMaster().get(0).getOrderDate();

                                            String shippingName = model.getOrderMaster().get(0).getShippingName();
                                            String shippingAddress = model.getOrderMaster().get(0).getShippingAddress();
                                            String shippingCity = model.getOrderMaster().get(0).getShippingCity();
                                            String shippingDistrict = model.getOrderMaster().get(0).getShippingDistrict();
                                            String shippingState = model.getOrderMaster().get(0).getShippingState();
                                            int shippingPincode = model.getOrderMaster().get(0).getShippingPincode();
                                            long shippingMobile1 = model.getOrderMaster().get(0).getShippingMobile1();
                                            String shippingEmail = model.getOrderMaster().get(0).getShippingEmailId();

                                            // These four amounts come from the same first master
                                            // record and feed only the totals row below.
                                            double totalBv = model.getOrderMaster().get(0).getTotalBv();
                                            double netAmt = model.getOrderMaster().get(0).getNetAmount();
                                            double deliveryCharge = model.getOrderMaster().get(0).getShippingAmount();
                                            double discount = model.getOrderMaster().get(0).getDiscount();

                                            // Labels are built by concatenation. Pincode and
                                            // mobile are numeric fields, so they print as plain
                                            // digits.
                                            orderNoView.setText("Order No.: " + masterOrderNo);
                                            orderDateView.setText("Order Date : " + AppUtils.formatDateDisplay(orderDate));

                                            shippingNameView.setText("Name : " + shippingName);
                                            shippingAddressView.setText("Address : " + shippingAddress);
                                            shippingCityView.setText("City : " + shippingCity);
                                            shippingDistrictView.setText("District : " + shippingDistrict);
                                            shippingStateView.setText("State : " + shippingState);
                                            shippingPincodeView.setText("Pincode : " + shippingPincode);
                                            shippingMobileView.setText("Mobile No.(1) : " + shippingMobile1);

                                            // For a null or empty address the email row is hidden
                                            // rather than left showing a bare label.
                                            if (shippingEmail != null && !shippingEmail.isEmpty()) {
                                                shippingEmailView.setVisibility(View.VISIBLE);
                                                shippingEmailView.setText("Email Address : " + shippingEmail);
                                            } else {
                                                shippingEmailView.setVisibility(View.GONE);
                                            }

                                            // Each line item is changed in place and then appended
                                            // to productList in response order; sorting happens
                                            // only after the loop.
                                            for (ProductModel productModel : model.getOrderDetails()) {

                                                // Overwrites the item's MRP total with its
                                                // sale-price total, so anything that reads the MRP
                                                // total of these items gets the sale amount.
                                                productModel.setTotalMrp(productModel.getTotalSaleprice());

                                                // The response carries one image URL per item; it is
                                                // wrapped in a one-element list to fill the image
                                                // list field.
                                                ArrayList<ImageUrl> imgUrlList = new ArrayList<>();
                                                ImageUrl imgUrl = new ImageUrl();
                                                imgUrl.setUrl(productModel.getImageUrl());
                                                imgUrlList.add(imgUrl);
                                                productModel.setImageUrlList(imgUrlList);

                                                // Stamps the requested order number on each item,
                                                // not the number taken from the master record.
                                                productModel.setOrderNo(orderNo);

                                                // The order-level discount sets the state for every
                                                // item alike: with any discount all items are
                                                // checked and disabled, and with none they are
                                                // unchecked and enabled.
                                                if (discount > 0) {
                                                    productModel.setChecked(true);
                                                    productModel.setEnabled(false);
                                                } else {
                                                    productModel.setChecked(false);
                                                    productModel.setEnabled(true);
                                                }

                                                //region Variants

                                                HashMap<String, String> aVIdList = new HashMap<>();
                                                // Per item, one map goes from attribute id to
                                                // variant id and the other from attribute name to
                                                // variant name. A repeated key keeps the later
                                                // attribute's value, and both maps are set on the
                                                // item even when empty.
                                                HashMap<String, String> avNameList = new HashMap<>();

                                                // The conversion is skipped when the value is null
                                                // or when its text form is empty.
                                                if (productModel.getAttributeVariantJson() != null &&
                                                        !String.valueOf(productModel.getAttributeVariantJson()).isEmpty()) {
                                                    // Writing the already-parsed value back to JSON and
                                                    // reading it with a TypeToken turns it into a typed
                                                    // list of ProductAttribute.
                                                    String str = new Gson().toJson(productModel.getAttributeVariantJson());
                                                    ArrayList<ProductAttribute> attributes = new Gson().fromJson(str, new TypeToken<ArrayList<ProductAttribute>>() {
                                                    }.getType());
                                                    if (attributes != null) {
                                                        for (ProductAttribute attribute : attributes) {
                                                            // String.valueOf turns a null id or name into the
                                                            // text null instead of throwing, so such entries
                                                            // still land in the maps under that text.
                                                            aVIdList.put(String.valueOf(attribute.getAttributeId()), String.valueOf(attribute.getVariantId()));
                                                            avNameList.put(String.valueOf(attribute.getAttributeName()), String.valueOf(attribute.getVariantName()));

                                                            // An attribute that names a chosen variant but
                                                            // carries no variant list gets a one-element list
                                                            // holding that variant, marked selected; attributes
                                                            // that already have a list are left as they are.
                                                            if (attribute.getVariantId() > 0 && attribute.getVariants() == null) {
                                                                ArrayList<ProductVariant> productVariants = new ArrayList<>();
                                                                ProductVariant productVariant = new ProductVariant();
                                                                productVariant.setSelected(1);
                                                                productVariant.setVariantId(attribute.getVariantId());
                                                                productVariant.setVariantName(attribute.getVariantName());
                                                                productVariants.add(productVariant);
                                                                attribute.setVariants(productVariants);
                                                            }
                                                        }
                                                        // The item's attribute list is replaced only when
                                                        // parsing produced a non-null list.
                                                        productModel.setAttributeList(attributes);
                                                    }
                                                }
                                                productModel.setAvidlist(aVIdList);
                                                productModel.setAvnamelist(avNameList);
                                                //endregion

                                                productList.add(productModel);
                                            }

                                            //region Total,  Shipping Charges

                                            shippingChargesView.setText(AppUtils.formatNumber(deliveryCharge));

                                            // The totals row appears only when the order's total
                                            // BV is positive; otherwise it is hidden and every
                                            // total text is cleared.
                                            if (totalBv > 0) {
                                                totalLayout.setVisibility(View.VISIBLE);
                                                // Totals and payable all use the unrounded amounts.
                                                // With net 950.40, delivery 50 and discount 100,
                                                // this shows 1000.40, then 1100.40, and payable
                                                // 1000.40.
                                                totalMrpView.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(netAmt + deliveryCharge));
                                                totalSalepriceView.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber((netAmt + deliveryCharge) + discount));
                                                discountView.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(discount));
                                                payableAmtView.setText(getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(netAmt + deliveryCharge));
                                                // Total BV is shown without the currency prefix that
                                                // the amounts carry.
                                                totalBvView.setText(AppUtils.formatNumber(totalBv));
                                            } else {
                                                totalLayout.setVisibility(View.GONE);
                                                totalMrpView.setText("");
                                                totalSalepriceView.setText("");
                                                discountView.setText("");
                                                payableAmtView.setText("");
                                                totalBvView.setText("");
                                            }

                                            // The user type stored in the session decides which
                                            // panels of the totals row appear and how they share
                                            // its width.
                                            SessionManager sessionManager = new SessionManager(OrderDetailActivity.this);
                                            // Discount and payable start hidden; only the DIST
                                            // branch with a positive discount shows them again.
                                            discountLayout.setVisibility(View.GONE);
                                            payableAmtLayout.setVisibility(View.GONE);

                                            // Each branch gives its visible panels width 0 with a
                                            // layout weight, so the parent LinearLayout splits the
                                            // width by weight. One params instance is set on all
                                            // the panels that get the same share.
                                            switch (sessionManager.getUserType()) {
                                                // For REG only the sale-price total appears. With a
                                                // delivery charge it splits the row with shipping at
                                                // 0.50 each; without one it takes the whole row at
                                                // weight 1.
                                                case "REG":
                                                    totalMrpLayout.setVisibility(View.GONE);
                                                    totalSalepriceLayout.setVisibility(View.VISIBLE);
                                                    totalBvLayout.setVisibility(View.GONE);

                                                    LinearLayout.LayoutParams totalShippingChargesLayoutParam = null;
                                                    if (deliveryCharge > 0) {
                                                        shippingChargesLayout.setVisibility(View.VISIBLE);
                                                        totalShippingChargesLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.50f);
                                                        totalShippingChargesLayoutParam.setMargins(1, 1, 1, 1);
                                                        shippingChargesLayout.setLayoutParams(totalShippingChargesLayoutParam);
                                                        totalSalepriceLayout.setLayoutParams(totalShippingChargesLayoutParam);
                                                    } else {
                                                        shippingChargesLayout.setVisibility(View.GONE);
                                                        totalShippingChargesLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                                                        totalShippingChargesLayoutParam.setMargins(1, 1, 1, 1);
                                                        totalSalepriceLayout.setLayoutParams(totalShippingChargesLayoutParam);
                                                    }
                                                    break;

                                                // For DIST the sale-price and BV panels appear. With
                                                // a delivery charge of 50 and no discount, shipping,
                                                // sale price and BV each get 0.33; with no delivery
                                                // charge the two remaining panels get 0.50 each.
                                                case "DIST":
                                                    totalMrpLayout.setVisibility(View.GONE);
                                                    totalSalepriceLayout.setVisibility(View.VISIBLE);
                                                    totalBvLayout.setVisibility(View.VISIBLE);

                                                    LinearLayout.LayoutParams totalShippingChargesLayoutParam1 = null;
                                                    if (deliveryCharge > 0) {
                                                        shippingChargesLayout.setVisibility(View.VISIBLE);
                                                        totalShippingChargesLayoutParam1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.33f);
                                                        totalShippingChargesLayoutParam1.setMargins(1, 1, 1, 1);
                                                        shippingChargesLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                        totalSalepriceLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                        totalBvLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                    } else {
                                                        shippingChargesLayout.setVisibility(View.GONE);
                                                        totalShippingChargesLayoutParam1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.50f);
                                                        totalShippingChargesLayoutParam1.setMargins(1, 1, 1, 1);
                                                        totalSalepriceLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                        totalBvLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                    }

                                                    // A positive discount overrides the layout set just
                                                    // above. Shipping is hidden even when a delivery
                                                    // charge exists, and sale price, BV, discount and
                                                    // payable take 0.25 each.
                                                    if (discount > 0) {
                                                        discountLayout.setVisibility(View.VISIBLE);
                                                        payableAmtLayout.setVisibility(View.VISIBLE);

                                                        shippingChargesLayout.setVisibility(View.GONE);
                                                        totalShippingChargesLayoutParam1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
                                                        totalShippingChargesLayoutParam1.setMargins(1, 1, 1, 1);
                                                        totalSalepriceLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                        totalBvLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                        discountLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                        payableAmtLayout.setLayoutParams(totalShippingChargesLayoutParam1);
                                                    } else {
                                                        discountLayout.setVisibility(View.GONE);
                                                        payableAmtLayout.setVisibility(View.GONE);
                                                    }
                                                    break;

                                                // Any other user type sees the MRP total in place of
                                                // sale price. It splits the row with shipping at
                                                // 0.50 each when delivery is charged and stands
                                                // alone at weight 1 otherwise.
                                                default:
                                                    totalMrpLayout.setVisibility(View.VISIBLE);
                                                    totalSalepriceLayout.setVisibility(View.GONE);
                                                    totalBvLayout.setVisibility(View.GONE);

                                                    LinearLayout.LayoutParams totalShippingChargesLayoutParam2 = null;
                                                    if (deliveryCharge > 0) {
                                                        shippingChargesLayout.setVisibility(View.VISIBLE);
                                                        totalShippingChargesLayoutParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.50f);
                                                        totalShippingChargesLayoutParam2.setMargins(1, 1, 1, 1);
                                                        shippingChargesLayout.setLayoutParams(totalShippingChargesLayoutParam2);
                                                        totalMrpLayout.setLayoutParams(totalShippingChargesLayoutParam2);
                                                    } else {
                                                        shippingChargesLayout.setVisibility(View.GONE);
                                                        totalShippingChargesLayoutParam2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                                                        totalShippingChargesLayoutParam2.setMargins(1, 1, 1, 1);
                                                        totalMrpLayout.setLayoutParams(totalShippingChargesLayoutParam2);
                                                    }
                                                    break;
                                            }
                                            //endregion
                                        }

                                        // This check runs even when no master record came back, so
                                        // a response without one ends with the toast while
                                        // productList is still empty.
                                        if (productList != null && productList.size() > 0) {
                                            // Sorting comes before binding because the adapter is
                                            // built on productList itself, in its current order.
                                            sortProducts();
                                            bindProductList();
                                        } else {
                                            Toast.makeText(OrderDetailActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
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

    /**
     * Each call builds a new CartItemAdapter over productList and attaches it, replacing any
     * adapter set before.
     */
    public final void bindProductList() {
        try {
            CartItemAdapter adapter = new CartItemAdapter(OrderDetailActivity.this, productList);
            orderDetailList.setAdapter(adapter);

            if (productList != null && productList.size() > 0) {
                // AppUtils.setListViewHeight is applied only when there are rows.
                AppUtils.setListViewHeight(orderDetailList);
            }

            // After the adapter change, the list is asked to re-measure, and both the list and the
            // scroll view refresh their drawable state.
            orderDetailList.requestLayout();
            orderDetailList.refreshDrawableState();
            scrollView.refreshDrawableState();

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }


    /**
     * Sorts productList in place by PUC code text and breaks ties by order status.
     * Collections.sort is stable, so items equal on both keys keep the order they arrived in.
     */
    public final void sortProducts() {
        Collections.sort(productList, new Comparator<ProductModel>() {
            @Override
            public int compare(final ProductModel object1, final ProductModel object2) {
                // Codes are compared as strings; a null code becomes the text null and takes its
                // place among the others by those letters.
                int res = String.valueOf(object1.getPucCode()).compareTo(String.valueOf(object2.getPucCode()));
                if (res == 0) {
                    // Status 30 is negated before the compare. For two items with the same code
                    // and statuses 30 and 10, the texts are -30 and 10; a minus sign orders before
                    // any digit, so the status-30 item comes first.
                    int oss1 = object1.getOrderStatusId();
                    if (oss1 == 30)
                        oss1 = oss1 * -1;

                    int oss2 = object2.getOrderStatusId();
                    if (oss2 == 30)
                        oss2 = oss2 * -1;

                    res = String.valueOf(oss1).compareTo(String.valueOf(oss2));
                }
                return res;
            }
        });
    }
}
