/*
 * Carries a check result decoded by Gson: a flag, a message and a list of KycReasonModel entries.
 * Each key is read under any of its listed spellings but written back only under the first.
 */
package com.ralbevan.model.account.kyc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KycStatusModel {
    /**
     * Gson reads a JSON string here as true only when it is "true" in any letter case, and any
     * other text as false.
     */
    @SerializedName(value = "check", alternate = "Check")
    public boolean Check;

    @SerializedName(value = "msg", alternate = {"Msg", "message", "Message"})
    public String Message;

    @SerializedName(value = "reason", alternate = "Reason")
    public ArrayList<KycReasonModel> Reasons;

    public String getMessage() {
        return Message;
    }

    public ArrayList<KycReasonModel> getReasons() {
        return Reasons;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setReasons(ArrayList<KycReasonModel> reasons) {
        Reasons = reasons;
    }
}
