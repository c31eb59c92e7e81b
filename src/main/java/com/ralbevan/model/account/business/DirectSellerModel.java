/*
 * One downline seller as listed inside the downline target check; Gson binds the id, name, mobile,
 * pin label, volume and active flag from their JSON keys.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

public class DirectSellerModel {
    /**
     * A Boolean that stays null when the key is absent, so callers must handle null separately
     * from false.
     */
    @SerializedName("Active")
    public Boolean Active;

    /**
     * Reads prod_bus, the same key that BusinessItem maps to ProdBus.
     */
    @SerializedName("prod_bus")
    public long BusinessVolume;

    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("distname")
    public String Distname;

    /**
     * Kept as a String, which preserves leading zeros or a plus sign that a numeric type would
     * drop.
     */
    @SerializedName("mobile1")
    public String Mobile;

    @SerializedName("pin_description")
    public String PinLevel;

    public Boolean getActive() {
        return Active;
    }

    public long getBusinessVolume() {
        return BusinessVolume;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public String getDistname() {
        return Distname;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPinLevel() {
        return PinLevel;
    }

    public void setActive(Boolean active) {
        Active = active;
    }

    public void setBusinessVolume(long businessVolume) {
        BusinessVolume = businessVolume;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDistname(String distname) {
        Distname = distname;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPinLevel(String pinLevel) {
        PinLevel = pinLevel;
    }
}
