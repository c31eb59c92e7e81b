/*
 * Gson-mapped row for a business target listing: location strings, seller and sponsor ids, leg
 * volumes and pin labels, each bound to a single JSON key and exposed through a getter and a
 * setter.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

public class BusinessTargetDataModel {
    @SerializedName("city")
    public String City;

    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("district")
    public String District;

    /**
     * HighestPin is kept as a String from hpin, unlike the numeric id and leg fields.
     */
    @SerializedName("hpin")
    public String HighestPin;

    /**
     * MainLeg and RestLeg are primitive longs that stay 0 when their keys are missing, so a
     * missing value and a real zero look the same.
     */
    @SerializedName("mainleg")
    public long MainLeg;

    @SerializedName("app_f_name")
    public String Name;

    @SerializedName("restleg")
    public long RestLeg;

    /**
     * The key contains a space, which only an explicit SerializedName can bind; no Java field name
     * could match it.
     */
    @SerializedName("short business")
    public long ShortBusiness;

    @SerializedName("sponsor")
    public long Sponsor;

    @SerializedName("state")
    public String State;

    /**
     * Target is filled from pin_description, the same key that DirectSellerModel maps to PinLevel,
     * and not from a key named target.
     */
    @SerializedName("pin_description")
    public String Target;

    public String getCity() {
        return City;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public String getDistrict() {
        return District;
    }

    public String getHighestPin() {
        return HighestPin;
    }

    public long getMainLeg() {
        return MainLeg;
    }

    public String getName() {
        return Name;
    }

    public long getRestLeg() {
        return RestLeg;
    }

    public long getShortBusiness() {
        return ShortBusiness;
    }

    public long getSponsor() {
        return Sponsor;
    }

    public String getState() {
        return State;
    }

    public String getTarget() {
        return Target;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setHighestPin(String highestPin) {
        HighestPin = highestPin;
    }

    public void setMainLeg(long mainLeg) {
        MainLeg = mainLeg;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRestLeg(long restLeg) {
        RestLeg = restLeg;
    }

    public void setShortBusiness(long shortBusiness) {
        ShortBusiness = shortBusiness;
    }

    public void setSponsor(long sponsor) {
        Sponsor = sponsor;
    }

    public void setState(String state) {
        State = state;
    }

    public void setTarget(String target) {
        Target = target;
    }
}
