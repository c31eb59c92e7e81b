/*
 * Holds an app version as an integer code and a display name, exposed both as public fields and
 * through plain getters and setters.
 */
package com.ralbevan.model.common;

public class AppVersion {
    public int VersionCode;
    public String VersionName;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
