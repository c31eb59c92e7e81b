/*
 * Gson-mapped row of a business report that binds short JSON keys to public fields, with a getter
 * and a setter for each field. When a key is absent, its long field stays 0 and the name stays
 * null.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

public class BusinessItem {
    /**
     * Uses the same app_f_name key that BusinessTargetDataModel maps to Name.
     */
    @SerializedName("app_f_name")
    public String ApplicantName;

    /**
     * distno is read into a long, so a value in the response that is not a number makes the parse
     * fail.
     */
    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("iss_bus")
    public long IssBus;

    @SerializedName("prod_bus")
    public long ProdBus;

    @SerializedName("sponsor")
    public long Sponsor;

    @SerializedName("total")
    public long Total;

    public String getApplicantName() {
        return ApplicantName;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public long getIssBus() {
        return IssBus;
    }

    public long getProdBus() {
        return ProdBus;
    }

    public long getSponsor() {
        return Sponsor;
    }

    public long getTotal() {
        return Total;
    }

    public void setApplicantName(String applicantName) {
        ApplicantName = applicantName;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setIssBus(long issBus) {
        IssBus = issBus;
    }

    public void setProdBus(long prodBus) {
        ProdBus = prodBus;
    }

    public void setSponsor(long sponsor) {
        Sponsor = sponsor;
    }

    public void setTotal(long total) {
        Total = total;
    }
}
