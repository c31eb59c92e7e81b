/*
 * Handles the reply to the initiateOrderLog request sent by CartSyncCallback. It parses a
 * ResponseModel and converts a non-null check value through Double.valueOf. It changes no state
 * and starts no navigation; exceptions go to reportBug using the application context.
 */
package app.rcm.helper;

import com.google.gson.Gson;
import com.ralbevan.model.common.ResponseModel;

import app.api.ApiCaller;

public class CodCheckCallback implements ApiCaller.ResultListener {
    public final CartSyncCallback cartSync;

    public CodCheckCallback(CartSyncCallback cartSync) {
        this.cartSync = cartSync;
    }

    @Override
    public void handleResult(String jsonResult) {
        try {
            Gson gson = new Gson();

            ResponseModel response = gson.fromJson(jsonResult, ResponseModel.class);
            if (response.getCheck() != null) {
                Double.valueOf(response.getCheck()).intValue();
            }
        } catch (Exception e) {
            AppHelper.reportBug(cartSync.loginCallback.context.getApplicationContext(), e);
        }
    }
}
