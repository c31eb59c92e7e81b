/*
 * Carries one state-and-district record between JSON and Java through Gson, which fills the public
 * fields by the keys named in their annotations. Each getter and setter reads or writes the same
 * public field directly, so code may use either way of access with the same effect.
 */
package com.ralbevan.model.common;

import com.google.gson.annotations.SerializedName;

public class StateDistrictModel {

    /**
     * Stays 0 when the JSON has no code key.
     */
    @SerializedName(value = "dist_code")
    public int DistrictCode;
    /**
     * Gson reads the name from either "dist_name" or "district_name", but writes it back only as
     * "dist_name".
     */
    @SerializedName(value = "dist_name", alternate = "district_name")
    public String DistrictName;

    @SerializedName(value = "state_code")
    public int StateCode;
    @SerializedName(value = "state_name")
    public String StateName;

    @SerializedName("type")
    public String Type;

    public int getDistrictCode() {
        return DistrictCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public int getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public String getType() {
        return Type;
    }

    public void setDistrictCode(int districtCode) {
        DistrictCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public void setType(String type) {
        Type = type;
    }
}
