/*
 * Gson envelope for a business target response that holds the data rows, an optional downline
 * check block, a message and an update stamp.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BusinessTargetModel {
    /**
     * Here the capitalised key is the primary and the lowercase one is the alternate, the reverse
     * of data and message below.
     */
    @SerializedName(alternate = {"checkData"}, value = "CheckData")
    public CheckDownLineBusinessTargetModel CheckData;

    @SerializedName(alternate = {"Data"}, value = "data")
    public ArrayList<BusinessTargetDataModel> Data;

    @SerializedName(alternate = {"Message"}, value = "message")
    public String Message;

    /**
     * Has no alternate, so only this exact casing is read, and the value stays a raw string with
     * no date parsing.
     */
    @SerializedName("UpdatedOn")
    public String UpdatedOn;

    public CheckDownLineBusinessTargetModel getCheckData() {
        return CheckData;
    }

    public ArrayList<BusinessTargetDataModel> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setCheckData(CheckDownLineBusinessTargetModel checkData) {
        CheckData = checkData;
    }

    public void setData(ArrayList<BusinessTargetDataModel> data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setUpdatedOn(String updatedOn) {
        UpdatedOn = updatedOn;
    }
}
