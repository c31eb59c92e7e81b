/*
 * Wraps a reply made of a message, a check string and a RegistrationFormModel, with each field
 * accepting several key spellings on input.
 */
package com.ralbevan.model.ekyc;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.registration.RegistrationFormModel;

public class OfflineKycModel {

    /**
     * Gson reads any of "message", "msg", "Msg" or "Message"; if several appear, the one read last
     * is kept, and writing always uses "message".
     */
    @SerializedName(value = "message", alternate = {"msg", "Msg", "Message"})
    public String Message;
    @SerializedName(value = "check", alternate = "Check")
    public String Check;

    @SerializedName(value = "data", alternate = "Data")
    public RegistrationFormModel Data;

    public String getCheck() {
        return Check;
    }

    public RegistrationFormModel getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setCheck(String check) {
        Check = check;
    }

    public void setData(RegistrationFormModel data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
