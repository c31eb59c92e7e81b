/*
 * Chooses the checkout screen once the shipping-address list arrives. Three flags from the app
 * settings each count one active payment option. The direct COD flag is turned off when the stored
 * login result is blacklisted for COD. With two or more options the user goes to
 * DeliveryTypeActivity. With exactly one, the next screen gets PayMethod CODD, COD or FAST. A
 * non-empty address list leads to ShippingAddressListActivity with the list attached; otherwise
 * CheckoutActivity opens without a list.
 */
package app.rcm.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.api.ApiCaller;

import com.google.gson.Gson;
import com.ralbevan.MyApplication;
import com.ralbevan.activity.CheckoutActivity;
import com.ralbevan.activity.DeliveryTypeActivity;
import com.ralbevan.activity.ShippingAddressListActivity;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.order.ShippingAddressModel;

import java.util.ArrayList;

public class ShippingAddressCallback implements ApiCaller.ResultListener {
    public final CartSyncCallback cartSync;

    public ShippingAddressCallback(CartSyncCallback cartSync) {
        this.cartSync = cartSync;
    }

    @Override
    public void handleResult(String jsonResult) {
        try {
            boolean pmEnabled = false;
            boolean codEnabled = false;
            boolean codDirectEnabled = false;

            // Each flag stays false when the settings object or its value is null.
            if (MyApplication.getInstance().getAppSettings() != null && MyApplication.getInstance().getAppSettings().getPAYMENT_ENABLED_ON_ANDROID() != null) {
                pmEnabled = Boolean.valueOf(MyApplication.getInstance().getAppSettings().getPAYMENT_ENABLED_ON_ANDROID());
            }
            if (MyApplication.getInstance().getAppSettings() != null && MyApplication.getInstance().getAppSettings().getORDER_COD_ENABLED_ON_ANDROID() != null) {
                codEnabled = Boolean.valueOf(MyApplication.getInstance().getAppSettings().getORDER_COD_ENABLED_ON_ANDROID());
            }
            if (MyApplication.getInstance().getAppSettings() != null && MyApplication.getInstance().getAppSettings().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null) {
                codDirectEnabled = Boolean.valueOf(MyApplication.getInstance().getAppSettings().getORDER_COD_DIRECT_ENABLED_ON_ANDROID());
            }

            SharedPreferences settings = cartSync.loginCallback.context.getSharedPreferences("dsUserPref", 0);
            String object = settings.getString("MyObject", "");

            Gson gsonL = new Gson();

            CheckLoginModel loginResultList = gsonL.fromJson(object, CheckLoginModel.class);

            // The blacklist check runs before counting, so a blacklisted user never counts the
            // direct COD option.
            if (loginResultList != null && loginResultList.isBlackList_COD()) {
                codDirectEnabled = false;
            }
            // With more than one payment method the user picks the delivery type first
            int activeGatwaysCount = 0;
            if (pmEnabled) {
                activeGatwaysCount++;
            }
            if (codEnabled) {
                activeGatwaysCount++;
            }
            if (codDirectEnabled) {
                activeGatwaysCount++;
            }
            boolean multipleGatways = false;
            // Example: payment and COD both on gives a count of 2, so the user goes to
            // DeliveryTypeActivity. Only direct COD on gives 1, so the screen gets PayMethod CODD.
            if (activeGatwaysCount > 1) {
                multipleGatways = true;
            }

            Gson gson2 = new Gson();
            // The TypeToken subclass gives Gson the generic list type. A null body yields null,
            // which is handled like an empty list.
            ArrayList<ShippingAddressModel> addline2 = gson2.fromJson(jsonResult, new ShippingAddressListToken(this).getType());

            if (addline2 != null && addline2.size() > 0) {
                if (cartSync.loginCallback.loadingDialog != null)
                    cartSync.loginCallback.loadingDialog.dismiss();

                if (multipleGatways) {
                    cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, DeliveryTypeActivity.class).putParcelableArrayListExtra("ShippingAddressList", addline2));
                    ((Activity) cartSync.loginCallback.context).finish();
                } else {
                    // With at most one flag on, exactly one branch matches: direct COD alone gives
                    // CODD, COD alone gives COD, payment alone gives FAST.
                    if (!pmEnabled && !codEnabled && codDirectEnabled) {
                        cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, ShippingAddressListActivity.class).putExtra("PayMethod", "CODD").putParcelableArrayListExtra("ShippingAddressList", addline2));
                        ((Activity) cartSync.loginCallback.context).finish();
                    } else if (!pmEnabled && codEnabled) {
                        cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, ShippingAddressListActivity.class).putExtra("PayMethod", "COD").putParcelableArrayListExtra("ShippingAddressList", addline2));
                        ((Activity) cartSync.loginCallback.context).finish();
                    } else if (pmEnabled) {
                        cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, ShippingAddressListActivity.class).putExtra("PayMethod", "FAST").putParcelableArrayListExtra("ShippingAddressList", addline2));
                        ((Activity) cartSync.loginCallback.context).finish();
                    }

                    // With no option on, no screen starts and the current Activity stays open
                    // under the toast.
                    if (!pmEnabled && !codEnabled && !codDirectEnabled) {
                        Toast.makeText(cartSync.loginCallback.context, "Sorry !!! Online Order service is temporary unavailable. please try again later", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // The dialog is dismissed on both the list and no-list paths before any screen
                // starts.
                if (cartSync.loginCallback.loadingDialog != null)
                    cartSync.loginCallback.loadingDialog.dismiss();

                if (multipleGatways) {
                    cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, DeliveryTypeActivity.class));
                    ((Activity) cartSync.loginCallback.context).finish();
                } else {
                    if (!pmEnabled && !codEnabled && codDirectEnabled) {
                        cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, CheckoutActivity.class).putExtra("PayMethod", "CODD"));
                        ((Activity) cartSync.loginCallback.context).finish();
                    } else if (!pmEnabled && codEnabled) {
                        cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, CheckoutActivity.class).putExtra("PayMethod", "COD"));
                        ((Activity) cartSync.loginCallback.context).finish();
                    } else if (pmEnabled) {
                        cartSync.loginCallback.context.startActivity(new Intent(cartSync.loginCallback.context, CheckoutActivity.class).putExtra("PayMethod", "FAST"));
                        ((Activity) cartSync.loginCallback.context).finish();
                    }

                    if (!pmEnabled && !codEnabled && !codDirectEnabled) {
                        Toast.makeText(cartSync.loginCallback.context, "Sorry !!! Online Order service is temporary unavailable. please try again later", Toast.LENGTH_LONG).show();
                    }
                }

            }
        } catch (Exception e) {
            AppHelper.reportBug(cartSync.loginCallback.context, e);
        }


    }
}
