/*
 * Shows the shopping cart, works out its totals, shipping charges and discounts, and takes the
 * user through checkout to either a direct order or an external payment step. loadCartFromServer
 * replaces the local CartDatabase contents with the server cart and then calls refreshCart.
 * refreshCart reads intent extras and the app config, computes the amounts into shared fields and
 * redraws the totals bar. The checkout button's text ("Checkout", "Finish" or "Make Payment", set
 * by refreshCart) decides what a click does: prepareCheckout opens a delivery-type, address or
 * checkout screen, submitCodOrder posts the order, and navigateToBaseActivity starts a payment
 * request whose outcome returns through onActivityResult into submitOrder. Amount fields such as
 * shippingCharges, shippingTotal, payableTotal and discountAmount are recomputed by several
 * methods, so each reader sees whatever the last writer left.
 */
package com.ralbevan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import c.c.e.b_2;
import c.c.e.c_2;
import c.c.e.d_2;

import app.adapter.CartItemAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.cart.storage.CartDatabase;
import app.common.AppUtils;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;
import com.ralbevan.model.order.CartTotal;
import com.ralbevan.model.order.CatwiseShipModel;
import com.ralbevan.model.order.DiscountCategoryModel;
import com.ralbevan.model.order.LimitedProductModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.order.ShippingAddressModel;
import com.ralbevan.model.payment.MerchantResponseModel;
import com.ralbevan.model.payment.PaymentHashModel;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All working state lives in public fields shared by the checkout click listener, the ApiCaller
 * result callbacks and onActivityResult. Network replies arrive later through
 * ApiCaller.ResultListener, so anything computed before a request must still be valid when its
 * callback runs. Most handlers wrap their work in try/catch and pass exceptions to
 * AppHelper.reportBug rather than letting them escape.
 */
public class ViewCartActivity extends BaseActivity {

    /**
     * Cart lines behind both the list and every total. refreshCart replaces this list with a fresh
     * load from CartDatabase. refreshCart and submitOrder also write shipping fields on these same
     * objects, so those changes stay in memory until the next load.
     */
    public ArrayList<ProductModel> cartProducts = new ArrayList<>();
    public ArrayList<ProductModel> productList = new ArrayList<>();
    public ListView cartListView;
    /**
     * Opened only where it is needed and closed right after the read or clear, so no method may
     * assume an open instance is already held here.
     */
    public CartDatabase cartDatabase;
    public LinearLayout totalLayout, shippingChargesLayout, totalMrpLayout, totalSalepriceLayout, totalBvLayout, discountLayout, payableAmountLayout;
    public TextView shippingChargesText, totalMrpText, totalSalepriceText, totalBvText, discountText, payableAmountText;
    public MaterialButton checkoutButton, shopMoreButton;
    /**
     * Dismissed when the shipping-address reply arrives and when an order is saved. It is never
     * shown in this class, so any showing happens inside code it is handed to.
     */
    public LoadingDialog progressHelper;
    public ApiService apiService;
    public SessionManager userSession;
    /**
     * Grand totals read from CartDatabase by refreshCart. It is null until the first refresh has
     * run, and the checkout listener, submitOrder and navigateToBaseActivity dereference it
     * directly, so they need a completed refresh first.
     */
    public CartTotal cartTotal;
    /**
     * minOrderAmount comes from the MinOrderAmount extra. productTotal sums only lines dispatched
     * by PUC or with no dispatch value. totalBv and payableTotal copy grand totals, with MRP used
     * for customers. shippingCharges is the flat extra charge plus slab charges. shippingTotal is
     * the grand per-line shipping left after free-shipping rules. discountAmount is the
     * distributor discount plus packageDiscount. freeShippingSum collects the per-line shipping
     * waived for a qualifying category.
     */
    public double minOrderAmount, productTotal, totalBv, shippingCharges = 0, shippingTotal = 0, discountAmount, payableTotal, freeShippingSum;
    /**
     * distDiscountCategories is parsed from the DiscountCategory extra and drives the distributor
     * discount. freeShippingCategories is parsed from a config string and drives per-category free
     * shipping. Both keep their previous contents when a new parse is skipped.
     */
    public List<DiscountCategoryModel> distDiscountCategories = new ArrayList<>(), freeShippingCategories = new ArrayList<>();
    /**
     * Gate for the last stage of a checkout click. The earlier branches set it true, and any
     * failed minimum-order, limited-product or stock rule clears it. The final dispatch runs only
     * while it is still true. It is not reset when a click starts, so its value carries over from
     * the previous click or refresh.
     */
    public Boolean canProceed = false;
    /**
     * payMethod holds FAST, CODD or COD as received in the PayMethod extra, or "" on the plain
     * cart screen. packageNotification is the server text toasted after each refresh. merchantKey
     * is copied from the app config.
     */
    public String payMethod, packageNotification, merchantKey;
    public int counter = 1;
    /**
     * Category slab rules parsed from the ORDER_SHIPPING_CHARGES_SLAB config JSON. Each method
     * that applies the slabs parses them again, so this field only holds the latest parse.
     */
    public List<CatwiseShipModel> catShippingSlabs = new ArrayList<>();
    /**
     * Limited-product rules parsed from the ORDER_LIMITED_PRODUCT config JSON in the checkout
     * listener, then checked against cart quantities and item-group totals.
     */
    public List<LimitedProductModel> limitedProducts = new ArrayList<>();
    /**
     * Server-supplied package discount. It is set back to 0 at the start of each server load and
     * added into discountAmount by refreshCart.
     */
    public double packageDiscount = 0;
    /**
     * The three method flags are overwritten from config at the start of most methods, and
     * prepareCheckout can then narrow them. multiplePayMethods is true when more than one of them
     * survives. showCancelWarning decides whether the CancelReturnMsg dialog comes before the
     * final checkout action.
     */
    public boolean paymentEnabled = false, codEnabled = false, codDirectEnabled = false, multiplePayMethods = false, showCancelWarning = false;
    /**
     * Built by navigateToBaseActivity and read again by onActivityResult for its amount
     * comparison, so that check depends on this same activity instance having built it.
     */
    public b_2 paymentRequest;

