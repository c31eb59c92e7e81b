/*
 * Holds one row of a rating list decoded by Gson, pairing a bill's identifiers, amount and volume
 * with a float rating and a text "fyear" value. Its seller number comes from "distri_no", whereas
 * RatingFeedbackModel reads "distno", so feeding one class's JSON to the other leaves
 * DirectSellerId at 0.
 */
package com.ralbevan.model.account.rating;

import com.google.gson.annotations.SerializedName;

public class RatingListModel {
    /**
     * Amount, BillNo, BusinessVolume and DirectSellerId are longs. Gson accepts whole numbers,
     * quoted or not, and throws JsonSyntaxException on a fraction such as 10.5 instead of rounding
     * it.
     */
    @SerializedName(value = "amount")
    public long Amount;

    @SerializedName(value = "bill_date")
    public String BillDate;

    @SerializedName(value = "bill_no")
    public long BillNo;

    @SerializedName(value = "bus_vol")
    public long BusinessVolume;

    @SerializedName(value = "distri_no")
    public long DirectSellerId;

    @SerializedName(value = "fyear")
    public String fyear;

    @SerializedName(value = "puc_code")
    public long PucCode;

    @SerializedName(value = "puc_name")
    public String PucName;

    /**
     * A float keeps about seven significant digits. 4.5 is stored exactly, but 4.1 becomes the
     * nearest float, and widening it to double shows 4.099999904632568.
     */
    @SerializedName(value = "rating")
    public float Rating;

    public long getAmount() {
        return Amount;
    }

    public String getBillDate() {
        return BillDate;
    }

    public long getBillNo() {
        return BillNo;
    }

    public long getBusinessVolume() {
        return BusinessVolume;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public String getFyear() {
        return fyear;
    }

    public long getPucCode() {
        return PucCode;
    }

    public String getPucName() {
        return PucName;
    }

    public float getRating() {
        return Rating;
    }

    public void setAmount(long amount) {
        Amount = amount;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public void setBillNo(long billNo) {
        BillNo = billNo;
    }

    public void setBusinessVolume(long businessVolume) {
        BusinessVolume = businessVolume;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public void setPucCode(long pucCode) {
        PucCode = pucCode;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }

    public void setRating(float rating) {
        Rating = rating;
    }
}
