package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * A bank branch entry. BranchCode is a string, unlike the int bank codes, so leading zeros and
 * non-digit characters are kept.
 */
public class BankBranchModel
{
    @SerializedName("branch_code")
    public String BranchCode;
    @SerializedName("branch_name")
    public String  BranchName;

    /**
     * Get bank branch code.
     * @return Bank branch code.
     */
    public String getBranchCode()
    {
        return BranchCode;
    }

    /**
     * Get bank branch name.
     * @return Bank branch name.
     */
    public String getBranchName()
    {
        return BranchName;
    }

    /**
     * Set bank branch code.
     * @param branchCode Bank branch code.<br/>
     */
    public void setBranchCode(String branchCode)
    {
        BranchCode = branchCode;
    }

    /**
     * Set bank branch name.
     * @param branchName Bank branch name.<br/>
     */
    public void setBranchName(String branchName) {
        BranchName = branchName;
    }
}
