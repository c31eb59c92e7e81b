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

import f.Interceptor;
import f.OkHttpClient;

import i.Call;
import i.Callback;
import i.Response;
import i.Retrofit;
import i.p.a.GsonConverterFactory;
import i.p.b.k;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WebService {
    /*Base urls*/
    private static String TAG = WebService.class.getSimpleName();
    private static String LIVE_URL = "https://api.example/DeepAPI/api/";
    private static String BASE_URL = "http://203.0.113.40/DeepAPI/api/";
    public static String APP_LIVE_URL = "" + LIVE_URL;
    private static Retrofit retrofit = null;
    private static APIMethods methods = null;
    public SessionManager smuser = null;

    public interface APIResponseListner {
        void getSuccessAPIResponse(String responseData);
    }

    private static String createHeaderRequest(Context context) {
        JSONObject headerJsonObject = new JSONObject();
        try {
            SessionManager session = new SessionManager(context);
            long userID = session.getCustomerId2();
            if (session.isLoggedIn()) {
                headerJsonObject.put("userid", "" + AppUtills.decodeParameter("userid", "" + userID));
                headerJsonObject.put("password", "" + AppUtills.decodeParameter("password", session.getPassword()));
                headerJsonObject.put("AppVersion", "" + AppUtills.decodeParameter("AppVersion", AppHelper.getPreviousAppVersion().getVersionName()));
                headerJsonObject.put("Source", "" + AppUtills.decodeParameter("Source", "ANDROID"));
                headerJsonObject.put("authkey", "" + AppUtills.decodeParameter("authkey", "YOUR_AUTH_KEY"));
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
        try {
            if (AppUtills.isNetworkAvailable(context)) {
                final SessionManager smuser = new SessionManager(context);
                call.enqueue(new Callback<CommonResponseResult>() {
                    @Override
                    public void onResponse(Call<CommonResponseResult> call, Response<CommonResponseResult> response) {
                        AppUtills.dismissProgressDialog();
                        if (response != null && response.d() && response.a() != null && response.a().getResponse() != null && !response.a().getResponse().trim().isEmpty()) {
                            final String jsonResponseString = response.a().getResponse();
                            final String jsonResponseDecodedString = AppUtills.decrypt(jsonResponseString);
                            if (AppUtills.showLogs)
                                Log.e(TAG, "jsonResponseString...." + jsonResponseString);
                            if (AppUtills.showLogs)
                                Log.e(TAG, "jsonResponseDecodedString...." + jsonResponseDecodedString);
                            if (AppUtills.showLogs)
                                Log.e(TAG, "Response URL...." + call.a());
                            if (AppUtills.showLogs)
                                Log.e(TAG, "Response Code...." + response.b());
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
                                            AppUtills.alertDialog(context, Html.fromHtml(commonResponseResult.getMessage()).toString());
                                        } else {
                                            if (commonResponseResult.getData() != null) {
                                                if (AppUtills.showLogs)
                                                    Log.e(TAG, "Response Data is Success and Send to Listner..");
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
            e.printStackTrace();
            AppUtills.dismissProgressDialog();
            AppUtills.showExceptionDialog(context);
        }
    }

    public static APIMethods getWebServiceMethod(final Context context) {
        try {
            Gson gson = new GsonBuilder().setLenient().create();
            OkHttpClient client = new OkHttpClient.Builder().a(new Interceptor() {
                @Override
                public f.Response intercept(Chain chain) {
                    // Every request carries the encrypted header built from the session
                    return chain.proceed(chain.a().g().d("header", "" + createHeaderRequest(context)).b());
                }
            }).d(5, TimeUnit.MINUTES).e(5, TimeUnit.MINUTES).g(5, TimeUnit.MINUTES).f(false).b();

            retrofit = new Retrofit.Builder().baseUrl(APP_LIVE_URL).f(client).a(k.d()).a(GsonConverterFactory.create(gson)).d();
            methods = retrofit.create(APIMethods.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methods;
    }

}
