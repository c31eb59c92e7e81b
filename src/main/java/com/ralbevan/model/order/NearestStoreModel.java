/*
 * Describes one store location parsed by Gson: name and code, address, city, district, state and a
 * mobile number.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class NearestStoreModel {
    /**
     * The address_puc key maps to AddressPuc, and the whole address is one string.
     */
    @SerializedName("address_puc")
    public String AddressPuc;
    @SerializedName("city")
    public String City;
    @SerializedName("district_name")
    public String DistrictName;
    /**
     * Held as text, so a leading zero or plus sign in the number survives, which an int would
     * drop.
     */
    @SerializedName("mobile")
    public String Mobile;
    /**
     * An int, so a missing puc_code reads as 0. Gson still accepts a quoted value such as "104".
     */
    @SerializedName("puc_code")
    public int PucCode;
    @SerializedName("puc_name")
    public String PucName;
    @SerializedName("state_name")
    public String StateName;

    public String getAddressPuc() {
        return AddressPuc;
    }

    public String getCity() {
        return City;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getPucCode() {
        return PucCode;
    }

    public String getPucName() {
        return PucName;
    }

    public String getStateName() {
        return StateName;
    }

    public void setAddressPuc(String addressPuc) {
        AddressPuc = addressPuc;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPucCode(int pucCode) {
        PucCode = pucCode;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
