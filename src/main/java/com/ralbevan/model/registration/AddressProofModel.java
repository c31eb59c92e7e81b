package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a numeric address proof code with its description. The code stays 0 when adproof_code is
 * absent.
 */
public class AddressProofModel
{
    @SerializedName("adproof_code")
    public int AddressProofCode;
    @SerializedName("adproof_desc")
    public String AddressProofName;

    /**
     * Get address proof code.
     *
     * @return Address proof code.
     */
    public int getAddressProofCode()
    {
        return AddressProofCode;
    }

    /**
     * Get address proof name.
     *
     * @return Address proof name.
     */
    public String getAddressProofName()
    {
        return AddressProofName;
    }

    /**
     * Set address proof code.
     * @param addressProofCode address proof code.<br/>
     */
    public void setAddressProofCode(int addressProofCode) {
        AddressProofCode = addressProofCode;
    }

    /**
     * Set address proof name.
     * @param addressProofName address proof name.<br/>
     */
    public void setAddressProofName(String addressProofName) {
        AddressProofName = addressProofName;
    }
}
