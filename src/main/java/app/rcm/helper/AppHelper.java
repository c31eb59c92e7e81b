/*
 * Static helpers that send the app's API requests and report errors. Each request follows the same
 * pattern: build a model, serialize it with Gson, put the result of AppUtils.encrypt into an
 * ApiRequestModel, then pass the ApiService call and a result listener to ApiCaller. reportBug is
 * the shared error sink for this file and for the login callbacks; it mails a report with session,
 * device and version details. loginUser starts the login chain, which runs LoginCallback, then
 * CartSyncCallback, then CodCheckCallback or ShippingAddressCallback. handleNetworkError turns a
 * network failure into either a toast or a bug report.
 */
package app.rcm.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ProductGridAdapter;
import app.api.ApiCaller;
import app.api.ApiClient;
import app.api.ApiService;
import app.common.AppUtils;
import app.common.LoadingDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.AppVersion;
import com.ralbevan.model.common.BugMailParams;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.fcm.FCMRegistrationModel;
import com.ralbevan.model.product.ProductModel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Every member is static, so callers use these helpers without creating an instance.
 */
public class AppHelper extends AppCompatActivity {

    /**
     * Wraps the list in a new ProductGridAdapter and sets it on the RecyclerView. A null list
     * leaves the current adapter in place, but an empty list still gets an adapter. Any exception,
     * such as one from a null RecyclerView, goes to reportBug instead of being thrown.
     */
    public static void setProductAdapter(Context ctx, RecyclerView dynamicRV, ArrayList<ProductModel> products) {
        try {
            if (products != null) {
                ProductGridAdapter pga = new ProductGridAdapter(ctx, products);
                dynamicRV.setAdapter(pga);

            }
        } catch (Exception e) {
            AppHelper.reportBug(ctx, e);
        }
    }

    /**
     * Returns a new AppVersion with a fixed code and name on every call. reportBug puts this
     * version name in the subject and body of every bug mail, so changing it changes those
     * reports.
     */
    public static AppVersion getCurrentAppVersion() {
        AppVersion appVersion = new AppVersion();
        appVersion.setVersionCode(72);
        appVersion.setVersionName("2.1.0");
        return appVersion;
    }

    /**
     * Returns a new AppVersion with a second fixed code and name pair, built the same way as the
     * current version.
     */
    public static AppVersion getPreviousAppVersion() {
        AppVersion appVersion = new AppVersion();
        appVersion.setVersionCode(12);
        appVersion.setVersionName("2.0.1");
        return appVersion;
    }

