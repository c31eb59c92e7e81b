/*
 * Lets the user pick a payment option for an order, then passes that choice to the next screen.
 * onCreate reads three enable flags from the app config. When the ApplyShippingChargesSlab string
 * is "Y", it totals the cart per category and checks each total against that category's slab,
 * which can clear flags and block the order. Only buttons whose flag survives are shown, and the
 * first visible one is pre-checked. The Next listener then maps the checked id to a PayMethod code
 * and picks the next activity.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.callback.BaseActivity;
import app.cart.storage.CartDatabase;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.order.CatwiseShipModel;
import com.ralbevan.model.order.ShippingAddressModel;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class DeliveryTypeActivity extends BaseActivity {
    public RadioGroup deliveryTypeGroup;
    public RadioButton fastDeliveryButton;
    public RadioButton codButton;
    public RadioButton codDirectButton;
    public MaterialButton nextButton;
    public String payMethod;

    public ArrayList<ShippingAddressModel> shippingAddresses = new ArrayList<>();

    /**
     * Each option starts disabled and only a config value turns it on; the slab check afterwards
     * can only turn it off again.
     */
    public boolean PAY_GATEWAY_ENABLED = false;
    public boolean COD_ENABLED = false;
    public boolean COD_DIRECT_ENABLED = false;
    /**
     * Cleared when any category total is below its slab minimum; while false the Next button does
     * nothing, so the toast from onCreate is the only feedback.
     */
    public boolean MinOrderCheck = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_delivery_type);
            // Empty when the caller sent no PayMethod; the click handler overwrites it before it
            // is passed on.
            payMethod = getIntent().hasExtra("PayMethod") ? getIntent().getStringExtra("PayMethod") : "";

            deliveryTypeGroup = findViewById(R.id.rg_delivery_type);
            fastDeliveryButton = findViewById(R.id.fastdevliery);
            codButton = findViewById(R.id.cashondelivery);
            codDirectButton = findViewById(R.id.cashondeliverydirect);
            nextButton = findViewById(R.id.btn_next);

            // Boolean.parseBoolean is true only for "true" in any letter case, so a missing
            // config, a null value or any other text leaves the option hidden.
            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID() != null) {
                PAY_GATEWAY_ENABLED = Boolean.parseBoolean(MyApplication.getInstance().getAppConfig().getPAYMENT_ENABLED_ON_ANDROID());
            }
            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID() != null) {
                COD_ENABLED = Boolean.parseBoolean(MyApplication.getInstance().getAppConfig().getORDER_COD_ENABLED_ON_ANDROID());
            }
            if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null) {
                COD_DIRECT_ENABLED = Boolean.parseBoolean(MyApplication.getInstance().getAppConfig().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());
            }




            /*//---- Start min order logic -----*/
            ArrayList<ProductModel> cartArrayList = new ArrayList<>();
            // One entry per category with summed price and TotalBv, e.g. products of 300 and 200
            // in category 5 plus 100 in category 7 give {5: 500, 7: 100}.
            ArrayList<ProductModel> CategoryOnlySMOrder = new ArrayList<>();
            CartDatabase cartDatabase = new CartDatabase(DeliveryTypeActivity.this);
            // The cart is read once and the database closed at once; everything below works on
            // this in-memory list.
            cartArrayList = cartDatabase.loadProducts();
            cartDatabase.close();
            SessionManager sessionManager = new SessionManager(DeliveryTypeActivity.this);
            /*//---- Calculate total cart by category -----*/
            if (getResources().getString(R.string.ApplyShippingChargesSlab) != null &&
                    getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")) {
                for (ProductModel product : cartArrayList) {
                    ProductModel cartFscSm = new ProductModel();
                    cartFscSm.setCategoryId(product.getCategoryId());
                    cartFscSm.setCategoryName(product.getCategoryName());
                    // Entries are replaced rather than edited: cartFscSm is a fresh object
                    // carrying the old entry's sums plus this product's, stored back at the old
                    // entry's index.
                    if (CategoryOnlySMOrder.size() > 0) {
                        boolean flag = false;
                        // flag stops the scan once a new entry has been appended, so the appended
                        // entry is not reached and counted again in the same pass.
                        for (int i = 0; i < CategoryOnlySMOrder.size() && !flag; i++) {
                            ProductModel categoryFscSm = CategoryOnlySMOrder.get(i);
                            // On a match the sum is stored but the scan goes on; later entries
                            // take the else branch, where the full search finds this category and
                            // adds nothing.
                            if (categoryFscSm.getCategoryId() == product.getCategoryId()) {
                                // A non-empty user type other than CUST is totalled at sale price;
                                // an empty type or CUST is totalled at MRP, though both land in
                                // TotalSaleprice.
                                if (!sessionManager.getUserType().equalsIgnoreCase("") && !sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                    cartFscSm.setTotalSaleprice(categoryFscSm.getTotalSaleprice() + product.getTotalSaleprice());
                                    cartFscSm.setTotalBv(categoryFscSm.getTotalBv() + product.getTotalBv());
                                    CategoryOnlySMOrder.set(CategoryOnlySMOrder.indexOf(categoryFscSm), cartFscSm);
                                } else {
                                    cartFscSm.setTotalSaleprice(categoryFscSm.getTotalSaleprice() + product.getTotalMrp());
                                    cartFscSm.setTotalBv(categoryFscSm.getTotalBv() + product.getTotalBv());
                                    CategoryOnlySMOrder.set(CategoryOnlySMOrder.indexOf(categoryFscSm), cartFscSm);
                                }
                            } else {
                                // The current entry is another category, so the whole list is
                                // searched and the product's category is appended only if no entry
                                // has it yet.
                                boolean tmp = false;
                                for (int j = 0; j < CategoryOnlySMOrder.size(); j++) {
                                    if (CategoryOnlySMOrder.get(j).getCategoryId() == product.getCategoryId()) {
                                        tmp = true;
                                    }
                                }
                                if (!tmp) {
                                    if (!sessionManager.getUserType().equalsIgnoreCase("") && !sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                        cartFscSm.setTotalSaleprice(product.getTotalSaleprice());
                                        cartFscSm.setTotalBv(product.getTotalBv());
                                    } else {
                                        cartFscSm.setTotalSaleprice(product.getTotalMrp());
                                        cartFscSm.setTotalBv(product.getTotalBv());
                                    }
                                    CategoryOnlySMOrder.add(cartFscSm);
                                    flag = true;
                                }
                            }
                        }
                    } else {
                        if (!sessionManager.getUserType().equalsIgnoreCase("") && !sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                            cartFscSm.setTotalSaleprice(product.getTotalSaleprice());
                            cartFscSm.setTotalBv(product.getTotalBv());
                        } else {
                            cartFscSm.setTotalSaleprice(product.getTotalMrp());
                            cartFscSm.setTotalBv(product.getTotalBv());
                        }
                        CategoryOnlySMOrder.add(cartFscSm);
                    }
                }
                // The slab config is a JSON list of CatwiseShipModel giving per category a default
                // minimum order and allowed payment codes; nothing is checked when it is absent or
                // empty or the cart is empty.
                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB() != null) {
                    String CATEGORY_DATA = MyApplication.getInstance().getAppConfig().getORDER_SHIPPING_CHARGES_SLAB();
                    if (CATEGORY_DATA != null && !CATEGORY_DATA.isEmpty()) {
                        if (CategoryOnlySMOrder.size() > 0) {
                            try {
                                Gson gson = new Gson();
                                List<CatwiseShipModel> catwiseShipModelArrayList = gson.fromJson(CATEGORY_DATA, new TypeToken<List<CatwiseShipModel>>() {
                                }.getType());
                                for (CatwiseShipModel catwiseShipModel : catwiseShipModelArrayList) {
                                    for (int i = 0; i < CategoryOnlySMOrder.size(); i++) {
                                        ProductModel categorySMOnly = CategoryOnlySMOrder.get(i);
                                        ProductModel categorySm = new ProductModel();
                                        categorySm.setCategoryId(catwiseShipModel.getCategoryId());
                                        categorySm.setCategoryName(catwiseShipModel.getCategoryName());
                                        if (categorySMOnly.getCategoryId() == catwiseShipModel.getCategoryId()) {
                                            // Only a total strictly below the minimum blocks, e.g.
                                            // minimum 500 with total 499 shows the toast, while
                                            // exactly 500 passes; each failing category gets its
                                            // own toast.
                                            if (categorySMOnly.getTotalSaleprice() < catwiseShipModel.getDefault().getMinOrder().intValue()) {
                                                Toast.makeText(DeliveryTypeActivity.this, "Minimum Order for " + categorySMOnly.getCategoryName() + " products is Rs. " + catwiseShipModel.getDefault().getMinOrder(), Toast.LENGTH_LONG).show();
                                                MinOrderCheck = false;
                                            }
                                            List<String> PayMedthod = catwiseShipModel.getDefault().getPaymentMethod();
                                            // Y keeps the gateway, C keeps direct COD and N keeps
                                            // COD. Each is ANDed with the current flag, so with
                                            // several categories an option survives only if every
                                            // matching slab lists it, e.g. slabs [Y,N] and [N]
                                            // leave only COD.
                                            PAY_GATEWAY_ENABLED = PayMedthod.contains("Y") && PAY_GATEWAY_ENABLED;
                                            COD_DIRECT_ENABLED = PayMedthod.contains("C") && COD_DIRECT_ENABLED;
                                            COD_ENABLED = PayMedthod.contains("N") && COD_ENABLED;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or data error is reported and the remaining slabs
                                // skipped; flags and MinOrderCheck keep what the slabs checked so
                                // far set.
                                AppHelper.reportBug(this, e);
                            }
                        }
                    }
                }
            }
                /*//---- Hide pay switch if disable -----*/
            if (PAY_GATEWAY_ENABLED)
                fastDeliveryButton.setVisibility(View.VISIBLE);
            else
                fastDeliveryButton.setVisibility(View.GONE);
            if (COD_ENABLED)
                codButton.setVisibility(View.VISIBLE);
            else
                codButton.setVisibility(View.GONE);
            if (COD_DIRECT_ENABLED)
                codDirectButton.setVisibility(View.VISIBLE);
            else
                codDirectButton.setVisibility(View.GONE);
            /*//---- Select first visible switch-----*/
            for (int i = 0; i < deliveryTypeGroup.getChildCount(); i++) {
                // Every child of the group is cast to RadioButton; the first visible one in layout
                // order becomes the default, and if all three are hidden none is checked.
                RadioButton checkBox = (RadioButton) deliveryTypeGroup.getChildAt(i);
                if (checkBox.getVisibility() == View.VISIBLE) {
                    checkBox.setChecked(true);
                    deliveryTypeGroup.check(checkBox.getId());
                    break;
                }
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any id other than the two named options maps to "COD". With nothing
                    // checked (-1), the click does nothing.
                    int selectedId = deliveryTypeGroup.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        return;
                    }
                    if (selectedId == R.id.fastdevliery) {
                        payMethod = "FAST";
                    } else if (selectedId == R.id.cashondeliverydirect) {
                        payMethod = "CODD";
                    } else {
                        payMethod = "COD";
                    }
                    if (MinOrderCheck) {
                        // With a ShippingAddressList extra the flow goes to
                        // ShippingAddressListActivity carrying that list; without it, straight to
                        // CheckoutActivity.
                        if (getIntent().hasExtra("ShippingAddressList")) {
                            /*//---- Get address container data -----*/
                            shippingAddresses = getIntent().getParcelableArrayListExtra("ShippingAddressList");
                            // A null or empty address list leaves the user on this screen with no
                            // message.
                            if (shippingAddresses != null && shippingAddresses.size() > 0) {
                                DeliveryTypeActivity.this.startActivity(new Intent(DeliveryTypeActivity.this, ShippingAddressListActivity.class)
                                        .putExtra("PayMethod", payMethod)
                                        .putParcelableArrayListExtra("ShippingAddressList", shippingAddresses));
                            }
                        } else {
                            DeliveryTypeActivity.this.startActivity(new Intent(DeliveryTypeActivity.this, CheckoutActivity.class)
                                    .putExtra("PayMethod", payMethod));
                        }
                    }
                }
            });

        } catch (Exception e) {
            // A failure during setup is reported and the screen stays as far as it got, e.g.
            // buttons may be shown with no Next listener attached.
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}
