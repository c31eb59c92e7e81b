/*
 * Handles the cart-items reply after a successful login. First it saves the server's cart products
 * into the local CartDatabase, marked for the order log. Next, for a logged-in session, it sends
 * the local products not yet marked to initiateOrderLog. Finally, when finishAfter is set, it
 * moves the user to the next screen. The LoginCallback field supplies the context, dialog and
 * flags, and this instance is passed on to CodCheckCallback and ShippingAddressCallback so they
 * use the same context. The context must be an Activity because the last steps cast it.
 */
package app.rcm.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.cart.storage.CartDatabase;

import com.google.gson.Gson;
import com.ralbevan.activity.ApniDukanVideoActivity;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.order.ShippingAddressModel;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import java.util.ArrayList;

public class CartSyncCallback implements ApiCaller.ResultListener {
    public final LoginCallback loginCallback;
    /**
     * The same SessionManager that LoginCallback has just filled through saveLogin.
     */
    public final SessionManager session;

    public CartSyncCallback(LoginCallback loginCallback, SessionManager session) {
        this.loginCallback = loginCallback;
        this.session = session;
    }

    @Override
    public void handleResult(String jsonResult) {
        try {
            ArrayList<ProductModel> products = new ArrayList<>();
            Gson gson = new Gson();
            // A null or empty body makes response null, so the next line throws. The whole handler
            // then goes to the catch: nothing is stored and no navigation happens.
            ProductListModel response = gson.fromJson(jsonResult, ProductListModel.class);
            products = response.getProductList();


            CartDatabase db = new CartDatabase(loginCallback.context);

            if (products != null && products.size() > 0) {


                for (ProductModel productModel : products) {
                    // Marking server items "Y" before inserting them is what keeps them out of the
                    // order-log request built below.
                    productModel.setOrderLog("Y");
                    ProductAttribute productAttribute = new ProductAttribute();
                    productAttribute.setAttributeId(productModel.getAttributeId());
                    productAttribute.setAttributeName(productModel.getAttributeName());
                    // The variants value is converted to a double and truncated, so 3.0 gives
                    // variant id 3. Each product gets a one-entry attribute list holding one
                    // selected variant, built from its flat attribute and variant fields.
                    productAttribute.setVariantId(Double.valueOf(productModel.getVariants()).intValue());
                    productAttribute.setVariantName(productModel.getVariantName());

                    ProductVariant productVariant = new ProductVariant();
                    productVariant.setVariantId(Double.valueOf(productModel.getVariants()).intValue());
                    productVariant.setVariantName(productModel.getVariantName());
                    productVariant.setSelected(1);

                    ArrayList<ProductVariant> productVariants = new ArrayList<>();
                    productVariants.add(productVariant);
                    productAttribute.setVariants(productVariants);
                    ArrayList<ProductAttribute> productAttributes = new ArrayList<>();
                    productAttributes.add(productAttribute);
                    productModel.setAttributeList(productAttributes);


                    db.insertProduct(productModel);
                }
                db.close();

                // refreshCart comes from loginUser's isActivity flag. The refresh uses a new
                // database handle and runs only when the server returned products.
                if (loginCallback.refreshCart) {
                    CartDatabase cdb = new CartDatabase(loginCallback.context);
                    cdb.refreshProducts(loginCallback.context);
                    cdb.close();
                }
            }
            if (session.isLoggedIn()) {

                db = new CartDatabase(loginCallback.context);
                ArrayList<ProductModel> list = db.loadProducts();
                db.close();
                // Products already sent to the order log are not sent again
                ArrayList<ProductModel> orderLogedProducts = new ArrayList<>();
                // Example: a local item A with no log flag plus server item B marked "Y" leaves
                // only A in the list to send.
                for (ProductModel productModel : list) {
                    if (productModel.getOrderLog() != null && productModel.getOrderLog().equalsIgnoreCase("Y")) {
                        orderLogedProducts.add(productModel);
                    }
                }
                if (orderLogedProducts.size() > 0) {
                    list.removeAll(orderLogedProducts);
                }

                if (list.size() > 0) {

                    OrderSubmitModel submitModel = new OrderSubmitModel();
                    submitModel.setCartProductList(list);
                    // The seller code depends on the user type. DIST sends customer id 0 and the
                    // username. REG reads the proposer from the first profile of the login result
                    // that LoginCallback saved under dsUserPref/MyObject. Any other type keeps 0.
                    submitModel.setOrderTo(session.getUserType());
                    long dsCode = 0;
                    if (session.getUserType().equalsIgnoreCase("DIST")) {
                        submitModel.setCustomerId(0);
                        dsCode = session.getUsername();
                    } else if (session.getUserType().equalsIgnoreCase("REG")) {
                        SharedPreferences settings = loginCallback.context.getSharedPreferences("dsUserPref", 0);
                        String object = settings.getString("MyObject", "");

                        Gson gsonL = new Gson();

                        CheckLoginModel loginResultList = gsonL.fromJson(object, CheckLoginModel.class);
                        dsCode = loginResultList.getProfile().get(0).getProposer();
                        submitModel.setCustomerId(session.getCustomerId2());
                    } else {
                        submitModel.setCustomerId(session.getCustomerId2());
                    }

                    submitModel.setDirectSellerId(dsCode);
                    // The pincode is always sent as 0 from this path.
                    submitModel.setPincode(0);


                    Gson gsonO = new Gson();
                    String jsonO = gsonO.toJson(submitModel);

                    ApiRequestModel apiRequestModelO = new ApiRequestModel();
                    apiRequestModelO.setRequest(AppUtils.encrypt(loginCallback.context, jsonO));

                    try {
                        if (AppUtils.checkInternet(loginCallback.context, true)) {
                            // The order-log request runs without waiting; CodCheckCallback handles
                            // the reply, and the navigation below carries on at once.
                            new ApiCaller(loginCallback.context, AppHelper.getApiService(loginCallback.context).initiateOrderLog(apiRequestModelO), new CodCheckCallback(this));
                        }
                    } catch (Exception e) {
                        AppHelper.reportBug(loginCallback.context.getApplicationContext(), e);
                    }
                }

            }
            db.close();

            if (loginCallback.loadingDialog != null)
                loginCallback.loadingDialog.dismiss();

            // Where to go next, in order of priority: the Activity intent's "from" extra, then
            // fromScreen, then WelcomeActivity.
            if (loginCallback.finishAfter) {
                if (((Activity) loginCallback.context).getIntent().hasExtra("from")) {
                    String fromActivity = ((Activity) loginCallback.context).getIntent().getStringExtra("from");
                    if (loginCallback.loadingDialog != null)
                        loginCallback.loadingDialog.dismiss();
                    if (fromActivity.equalsIgnoreCase("ViewCartActivity")) {

                        // This local session hides the field. For DIST users the address request
                        // uses the username; for other types it uses the customer id.
                        // ShippingAddressCallback then picks the next screen.
                        SessionManager session = new SessionManager(loginCallback.context);
                        long userId = session.getUsername();
                        String type = session.getUserType();
                        if (!type.equals("DIST")) {
                            userId = session.getCustomerId2();
                        }

                        ShippingAddressModel address = new ShippingAddressModel();
                        address.setId(userId);
                        address.setType(type);

                        Gson gson1 = new Gson();
                        String json = gson1.toJson(address);

                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        apiRequestModel.setRequest(AppUtils.encrypt(loginCallback.context, json));


                        try {
                            if (AppUtils.checkInternet(loginCallback.context, true)) {
                                ApiService request = AppHelper.getApiService(loginCallback.context);

                                new ApiCaller(loginCallback.context, request.getShippingAddressList(apiRequestModel), new ShippingAddressCallback(this));
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(loginCallback.context, e);
                        }
                    } else if (fromActivity.equalsIgnoreCase("ApniDukanApplicationActivity")) {
                        // Opens ApniDukanVideoActivity and finishes the current screen. Any other
                        // "from" value leaves the user where they are.
                        loginCallback.context.startActivity(new Intent(loginCallback.context, ApniDukanVideoActivity.class));
                        ((Activity) loginCallback.context).finish();
                    }
                } else if (loginCallback.fromScreen != null && !loginCallback.fromScreen.isEmpty()) {
                    if (loginCallback.fromScreen.equalsIgnoreCase("ApniDukanApplicationActivity")) {
                        loginCallback.context.startActivity(new Intent(loginCallback.context, ApniDukanVideoActivity.class));
                        ((Activity) loginCallback.context).finish();
                    }
                } else {
                    if (loginCallback.loadingDialog != null)
                        loginCallback.loadingDialog.dismiss();
                    // CLEAR_TOP together with finish returns to WelcomeActivity and closes the
                    // login screen.
                    loginCallback.context.startActivity(new Intent(loginCallback.context, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    ((Activity) loginCallback.context).finish();
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(loginCallback.context.getApplicationContext(), e);
        }
    }
}
