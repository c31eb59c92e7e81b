/*
 * Wraps a response whose JSON keys Gson reads in lowercase or capitalised form: a list of
 * CodeModel entries, a list of ProfileData, a message and two flags.
 */
package com.ralbevan.model.apnidukan;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.ekyc.ProfileData;

import java.util.ArrayList;

public class DirectSellerInfoModel {

    /**
     * Code and Data stay null, not empty, when their keys are missing, so check them before
     * iterating.
     */
    @SerializedName(value = "code", alternate = "Code")
    public ArrayList<CodeModel> Code;

    @SerializedName(value = "data", alternate = "Data")
    public ArrayList<ProfileData> Data;

    @SerializedName(value = "message", alternate = "Message")
    public String Message;

    /**
     * NameEditAllow and Status are boxed Boolean, so an absent key leaves them null, and a test
     * such as if (getStatus()) then throws NullPointerException on unboxing.
     * Boolean.TRUE.equals(getStatus()) treats null as false instead.
     */
    @SerializedName(value = "nameEditAllow", alternate = "NameEditAllow")
    public Boolean NameEditAllow;

    @SerializedName(value = "status", alternate = "Status")
    public Boolean Status;

    public ArrayList<CodeModel> getCode() {
        return Code;
    }

    public ArrayList<ProfileData> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public Boolean getNameEditAllow() {
        return NameEditAllow;
    }

    public Boolean getStatus() {
        return Status;
    }

    public void setCode(ArrayList<CodeModel> code) {
        Code = code;
    }

    public void setData(ArrayList<ProfileData> data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setNameEditAllow(Boolean nameEditAllow) {
        NameEditAllow = nameEditAllow;
    }

    public void setStatus(Boolean status) {
        Status = status;
    }
}
