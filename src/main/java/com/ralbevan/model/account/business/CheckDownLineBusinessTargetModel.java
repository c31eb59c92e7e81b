/*
 * Gson-mapped result of a downline target check: a check flag, a message, names, a list of
 * downline sellers and minimum and maximum percentages.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckDownLineBusinessTargetModel {
    /**
     * Check, MaxPer and MinPer are boxed, so an absent key leaves them null, and unboxing them
     * without a null test throws NullPointerException.
     */
    @SerializedName(alternate = {"Check"}, value = "check")
    public Boolean Check;

    /**
     * The key contains a space, and with the alternate both Down Dist and down dist fill this
     * list.
     */
    @SerializedName(alternate = {"Down Dist"}, value = "down dist")
    public ArrayList<DirectSellerModel> DownDist;

    /**
     * For both percentages the camelCase key is the alternate and the capitalised key is the
     * primary.
     */
    @SerializedName(alternate = {"maxPer"}, value = "MaxPer")
    public Integer MaxPer;

    @SerializedName(alternate = {"Message"}, value = "message")
    public String Message;

    @SerializedName(alternate = {"minPer"}, value = "MinPer")
    public Integer MinPer;

    @SerializedName(alternate = {"Name"}, value = "name")
    public String[] Name;

    /**
     * Unlike the boxed fields, this is a primitive and reads false when downshow is absent.
     */
    @SerializedName(alternate = {"Downshow"}, value = "downshow")
    public boolean ShowDownline;

    public Boolean getCheck() {
        return Check;
    }

    public ArrayList<DirectSellerModel> getDownDist() {
        return DownDist;
    }

    public Integer getMaxPer() {
        return MaxPer;
    }

    public String getMessage() {
        return Message;
    }

    public Integer getMinPer() {
        return MinPer;
    }

    public String[] getName() {
        return Name;
    }

    public boolean isShowDownline() {
        return ShowDownline;
    }

    public void setCheck(Boolean check) {
        Check = check;
    }

    public void setDownDist(ArrayList<DirectSellerModel> downDist) {
        DownDist = downDist;
    }

    public void setMaxPer(Integer maxPer) {
        MaxPer = maxPer;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMinPer(Integer minPer) {
        MinPer = minPer;
    }

    public void setName(String[] name) {
        Name = name;
    }

    public void setShowDownline(boolean showDownline) {
        ShowDownline = showDownline;
    }
}
