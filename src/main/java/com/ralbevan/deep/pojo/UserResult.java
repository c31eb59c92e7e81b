/*
 * Holds a server reply that Gson decodes from JSON. The top level has a few status strings and one
 * nested Data object, whose lists carry profile records, state names, state–district pairs,
 * state–constituency pairs and store locations. Each @SerializedName binds a field to its exact,
 * case-sensitive JSON key, and Gson reads fields directly rather than through the accessors. So
 * renaming a Java field or accessor leaves the wire format alone, while editing an annotation
 * string changes it. Every field carries @Expose, so none is dropped when Gson is set to keep only
 * exposed fields.
 */
package com.ralbevan.deep.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level reply object. Its fields are plain values with no checks, so whatever the JSON holds,
 * or whatever a setter is given, including null, is stored as is.
 */
public class UserResult {

    /**
     * The field name starts with a capital letter to mirror the key, and the setter below has to
     * match that spelling. A UserResult built with its no-argument constructor starts each of
     * these strings as empty text rather than null.
     */
    @SerializedName("AppStop")
    @Expose
    private String AppStop="";
    @SerializedName("AppVersion")
    @Expose
    private String AppVersion="";
    @SerializedName("Login")
    @Expose
    private String login="";
    /**
     * Kept as raw text; nothing here parses or checks its value, so callers compare strings
     * themselves.
     */
    @SerializedName("Status")
    @Expose
    private String status="";
    @SerializedName("Message")
    @Expose
    private String message="";
    /**
     * Unlike the string fields this has no initializer, so it is null until the JSON supplies a
     * "Data" object or setData is called.
     */
    @SerializedName("Data")
    @Expose
    private Data data;

    public String getAppStop() {
        return AppStop;
    }

