package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

public class BankModel
{
    /**
     * Gson reads the name from either bank_name or bank, but it always writes the name under
     * bank_name.
     */
    @SerializedName(value = "bank_name", alternate = "bank")
    public String BankName;
    @SerializedName("bank_code")
    public int BankCode;

    /**
     * Get bank code.
     *
     * @return Bank code.
     */
    public int getBankCode() {
        return BankCode;
    }

    /**
     * Get bank name.
     *
     * @return Bank Name.
     */
    public String getBankName()
    {
        return BankName;
    }

    /**
     * Set bank code.
     * @param bankCode Bank code.<br/>
     */
    public void setBankCode(int bankCode) {
        BankCode = bankCode;
    }

    /**
     * Set bank name.
     * @param bankName Bank name.<br/>
     */
    public void setBankName(String bankName) {
        BankName = bankName;
    }
}
