/*
 * Maps a startup response made of a version code, a maintenance value and a nested skip-content
 * object. Each field accepts either a lowercase or a capitalised JSON key.
 */
package com.ralbevan.model.common;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.fcm.FCMDescriptionModel;

public class InitialContentModel {

    /**
     * Primitive int, so a response without either key leaves it at 0 rather than null.
     */
    @SerializedName(value = "versioncode", alternate = "VersionCode")
    public int VersionCode;
    @SerializedName(value = "maintenance", alternate = "Maintenance")
    public String Maintenance;
    /**
     * Parsed as a nested FCMDescriptionModel object; if neither key is present it stays null.
     */
    @SerializedName(value = "skipcontent", alternate = "SkipContent")
    public FCMDescriptionModel SkipContent;

    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getMaintenance() {
        return Maintenance;
    }

    public void setMaintenance(String maintenance) {
        Maintenance = maintenance;
    }

    public FCMDescriptionModel getSkipContent() {
        return SkipContent;
    }

    public void setSkipContent(FCMDescriptionModel skipContent) {
        SkipContent = skipContent;
    }
}
