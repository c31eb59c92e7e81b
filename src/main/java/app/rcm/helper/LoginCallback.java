/*
 * Handles the authoriseUserCredentials reply started by loginUser. On a failed login it shows a
 * message dialog that cannot be cancelled; its OK button clears the session. On success it
 * replaces the session, saves the whole login result as JSON under dsUserPref/MyObject for
 * CartSyncCallback and ShippingAddressCallback to read, and requests the server cart with a
 * CartSyncCallback. The final fields keep loginUser's arguments for the rest of the chain.
 */
package app.rcm.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.common.LoadingDialog;

import com.google.gson.Gson;
import com.ralbevan.model.login.CheckLoginModel;

public class LoginCallback implements ApiCaller.ResultListener {
    public final Context context;
    public final long userId;
    public final String password;
    public final boolean refreshCart;
    public final LoadingDialog loadingDialog;
    public final boolean finishAfter;
    public final String fromScreen;

    public LoginCallback(Context context, long userId, String password, boolean refreshCart, LoadingDialog loadingDialog, boolean finishAfter, String fromScreen) {
        this.context = context;
        this.userId = userId;
        this.password = password;
        this.refreshCart = refreshCart;
        this.loadingDialog = loadingDialog;
        this.finishAfter = finishAfter;
        this.fromScreen = fromScreen;
    }

    @Override
    public void handleResult(String jsonResult) {
        try {
            Gson gson = new Gson();

            CheckLoginModel loginResult = gson.fromJson(jsonResult, CheckLoginModel.class);
            // A null body or a null login flag counts as a failed login, the same as false.
            boolean loggedIn = loginResult != null && loginResult.getLogin() != null && loginResult.getLogin();
            if (!loggedIn) {
                String message = "Invalid Username or Password";
                // The server's message replaces the default text only when it is present and
                // non-empty.
                if (loginResult != null && loginResult.getMessage() != null && !loginResult.getMessage().isEmpty())
                    message = loginResult.getMessage();

                if (context != null && context instanceof Activity) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Message");
                    alertDialog.setMessage(message);
                    alertDialog.setCancelable(false);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SessionManager session = new SessionManager(context.getApplicationContext());
                            dialog.cancel();
                            // Only when the screen's class is named MainActivity does OK also go
                            // home; otherwise it just clears the session.
                            if (context.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                                session.clearSessionAndGoHome();
                            } else {
                                session.clearSession();
                            }
                        }
                    });
                    // Showing a dialog on a finishing or destroyed Activity would throw, so in
                    // that case the message is skipped.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        alertDialog.show();
                }
            } else if (loggedIn) {
                SessionManager session = new SessionManager(context);

                // The old session is cleared first. With an empty profile list nothing is saved,
                // yet the cart request below still goes out.
                session.clearSession();
                if (loginResult.getProfile().size() > 0) {
                    session.saveLogin(userId, password, loginResult.getType(), loginResult.getProfile().get(0).getStateCode(), loginResult.getProfile().get(0).getCustomerId());
                    SharedPreferences settings = context.getSharedPreferences("dsUserPref", 0);
                    SharedPreferences.Editor editor = settings.edit();
                    Gson gsonL = new Gson();
                    editor.putString("MyObject", gsonL.toJson(loginResult));
                    // commit writes synchronously, so the stored login result is in place before
                    // the cart reply reaches CartSyncCallback.
                    editor.commit();
                }

                try {

                    if (AppUtils.checkInternet(context, true)) {
                        new ApiCaller(context, AppHelper.getApiService(context).getCartItemsList(), new CartSyncCallback(this, session));
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(context.getApplicationContext(), e);
                }

            }
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }
}
