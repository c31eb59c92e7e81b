/*
 * Holds one code and its name. Gson reads each field from any of its three listed key spellings,
 * and a missing key leaves PucCode at 0 and PucName null.
 */
package com.ralbevan.model.apnidukan;

import com.google.gson.annotations.SerializedName;

public class CodeModel {

    @SerializedName(value = "puc_code", alternate = {"Puc_code", "Puc_Code"})
    public long PucCode;

    @SerializedName(value = "puc_name", alternate = {"Puc_name", "Puc_Name"})
    public String PucName;

    public long getPucCode() {
        return PucCode;
    }

    public String getPucName() {
        return PucName;
    }

    /**
     * The parameter is an int that is widened to long on assignment, so this setter can only store
     * values within int range.
     */
    public void setPucCode(int pucCode) {
        PucCode = pucCode;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }
}
