package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to get branch codee from bank.
 */
public class BankBranchParams
{
    /**
     * Request body for a branch lookup. StateCode and BankCode are ints and are always written, as
     * 0 when unset.
     */
    @SerializedName("state_code")
    public int StateCode;
    @SerializedName("bank_code")
    public int BankCode;
    /**
     * A string, so leading zeros in the account number are kept.
     */
    @SerializedName("acctno")
    public String BankAccountNumber;

    /**
     * Get bank account number.
     *
     * @return Bank account number.
     */
    public String getBankAccountNumber()
    {
        return BankAccountNumber;
    }

    /**
     * Get bank code.
     *
     * @return Bank code.
     */
    public int getBankCode()
    {
        return BankCode;
    }

    /**
     * Get state code.
     *
     * @return State code.
     */
    public int getStateCode() {
        return StateCode;
    }

    /**
     * Set bank account number.
     * @param bankAccountNumber Bank account number.<br/>
     */
    public void setBankAccountNumber(String bankAccountNumber) {
        BankAccountNumber = bankAccountNumber;
    }

    /**
     * Set bank code.
     * @param bankCode Bank code.<br/>
     */
    public void setBankCode(int bankCode) {
        BankCode = bankCode;
    }

    /**
     * Set state code.
     * @param stateCode State code.<br/>
     */
    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }
}
