/*
 * Describes one delivery centre as Gson reads it from JSON: name, code, address parts,
 * coordinates, contact and company. Accessors pass straight through to the public fields without
 * checks. Keys come from the annotations, so Java names and JSON keys differ in places, such as
 * "comp_name" for CompanyName.
 */
package com.ralbevan.model.deliverycenter;

import com.google.gson.annotations.SerializedName;

public class DeliveryCenterModel {

    @SerializedName("puc_name")
    public String PucName;
    /**
     * A double, so Gson accepts a JSON number with or without a fraction here; a whole code such
     * as 1234 prints as 1234.0 through Double.toString.
     */
    @SerializedName("puc_code")
    public double PucCode;
    @SerializedName("address")
    public String Address;
    @SerializedName("district")
    public String District;
    @SerializedName("city")
    public String City;
    @SerializedName("pincode")
    public double Pincode;
    /**
     * Bound to the key "latitute" exactly as written; the coordinate stays a string and is not
     * parsed into a number in this class.
     */
    @SerializedName("latitute")
    public String Latitute;
    @SerializedName("longitute")
    public String Longitute;
    @SerializedName("contact_no")
    public String ContactNo;
    @SerializedName("comp_name")
    public String CompanyName;

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public String getDistrict() {
        return District;
    }

    public String getLatitute() {
        return Latitute;
    }

    public String getLongitute() {
        return Longitute;
    }

    public double getPincode() {
        return Pincode;
    }

    public double getPucCode() {
        return PucCode;
    }

    public String getPucName() {
        return PucName;
    }


    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setLatitute(String latitute) {
        Latitute = latitute;
    }

    public void setLongitute(String longitute) {
        Longitute = longitute;
    }

    public void setPincode(double pincode) {
        Pincode = pincode;
    }

    public void setPucCode(double pucCode) {
        PucCode = pucCode;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }
}
