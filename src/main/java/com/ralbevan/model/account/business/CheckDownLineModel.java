/*
 * Gson-mapped result of a downline check: a boxed flag, a message and an array of names, each read
 * from one lowercase key only.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

public class CheckDownLineModel {
    /**
     * Boxed, so it is null when check is missing; unbox it only after a null test.
     */
    @SerializedName("check")
    public Boolean Check;

    @SerializedName("message")
    public String Message;
    @SerializedName("name")
    public String[] Name;

    public Boolean getCheck() {
        return Check;
    }

    public String getMessage() {
        return Message;
    }

    public String[] getName() {
        return Name;
    }

    public void setCheck(Boolean check) {
        Check = check;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setName(String[] name) {
        Name = name;
    }
}
