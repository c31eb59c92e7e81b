/*
 * Runs one Retrofit call that returns ApiResponseModel, optionally behind a loading dialog, and
 * hands the caller the string that AppUtils.decrypt makes of the response field. Constructing an
 * ApiCaller starts the request at once through sendRequest, which checks connectivity, shows the
 * dialog and enqueues the call. On a good response that string is parsed as HeaderKeysModel to
 * look for a maintenance flag or a newer server version. Either one replaces the current screen
 * instead of calling the ResultListener. Non-JSON text and HTTP errors end in a toast, and
 * failures or exceptions go to AppHelper.handleNetworkError or AppHelper.reportBug.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.common.AppUtils;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.MyApplication;
import com.ralbevan.activity.AppUpdateActivity;
import com.ralbevan.activity.MaintenanceActivity;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.api.HeaderKeysModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCaller {

    public Context context;
    /**
     * A Retrofit Call can be executed only once, so calling sendRequest again on the same instance
     * makes enqueue throw IllegalStateException, which the outer catch reports through
     * AppHelper.reportBug.
     */
    public Call<ApiResponseModel> call;
    public LoadingDialog progressDialog;
    public ResultListener listener;

    /**
     * Always creates and shows the loading dialog; the request starts inside the constructor, so
     * nothing set on the object after construction affects it.
     */
    public ApiCaller(Context context, Call<ApiResponseModel> call, ResultListener listener) {
        this.context = context;
        this.call = call;
        this.listener = listener;
        progressDialog = new LoadingDialog(context);
        sendRequest(true);
    }

    public ApiCaller(Context context, Call<ApiResponseModel> call, boolean flag, ResultListener listener) {
        this.context = context;
        this.listener = listener;
        this.call = call;
        // With flag false, progressDialog stays null, and every dismiss below is guarded by that
        // null check.
        if (flag) {
            progressDialog = new LoadingDialog(context);
        }
        sendRequest(flag);
    }

    public final void sendRequest(final boolean showDialog) {
        try {
            // When checkInternet returns false, nothing is enqueued and neither the callbacks nor
            // the listener run.
            if (AppUtils.checkInternet(context, true)) {
                AppHelper.getApiService(context);
                if (showDialog && progressDialog != null) {
                    progressDialog.show();
                }
                call.enqueue(new Callback<ApiResponseModel>() {
                    @Override
                    public void onResponse(Call<ApiResponseModel> call, Response<ApiResponseModel> response) {
                        try {
                            // The dialog is closed before the body is examined, so it is gone
                            // whether the result leads to the listener, a toast or a new screen.
                            if (showDialog) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResponseModel apiResponseModel = response.body();
                                String decryptedData = AppUtils.decrypt(context, apiResponseModel.getResponse());
                                if (AppUtils.isValidJson(decryptedData)) {
                                    //NO Errors
                                    try {
                                        HeaderKeysModel headerKeysModel = new Gson().fromJson(decryptedData, HeaderKeysModel.class);
                                        // The match on "Y" ignores case, so "y" also triggers
                                        // maintenance, and the return skips the listener. The
                                        // context must be an Activity for the finish cast;
                                        // otherwise the cast throws after startActivity, the empty
                                        // catch absorbs it and the listener still runs.
                                        if (headerKeysModel.getMaintenance() != null && headerKeysModel.getMaintenance().equalsIgnoreCase("Y")) {
                                            Intent it = new Intent(context, MaintenanceActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            context.startActivity(it);
                                            ((Activity) context).finish();
                                            return;
                                        }
                                        // Stays 0 when there is no config or no server code, so
                                        // the update check never fires. Example: a server code of
                                        // "42" against an installed versionCode of 41 opens
                                        // AppUpdateActivity, while "41", or a non-numeric value
                                        // whose NumberFormatException is swallowed below, lets the
                                        // response through.
                                        int SERVER_VERSION_CODE = 0;
                                        if (MyApplication.getInstance().getAppConfig() != null && MyApplication.getInstance().getAppConfig().getSERVER_VERSION_CODE() != null) {
                                            SERVER_VERSION_CODE = Integer.valueOf(MyApplication.getInstance().getAppConfig().getSERVER_VERSION_CODE());
                                        }
                                        if (SERVER_VERSION_CODE > AppHelper.getCurrentAppVersion().getVersionCode()) {
                                            Intent it = new Intent(context, AppUpdateActivity.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            context.startActivity(it);
                                            ((Activity) context).finish();
                                            return;
                                        }
                                    } catch (Exception ex) {
                                    }
                                    // Reached when neither redirect applies, including when
                                    // parsing HeaderKeysModel threw.
                                    if (listener != null) {
                                        listener.handleResult(decryptedData);
                                    }
                                } else {
                                    //Errors
                                    Toast.makeText(context, decryptedData, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, "Please Try Again !!!", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex) {
                            // Exceptions from AppUtils.decrypt, the toasts or the listener's own
                            // handleResult end here and are reported rather than rethrown.
                            if (showDialog) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                            AppHelper.reportBug(context, ex);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponseModel> call, Throwable t) {
                        if (showDialog) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        // progressDialog is passed even when it was never created, so
                        // handleNetworkError receives null for callers that used flag false.
                        AppHelper.handleNetworkError(context, progressDialog, t);
                    }
                });
            }
        } catch (Exception e) {
            if (showDialog) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            AppHelper.reportBug(context, e);
        }
    }


    /**
     * Called at most once per request, and only for text that passes isValidJson and triggers no
     * redirect.
     */
    public interface ResultListener {
        void handleResult(String decryptedData);
    }
}
