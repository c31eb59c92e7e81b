/*
 * Holds one value read by Gson from "fyear". A JSON number there arrives as its decimal text, so 5
 * becomes "5".
 */
package com.ralbevan.model.account.ledger;

import com.google.gson.annotations.SerializedName;

public class FyearModel {
    @SerializedName(value = "fyear")
    public String FinancialYear;

    public String getFinancialYear() {
        return FinancialYear;
    }

    public void setFinancialYear(String financialYear) {
        FinancialYear = financialYear;
    }
}
