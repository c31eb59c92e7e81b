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

import f.c0;
import f.s;
import f.u;
import f.x;

import i.m;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiClient {

    public static x httpClient;
    public static ApiService apiService;
    public static m retrofit;
    public static String baseUrl;

    public static s getHeaders(Context context) {
        return buildHeaders(context);
    }

    public static ApiService getApiService(final Context context) {
        try {
            if (context != null) {
                baseUrl = Boolean.valueOf(context.getResources().getString(R.string.is_app_live)) ? context.getResources().getString(R.string.api_url_live) : context.getResources().getString(R.string.api_url_test);
                if (MyApplication.okHttpClient != null) {
                    x.b_2 httpClientBuilder = MyApplication.okHttpClient.v()
                            .a(new u() {
                                @Override
                                public c0 intercept(u.a_2 chain) {
                                    // attach the encrypted header block to every request
                                    return chain.e(chain.a().g().e(getHeaders(context)).b());
                                }
                            });
                    httpClient = httpClientBuilder.d(5, TimeUnit.MINUTES)
                            .e(5, TimeUnit.MINUTES)
                            .b();
                }

                if (retrofit == null) {
                    Gson gson = new GsonBuilder().create();
                    retrofit = new m.b_2()
                            .b(baseUrl)
                            .f(httpClient)
                            .a(i.p.a.a_2.d(gson))
                            .d();
                }

                apiService = retrofit.d(ApiService.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return apiService;
    }


    public static s buildHeaders(Context context) {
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
        headerKeys.setClientInfo(Base64.encodeToString(new Gson().toJson(clientInfo).getBytes(), Base64.NO_WRAP));
        headerKeys.setVersionName(Base64.encodeToString(AppHelper.getCurrentAppVersion().getVersionName().getBytes(), Base64.NO_WRAP));
        headerKeys.setVersionCode(Base64.encodeToString(String.valueOf(AppHelper.getCurrentAppVersion().getVersionCode()).getBytes(), Base64.NO_WRAP));
        headerKeys.setStateCode(Base64.encodeToString(context.getResources().getString(R.string.default_state_code).getBytes(), Base64.NO_WRAP));
        headerKeys.setStateCode(Base64.encodeToString(String.valueOf(sessionManager.getState()).getBytes(), Base64.NO_WRAP));
        headerKeys.setUserType(Base64.encodeToString(sessionManager.getUserType().getBytes(), Base64.NO_WRAP));
        headerKeys.setUserName(Base64.encodeToString(String.valueOf(sessionManager.getUsername()).getBytes(), Base64.NO_WRAP));
        headerKeys.setPassword(Base64.encodeToString(sessionManager.getPassword().getBytes(), Base64.NO_WRAP));
        s.a_2 headersBuilder = new s.a_2();
        headersBuilder.a("headers", AppUtils.encrypt(context, new Gson().toJson(headerKeys)));
        s headers = headersBuilder.d();
        return headers;
    }
}
