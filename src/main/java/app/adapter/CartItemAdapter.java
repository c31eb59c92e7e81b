/*
 * Feeds a list of ProductModel rows into an Android ListView and edits them in place for several
 * host screens, choosing behaviour by the host context's simple class name. getView binds prices
 * by user type, stock state, selected attribute variant, dispatch details and image, then wires
 * row buttons. Update and delete open dialogs: without a logged-in session they change
 * CartDatabase and the in-memory CartTotal directly; with one they call the API first and, on
 * success, rebuild the local cart from the server's cart list. The products list, cartTotal and
 * the holder field are shared between getView and these callbacks.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.activity.OrderCancelActivity;
import com.ralbevan.activity.OrderReturnActivity;
import com.ralbevan.activity.ProductDetailActivity;
import com.ralbevan.activity.ViewCartActivity;
import com.ralbevan.activity.ViewReturnActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.order.CartTotal;
import com.ralbevan.model.order.LimitedProductModel;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import app.cart.storage.CartDatabase;

/**
 * Adapter for cart and order item rows. It has no fixed screen: every branch that differs between
 * cart, checkout, order detail, cancel, return and view-return screens compares
 * context.getClass().getSimpleName() with a literal name, so renaming a host activity silently
 * changes which branch runs. Several paths cast context to AppCompatActivity, Activity,
 * ViewCartActivity or OrderReturnActivity, so the adapter can only be hosted by a matching
 * activity for the flows that reach those casts.
 */
public class CartItemAdapter extends BaseAdapter {

    /**
     * Host activity passed to the constructor. Besides inflating views and opening dialogs, it
     * supplies the intent extras "from" and "PayMethod" read in getView and the dialogs, and its
     * class name selects every screen-specific branch. A cast to the wrong activity type inside a
     * click handler throws ClassCastException, which the surrounding catch blocks pass to
     * AppHelper.reportBug.
     */
    public Context context;
    /**
     * Reassigned on every getView call, so at any moment it refers to the ViewHolder of the row
     * bound most recently. The quantity dialog's handlers read holder.qty when the user taps a
     * choice, so they write to whatever row that field points at then, not to a holder captured
     * with the clicked product.
     */
    public ViewHolder holder;
    /**
     * Running grand totals for MRP, sale price, BV and shipping, shared with the host. It stays
     * null with the two-argument constructor. The quantity and delete handlers read and rewrite it
     * only when the host intent's "from" extra equals "CheckoutActivity", adjusting it by the
     * difference between the old and new line totals rather than summing the list again.
     */
    public CartTotal cartTotal;
    /**
     * Same list reference the caller passed in, not a copy. getCount and getItem read it, the
     * checkbox handler writes checked flags into it, the logged-out and logged-in delete paths
     * remove from it when launched from checkout, and the cancel and return buttons pass it whole
     * as an intent extra.
     */
    public ArrayList<ProductModel> products;


