/*
 * Gson target for a monthly business report that holds two lists of BusinessItem rows and flags
 * about showing the downline. Each annotated field accepts a lowercase key or its capitalised
 * alternate, so either spelling from the server fills it.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessModel {
    @SerializedName(alternate = {"BusMonth"}, value = "busmonth")
    public String BusinessMonth;

    @SerializedName(alternate = {"Downbus"}, value = "downbus")
    public ArrayList<BusinessItem> DownLineBusiness;

    /**
     * Has no SerializedName, so Gson fills it only from a key spelled exactly IsInDown; otherwise
     * it stays false unless setInDown is called.
     */
    public boolean IsInDown;

    @SerializedName(alternate = {"Bus"}, value = "bus")
    public ArrayList<BusinessItem> SelfBusiness;

    @SerializedName(alternate = {"Downshow"}, value = "downshow")
    public boolean ShowDownline;

    public String getBusinessMonth() {
        return BusinessMonth;
    }

    public ArrayList<BusinessItem> getDownLineBusiness() {
        return DownLineBusiness;
    }

    public ArrayList<BusinessItem> getSelfBusiness() {
        return SelfBusiness;
    }

    public boolean isInDown() {
        return IsInDown;
    }

    public boolean isShowDownline() {
        return ShowDownline;
    }

    public void setBusinessMonth(String businessMonth) {
        BusinessMonth = businessMonth;
    }

    public void setDownLineBusiness(ArrayList<BusinessItem> downLineBusiness) {
        DownLineBusiness = downLineBusiness;
    }

    public void setInDown(boolean inDown) {
        IsInDown = inDown;
    }

    public void setSelfBusiness(ArrayList<BusinessItem> selfBusiness) {
        SelfBusiness = selfBusiness;
    }

    public void setShowDownline(boolean showDownline) {
        ShowDownline = showDownline;
    }
}