    /**
     * Returns null when the context is null or when ApiClient.getApiService throws; the exception
     * is only printed, not rethrown. The callers in these files call a method on the result
     * straight away, so a null here ends up in the caller's own catch block.
     */
    public static ApiService getApiService(Context mContext) {
        ApiService request = null;
        try {
            if (mContext != null)
                request = ApiClient.getApiService(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Asks Firebase Messaging for the token asynchronously, so this method returns before anything
     * is sent. When the token arrives, it is registered through register4Fcm only if the session
     * is logged in, the token is non-empty and ANDROID_ID is readable. The request carries the
     * session's user code and stored password, the token and the device id.
     */
    public static void registerFcmToken(Context context) {

        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // A failed token task is logged and dropped; this code makes no retry.
                            if (!task.isSuccessful()) {
                                Log.w("Acme Store", "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();
                            Log.d("Acme Store", "New token received");
                            SessionManager session = new SessionManager(context);
                            // The login check runs on the callback when the token arrives, not
                            // when registerFcmToken was called, so a logout in between stops the
                            // registration.
                            if (session.isLoggedIn() && token != null && !token.isEmpty()) {
                                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                                Log.d("Acme Store", "Device Id: " + deviceId);
                                if (deviceId != null) {
                                    try {
                                        long username = session.getUsername();
                                        String password = session.getPassword();

                                        FCMRegistrationModel fcmRegistrationModel = new FCMRegistrationModel();
                                        // The model is filled only for a positive user code; for
                                        // zero or less, an empty model is still serialized and
                                        // sent.
                                        if (username > 0) {
                                            fcmRegistrationModel.setUserCode(username);
                                            fcmRegistrationModel.setPassword(password);
                                            fcmRegistrationModel.setRegistrationId(token);
                                            fcmRegistrationModel.setDeviceId(deviceId);
                                        }

                                        Gson gsonV = new Gson();
                                        String json = gsonV.toJson(fcmRegistrationModel);

                                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                                        apiRequestModel.setRequest(AppUtils.encrypt(context, json));


                                        ApiService request = getApiService(context);

                                        // The reply is parsed into ResponseModel; only a parse
                                        // exception has an effect here, through reportBug.
                                        new ApiCaller(context, request.register4Fcm(apiRequestModel), new ApiCaller.ResultListener() {
                                            @Override
                                            public void handleResult(String jsonResult) {
                                                try {
                                                    Gson gson = new Gson();

                                                    ResponseModel response = gson.fromJson(jsonResult, ResponseModel.class);
                                                    if (response.getMessage() != null && !response.getMessage().isEmpty()) {

                                                    }
                                                } catch (Exception e) {
                                                    AppHelper.reportBug(context, e);
                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        AppHelper.reportBug(context, e);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            AppHelper.reportBug(context.getApplicationContext(), e);
        }
    }

    /**
     * Logs the exception, then mails a report through sendBugMail, but only when the context is
     * non-null and AppUtils.checkInternet passes; otherwise it just prints the stack trace. The
     * varargs let a caller send ready text instead of a stack trace, as handleNetworkError does
     * with reportBug(ctx, null, causeText).
     */
    public static void reportBug(final Context context, Exception e, Object... strWriter) {
        try {
            String deviceInfo = "";
            String device_id = "";
            Log.e("AcmeStore", String.valueOf(e));
            if (context != null && AppUtils.checkInternet(context, true)) {
                String strErrorMessage;
                // Without an extra message the stack trace of the exception is sent
                if (strWriter == null || strWriter.length == 0) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    // Every colon in the trace becomes %3A; for example,
                    // "java.lang.IllegalStateException: x" is sent as
                    // "java.lang.IllegalStateException%3A x". Text passed in through strWriter is
                    // sent without this change.
                    strErrorMessage = sw.toString().replace(":", "%3A");
                } else
                    strErrorMessage = strWriter[0].toString();
                ApiService request = getApiService(context);
                BugMailParams bugMailParams = new BugMailParams();

                String userIdString = "";
                // A DIST user with a positive username is reported by username; otherwise a
                // positive customer id is reported. If neither holds, or the session lookup
                // throws, the user line is left out.
                try {
                    SessionManager session = new SessionManager(context.getApplicationContext());
                    if (session.getUsername() > 0 && session.getUserType().equalsIgnoreCase("DIST")) {
                        userIdString = "\n Direct Seller ID : " + session.getUsername();
                    } else if (session.getCustomerId2() > 0) {
                        userIdString = "\n Customer ID : " + session.getCustomerId2();
                    }
                } catch (Exception k) {
                }
                try {
                    // Each device detail from android.os.Build starts with a newline, so each one
                    // sits on its own line in the mail body.
                    deviceInfo = deviceInfo + "\n OS API Level: " + Build.VERSION.SDK_INT;
                    deviceInfo = deviceInfo + "\n Device: " + Build.DEVICE;
                    deviceInfo = deviceInfo + "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
                    deviceInfo = deviceInfo + "\n Brand: " + Build.BRAND;


                } catch (Exception k) {
                }
                try {
                    // If the read fails, the device id line in the report is simply left blank.
                    device_id = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception k) {
                }
                bugMailParams.setSubject("ACME ANDROID APK BUG V" + AppHelper.getCurrentAppVersion().getVersionName());

                // Body layout: "v" and the version name, the optional user line, the device id
                // line, the device lines, a blank line, then the message. For customer 15 it
                // begins "v2.1.0\n Customer ID : 15\n Device ID : ".
                bugMailParams.setErrorMessage("v" + AppHelper.getCurrentAppVersion().getVersionName() + userIdString + "\n Device ID : " + device_id + deviceInfo + "\n\n" + strErrorMessage);

                Gson gsonV = new Gson();
                String json = gsonV.toJson(bugMailParams);

                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(context, json));


                // Uses ApiCaller's form with an extra false argument, unlike the login and FCM
                // calls. The reply is parsed and nothing more is done with it, and any exception
                // inside the listener is swallowed.
                new ApiCaller(context, request.sendBugMail(apiRequestModel), false, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String jsonResult) {
                        try {
                            Gson gson = new Gson();

                            ResponseModel response = gson.fromJson(jsonResult, ResponseModel.class);


                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds the same report as reportBug, with three differences: the caller supplies the message
     * text directly, the subject gets " PAYMENT GATEWAY" appended, and nothing is logged first.
     * Without a context or a connection it does nothing at all.
     */
    public static void reportPaymentBug(final Context context, String strErrorMessage) {
        try {
            String deviceInfo = "";
            String device_id = "";
            if (context != null && AppUtils.checkInternet(context, true)) {
                ApiService request = getApiService(context);
                BugMailParams bugMailParams = new BugMailParams();

                String userIdString = "";
                try {
                    SessionManager session = new SessionManager(context.getApplicationContext());
                    if (session.getUsername() > 0 && session.getUserType().equalsIgnoreCase("DIST")) {
                        userIdString = "\n Direct Seller ID : " + session.getUsername();
                    } else if (session.getCustomerId2() > 0) {
                        userIdString = "\n Customer ID : " + session.getCustomerId2();
                    }
                } catch (Exception k) {
                }
                try {
                    deviceInfo = deviceInfo + "\n OS API Level: " + Build.VERSION.SDK_INT;
                    deviceInfo = deviceInfo + "\n Device: " + Build.DEVICE;
                    deviceInfo = deviceInfo + "\n Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
                    deviceInfo = deviceInfo + "\n Brand: " + Build.BRAND;


                } catch (Exception k) {
                }
                try {
                    device_id = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception k) {
                }
                bugMailParams.setSubject("ACME ANDROID APK BUG V" + AppHelper.getCurrentAppVersion().getVersionName() + " PAYMENT GATEWAY");

                bugMailParams.setErrorMessage("v" + AppHelper.getCurrentAppVersion().getVersionName() + userIdString + "\n Device ID : " + device_id + deviceInfo + "\n\n" + strErrorMessage);

                Gson gsonV = new Gson();
                String json = gsonV.toJson(bugMailParams);

                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(context, json));


                new ApiCaller(context, request.sendBugMail(apiRequestModel), false, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String jsonResult) {
                        try {
                            Gson gson = new Gson();

                            ResponseModel response = gson.fromJson(jsonResult, ResponseModel.class);


                        } catch (Exception e) {

                        }
                    }
                });
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog first, so the dialog never stays up after a network failure,
     * whatever branch follows.
     */
    public static void handleNetworkError(Context mContext, LoadingDialog mLoadingDialog, Throwable t) {
        try {
            if (mLoadingDialog != null)
                mLoadingDialog.dismiss();

            // check looks only at the message, matching "failed" or "unable to resolve host" in
            // any case. timeOut looks at toString, which includes the class name, so a
            // SocketTimeoutException matches "timeout" even when it has no message.
            boolean check = t != null && t.getMessage() != null && (t.getMessage().toString().toLowerCase().contains("failed") || t.getMessage().toString().toLowerCase().contains("unable to resolve host"));
            boolean timeOut = false;
            if (t != null && t.toString().toLowerCase().contains("timeout")) {
                timeOut = true;
            }

            if (check || timeOut) {
                Toast.makeText(mContext, "Connection Timeout, Try Again !!!", Toast.LENGTH_SHORT).show();
            } else if (t != null && t.getCause() != null) {
                // Passes a null exception with the cause text, so reportBug sends that text
                // instead of a stack trace.
                AppHelper.reportBug(mContext, null, t.getCause().toString());
            }

        } catch (Exception ex) {
            AppHelper.reportBug(mContext, ex);
        }
    }


    /**
     * Calls loginUser with no source screen. Note that isActivity ends up in LoginCallback's
     * refreshCart field, because the arguments are passed by position.
     */
    public static void login(Context mContext, LoadingDialog mLoadingDialog, long userId, String password, boolean isActivity, boolean finishAfter) {
        loginUser(mContext, mLoadingDialog, userId, password, isActivity, finishAfter, null);
    }

    /**
     * Does nothing unless userId > 0, the context is an Activity and the internet check passes; in
     * that case the loading dialog is also left open. Later steps cast the context to Activity,
     * which relies on this check.
     */
    public static void loginUser(Context mContext, LoadingDialog mLoadingDialog, long userId, String password, boolean isActivity, boolean finishAfter, String from) {
        try {
            if (userId > 0 && mContext != null && mContext instanceof Activity && AppUtils.checkInternet(mContext, true)) {
                UserModel user = new UserModel();
                user.setUserId(userId);
                user.setPassword(password);

                try {
                    if (AppUtils.checkInternet(mContext, true)) {

                        Gson gsonV = new Gson();
                        String json = gsonV.toJson(user);

                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        apiRequestModel.setRequest(AppUtils.encrypt(mContext, json));

                        ApiService request = getApiService(mContext);

                        // LoginCallback receives the reply and carries all these arguments through
                        // the rest of the chain.
                        new ApiCaller(mContext, request.authoriseUserCredentials(apiRequestModel), new LoginCallback(mContext, userId, password, isActivity, mLoadingDialog, finishAfter, from));
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(mContext, e);
                }


            }
        } catch (Exception e) {
            // Reached only when the guard itself throws, because the inner catch handles request
            // failures. Unlike the inner catch, this one dismisses the dialog.
            if (mLoadingDialog != null)
                mLoadingDialog.dismiss();

            AppHelper.reportBug(mContext, e);
        }
    }
}
