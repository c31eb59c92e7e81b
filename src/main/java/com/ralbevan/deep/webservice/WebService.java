/*
 * Builds a Retrofit client for the backend API and runs its calls, wrapping every request and
 * response in AppUtills encryption. getWebServiceMethod creates an OkHttp client whose interceptor
 * adds an encrypted JSON "header" built by createHeaderRequest from the current session.
 * executeAPI enqueues a Call and decrypts the response text. It parses it into
 * CommonResponseResult and applies ordered checks (app stop, version, login, status, data), each
 * ending in a dialog on failure. Only on full success does the listener receive the decrypted
 * JSON. The static retrofit and methods fields are replaced on every getWebServiceMethod call.
 */
package com.ralbevan.deep.webservice;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;

import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbevan.R;
import com.ralbevan.deep.pojo.CommonResponseResult;
import com.ralbevan.deep.utill.AppUtills;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WebService {
    /*Base urls*/
    private static String TAG = WebService.class.getSimpleName();
    private static String LIVE_URL = "https://api.example/DeepAPI/api/";
    private static String BASE_URL = "http://203.0.113.40/DeepAPI/api/";
    /**
     * Base URL used when the is_app_live resource reads as true; the empty-string prefix leaves
     * LIVE_URL's value unchanged.
     */
    public static String APP_LIVE_URL = "" + LIVE_URL;
    /**
     * Static and shared by all callers; each getWebServiceMethod call overwrites both fields with
     * a freshly built instance.
     */
    private static Retrofit retrofit = null;
    private static APIMethods methods = null;
    public SessionManager smuser = null;

    /**
     * Receives the decrypted JSON text of a response that passed every check in executeAPI, not
     * the parsed object.
     */
    public interface APIResponseListner {
        void getSuccessAPIResponse(String responseData);
    }

    /**
     * A logged-in session yields six keys (userid, password, AppVersion, Source, authkey,
     * Authorization), otherwise only AppVersion, Source and authkey. Each value except
     * Authorization goes through AppUtills.decodeParameter with its key name. The JSON text is
     * then passed through AppUtills.encrypt. If any step throws, the keys already added are still
     * encrypted and returned.
     */
    private static String createHeaderRequest(Context context) {
        JSONObject headerJsonObject = new JSONObject();
        try {
            // A new SessionManager is read on every call, so the header reflects the login state
            // when each request is sent.
            SessionManager session = new SessionManager(context);
            long userID = session.getUsername();
            if (session.isLoggedIn()) {
                headerJsonObject.put("userid", "" + AppUtills.decodeParameter("userid", "" + userID));
                headerJsonObject.put("password", "" + AppUtills.decodeParameter("password", session.getPassword()));
                headerJsonObject.put("AppVersion", "" + AppUtills.decodeParameter("AppVersion", AppHelper.getPreviousAppVersion().getVersionName()));
                headerJsonObject.put("Source", "" + AppUtills.decodeParameter("Source", "ANDROID"));
                headerJsonObject.put("authkey", "" + AppUtills.decodeParameter("authkey", "YOUR_AUTH_KEY"));
                // Unlike the other keys, this value is added without passing through
                // decodeParameter.
                headerJsonObject.put("Authorization", "YOUR_AUTH_KEY");
            } else {
                headerJsonObject.put("AppVersion", "" + AppUtills.decodeParameter("AppVersion", AppHelper.getPreviousAppVersion().getVersionName()));
                headerJsonObject.put("Source", "" + AppUtills.decodeParameter("Source", "ANDROID"));
                headerJsonObject.put("authkey", "" + AppUtills.decodeParameter("authkey", "YOUR_AUTH_KEY"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header carries credentials, so its content is not logged
        if (AppUtills.showLogs)
            Log.e(TAG, "Header parameters prepared....");
        return AppUtills.encrypt(headerJsonObject.toString());
    }

    //Executive Api
    public static void executeAPI(final Context context, Call<CommonResponseResult> call, final APIResponseListner apiResponseListner) {
        // Outer try only covers the connectivity check and enqueueing; exceptions raised later
        // inside the callback run after this method has returned and are not caught here.
        try {
            // When offline the call is never enqueued and only the network alert string is shown.
            if (AppUtills.isNetworkAvailable(context)) {
                final SessionManager smuser = new SessionManager(context);
                call.enqueue(new Callback<CommonResponseResult>() {
                    @Override
                    public void onResponse(Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                        // The progress dialog is dismissed before any check, so every outcome
                        // below starts with it closed.
                        AppUtills.dismissProgressDialog();
                        // Requires an HTTP 2xx status, a parsed body and a non-blank encrypted
                        // response string; any miss falls through to the generic exception dialog.
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponse() != null && !response.body().getResponse().trim().isEmpty()) {
                            final String jsonResponseString = response.body().getResponse();
                            final String jsonResponseDecodedString = AppUtills.decrypt(jsonResponseString);
                            if (AppUtills.showLogs)
                                Log.e(TAG, "jsonResponseString...." + jsonResponseString);
                            if (AppUtills.showLogs)
                                Log.e(TAG, "jsonResponseDecodedString...." + jsonResponseDecodedString);
                            if (AppUtills.showLogs)
                                Log.e(TAG, "Response URL...." + call.request());
                            if (AppUtills.showLogs)
                                Log.e(TAG, "Response Code...." + response.code());
                            // Text that does not decrypt to valid JSON is treated like a missing
                            // response and shows the exception dialog.
                            if (AppUtills.isJSONValid(jsonResponseDecodedString)) {
                                CommonResponseResult commonResponseResult = new Gson().fromJson(jsonResponseDecodedString, CommonResponseResult.class);
                                //check app is stoped or running
                                if (!commonResponseResult.getAppStop().equalsIgnoreCase("False")) {
                                    if (AppUtills.showLogs)
                                        Log.v(TAG, "App is Stoped...");
                                    AppUtills.alertDialogWithAppStop(context, commonResponseResult.getMessage());
                                }
                                //check version changed or not.
                                else if (!commonResponseResult.getAppVersion().equalsIgnoreCase("True")) {
                                    if (AppUtills.showLogs)
                                        Log.v(TAG, "AppVersion is changed...");
                                    AppUtills.alertDialogWithLoginAppUpdate(context);
                                }

                                //check login successfull or not.
                                else if (smuser.isLoggedIn()) {
                                    if (!commonResponseResult.getLogin().equalsIgnoreCase("True")) {
                                        if (AppUtills.showLogs)
                                            Log.v(TAG, "Login Failed...");
                                        AppUtills.alertDialogWithLoginFailed(context, commonResponseResult.getMessage());
                                    } else {
                                        //check status is failed or success.
                                        if (!commonResponseResult.getStatus().equalsIgnoreCase("True")) {
                                            if (AppUtills.showLogs)
                                                Log.v(TAG, "Status Failed...");
                                            // Html.fromHtml converts the server message from HTML
                                            // markup to plain text before it is shown.
                                            AppUtills.alertDialog(context, Html.fromHtml(commonResponseResult.getMessage()).toString());
                                        } else {
                                            if (commonResponseResult.getData() != null) {
                                                if (AppUtills.showLogs)
                                                    Log.e(TAG, "Response Data is Success and Send to Listner..");
                                                // In this branch a null listener means a successful
                                                // response is silently dropped.
                                                if (apiResponseListner != null)
                                                    apiResponseListner.getSuccessAPIResponse(jsonResponseDecodedString);
                                            } else {
                                                if (AppUtills.showLogs)
                                                    Log.e(TAG, "Response Data is null..");
                                                AppUtills.showExceptionDialog(context);
                                            }
                                        }
                                    }
                                } else {
                                    //check status is failed or success.
                                    if (!commonResponseResult.getStatus().equalsIgnoreCase("True")) {
                                        if (AppUtills.showLogs)
                                            Log.v(TAG, "Status Failed...");
                                        AppUtills.alertDialog(context, Html.fromHtml(commonResponseResult.getMessage()).toString());
                                    } else {
                                        // Logged-out success is delivered through runOnUiThread,
                                        // which requires context to be an Activity.
                                        if (commonResponseResult.getData() != null) {
                                            if (AppUtills.showLogs)
                                                Log.e(TAG, "Response Data is Success..");
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (AppUtills.showLogs)
                                                        Log.e(TAG, "Response Data is Success and Send to Listner..");
                                                    apiResponseListner.getSuccessAPIResponse(jsonResponseDecodedString);
                                                }
                                            });
                                        } else {
                                            if (AppUtills.showLogs)
                                                Log.e(TAG, "Response Data is null..");
                                            AppUtills.showExceptionDialog(context);
                                        }
                                    }
                                }
                            } else {
                                AppUtills.showExceptionDialog(context);
                            }
                        } else {
                            if (AppUtills.showLogs)
                                Log.e(TAG, "Response is null..");
                            AppUtills.showExceptionDialog(context);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseResult> call, Throwable t) {
                        // Reached for transport errors and for failures converting the body, after
                        // which the dialog is closed and the exception dialog shown.
                        if (AppUtills.showLogs)
                            Log.e(TAG, "Failed Exception" + t);
                        if (AppUtills.showLogs)
                            Log.e(TAG, "Failed" + t.getMessage());
                        AppUtills.dismissProgressDialog();
                        AppUtills.showExceptionDialog(context);
                    }
                });

            } else {
                AppUtills.alertDialog(context, context.getResources().getString(R.string.txt_networkAlert));
            }
        } catch (Exception e) {
            // Same cleanup as a failed callback so a synchronous error never leaves the progress
            // dialog open.
            e.printStackTrace();
            AppUtills.dismissProgressDialog();
            AppUtills.showExceptionDialog(context);
        }
    }

    /**
     * Builds a new client and Retrofit instance on every call and returns the created APIMethods.
     * If building throws, it returns whatever methods held before, which is null if no build has
     * yet succeeded.
     */
    public static APIMethods getWebServiceMethod(final Context context) {
        try {
            // Lenient parsing lets Gson accept JSON that does not strictly follow the standard.
            Gson gson = new GsonBuilder().setLenient().create();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                    // Every request carries the encrypted header built from the session
                    return chain.proceed(chain.request().newBuilder().header("header", "" + createHeaderRequest(context)).build());
                }
            }).connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).writeTimeout(5, TimeUnit.MINUTES).retryOnConnectionFailure(false).build();

            // Boolean.valueOf is true only for "true" in any case. So "TRUE" selects APP_LIVE_URL,
            // while "yes" or "1" select the deep_api_url_test resource. The scalars converter is
            // registered before Gson, so Retrofit offers it each type first.
            retrofit = new Retrofit.Builder().baseUrl(Boolean.valueOf(context.getResources().getString(R.string.is_app_live)) ? APP_LIVE_URL : context.getResources().getString(R.string.deep_api_url_test)).client(client).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).build();
            methods = retrofit.create(APIMethods.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methods;
    }

}