    /**
     * Opens a single-choice list of allowed quantities for one cart row. The range runs from min
     * to max as computed below; tapping a choice applies it at once and closes the dialog. Worked
     * example: minCartQty 0, maxCartQty 5, balance 3, current qty 2 gives min 1, max 5 then capped
     * to 3, options "1","2","3", and the preselected index 2 - max(1,0) = 1, which is "2".
     */
    public void showQuantityDialog(final ProductModel product) {


        // Create an instance of AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Set the dialog title
        builder.setTitle("Select Quantity");

        // Index of the current quantity within the option array, because the array starts at the
        // lower bound rather than at 1. Example: qty 4 with minCartQty 2 gives 4 - 2 = 2, which is
        // the third option, "4". With minCartQty 0 the Math.max makes the base 1, matching the
        // default min below.
        final int selectedQtyPosition = product.getQty() - Math.max(1, product.getMinCartQty());

        // Lower bound defaults to 1 and is raised to the product's min cart quantity only when
        // that is positive, so zero or negative values from the model mean no minimum.
        int min = 1;
        if (product.getMinCartQty() > 0) {
            min = product.getMinCartQty();
        }

        // The upper bound defaults to the current quantity. The product's max cart quantity
        // replaces it when it is positive.
        int max = product.getQty();
        if (product.getMaxCartQty() > 0) {
            max = product.getMaxCartQty();
        }

        // Stock balance caps the upper bound when it is a positive number below the current max.
        // Example: maxCartQty 10 and balance 4 give max 4. A null or zero balance leaves max
        // unchanged, so sold-out items still get the full range here.
        if (product.getBalance() != null && product.getBalance() > 0) {
            if (product.getBalance().intValue() < max) {
                max = product.getBalance().intValue();
            }
        }

        // On the return screen an item flagged returnable ("Y") is limited to its ordered
        // quantity, overriding both the max cart quantity and the balance cap above, so a user can
        // return at most what was bought.
        if (context.getClass().getSimpleName().equalsIgnoreCase("OrderReturnActivity")) {
            if (product.getItemReturn() != null && product.getItemReturn().equalsIgnoreCase("Y")) {
                max = product.getQty();
            }
        }

        // Create an array of quantity options
        String[] quantityOptions = new String[max + 1 - min];
        // Fills the options in ascending order so option index equals quantity minus min; the
        // click handler relies on this when it reads the tapped string back as a number.
        for (int i = min, index = 0; i <= max; i++, index++) {
            quantityOptions[index] = String.valueOf(i);
        }

        // Set the list of quantity options for the dialog
        builder.setSingleChoiceItems(quantityOptions, selectedQtyPosition, new DialogInterface.OnClickListener() {
            // Runs as soon as a row is tapped; there is no separate confirm step. Every path
            // through it ends with dialog.dismiss, including the asynchronous logged-in path,
            // where the server call is only started here and its result arrives after the dialog
            // has closed.
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // User selected a quantity
                int selectedQuantity = Integer.valueOf(quantityOptions[which].toString());

                // On the return screen the tapped value is not stored by this adapter; the host's
                // onResume is called so it can redraw its own state.
                if (context.getClass().getSimpleName().equalsIgnoreCase("OrderReturnActivity")) {
                    ((OrderReturnActivity) context).onResume();

                } else {
                    // A logged-out session keeps the cart only on the device, so the new quantity
                    // is applied at once to the model, the row text, CartDatabase and, for
                    // checkout, the grand totals, without any network call.
                    final SessionManager sessionManager = new SessionManager(context);

                    if (!sessionManager.isLoggedIn()) {

                        // Line totals are read before the model is overwritten so the grand totals
                        // can be shifted by the difference. Example: old totalMrp 200 (2 × 100),
                        // new qty 3 gives 300; a grand MRP of 1000 becomes 1000 - 200 + 300 =
                        // 1100.
                        final double totalMrp = product.getTotalMrp();
                        final double totalSaleprice = product.getTotalSaleprice();
                        final double totalBv = product.getTotalBv();
                        final double totalShippingCharge = product.getTotalShippingCharge();

                        // The row shows the bare number here without the "Qty: " prefix that
                        // getView writes; the onResume call at the end of this branch lets the
                        // host redraw the list, which rebinds the text.
                        holder.qty.setText(String.valueOf(selectedQuantity));

                        product.setQty(selectedQuantity);

                        // Line totals are unit prices times the chosen quantity. For "DIST" or
                        // "REG" users with a positive offer price, the offer price replaces the
                        // sale price. Example: salePrice 90, offerPrice 80, qty 3 for a "REG" user
                        // gives 240 instead of 270.
                        double amount = selectedQuantity * product.getMrp();
                        double saleprice = selectedQuantity * product.getSalePrice();
                        if ((sessionManager.getUserType().equalsIgnoreCase("DIST") || sessionManager.getUserType().equalsIgnoreCase("REG")) && product.getOfferPrice() > 0) {
                            saleprice = selectedQuantity * product.getOfferPrice();
                        }

                        double totalBV = selectedQuantity * product.getBv();
                        // totalShippingCharge is not recomputed in this branch, so in the
                        // grand-total update below the shipping term subtracts and adds back the
                        // same value and the grand shipping charge does not change.
                        double shippingCharge = product.getShippingCharge();

                        product.setTotalMrp(amount);
                        product.setTotalSaleprice(saleprice);
                        product.setTotalBv(totalBV);

                        // The changed model is written back through CartDatabase.updateProduct; a
                        // new database helper is opened and closed for each change rather than
                        // kept open by the adapter.
                        CartDatabase database = new CartDatabase(context);
                        database.updateProduct(product);
                        database.close();

                        // Update CartTotal
                        String order = ((androidx.appcompat.app.AppCompatActivity) context).getIntent().getStringExtra("from");
                        // Grand totals are adjusted only for a host launched with "from" equal to
                        // "CheckoutActivity"; other hosts leave cartTotal untouched, which is what
                        // lets the two-argument constructor leave it null. The string is read
                        // before hasExtra, but it is only dereferenced after hasExtra confirms it
                        // is present.
                        if (((androidx.appcompat.app.AppCompatActivity) context).getIntent().hasExtra("from")) {
                            if (order.equalsIgnoreCase("CheckoutActivity")) {
                                double GRAND_TOTAL_MRP = cartTotal.getGRAND_TOTAL_MRP() - totalMrp + product.getTotalMrp();
                                double GRAND_TOTAL_SALEPRICE = cartTotal.getGRAND_TOTAL_SALEPRICE() - totalSaleprice + product.getTotalSaleprice();
                                double GRAND_TOTAL_BV = cartTotal.getGRAND_TOTAL_BV() - totalBv + product.getTotalBv();
                                double GRAND_TOTAL_SHIPPINGCHARGE = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - totalShippingCharge + product.getTotalShippingCharge();

                                cartTotal.setGRAND_TOTAL_MRP(GRAND_TOTAL_MRP);
                                cartTotal.setGRAND_TOTAL_SALEPRICE(GRAND_TOTAL_SALEPRICE);
                                cartTotal.setGRAND_TOTAL_BV(GRAND_TOTAL_BV);
                                cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(GRAND_TOTAL_SHIPPINGCHARGE);

                            }
                        }

                        ((ViewCartActivity) context).onResume();

                    } else {

                        // objproduct is the same object as product, not a copy. The new quantity
                        // is set only while the request is serialised and then put back, so the
                        // row's model changes only after the server accepts the update.
                        final ProductModel objproduct = product;
                        final int previousQty = objproduct.getQty();
                        objproduct.setQty(selectedQuantity);
                        String request = new Gson().toJson(objproduct);
                        objproduct.setQty(previousQty);
                        final ApiRequestModel apiRequestModel = new ApiRequestModel();
                        // The JSON carries the new quantity, as set just above, and is encrypted
                        // with AppUtils.encrypt before being wrapped in ApiRequestModel for the
                        // editCartItem call.
                        apiRequestModel.setRequest(AppUtils.encrypt(context, request));

                        try {

                            // With no connection nothing is sent, the model keeps its old
                            // quantity, and the dialog still closes.
                            if (AppUtils.checkInternet(context, true)) {

                                // ApiCaller runs the editCartItem request and hands the raw
                                // response string to handleResult; nothing in this method waits
                                // for it, so the dialog is already dismissed when the result
                                // arrives.
                                new ApiCaller(context, AppHelper.getApiService(context).editCartItem(apiRequestModel), new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String result) {
                                        try {

                                            // Success is the response's "check" string parsed by
                                            // Boolean.valueOf, so only "true" in any letter case
                                            // counts; a null check or any other text is treated as
                                            // failure and goes to the message toast below.
                                            ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                            boolean isSuccess = responseModel.getCheck() != null ? Boolean.valueOf(responseModel.getCheck()) : false;

                                            if (isSuccess) {
                                                // These still hold the pre-update line totals,
                                                // because the model was not changed before the request.
                                                // The grand-total adjustment below subtracts them
                                                // and adds the recomputed ones.
                                                final double totalMrp = product.getTotalMrp();
                                                // These reads happen after the server has accepted
                                                // the change but before the model is touched, so
                                                // they still hold the line totals for the old
                                                // quantity.
                                                final double totalSaleprice = product.getTotalSaleprice();
                                                final double totalBv = product.getTotalBv();
                                                final double totalShippingCharge = product.getTotalShippingCharge();

                                                // From here the update mirrors the logged-out
                                                // branch: row text, quantity, recomputed MRP, sale
                                                // price (offer price for "DIST" or "REG" when
                                                // positive) and BV totals, then
                                                // CartDatabase.updateProduct. Shipping totals are
                                                // again left as they were.
                                                holder.qty.setText(String.valueOf(selectedQuantity));

                                                product.setQty(selectedQuantity);

                                                double amount = selectedQuantity * product.getMrp();
                                                double saleprice = selectedQuantity * product.getSalePrice();
                                                final SessionManager sessionManager = new SessionManager(context);
                                                if ((sessionManager.getUserType().equalsIgnoreCase("DIST") || sessionManager.getUserType().equalsIgnoreCase("REG")) && product.getOfferPrice() > 0) {
                                                    saleprice = selectedQuantity * product.getOfferPrice();
                                                }

                                                double totalBV = selectedQuantity * product.getBv();
                                                double shippingCharge = product.getShippingCharge();

                                                product.setTotalMrp(amount);
                                                product.setTotalSaleprice(saleprice);
                                                product.setTotalBv(totalBV);

                                                CartDatabase database = new CartDatabase(context);
                                                database.updateProduct(product);
                                                database.close();

                                                // Update CartTotal
                                                String order = ((androidx.appcompat.app.AppCompatActivity) context).getIntent().getStringExtra("from");
                                                // Same checkout-only grand-total shift as the
                                                // logged-out path: each total loses the old line
                                                // value and gains the new one, so totals stay
                                                // consistent without summing the whole list.
                                                if (((androidx.appcompat.app.AppCompatActivity) context).getIntent().hasExtra("from")) {
                                                    if (order.equalsIgnoreCase("CheckoutActivity")) {
                                                        double GRAND_TOTAL_MRP = cartTotal.getGRAND_TOTAL_MRP() - totalMrp + product.getTotalMrp();
                                                        double GRAND_TOTAL_SALEPRICE = cartTotal.getGRAND_TOTAL_SALEPRICE() - totalSaleprice + product.getTotalSaleprice();
                                                        double GRAND_TOTAL_BV = cartTotal.getGRAND_TOTAL_BV() - totalBv + product.getTotalBv();
                                                        double GRAND_TOTAL_SHIPPINGCHARGE = cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE() - totalShippingCharge + product.getTotalShippingCharge();

                                                        cartTotal.setGRAND_TOTAL_MRP(GRAND_TOTAL_MRP);
                                                        cartTotal.setGRAND_TOTAL_SALEPRICE(GRAND_TOTAL_SALEPRICE);
                                                        cartTotal.setGRAND_TOTAL_BV(GRAND_TOTAL_BV);
                                                        cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(GRAND_TOTAL_SHIPPINGCHARGE);

                                                    }
                                                }

                                                // Reload cart , if user is logged in
                                                if (sessionManager.isLoggedIn()) {
                                                    // This branch is only reached with a logged-in
                                                    // session, so the reload always starts when there is
                                                    // a connection. It replaces the local cart with the
                                                    // server's cart list so local rows match what the
                                                    // server now holds, then asks the host to redraw.
                                                    try {

                                                        if (AppUtils.checkInternet(context, true)) {

                                                            // The reload is a second asynchronous request. The
                                                            // limited-product check and the onResume call that
                                                            // follow it in this handler run before the reload
                                                            // finishes, and the reload's own callback calls
                                                            // onResume again once the database has been rebuilt.
                                                            new ApiCaller(context, AppHelper.getApiService(context).getCartItemsList(), new ApiCaller.ResultListener() {
                                                                @Override
                                                                public void handleResult(String result) {
                                                                    try {

                                                                        ArrayList<ProductModel> products = new ArrayList<>();
                                                                        // The local variable shadows the adapter's products
                                                                        // field; this callback only rebuilds CartDatabase
                                                                        // from it and does not replace the list the adapter
                                                                        // displays.
                                                                        products = new Gson().fromJson(result, ProductListModel.class).getProductList();

                                                                        CartDatabase database = new CartDatabase(context);
                                                                        try {
                                                                        // The cart table is cleared before insertion, so the
                                                                        // database ends up holding only the server's items.
                                                                        // The finally block closes the helper even when
                                                                        // parsing or insertion throws; the exception then
                                                                        // reaches the catch below, which reports it and
                                                                        // skips onResume.
                                                                        database.clearCart();
                                                                        if (products != null && products.size() > 0) {

                                                                            for (ProductModel objProduct : products) {

                                                                                // Server items arrive with flat attribute and
                                                                                // variant fields. Each is given orderLog "Y" and a
                                                                                // one-element attribute list holding one variant
                                                                                // marked selected, the shape getView's attribute
                                                                                // loop reads. The variants string goes through
                                                                                // Double.valueOf then intValue, so "12.0" becomes
                                                                                // 12; a non-numeric value throws
                                                                                // NumberFormatException into the catch below.
                                                                                objProduct.setOrderLog("Y");
                                                                                ProductAttribute objProductAttribute = new ProductAttribute();
                                                                                objProductAttribute.setAttributeId(objProduct.getAttributeId());
                                                                                objProductAttribute.setAttributeName(objProduct.getAttributeName());
                                                                                objProductAttribute.setVariantId(Double.valueOf(objProduct.getVariants()).intValue());
                                                                                objProductAttribute.setVariantName(objProduct.getVariantName());

                                                                                ProductVariant objProductVariant = new ProductVariant();
                                                                                objProductVariant.setVariantId(Double.valueOf(objProduct.getVariants()).intValue());
                                                                                objProductVariant.setVariantName(objProduct.getVariantName());
                                                                                objProductVariant.setSelected(1);

                                                                                ArrayList<ProductVariant> productVariants = new ArrayList<>();
                                                                                productVariants.add(objProductVariant);

                                                                                objProductAttribute.setVariants(productVariants);

                                                                                ArrayList<ProductAttribute> objProductAttributes = new ArrayList<>();
                                                                                objProductAttributes.add(objProductAttribute);

                                                                                objProduct.setAttributeList(objProductAttributes);

                                                                                database.insertProduct(objProduct);
                                                                            }
                                                                        }

                                                                        } finally {
                                                                            database.close();
                                                                        }

                                                                        ((ViewCartActivity) context).onResume();


                                                                    } catch (Exception e) {
                                                                        // Any failure while parsing the cart list or
                                                                        // rebuilding the database is passed to
                                                                        // AppHelper.reportBug and the host is not refreshed
                                                                        // from this callback.
                                                                        AppHelper.reportBug(context.getApplicationContext(), e);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception ex) {
                                                        AppHelper.reportBug(context.getApplicationContext(), ex);
                                                    }
                                                }


                                                // Check the minimum order amount of limited products
                                                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT() != null) {
                                                    Boolean isAllow = true;
                                                    String order_LIMITED_PRODUCT = MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT();
                                                    ArrayList<ProductModel> unfilteredProduct = new ArrayList<>();

                                                    for (ProductModel unFilteredModel : products) {

                                                        ProductModel currentFilteredProduct = new ProductModel();
                                                        currentFilteredProduct.setOldItemCode(unFilteredModel.getOldItemCode());

                                                        // For each product the existing groups are scanned.
                                                        // A group with the same code is replaced by a new
                                                        // model holding the summed amount and BV. A group
                                                        // with a different code triggers a search of all
                                                        // groups, and a new group is appended only when none
                                                        // has this code; isExist then stops further appends
                                                        // for the same product.
                                                        if (unfilteredProduct.size() > 0) {
                                                            boolean isExist = false;
                                                            for (int i = 0; i < unfilteredProduct.size(); i++) {
                                                                if (isExist == false) {
                                                                    ProductModel unfiltered = unfilteredProduct.get(i);
                                                                    if (unfiltered.getOldItemCode() != unFilteredModel.getOldItemCode()) {
                                                                        boolean isContains = false;
                                                                        for (int iCount = 0; iCount < unfilteredProduct.size(); iCount++) {
                                                                            ProductModel productCurrent = unfilteredProduct.get(iCount);
                                                                            if (productCurrent.getOldItemCode() == unFilteredModel.getOldItemCode()) {
                                                                                isContains = true;
                                                                                break;
                                                                            }

                                                                        }
                                                                        if (isContains == false) {
                                                                            if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalMrp());
                                                                            } else {
                                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalSaleprice());
                                                                            }
                                                                            unfilteredProduct.add(currentFilteredProduct);
                                                                            isExist = true;
                                                                        }
                                                                    } else {
                                                                        if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                            currentFilteredProduct.setTotalSaleprice(unfiltered.getTotalSaleprice() + unFilteredModel.getTotalMrp());
                                                                            currentFilteredProduct.setTotalBv(unfiltered.getTotalBv() + unFilteredModel.getTotalBv());
                                                                            unfilteredProduct.set(unfilteredProduct.indexOf(unfiltered), currentFilteredProduct);
                                                                        } else {
                                                                            currentFilteredProduct.setTotalSaleprice(unfiltered.getTotalSaleprice() + unFilteredModel.getTotalSaleprice());
                                                                            currentFilteredProduct.setTotalBv(unfiltered.getTotalBv() + unFilteredModel.getTotalBv());
                                                                            unfilteredProduct.set(unfilteredProduct.indexOf(unfiltered), currentFilteredProduct);

                                                                        }

                                                                    }
                                                                }
                                                            }
                                                        } else {

                                                            if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalMrp());
                                                            } else {
                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalSaleprice());
                                                            }
                                                            unfilteredProduct.add(currentFilteredProduct);
                                                        }


                                                    }


                                                    // Validation needs both a non-empty config string
                                                    // and at least one group; with an empty products
                                                    // list nothing is grouped and the check is skipped.
                                                    if (order_LIMITED_PRODUCT != null && !order_LIMITED_PRODUCT.isEmpty() && unfilteredProduct.size() > 0) {

                                                        try {

                                                            Type listType = new TypeToken<List<LimitedProductModel>>() {
                                                            }.getType();
                                                            // The config string is parsed as a JSON array of
                                                            // LimitedProductModel with Gson's TypeToken, since a
                                                            // generic list type cannot be passed as a plain
                                                            // class.
                                                            List<LimitedProductModel> orderLimitedQty = new Gson().fromJson(order_LIMITED_PRODUCT, listType);

                                                            // A rule applies only when its productId is in the
                                                            // cart; CartQty is then that item's quantity. Each
                                                            // group with the rule's old item code must have an
                                                            // amount of at least the rule's min order default,
                                                            // and CartQty may not exceed amount / default,
                                                            // rounded down. Example: default 500 and group
                                                            // amount 1200 allow up to 2; CartQty 3 fails, and an
                                                            // amount of 400 fails outright.
                                                            for (LimitedProductModel limitedProductModel : orderLimitedQty) {
                                                                int CartQty = 0;
                                                                Boolean isExist = false;
                                                                for (int k = 0; k < products.size(); k++) {
                                                                    if (products.get(k).getProductId() == limitedProductModel.getProductId()) {
                                                                        CartQty = products.get(k).getQty();
                                                                        isExist = true;
                                                                        break;
                                                                    }
                                                                }

                                                                if (isExist == true) {
                                                                    int Count = 0;
                                                                    for (int i = 0; i < unfilteredProduct.size(); i++) {
                                                                        ProductModel productModel = unfilteredProduct.get(i);
                                                                        ProductModel productModelFinal = new ProductModel();
                                                                        productModelFinal.setOldItemCode(limitedProductModel.getOldItemCode());
                                                                        productModelFinal.setSubCategoryName(limitedProductModel.getItemName());
                                                                        if (productModel.getOldItemCode() == limitedProductModel.getOldItemCode()) {
                                                                            Count++;
                                                                            int qty = (int) (productModel.getTotalSaleprice() / limitedProductModel.getMinOrder().getDefault());
                                                                            if ((productModel.getTotalSaleprice() >= limitedProductModel.getMinOrder().getDefault()) && CartQty <= qty) {

                                                                            } else {
                                                                                isAllow = false;
                                                                                break;

                                                                            }
                                                                        }
                                                                    }
                                                                    // A rule whose product is in the cart but whose old
                                                                    // item code matches no group fails as well.
                                                                    if (Count == 0) {
                                                                        isAllow = false;
                                                                    }

                                                                    // The first failing rule shows a toast and returns
                                                                    // from handleResult, so the onResume call at the end
                                                                    // of the success branch is skipped for that failure;
                                                                    // the cart change itself has already been saved.
                                                                    if (isAllow == false) {
                                                                        Toast.makeText(context, "Minimum Order Amount must be Rs. " + limitedProductModel.getMinOrder().getDefault() + " of " + limitedProductModel.getItemName() + " for buying " + limitedProductModel.getProductName(), Toast.LENGTH_LONG).show();
                                                                        return;
                                                                    }
                                                                }
                                                            }

                                                        } catch (Exception ex) {
                                                            // A config string that does not parse, or a rule
                                                            // with missing fields, is logged as raw text and
                                                            // reported; the handler then continues and refreshes
                                                            // the host as if the check had passed.
                                                            Log.e("order_limited_product", order_LIMITED_PRODUCT);
                                                            AppHelper.reportBug(context, ex);
                                                        }

                                                    }

                                                }

                                                ((ViewCartActivity) context).onResume();

                                            } else {
                                                // A rejected update changes nothing locally, because
                                                // the model's quantity was restored before the
                                                // request; only the server's message, when present,
                                                // is shown.
                                                if (responseModel.getMessage() != null) {
                                                    Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_LONG).show();
                                                }
                                            }

                                        } catch (Exception e) {
                                            // Failures inside the response handling, including a
                                            // casting problem or a null response, are reported and
                                            // leave the list without a refresh.
                                            AppHelper.reportBug(context.getApplicationContext(), e);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // Failures while preparing or starting the request are reported and do
                            // not stop the dismiss call below, so the dialog closes either way.
                            AppHelper.reportBug(context.getApplicationContext(), ex);
                        }
                    }
                }
                // Dismiss the dialog
                dialog.dismiss();
            }
        });

        // Add a positive button to confirm the selection
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // Both buttons have empty handlers: AlertDialog closes itself when a button is
            // pressed, and the quantity is applied by tapping a list entry, not by OK, so OK and
            // Cancel both just close the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Add a negative button to cancel the dialog
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        // Nothing is kept from the dialog after it is shown; all effects come from the
        // single-choice listener.
        dialog.show();
    }

    /**
     * Caches the views of one inflated row so getView does not call findViewById on every bind. It
     * is stored as the row view's tag and fetched back when ListView recycles the row. Fields stay
     * null when item_cart lacks the matching id, which is why most bindings in getView test them
     * for null first.
     */
    public class ViewHolder {
        public ImageView productImage;
        public TextView productName, attributeVariant, articleCode, fastDelivery, mrp, salePrice, offerPrice, bv, shippingCharges, qty, orderCancel;
        public LinearLayout updateLayout, deleteLayout;

        public MaterialButton cancelButton, returnButton, viewReturnButton;
        public CheckBox selectCheckBox;

        public LinearLayout imageLayout, itemInfoLayout;

        public LinearLayout dispatchLayout;
        public TextView dispatchName, dispatchDate, deliveryStatus, deliveryDate, courierName, docketNumber, returnDate, grDate;

    }

    @Override
    public int getCount() {
        // Reads the shared list directly, so removals done by the delete handlers change the count
        // the ListView sees at its next refresh.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after a removal every later row's
        // id changes.
        return position;
    }

    /**
     * Binds one row in a fixed order: text fields, fast-delivery notice, prices, update and delete
     * layout, quantity and stock, checkbox, button tags, order status, dispatch details, image,
     * user-type styling, then the cancel or return screen overrides, then listeners. Later steps
     * can undo earlier visibility settings. Any exception is reported and the partly bound view is
     * still returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            // A new row is inflated and its views looked up once; every later bind of a recycled
            // row takes the ViewHolder from the view tag instead.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false);
                holder = new ViewHolder();
                holder.productImage = convertView.findViewById(R.id.product_image);
                holder.productName = convertView.findViewById(R.id.Tv_product_name);
                holder.attributeVariant = convertView.findViewById(R.id.Tv_attr_var);
                holder.articleCode = convertView.findViewById(R.id.Tv_Article_Code);
                holder.fastDelivery = convertView.findViewById(R.id.Tv_Fast_Delivery);
                holder.mrp = convertView.findViewById(R.id.Tv_mrp);
                holder.salePrice = convertView.findViewById(R.id.Tv_sale_price);
                holder.offerPrice = convertView.findViewById(R.id.Tv_offer_price);
                holder.bv = convertView.findViewById(R.id.Tv_bv);
                holder.shippingCharges = convertView.findViewById(R.id.Tv_Shipping_Charges);
                holder.qty = convertView.findViewById(R.id.Tv_qty);
                holder.orderCancel = convertView.findViewById(R.id.Tv_order_cancel);
                holder.updateLayout = convertView.findViewById(R.id.layout_update);
                holder.deleteLayout = convertView.findViewById(R.id.layout_delete);

                holder.cancelButton = convertView.findViewById(R.id.btn_cancel_item);
                holder.returnButton = convertView.findViewById(R.id.btn_return_item);
                holder.viewReturnButton = convertView.findViewById(R.id.btn_view_return);

                holder.selectCheckBox = convertView.findViewById(R.id.cb_checked);

                holder.imageLayout = convertView.findViewById(R.id.layout_image);
                holder.itemInfoLayout = convertView.findViewById(R.id.layout_item_info);

                holder.dispatchLayout = convertView.findViewById(R.id.layout_dispatch);
                holder.dispatchName = convertView.findViewById(R.id.tv_dname);
                holder.dispatchDate = convertView.findViewById(R.id.tv_dispatch_date);
                holder.deliveryStatus = convertView.findViewById(R.id.tv_delivery_status);
                holder.deliveryDate = convertView.findViewById(R.id.tv_delivery_date);
                holder.courierName = convertView.findViewById(R.id.tv_courier_name);
                holder.docketNumber = convertView.findViewById(R.id.tv_docket_number);
                holder.returnDate = convertView.findViewById(R.id.tv_return_date);
                holder.grDate = convertView.findViewById(R.id.tv_gr_date);

                convertView.setTag(holder);

            } else {
                // Recycled rows keep visibility, colour, strike-through and typeface from their
                // previous item, so each binding below sets both the shown and the hidden state
                // where it matters.
                holder = (ViewHolder) convertView.getTag();
            }

            final ProductModel product = (ProductModel) getItem(position);


            // A null item leaves the row's views as recycled, but the listeners further down are
            // still attached.
            if (product != null) {

                if (holder.productName != null)
                    holder.productName.setText(product.getProductName());

                // Builds "Name : Variant" text and the article code from each attribute's selected
                // variants (selected == 1). Several selected variants are appended one after
                // another without a separator. For a "Color" attribute the text is instead a
                // colour swatch when the variant name carries a hex code.
                if (holder.attributeVariant != null) {
                    String attrVar = "";
                    String articleCode = "";
                    if (product.getAttributeList() != null) {

                        for (ProductAttribute objProductAttribute : product.getAttributeList()) {
                            for (ProductVariant objProductVariant : objProductAttribute.getVariants()) {
                                if (objProductVariant.getSelected() == 1) {
                                    attrVar += objProductAttribute.getAttributeName() + " : " + objProductVariant.getVariantName();
                                    articleCode += objProductVariant.getArticleCode();

                                    if (objProductAttribute.getAttributeName().equalsIgnoreCase("Color")) {

                                        String mHexCode = "";
                                        String mColorCode = "";

                                        // The hex code is the seven characters starting at the
                                        // first "#", taken only when all seven fit. Example: a
                                        // name with "#" at index 5 and length at least 12 gives
                                        // substring(5, 12), such as "#1A2B3C".
                                        int iPosition = objProductVariant.getVariantName().indexOf("#");
                                        if (iPosition >= 0) {
                                            int iEndPosition = iPosition + 7;
                                            if (iEndPosition - 1 < objProductVariant.getVariantName().length()) {
                                                mHexCode = objProductVariant.getVariantName().substring(iPosition, iEndPosition);
                                            }
                                        }
                                        // mColorCode takes the text after the first "</span>",
                                        // excluding the name's last character.
                                        int iSpanStartPosition = objProductVariant.getVariantName().indexOf("</span>");
                                        if (iSpanStartPosition >= 0) {
                                            int iSpanEndPosition = iSpanStartPosition + 7;
                                            if (iSpanEndPosition < objProductVariant.getVariantName().length()) {
                                                mColorCode = objProductVariant.getVariantName().substring(iSpanEndPosition, objProductVariant.getVariantName().length() - 1);
                                            }
                                        }

                                        // The swatch text is "Color :  #1A2B3C ", and both spans
                                        // start two characters past the colon, at the second
                                        // space, so the hex text is drawn in its own colour on its
                                        // own background. Color.parseColor throws
                                        // IllegalArgumentException for a malformed code, which
                                        // ends this bind in the outer catch.
                                        if (!mHexCode.isEmpty()) {
                                            String html = objProductAttribute.getAttributeName() + " :  " + mHexCode + " ";

                                            SpannableString spannableString = new SpannableString(html);
                                            ForegroundColorSpan spanText = new ForegroundColorSpan(Color.parseColor(mHexCode));
                                            BackgroundColorSpan spanBackground = new BackgroundColorSpan(Color.parseColor(mHexCode));
                                            spannableString.setSpan(spanText, html.indexOf(":") + 2, html.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            spannableString.setSpan(spanBackground, html.indexOf(":") + 2, html.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            holder.attributeVariant.setText(spannableString);

                                        }

                                    } else {
                                        holder.attributeVariant.setText(attrVar);
                                    }

                                }
                            }
                        }

                        // When the selected variants give no article code, or exactly "0", the
                        // product's own article code is used after
                        // AppUtils.formatNumber(Double.valueOf(...)); a non-numeric article code
                        // throws and ends the bind in the outer catch.
                        if (articleCode.isEmpty() || articleCode.equalsIgnoreCase("0")) {
                            if (product.getArticleCode() != null && !product.getArticleCode().isEmpty()) {
                                articleCode = AppUtils.formatNumber(Double.valueOf(product.getArticleCode()));
                            }
                        }

                    }


                    // The attribute line is hidden when no selected variant was found, and the
                    // article code line when it is blank or "0", so recycled rows do not keep
                    // another item's values.
                    if (attrVar.trim().equals("")) {
                        holder.attributeVariant.setVisibility(View.GONE);
                    } else {
                        holder.attributeVariant.setVisibility(View.VISIBLE);
                    }

                    if (articleCode.trim().equals("") || articleCode.trim().equals("0")) {
                        holder.articleCode.setVisibility(View.GONE);
                        holder.articleCode.setText("");
                    } else {
                        holder.articleCode.setVisibility(View.VISIBLE);
                        holder.articleCode.setText("Article Code : " + articleCode);
                    }
                }

                // The notice starts hidden on every bind. On the cart and checkout screens, when
                // the intent's "PayMethod" is "FAST" or "CODD" and the product's payment gateway
                // is null, empty or "N", it is shown in red with a message chosen by the method,
                // and the update layout is hidden.
                if (holder.fastDelivery != null) {
                    holder.fastDelivery.setVisibility(View.GONE);
                    if (context.getClass().getSimpleName().equalsIgnoreCase("CheckoutActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ViewCartActivity")) {
                        String method = "";
                        if (((Activity) context).getIntent().hasExtra("PayMethod"))
                            method = ((Activity) context).getIntent().getStringExtra("PayMethod");
                        if (method != null && !method.isEmpty() && (method.equalsIgnoreCase("FAST") || method.equalsIgnoreCase("CODD"))) {

                            if (product.getPaymentGateway() == null || (product.getPaymentGateway().isEmpty() || product.getPaymentGateway().equalsIgnoreCase("N"))) {
                                holder.fastDelivery.setVisibility(View.VISIBLE);
                                if (method.equalsIgnoreCase("CODD"))
                                    holder.fastDelivery.setText("Cash on delivery Direct Not Available");
                                else
                                    holder.fastDelivery.setText("Fast Delivery Not Available");
                                holder.fastDelivery.setTextColor(Color.RED);

                                holder.updateLayout.setVisibility(View.GONE);

                            }
                        }
                    }
                }

                // Prices are prefixed with the R.string.Rs resource and formatted with
                // AppUtils.formatNumber; whether the sale, offer and BV views are visible is
                // decided later by the user-type switch.
                if (holder.mrp != null)
                    holder.mrp.setText(context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getMrp()));

                SessionManager sessionManager = new SessionManager(context);

                if (holder.salePrice != null) {
                    holder.salePrice.setText(context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getSalePrice()));
                }

                if (holder.offerPrice != null) {
                    holder.offerPrice.setText(context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getOfferPrice()));
                }

                if (holder.bv != null) {
                    holder.bv.setText("BV: " + AppUtils.formatNumber(Double.valueOf(product.getBv()).doubleValue()));
                }


                // The shipping line appears only for a positive charge; otherwise its text is
                // cleared and it is hidden.
                if (holder.shippingCharges != null && product.getShippingCharge() > 0) {
                    holder.shippingCharges.setText("Shipping Charge: " + context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getShippingCharge()));
                    holder.shippingCharges.setVisibility(View.VISIBLE);
                } else {
                    holder.shippingCharges.setText("");
                    holder.shippingCharges.setVisibility(View.GONE);
                }

                // The order detail, cancel, return and view-return screens hide the update and
                // delete controls. Other screens show both, each with width 0 and weight 0.5 so
                // they split the row equally with 1-pixel margins.
                if (context.getClass().getSimpleName().equalsIgnoreCase("OrderDetailActivity") || context.getClass().getSimpleName().equalsIgnoreCase("OrderCancelActivity") || context.getClass().getSimpleName().equalsIgnoreCase("OrderReturnActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ViewReturnActivity")) {

                    holder.updateLayout.setVisibility(View.GONE);
                    holder.deleteLayout.setVisibility(View.GONE);

                } else {
                    holder.updateLayout.setVisibility(View.VISIBLE);
                    holder.deleteLayout.setVisibility(View.VISIBLE);

                    // Create layout params with weight
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            0, // width
                            LinearLayout.LayoutParams.WRAP_CONTENT, // height
                            0.5f // weight (number between 0 and 1)
                    );
                    params.setMargins(1,1,1,1);
                    holder.updateLayout.setLayoutParams(params);
                    holder.deleteLayout.setLayoutParams(params);
                }

                if (holder.qty != null) {
                    // Normal style is requested first because a recycled row may still carry the
                    // bold style set for a sold-out item.
                    holder.qty.setTypeface(holder.qty.getTypeface(), Typeface.NORMAL); // Normal
                    holder.qty.setText("Qty: " + product.getQty());
                    holder.qty.setTextColor(context.getResources().getColor(R.color.primary_text));

                    // On cart and checkout screens the stock balance changes the quantity line.
                    // With 0 < balance < qty, for example qty 5 and balance 3, it reads "Qty: 3
                    // Available Only", the update control is hidden and delete takes the full
                    // width. A balance of 0 shows "SOLD OUT" in bold red with the same layout
                    // change. A null balance or one at least equal to qty keeps "Qty: n".
                    if (context.getClass().getSimpleName().equalsIgnoreCase("CheckoutActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ViewCartActivity")) {

                        // num > 0 means product in stock
                        // num < qty means available quantity
                        if (product.getBalance() != null) {

                            if (product.getBalance() > 0 && product.getBalance() < product.getQty()) {
                                holder.qty.setText("Qty: " + product.getBalance() + " Available Only");
                                holder.qty.setTextColor(context.getResources().getColor(R.color.control_activated));
                                holder.updateLayout.setVisibility(View.GONE);

                                LinearLayout.LayoutParams updateLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                                        LinearLayout.LayoutParams.WRAP_CONTENT, // height
                                        1.0f // weight (number between 0 and 1)
                                );
                                updateLayoutParams.setMargins(1, 1, 1, 1);
                                holder.deleteLayout.setLayoutParams(updateLayoutParams);

                            } else if (product.getBalance() > 0 && product.getBalance() < product.getQty()) {

                                // num > 0 means product in stock
                                // num < qty means available quantity

                                holder.qty.setText("Qty: " + product.getBalance() + " Available Only");
                                holder.qty.setTextColor(context.getResources().getColor(R.color.control_activated));
                                holder.updateLayout.setVisibility(View.GONE);

                                LinearLayout.LayoutParams updateLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                                        LinearLayout.LayoutParams.WRAP_CONTENT, // height
                                        1.0f // weight (number between 0 and 1)
                                );
                                updateLayoutParams.setMargins(1, 1, 1, 1);
                                holder.deleteLayout.setLayoutParams(updateLayoutParams);


                            } else if (product.getBalance() == 0) {
                                holder.qty.setText("SOLD OUT");
                                holder.qty.setTypeface(holder.qty.getTypeface(), Typeface.BOLD);
                                holder.qty.setTextColor(context.getResources().getColor(R.color.red_600));
                                holder.updateLayout.setVisibility(View.GONE);

                                LinearLayout.LayoutParams updateLayoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, // width
                                        LinearLayout.LayoutParams.WRAP_CONTENT, // height
                                        1.0f // weight (number between 0 and 1)
                                );
                                updateLayoutParams.setMargins(1, 1, 1, 1);
                                holder.deleteLayout.setLayoutParams(updateLayoutParams);
                            }
                        }
                    }
                }


                // A null checked flag leaves the checkbox as recycled. A disabled item also loses
                // clickability.
                if (holder.selectCheckBox != null) {

                    if (product.getChecked() != null) {

                        // The listener is removed before setChecked, so setting the saved state
                        // does not fire a handler bound for an earlier item. A new handler is
                        // attached further down.
                        if (product.getEnabled() != null && !product.getEnabled()) {
                            holder.selectCheckBox.setOnCheckedChangeListener(null);
                            holder.selectCheckBox.setClickable(false);
                        }

                        holder.selectCheckBox.setOnCheckedChangeListener(null);
                        holder.selectCheckBox.setChecked(product.getChecked());
                    }
                }


                // Tags carry the product id for the update and delete controls; the delete handler
                // reads it back with Integer.parseInt.
                if (holder.updateLayout != null)
                    holder.updateLayout.setTag(product.getProductId());

                if (holder.deleteLayout != null)
                    holder.deleteLayout.setTag(product.getProductId());


                // On Order Details
                if (holder.cancelButton != null) {
                    // The cancel button appears only for items flagged itemCancel "Y", and the
                    // return button only for itemReturn "Y"; both carry the product id as their
                    // tag.
                    holder.cancelButton.setTag(product.getProductId());
                    if (product.getItemCancel() != null && product.getItemCancel().equalsIgnoreCase("Y")) {
                        holder.cancelButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                }

                if (holder.returnButton != null) {
                    holder.returnButton.setTag(product.getProductId());
                    if (product.getItemReturn() != null && product.getItemReturn().equalsIgnoreCase("Y")) {
                        holder.returnButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.returnButton.setVisibility(View.GONE);
                    }
                }


                if (holder.viewReturnButton != null) {
                    // The view-return button carries the return number as its tag and is shown
                    // only when viewReturn is "Y".
                    holder.viewReturnButton.setTag(product.getReturnNo());
                    if (product.getViewReturn() != null && !product.getViewReturn().isEmpty() && product.getViewReturn().equalsIgnoreCase("Y")) {
                        holder.viewReturnButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewReturnButton.setVisibility(View.GONE);
                    }
                }


                // The cancelled label is shown only when the order status text is present and not
                // the literal "null" and the status id equals 30 exactly; otherwise it is hidden.
                // When the status text is missing its visibility is left as it was.
                if (holder.orderCancel != null) {
                    if (product.getOrderStatus() != null && !product.getOrderStatus().isEmpty() && !product.getOrderStatus().equalsIgnoreCase("null")) {
                        if (product.getOrderStatusId() == 30) {
                            holder.orderCancel.setVisibility(View.VISIBLE);
                        } else {
                            holder.orderCancel.setVisibility(View.GONE);
                        }
                    }
                }


                // Dispatch details are hidden when the item has no order status and neither a
                // return date nor a GR date, treating null, empty, the literal "null" and any date
                // whose display form contains the fixed date string in the condition as absent.
                if (holder.dispatchLayout != null) {

                    if ((product.getOrderStatus() == null || product.getOrderStatus().isEmpty() || product.getOrderStatus().equalsIgnoreCase("null")) &&
                            (product.getReturnDate() == null || product.getReturnDate().isEmpty() || product.getReturnDate().equalsIgnoreCase("null") || AppUtils.formatDateDisplay(product.getReturnDate()).toUpperCase().contains("01-JAN-1900")) &&
                            (product.getGrDate() == null || product.getGrDate().isEmpty() || product.getGrDate().equalsIgnoreCase("null") || AppUtils.formatDateDisplay(product.getGrDate()).toUpperCase().contains("01-JAN-1900"))) {

                        holder.dispatchLayout.setVisibility(View.GONE);

                    } else {

                        // Dispatch details appear only on the last row of a run of adjacent items
                        // sharing a PUC code, found by comparing with the next row. Example: codes
                        // 7, 7, 9 show details on rows 1 and 2 only, the final row always
                        // qualifying. This depends on the list holding items with the same code
                        // next to each other.
                        int pCode = position + 1;
                        int puccode = product.getPucCode();
                        int orderStatusId = product.getOrderStatusId();

                        // Show the dispatch details only on the last item of a PUC group
                        if (pCode <= getCount() - 1) {
                            ProductModel objproduct = (ProductModel) getItem(pCode);
                            int nextPucCode = objproduct.getPucCode();
                            int nextOrderStatusId = objproduct.getOrderStatusId();

                            if (puccode != nextPucCode) {
                                holder.dispatchLayout.setVisibility(View.VISIBLE);
                            } else {
                                holder.dispatchLayout.setVisibility(View.GONE);
                            }

                        } else {
                            holder.dispatchLayout.setVisibility(View.VISIBLE);
                        }


                        // Each detail line is shown only when its value is present and not the
                        // literal "null"; dates are formatted with AppUtils.formatDateDisplay and
                        // also hidden when the formatted text contains the fixed date string, so
                        // placeholder dates never appear.
                        if (holder.dispatchName != null && product.getOrderStatus() != null && !product.getOrderStatus().equalsIgnoreCase("null")) {
                            holder.dispatchName.setVisibility(View.VISIBLE);
                            holder.dispatchName.setText("Order Status : " + product.getOrderStatus());
                        } else {
                            holder.dispatchName.setVisibility(View.GONE);
                        }


                        if (holder.dispatchDate != null && product.getDispatchDate() != null && !product.getDispatchDate().isEmpty() && !product.getDispatchDate().equalsIgnoreCase("null") && !AppUtils.formatDateDisplay(product.getDispatchDate()).toUpperCase().contains("01-JAN-1900")) {
                            holder.dispatchDate.setVisibility(View.VISIBLE);
                            holder.dispatchDate.setText("Dispatch Date : " + AppUtils.formatDateDisplay(product.getDispatchDate()));
                        } else {
                            holder.dispatchDate.setVisibility(View.GONE);
                        }


                        if (holder.deliveryStatus != null && product.getDeliveryStatus() != null && !product.getDeliveryStatus().isEmpty() && !product.getDeliveryStatus().equalsIgnoreCase("null")) {
                            holder.deliveryStatus.setVisibility(View.VISIBLE);
                            holder.deliveryStatus.setText("Delivery Status : " + product.getDeliveryStatus());
                        } else {
                            holder.deliveryStatus.setVisibility(View.GONE);
                        }


                        if (holder.deliveryDate != null && product.getDeliveryDate() != null && !product.getDeliveryDate().isEmpty() && !product.getDeliveryDate().equalsIgnoreCase("null") && !AppUtils.formatDateDisplay(product.getDeliveryDate()).toUpperCase().contains("01-JAN-1900")) {
                            holder.deliveryDate.setVisibility(View.VISIBLE);
                            holder.deliveryDate.setText("Delivery Date : " + AppUtils.formatDateDisplay(product.getDeliveryDate()));
                        } else {
                            holder.deliveryDate.setVisibility(View.GONE);
                        }


                        if (holder.courierName != null && product.getCourierName() != null && !product.getCourierName().isEmpty() && !product.getCourierName().equalsIgnoreCase("null")) {
                            holder.courierName.setVisibility(View.VISIBLE);
                            holder.courierName.setText("Courier Name : " + product.getCourierName());
                        } else {
                            holder.courierName.setVisibility(View.GONE);
                        }

                        if (holder.docketNumber != null && product.getDocketNumber() != null && !product.getDocketNumber().isEmpty() && !product.getDocketNumber().equalsIgnoreCase("null")) {
                            holder.docketNumber.setVisibility(View.VISIBLE);
                            holder.docketNumber.setText("Docket Number : " + product.getDocketNumber());
                        } else {
                            holder.docketNumber.setVisibility(View.GONE);
                        }


                        if (holder.returnDate != null && product.getReturnDate() != null && !product.getReturnDate().isEmpty() && !product.getReturnDate().equalsIgnoreCase("null") && !AppUtils.formatDateDisplay(product.getReturnDate()).toUpperCase().contains("01-JAN-1900")) {
                            holder.returnDate.setVisibility(View.VISIBLE);
                            holder.returnDate.setText("Return Request : " + AppUtils.formatDateDisplay(product.getReturnDate()));
                        } else {
                            holder.returnDate.setVisibility(View.GONE);
                        }


                        if (holder.grDate != null && product.getGrDate() != null && !product.getGrDate().isEmpty() && !product.getGrDate().equalsIgnoreCase("null") && !AppUtils.formatDateDisplay(product.getGrDate()).toUpperCase().contains("01-JAN-1900")) {
                            holder.grDate.setVisibility(View.VISIBLE);
                            holder.grDate.setText("Return Received : " + AppUtils.formatDateDisplay(product.getGrDate()));
                        } else {
                            holder.grDate.setVisibility(View.GONE);
                        }

                    }

                } else {
                    holder.dispatchLayout.setVisibility(View.GONE);
                }

                // With at least one image URL, the image area is a square of 30% of the screen
                // width and the info area gets 70% with weight 0.7. Example: a 1080-pixel-wide
                // screen gives a 324 × 324 image and a 756-pixel info column. Only the first URL
                // is loaded.
                if (holder.productImage != null) {
                    if (product.getImageUrlList() != null && product.getImageUrlList().size() > 0) {

                        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        double screenWidth = display.getWidth();

                        int width = (int) (screenWidth * 0.3);
                        int height = width;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.CENTER;
                        holder.imageLayout.setLayoutParams(layoutParams);

                        LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams((int) (screenWidth * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f);
                        holder.itemInfoLayout.setLayoutParams(layoutParamsT);

                        // To check current activity live or not, because of image load.
                        if (AppUtils.isActivityAlive(context)) {
                            // Glide's memory cache is cleared before every load and the disk cache
                            // is disabled, so each bind fetches the image again from the network.
                            // Spaces in the URL become %20 so the request is well formed.
                            ImageLoader.getRequestManager(context).clearMemory();
                            ImageLoader.getImageRequests(context)
                                    .load(product.getImageUrlList().get(0).getUrl().replace(" ", "%20"))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .fitCenter()
                                    .override(width)
                                    .placeholder(R.drawable.icon_image)
                                    .into(holder.productImage);
                        }

                    }
                }

                //bv

                String userType = sessionManager.getUserType();
                // Prices follow the session's user type. "DIST" strikes out the MRP, shows the
                // sale price, and when the offer price is positive strikes the sale price too and
                // shows the offer; BV is visible. "REG" does the same but hides BV. Any other
                // type, including "" and "CUST", removes the MRP strike and hides sale, offer and
                // BV.
                switch (userType) {
                    case "DIST":
                        //Set Strike Through Effect
                        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.salePrice.setVisibility(View.VISIBLE);
                        if (product.getOfferPrice() > 0) {
                            //Set Strike Through Effect
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.offerPrice.setVisibility(View.VISIBLE);
                        } else {
                            //Remove Strike Through Effect
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            holder.offerPrice.setVisibility(View.GONE);
                        }
                        holder.bv.setVisibility(View.VISIBLE);
                        break;
                    case "REG":
                        //Set Strike Through Effect
                        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.salePrice.setVisibility(View.VISIBLE);
                        if (product.getOfferPrice() > 0) {
                            //Set Strike Through Effect
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.offerPrice.setVisibility(View.VISIBLE);
                        } else {
                            //Remove Strike Through Effect
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            holder.offerPrice.setVisibility(View.GONE);
                        }
                        holder.bv.setVisibility(View.GONE);
                        break;
                    default:
                        //Remove Strike Through Effect
                        if ((holder.mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        holder.salePrice.setVisibility(View.GONE);
                        holder.offerPrice.setVisibility(View.GONE);
                        holder.bv.setVisibility(View.GONE);
                        break;

                }

                // The cancel and return screens turn rows into a selection list: per-item buttons
                // and dispatch details are hidden, and the checkbox is shown only for items
                // flagged cancellable or returnable. A returnable item that is checked and enabled
                // also gets a full-width update control so its return quantity can be chosen
                // through showQuantityDialog.
                if (context.getClass().getSimpleName().equalsIgnoreCase("OrderCancelActivity") || context.getClass().getSimpleName().equalsIgnoreCase("OrderReturnActivity")) {

                    holder.cancelButton.setVisibility(View.GONE);
                    holder.returnButton.setVisibility(View.GONE);
                    holder.viewReturnButton.setVisibility(View.GONE);

                    if ((product.getItemCancel() != null && product.getItemCancel().equalsIgnoreCase("Y")) || (product.getItemReturn() != null && product.getItemReturn().equalsIgnoreCase("Y"))) {
                        holder.selectCheckBox.setVisibility(View.VISIBLE);

                        if (product.getItemReturn() != null && product.getItemReturn().equalsIgnoreCase("Y") && product.getChecked() != null && product.getChecked() && product.getEnabled() != null && product.getEnabled()) {
                            holder.updateLayout.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams updateLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, // width
                                    LinearLayout.LayoutParams.WRAP_CONTENT, // height
                                    1.0f // weight (number between 0 and 1)
                            );
                            updateLayoutParams.setMargins(1, 1, 1, 1);
                            holder.updateLayout.setLayoutParams(updateLayoutParams);

                        } else {

                            holder.updateLayout.setVisibility(View.GONE);

                        }

                    } else {
                        holder.selectCheckBox.setVisibility(View.GONE);
                    }
                    holder.dispatchLayout.setVisibility(View.GONE);

                } else {
                    holder.selectCheckBox.setVisibility(View.GONE);
                }

            }


            // Listeners are attached on every bind and capture this row's product and position.
            // The cancel button opens OrderCancelActivity with the order number and the whole
            // products list, which putParcelableArrayListExtra copies into the intent.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent objIntent = new Intent(new Intent(context, OrderCancelActivity.class));
                    objIntent.putExtra("OrderNo", product.getOrderNo());
                    objIntent.putParcelableArrayListExtra("objProductList", products);
                    context.startActivity(objIntent);
                }
            });

            holder.returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch pattern as cancel, for OrderReturnActivity; the return screen
                    // then rebinds with this adapter and uses the checkbox and quantity paths
                    // above.
                    Intent objIntent = new Intent(new Intent(context, OrderReturnActivity.class));
                    objIntent.putExtra("OrderNo", product.getOrderNo());
                    objIntent.putParcelableArrayListExtra("objProductList", products);
                    context.startActivity(objIntent);
                }
            });

            holder.viewReturnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ViewReturnActivity for this item's return number only, without the
                    // list.
                    Intent objIntent = new Intent(context, ViewReturnActivity.class).putExtra("ReturnNo", product.getReturnNo());
                    context.startActivity(objIntent);
                }
            });


            // Attached after setChecked so restoring state during binding fires no handler. The
            // new state is written into products at the captured position, but a disabled item is
            // forced back to checked. The list is then stored in the host's static productList,
            // and the return screen is also refreshed through onResume.
            holder.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    products.get(position).setChecked(b);

                    if (products.get(position).getEnabled() != null && !products.get(position).getEnabled()) {
                        products.get(position).setChecked(true);
                    }

                    if (context.getClass().getSimpleName().equalsIgnoreCase("OrderCancelActivity")) {
                        OrderCancelActivity.productList = products;
                    } else if (context.getClass().getSimpleName().equalsIgnoreCase("OrderReturnActivity")) {
                        OrderReturnActivity.productList = products;
                        ((OrderReturnActivity) context).onResume();
                    }
                }
            });

            // Opens the quantity dialog for the product captured at bind time.
            holder.updateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open Dialog Fragment windows
                    showQuantityDialog(product);
                }
            });


            // Asks for confirmation before removing the item. Cancel has no handler; Ok removes it
            // locally for a logged-out session, or through the deleteCartItem API followed by a
            // server reload for a logged-in one.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Remove?");
                    builder.setMessage("Are you sure to remove ");
                    int productId = Integer.parseInt(v.getTag().toString());

                    builder.setNegativeButton("Cancel", null);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            final SessionManager sessionManager = new SessionManager(context);

                            if (!sessionManager.isLoggedIn()) {
                                // The local row is removed by product id and article code
                                // together, so the same product with a different article code
                                // stays in the cart.
                                CartDatabase database = new CartDatabase(context);
                                database.removeProduct(product.getProductId(), product.getArticleCode());
                                database.close();

                                // Update CartTotal
                                String order = ((androidx.appcompat.app.AppCompatActivity) context).getIntent().getStringExtra("from");
                                if (((androidx.appcompat.app.AppCompatActivity) context).getIntent().hasExtra("from")) {
                                    if (order.equalsIgnoreCase("CheckoutActivity")) {

                                        // Grand totals lose this line's totals times a factor of
                                        // 1, except an item with a positive PUC code and a zero
                                        // balance, whose factor is 0. Example: totalMrp 300 and
                                        // grand MRP 1000 give 700, but a sold-out PUC item leaves
                                        // 1000. The item is then removed from the shared list,
                                        // only on this checkout path.
                                        double qty = 1;
                                        if (products.get(position).getPucCode() > 0) {
                                            ProductModel objproduct = products.get(position);
                                            if (objproduct.getBalance() != null) {
                                                if (objproduct.getBalance() == 0)
                                                    qty = 0;
                                            }
                                        }

                                        double GRAND_TOTAL_MRP = Double.valueOf(cartTotal.getGRAND_TOTAL_MRP()) - (products.get(position).getTotalMrp() * qty);
                                        double GRAND_TOTAL_SALEPRICE = Double.valueOf(cartTotal.getGRAND_TOTAL_SALEPRICE()) - (products.get(position).getTotalSaleprice() * qty);
                                        double GRAND_TOTAL_BV = Double.valueOf(cartTotal.getGRAND_TOTAL_BV()) - (products.get(position).getTotalBv() * qty);
                                        double GRAND_TOTAL_SHIPPINGCHARGE = Double.valueOf(cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE()) - (products.get(position).getTotalShippingCharge() * qty);

                                        cartTotal.setGRAND_TOTAL_MRP(GRAND_TOTAL_MRP);
                                        cartTotal.setGRAND_TOTAL_SALEPRICE(GRAND_TOTAL_SALEPRICE);
                                        cartTotal.setGRAND_TOTAL_BV(GRAND_TOTAL_BV);
                                        cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(GRAND_TOTAL_SHIPPINGCHARGE);

                                        products.remove(position);

                                    }
                                }


                                // Check the minimum order amount of limited products
                                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT() != null) {
                                    Boolean isAllow = true;
                                    String order_LIMITED_PRODUCT = MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT();
                                    ArrayList<ProductModel> unfilteredProduct = new ArrayList<>();

                                    for (ProductModel unFilteredModel : products) {

                                        ProductModel currentFilteredProduct = new ProductModel();
                                        currentFilteredProduct.setOldItemCode(unFilteredModel.getOldItemCode());

                                        if (unfilteredProduct.size() > 0) {
                                            boolean isExist = false;
                                            for (int i = 0; i < unfilteredProduct.size(); i++) {
                                                if (isExist == false) {
                                                    ProductModel unfiltered = unfilteredProduct.get(i);
                                                    if (unfiltered.getOldItemCode() != unFilteredModel.getOldItemCode()) {
                                                        boolean isContains = false;
                                                        for (int iCount = 0; iCount < unfilteredProduct.size(); iCount++) {
                                                            ProductModel productCurrent = unfilteredProduct.get(iCount);
                                                            if (productCurrent.getOldItemCode() == unFilteredModel.getOldItemCode()) {
                                                                isContains = true;
                                                                break;
                                                            }

                                                        }
                                                        if (isContains == false) {
                                                            if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalMrp());
                                                            } else {
                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalSaleprice());
                                                            }
                                                            unfilteredProduct.add(currentFilteredProduct);
                                                            isExist = true;
                                                        }
                                                    } else {
                                                        if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                            currentFilteredProduct.setTotalSaleprice(unfiltered.getTotalSaleprice() + unFilteredModel.getTotalMrp());
                                                            currentFilteredProduct.setTotalBv(unfiltered.getTotalBv() + unFilteredModel.getTotalBv());
                                                            unfilteredProduct.set(unfilteredProduct.indexOf(unfiltered), currentFilteredProduct);
                                                        } else {
                                                            currentFilteredProduct.setTotalSaleprice(unfiltered.getTotalSaleprice() + unFilteredModel.getTotalSaleprice());
                                                            currentFilteredProduct.setTotalBv(unfiltered.getTotalBv() + unFilteredModel.getTotalBv());
                                                            unfilteredProduct.set(unfilteredProduct.indexOf(unfiltered), currentFilteredProduct);

                                                        }

                                                    }
                                                }
                                            }
                                        } else {

                                            if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalMrp());
                                            } else {
                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalSaleprice());
                                            }
                                            unfilteredProduct.add(currentFilteredProduct);
                                        }


                                    }


                                    if (order_LIMITED_PRODUCT != null && !order_LIMITED_PRODUCT.isEmpty() && unfilteredProduct.size() > 0) {

                                        try {

                                            Type listType = new TypeToken<List<LimitedProductModel>>() {
                                            }.getType();
                                            List<LimitedProductModel> orderLimitedQty = new Gson().fromJson(order_LIMITED_PRODUCT, listType);

                                            for (LimitedProductModel limitedProductModel : orderLimitedQty) {
                                                int CartQty = 0;
                                                Boolean isExist = false;
                                                for (int k = 0; k < products.size(); k++) {
                                                    if (products.get(k).getProductId() == limitedProductModel.getProductId()) {
                                                        CartQty = products.get(k).getQty();
                                                        isExist = true;
                                                        break;
                                                    }
                                                }

                                                if (isExist == true) {
                                                    int Count = 0;
                                                    for (int i = 0; i < unfilteredProduct.size(); i++) {
                                                        ProductModel productModel = unfilteredProduct.get(i);
                                                        ProductModel productModelFinal = new ProductModel();
                                                        productModelFinal.setOldItemCode(limitedProductModel.getOldItemCode());
                                                        productModelFinal.setSubCategoryName(limitedProductModel.getItemName());
                                                        if (productModel.getOldItemCode() == limitedProductModel.getOldItemCode()) {
                                                            Count++;
                                                            int qty = (int) (productModel.getTotalSaleprice() / limitedProductModel.getMinOrder().getDefault());
                                                            if ((productModel.getTotalSaleprice() >= limitedProductModel.getMinOrder().getDefault()) && CartQty <= qty) {

                                                            } else {
                                                                isAllow = false;
                                                                break;

                                                            }
                                                        }
                                                    }
                                                    if (Count == 0) {
                                                        isAllow = false;
                                                    }

                                                    if (isAllow == false) {
                                                        Toast.makeText(context, "Minimum Order Amount must be Rs. " + limitedProductModel.getMinOrder().getDefault() + " of " + limitedProductModel.getItemName() + " for buying " + limitedProductModel.getProductName(), Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                }
                                            }

                                        } catch (Exception ex) {
                                            Log.e("order_limited_product", order_LIMITED_PRODUCT);
                                            AppHelper.reportBug(context, ex);
                                        }

                                    }


                                }

                                ((ViewCartActivity) context).onResume();

                                // The Ok button already closes an AlertDialog, so this dismiss has
                                // no further effect.
                                dialog.dismiss();

                            } else {

                                // The product is sent as encrypted JSON to deleteCartItem; no
                                // local change happens until the server reports success, and with
                                // no connection nothing is sent.
                                String request = new Gson().toJson(product);
                                final ApiRequestModel apiRequestModel = new ApiRequestModel();
                                apiRequestModel.setRequest(AppUtils.encrypt(context, request));

                                try {

                                    if (AppUtils.checkInternet(context, true)) {

                                        new ApiCaller(context, AppHelper.getApiService(context).deleteCartItem(apiRequestModel), new ApiCaller.ResultListener() {
                                            @Override
                                            public void handleResult(String result) {
                                                try {

                                                    ResponseModel responseModel = new Gson().fromJson(result, ResponseModel.class);
                                                    // Success is decided as for quantity updates: only a
                                                    // "check" string Boolean.valueOf reads as true. A
                                                    // failed delete shows nothing and changes nothing.
                                                    boolean isSuccess = responseModel.getCheck() != null ? Boolean.valueOf(responseModel.getCheck()) : false;

                                                    if (isSuccess) {

                                                        CartDatabase database = new CartDatabase(context);
                                                        database.removeProduct(product.getProductId(), product.getArticleCode());
                                                        database.close();

                                                        // Update CartTotal
                                                        String order = ((androidx.appcompat.app.AppCompatActivity) context).getIntent().getStringExtra("from");
                                                        if (((androidx.appcompat.app.AppCompatActivity) context).getIntent().hasExtra("from")) {
                                                            if (order.equalsIgnoreCase("CheckoutActivity")) {


                                                                // Same checkout-only total adjustment and list
                                                                // removal as the logged-out path, including the zero
                                                                // factor for a sold-out item with a positive PUC
                                                                // code.
                                                                double qty = 1;
                                                                if (products.get(position).getPucCode() > 0) {
                                                                    ProductModel objproduct = products.get(position);
                                                                    if (objproduct.getBalance() != null) {
                                                                        if (objproduct.getBalance() == 0)
                                                                            qty = 0;
                                                                    }
                                                                }

                                                                double GRAND_TOTAL_MRP = Double.valueOf(cartTotal.getGRAND_TOTAL_MRP()) - (products.get(position).getTotalMrp() * qty);
                                                                double GRAND_TOTAL_SALEPRICE = Double.valueOf(cartTotal.getGRAND_TOTAL_SALEPRICE()) - (products.get(position).getTotalSaleprice() * qty);
                                                                double GRAND_TOTAL_BV = Double.valueOf(cartTotal.getGRAND_TOTAL_BV()) - (products.get(position).getTotalBv() * qty);
                                                                double GRAND_TOTAL_SHIPPINGCHARGE = Double.valueOf(cartTotal.getGRAND_TOTAL_SHIPPINGCHARGE()) - (products.get(position).getTotalShippingCharge() * qty);

                                                                cartTotal.setGRAND_TOTAL_MRP(GRAND_TOTAL_MRP);
                                                                cartTotal.setGRAND_TOTAL_SALEPRICE(GRAND_TOTAL_SALEPRICE);
                                                                cartTotal.setGRAND_TOTAL_BV(GRAND_TOTAL_BV);
                                                                cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(GRAND_TOTAL_SHIPPINGCHARGE);

                                                                products.remove(position);

                                                            }
                                                        }

                                                        // Reload cart , if user is logged in
                                                        if (sessionManager.isLoggedIn()) {
                                                            // After a successful delete the local cart is
                                                            // rebuilt from the server's list in a second
                                                            // request, while the host is refreshed and the
                                                            // dialog dismissed straight away below; the reload
                                                            // callback refreshes again when it finishes.
                                                            try {

                                                                if (AppUtils.checkInternet(context, true)) {

                                                                    new ApiCaller(context, AppHelper.getApiService(context).getCartItemsList(), new ApiCaller.ResultListener() {
                                                                        @Override
                                                                        public void handleResult(String result) {
                                                                            // These are declared before the try so the
                                                                            // validation after it can read what the rebuild
                                                                            // produced; on any rebuild failure the callback
                                                                            // reports and returns without refreshing.
                                                                            String order_LIMITED_PRODUCT = null;
                                                                            ArrayList<ProductModel> unfilteredProduct = new ArrayList<>();
                                                                            Boolean isAllow = true;
                                                                            try {

                                                                                ArrayList<ProductModel> products = new ArrayList<>();
                                                                                products = new Gson().fromJson(result, ProductListModel.class).getProductList();

                                                                                CartDatabase database = new CartDatabase(context);
                                                                                try {
                                                                                // Clearing before insertion makes the database a
                                                                                // copy of the server's list; each item gets the same
                                                                                // one-attribute, one-selected-variant shape as in
                                                                                // the quantity reload, and finally closes the helper
                                                                                // when insertion throws.
                                                                                database.clearCart();
                                                                                if (products != null && products.size() > 0) {

                                                                                    for (ProductModel objProduct : products) {

                                                                                        objProduct.setOrderLog("Y");
                                                                                        ProductAttribute objProductAttribute = new ProductAttribute();
                                                                                        objProductAttribute.setAttributeId(objProduct.getAttributeId());
                                                                                        objProductAttribute.setAttributeName(objProduct.getAttributeName());
                                                                                        objProductAttribute.setVariantId(Double.valueOf(objProduct.getVariants()).intValue());
                                                                                        objProductAttribute.setVariantName(objProduct.getVariantName());

                                                                                        ProductVariant objProductVariant = new ProductVariant();
                                                                                        objProductVariant.setVariantId(Double.valueOf(objProduct.getVariants()).intValue());
                                                                                        objProductVariant.setVariantName(objProduct.getVariantName());
                                                                                        objProductVariant.setSelected(1);

                                                                                        ArrayList<ProductVariant> productVariants = new ArrayList<>();
                                                                                        productVariants.add(objProductVariant);

                                                                                        objProductAttribute.setVariants(productVariants);

                                                                                        ArrayList<ProductAttribute> objProductAttributes = new ArrayList<>();
                                                                                        objProductAttributes.add(objProductAttribute);

                                                                                        objProduct.setAttributeList(objProductAttributes);

                                                                                        database.insertProduct(objProduct);
                                                                                    }
                                                                                }

                                                                                } finally {
                                                                                    database.close();
                                                                                }

                                                                                // Check the minimum order amount of limited products
                                                                                if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT() != null) {
                                                                                    order_LIMITED_PRODUCT = MyApplication.getInstance().getAppConfig().getORDER_LIMITED_PRODUCT();

                                                                                    // The grouping reads the adapter's own products
                                                                                    // field, named through CartItemAdapter.this because
                                                                                    // the local products holds the freshly parsed list;
                                                                                    // the check therefore uses the in-memory list as
                                                                                    // updated by this delete.
                                                                                    for (ProductModel unFilteredModel : CartItemAdapter.this.products) {

                                                                                        ProductModel currentFilteredProduct = new ProductModel();
                                                                                        currentFilteredProduct.setOldItemCode(unFilteredModel.getOldItemCode());

                                                                                        if (unfilteredProduct.size() > 0) {
                                                                                            boolean isExist = false;
                                                                                            for (int i = 0; i < unfilteredProduct.size(); i++) {
                                                                                                if (isExist == false) {
                                                                                                    ProductModel unfiltered = unfilteredProduct.get(i);
                                                                                                    if (unfiltered.getOldItemCode() != unFilteredModel.getOldItemCode()) {
                                                                                                        boolean isContains = false;
                                                                                                        for (int iCount = 0; iCount < unfilteredProduct.size(); iCount++) {
                                                                                                            ProductModel productCurrent = unfilteredProduct.get(iCount);
                                                                                                            if (productCurrent.getOldItemCode() == unFilteredModel.getOldItemCode()) {
                                                                                                                isContains = true;
                                                                                                                break;
                                                                                                            }

                                                                                                        }
                                                                                                        if (isContains == false) {
                                                                                                            if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalMrp());
                                                                                                            } else {
                                                                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalSaleprice());
                                                                                                            }
                                                                                                            unfilteredProduct.add(currentFilteredProduct);
                                                                                                            isExist = true;
                                                                                                        }
                                                                                                    } else {
                                                                                                        if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                                                            currentFilteredProduct.setTotalSaleprice(unfiltered.getTotalSaleprice() + unFilteredModel.getTotalMrp());
                                                                                                            currentFilteredProduct.setTotalBv(unfiltered.getTotalBv() + unFilteredModel.getTotalBv());
                                                                                                            unfilteredProduct.set(unfilteredProduct.indexOf(unfiltered), currentFilteredProduct);
                                                                                                        } else {
                                                                                                            currentFilteredProduct.setTotalSaleprice(unfiltered.getTotalSaleprice() + unFilteredModel.getTotalSaleprice());
                                                                                                            currentFilteredProduct.setTotalBv(unfiltered.getTotalBv() + unFilteredModel.getTotalBv());
                                                                                                            unfilteredProduct.set(unfilteredProduct.indexOf(unfiltered), currentFilteredProduct);

                                                                                                        }

                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        } else {

                                                                                            if (sessionManager.getUserType().equalsIgnoreCase("") || sessionManager.getUserType().equalsIgnoreCase("CUST")) {
                                                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalMrp());
                                                                                            } else {
                                                                                                currentFilteredProduct.setTotalSaleprice(unFilteredModel.getTotalSaleprice());
                                                                                            }
                                                                                            unfilteredProduct.add(currentFilteredProduct);
                                                                                        }


                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                                AppHelper.reportBug(context.getApplicationContext(), e);
                                                                                return;
                                                                            }

                                                                            // Validation runs outside the rebuild's try so a
                                                                            // rule failure can return after the database is
                                                                            // already rebuilt; a failing rule shows the toast
                                                                            // and skips the refresh below.
                                                                            if (order_LIMITED_PRODUCT != null && !order_LIMITED_PRODUCT.isEmpty() && unfilteredProduct.size() > 0) {

                                                                                try {

                                                                                    Type listType = new TypeToken<List<LimitedProductModel>>() {
                                                                                    }.getType();
                                                                                    List<LimitedProductModel> orderLimitedQty = new Gson().fromJson(order_LIMITED_PRODUCT, listType);

                                                                                    for (LimitedProductModel limitedProductModel : orderLimitedQty) {
                                                                                        int CartQty = 0;
                                                                                        Boolean isExist = false;
                                                                                        for (int k = 0; k < CartItemAdapter.this.products.size(); k++) {
                                                                                            if (CartItemAdapter.this.products.get(k).getProductId() == limitedProductModel.getProductId()) {
                                                                                                CartQty = CartItemAdapter.this.products.get(k).getQty();
                                                                                                isExist = true;
                                                                                                break;
                                                                                            }
                                                                                        }

                                                                                        if (isExist == true) {
                                                                                            int Count = 0;
                                                                                            for (int i = 0; i < unfilteredProduct.size(); i++) {
                                                                                                ProductModel productModel = unfilteredProduct.get(i);
                                                                                                ProductModel productModelFinal = new ProductModel();
                                                                                                productModelFinal.setOldItemCode(limitedProductModel.getOldItemCode());
                                                                                                productModelFinal.setSubCategoryName(limitedProductModel.getItemName());
                                                                                                if (productModel.getOldItemCode() == limitedProductModel.getOldItemCode()) {
                                                                                                    Count++;
                                                                                                    int qty = (int) (productModel.getTotalSaleprice() / limitedProductModel.getMinOrder().getDefault());
                                                                                                    if ((productModel.getTotalSaleprice() >= limitedProductModel.getMinOrder().getDefault()) && CartQty <= qty) {

                                                                                                    } else {
                                                                                                        isAllow = false;
                                                                                                        break;

                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            if (Count == 0) {
                                                                                                isAllow = false;
                                                                                            }

                                                                                            if (isAllow == false) {
                                                                                                Toast.makeText(context, "Minimum Order Amount must be Rs. " + limitedProductModel.getMinOrder().getDefault() + " of " + limitedProductModel.getItemName() + " for buying " + limitedProductModel.getProductName(), Toast.LENGTH_LONG).show();
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                } catch (Exception ex) {
                                                                                    // Reporting is itself wrapped, so a null config
                                                                                    // string, which Log.e can reject, ends the callback
                                                                                    // after a second report instead of propagating.
                                                                                    try {
                                                                                        Log.e("order_limited_product", order_LIMITED_PRODUCT);
                                                                                        AppHelper.reportBug(context, ex);
                                                                                    } catch (Exception e) {
                                                                                        AppHelper.reportBug(context.getApplicationContext(), e);
                                                                                        return;
                                                                                    }
                                                                                }

                                                                            }

                                                                            // The final refresh and dismiss are guarded because
                                                                            // the host may not be a ViewCartActivity.
                                                                            try {
                                                                                ((ViewCartActivity) context).onResume();
                                                                                dialog.dismiss();
                                                                            } catch (Exception e) {
                                                                                AppHelper.reportBug(context.getApplicationContext(), e);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            } catch (Exception ex) {
                                                                AppHelper.reportBug(context.getApplicationContext(), ex);
                                                            }
                                                        }

                                                        ((ViewCartActivity) context).onResume();

                                                        // Runs right after starting the reload, so the host
                                                        // first redraws with the local removal and again
                                                        // after the server list is stored.
                                                        dialog.dismiss();

                                                    }
                                                } catch (Exception e) {
                                                    AppHelper.reportBug(context.getApplicationContext(), e);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception ex) {
                                    AppHelper.reportBug(context.getApplicationContext(), ex);
                                }
                            }

                        }

                    });
                    builder.show();

                }

            });

            // On cart and checkout screens tapping the image opens ProductDetailActivity with a
            // one-item list holding this product at position 0.
            if (context.getClass().getSimpleName().equalsIgnoreCase("CheckoutActivity") || context.getClass().getSimpleName().equalsIgnoreCase("ViewCartActivity")) {
                holder.productImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ArrayList<ProductModel> products = new ArrayList<>();
                        products.add(product);
                        Intent objIntent = new Intent(new Intent(context, ProductDetailActivity.class));
                        objIntent.putParcelableArrayListExtra("objProductList", products);
                        objIntent.putExtra("Position", 0);
                        context.startActivity(objIntent);

                    }
                });

            }

        } catch (Exception ex) {
            // Any failure during binding is reported when a context exists, and the possibly
            // partly bound view is returned so the list keeps drawing the other rows.
            if (context != null)
                AppHelper.reportBug(context, ex);
        }
        return convertView;
    }

    /**
     * Leaves cartTotal null; the code reads it only when the host intent's "from" extra is
     * "CheckoutActivity", so hosts without that extra can use this constructor.
     */
    public CartItemAdapter(Context context, ArrayList<ProductModel> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Used where quantity changes and removals must keep grand totals current; the adapter changes
     * this same CartTotal object, so the caller sees the new totals.
     */
    public CartItemAdapter(Context context, ArrayList<ProductModel> products, CartTotal cartTotal) {
        this.context = context;
        this.products = products;
        this.cartTotal = cartTotal;
    }

}
