/*
 * Handles the server's reply to a delete request. On success it reopens the shipping address list
 * with the same PayMethod extra and finishes the current screen, so the list reloads without the
 * removed address; otherwise it shows a retry alert.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralbevan.activity.ShippingAddressListActivity;
import com.ralbevan.model.common.ResponseModel;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

public class DeleteResponseListener implements ApiCaller.ResultListener {
    public final DeleteConfirmListener confirmListener;

    public DeleteResponseListener(DeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void handleResult(String result) {
        try {
            ResponseModel response = new Gson().fromJson(result, ResponseModel.class);
            // Success needs a check value that parses as "true" ignoring case, so "TRUE" counts
            // while a missing or any other value shows the alert.
            if (response.getCheck() != null && Boolean.parseBoolean(response.getCheck())) {
                // The adapter's context is cast to Activity and finished right after the new list
                // starts, so it must be an Activity.
                confirmListener.clickListener.adapter.context.startActivity(new Intent(confirmListener.clickListener.adapter.context, ShippingAddressListActivity.class).putExtra("PayMethod", confirmListener.clickListener.payMethod));
                ((Activity) confirmListener.clickListener.adapter.context).finish();
            } else {
                AppUtils.showAlert(confirmListener.clickListener.adapter.context, "Message", "Oops !!! Try Again  ", Boolean.FALSE);
            }
        } catch (Exception e) {
            // A reply Gson cannot parse, or one that parses to null, fails before the check and is
            // reported here.
            AppHelper.reportBug(confirmListener.clickListener.adapter.context, e);
        }
    }
}
