/*
 * Holds one seminar record that Gson maps from snake_case JSON keys onto capitalised public
 * fields. It covers where and when the seminar runs, who leads it and who entered it, and its
 * contact numbers. The fields are public and also reachable through getters and setters. The
 * numeric getters return the stored int or long widened to double.
 */
package com.ralbevan.model.seminar;

import com.google.gson.annotations.SerializedName;

public class SeminarModel {

    @SerializedName("city")
    public String City;
    @SerializedName("date")
    public String Date;

    /**
     * Gson fills these primitives from JSON numbers. A key missing from the payload leaves its
     * field at 0, while a missing string field stays null.
     */
    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("dist_code")
    public int DistrictCode;

    /**
     * The JSON key username lands in FeededBy, so the field name does not match the wire name.
     */
    @SerializedName("username")
    public String FeededBy;
    /**
     * Both mobile numbers are held as long, while the landline under phone_no is kept as text.
     */
    @SerializedName("mobileno1")

    public long Mobile1;

    @SerializedName("mobileno2")

    public long Mobile2;

    @SerializedName("phone_no")

    public String PhoneNo;

    @SerializedName("s_code")
    public int SeminarCode;

    /**
     * s_date is a separate key from date above, and both are kept as unparsed strings.
     */
    @SerializedName("s_date")
    public String SeminarDate;

    @SerializedName("srno")
    public int SrNo;

    @SerializedName("state_code")
    public int StateCode;

    @SerializedName("state")
    public String StateName;

    @SerializedName("time")
    public String Time;

    @SerializedName("venue")

    public String Venue;

    @SerializedName("visiting_leader")
    public String VisitingLeader;

    public String getCity() {
        return City;
    }

    public String getDate() {
        return Date;
    }

    /**
     * Returns the long widened to double, so callers get a floating value even though the setter
     * takes a long.
     */
    public double getDirectSellerId() {
        return DirectSellerId;
    }

    public double getDistrictCode() {
        return DistrictCode;
    }

    public String getFeededBy() {
        return FeededBy;
    }

    public double getMobile1() {
        return Mobile1;
    }

    public double getMobile2() {
        return Mobile2;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public double getSeminarCode() {
        return SeminarCode;
    }

    public String getSeminarDate() {
        return SeminarDate;
    }

    public double getSrNo() {
        return SrNo;
    }

    public double getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public String getTime() {
        return Time;
    }

    public String getVenue() {
        return Venue;
    }

    public String getVisitingLeader() {
        return VisitingLeader;
    }

    /**
     * Setters assign straight to the public fields with no checks, so null or any numeric value is
     * accepted.
     */
    public void setCity(String city) {
        City = city;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDistrictCode(int districtCode) {
        DistrictCode = districtCode;
    }

    public void setFeededBy(String feededBy) {
        FeededBy = feededBy;
    }

    public void setMobile1(long mobile1) {
        Mobile1 = mobile1;
    }

    public void setMobile2(long mobile2) {
        Mobile2 = mobile2;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public void setSeminarCode(int seminarCode) {
        SeminarCode = seminarCode;
    }

    public void setSeminarDate(String seminarDate) {
        SeminarDate = seminarDate;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public void setVisitingLeader(String visitingLeader) {
        VisitingLeader = visitingLeader;
    }
}
