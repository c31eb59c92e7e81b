/*
 * Holds one row of the "statement1" or "statement2" list in StatementModel, mixing a name, a
 * seller number, two whole-number business figures and a fractional rate.
 */
package com.ralbevan.model.account.statement;

import com.google.gson.annotations.SerializedName;

public class StatementItem {
    @SerializedName("app_f_name")
    public String Name;

    @SerializedName("distri_no")
    public long DirectSellerId;

    /**
     * BusinessVolume and CommissionBusiness are longs, so Gson rejects a fractional JSON value
     * like 120.5 rather than truncating it.
     */
    @SerializedName("prod_bus")
    public long BusinessVolume;

    @SerializedName("com_busns")
    public long CommissionBusiness;

    /**
     * The only fractional field here. Nothing in this class computes a commission from it.
     */
    @SerializedName("comm_rate")
    public double CommissionRate;

    public long getBusinessVolume() {
        return BusinessVolume;
    }

    public long getCommissionBusiness() {
        return CommissionBusiness;
    }

    public double getCommissionRate() {
        return CommissionRate;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public String getName() {
        return Name;
    }

    public void setBusinessVolume(long businessVolume) {
        BusinessVolume = businessVolume;
    }

    public void setCommissionBusiness(long commissionBusiness) {
        CommissionBusiness = commissionBusiness;
    }

    public void setCommissionRate(double commissionRate) {
        CommissionRate = commissionRate;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setName(String name) {
        Name = name;
    }
}
