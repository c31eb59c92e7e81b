/*
 * Wraps one pin achievers dashboard response: a message, a pin value, full and filtered lists of
 * PinAchieversDashboardDataModel rows, a list of PinAchieversSummaryModel entries and a CheckData
 * object. Gson's alternate names let each key be read in either of two spellings.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PinAchieversDashboardModel {

    @SerializedName(value = "message", alternate = "Message")
    public String Message;
    @SerializedName(value = "pin", alternate = "Pin")
    public String Pin;
    /**
     * Data and FilteredData share the same row type, and each list stays null, not empty, when its
     * key is absent. The getters return the stored list itself, so changes made through them alter
     * this model.
     */
    @SerializedName(value = "data", alternate = "Data")
    public ArrayList<PinAchieversDashboardDataModel> Data;
    @SerializedName(value = "filtereddata", alternate = "FilteredData")
    public ArrayList<PinAchieversDashboardDataModel> FilteredData;
    @SerializedName(value = "summary", alternate = "Summary")
    public ArrayList<PinAchieversSummaryModel> Summary;
    /**
     * The order is reversed here: "CheckData" is the name written on serialization and "checkData"
     * is the alternate, while every other field writes its lowercase form.
     */
    @SerializedName(value = "CheckData", alternate = "checkData")
    public CheckDownLineBusinessTargetModel CheckData;

    public CheckDownLineBusinessTargetModel getCheckData() {
        return CheckData;
    }

    public void setCheckData(CheckDownLineBusinessTargetModel checkData) {
        CheckData = checkData;
    }

    public ArrayList<PinAchieversSummaryModel> getSummary() {
        return Summary;
    }

    public void setSummary(ArrayList<PinAchieversSummaryModel> summary) {
        Summary = summary;
    }

    public ArrayList<PinAchieversDashboardDataModel> getFilteredData() {
        return FilteredData;
    }

    public void setFilteredData(ArrayList<PinAchieversDashboardDataModel> filteredData) {
        FilteredData = filteredData;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getPin() {
        return Pin;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public ArrayList<PinAchieversDashboardDataModel> getData() {
        return Data;
    }

    public void setData(ArrayList<PinAchieversDashboardDataModel> data) {
        Data = data;
    }
}
