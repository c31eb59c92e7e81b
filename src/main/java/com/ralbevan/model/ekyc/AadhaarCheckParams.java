/*
 * Pairs AadhaarNumber with DirectSellerId for Gson to send as "aadhar_no" and "distno", both as
 * plain JSON numbers.
 */
package com.ralbevan.model.ekyc;

import com.google.gson.annotations.SerializedName;

public class AadhaarCheckParams {

    /**
     * A long holds up to 19 digits, so a 12-digit number fits.
     */
    @SerializedName("aadhar_no")
    public long AadhaarNumber;
    @SerializedName("distno")
    public long DirectSellerId;

    public long getAadhaarNumber() {
        return AadhaarNumber;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public void setAadhaarNumber(long aadhaarNumber) {
        AadhaarNumber = aadhaarNumber;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }
}
