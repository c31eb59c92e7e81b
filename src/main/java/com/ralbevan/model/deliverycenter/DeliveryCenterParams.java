/*
 * Bundles a type string with state and district codes for Gson to write as JSON under "type",
 * "state_code" and "dist_code".
 */
package com.ralbevan.model.deliverycenter;

import com.google.gson.annotations.SerializedName;

public class DeliveryCenterParams {

    @SerializedName("type")
    public String Type;
    /**
     * These codes are doubles while StateDistrictModel holds them as int, so copying a code from
     * there widens the int without loss.
     */
    @SerializedName("state_code")
    public double StateCode;

    @SerializedName("dist_code")
    public double DistrictCode;

    public double getDistrictCode() {
        return DistrictCode;
    }

    public double getStateCode() {
        return StateCode;
    }

    public String getType() {
        return Type;
    }

    public void setDistrictCode(double districtCode) {
        DistrictCode = districtCode;
    }

    public void setStateCode(double stateCode) {
        StateCode = stateCode;
    }

    public void setType(String type) {
        Type = type;
    }
}
