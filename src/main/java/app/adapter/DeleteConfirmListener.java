/*
 * Runs when a delete is confirmed. It stamps the address with the session's user id and type,
 * serializes it to JSON, encrypts it, and sends it to the delete-shipping-address endpoint, with
 * DeleteResponseListener handling the reply. Nothing is sent when the address serial number is not
 * positive or no internet connection is found.
 */
package app.adapter;

import android.content.DialogInterface;

import com.google.gson.Gson;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.order.ShippingAddressModel;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener clickListener;

    public DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ShippingAddressModel address = clickListener.address;

        SessionManager sessionManager = new SessionManager(clickListener.adapter.context);
        long id = sessionManager.getUsername();
        String type = sessionManager.getUserType();
        long id2 = sessionManager.getCustomerId2();
        // Users of type "DIST" are identified by getUsername and every other type by
        // getCustomerId2. The user type must be non-null for the equals call.
        address.setId(type.equals("DIST") ? id : id2);
        address.setType(type);

        // The serial number is parsed as a number, and only a positive serial triggers a request,
        // so an address with serial 0 sends nothing.
        if (Double.valueOf(address.getSrNo()) > 0) {
            String requestBody = new Gson().toJson(address);
            ApiRequestModel requestModel = new ApiRequestModel();
            // The JSON body is encrypted with the adapter's context before being wrapped in the
            // request model.
            requestModel.setRequest(AppUtils.encrypt(clickListener.adapter.context, requestBody));
            try {
                // The request is issued only when checkInternet, called with true, reports a
                // connection.
                if (AppUtils.checkInternet(clickListener.adapter.context, true)) {
                    new ApiCaller(clickListener.adapter.context, AppHelper.getApiService(clickListener.adapter.context).deleteShippingAddress(requestModel), new DeleteResponseListener(this));
                }
            } catch (Exception e) {
                AppHelper.reportBug(clickListener.adapter.context, e);
            }
        }
    }
}
