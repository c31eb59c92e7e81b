/*
 * Holds a user's account, contact and identity fields for Gson to read from or write to JSON, each
 * field bound to a snake-case or run-together key by its annotation. Getters and setters only pass
 * values to and from the public fields, with no checks, so a setter takes any value, including
 * null or an empty string. Numeric fields that the JSON leaves out keep Java's default of 0, so a
 * 0 cannot be told apart from a key that was absent.
 */
package com.ralbevan.model.common;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("usercode")
    public long UserId;
    /**
     * AadhaarCorrectionModel binds this same "distno" key to a field it calls ReferenceNumber.
     */
    @SerializedName("distno")
    public long DirectSellerId;
    @SerializedName("password")
    public String Password;
    @SerializedName("username")
    public String Username;
    @SerializedName("cust_id")
    public long CustomerId;
    @SerializedName("mobileno")
    public String Mobile;
    @SerializedName("email")
    public String Email;
    @SerializedName("panno")
    public String PAN;
    @SerializedName("down_userid")
    public long DownLineUserId;
    /**
     * Held as a long, so Gson writes it back as a bare JSON number, not a quoted string.
     */
    @SerializedName("aadhar_no")
    public long AadhaarNumber;
    /**
     * An int, so it stays 0 when no "otp" key is sent.
     */
    @SerializedName("otp")
    public int OTP;

    @SerializedName("proposer")
    public long Proposer;
    @SerializedName("refno")
    public long ReferenceNumber;
    @SerializedName("deviceid")
    public String DeviceId;
    @SerializedName("regid")
    public String RegistrationId;

    public long getAadhaarNumber() {
        return AadhaarNumber;
    }

    public long getCustomerId() {
        return CustomerId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public long getDownLineUserId() {
        return DownLineUserId;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public int getOTP() {
        return OTP;
    }

    public String getPAN() {
        return PAN;
    }

    public String getPassword() {
        return Password;
    }

    public long getProposer() {
        return Proposer;
    }

    public long getReferenceNumber() {
        return ReferenceNumber;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public long getUserId() {
        return UserId;
    }

    public String getUsername() {
        return Username;
    }

    public void setAadhaarNumber(long aadhaarNumber) {
        AadhaarNumber = aadhaarNumber;
    }

    public void setCustomerId(long customerId) {
        CustomerId = customerId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDownLineUserId(long downLineUserId) {
        DownLineUserId = downLineUserId;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    /**
     * The parameter has the field's name, so this.OTP is needed to reach the field; a bare OTP =
     * OTP would only assign the parameter to itself.
     */
    public void setOTP(int OTP) {
        this.OTP = OTP;
    }

    /**
     * As in setOTP, this. selects the field over the parameter of the same name.
     */
    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setProposer(long proposer) {
        Proposer = proposer;
    }

    public void setReferenceNumber(long referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
