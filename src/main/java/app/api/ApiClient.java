/*
 * Builds the Retrofit ApiService used for every endpoint, together with the single header value
 * that each request carries. getApiService picks the live or test base URL from string resources.
 * It derives an OkHttpClient from MyApplication.okHttpClient with an interceptor that calls
 * buildHeaders for each outgoing request, and keeps the Retrofit instance and the service in
 * static fields. buildHeaders gathers device details, the app version and session values,
 * Base64-encodes each one, and passes the JSON of HeaderKeysModel to AppUtils.encrypt.
 */
package app.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import app.common.AppUtils;

import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.api.HeaderKeysModel;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    /**
     * These static fields are shared by all callers and are overwritten on every getApiService
     * call that has a non-null context.
     */
    public static OkHttpClient httpClient;
    public static ApiService apiService;
    public static Retrofit retrofit;
    public static String baseUrl;

    public static Headers getHeaders(Context context) {
        return buildHeaders(context);
    }

    public static ApiService getApiService(final Context context) {
        try {
            if (context != null) {
                // Boolean.valueOf yields true only for the text "true", ignoring case; any other
                // resource text selects the test URL.
                baseUrl = Boolean.valueOf(context.getResources().getString(R.string.is_app_live)) ? context.getResources().getString(R.string.api_url_live) : context.getResources().getString(R.string.api_url_test);
                if (MyApplication.okHttpClient != null) {
                    // newBuilder keeps the base client's settings and adds this interceptor; if
                    // MyApplication.okHttpClient is null, httpClient keeps whatever value it
                    // already had.
                    OkHttpClient.Builder httpClientBuilder = MyApplication.okHttpClient.newBuilder()
                            .addInterceptor(new Interceptor() {
                                // Headers are rebuilt for each request, so session changes take
                                // effect from the next request on; headers(...) replaces all
                                // headers already set on the request.
                                @Override
                                public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                                    // attach the encrypted header block to every request
                                    return chain.proceed(chain.request().newBuilder().headers(getHeaders(context)).build());
                                }
                            });
                    httpClient = httpClientBuilder.connectTimeout(5, TimeUnit.MINUTES)
                            .readTimeout(5, TimeUnit.MINUTES)
                            .build();
                }

                // Retrofit is built only once; later calls refresh baseUrl and httpClient, but the
                // existing instance keeps the URL and client it was first built with.
                if (retrofit == null) {
                    Gson gson = new GsonBuilder().create();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(httpClient)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build();
                }

                apiService = retrofit.create(ApiService.class);
            }
        } catch (Exception ex) {
            // Errors are printed and swallowed, and the method then returns the previous
            // apiService, which is null if none was ever created.
            ex.printStackTrace();
        }
        return apiService;
    }


    public static Headers buildHeaders(Context context) {
        HeaderKeysModel headerKeys = new HeaderKeysModel();
        SessionManager sessionManager = new SessionManager(context);
        Map<String, Object> clientInfo = new HashMap<>();
        clientInfo.put("AndroidId", Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        clientInfo.put("OS_Version", System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")");
        clientInfo.put("OS_API_Level", android.os.Build.VERSION.SDK_INT);
        clientInfo.put("Device", android.os.Build.DEVICE);
        clientInfo.put("Serial", android.os.Build.SERIAL);
        clientInfo.put("Manufacture", android.os.Build.MANUFACTURER);
        clientInfo.put("Brand", android.os.Build.BRAND);
        clientInfo.put("Model", android.os.Build.MODEL);
        clientInfo.put("Product", android.os.Build.PRODUCT);
        clientInfo.put("FINGERPRINT", Build.FINGERPRINT);
        // The map is turned into JSON and then Base64 with NO_WRAP, so no line breaks end up
        // inside the outer JSON; getBytes() uses the platform default charset.
        headerKeys.setClientInfo(Base64.encodeToString(new Gson().toJson(clientInfo).getBytes(), Base64.NO_WRAP));
        headerKeys.setVersionName(Base64.encodeToString(AppHelper.getCurrentAppVersion().getVersionName().getBytes(), Base64.NO_WRAP));
        headerKeys.setVersionCode(Base64.encodeToString(String.valueOf(AppHelper.getCurrentAppVersion().getVersionCode()).getBytes(), Base64.NO_WRAP));
        headerKeys.setStateCode(Base64.encodeToString(context.getResources().getString(R.string.default_state_code).getBytes(), Base64.NO_WRAP));
        headerKeys.setStateCode(Base64.encodeToString(String.valueOf(sessionManager.getState()).getBytes(), Base64.NO_WRAP));
        headerKeys.setUserType(Base64.encodeToString(sessionManager.getUserType().getBytes(), Base64.NO_WRAP));
        // String.valueOf turns a null username into the text "null", whereas a null user type or
        // password makes getBytes throw.
        headerKeys.setUserName(Base64.encodeToString(String.valueOf(sessionManager.getUsername()).getBytes(), Base64.NO_WRAP));
        headerKeys.setPassword(Base64.encodeToString(sessionManager.getPassword().getBytes(), Base64.NO_WRAP));
        Headers.Builder headersBuilder = new Headers.Builder();
        // The whole model travels as one header named "headers", holding what AppUtils.encrypt
        // returns for its JSON.
        headersBuilder.add("headers", AppUtils.encrypt(context, new Gson().toJson(headerKeys)));
        Headers headers = headersBuilder.build();
        return headers;
    }
}
