/*
 * Holds one ledger row decoded by Gson from snake_case keys: three amounts as doubles and three
 * text values. Gson sets the public fields directly by reflection, so logic added to the setters
 * would not run while parsing, and a missing key leaves 0.0 or null.
 */
package com.ralbevan.model.account.ledger;

import com.google.gson.annotations.SerializedName;

public class LedgerModel {
    /**
     * Doubles are binary fractions, so sums of these amounts can carry rounding residue: 0.1 + 0.2
     * yields 0.30000000000000004, and exact equality checks on totals can fail.
     */
    @SerializedName(value = "balance")
    public double Balance;

    @SerializedName(value = "credit_amount")
    public double CreditAmount;

    @SerializedName(value = "debit_amount")
    public double DebitAmount;

    @SerializedName(value = "narration")
    public String Narration;

    @SerializedName(value = "type1")
    public String Type1;

    /**
     * Kept as raw text with no date parsing here, so it comes back exactly as sent.
     */
    @SerializedName(value = "voucher_date")
    public String VoucherDate;

    public double getBalance() {
        return Balance;
    }

    public double getCreditAmount() {
        return CreditAmount;
    }

    public double getDebitAmount() {
        return DebitAmount;
    }

    public String getNarration() {
        return Narration;
    }

    public String getType1() {
        return Type1;
    }

    public String getVoucherDate() {
        return VoucherDate;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public void setCreditAmount(double creditAmount) {
        CreditAmount = creditAmount;
    }

    public void setDebitAmount(double debitAmount) {
        DebitAmount = debitAmount;
    }

    public void setNarration(String narration) {
        Narration = narration;
    }

    public void setType1(String type1) {
        Type1 = type1;
    }

    public void setVoucherDate(String voucherDate) {
        VoucherDate = voucherDate;
    }
}
