package com.ralbevan;

import android.app.Application;
import android.util.Log;

import com.ralbevan.model.common.GlobalContentModel;

import okhttp3.OkHttpClient;

/**
 * The application object (manifest android:name=".MyApplication"). Holds the single instance, the
 * shared OkHttp client that ApiClient derives its client from, the server's global content loaded
 * at start-up and the title of the current screen.
 */
public class MyApplication extends Application {

    public static OkHttpClient okHttpClient;

    private static MyApplication instance;

    private GlobalContentModel globalContent;

    private String activityTitle;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        okHttpClient = new OkHttpClient();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public GlobalContentModel getAppConfig() {
        return globalContent;
    }

    public GlobalContentModel getAppSettings() {
        return globalContent;
    }

    public GlobalContentModel getGlobalContent() {
        return globalContent;
    }

    public GlobalContentModel getGlobalContentModel() {
        return globalContent;
    }

    public void setGlobalContent(GlobalContentModel globalContent) {
        this.globalContent = globalContent;
    }

    public void setGlobalContentModel(GlobalContentModel globalContentModel) {
        this.globalContent = globalContentModel;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    /**
     * Records a user event (category, action, label) in the log.
     */
    public void trackEvent(String category, String action, String label) {
        Log.i("Acme Store", "Event: " + category + " / " + action + " / " + label + " (screen: " + activityTitle + ")");
    }
}
