/*
 * Splash screen that shows the installed version name, then fetches global content from the server
 * and routes the user on from it. loadStartupData first reads the stored session and saved
 * profile, and clears the session if that reading throws. It then shows a loading overlay and
 * starts the request. The result handler stores the parsed content on the application instance and
 * chooses, in this order, maintenance, app update, the skip message screen or MainActivity,
 * finishing the splash after any of them. Missing or unusable content leaves the user on the
 * splash with a toast.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.LoadingOverlay;
import app.common.AppUtils;
import app.api.ApiService;
import app.api.ApiCaller;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.common.GlobalContentModel;
import com.ralbevan.model.fcm.FCMDescriptionModel;
import com.ralbevan.model.login.CheckLoginModel;

public class StartupActivity extends AppCompatActivity {

    public RelativeLayout splashLayout;
    /**
     * Built in onCreate and used by loadStartupData for the global content call, so it must be set
     * before loadStartupData runs.
     */
    public ApiService sessionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_startup);
            splashLayout = findViewById(R.id.layout_splash);
            sessionHelper = AppHelper.getApiService(this);
            try {
                PackageManager packageManager = this.getPackageManager();

                // Flag 0 asks for basic package info; a NameNotFoundException only skips the
                // version label.
                PackageInfo info = packageManager.getPackageInfo(this.getPackageName(), 0);

                String versionName = info.versionName;

                TextView tvVersionName = findViewById(R.id.tv_versionName);
                // The label shows the installed versionName after the "VERSION : " prefix.
                tvVersionName.setText("VERSION : " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            loadStartupData();
        } catch (Exception error) {
            AppHelper.reportBug(getApplicationContext(), error);
        }
    }

    public final void loadStartupData() {
        try {
            SessionManager manager = new SessionManager(this);
            // Any exception while reading the session clears the whole session before the startup
            // request. Examples are a null user type reaching equals, or stored profile JSON that
            // Gson cannot parse.
            try {
                manager.getUsername();
                String userType = manager.getUserType();
                manager.getState();
                manager.getCustomerId2();
                userType.equals("DIST");
                String userPreferenceFile = "dsUserPref";
                SharedPreferences userPreference = getApplicationContext().getSharedPreferences(userPreferenceFile, 0);
                if (userPreference != null) {
                    // An absent entry defaults to an empty string, which Gson turns into a null
                    // model rather than an error.
                    String userEntity = userPreference.getString("MyObject", "");
                    CheckLoginModel profileModel = new Gson().fromJson(userEntity, CheckLoginModel.class);
                }
            } catch (Exception ignored) {
                manager.clearSession();
            }
            RelativeLayout loadingSourceView = findViewById(R.id.layout_splash);
            // When checkInternet returns false no request is made, so the splash stays on screen.
            if (AppUtils.checkInternet(this, true)) {
                final LoadingOverlay loadingOverlay = new LoadingOverlay(this, loadingSourceView, 80);
                loadingOverlay.show();
                // The listener below receives the raw JSON response, and every path through it
                // hides the overlay shown just before.
                ApiCaller apiCaller = new ApiCaller(this, sessionHelper.getGlobalContent(), false, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String json) {
                        int serverVersionCode = 0;
                        boolean maintenanceApi, maintenanceAndroid;
                        try {
                            loadingOverlay.hide();
                            GlobalContentModel content = new Gson().fromJson(json, GlobalContentModel.class);
                            // A null model or a missing SERVER_VERSION_CODE is treated as a failed
                            // load and only shows the toast.
                            if (content != null && content.getSERVER_VERSION_CODE() != null) {
                                MyApplication.getInstance().setGlobalContent(content);
                                // A non-numeric code throws NumberFormatException, which the catch
                                // below reports.
                                serverVersionCode = Integer.valueOf(content.getSERVER_VERSION_CODE());
                                // Boolean.valueOf is true only for the text "true" in any letter
                                // case, so null, "1" or "yes" all mean no maintenance.
                                maintenanceApi = content.getMAINTENANCE_API() == null ? false : Boolean.valueOf(content.getMAINTENANCE_API());
                                maintenanceAndroid = content.getMAINTENANCE_ANDROID() == null ? false : Boolean.valueOf(content.getMAINTENANCE_ANDROID());
                                Intent intent;
                                // Maintenance takes priority over an update, because both
                                // maintenance flags are checked before the version comparison.
                                if (maintenanceApi || maintenanceAndroid) {
                                    intent = new Intent(StartupActivity.this, MaintenanceActivity.class);
                                    // NEW_TASK together with CLEAR_TASK clears the existing task,
                                    // so Back cannot return to the splash.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                } else if (serverVersionCode > AppHelper.getCurrentAppVersion().getVersionCode()) {
                                    intent = new Intent(StartupActivity.this, AppUpdateActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                } else if (content.getSKIPCONTENT() != null && !content.getSKIPCONTENT().isEmpty()) {
                                    // The SKIPCONTENT string is itself JSON. It is parsed into the
                                    // model that SkipActivity reads back under the same
                                    // "SkipContent" key, so both keys must match.
                                    FCMDescriptionModel descriptionModel = new Gson().fromJson(content.getSKIPCONTENT(), FCMDescriptionModel.class);
                                    Intent pointInfoIntent = new Intent(getBaseContext(), SkipActivity.class);
                                    pointInfoIntent.putExtra("SkipContent", descriptionModel);
                                    startActivity(pointInfoIntent);
                                } else {
                                    Intent loginIntent = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(loginIntent);
                                }
                                // The splash is finished after any of the four routes, so it is
                                // not left behind them.
                                finish();
                            } else {
                                Toast.makeText(StartupActivity.this, "Oops !!! Please start again ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            // Any parsing or routing failure hides the overlay, reports the error
                            // and shows a toast, leaving the user on the splash.
                            try {
                                loadingOverlay.hide();
                                AppHelper.reportBug(getApplicationContext(), ex);
                                Toast.makeText(StartupActivity.this, "Oops !!! Please start again ", Toast.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                                // If even the toast fails, the overlay is still hidden and this
                                // second error is reported.
                                loadingOverlay.hide();
                                AppHelper.reportBug(getApplicationContext(), ignored);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // The same teardown as the skip screen: detach background drawables under the content
            // root, then request a collection.
            View scheduleView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (scheduleView == null)
                scheduleView = getWindow().getDecorView().getRootView();
            if (scheduleView != null) {
                unbindDrawables(scheduleView);
                System.gc();
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * @param view view which need to unbind from resources
     */
    public final void unbindDrawables(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                // Recursion into each child happens before removeAllViews empties the group.
                for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(index));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
