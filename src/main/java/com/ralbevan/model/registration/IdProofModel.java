package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a numeric id proof code with its description. The code stays 0 when idproof_code is absent
 * from the JSON.
 */
public class IdProofModel
{
    @SerializedName("idproof_code")
    public int IdProofCode;
    @SerializedName("idproof_desc")
    public String IdProofName;

    /**
     * Get id proof code.
     *
     * @return Id proof code.
     */
    public int getIdProofCode() {
        return IdProofCode;
    }

    /**
     * Get id proof name.
     *
     * @return Id proof name.
     */
    public String getIdProofName() {
        return IdProofName;
    }

    /**
     * Set id proof code.
     * @param idProofCode Id proof code.<br/>
     */
    public void setIdProofCode(int idProofCode) {
        IdProofCode = idProofCode;
    }

    /**
     * Set id proof name.
     * @param idProofName Id proof name.<br/>
     */
    public void setIdProofName(String idProofName) {
        IdProofName = idProofName;
    }
}
