/*
 * Carries eight string values that Gson maps to and from a JSON object of header keys. Each field
 * is written under a lowercase key and, when read, also accepts the capitalized key, so one class
 * parses either spelling. The getters and setters only read and write the public fields, which
 * callers may also use directly.
 */
package com.ralbevan.model.api;

import com.google.gson.annotations.SerializedName;

public class HeaderKeysModel {
    /**
     * Gson writes this field as "username" and, on reading, accepts either "username" or
     * "UserName". If both appear in one object, the one read last wins.
     */
    @SerializedName(value = "username", alternate = "UserName")
    public String UserName;
    @SerializedName(value = "password", alternate = "Password")
    public String Password;
    @SerializedName(value = "usertype", alternate = "UserType")
    public String UserType;
    @SerializedName(value = "versionname", alternate = "VersionName")
    public String VersionName;
    @SerializedName(value = "clientinfo", alternate = "ClientInfo")
    public String ClientInfo;
    /**
     * The version code is kept as a string rather than a number, so whatever text the JSON carries
     * passes through unparsed.
     */
    @SerializedName(value = "versioncode", alternate = "VersionCode")
    public String VersionCode;
    @SerializedName(value = "maintenance", alternate = "Maintenance")
    public String Maintenance;
    @SerializedName(value = "statecode", alternate = "StateCode")
    public String StateCode;

    public String getClientInfo() {
        return ClientInfo;
    }

    public String getMaintenance() {
        return Maintenance;
    }

    public String getPassword() {
        return Password;
    }

    public String getStateCode() {
        return StateCode;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserType() {
        return UserType;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setClientInfo(String clientInfo) {
        ClientInfo = clientInfo;
    }

    public void setMaintenance(String maintenance) {
        Maintenance = maintenance;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }
}