    /**
     * Binds the views, attaches both button listeners and starts the first cart load. An exception
     * anywhere in setup is reported, and the screen keeps whatever was bound before the failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // The two-argument BaseActivity form receives the layout id. The findViewById calls
            // below only find views if that call has inflated activity_view_cart.
            super.onCreate(savedInstanceState, R.layout.activity_view_cart);


            showCancelWarning = false;
            // A missing extra gives an empty string rather than null, which the many
            // payMethod.isEmpty() checks rely on.
            payMethod = getIntent().hasExtra("PayMethod") ? getIntent().getStringExtra("PayMethod") : "";

            // If the config has not been loaded yet, merchantKey stays null here.
            // navigateToBaseActivity later reads it again without this guard.
            if (MyApplication.getInstance().getAppConfig() != null) {
                merchantKey = MyApplication.getInstance().getAppConfig().getPAYMENT_MERCHANT_KEY();
            }

            progressHelper = new LoadingDialog(this);
            apiService = AppHelper.getApiService(this);
            cartListView = findViewById(R.id.lv_cart);
            totalLayout = findViewById(R.id.layout_total);
            shippingChargesLayout = findViewById(R.id.layout_shipping_charges);
            totalMrpLayout = findViewById(R.id.layout_total_mrp);
            totalSalepriceLayout = findViewById(R.id.layout_total_saleprice);
            totalBvLayout = findViewById(R.id.layout_total_bv);
            discountLayout = findViewById(R.id.layout_discount);
            payableAmountLayout = findViewById(R.id.layout_payable_amt);
            totalMrpText = findViewById(R.id.tv_total_mrp);
            shippingChargesText = findViewById(R.id.tv_shipping_charges);
            totalSalepriceText = findViewById(R.id.tv_total_saleprice);
            totalBvText = findViewById(R.id.tv_total_bv);
            discountText = findViewById(R.id.tv_discount);
            payableAmountText = findViewById(R.id.tv_payable_amt);
            checkoutButton = findViewById(R.id.btn_checkout);
            shopMoreButton = findViewById(R.id.btn_shop_more);
            userSession = new SessionManager(this);

            // Opens MainActivity only when checkInternet reports a connection. Otherwise the empty
            // branch does nothing more here.
            shopMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.checkInternet(ViewCartActivity.this, true)) {
                    } else {
                        startActivity(new Intent(ViewCartActivity.this, MainActivity.class));
                    }
                }
            });
            // One handler serves all three button labels. It refreshes the amounts and method
            // flags, runs the minimum-order, slab, limited-product and stock rules, which can
            // clear canProceed or return early, and then dispatches on the label. "Checkout" leads
            // to prepareCheckout, "Finish" to submitCodOrder, and "Make Payment" to
            // navigateToBaseActivity. Renaming a label string breaks this dispatch.
            checkoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!AppUtils.checkInternet(ViewCartActivity.this, true)) {
                    } else {
                        // Both values are reloaded from cartTotal on each click, so a discount or
                        // shipping figure from refreshCart is not part of payableTotal here.
                        // Customers (user type "" or CUST) are measured on MRP instead of sale
                        // price.
                        payableTotal = cartTotal.getGRAND_TOTAL_SALEPRICE();
                        totalBv = cartTotal.getGRAND_TOTAL_BV();

                        if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST"))
                            payableTotal = cartTotal.getGRAND_TOTAL_MRP();

                        // Boolean.valueOf gives true only for the text "true", ignoring case, so
                        // any other config value disables the method. When the config or its entry
                        // is null, the flag keeps whatever value it already had.
                        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null)
                            paymentEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());

                        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID() != null)
                            codEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID());

                        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null)
                            codDirectEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());

                        // The toast does not return, so the checks below still run even when every
                        // method is disabled.
                        if (!paymentEnabled && !codEnabled && !codDirectEnabled) {

                            Toast.makeText(ViewCartActivity.this, "Sorry !!! Online Order service is temporary unavailable. please try again later", Toast.LENGTH_LONG).show();

                        } else {

                            // Only the "Checkout" label gets the minimum-amount dialog. "Finish"
                            // and "Make Payment" set canProceed straight away.
                            if (checkoutButton.getText().toString().equalsIgnoreCase("Checkout")) {

                                // The dialog appears only for a positive shortfall. For example,
                                // with minOrderAmount 500, productTotal 300 shows it. productTotal
                                // 0, meaning no PUC-dispatched lines, or 600 skips it.
                                if (productTotal > 0 && productTotal < minOrderAmount) {

                                    android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewCartActivity.this);
                                    alert.setTitle("Message");
                                    alert.setMessage("Minimum Order Amount Must Be Rs. " + minOrderAmount + " Excluding Fashion, otherwise Shipping Charges Apply Rs. " + shippingCharges);
                                    alert.setNegativeButton("Cancel", null);
                                    // Choosing Ok marks the click as allowed, asks the session to
                                    // go to login, and opens prepareCheckout only if already
                                    // logged in. AlertDialog.show does not block, so the rest of
                                    // this listener has already run with canProceed as it was
                                    // before the dialog.
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            canProceed = true;
                                            userSession.redirectToLogin();
                                            if (userSession.isLoggedIn()) {
                                                dialog.dismiss();
                                                prepareCheckout();
                                            }

                                            dialog.dismiss();
                                        }
                                    });
                                    alert.show();

                                } else {
                                    canProceed = true;
                                }

                            } else {
                                canProceed = true;
                            }
                        }

                        // The fourth argument is the assignment canProceed = false, so the flag is
                        // cleared and false is passed in one step. With minOrderAmount 500 and
                        // payableTotal 450, the alert shows and nothing further happens on this
                        // click.
                        if (payableTotal < minOrderAmount) {

                            AppUtils.showAlert(ViewCartActivity.this, "Message", "Minimum Order Amount Must Be Rs." + minOrderAmount, canProceed = false);

                        } else {

                            // Slab shipping is checked only for a logged-in user and only when the
                            // ApplyShippingChargesSlab string resource is "Y" in any letter case.
                            if (userSession != null && userSession.isLoggedIn() && getResources().getString(R.string.ApplyShippingChargesSlab) != null && getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")) {

                                // Starts from the flat charge in the intent, then drops it to 0
                                // when there are no PUC-dispatched lines or the PUC total meets
                                // the minimum. Slab charges are added on top below.
                                shippingCharges = getIntent().getDoubleExtra("ShippingCharges", 0);
                                if (productTotal == 0 || productTotal >= minOrderAmount)
                                    shippingCharges = 0;

                                // Sum the cart per category
                                List<ProductModel> productsModelList = new ArrayList<>();
                                // Each cart line becomes a new ProductModel holding only its
                                // category and totals; the cart lines themselves are not changed.
                                // Customers' MRP is stored in the TotalSaleprice slot, so later
                                // slab comparisons use MRP for them. Example: lines (cat 5, 300,
                                // BV 10), (cat 7, 200, BV 4), (cat 5, 150, BV 5) end as [cat 5:
                                // 450, BV 15] and [cat 7: 200, BV 4].
                                for (ProductModel products : cartProducts) {
                                    ProductModel productsModel = new ProductModel();

                                    productsModel.setCategoryId(products.getCategoryId());
                                    productsModel.setCategoryName(products.getCategoryName());

                                    if (productsModelList.size() > 0) {
                                        boolean isAdd = false;
                                        // The scan stops once isAdd is set. An entry with a
                                        // different id only triggers a full search of the list;
                                        // the new line is appended only when no entry with its id
                                        // exists, so it is never appended twice.
                                        for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                                            ProductModel products2 = productsModelList.get(i);
                                            // Category ids are compared with != and ==, so lines
                                            // merge only when those operators treat the ids as
                                            // equal.
                                            if (products2.getCategoryId() != products.getCategoryId()) {

                                                boolean ckhCat = false;
                                                for (int ii = 0; ii < productsModelList.size(); ii++) {
                                                    ProductModel products3 = productsModelList.get(ii);
                                                    if (products3.getCategoryId() == products.getCategoryId()) {
                                                        ckhCat = true;
                                                        break;
                                                    }
                                                }

                                                if (ckhCat == false) {
                                                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                        productsModel.setTotalSaleprice(products.getTotalMrp());
                                                        productsModel.setTotalBv(products.getTotalBv());
                                                    } else {
                                                        productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                                        productsModel.setTotalBv(products.getTotalBv());
                                                    }

                                                    productsModelList.add(productsModel);
                                                    isAdd = true;
                                                    break;
                                                }
                                            } else {
                                                // A matching entry is replaced by a new model
                                                // carrying the running sum. Because the scan then
                                                // carries on, later non-matching entries find this
                                                // id already present and add nothing.
                                                if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                    productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                                    productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                                } else {
                                                    productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                                    productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                                }

                                                productsModelList.set(productsModelList.indexOf(products2), productsModel);
                                            }
                                        }
                                    } else {
                                        // The first cart line always starts the list, so the list
                                        // is empty only for an empty cart.
                                        if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                            productsModel.setTotalSaleprice(products.getTotalMrp());
                                            productsModel.setTotalBv(products.getTotalBv());
                                        } else {
                                            productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                            productsModel.setTotalBv(products.getTotalBv());
                                        }
                                        productsModelList.add(productsModel);
                                    }
                                }

                                // Needs both a loaded config and a non-empty slab string. Without
                                // them no slab charge or per-category minimum applies.
                                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB() != null) {
                                    String orderShippingChargesSlab = MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB();
                                    if (orderShippingChargesSlab != null && !orderShippingChargesSlab.isEmpty()) {
                                        try {
                                            if (productsModelList.size() > 0) {
                                                Gson gson = new Gson();
                                                Type categoryWiseShipModelList = new TypeToken<List<CatwiseShipModel>>() {
                                                }.getType();
                                                // Each parse replaces catShippingSlabs, so the field
                                                // always reflects the config as last read here.
                                                catShippingSlabs = gson.fromJson(orderShippingChargesSlab, categoryWiseShipModelList);

                                                // Every slab category is compared against every
                                                // summed category, so a category absent from the
                                                // slab config adds no charge and has no minimum.
                                                for (CatwiseShipModel catwiseShipModel : catShippingSlabs) {
                                                    for (int i = 0; i < productsModelList.size(); i++) {
                                                        ProductModel product = productsModelList.get(i);
                                                        ProductModel products = new ProductModel();
                                                        products.setCategoryId(catwiseShipModel.getCategoryId());
                                                        products.setCategoryName(catwiseShipModel.getCategoryName());

                                                        if (product.getCategoryId() == catwiseShipModel.getCategoryId()) {
                                                            // The minimum is cut to an int before comparing, so
                                                            // a minimum of 499.9 acts as 499. Categories with
                                                            // zero total BV are exempt. The return ends the
                                                            // whole click, and no dialog or later check runs.
                                                            if (product.getTotalSaleprice() < catwiseShipModel.getDefault().getMinOrder().intValue() && product.getTotalBv() > 0) {
                                                                Toast.makeText(ViewCartActivity.this, "Minimum Order for " + product.getCategoryName() + " products is Rs. " + catwiseShipModel.getDefault().getMinOrder(), Toast.LENGTH_LONG).show();
                                                                canProceed = false;
                                                                return;
                                                            }

                                                            // Slab entries look like "from-to|charge" or "limit>|charge"
                                                            for (String shLis : catwiseShipModel.getDefault().getShippingCharges()) {

                                                                // With "0-499|50" the key part is "0-499" and the
                                                                // charge is "50". Keys with neither "-" nor ">" add
                                                                // nothing.
                                                                String[] strings = shLis.split("\\|");
                                                                if (strings[0].toString().indexOf("-") > -1) {
                                                                    // Both bounds are inclusive. A category total of 450
                                                                    // against "0-499|50" adds 50. Every matching entry
                                                                    // adds its charge, so overlapping ranges add up.
                                                                    if (product.getTotalSaleprice() >= Double.valueOf(strings[0].split("\\-")[0]) && product.getTotalSaleprice() <= Double.valueOf(strings[0].split("\\-")[1])) {
                                                                        shippingCharges += Double.valueOf(strings[1]);
                                                                    }
                                                                } else if (strings[0].toString().indexOf(">") > -1) {
                                                                    // Here the bound is exclusive: "500>|0" matches
                                                                    // 500.01 but not 500.
                                                                    if (product.getTotalSaleprice() > Double.valueOf(strings[0].split("\\>")[0])) {
                                                                        shippingCharges += Double.valueOf(strings[1]);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            Log.e("CatShippingCharges", orderShippingChargesSlab);
                                            AppHelper.reportBug(ViewCartActivity.this, ex);
                                        }
                                    }
                                }
                            }
                            // Applies the limited-product rule whenever that config entry exists,
                            // whatever the button label. The cart lines are summed again, this
                            // time keyed by old item code instead of category.
                            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT() != null) {
                                String orderLimitedProduct = MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT();
                                List<ProductModel> productsModelList = new ArrayList<>();
                                for (ProductModel products : cartProducts) {
                                    ProductModel productsModel = new ProductModel();

                                    // Only the item code and the summed amount are needed here.
                                    // For customers the sum is again built from MRP.
                                    productsModel.setOldItemCode(products.getOldItemCode());

                                    if (productsModelList.size() > 0) {
                                        boolean isAdd = false;
                                        for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                                            ProductModel products2 = productsModelList.get(i);
                                            // Old item codes are compared with != and ==, so lines
                                            // merge only when those operators treat the codes as
                                            // equal.
                                            if (products2.getOldItemCode() != products.getOldItemCode()) {

                                                boolean ckhCat = false;
                                                for (int ii = 0; ii < productsModelList.size(); ii++) {
                                                    ProductModel products3 = productsModelList.get(ii);
                                                    if (products3.getOldItemCode() == products.getOldItemCode()) {
                                                        ckhCat = true;
                                                        break;
                                                    }
                                                }

                                                if (ckhCat == false) {
                                                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                        productsModel.setTotalSaleprice(products.getTotalMrp());
                                                    } else {
                                                        productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                                    }

                                                    productsModelList.add(productsModel);
                                                    isAdd = true;
                                                    break;
                                                }
                                            } else {
                                                if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                    productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                                    productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                                } else {
                                                    productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                                    productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                                }

                                                productsModelList.set(productsModelList.indexOf(products2), productsModel);
                                            }
                                        }
                                    } else {
                                        if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                            productsModel.setTotalSaleprice(products.getTotalMrp());
                                        } else {
                                            productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                        }
                                        productsModelList.add(productsModel);
                                    }
                                }

                                // An empty or missing rule string skips this check completely,
                                // leaving canProceed untouched.
                                if (orderLimitedProduct != null && !orderLimitedProduct.isEmpty()) {
                                    try {
                                        if (productsModelList.size() > 0) {
                                            Gson gson = new Gson();
                                            Type limitedProductModel = new TypeToken<List<LimitedProductModel>>() {
                                            }.getType();
                                            limitedProducts = gson.fromJson(orderLimitedProduct, limitedProductModel);

                                            // Each rule is checked on its own, and the first one
                                            // that fails shows its toast and ends the click.
                                            for (LimitedProductModel limited : limitedProducts) {
                                                int qty = 0;
                                                boolean check = false;
                                                // Takes the quantity of the first cart line with the
                                                // rule's product id. A rule whose product is not in
                                                // the cart is skipped.
                                                for (int pk = 0; pk < cartProducts.size(); pk++) {
                                                    if (cartProducts.get(pk).getProductId() == limited.getProductId()) {
                                                        qty = cartProducts.get(pk).getQty();
                                                        check = true;
                                                        break;
                                                    }
                                                }

                                                if (check) {
                                                    check = false;
                                                    for (int j = 0; j < productsModelList.size(); j++) {
                                                        ProductModel product = productsModelList.get(j);
                                                        ProductModel productsModel = new ProductModel();
                                                        productsModel.setOldItemCode(limited.getOldItemCode());
                                                        productsModel.setSubCategoryName(limited.getItemName());

                                                        if (product.getOldItemCode() == limited.getOldItemCode()) {
                                                            check = true;
                                                            // Allowed units are the item-group total divided by
                                                            // the rule minimum, truncated. Example: total 1250
                                                            // and minimum 500 give 2, so quantity 3 fails and
                                                            // quantity 2 passes. A minimum of 0 divides by zero
                                                            // in double and yields a cast of Infinity.
                                                            int totalMinOrder = (int) (product.getTotalSaleprice() / limited.getMinOrder().getDefault());
                                                            // Fails when the group total is below one minimum or
                                                            // the quantity exceeds the allowed units. The loop
                                                            // breaks on that entry.
                                                            if (product.getTotalSaleprice() < limited.getMinOrder().getDefault() || qty > totalMinOrder) {
                                                                canProceed = false;
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    // A product in the cart with no matching item group
                                                    // also fails the rule.
                                                    if (check == false) {
                                                        canProceed = false;
                                                    }
                                                    // The toast names the minimum, the item group and
                                                    // the product, and the return ends the click before
                                                    // any order step.
                                                    if (canProceed == false) {
                                                        Toast.makeText(ViewCartActivity.this, "Minimum Order Amount must be Rs. " + limited.getMinOrder().getDefault() + " of " + limited.getItemName() + " for buying " + limited.getProductName(), Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        Log.e("order_limited_product", orderLimitedProduct);
                                        AppHelper.reportBug(ViewCartActivity.this, ex);
                                    }
                                }
                            }

                            // For the later steps the limited-product rule runs a second time, and
                            // then cart stock is checked.
                            if (checkoutButton.getText().toString().equalsIgnoreCase("Finish") || checkoutButton.getText().toString().equalsIgnoreCase("Make Payment")) {
                                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT() != null) {
                                    String orderLimitedProduct = MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT();
                                    List<ProductModel> productsModelList = new ArrayList<>();
                                    // Same grouping by old item code as the first pass, rebuilt
                                    // from cartProducts as they stand now.
                                    for (ProductModel products : cartProducts) {
                                        ProductModel productsModel = new ProductModel();

                                        productsModel.setOldItemCode(products.getOldItemCode());

                                        if (productsModelList.size() > 0) {
                                            boolean isAdd = false;
                                            for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                                                ProductModel products2 = productsModelList.get(i);
                                                if (products2.getOldItemCode() != products.getOldItemCode()) {

                                                    boolean ckhCat = false;
                                                    for (int ii = 0; ii < productsModelList.size(); ii++) {
                                                        ProductModel products3 = productsModelList.get(ii);
                                                        if (products3.getOldItemCode() == products.getOldItemCode()) {
                                                            ckhCat = true;
                                                            break;
                                                        }
                                                    }

                                                    if (ckhCat == false) {
                                                        if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                            productsModel.setTotalSaleprice(products.getTotalMrp());
                                                        } else {
                                                            productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                                        }

                                                        productsModelList.add(productsModel);
                                                        isAdd = true;
                                                        break;
                                                    }
                                                } else {
                                                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                        productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                                        productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                                    } else {
                                                        productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                                        productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                                    }

                                                    productsModelList.set(productsModelList.indexOf(products2), productsModel);
                                                }
                                            }
                                        } else {
                                            if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                                productsModel.setTotalSaleprice(products.getTotalMrp());
                                            } else {
                                                productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                            }
                                            productsModelList.add(productsModel);
                                        }
                                    }

                                    // Same rule as the first pass. A failure toasts and ends the
                                    // click before the stock check.
                                    if (orderLimitedProduct != null && !orderLimitedProduct.isEmpty()) {
                                        try {
                                            if (productsModelList.size() > 0) {
                                                Gson gson = new Gson();
                                                Type limitedProductModel = new TypeToken<List<LimitedProductModel>>() {
                                                }.getType();
                                                limitedProducts = gson.fromJson(orderLimitedProduct, limitedProductModel);

                                                for (LimitedProductModel limited : limitedProducts) {
                                                    int qty = 0;
                                                    boolean check = false;
                                                    for (int pk = 0; pk < cartProducts.size(); pk++) {
                                                        if (cartProducts.get(pk).getProductId() == limited.getProductId()) {
                                                            qty = cartProducts.get(pk).getQty();
                                                            check = true;
                                                            break;
                                                        }
                                                    }

                                                    if (check) {
                                                        check = false;
                                                        for (int j = 0; j < productsModelList.size(); j++) {
                                                            ProductModel product = productsModelList.get(j);
                                                            ProductModel productsModel = new ProductModel();

                                                            productsModel.setOldItemCode(limited.getOldItemCode());
                                                            productsModel.setSubCategoryName(limited.getItemName());

                                                            if (product.getOldItemCode() == limited.getOldItemCode()) {
                                                                check = true;
                                                                int totalMinOrder = (int) (product.getTotalSaleprice() / limited.getMinOrder().getDefault());
                                                                if (product.getTotalSaleprice() < limited.getMinOrder().getDefault() || qty > totalMinOrder) {
                                                                    canProceed = false;
                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        if (check == false) {
                                                            canProceed = false;
                                                        }
                                                        if (canProceed == false) {
                                                            Toast.makeText(ViewCartActivity.this, "Minimum Order Amount must be Rs. " + limited.getMinOrder().getDefault() + " of " + limited.getItemName() + " for buying " + limited.getProductName(), Toast.LENGTH_LONG).show();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            Log.e("order_limited_product", orderLimitedProduct);
                                            AppHelper.reportBug(ViewCartActivity.this, ex);
                                        }
                                    }
                                }

                                // Only lines whose balance is non-null and exactly zero count as
                                // out of stock. A null balance passes.
                                List<ProductModel> outofstock = new ArrayList<>();
                                for (ProductModel productModel : cartProducts) {
                                    if (productModel.getBalance() != null && productModel.getBalance() == 0) {
                                        outofstock.add(productModel);
                                    }
                                }

                                if (outofstock.size() > 0) {
                                    // As before, the assignment inside the call clears canProceed,
                                    // so the final dispatch below is skipped.
                                    AppUtils.showAlert(ViewCartActivity.this, "Message", "please remove items not in stock", canProceed = false);
                                }
                            }

                            // Runs only if no rule above cleared the flag. redirectToLogin is
                            // called first, and the dispatch proceeds only when the session then
                            // reports a login.
                            if (canProceed) {
                                userSession.redirectToLogin();
                                if (userSession.isLoggedIn()) {
                                    // "Finish" means the user came back from CheckoutActivity with
                                    // a cash-type method. It ends in submitCodOrder unless a
                                    // dialog is cancelled or a line is blocked.
                                    if (checkoutButton.getText().toString().equalsIgnoreCase("Finish")) {
                                        // CODD orders require every line to allow that mode. The
                                        // same test runs with or without the cancel-return
                                        // warning.
                                        if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("CODD")) {
                                            if (showCancelWarning) {
                                                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewCartActivity.this);
                                                alert.setTitle("Message");
                                                alert.setMessage(getResources().getString(R.string.CancelReturnMsg));
                                                alert.setNegativeButton("Cancel", null);
                                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // payMethod is tested again inside the callback, so
                                                        // a value changed after the dialog opened still
                                                        // decides the action.
                                                        if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("CODD")) {
                                                            List<ProductModel> outofstock_COD = new ArrayList<>();
                                                            for (ProductModel productModel : cartProducts) {
                                                                // A line blocks the order when its payment gateway
                                                                // flag is null, empty or "N". The list name aside,
                                                                // stock is not involved here.
                                                                if (productModel.getPaymentGateway() == null || productModel.getPaymentGateway().isEmpty() || productModel.getPaymentGateway().equalsIgnoreCase("N")) {
                                                                    outofstock_COD.add(productModel);
                                                                }
                                                            }

                                                            // Any one blocked line stops the order with an
                                                            // alert. Otherwise the order is posted with a null
                                                            // payment response.
                                                            if (outofstock_COD.size() > 0) {
                                                                AppUtils.showAlert(ViewCartActivity.this, "Message", "either choose another delivery type or remove items which do not have cash on delivery direct availability", false);
                                                            } else
                                                                submitCodOrder();
                                                        }
                                                    }
                                                });
                                                alert.show();
                                            } else {
                                                // Same check as in the dialog path, run at once
                                                // because no warning is needed.
                                                if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("CODD")) {
                                                    List<ProductModel> outofstock_COD = new ArrayList<>();
                                                    for (ProductModel productModel : cartProducts) {
                                                        if (productModel.getPaymentGateway() == null || productModel.getPaymentGateway().isEmpty() || productModel.getPaymentGateway().equalsIgnoreCase("N")) {
                                                            outofstock_COD.add(productModel);
                                                        }
                                                    }

                                                    if (outofstock_COD.size() > 0) {
                                                        AppUtils.showAlert(ViewCartActivity.this, "Message", "either choose another delivery type or remove items which do not have cash on delivery direct availability", false);
                                                    } else
                                                        submitCodOrder();

                                                }
                                            }
                                        } else {
                                            // Non-CODD finishes, for example COD, need an extra
                                            // "are you sure" confirmation. With the warning on,
                                            // two dialogs must both be accepted before
                                            // submitCodOrder runs.
                                            if (showCancelWarning) {
                                                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewCartActivity.this);
                                                alert.setTitle("Message");
                                                alert.setMessage(getResources().getString(R.string.CancelReturnMsg));
                                                alert.setNegativeButton("Cancel", null);
                                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        // The confirmation is built inside the first
                                                        // dialog's Ok handler, so it only appears after the
                                                        // warning is accepted.
                                                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewCartActivity.this);
                                                        alert.setTitle("Confirm ?");
                                                        alert.setMessage("Are you sure you want to finish ");
                                                        alert.setNegativeButton("Cancel", null);
                                                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                submitCodOrder();
                                                            }
                                                        });
                                                        alert.show();
                                                    }
                                                });
                                                alert.show();
                                            } else {

                                                // Without the warning only the confirmation is asked
                                                // before submitting.
                                                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewCartActivity.this);
                                                alert.setTitle("Confirm ?");
                                                alert.setMessage("Are you sure you want to finish ");
                                                alert.setNegativeButton("Cancel", null);
                                                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        submitCodOrder();
                                                    }
                                                });
                                                alert.show();
                                            }
                                        }
                                    } else if (checkoutButton.getText().toString().equalsIgnoreCase("Make Payment")) {
                                        // "Make Payment" leads only to the online payment step,
                                        // and only for FAST. Any other payMethod under this label
                                        // does nothing.
                                        if (showCancelWarning) {
                                            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(ViewCartActivity.this);
                                            alert.setTitle("Message");
                                            alert.setMessage(getResources().getString(R.string.CancelReturnMsg));
                                            alert.setNegativeButton("Cancel", null);
                                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // FAST also requires every line's gateway flag to be
                                                    // set to something other than "N". Otherwise the
                                                    // user is told to change the delivery type or remove
                                                    // those lines.
                                                    if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("FAST")) {
                                                        List<ProductModel> outofstock_FAST = new ArrayList<>();
                                                        for (ProductModel productModel : cartProducts) {
                                                            if (productModel.getPaymentGateway() == null || productModel.getPaymentGateway().isEmpty() || productModel.getPaymentGateway().equalsIgnoreCase("N")) {
                                                                outofstock_FAST.add(productModel);
                                                            }
                                                        }

                                                        if (outofstock_FAST.size() > 0) {
                                                            AppUtils.showAlert(ViewCartActivity.this, "Message", "either choose another delivery type or remove items which do not have fast delivery availability", false);
                                                        } else

                                                            navigateToBaseActivity(checkoutButton);
                                                    }
                                                }
                                            });
                                            alert.show();
                                        } else {

                                            // Same FAST check without the warning dialog.
                                            // navigateToBaseActivity receives the button only
                                            // because its signature takes a View.
                                            if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("FAST")) {

                                                List<ProductModel> outofstock_FAST = new ArrayList<>();
                                                for (ProductModel productModel : cartProducts) {
                                                    if (productModel.getPaymentGateway() == null || productModel.getPaymentGateway().isEmpty() || productModel.getPaymentGateway().equalsIgnoreCase("N")) {
                                                        outofstock_FAST.add(productModel);
                                                    }
                                                }

                                                if (outofstock_FAST.size() > 0) {
                                                    AppUtils.showAlert(ViewCartActivity.this, "Message", "either choose another delivery type or remove items which do not have fast delivery availability", false);
                                                } else {
                                                    navigateToBaseActivity(checkoutButton);
                                                }
                                            }
                                        }
                                    } else {

                                        // Under the "Checkout" label the next step is choosing
                                        // addresses and delivery type, provided at least one
                                        // method is enabled.
                                        if (!paymentEnabled && !codEnabled && !codDirectEnabled) {

                                            Toast.makeText(ViewCartActivity.this, "Sorry !!! Online Order service is temporary unavailable. please try again later", Toast.LENGTH_LONG).show();
                                        } else
                                            prepareCheckout();
                                    }
                                }
                            }
                        }
                    }
                }
            });

            // Fills the cart on first display. onResume runs after this as well, so a first start
            // issues two loads.
            loadCartFromServer();

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Reloads the cart each time the screen comes back to the front, so changes made on other
     * screens appear here.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            // Asks the platform to rebuild the options menu before the new cart data arrives.
            invalidateOptionsMenu();
            loadCartFromServer();

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Rebuilds everything shown from the intent extras, CartDatabase and config. It sets the
     * button label, recomputes free shipping, discounts, payable and PUC totals, applies slab
     * charges and lays out the totals bar for the user type. It is called after every server load
     * and whenever the user is logged out.
     */
    private void refreshCart() {
        try {
            showCancelWarning = false;
            // from and payMethod are read again on every refresh because the intent may have been
            // replaced since onCreate.
            String from = getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "";
            payMethod = getIntent().hasExtra("PayMethod") ? getIntent().getStringExtra("PayMethod") : "";

            // Without the extra, minOrderAmount keeps its previous value, which starts at 0.
            if (getIntent().hasExtra("MinOrderAmount")) {
                minOrderAmount = getIntent().getDoubleExtra("MinOrderAmount", 0);
            }

            // Without the extra, shippingCharges keeps whatever the last computation left.
            if (getIntent().hasExtra("ShippingCharges")) {
                shippingCharges = getIntent().getDoubleExtra("ShippingCharges", 0);
            }

            // A parse failure logs the raw extra, reports it and leaves distDiscountCategories as
            // it was.
            if (getIntent().hasExtra("DiscountCategory")) {
                String discountCategory = getIntent().getStringExtra("DiscountCategory");
                if (discountCategory != null && !discountCategory.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        Type list = new TypeToken<List<DiscountCategoryModel>>() {
                        }.getType();
                        distDiscountCategories = gson.fromJson(discountCategory, list);
                    } catch (Exception ex) {
                        Log.e("DiscountCategory", discountCategory);
                        AppHelper.reportBug(this, ex);
                    }
                }
            }

            // Coming back from CheckoutActivity, the database cart is merged with the list sent
            // back, and the button moves on to "Finish" or "Make Payment".
            if (getIntent().hasExtra("from") && from.equalsIgnoreCase("CheckoutActivity")) {
                // These extras may be absent. A null modelList only skips the merge, and
                // CheckoutCartTotal is read but replaced by the database total.
                ArrayList<ProductModel> modelList = getIntent().getParcelableArrayListExtra("CheckoutCartList");
                CartTotal totalAmtList = getIntent().getParcelableExtra("CheckoutCartTotal");
                cartDatabase = new CartDatabase(ViewCartActivity.this);
                cartProducts = cartDatabase.loadProducts();
                cartTotal = cartDatabase.getCartTotal();
                cartDatabase.close();

                if (cartProducts != null) {
                    for (ProductModel products : cartProducts) {
                        if (modelList != null) {
                            for (ProductModel products2 : modelList) {
                                // Lines match on product id plus a case-insensitive article code.
                                // Lines without an article code on either side are never updated.
                                if (products.getProductId() == products2.getProductId() && products.getArticleCode() != null && products2.getArticleCode() != null && products.getArticleCode().equalsIgnoreCase(products2.getArticleCode())) {
                                    // The PUC code and name returned by the checkout screen are
                                    // copied onto the local line.
                                    products.setPucCode(products2.getPucCode());
                                    products.setPucName(products2.getPucName());
                                    // Lowers the per-line quantity cap to the available balance.
                                    // For example, balance 3 with cap 5 gives cap 3, while balance
                                    // 0 or 7 leaves the cap alone.
                                    if (products2.getBalance() != null && products2.getBalance() > 0 && products2.getBalance() < products.getMaxCartQty()) {
                                        products.setMaxCartQty(products2.getBalance().intValue());
                                    }
                                }
                            }
                        }
                    }
                }

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null)
                    paymentEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID() != null)
                    codEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID());

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null)
                    codDirectEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());

                // "Make Payment" appears only when online payment is enabled and the method is
                // FAST. Every other case gets "Finish".
                if (paymentEnabled) {
                    if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("FAST"))
                        checkoutButton.setText("Make Payment");
                    else
                        checkoutButton.setText("Finish");
                } else
                    checkoutButton.setText("Finish");

            } else {

                // On the plain cart screen the label is always "Checkout", and the database cart
                // is used as stored.
                checkoutButton.setText("Checkout");
                cartDatabase = new CartDatabase(ViewCartActivity.this);
                cartProducts = cartDatabase.loadProducts();
                cartTotal = cartDatabase.getCartTotal();
                // Any payMethod other than FAST or CODD, including empty and COD, turns on the
                // cancel-return warning and clears shippingTotal.
                if (payMethod == null || payMethod.isEmpty() || (!payMethod.equalsIgnoreCase("FAST") && !payMethod.equalsIgnoreCase("CODD"))) {
                    shippingTotal = 0;

                    showCancelWarning = true;
                }
                cartDatabase.close();
            }

            // The accumulators are cleared before recomputing. shippingCharges and shippingTotal
            // are not, so they carry over unless a branch below sets them.
            payableTotal = 0;
            discountAmount = 0;
            productTotal = 0;
            totalBv = 0;
            freeShippingSum = 0;

            // With no cart total the free-shipping, discount and payable steps are skipped, and
            // the totals bar stays hidden.
            if (cartTotal != null) {

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null)
                    paymentEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID() != null)
                    codEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID());

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null)
                    codDirectEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());

                // Free-shipping rules apply only to FAST or CODD and only if payment or COD-direct
                // is enabled. COD is handled in the next branch.
                if ((paymentEnabled || codDirectEnabled) && payMethod != null && !payMethod.isEmpty() && (payMethod.equalsIgnoreCase("FAST") || payMethod.equalsIgnoreCase("CODD"))) {
                    String minOrderAmount4FS = "", minOrderAmount4FScategory = "";

                    // Both threshold strings are read only when the PAYMENT_ENABLED_ON_ANDROID
                    // entry exists. Otherwise they stay empty and both rules are skipped.
                    if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null) {
                        minOrderAmount4FS = MyApplication.getInstance().getAppConfig().getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING();
                        minOrderAmount4FScategory = MyApplication.getInstance().getAppConfig().getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();
                    }

                    if (minOrderAmount4FScategory != null && !minOrderAmount4FScategory.isEmpty()) {
                        Gson gson = new Gson();
                        Type list = new TypeToken<List<DiscountCategoryModel>>() {
                        }.getType();

                        freeShippingCategories = gson.fromJson(minOrderAmount4FScategory, list);
                    }

                    // Per category: distributors and REG users are measured on sale price and
                    // everyone else on MRP. The lines' own shipping is collected into
                    // freeShippingSum. Each category reassigns shippingTotal, so the value left is
                    // the one from the last category in the list.
                    if (freeShippingCategories != null && freeShippingCategories.size() > 0) {
                        for (DiscountCategoryModel discountCategory : freeShippingCategories) {
                            double amount = 0;
                            for (ProductModel products : cartProducts) {
                                if (discountCategory.getCategoryId() == products.getCategoryId()) {
                                    if (userSession.getUserType().equalsIgnoreCase("DIST") || userSession.getUserType().equalsIgnoreCase("REG"))
                                        amount += products.getTotalSaleprice();
                                    else
                                        amount += products.getTotalMrp();

                                    freeShippingSum += products.getTotalShippingCharge();
                                }
                            }

                            // Example: a threshold of 1000, a category sum of 1200 and waived
                            // shipping of 40 give grand shipping minus 40. A sum of 800 resets the
                            // waiver and keeps the full grand shipping.
                            if (amount >= discountCategory.getAmount()) {
                                shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                                showCancelWarning = true;
                            } else {
                                freeShippingSum = 0;
                                shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                            }
                        }
                    }

                    // An order-level threshold can waive all shipping. Example: threshold "2000"
                    // and a distributor grand sale total of 2100 give shippingTotal 0 and turn on
                    // the warning. Double.valueOf throws on non-numeric config, which the outer
                    // catch reports.
                    if (minOrderAmount4FS != null && !minOrderAmount4FS.isEmpty()) {
                        if (userSession.getUserType().equalsIgnoreCase("DIST") || userSession.getUserType().equalsIgnoreCase("REG")) {
                            if (cartTotal.getGRAND_TOTAL_SALEPRICE() >= Double.valueOf(minOrderAmount4FS)) {
                                shippingTotal = 0;
                                showCancelWarning = true;
                            } else {
                                shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                            }
                        } else if (cartTotal.getGRAND_TOTAL_MRP() >= Double.valueOf(minOrderAmount4FS)) {
                            shippingTotal = 0;

                            showCancelWarning = true;
                        } else {
                            shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                        }
                    }
                } else if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("COD")) {
                    for (ProductModel products : cartProducts) {
                        products.setShippingCharge(0);
                        products.setTotalShippingCharge(0);
                    }
                    shippingTotal = 0;

                }

                // Distributors alone get category discounts. Example: a category sale sum of 2000
                // with threshold 1500 and discount 5 adds 2000 × 0.05 = 100. Each qualifying
                // category adds its own share.
                if (userSession.getUserType().equalsIgnoreCase("DIST") && distDiscountCategories != null && distDiscountCategories.size() > 0) {
                    for (DiscountCategoryModel discountCategory : distDiscountCategories) {
                        double amount = 0;
                        for (ProductModel products : cartProducts) {
                            if (discountCategory.getCategoryId() == products.getCategoryId()) {
                                amount += products.getTotalSaleprice();
                            }
                        }

                        if (amount >= discountCategory.getAmount()) {
                            discountAmount += amount * (discountCategory.getDiscount() / 100.0);
                        }
                    }
                }

                // Negative grand totals are clamped to 0, which keeps the totals bar hidden below.
                payableTotal = (cartTotal.getGRAND_TOTAL_SALEPRICE() > 0 ? cartTotal.getGRAND_TOTAL_SALEPRICE() : 0);
                totalBv = (cartTotal.getGRAND_TOTAL_BV() > 0 ? cartTotal.getGRAND_TOTAL_BV() : 0);

                if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST"))
                    payableTotal = (cartTotal.getGRAND_TOTAL_MRP() > 0 ? cartTotal.getGRAND_TOTAL_MRP() : 0);
            }

            // The package discount is added even when cartTotal was null.
            discountAmount = discountAmount + packageDiscount;

            // Only lines dispatched by PUC, or with no dispatch value, count toward the minimum
            // order. For example, a 400 PUC line plus a 900 line from another dispatcher gives
            // productTotal 400.
            for (ProductModel products : cartProducts) {
                if (products.getDispatchBy() != null && !products.getDispatchBy().equalsIgnoreCase("PUC")) {
                    continue;
                }

                if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST"))
                    productTotal += products.getTotalMrp();
                else
                    productTotal += products.getTotalSaleprice();
            }

            // All totals are cleared and hidden first, so a cart that no longer qualifies shows
            // nothing stale.
            totalMrpText.setText("");
            totalSalepriceText.setText("");
            totalBvText.setText("");
            shippingChargesText.setText("");
            discountText.setText("");
            payableAmountText.setText("");
            shopMoreButton.setText(cartProducts.size() > 0 ? "Shop More" : "Shop Now");
            totalLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
            payableAmountLayout.setVisibility(View.GONE);

            // The bar appears only when both payable amount and BV are positive, so a cart with
            // zero total BV shows no totals.
            if (payableTotal > 0 && totalBv > 0) {
                totalLayout.setVisibility(View.VISIBLE);

                // Same flat-charge rule as in the checkout listener: no charge without PUC lines
                // or once the minimum is met.
                if (productTotal == 0 || productTotal >= minOrderAmount)
                    shippingCharges = 0;

                // Same category summing and slab pass as at checkout. Here a category below its
                // minimum only clears canProceed, with no message and no early return, so charges
                // for every category are still added.
                if (getResources().getString(R.string.ApplyShippingChargesSlab) != null && getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")) {
                    List<ProductModel> productsModelList = new ArrayList<>();
                    for (ProductModel products : cartProducts) {
                        ProductModel productsModel = new ProductModel();

                        productsModel.setCategoryId(products.getCategoryId());
                        productsModel.setCategoryName(products.getCategoryName());

                        if (productsModelList.size() > 0) {
                            boolean isAdd = false;
                            for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                                ProductModel products2 = productsModelList.get(i);
                                if (products2.getCategoryId() != products.getCategoryId()) {

                                    boolean ckhCat = false;
                                    for (int ii = 0; ii < productsModelList.size(); ii++) {
                                        ProductModel products3 = productsModelList.get(ii);
                                        if (products3.getCategoryId() == products.getCategoryId()) {
                                            ckhCat = true;
                                            break;
                                        }
                                    }

                                    if (ckhCat == false) {
                                        if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                            productsModel.setTotalSaleprice(products.getTotalMrp());
                                            productsModel.setTotalBv(products.getTotalBv());
                                        } else {
                                            productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                            productsModel.setTotalBv(products.getTotalBv());
                                        }

                                        productsModelList.add(productsModel);
                                        isAdd = true;
                                        break;
                                    }
                                } else {
                                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                        productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                        productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                    } else {
                                        productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                        productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                    }

                                    productsModelList.set(productsModelList.indexOf(products2), productsModel);
                                }
                            }
                        } else {
                            if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                productsModel.setTotalSaleprice(products.getTotalMrp());
                                productsModel.setTotalBv(products.getTotalBv());
                            } else {
                                productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                productsModel.setTotalBv(products.getTotalBv());
                            }
                            productsModelList.add(productsModel);
                        }
                    }

                    if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB() != null) {
                        String orderShippingChargesSlab = MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB();
                        if (orderShippingChargesSlab != null && !orderShippingChargesSlab.isEmpty()) {
                            try {
                                if (productsModelList.size() > 0) {
                                    Gson gson = new Gson();
                                    Type categoryWiseShipModelList = new TypeToken<List<CatwiseShipModel>>() {
                                    }.getType();
                                    catShippingSlabs = gson.fromJson(orderShippingChargesSlab, categoryWiseShipModelList);
                                    for (CatwiseShipModel catwiseShipModel : catShippingSlabs) {
                                        for (int i = 0; i < productsModelList.size(); i++) {
                                            ProductModel product = productsModelList.get(i);
                                            ProductModel products = new ProductModel();
                                            products.setCategoryId(catwiseShipModel.getCategoryId());
                                            products.setCategoryName(catwiseShipModel.getCategoryName());

                                            if (product.getCategoryId() == catwiseShipModel.getCategoryId()) {
                                                if (product.getTotalSaleprice() < catwiseShipModel.getDefault().getMinOrder().intValue() && product.getTotalBv() > 0) {
                                                    canProceed = false;
                                                }

                                                for (String shLis : catwiseShipModel.getDefault().getShippingCharges()) {

                                                    String[] strings = shLis.split("\\|");
                                                    if (strings[0].toString().indexOf("-") > -1) {
                                                        if (product.getTotalSaleprice() >= Double.valueOf(strings[0].split("\\-")[0]) && product.getTotalSaleprice() <= Double.valueOf(strings[0].split("\\-")[1])) {
                                                            shippingCharges += Double.valueOf(strings[1]);
                                                        }
                                                    } else if (strings[0].toString().indexOf(">") > -1) {
                                                        if (product.getTotalSaleprice() > Double.valueOf(strings[0].split("\\>")[0])) {
                                                            shippingCharges += Double.valueOf(strings[1]);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("CatShippingCharges", orderShippingChargesSlab);
                                AppHelper.reportBug(ViewCartActivity.this, ex);
                            }
                        }
                    }
                }

                // The layout depends on user type: DIST shows sale price and BV, REG shows only
                // sale price, and every other type, including CUST and "", shows MRP.
                switch (userSession.getUserType()) {
                    case "DIST":
                        totalMrpLayout.setVisibility(View.GONE);
                        totalSalepriceLayout.setVisibility(View.VISIBLE);
                        totalBvLayout.setVisibility(View.VISIBLE);

                        // When any shipping applies, the sale-price cell shows goods plus both
                        // shipping amounts, rounded. For example, 2000 + 30 + 50 displays 2080.
                        if (shippingTotal > 0 || shippingCharges > 0) {
                            shippingChargesText.setText(AppUtils.formatNumber(shippingTotal + shippingCharges));
                            shippingChargesLayout.setVisibility(View.VISIBLE);
                            totalSalepriceText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_SALEPRICE() + shippingTotal + shippingCharges)));
                            totalBvText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_BV())));

                            // With a zero width, LinearLayout shares the row by weight. Four cells
                            // (sale, shipping, BV, button) at 0.25 each fill the row.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
                            layoutParams.setMargins(1, 1, 1, 1);
                            totalSalepriceLayout.setLayoutParams(layoutParams);
                            shippingChargesLayout.setLayoutParams(layoutParams);
                            totalBvLayout.setLayoutParams(layoutParams);

                            LinearLayout.LayoutParams layoutParams01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f);
                            checkoutButton.setLayoutParams(layoutParams01);
                        } else {
                            shippingChargesText.setText("");
                            shippingChargesLayout.setVisibility(View.GONE);
                            // With no shipping, sale and BV take 0.33 each and the button 0.34,
                            // which adds up to exactly 1.
                            totalSalepriceText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_SALEPRICE())));
                            totalBvText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_BV())));

                            float scType = 0.33f;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scType);
                            layoutParams.setMargins(1, 1, 1, 1);
                            totalSalepriceLayout.setLayoutParams(layoutParams);
                            totalBvLayout.setLayoutParams(layoutParams);

                            float scButton = 0.34f;
                            LinearLayout.LayoutParams layoutPar01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scButton);
                            checkoutButton.setLayoutParams(layoutPar01);
                        }

                        // BV is written again after both branches, so it shows the rounded grand
                        // BV either way.
                        totalBvText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_BV())));

                        // A discount adds a discount cell and a payable cell. Example:
                        // shippingCharges 50, payableTotal 2000, shippingTotal 0 and discount 100
                        // show a payable of 1950.
                        if (discountAmount > 0) {
                            discountText.setText(AppUtils.formatNumber(discountAmount));
                            payableAmountText.setText(AppUtils.formatNumber(Math.round(shippingCharges + payableTotal + shippingTotal - discountAmount)));
                            discountLayout.setVisibility(View.VISIBLE);
                            payableAmountLayout.setVisibility(View.VISIBLE);

                            // With shipping there are five data cells plus the button, and 5 ×
                            // 0.16 + 0.2 = 1. Without shipping, four cells at 0.2 plus the button
                            // also make 1.
                            float weight = 0.2f;
                            if (discountAmount > 0 && (shippingTotal + shippingCharges) > 0)
                                weight = 0.16f;

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
                            layoutParams.setMargins(1, 1, 1, 1);

                            shippingChargesLayout.setLayoutParams(layoutParams);
                            totalSalepriceLayout.setLayoutParams(layoutParams);
                            totalBvLayout.setLayoutParams(layoutParams);
                            discountLayout.setLayoutParams(layoutParams);
                            payableAmountLayout.setLayoutParams(layoutParams);

                            LinearLayout.LayoutParams layoutParams01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.2f);
                            checkoutButton.setLayoutParams(layoutParams01);

                        }

                        break;
                    // REG users never see BV. With shipping, sale and shipping take 0.33 each and
                    // the button 0.34.
                    case "REG":
                        totalMrpLayout.setVisibility(View.GONE);
                        totalSalepriceLayout.setVisibility(View.VISIBLE);
                        totalBvLayout.setVisibility(View.GONE);

                        if (shippingTotal > 0 || shippingCharges > 0) {
                            shippingChargesText.setText(AppUtils.formatNumber(shippingTotal + shippingCharges));
                            shippingChargesLayout.setVisibility(View.VISIBLE);
                            totalSalepriceText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_SALEPRICE() + shippingTotal + shippingCharges)));
                            totalBvText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_BV())));

                            float scType = 0.33f;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scType);
                            layoutParams.setMargins(1, 1, 1, 1);
                            totalSalepriceLayout.setLayoutParams(layoutParams);
                            shippingChargesLayout.setLayoutParams(layoutParams);
                            float scButton = 0.34f;
                            LinearLayout.LayoutParams layoutPar01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scButton);
                            checkoutButton.setLayoutParams(layoutPar01);
                        } else {
                            shippingChargesText.setText("");
                            shippingChargesLayout.setVisibility(View.GONE);
                            totalSalepriceText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_SALEPRICE())));
                            totalBvText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_BV())));

                            // Without shipping, the sale cell and the button split the row in
                            // half.
                            float scType = 0.5f;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scType);
                            layoutParams.setMargins(1, 1, 1, 1);
                            totalSalepriceLayout.setLayoutParams(layoutParams);

                            float scButton = 0.5f;
                            LinearLayout.LayoutParams layoutPar01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scButton);
                            checkoutButton.setLayoutParams(layoutPar01);
                        }

                        // Same discount layout as for distributors. The weight set on the hidden
                        // BV cell has no effect, because a cell with visibility GONE takes no
                        // space.
                        if (discountAmount > 0) {
                            discountText.setText(AppUtils.formatNumber(discountAmount));
                            payableAmountText.setText(AppUtils.formatNumber(Math.round(shippingCharges + payableTotal + shippingTotal - discountAmount)));
                            discountLayout.setVisibility(View.VISIBLE);
                            payableAmountLayout.setVisibility(View.VISIBLE);

                            float weight = 0.2f;
                            if (discountAmount > 0 && (shippingTotal + shippingCharges) > 0)
                                weight = 0.16f;

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
                            layoutParams.setMargins(1, 1, 1, 1);

                            shippingChargesLayout.setLayoutParams(layoutParams);
                            totalSalepriceLayout.setLayoutParams(layoutParams);
                            totalBvLayout.setLayoutParams(layoutParams);
                            discountLayout.setLayoutParams(layoutParams);
                            payableAmountLayout.setLayoutParams(layoutParams);

                            LinearLayout.LayoutParams layoutParams01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.2f);
                            checkoutButton.setLayoutParams(layoutParams01);
                        }

                        break;
                    // Customers and other types see MRP. Discounts are never shown here, since
                    // only DIST earns category discounts, although packageDiscount still counts in
                    // payable elsewhere.
                    default:
                        totalMrpLayout.setVisibility(View.VISIBLE);
                        totalSalepriceLayout.setVisibility(View.GONE);
                        totalBvLayout.setVisibility(View.GONE);

                        if (shippingTotal > 0 || shippingCharges > 0) {
                            shippingChargesText.setText(AppUtils.formatNumber(shippingTotal + shippingCharges));
                            shippingChargesLayout.setVisibility(View.VISIBLE);
                            totalMrpText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_MRP() + shippingTotal + shippingCharges)));

                            float scType = 0.33f;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scType);
                            layoutParams.setMargins(1, 1, 1, 1);
                            totalMrpLayout.setLayoutParams(layoutParams);
                            shippingChargesLayout.setLayoutParams(layoutParams);
                            float scButton = 0.34f;
                            LinearLayout.LayoutParams layoutPar01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scButton);
                            checkoutButton.setLayoutParams(layoutPar01);
                        } else {
                            shippingChargesText.setText("");
                            shippingChargesLayout.setVisibility(View.GONE);
                            totalMrpText.setText(AppUtils.formatNumber(Math.round(cartTotal.getGRAND_TOTAL_MRP())));

                            float scType = 0.5f;
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scType);
                            layoutParams.setMargins(1, 1, 1, 1);
                            totalMrpLayout.setLayoutParams(layoutParams);

                            float scButton = 0.5f;
                            LinearLayout.LayoutParams layoutPar01 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scButton);
                            checkoutButton.setLayoutParams(layoutPar01);
                        }
                        break;
                }
            } else {
                totalLayout.setVisibility(View.GONE);
            }

            // A new adapter is built on every refresh from the current list and totals, so the
            // list view never holds an older list.
            CartItemAdapter adapter = new CartItemAdapter(ViewCartActivity.this, cartProducts, cartTotal);
            cartListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (cartProducts.size() > 0) {
                // Resizes the list to its content, and the server package message is shown only
                // when the cart has lines.
                AppUtils.setListViewHeight(cartListView);

                if (packageNotification != null && !packageNotification.isEmpty()) {
                    Toast.makeText(this, packageNotification, Toast.LENGTH_SHORT).show();
                }
            }

            // The empty-cart text is shown by the ListView itself whenever the adapter has no
            // rows.
            TextView emptyText = findViewById(R.id.empty_cart);
            cartListView.setEmptyView(emptyText);

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * For a logged-in user the server cart replaces the local one before the refresh. A logged-out
     * user's refresh reads the local database as it is.
     */
    private void loadCartFromServer() {
        // Reset first, so a reply without a positive package discount leaves none in effect.
        packageDiscount = 0;
        if (userSession.isLoggedIn()) {
            try {

                // When logged in but offline, neither the request nor refreshCart runs, so the
                // screen keeps what it showed before.
                if (!AppUtils.checkInternet(this, true)) {
                } else {
                    new ApiCaller(ViewCartActivity.this, apiService.getCartItemsList(), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {

                                List<ProductModel> list = new ArrayList<>();
                                // A null product list from the reply still clears the local cart
                                // below.
                                ProductListModel productListModel = new Gson().fromJson(result, ProductListModel.class);

                                list = productListModel.getProductList();

                                CartDatabase cartDatabase = new CartDatabase(ViewCartActivity.this);
                                // The local cart is cleared before inserting, so after this reply
                                // it holds exactly the server's lines, or nothing.
                                cartDatabase.clearCart();
                                if (list != null && list.size() > 0) {
                                    for (ProductModel productModel : list) {
                                        // Each server line is stored with orderLog "Y".
                                        productModel.setOrderLog("Y");
                                        // The flat attribute and variant fields become a
                                        // one-attribute, one-variant list marked selected. The
                                        // variants text is parsed as a number, so "12.0" gives
                                        // variant id 12.
                                        ProductAttribute productAttributes = new ProductAttribute();
                                        productAttributes.setAttributeId(productModel.getAttributeId());
                                        productAttributes.setAttributeName(productModel.getAttributeName());
                                        productAttributes.setVariantId(Double.valueOf(productModel.getVariants()).intValue());
                                        productAttributes.setVariantName(productModel.getVariantName());

                                        ProductVariant productVariants = new ProductVariant();
                                        productVariants.setVariantId(Double.valueOf(productModel.getVariants()).intValue());
                                        productVariants.setVariantName(productModel.getVariantName());
                                        productVariants.setSelected(1);

                                        ArrayList<ProductVariant> productVariantArrayList = new ArrayList<>();
                                        productVariantArrayList.add(productVariants);

                                        productAttributes.setVariants(productVariantArrayList);

                                        ArrayList<ProductAttribute> attStr = new ArrayList<>();
                                        attStr.add(productAttributes);

                                        productModel.setAttributeList(attStr);

                                        cartDatabase.insertProduct(productModel);
                                    }
                                }

                                cartDatabase.close();

                                // A zero or negative package discount is ignored, leaving the 0
                                // set before the request.
                                if (productListModel.getPackageDiscount() > 0)
                                    packageDiscount = productListModel.getPackageDiscount();

                                packageNotification = productListModel.getPackageNotification();

                                // Runs on the reply, after the database has been rewritten and
                                // closed, so the refresh reads the new cart.
                                refreshCart();

                            } catch (Exception ex) {
                                AppHelper.reportBug(getApplicationContext(), ex);
                            }
                        }
                    });
                }

            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }

        } else {
            // Logged-out users see the cart exactly as stored locally.
            refreshCart();
        }
    }

    /**
     * Works out which payment methods are allowed for this cart, then fetches the user's shipping
     * addresses to choose the next screen. With addresses it opens DeliveryTypeActivity or
     * ShippingAddressListActivity; without them it opens DeliveryTypeActivity or CheckoutActivity.
     * count tallies the methods that stay enabled.
     */
    private void prepareCheckout() {
        int count = 0;

        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null)
            paymentEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());

        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID() != null)
            codEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID());

        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null)
            codDirectEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());

        // The slab config does two jobs here: it enforces each category's minimum and limits the
        // payment methods. No charges are added in this method.
        if (getResources().getString(R.string.ApplyShippingChargesSlab) != null && getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")) {
            List<ProductModel> productsModelList = new ArrayList<>();
            // Same category summing as elsewhere, with MRP standing in for sale price for
            // customers.
            for (ProductModel products : cartProducts) {
                ProductModel productsModel = new ProductModel();

                productsModel.setCategoryId(products.getCategoryId());
                productsModel.setCategoryName(products.getCategoryName());

                if (productsModelList.size() > 0) {
                    boolean isAdd = false;
                    for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                        ProductModel products2 = productsModelList.get(i);
                        if (products2.getCategoryId() != products.getCategoryId()) {

                            boolean ckhCat = false;
                            for (int ii = 0; ii < productsModelList.size(); ii++) {
                                ProductModel products3 = productsModelList.get(ii);
                                if (products3.getCategoryId() == products.getCategoryId()) {
                                    ckhCat = true;
                                    break;
                                }
                            }

                            if (ckhCat == false) {
                                if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                    productsModel.setTotalSaleprice(products.getTotalMrp());
                                    productsModel.setTotalBv(products.getTotalBv());
                                } else {
                                    productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                    productsModel.setTotalBv(products.getTotalBv());
                                }

                                productsModelList.add(productsModel);
                                isAdd = true;
                                break;
                            }
                        } else {
                            if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                            } else {
                                productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                            }

                            productsModelList.set(productsModelList.indexOf(products2), productsModel);
                        }
                    }
                } else {
                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                        productsModel.setTotalSaleprice(products.getTotalMrp());
                        productsModel.setTotalBv(products.getTotalBv());
                    } else {
                        productsModel.setTotalSaleprice(products.getTotalSaleprice());
                        productsModel.setTotalBv(products.getTotalBv());
                    }
                    productsModelList.add(productsModel);
                }
            }

            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB() != null) {
                String orderShippingChargesSlab = MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB();
                if (orderShippingChargesSlab != null && !orderShippingChargesSlab.isEmpty()) {
                    try {
                        if (productsModelList.size() > 0) {
                            Gson gson = new Gson();
                            Type categoryWiseShipModelList = new TypeToken<List<CatwiseShipModel>>() {
                            }.getType();
                            // A parse failure ends the slab pass with the flags narrowed only as
                            // far as they got, and the exception is reported.
                            catShippingSlabs = gson.fromJson(orderShippingChargesSlab, categoryWiseShipModelList);

                            for (CatwiseShipModel catwiseShipModel : catShippingSlabs) {
                                for (int i = 0; i < productsModelList.size(); i++) {
                                    ProductModel product = productsModelList.get(i);
                                    ProductModel products = new ProductModel();
                                    products.setCategoryId(catwiseShipModel.getCategoryId());
                                    products.setCategoryName(catwiseShipModel.getCategoryName());

                                    if (product.getCategoryId() == catwiseShipModel.getCategoryId()) {
                                        // A category below its minimum toasts and returns, so no
                                        // address request or navigation happens.
                                        if (product.getTotalSaleprice() < catwiseShipModel.getDefault().getMinOrder().intValue() && product.getTotalBv() > 0) {
                                            Toast.makeText(ViewCartActivity.this, "Minimum Order for " + product.getCategoryName() + " products is Rs. " + catwiseShipModel.getDefault().getMinOrder(), Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        // A category only allows the payment methods listed for it
                                        if (catwiseShipModel.getDefault().getPaymentMethod().contains("Y"))
                                            paymentEnabled = paymentEnabled && true;
                                        else
                                            paymentEnabled = paymentEnabled && false;

                                        // For example, paymentMethod "YN" keeps payment and COD
                                        // but clears COD-direct. Each listed category can only
                                        // remove methods, never restore them.
                                        if (catwiseShipModel.getDefault().getPaymentMethod().contains("C"))
                                            codDirectEnabled = codDirectEnabled && true;
                                        else
                                            codDirectEnabled = codDirectEnabled && false;

                                        if (catwiseShipModel.getDefault().getPaymentMethod().contains("N"))
                                            codEnabled = codEnabled && true;
                                        else
                                            codEnabled = codEnabled && false;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(ViewCartActivity.this, ex);
                    }
                }
            }
        }

        // Reads the stored login JSON from the dsUserPref preferences under MyObject. The
        // blacklist check below needs that entry to parse into a login model.
        SharedPreferences sp = getSharedPreferences("dsUserPref", Context.MODE_PRIVATE);

        Gson gsn = new Gson();
        CheckLoginModel usinfo = gsn.fromJson(sp.getString("MyObject", ""), CheckLoginModel.class);
        boolean blackList_COD = usinfo.isBlackList_COD();

        // A COD blacklist turns off COD-direct and toasts, but other methods stay available.
        if (blackList_COD) {
            codDirectEnabled = false;
            Toast.makeText(ViewCartActivity.this, "You are not eligible for Cash on Delivery", Toast.LENGTH_LONG).show();
        }

        // Example: payment and COD enabled, COD-direct off, gives count 2, so the user picks a
        // delivery type.
        if (paymentEnabled) {
            count++;
        }
        if (codEnabled) {
            count++;
        }
        if (codDirectEnabled) {
            count++;
        }

        multiplePayMethods = count > 1;

        // Distributors are identified by their username id and everyone else by the second
        // customer id. The chosen id and type are sent to the address service.
        SessionManager sessionManager = new SessionManager(ViewCartActivity.this);
        long dsId = sessionManager.getUsername();
        String userType = sessionManager.getUserType();
        long rcsId = sessionManager.getCustomerId2();
        long id = userType.equals("DIST") ? dsId : rcsId;

        ShippingAddressModel shippingAddress = new ShippingAddressModel();

        shippingAddress.setId(id);
        shippingAddress.setType(userType);

        String jsonString = new Gson().toJson(shippingAddress);

        ApiRequestModel requestModel = new ApiRequestModel();
        // The request body is the encrypted JSON of the partial address model, and the reply is
        // read as plain JSON.
        requestModel.setRequest(AppUtils.encrypt(ViewCartActivity.this, jsonString));

        try {

            if (!AppUtils.checkInternet(this, true)) {
            } else {
                new ApiCaller(ViewCartActivity.this, apiService.getShippingAddressList(requestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {

                            Gson gson = new Gson();
                            Type list = new TypeToken<ArrayList<ShippingAddressModel>>() {
                            }.getType();

                            ArrayList<ShippingAddressModel> addressList = gson.fromJson(result, list);
                            // The address list is forwarded, and the progress dialog is dismissed
                            // only on this path.
                            if (addressList != null && addressList.size() > 0) {
                                if (progressHelper != null)
                                    progressHelper.dismiss();

                                // With several methods the user chooses on the delivery-type
                                // screen. Otherwise the single method decides the PayMethod extra.
                                if (multiplePayMethods)
                                    startActivity(new Intent(ViewCartActivity.this, DeliveryTypeActivity.class)
                                            .putParcelableArrayListExtra("ShippingAddressList", addressList));
                                else {
                                    // Precedence is FAST whenever payment is on, then COD when COD
                                    // is on, and CODD only when it is the sole method left.
                                    if (!paymentEnabled && !codEnabled && codDirectEnabled)
                                        startActivity(new Intent(ViewCartActivity.this, ShippingAddressListActivity.class)
                                                .putExtra("PayMethod", "CODD")
                                                .putParcelableArrayListExtra("ShippingAddressList", addressList));
                                    else if (!paymentEnabled && codEnabled)
                                        startActivity(new Intent(ViewCartActivity.this, ShippingAddressListActivity.class)
                                                .putExtra("PayMethod", "COD")
                                                .putParcelableArrayListExtra("ShippingAddressList", addressList));
                                    else if (paymentEnabled)
                                        startActivity(new Intent(ViewCartActivity.this, ShippingAddressListActivity.class)
                                                .putExtra("PayMethod", "FAST")
                                                .putParcelableArrayListExtra("ShippingAddressList", addressList));

                                    // If every method ended up disabled, no screen opens and only
                                    // the toast appears.
                                    if (!paymentEnabled && !codEnabled && !codDirectEnabled) {
                                        Toast.makeText(ViewCartActivity.this, "Sorry !!! Online Order service is temporary unavailable. please try again later", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                // With no saved addresses the flow skips the address list and goes
                                // to CheckoutActivity, or to the delivery-type screen.
                                if (multiplePayMethods)
                                    startActivity(new Intent(ViewCartActivity.this, DeliveryTypeActivity.class));
                                else {
                                    if (!paymentEnabled && !codEnabled && codDirectEnabled)
                                        startActivity(new Intent(ViewCartActivity.this, CheckoutActivity.class).putExtra("PayMethod", "CODD"));
                                    else if (!paymentEnabled && codEnabled)
                                        startActivity(new Intent(ViewCartActivity.this, CheckoutActivity.class).putExtra("PayMethod", "COD"));
                                    else if (paymentEnabled)
                                        startActivity(new Intent(ViewCartActivity.this, CheckoutActivity.class).putExtra("PayMethod", "FAST"));

                                    if (!paymentEnabled && !codEnabled && !codDirectEnabled) {
                                        Toast.makeText(ViewCartActivity.this, "Sorry !!! Online Order service is temporary unavailable. please try again later", Toast.LENGTH_LONG).show();
                                    }
                                }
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
     * Sends the payment result as encrypted JSON to the failure log service, and reports any error
     * in building or sending it. Nothing on screen depends on the reply.
     */
    private void logPaymentFailure(MerchantResponseModel response) {
        try {
            String jsonString = new Gson().toJson(response);

            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encrypt(ViewCartActivity.this, jsonString));

            try {

                if (!AppUtils.checkInternet(this, true)) {
                } else {
                    new ApiCaller(ViewCartActivity.this, apiService.paymentFailureLog(requestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {
                                ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);

                            } catch (Exception ex) {
                                AppHelper.reportBug(getApplicationContext(), ex);
                            }
                        }
                    });
                }
            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * A null response makes submitOrder mark the order as non-gateway: "C" for CODD and "N"
     * otherwise.
     */
    private void submitCodOrder() {
        submitOrder(null);
    }

    /**
     * Recomputes shipping, applying free-shipping waivers to the cart lines themselves, builds an
     * OrderSubmitModel from the cart, session and ShippingInfo extra, and posts it encrypted. On a
     * saved order it clears the local cart and opens the result screen. A non-null response means
     * a gateway payment has already completed.
     */
    private void submitOrder(MerchantResponseModel response) {
        try {
            // Nothing is sent when payMethod is null or empty.
            if (payMethod != null && !payMethod.isEmpty()) {
                // This is the same list object as cartProducts, so zeroing shipping below changes
                // the cart lines in memory too.
                ArrayList<ProductModel> submitCartProducts = cartProducts;

                // Reset so only this call's waived shipping counts.
                freeShippingSum = 0;

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null)
                    paymentEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID() != null)
                    codEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID());

                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null)
                    codDirectEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());

                // Same free-shipping rules as in refreshCart, except that qualifying lines also
                // have their TotalShippingCharge set to 0 in the submitted list.
                if ((paymentEnabled || codDirectEnabled) && (payMethod.equalsIgnoreCase("FAST") || payMethod.equalsIgnoreCase("CODD"))) {
                    String minOrderAmount4FS = "", minOrderAmount4FScategory = "";

                    if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null) {
                        minOrderAmount4FS = MyApplication.getInstance().getAppConfig().getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING();
                        minOrderAmount4FScategory = MyApplication.getInstance().getAppConfig().getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();
                    }

                    if (minOrderAmount4FScategory != null && !minOrderAmount4FScategory.isEmpty()) {

                        Gson gson = new Gson();
                        Type list = new TypeToken<List<DiscountCategoryModel>>() {
                        }.getType();

                        freeShippingCategories = gson.fromJson(minOrderAmount4FScategory, list);
                    }

                    if (freeShippingCategories != null && freeShippingCategories.size() > 0) {
                        for (DiscountCategoryModel discountCategory : freeShippingCategories) {
                            double amount = 0;
                            for (ProductModel products : submitCartProducts) {
                                if (discountCategory.getCategoryId() == products.getCategoryId()) {
                                    if (userSession.getUserType().equalsIgnoreCase("DIST") || userSession.getUserType().equalsIgnoreCase("REG"))
                                        amount += products.getTotalSaleprice();
                                    else
                                        amount += products.getTotalMrp();
                                    freeShippingSum += products.getTotalShippingCharge();
                                }
                            }

                            if (amount >= discountCategory.getAmount()) {
                                for (ProductModel products : submitCartProducts) {
                                    // Only lines matching both the category and the subcategory of
                                    // the rule are zeroed, while the waiver sum above covered the
                                    // whole category.
                                    if (discountCategory.getCategoryId() == products.getCategoryId() && discountCategory.getSubCategoryId() == products.getSubCategoryId()) {
                                        products.setTotalShippingCharge(0);
                                    }
                                }

                                shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                            } else {
                                freeShippingSum = 0;
                                shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                            }
                        }
                    }

                    if (minOrderAmount4FS != null && !minOrderAmount4FS.isEmpty()) {
                        if (userSession.getUserType().equalsIgnoreCase("DIST") || userSession.getUserType().equalsIgnoreCase("REG")) {
                            if (cartTotal.getGRAND_TOTAL_SALEPRICE() >= Double.valueOf(minOrderAmount4FS)) {
                                shippingTotal = 0;

                                // Reaching the order-level threshold waives shipping on every
                                // line.
                                for (ProductModel products : submitCartProducts) {
                                    products.setTotalShippingCharge(0);
                                }
                            } else {
                                shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                            }
                        } else if (cartTotal.getGRAND_TOTAL_MRP() >= Double.valueOf(minOrderAmount4FS)) {
                            shippingTotal = 0;
                            for (ProductModel products : submitCartProducts) {
                                products.setTotalShippingCharge(0);
                            }

                        } else {
                            shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                        }
                    }
                } else if (payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("COD")) {
                    // COD submits every line with zero shipping.
                    for (ProductModel products : submitCartProducts) {
                        products.setShippingCharge(0);
                        products.setTotalShippingCharge(0);
                    }

                    shippingTotal = 0;
                }

                // Unlike elsewhere, only user type CUST switches to MRP here. An empty user type
                // keeps the sale price.
                payableTotal = cartTotal.getGRAND_TOTAL_SALEPRICE();

                if (userSession.getUserType().equalsIgnoreCase("CUST"))
                    payableTotal = cartTotal.getGRAND_TOTAL_MRP();

                // The flat charge comes from the intent again and is zeroed by the same PUC-total
                // rule.
                shippingCharges = getIntent().getDoubleExtra("ShippingCharges", 0);
                if (productTotal == 0 || productTotal >= minOrderAmount)
                    shippingCharges = 0;

                if (getResources().getString(R.string.ApplyShippingChargesSlab) != null && getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")) {
                    List<ProductModel> productsModelList = new ArrayList<>();
                    // Same category summing, this time over the lines about to be submitted.
                    for (ProductModel products : submitCartProducts) {
                        ProductModel productsModel = new ProductModel();

                        productsModel.setCategoryId(products.getCategoryId());
                        productsModel.setCategoryName(products.getCategoryName());

                        if (productsModelList.size() > 0) {
                            boolean isAdd = false;
                            for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                                ProductModel products2 = productsModelList.get(i);
                                if (products2.getCategoryId() != products.getCategoryId()) {

                                    boolean ckhCat = false;
                                    for (int ii = 0; ii < productsModelList.size(); ii++) {
                                        ProductModel products3 = productsModelList.get(ii);
                                        if (products3.getCategoryId() == products.getCategoryId()) {
                                            ckhCat = true;
                                            break;
                                        }
                                    }

                                    if (ckhCat == false) {
                                        if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                            productsModel.setTotalSaleprice(products.getTotalMrp());
                                            productsModel.setTotalBv(products.getTotalBv());
                                        } else {
                                            productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                            productsModel.setTotalBv(products.getTotalBv());
                                        }

                                        productsModelList.add(productsModel);
                                        isAdd = true;
                                        break;
                                    }
                                } else {
                                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                        productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                        productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                    } else {
                                        productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                        productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                                    }

                                    productsModelList.set(productsModelList.indexOf(products2), productsModel);
                                }
                            }
                        } else {
                            if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                productsModel.setTotalSaleprice(products.getTotalMrp());
                                productsModel.setTotalBv(products.getTotalBv());
                            } else {
                                productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                productsModel.setTotalBv(products.getTotalBv());
                            }
                            productsModelList.add(productsModel);
                        }
                    }

                    if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB() != null) {
                        String orderShippingChargesSlab = MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB();
                        if (orderShippingChargesSlab != null && !orderShippingChargesSlab.isEmpty()) {
                            try {
                                if (productsModelList.size() > 0) {
                                    Gson gson = new Gson();
                                    Type categoryWiseShipModelList = new TypeToken<List<CatwiseShipModel>>() {
                                    }.getType();
                                    catShippingSlabs = gson.fromJson(orderShippingChargesSlab, categoryWiseShipModelList);

                                    for (CatwiseShipModel catwiseShipModel : catShippingSlabs) {
                                        for (int i = 0; i < productsModelList.size(); i++) {
                                            ProductModel product = productsModelList.get(i);
                                            ProductModel products = new ProductModel();
                                            products.setCategoryId(catwiseShipModel.getCategoryId());
                                            products.setCategoryName(catwiseShipModel.getCategoryName());

                                            if (product.getCategoryId() == catwiseShipModel.getCategoryId()) {
                                                // A category below its slab minimum toasts and
                                                // returns, so no order is sent.
                                                if (product.getTotalSaleprice() < catwiseShipModel.getDefault().getMinOrder().intValue() && product.getTotalBv() > 0) {
                                                    Toast.makeText(ViewCartActivity.this, "Minimum Order for " + product.getCategoryName() + " products is Rs. " + catwiseShipModel.getDefault().getMinOrder(), Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                for (String shLis : catwiseShipModel.getDefault().getShippingCharges()) {

                                                    String[] strings = shLis.split("\\|");
                                                    if (strings[0].toString().indexOf("-") > -1) {
                                                        if (product.getTotalSaleprice() >= Double.valueOf(strings[0].split("\\-")[0]) && product.getTotalSaleprice() <= Double.valueOf(strings[0].split("\\-")[1])) {
                                                            shippingCharges += Double.valueOf(strings[1]);
                                                        }
                                                    } else if (strings[0].toString().indexOf(">") > -1) {
                                                        if (product.getTotalSaleprice() > Double.valueOf(strings[0].split("\\>")[0])) {
                                                            shippingCharges += Double.valueOf(strings[1]);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("CatShippingCharges", orderShippingChargesSlab);
                                AppHelper.reportBug(ViewCartActivity.this, ex);
                            }
                        }
                    }
                }

                // The address chosen earlier arrives as the ShippingInfo extra. Without it, the
                // first setName call fails and the exception is reported.
                ShippingAddressModel sampleAddressModel = getIntent().getParcelableExtra("ShippingInfo");

                OrderSubmitModel orderSubmitModel = new OrderSubmitModel();

                orderSubmitModel.setCartProductList(submitCartProducts);
                orderSubmitModel.setOrderTo(userSession.getUserType());

                // Distributors order for themselves with customer id 0. REG customers carry the
                // proposer from their stored profile as seller. Other users use their customer id
                // with seller 0.
                if (userSession.getUserType().equalsIgnoreCase("DIST")) {
                    orderSubmitModel.setCustomerId(0L);
                    orderSubmitModel.setDirectSellerId(userSession.getUsername());
                } else if (userSession.getUserType().equalsIgnoreCase("REG")) {
                    SharedPreferences sp = getSharedPreferences("dsUserPref", Context.MODE_PRIVATE);
                    Gson gsn = new Gson();
                    // Uses the first profile in the stored login data.
                    CheckLoginModel sp1 = gsn.fromJson(sp.getString("MyObject", ""), CheckLoginModel.class);
                    Profile profile = sp1.getProfile().get(0);

                    orderSubmitModel.setCustomerId(userSession.getCustomerId2());
                    orderSubmitModel.setDirectSellerId(profile.getProposer());
                } else {
                    orderSubmitModel.setCustomerId(userSession.getCustomerId2());
                    orderSubmitModel.setDirectSellerId(0L);
                }

                orderSubmitModel.setName(sampleAddressModel.getName());
                orderSubmitModel.setAddress(sampleAddressModel.getAddress());
                orderSubmitModel.setCity(sampleAddressModel.getCity());
                orderSubmitModel.setDistrictName(sampleAddressModel.getDistrict());
                orderSubmitModel.setStateName(sampleAddressModel.getState());
                orderSubmitModel.setPincode(sampleAddressModel.getPincode());
                orderSubmitModel.setLandline("");
                orderSubmitModel.setMobile1(String.valueOf(sampleAddressModel.getMobile()));
                orderSubmitModel.setMobile2("0");
                orderSubmitModel.setEmail(sampleAddressModel.getEmailId());
                // ShippingAmount carries only the flat and slab charge, and NetAmount is payable
                // minus discount, rounded, without shipping. For example, payable 2000 and
                // discount 100 give a net of 1900.
                orderSubmitModel.setShippingAmount(shippingCharges);
                orderSubmitModel.setNetAmount(Math.round(payableTotal - discountAmount));
                orderSubmitModel.setTotalBv(Math.round(totalBv));
                orderSubmitModel.setDiscount(discountAmount);

                // "Y" together with the response marks a paid order. Otherwise CODD gives "C" and
                // anything else gives "N".
                if (response != null) {
                    orderSubmitModel.setPaymentGateway("Y");
                    orderSubmitModel.setPayuResponse(response);
                } else {
                    orderSubmitModel.setPaymentGateway(payMethod.equalsIgnoreCase("CODD") ? "C" : "N");
                }

                String jsonString = new Gson().toJson(orderSubmitModel);

                ApiRequestModel requestModel = new ApiRequestModel();
                requestModel.setRequest(AppUtils.encrypt(ViewCartActivity.this, jsonString));

                try {

                    if (!AppUtils.checkInternet(this, true)) {
                    } else {
                        new ApiCaller(ViewCartActivity.this, apiService.submitOrder(requestModel), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {
                                    ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                    // The reply's check value is read as a number and truncated,
                                    // so "1234.0" gives order 1234, and a missing value gives -1.
                                    int orderNo = responseModel.getCheck() == null ? -1 : Double.valueOf(responseModel.getCheck()).intValue();

                                    // Paid orders always end on the payment result screen, which
                                    // shows status, transaction id, amount and order number.
                                    if (orderSubmitModel != null && orderSubmitModel.getPaymentGateway().equalsIgnoreCase("Y") && response != null) {
                                        HashMap<String, String> transactionDetail = new HashMap<>();
                                        transactionDetail.put("PaymentStatus", response.getStatus());
                                        transactionDetail.put("TransactionId", response.getTxnid());
                                        transactionDetail.put("Amount", response.getAmount());
                                        transactionDetail.put("OrderNo", String.valueOf(orderNo));

                                        // The payment went through but the order was not saved.
                                        // The cart is kept, the button is re-enabled and this
                                        // screen closes.
                                        if (orderNo == -1) {

                                            String msg = "Thank you for shopping with us.\nYour payment has been succesfully processed.\n";
                                            if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty())
                                                msg += "but order failed to save,\n" + responseModel.getMessage() + " please try again later";
                                            else
                                                msg += "but order failed to save, please try again later";
                                            transactionDetail.put("Message", msg);
                                            checkoutButton.setEnabled(true);

                                            startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                                            ViewCartActivity.this.finish();

                                        } else {

                                            // A saved paid order clears the local cart before
                                            // moving to the result screen.
                                            transactionDetail.put("Message", "Thank you for shopping with us.\nYour payment has been succesfully processed.\nYour Order Submitted Succesfully");
                                            cartDatabase = new CartDatabase(ViewCartActivity.this);
                                            cartDatabase.clearCart();
                                            cartDatabase.close();

                                            if (progressHelper != null)
                                                progressHelper.dismiss();

                                            startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                                            ViewCartActivity.this.finish();

                                        }

                                    } else {
                                        // An unsaved cash order shows the server message, or a
                                        // generic retry text, and the user stays on the cart.
                                        if (orderNo == -1) {

                                            if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty()) {
                                                AppUtils.showAlert(ViewCartActivity.this, "Message", responseModel.getMessage(), false);
                                            } else
                                                AppUtils.showAlert(ViewCartActivity.this, "Message", "Please Try Again !!!", false);

                                            checkoutButton.setEnabled(true);
                                            return;
                                        }

                                        // A saved cash order clears the local cart and opens the
                                        // order detail screen with the returned number.
                                        Toast.makeText(ViewCartActivity.this, "Order Submitted Successfully", Toast.LENGTH_SHORT).show();

                                        cartDatabase = new CartDatabase(ViewCartActivity.this);
                                        cartDatabase.clearCart();
                                        cartDatabase.close();

                                        if (progressHelper != null)
                                            progressHelper.dismiss();

                                        startActivity(new Intent(ViewCartActivity.this, OrderDetailActivity.class).putExtra("OrderNo", Double.valueOf(orderNo).intValue()));
                                        ViewCartActivity.this.finish();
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
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Prepares the FAST online payment. It recomputes shipping and the payable amount, builds the
     * payment request from the ShippingInfo address and cart names, logs the payment start with
     * the server, and only on a successful log passes the form data on. The amount built here is
     * what onActivityResult later compares against.
     */
    public void navigateToBaseActivity(View view) {
        // The free-shipping waiver is recomputed from zero and applies only to FAST with payment
        // enabled. Unlike submitOrder, no cart line is changed.
        freeShippingSum = 0;
        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null)
            paymentEnabled = Boolean.valueOf(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());

        if (paymentEnabled && payMethod != null && !payMethod.isEmpty() && payMethod.equalsIgnoreCase("FAST")) {
            String minOrderAmount4FS = "", minOrderAmount4FScategory = "";

            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null) {
                minOrderAmount4FS = MyApplication.getInstance().getAppConfig().getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING();
                minOrderAmount4FScategory = MyApplication.getInstance().getAppConfig().getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();
            }

            if (minOrderAmount4FScategory != null && !minOrderAmount4FScategory.isEmpty()) {
                Gson gson = new Gson();
                Type list = new TypeToken<List<DiscountCategoryModel>>() {
                }.getType();

                freeShippingCategories = gson.fromJson(minOrderAmount4FScategory, list);
            }

            // As in refreshCart, each category reassigns shippingTotal, so the last listed
            // category decides the value.
            if (freeShippingCategories != null && freeShippingCategories.size() > 0) {
                for (DiscountCategoryModel discountCategory : freeShippingCategories) {
                    double amount = 0;
                    for (ProductModel products : cartProducts) {
                        if (discountCategory.getCategoryId() == products.getCategoryId()) {
                            if (userSession.getUserType().equalsIgnoreCase("DIST") || userSession.getUserType().equalsIgnoreCase("REG"))
                                amount += products.getTotalSaleprice();
                            else
                                amount += products.getTotalMrp();

                            freeShippingSum += products.getTotalShippingCharge();
                        }
                    }

                    if (amount >= discountCategory.getAmount()) {
                        shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                    } else {
                        freeShippingSum = 0;
                        shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                    }
                }
            }

            // Example: threshold "1500" and a customer MRP total of 1600 remove all per-line
            // shipping from the amount charged.
            if (minOrderAmount4FS != null && !minOrderAmount4FS.isEmpty()) {
                if (userSession.getUserType().equalsIgnoreCase("DIST") || userSession.getUserType().equalsIgnoreCase("REG")) {
                    if (cartTotal.getGRAND_TOTAL_SALEPRICE() >= Double.valueOf(minOrderAmount4FS)) {
                        shippingTotal = 0;
                    } else {
                        shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;

                    }
                } else {
                    if (cartTotal.getGRAND_TOTAL_MRP() >= Double.valueOf(minOrderAmount4FS)) {

                        shippingTotal = 0;
                    } else {
                        shippingTotal = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - freeShippingSum;
                    }
                }
            }
        }

        // As in submitOrder, only CUST switches to MRP.
        payableTotal = cartTotal.getGRAND_TOTAL_SALEPRICE();

        if (userSession.getUserType().equalsIgnoreCase("CUST"))
            payableTotal = cartTotal.getGRAND_TOTAL_MRP();

        // Same flat-charge rule as at submission, so the amount charged matches the order's
        // ShippingAmount.
        shippingCharges = getIntent().getDoubleExtra("ShippingCharges", 0);
        if (productTotal == 0 || productTotal >= minOrderAmount)
            shippingCharges = 0;

        if (getResources().getString(R.string.ApplyShippingChargesSlab) != null && getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")) {
            List<ProductModel> productsModelList = new ArrayList<>();
            // Same category summing used for slab charges.
            for (ProductModel products : cartProducts) {
                ProductModel productsModel = new ProductModel();

                productsModel.setCategoryId(products.getCategoryId());
                productsModel.setCategoryName(products.getCategoryName());

                if (productsModelList.size() > 0) {
                    boolean isAdd = false;
                    for (int i = 0; i < productsModelList.size() && isAdd == false; i++) {
                        ProductModel products2 = productsModelList.get(i);
                        if (products2.getCategoryId() != products.getCategoryId()) {

                            boolean ckhCat = false;
                            for (int ii = 0; ii < productsModelList.size(); ii++) {
                                ProductModel products3 = productsModelList.get(ii);
                                if (products3.getCategoryId() == products.getCategoryId()) {
                                    ckhCat = true;
                                    break;
                                }
                            }

                            if (ckhCat == false) {
                                if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                    productsModel.setTotalSaleprice(products.getTotalMrp());
                                    productsModel.setTotalBv(products.getTotalBv());
                                } else {
                                    productsModel.setTotalSaleprice(products.getTotalSaleprice());
                                    productsModel.setTotalBv(products.getTotalBv());
                                }

                                productsModelList.add(productsModel);
                                isAdd = true;
                                break;
                            }
                        } else {
                            if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                                productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalMrp());
                                productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                            } else {
                                productsModel.setTotalSaleprice(products2.getTotalSaleprice() + products.getTotalSaleprice());
                                productsModel.setTotalBv(products2.getTotalBv() + products.getTotalBv());
                            }

                            productsModelList.set(productsModelList.indexOf(products2), productsModel);
                        }
                    }
                } else {
                    if (userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")) {
                        productsModel.setTotalSaleprice(products.getTotalMrp());
                        productsModel.setTotalBv(products.getTotalBv());
                    } else {
                        productsModel.setTotalSaleprice(products.getTotalSaleprice());
                        productsModel.setTotalBv(products.getTotalBv());
                    }
                    productsModelList.add(productsModel);
                }
            }

            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB() != null) {
                String orderShippingChargesSlab = MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB();
                if (orderShippingChargesSlab != null && !orderShippingChargesSlab.isEmpty()) {
                    try {
                        if (productsModelList.size() > 0) {
                            Gson gson = new Gson();
                            Type categoryWiseShipModelList = new TypeToken<List<CatwiseShipModel>>() {
                            }.getType();
                            catShippingSlabs = gson.fromJson(orderShippingChargesSlab, categoryWiseShipModelList);

                            for (CatwiseShipModel catwiseShipModel : catShippingSlabs) {
                                for (int i = 0; i < productsModelList.size(); i++) {
                                    ProductModel product = productsModelList.get(i);
                                    ProductModel products = new ProductModel();
                                    products.setCategoryId(catwiseShipModel.getCategoryId());
                                    products.setCategoryName(catwiseShipModel.getCategoryName());

                                    if (product.getCategoryId() == catwiseShipModel.getCategoryId()) {
                                        // Here a category below its minimum only toasts. The
                                        // charge is still added and the payment still starts.
                                        if (product.getTotalSaleprice() < catwiseShipModel.getDefault().getMinOrder().intValue() && product.getTotalBv() > 0) {
                                            Toast.makeText(ViewCartActivity.this, "Minimum Order for " + product.getCategoryName() + " products is Rs. " + catwiseShipModel.getDefault().getMinOrder(), Toast.LENGTH_LONG).show();
                                        }

                                        for (String shLis : catwiseShipModel.getDefault().getShippingCharges()) {

                                            String[] strings = shLis.split("\\|");
                                            if (strings[0].toString().indexOf("-") > -1) {
                                                if (product.getTotalSaleprice() >= Double.valueOf(strings[0].split("\\-")[0]) && product.getTotalSaleprice() <= Double.valueOf(strings[0].split("\\-")[1])) {
                                                    shippingCharges += Double.valueOf(strings[1]);
                                                }
                                            } else if (strings[0].toString().indexOf(">") > -1) {
                                                if (product.getTotalSaleprice() > Double.valueOf(strings[0].split("\\>")[0])) {
                                                    shippingCharges += Double.valueOf(strings[1]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("CatShippingCharges", orderShippingChargesSlab);
                        AppHelper.reportBug(ViewCartActivity.this, ex);
                    }
                }
            }
        }

        // Requires the ShippingInfo extra and a loaded config. Without them the calls below throw
        // out of this method, which has no surrounding catch.
        ShippingAddressModel sampleAddressModel = getIntent().getParcelableExtra("ShippingInfo");

        merchantKey = MyApplication.getInstance().getAppConfig().getPAYMENT_MERCHANT_KEY();
        // The current time in milliseconds becomes the transaction id, for example
        // "1700000000000".
        String txnid = System.currentTimeMillis() + "";
        // The amount charged includes both shipping parts minus the discount, rounded. For
        // example, 50 + 2000 + 30 − 100 gives 1980.
        String amount = AppUtils.formatNumber(Math.round(shippingCharges + payableTotal + shippingTotal - discountAmount));
        String email = sampleAddressModel.getEmailId();
        String productName = "";
        // Product names are joined with commas and the last comma is dropped. This needs a
        // non-empty cart, because with no lines substring(0, -1) throws.
        for (ProductModel m : cartProducts) {
            productName += m.getProductName() + ",";
        }
        productName = productName.substring(0, productName.length() - 1);
        // Longer lists are cut to their first 99 characters. For example, a 120-character list
        // keeps 99.
        if (productName.length() > 100) {
            productName = productName.substring(0, 99);
        }

        // Names longer than 60 characters are cut to their first 59.
        String name = sampleAddressModel.getName().length() > 60 ? sampleAddressModel.getName().substring(0, 59) : sampleAddressModel.getName();

// Bharti Pay

        if (getResources().getString(R.string.BhartiPay) != null && getResources().getString(R.string.BhartiPay).equalsIgnoreCase("Y")) {

            // thisTesting is true exactly when the BhartiPayLive resource is "Y". The same flag
            // picks the branch below and is passed to F.
            boolean thisTesting = false;
            if (getResources().getString(R.string.BhartiPayLive) != null && getResources().getString(R.string.BhartiPayLive).equalsIgnoreCase("Y"))
                thisTesting = true;

            // The request object is kept in a field rather than a local, so onActivityResult can
            // compare the paid amount against it.
            paymentRequest = new b_2();

            paymentRequest.t("356");

            paymentRequest.u(sampleAddressModel.getCity());

            paymentRequest.v(email);

            paymentRequest.x(String.valueOf(sampleAddressModel.getMobile()));

            paymentRequest.y(String.valueOf(sampleAddressModel.getPincode()));

            // The live gateway takes the amount in paise
            if (thisTesting) {
                // Integer.valueOf accepts only whole-number text, so the formatted amount must be
                // plain digits. "1980" becomes "198000" in this branch and stays "1980" in the
                // other.
                paymentRequest.s(Integer.valueOf(amount) * 100 + "");
                paymentRequest.A(getResources().getString(R.string.MerchantName) + " Live");
                paymentRequest.w(getResources().getString(R.string.MerchantName) + " LIVE");
                // This branch takes its id and salt from the app config, while the other branch
                // uses string resources.
                paymentRequest.C(MyApplication.getInstance().getAppConfig().getBHARTI_PG_PAY_ID());
                paymentRequest.z(MyApplication.getInstance().getAppConfig().getBHARTI_PG_SALT());
            } else {
                paymentRequest.s(Integer.valueOf(amount) + "");
                paymentRequest.A(getResources().getString(R.string.MerchantName) + " Uat");
                paymentRequest.w(getResources().getString(R.string.MerchantName) + " UAT");
                paymentRequest.C(getResources().getString(R.string.BhartiPayId));
                paymentRequest.z(getResources().getString(R.string.BhartiPaySalt));
            }

            paymentRequest.B(String.valueOf(txnid));

            paymentRequest.D(productName);

            paymentRequest.E("SALE");

            paymentRequest.r(getResources().getString(R.string.app_name));

            paymentRequest.F(thisTesting);

            paymentRequest.q(R.color.primary_dark);

            // The form data is final so the log callback below can hand it on after the server
            // answers.
            final c_2 paymentFormData = new c_2();
            paymentFormData.c(paymentRequest);

            System.out.print("#######" + paymentFormData);

            // The server log records the formatted amount and the id read back through
            // paymentRequest.l().
            PaymentHashModel model = new PaymentHashModel();
            model.setAmount(amount);
            model.setTransactionId(paymentRequest.l());

            String jsonString = new Gson().toJson(model);

            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encrypt(ViewCartActivity.this, jsonString));

            try {

                if (!AppUtils.checkInternet(this, true)) {
                } else {
                    // The request continues only if the log reply has a check value that is not
                    // -1. Otherwise a toast reports the failure and nothing else happens.
                    new ApiCaller(ViewCartActivity.this, apiService.initiatePaymentLog(requestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {

                                ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                int rslt = responseModel.getCheck() == null ? -1 : Double.valueOf(responseModel.getCheck()).intValue();

                                if (rslt == -1) {
                                    Toast.makeText(ViewCartActivity.this, "Initiate Payment Log Failed", Toast.LENGTH_SHORT).show();
                                } else {
                                    c.c.d.b_2.a(ViewCartActivity.this, paymentFormData);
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

    /**
     * Turns results for request code 1011 into a MerchantResponseModel and the right next screen.
     * A captured payment whose rounded amount matches the request is submitted as an order; a
     * mismatch or failure is reported and shown. Cancellations are shown with the returned
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the BhartiPay resource is not "Y", only the superclass sees the result.
        if (getResources().getString(R.string.BhartiPay) != null && getResources().getString(R.string.BhartiPay).equalsIgnoreCase("Y")) {

            boolean thisTesting = false;
            if (getResources().getString(R.string.BhartiPayLive) != null && getResources().getString(R.string.BhartiPayLive).equalsIgnoreCase("Y"))
                thisTesting = true;

            // Success results need the pg_result parcel. Without it, an empty
            // PaymentResponseActivity is opened.
            if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {

                if (data != null && data.getExtras() != null && data.getParcelableExtra("pg_result") != null) {

                    d_2 bhartiPayResult = data.getParcelableExtra("pg_result");

                    if (bhartiPayResult != null) {
                        System.out.println(requestCode + ":>>>>>>>>>>>>>.." + resultCode + ":>>>>>>>>>>>>.." + bhartiPayResult.i());

                        // Each field of the returned parcel is copied into the model that
                        // submitOrder and the failure log send to the server.
                        MerchantResponseModel response = new MerchantResponseModel();
                        response.setStatus(bhartiPayResult.l());
                        response.setTxnid(bhartiPayResult.f());
                        response.setAddedon(bhartiPayResult.j());
                        response.setMode(bhartiPayResult.g());
                        response.setFirstname(bhartiPayResult.c());
                        response.setName_on_card(bhartiPayResult.c());
                        response.setHash(bhartiPayResult.e());
                        response.setEmail(bhartiPayResult.b());
                        response.setPhone(bhartiPayResult.d());
                        response.setProductinfo(bhartiPayResult.h());
                        response.setMihpayid(bhartiPayResult.m());

                        // When thisTesting is true the returned amount is divided by 100, so
                        // "198000" becomes "1980.0". Otherwise the text is kept as it is.
                        response.setAmount(thisTesting ? Double.valueOf(Double.valueOf(bhartiPayResult.a()) / 100).toString() : bhartiPayResult.a());
                        response.setNet_amount_debit(thisTesting ? Double.valueOf(Double.valueOf(bhartiPayResult.a()) / 100).toString() : bhartiPayResult.a());

                        // An empty status leads to no screen at all.
                        if (!response.getStatus().isEmpty()) {
                            HashMap<String, String> transactionDetail = new HashMap<>();
                            transactionDetail.put("PaymentStatus", response.getStatus());
                            transactionDetail.put("TransactionId", response.getTxnid());
                            transactionDetail.put("Amount", response.getAmount());

                            // Status comparisons ignore case. Both amounts are rounded before
                            // comparing, for example 1980.0 against 198000 / 100.
                            if (response.getStatus().equalsIgnoreCase("captured")) {

                                double amount = Double.valueOf(response.getAmount().trim());
                                double amt = thisTesting ? Double.valueOf(paymentRequest.c()) / 100 : Double.valueOf(paymentRequest.c());
                                // Only an exact match of the rounded amounts submits the order.
                                // Any difference is reported and shown as an invalid request, and
                                // no order is sent.
                                if (Double.compare(Math.round(amount), Math.round(amt)) == 0) {
                                    submitOrder(response);
                                } else {
                                    AppHelper.reportPaymentBug(ViewCartActivity.this, new Gson().toJson(response));
                                    transactionDetail.put("Message", "Thank you for shopping with us.\nInvalid Payment Request");

                                    startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                                }

                            } else if (response.getStatus().equalsIgnoreCase("failure")) {

                                // A failed payment is logged with the server, reported and shown
                                // with its error message.
                                logPaymentFailure(response);
                                AppHelper.reportPaymentBug(this, new Gson().toJson(response));

                                transactionDetail.put("Message", "Thank you for shopping with us.\n" + response.getError_Message());
                                startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                            } else {
                                // Any other status is shown with its error message but is neither
                                // logged nor submitted.
                                transactionDetail.put("Message", "Thank you for shopping with us.\n" + response.getError_Message());
                                startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class));
                }

            } else if (requestCode == 1011 && resultCode == Activity.RESULT_CANCELED) {

                if (data != null && data.getExtras() != null) {
                    // A missing cancel code reads as 0, and codes other than 1 and 2 show nothing.
                    int pgCancelCode = data.getIntExtra("pg_cancel_code", 0);

                    d_2 paymentObject = data.getParcelableExtra("pg_result");

                    // Code 1 shows the result screen only when a payment object came back.
                    if (pgCancelCode == 1) {

                        if (paymentObject != null) {

                            HashMap<String, String> transactionDetail = new HashMap<>();
                            transactionDetail.put("PaymentStatus", paymentObject.l());
                            transactionDetail.put("TransactionId", paymentObject.m());
                            // The amount is divided by 100 only when thisTesting is true and the
                            // text is present. "198000" becomes "1980.0".
                            transactionDetail.put("Amount", thisTesting && paymentObject.a() != null && !paymentObject.a().isEmpty() ? Double.valueOf(Double.valueOf(paymentObject.a()) / 100).toString() : paymentObject.a());
                            transactionDetail.put("Message", "Thank you for shopping with us.\n" + data.getStringExtra("pg_message"));

                            startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                        }
                    } else if (pgCancelCode == 2) {

                        // Code 2 always shows the result screen, and payment fields are added only
                        // when present.
                        HashMap<String, String> transactionDetail = new HashMap<>();
                        if (paymentObject != null) {
                            transactionDetail.put("PaymentStatus", paymentObject.l());
                            transactionDetail.put("TransactionId", paymentObject.m());
                            transactionDetail.put("Amount", thisTesting && paymentObject.a() != null && !paymentObject.a().isEmpty() ? Double.valueOf(Double.valueOf(paymentObject.a()) / 100).toString() : paymentObject.a());
                        }
                        transactionDetail.put("Message", "Thank you for shopping with us.\n" + data.getStringExtra("pg_message"));

                        startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class).putExtra("transactionDetail", transactionDetail));
                    }
                } else {

                    // A cancel with no extras opens an empty result screen.
                    startActivity(new Intent(ViewCartActivity.this, PaymentResponseActivity.class));
                }
            }
        }

        // The superclass always receives the result, whichever branch ran above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
