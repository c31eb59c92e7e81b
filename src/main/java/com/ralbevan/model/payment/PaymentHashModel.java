/*
 * Holds the fields of one payment request as strings, with Gson SerializedName annotations turning
 * each Java field into the short lowercase key used in JSON, for example MerchantKey as "key" and
 * SuccessUrl as "surl". Fields are public and also have plain getters and setters. Nothing here
 * validates, trims or computes a value, so whatever string is set, including null, is what gets
 * serialized.
 */
package com.ralbevan.model.payment;

import com.google.gson.annotations.SerializedName;

public class PaymentHashModel {

    @SerializedName("key")
    public String MerchantKey;

    @SerializedName("txnid")
    public String TransactionId;

    /**
     * Amount is kept as text, so a value such as "499.00" is sent exactly as given rather than
     * being reformatted as a number like 499.0.
     */
    @SerializedName("amount")
    public String Amount;

    @SerializedName("productinfo")
    public String ProductInformation;

    @SerializedName("firstname")
    public String FirstName;

    @SerializedName("email")
    public String Email;

    @SerializedName("phone")
    public String Mobile;

    @SerializedName("user_credentials")
    public String UserCredentials;

    /**
     * The five udf fields map one for one to the keys udf1 to udf5; PayuResponseModel has fields
     * with the same five names.
     */
    @SerializedName("udf1")
    public String Udf1;

    @SerializedName("udf2")
    public String Udf2;

    @SerializedName("udf3")
    public String Udf3;

    @SerializedName("udf4")
    public String Udf4;

    @SerializedName("udf5")
    public String Udf5;

    @SerializedName("offer_key")
    public String OfferKey;

    /**
     * Hash and Salt are only stored. This class never computes Hash from Salt or from the other
     * fields, so any hash value must be set from outside.
     */
    @SerializedName("hash")
    public String Hash;

    @SerializedName("salt")
    public String Salt;

    @SerializedName("surl")
    public String SuccessUrl;

    @SerializedName("furl")
    public String FailureUrl;


    /**
     * Accessors return and assign the public fields directly, so reading a field and calling its
     * getter give the same value. With Gson's default settings, a field left null is left out of
     * the JSON.
     */
    public String getAmount() {
        return Amount;
    }

    public String getEmail() {
        return Email;
    }

    public String getFailureUrl() {
        return FailureUrl;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getHash() {
        return Hash;
    }

    public String getMerchantKey() {
        return MerchantKey;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOfferKey() {
        return OfferKey;
    }

    public String getProductInformation() {
        return ProductInformation;
    }

    public String getSalt() {
        return Salt;
    }

    public String getSuccessUrl() {
        return SuccessUrl;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getUdf1() {
        return Udf1;
    }

    public String getUdf2() {
        return Udf2;
    }

    public String getUdf3() {
        return Udf3;
    }

    public String getUdf4() {
        return Udf4;
    }

    public String getUdf5() {
        return Udf5;
    }

    public String getUserCredentials() {
        return UserCredentials;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFailureUrl(String failureUrl) {
        FailureUrl = failureUrl;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setHash(String hash) {
        Hash = hash;
    }

    public void setMerchantKey(String merchantKey) {
        MerchantKey = merchantKey;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOfferKey(String offerKey) {
        OfferKey = offerKey;
    }

    public void setProductInformation(String productInformation) {
        ProductInformation = productInformation;
    }

    public void setSalt(String salt) {
        Salt = salt;
    }

    public void setSuccessUrl(String successUrl) {
        SuccessUrl = successUrl;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setUdf1(String udf1) {
        Udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        Udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        Udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        Udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        Udf5 = udf5;
    }

    public void setUserCredentials(String userCredentials) {
        UserCredentials = userCredentials;
    }

}
