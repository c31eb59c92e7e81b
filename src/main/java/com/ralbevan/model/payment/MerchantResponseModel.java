/*
 * Carries a payment gateway result as public string fields whose names serve as the JSON keys,
 * including the capitalised Error_Message. Setters fill the fields one at a time, and only amount,
 * Error_Message, status and txnid have getters. Every value, amounts included, stays a string, so
 * no number parsing or rounding happens here.
 */
package com.ralbevan.model.payment;

/**
 * The payment gateway's result in PayU field names, sent with the order as "payu_response".
 */
public class MerchantResponseModel {

    public String addedon;
    /**
     * The amount is kept as text exactly as received, and so is net_amount_debit. Nothing in this
     * class checks that either holds a number.
     */
    public String amount;
    public String email;
    /**
     * Capitalised like PayuResponseModel's, so the JSON key is "Error_Message".
     */
    public String Error_Message;
    public String firstname;
    public String hash;
    public String mihpayid;
    public String mode;
    public String name_on_card;
    public String net_amount_debit;
    public String phone;
    public String productinfo;
    /**
     * status is free text, and this class enforces no set of allowed values.
     */
    public String status;
    public String txnid;

    public String getAmount() {
        return amount;
    }

    public String getError_Message() {
        return Error_Message;
    }

    public String getStatus() {
        return status;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMihpayid(String mihpayid) {
        this.mihpayid = mihpayid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public void setNet_amount_debit(String net_amount_debit) {
        this.net_amount_debit = net_amount_debit;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }
}
