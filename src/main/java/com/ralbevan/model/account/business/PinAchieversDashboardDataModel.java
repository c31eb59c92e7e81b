/*
 * Holds one row of the pin achievers dashboard as Gson fills it from JSON. Each field is bound to
 * a fixed response key through @SerializedName, and the getter/setter pairs below read and write
 * those same public fields. A row carries twelve monthly "bv" totals, twelve monthly "nutri_bv"
 * totals, identity and contact strings, pin levels and termination details. Gson writes the fields
 * by reflection and does not call the setters, so logic placed in a setter would not run for
 * parsed rows. Rows are held in the Data and FilteredData lists of PinAchieversDashboardModel.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

public class PinAchieversDashboardDataModel {

    /**
     * Keys are matched exactly, case included, so a response sending "display_wall" would leave
     * this field null.
     */
    @SerializedName("Display_wall")
    public String DisplayWall;

    /**
     * The monthly keys contain a space, as in "jan bv", so they can only be bound through the
     * annotation, and renaming the Java field leaves the JSON key unchanged. These are primitives,
     * so a month that is absent from the response or sent as null stays 0, and 0 cannot tell "no
     * data" from a real zero.
     */
    @SerializedName("jan bv")
    public long JanBv;
    @SerializedName("feb bv")
    public long FebBv;
    @SerializedName("mar bv")
    public long MarBv;
    @SerializedName("apr bv")
    public long AprBv;
    @SerializedName("may bv")
    public long MayBv;
    @SerializedName("jun bv")
    public long JunBv;

    /**
     * July to December follow the same key pattern. A JSON value with a fractional part, such as
     * 1250.5, makes Gson's long parsing throw, and the whole response then fails to parse, not
     * just this field.
     */
    @SerializedName("jul bv")
    public long JulBv;
    @SerializedName("aug bv")
    public long AugBv;
    @SerializedName("sep bv")
    public long SepBv;
    @SerializedName("oct bv")
    public long OctBv;
    @SerializedName("nov bv")
    public long NovBv;
    @SerializedName("dec bv")
    public long DecBv;

    /**
     * The "nutri_bv" keys mix a space and an underscore, as in "jan nutri_bv", so any key added
     * for another period must copy this spelling exactly.
     */
    @SerializedName("jan nutri_bv")
    public long JanNutriBv;
    @SerializedName("feb nutri_bv")
    public long FebNutriBv;
    @SerializedName("mar nutri_bv")
    public long MarNutriBv;
    @SerializedName("apr nutri_bv")
    public long AprNutriBv;
    @SerializedName("may nutri_bv")
    public long MayNutriBv;
    @SerializedName("jun nutri_bv")
    public long JunNutriBv;

    @SerializedName("jul nutri_bv")
    public long JulNutriBv;
    @SerializedName("aug nutri_bv")
    public long AugNutriBv;
    @SerializedName("sep nutri_bv")
    public long SepNutriBv;
    @SerializedName("oct nutri_bv")
    public long OctNutriBv;
    @SerializedName("nov nutri_bv")
    public long NovNutriBv;
    @SerializedName("dec nutri_bv")
    public long DecNutriBv;

    /**
     * The trailing period in "id no." is part of the key and must be kept.
     */
    @SerializedName("id no.")
    public long IdNo;

    /**
     * Unlike the long fields, these strings stay null when their key is absent, so callers should
     * check for null before display or comparison.
     */
    @SerializedName("name")
    public String Name;
    @SerializedName("gender")
    public String Gender;
    @SerializedName("mobile no.")
    public String MobileNo;
    @SerializedName("proposer mobile")
    public String ProposerMobile;
    @SerializedName("proposer name")
    public String ProposerName;

    /**
     * This value is stored as a long, so a code sent as the string "007" is parsed to 7 and keeps
     * no leading zeros.
     */
    @SerializedName("puc_code")
    public long PucCode;

    @SerializedName("city")
    public String City;
    @SerializedName("state")
    public String State;

    /**
     * These field names differ from their keys: "mpin_level" fills HighestPinLevel and
     * "cpin_level" fills CurrentPinLevel. When tracing response data, search by key, not by field
     * name.
     */
    @SerializedName("mpin_level")
    public String HighestPinLevel;
    @SerializedName("cpin_level")
    public String CurrentPinLevel;

    @SerializedName("pin_month")
    public String PinMonth;

    /**
     * "vital_pin" is read as text while "vital_no" is parsed as a long, even though the two keys
     * pair up.
     */
    @SerializedName("vital_pin")
    public String VitalPin;
    @SerializedName("vital_no")
    public long VitalNo;


    @SerializedName("kyc_status")
    public String KycStatus;

    @SerializedName("leader_name")
    public String LeaderName;
    @SerializedName("leader_no")
    public String LeaderNo;
    /**
     * This is a boxed Double, not a primitive, so unlike the long fields it is null when
     * "terminate_month" is absent, and unboxing it in arithmetic would then throw a
     * NullPointerException. A whole number such as 3 arrives as 3.0.
     */
    @SerializedName("terminate_month")
    public Double TerminateMonth;
    @SerializedName("terminate")
    public String Terminate;

    /**
     * The accessors read and write the public fields directly, with no checks or conversion. A
     * field and its getter therefore always agree, whichever one a caller uses.
     */
    public String getDisplayWall() {
        return DisplayWall;
    }

    public void setDisplayWall(String displayWall) {
        DisplayWall = displayWall;
    }

    public long getJanBv() {
        return JanBv;
    }

    public void setJanBv(long janBv) {
        JanBv = janBv;
    }

    public long getFebBv() {
        return FebBv;
    }

    public void setFebBv(long febBv) {
        FebBv = febBv;
    }

    public long getMarBv() {
        return MarBv;
    }

    public void setMarBv(long marBv) {
        MarBv = marBv;
    }

    public long getAprBv() {
        return AprBv;
    }

    public void setAprBv(long aprBv) {
        AprBv = aprBv;
    }

    public long getMayBv() {
        return MayBv;
    }

    public void setMayBv(long mayBv) {
        MayBv = mayBv;
    }

    public long getJunBv() {
        return JunBv;
    }

    public void setJunBv(long junBv) {
        JunBv = junBv;
    }

    public long getJulBv() {
        return JulBv;
    }

    public void setJulBv(long julBv) {
        JulBv = julBv;
    }

    public long getAugBv() {
        return AugBv;
    }

    public void setAugBv(long augBv) {
        AugBv = augBv;
    }

    public long getSepBv() {
        return SepBv;
    }

    public void setSepBv(long sepBv) {
        SepBv = sepBv;
    }

    public long getOctBv() {
        return OctBv;
    }

    public void setOctBv(long octBv) {
        OctBv = octBv;
    }

    public long getNovBv() {
        return NovBv;
    }

    public void setNovBv(long novBv) {
        NovBv = novBv;
    }

    public long getDecBv() {
        return DecBv;
    }

    public void setDecBv(long decBv) {
        DecBv = decBv;
    }

    public long getJanNutriBv() {
        return JanNutriBv;
    }

    public void setJanNutriBv(long janNutriBv) {
        JanNutriBv = janNutriBv;
    }

    public long getFebNutriBv() {
        return FebNutriBv;
    }

    public void setFebNutriBv(long febNutriBv) {
        FebNutriBv = febNutriBv;
    }

    public long getMarNutriBv() {
        return MarNutriBv;
    }

    public void setMarNutriBv(long marNutriBv) {
        MarNutriBv = marNutriBv;
    }

    public long getAprNutriBv() {
        return AprNutriBv;
    }

    public void setAprNutriBv(long aprNutriBv) {
        AprNutriBv = aprNutriBv;
    }

    public long getMayNutriBv() {
        return MayNutriBv;
    }

    public void setMayNutriBv(long mayNutriBv) {
        MayNutriBv = mayNutriBv;
    }

    public long getJunNutriBv() {
        return JunNutriBv;
    }

    public void setJunNutriBv(long junNutriBv) {
        JunNutriBv = junNutriBv;
    }

    public long getJulNutriBv() {
        return JulNutriBv;
    }

    public void setJulNutriBv(long julNutriBv) {
        JulNutriBv = julNutriBv;
    }

    public long getAugNutriBv() {
        return AugNutriBv;
    }

    public void setAugNutriBv(long augNutriBv) {
        AugNutriBv = augNutriBv;
    }

    public long getSepNutriBv() {
        return SepNutriBv;
    }

    public void setSepNutriBv(long sepNutriBv) {
        SepNutriBv = sepNutriBv;
    }

    public long getOctNutriBv() {
        return OctNutriBv;
    }

    public void setOctNutriBv(long octNutriBv) {
        OctNutriBv = octNutriBv;
    }

    public long getNovNutriBv() {
        return NovNutriBv;
    }

    public void setNovNutriBv(long novNutriBv) {
        NovNutriBv = novNutriBv;
    }

    public long getDecNutriBv() {
        return DecNutriBv;
    }

    public void setDecNutriBv(long decNutriBv) {
        DecNutriBv = decNutriBv;
    }

    public long getIdNo() {
        return IdNo;
    }

    public void setIdNo(long idNo) {
        IdNo = idNo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getProposerMobile() {
        return ProposerMobile;
    }

    public void setProposerMobile(String proposerMobile) {
        ProposerMobile = proposerMobile;
    }

    public String getProposerName() {
        return ProposerName;
    }

    public void setProposerName(String proposerName) {
        ProposerName = proposerName;
    }

    public long getPucCode() {
        return PucCode;
    }

    public void setPucCode(long pucCode) {
        PucCode = pucCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getHighestPinLevel() {
        return HighestPinLevel;
    }

    public void setHighestPinLevel(String highestPinLevel) {
        HighestPinLevel = highestPinLevel;
    }

    public String getCurrentPinLevel() {
        return CurrentPinLevel;
    }

    public void setCurrentPinLevel(String currentPinLevel) {
        CurrentPinLevel = currentPinLevel;
    }

    public String getPinMonth() {
        return PinMonth;
    }

    public void setPinMonth(String pinMonth) {
        PinMonth = pinMonth;
    }

    public String getVitalPin() {
        return VitalPin;
    }

    public void setVitalPin(String vitalPin) {
        VitalPin = vitalPin;
    }

    public long getVitalNo() {
        return VitalNo;
    }

    public void setVitalNo(long vitalNo) {
        VitalNo = vitalNo;
    }

    public String getKycStatus() {
        return KycStatus;
    }

    public void setKycStatus(String kycStatus) {
        KycStatus = kycStatus;
    }

    public String getLeaderName() {
        return LeaderName;
    }

    public void setLeaderName(String leaderName) {
        LeaderName = leaderName;
    }

    public String getLeaderNo() {
        return LeaderNo;
    }

    public void setLeaderNo(String leaderNo) {
        LeaderNo = leaderNo;
    }

    public Double getTerminateMonth() {
        return TerminateMonth;
    }

    public void setTerminateMonth(Double terminateMonth) {
        TerminateMonth = terminateMonth;
    }

    public String getTerminate() {
        return Terminate;
    }

    public void setTerminate(String terminate) {
        Terminate = terminate;
    }
}
