/*
 * Gson fills this with one row of an application list. Its JSON keys contain spaces, so
 * SerializedName maps each one to a snake-case private field. Gson reads private fields by
 * reflection, and other code reaches them only through the getters and setters.
 */
package com.ralbevan.model.apnidukan;

import com.google.gson.annotations.SerializedName;

public class ApniDukanListModel {

    /**
     * This is the only numeric field. The other ten are strings, so dates and phone numbers arrive
     * exactly as the server formatted them. A missing key leaves this at 0.
     */
    @SerializedName("app no")
    private int app_no;

    @SerializedName("applicant name")
    private String applicant_name;

    @SerializedName("application date")
    private String application_date;

    @SerializedName("application type")
    private String application_type;

    @SerializedName("city")
    private String city;

    @SerializedName("district")
    private String district;

    @SerializedName("level")
    private String level;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Keys must match the server text exactly, including the space. To Gson, "puc address" and
     * "puc_address" are different keys.
     */
    @SerializedName("puc address")
    private String puc_address;

    @SerializedName("puc name")
    private String puc_name;

    @SerializedName("state")
    private String state;


    public int getApp_no() {
        return app_no;
    }

    public String getApplicant_name() {
        return applicant_name;
    }

    public String getApplication_date() {
        return application_date;
    }

    public String getApplication_type() {
        return application_type;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPuc_address() {
        return puc_address;
    }

    public String getPuc_name() {
        return puc_name;
    }

    public String getState() {
        return state;
    }

    /**
     * The setters only assign values; nothing here validates or trims them.
     */
    public void setApp_no(int app_no) {
        this.app_no = app_no;
    }

    public void setApplicant_name(String applicant_name) {
        this.applicant_name = applicant_name;
    }

    public void setApplication_date(String application_date) {
        this.application_date = application_date;
    }

    public void setApplication_type(String application_type) {
        this.application_type = application_type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPuc_address(String puc_address) {
        this.puc_address = puc_address;
    }

    public void setPuc_name(String puc_name) {
        this.puc_name = puc_name;
    }

    public void setState(String state) {
        this.state = state;
    }
}
