/*
 * Gson model for a general server reply: status, message, login, app-stop and version values as
 * strings, two raw response strings and a Data object. Each @SerializedName binds a field to the
 * exact, case-sensitive JSON key, and @Expose matters only when the Gson instance excludes fields
 * without it.
 */
package com.ralbevan.deep.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponseResult {

    @SerializedName("AppStop")
    @Expose
    private  String AppStop="";

    @SerializedName("Status")
    @Expose
    private  String status="";

    @SerializedName("AppVersion")
    @Expose
    private  String AppVersion="";

    @SerializedName("Login")
    @Expose
    private  String login="";

    /**
     * Unlike the string fields above, response and responseNormal have no default, so they stay
     * null when their key is absent.
     */
    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("responseNormal")
    @Expose
    private String responseNormal;

    @SerializedName("Message")
    @Expose
    private String message="";

    @SerializedName("Data")
    @Expose
    private Data data;





    public String getAppStop() {
        return AppStop;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public Data getData() {
        return data;
    }

    public String getLogin() {
        return login;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }

    public String getResponseNormal() {
        return responseNormal;
    }

    public String getStatus() {
        return status;
    }

    public void setAppStop(String appStop) {
        AppStop = appStop;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseNormal(String responseNormal) {
        this.responseNormal = responseNormal;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Has no fields, so whatever arrives under Data is skipped and nothing from it is kept.
     */
    public class Data{




    }



}
