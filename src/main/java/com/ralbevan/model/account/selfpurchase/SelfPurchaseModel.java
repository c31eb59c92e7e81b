/*
 * Holds one record decoded by Gson with three whole-number values and three text values. The
 * setters let code build an instance by hand, but Gson fills the public fields directly.
 */
package com.ralbevan.model.account.selfpurchase;

import com.google.gson.annotations.SerializedName;

public class SelfPurchaseModel {
    @SerializedName(value = "amount")
    public long Amount;

    @SerializedName(value = "bv")
    public long BV;

    @SerializedName(value = "distno")
    public long DirectSellerId;

    @SerializedName(value = "fyear")
    public String Fyear;

    /**
     * This is text, not a number, so a JSON 4 arrives as "4" while "04" keeps its zero, and the
     * two compare unequal as strings.
     */
    @SerializedName(value = "month_no")
    public String MonthNumber;

    /**
     * This is null when "sms" is missing or null in the JSON, and Gson by default leaves a null
     * field out when serializing.
     */
    @SerializedName(value = "sms")
    public String SMS;

    public long getAmount() {
        return Amount;
    }

    public long getBV() {
        return BV;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public String getFyear() {
        return Fyear;
    }

    public String getMonthNumber() {
        return MonthNumber;
    }

    public String getSMS() {
        return SMS;
    }

    public void setAmount(long amount) {
        Amount = amount;
    }

    public void setBV(long BV) {
        this.BV = BV;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setFyear(String fyear) {
        Fyear = fyear;
    }

    public void setMonthNumber(String monthNumber) {
        MonthNumber = monthNumber;
    }

    public void setSMS(String SMS) {
        this.SMS = SMS;
    }
}