    /**
     * The parameter is appStop and the field is AppStop, so the assignment reaches the field
     * without needing this; renaming either to match the other would change that.
     */
    public void setAppStop(String appStop) {
        AppStop = appStop;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    /**
     * Same capitalised-field pattern as setAppStop: the lower-case parameter is written into the
     * upper-case field.
     */
    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    /**
     * May return null (see the field), so callers must check it before reaching into the nested
     * lists.
     */
    public Data getData() {
        return data;
    }

    /**
     * Stores the given reference; later changes made through that reference are seen by this
     * object.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing UserResult; code outside
     * must create it as outer.new Data().
     */
    public class Data {

        @SerializedName("userName")
        @Expose
        private String userName="";
        @SerializedName("userImage")
        @Expose
        private String userImage="";
        /**
         * Holds a flag-like value as a String, not a boolean, so its content is whatever text the
         * JSON carries and must be compared as text.
         */
        @SerializedName("isAnyCourseBuy")
        @Expose
        private String isAnyCourseBuy="";
        /**
         * Also textual, with the same handling as isAnyCourseBuy.
         */
        @SerializedName("isUserRegistered")
        @Expose
        private String isUserRegistered="";
        /**
         * The field shares its spelling with the element type ProfileList, which Java allows
         * because types and variables are resolved separately. Starting with an empty list lets a
         * freshly built Data be looped over without a null check.
         */
        @SerializedName("ProfileList")
        @Expose
        private ArrayList<ProfileList> ProfileList = new ArrayList<>();
        @SerializedName("StateList")
        @Expose
        private ArrayList<StateList> StateList = new ArrayList<>();
        /**
         * Each element pairs a state with a district and a numeric code; see StateDistrictList.
         */
        @SerializedName("StateDistrictList")
        @Expose
        private ArrayList<StateDistrictList> StateDistrictList = new ArrayList<>();
        @SerializedName("StateConstituencyList")
        @Expose
        private ArrayList<StateConstituencyList> StateConstituencyList = new ArrayList<>();
        /**
         * Each element pairs a city with a district; see StoreLocationList.
         */
        @SerializedName("StoreLocationList")
        @Expose
        private ArrayList<StoreLocationList> StoreLocationList = new ArrayList<>();

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getIsAnyCourseBuy() {
            return isAnyCourseBuy;
        }

        public void setIsAnyCourseBuy(String isAnyCourseBuy) {
            this.isAnyCourseBuy = isAnyCourseBuy;
        }

        public String getIsUserRegistered() {
            return isUserRegistered;
        }

        public void setIsUserRegistered(String isUserRegistered) {
            this.isUserRegistered = isUserRegistered;
        }

        /**
         * Returns the live list rather than a copy, so adding to or clearing the result changes
         * this Data.
         */
        public ArrayList<ProfileList> getProfileList() {
            return ProfileList;
        }

        /**
         * Replaces the list reference outright; passing null makes later getProfileList calls
         * return null instead of an empty list.
         */
        public void setProfileList(ArrayList<ProfileList> profileList) {
            ProfileList = profileList;
        }

        public ArrayList<StateList> getStateList() {
            return StateList;
        }

        /**
         * Same reference-replacing behaviour as setProfileList, including for null.
         */
        public void setStateList(ArrayList<StateList> stateList) {
            StateList = stateList;
        }

        public ArrayList<StateDistrictList> getStateDistrictList() {
            return StateDistrictList;
        }

        public void setStateDistrictList(ArrayList<StateDistrictList> stateDistrictList) {
            StateDistrictList = stateDistrictList;
        }

        /**
         * UserResult.StateConstituencyList is the same nested type the field uses; the qualified
         * name is only a longer spelling.
         */
        public ArrayList<UserResult.StateConstituencyList> getStateConstituencyList() {
            return StateConstituencyList;
        }

        /**
         * Stores the caller's list itself, so the caller and this object share one list
         * afterwards.
         */
        public void setStateConstituencyList(ArrayList<UserResult.StateConstituencyList> stateConstituencyList) {
            StateConstituencyList = stateConstituencyList;
        }

        public ArrayList<StoreLocationList> getStoreLocationList() {
            return StoreLocationList;
        }

        /**
         * Like the other list setters, this keeps the given reference, and null is accepted.
         */
        public void setStoreLocationList(ArrayList<StoreLocationList> storeLocationList) {
            StoreLocationList = storeLocationList;
        }

    }

    /**
     * One profile entry inside Data's ProfileList. It is a non-static inner class like Data, and
     * every value is a String, so dates, codes and numbers reach callers as unparsed text.
     */
    public class ProfileList {

        @SerializedName("distno")
        @Expose
        private String distno="";
        @SerializedName("sponsor")
        @Expose
        private String sponsor="";
        @SerializedName("proposer")
        @Expose
        private String proposer="";
        @SerializedName("distname")
        @Expose
        private String distname="";
        @SerializedName("fname")
        @Expose
        private String fname="";
        @SerializedName("hname")
        @Expose
        private String hname="";
        @SerializedName("coapp")
        @Expose
        private String coapp="";
        /**
         * Several keys use underscores or capitals ("dist_dob", "Coapp_dob") while the Java fields
         * use camel case. The annotation is the only link between them, so it must match the JSON
         * key exactly, letter case included.
         */
        @SerializedName("dist_dob")
        @Expose
        private String distDob="";
        @SerializedName("Coapp_dob")
        @Expose
        private String coappDob="";
        @SerializedName("address")
        @Expose
        private String address="";
        @SerializedName("city")
        @Expose
        private String city="";
        @SerializedName("post")
        @Expose
        private String post="";
        @SerializedName("thesil")
        @Expose
        private String thesil="";
        @SerializedName("district")
        @Expose
        private String district="";
        @SerializedName("state")
        @Expose
        private String state="";
        /**
         * Stored as a String, so its characters, including any leading zeros, pass through
         * unchanged.
         */
        @SerializedName("pin_code")
        @Expose
        private String pinCode="";
        @SerializedName("Phone_r")
        @Expose
        private String phoneR="";
        @SerializedName("Phone_o")
        @Expose
        private String phoneO="";
        @SerializedName("mobile1")
        @Expose
        private String mobile1="";
        @SerializedName("mobile2")
        @Expose
        private String mobile2="";
        @SerializedName("email")
        @Expose
        private String email="";
        @SerializedName("fax_no")
        @Expose
        private String faxNo="";
        @SerializedName("panno")
        @Expose
        private String panno="";
        @SerializedName("bank_code")
        @Expose
        private String bankCode="";
        @SerializedName("branch_code")
        @Expose
        private String branchCode="";
        /**
         * The key "D_acct_no" becomes the field dAcctNo, and its accessors are named getDAcctNo
         * and setDAcctNo.
         */
        @SerializedName("D_acct_no")
        @Expose
        private String dAcctNo="";
        @SerializedName("bank_name")
        @Expose
        private String bankName="";
        @SerializedName("branch_name")
        @Expose
        private String branchName="";
        @SerializedName("old_distno")
        @Expose
        private String oldDistno="";
        @SerializedName("joindate")
        @Expose
        private String joindate="";
        @SerializedName("acct_code")
        @Expose
        private String acctCode="";
        @SerializedName("idproof_code")
        @Expose
        private String idproofCode="";
        /**
         * This field has no initializer, so it holds null until a value is set. Its neighbours
         * start as empty strings.
         */
        @SerializedName("adproof_code")
        @Expose
        private String adproofCode;
        @SerializedName("branchstate")
        @Expose
        private String branchstate="";
        @SerializedName("terminate")
        @Expose
        private String terminate="";
        @SerializedName("tremark")
        @Expose
        private String tremark="";
        @SerializedName("rdate")
        @Expose
        private String rdate="";
        @SerializedName("remark")
        @Expose
        private String remark="";
        /**
         * Display text kept alongside the sponsor and proposer fields above. Nothing in this class
         * keeps the pairs in step.
         */
        @SerializedName("sponsor_name")
        @Expose
        private String sponsorName="";
        @SerializedName("proposer_name")
        @Expose
        private String proposerName="";
        @SerializedName("state_code")
        @Expose
        private String stateCode="";
        /**
         * Holds whatever text the JSON gives for the image; this class neither loads nor checks
         * it.
         */
        @SerializedName("idproof_image")
        @Expose
        private String idproofImage="";
        @SerializedName("adproof_image")
        @Expose
        private String adproofImage="";

        public String getDistno() {
            return distno;
        }

        public void setDistno(String distno) {
            this.distno = distno;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getProposer() {
            return proposer;
        }

        public void setProposer(String proposer) {
            this.proposer = proposer;
        }

        public String getDistname() {
            return distname;
        }

        public void setDistname(String distname) {
            this.distname = distname;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getCoapp() {
            return coapp;
        }

        public void setCoapp(String coapp) {
            this.coapp = coapp;
        }

        public String getDistDob() {
            return distDob;
        }

        public void setDistDob(String distDob) {
            this.distDob = distDob;
        }

        public String getCoappDob() {
            return coappDob;
        }

        public void setCoappDob(String coappDob) {
            this.coappDob = coappDob;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getThesil() {
            return thesil;
        }

        public void setThesil(String thesil) {
            this.thesil = thesil;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }

        public String getPhoneR() {
            return phoneR;
        }

        public void setPhoneR(String phoneR) {
            this.phoneR = phoneR;
        }

        public String getPhoneO() {
            return phoneO;
        }

        public void setPhoneO(String phoneO) {
            this.phoneO = phoneO;
        }

        public String getMobile1() {
            return mobile1;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFaxNo() {
            return faxNo;
        }

        public void setFaxNo(String faxNo) {
            this.faxNo = faxNo;
        }

        public String getPanno() {
            return panno;
        }

        public void setPanno(String panno) {
            this.panno = panno;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        /**
         * Accessor name follows the field dAcctNo, not the JSON key "D_acct_no", so searching for
         * the key will not find this method.
         */
        public String getDAcctNo() {
            return dAcctNo;
        }

        public void setDAcctNo(String dAcctNo) {
            this.dAcctNo = dAcctNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getOldDistno() {
            return oldDistno;
        }

        public void setOldDistno(String oldDistno) {
            this.oldDistno = oldDistno;
        }

        public String getJoindate() {
            return joindate;
        }

        public void setJoindate(String joindate) {
            this.joindate = joindate;
        }

        public String getAcctCode() {
            return acctCode;
        }

        public void setAcctCode(String acctCode) {
            this.acctCode = acctCode;
        }

        public String getIdproofCode() {
            return idproofCode;
        }

        public void setIdproofCode(String idproofCode) {
            this.idproofCode = idproofCode;
        }

        /**
         * Can return null even when every other getter in this class returns empty text, because
         * its field starts unset.
         */
        public String getAdproofCode() {
            return adproofCode;
        }

        public void setAdproofCode(String adproofCode) {
            this.adproofCode = adproofCode;
        }

        public String getBranchstate() {
            return branchstate;
        }

        public void setBranchstate(String branchstate) {
            this.branchstate = branchstate;
        }

        public String getTerminate() {
            return terminate;
        }

        public void setTerminate(String terminate) {
            this.terminate = terminate;
        }

        public String getTremark() {
            return tremark;
        }

        public void setTremark(String tremark) {
            this.tremark = tremark;
        }

        public String getRdate() {
            return rdate;
        }

        public void setRdate(String rdate) {
            this.rdate = rdate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public String getProposerName() {
            return proposerName;
        }

        public void setProposerName(String proposerName) {
            this.proposerName = proposerName;
        }

        public String getStateCode() {
            return stateCode;
        }

        public void setStateCode(String stateCode) {
            this.stateCode = stateCode;
        }

        public String getIdproofImage() {
            return idproofImage;
        }

        public void setIdproofImage(String idproofImage) {
            this.idproofImage = idproofImage;
        }

        public String getAdproofImage() {
            return adproofImage;
        }

        public void setAdproofImage(String adproofImage) {
            this.adproofImage = adproofImage;
        }

    }

    /**
     * Wraps a single "state" value so each element of Data's StateList is a small object rather
     * than a bare string.
     */
    public class StateList {

        @SerializedName("state")
        @Expose
        private String state="";

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }

    /**
     * One state–district pairing from Data's StateDistrictList, together with a numeric district
     * code.
     */
    public class StateDistrictList {

        @SerializedName("state")
        @Expose
        private String state="";
        @SerializedName("district")
        @Expose
        private String district="";
        /**
         * A primitive int, so it can never be null. On a normally constructed instance it reads 0
         * when unset, and a JSON value that is not an integer makes Gson fail the whole parse.
         */
        @SerializedName("District_Code")
        @Expose
        private int District_Code=0;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        /**
         * The accessor is named getDistrictCode while the field and key are District_Code. Gson
         * ignores accessors, so the rename has no effect on the JSON.
         */
        public int getDistrictCode() {
            return District_Code;
        }

        /**
         * The lower-case parameter districtCode is written into the capitalised field without
         * this.
         */
        public void setDistrictCode(int districtCode) {
            District_Code = districtCode;
        }

    }

    /**
     * One state–constituency pairing; note the key "Constituency" is capitalised while "state" is
     * not, and both must match the JSON exactly.
     */
    public class StateConstituencyList {

        @SerializedName("state")
        @Expose
        private String state="";
        @SerializedName("Constituency")
        @Expose
        private String Constituency="";

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getConstituency() {
            return Constituency;
        }

        /**
         * Assigns to the capitalised field Constituency, which differs only in letter case from
         * the parameter.
         */
        public void setConstituency(String constituency) {
            Constituency = constituency;
        }

    }

    /**
     * One store location entry: a capitalised "City" key beside a lower-case "district" key, each
     * bound by its own annotation.
     */
    public class StoreLocationList {

        @SerializedName("City")
        @Expose
        private String City="";
        @SerializedName("district")
        @Expose
        private String district="";

        public String getCity() {
            return City;
        }

        /**
         * Writes the lower-case parameter into the upper-case field City, following the same
         * pattern as the other capitalised fields.
         */
        public void setCity(String city) {
            City = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
