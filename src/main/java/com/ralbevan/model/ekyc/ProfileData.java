/*
 * Holds one member's profile record as parsed from or written to JSON through Gson's
 * @SerializedName mappings, which tie each JSON key to a differently named Java field. The record
 * covers identity, address, contact, sponsor, nominee, bank and proof-document details. Every
 * field is public and also has a plain getter and setter, so both routes read and write the same
 * storage. When Gson parses an object it fills the fields directly by reflection rather than
 * through the setters. Keys missing from the JSON leave String fields null and numeric fields 0.
 */
package com.ralbevan.model.ekyc;

import com.google.gson.annotations.SerializedName;

/**
 * The class has no constructor or validation, so any combination of filled and empty fields is a
 * valid instance.
 */
public class ProfileData {

    /**
     * The image fields are plain strings; nothing in this class decodes, checks or loads them, so
     * callers receive exactly the text the JSON carried, or null when the key is absent.
     */
    @SerializedName("acct_image")
    public String AcctImage;

    public String getAcctImage() {
        return AcctImage;
    }

    /**
     * Gson sets the public field itself when parsing, so logic added to a setter here would not
     * run for objects built from JSON.
     */
    public void setAcctImage(String acctImage) {
        AcctImage = acctImage;
    }

    @SerializedName("idproof_image")
    public String IdProofImage;

    public String getIdProofImage() {
        return IdProofImage;
    }

    public void setIdProofImage(String idProofImage) {
        IdProofImage = idProofImage;
    }

    @SerializedName("adproof_image")
    public String AddressProofImage;

    public String getAddressProofImage() {
        return AddressProofImage;
    }

    public void setAddressProofImage(String addressProofImage) {
        AddressProofImage = addressProofImage;
    }


    /**
     * The Java name differs from the wire key, so search for the key string when tracing where a
     * JSON value lands.
     */
    @SerializedName("dist_image")
    public String DistImage;

    public String getDistImage() {
        return DistImage;
    }

    public void setDistImage(String distImage) {
        DistImage = distImage;
    }


    /**
     * Gson reads either "srno" or "Srno" from incoming JSON, but it always writes "srno" when
     * serializing, so output never uses the capitalised form.
     */
    @SerializedName(alternate = "Srno", value = "srno")
    public long Srno;

    @SerializedName("title")
    public String Title;

    /**
     * A long numeric id under the key "distno"; an absent key leaves 0, which cannot be told apart
     * from an explicit 0.
     */
    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("distname")
    public String Name;

    /**
     * The sponsor-chain ids are numbers while their display names are separate strings; the class
     * does not keep the two in step, so setting an id leaves the matching name unchanged.
     */
    @SerializedName("proposer")
    public long Proposer;

    @SerializedName("proposer_name")
    public String ProposerName;

    @SerializedName("sponsor")
    public long Sponsor;

    @SerializedName("sponsor_name")
    public String SponsorName;

    @SerializedName("fname")
    public String FatherName;

    @SerializedName("hname")
    public String HusbandName;

    @SerializedName("username")
    public String UserName;

    @SerializedName("address")
    public String Address;

    @SerializedName("city")
    public String City;

    @SerializedName("post")
    public String Post;

    /**
     * Gson matches keys exactly, so the annotation string, not the Java field name, must equal the
     * server's key; renaming the field is harmless, but editing the string changes which key is
     * read.
     */
    @SerializedName("thesil")
    public String Tehsil;

    @SerializedName("district")
    public String District;

    @SerializedName("state")
    public String State;

    /**
     * The pin code is an int, so a missing key and an explicit 0 both read back as 0.
     */
    @SerializedName("pin_code")
    public int PinCode;

    @SerializedName("phone_r")
    public String PhoneR;

    @SerializedName("phone_o")
    public String PhoneO;

    @SerializedName("fax_no")
    public String FaxNo;

    @SerializedName("mobile1")
    public String Mobile1;

    @SerializedName("mobile2")
    public String Mobile2;

    @SerializedName("email")
    public String Email;

    /**
     * An int tops out at 2,147,483,647, so a 12-digit value such as 123456789012 needs long;
     * narrowing this field to int would overflow.
     */
    @SerializedName("aadhar_no")
    public long AadharNo;

    /**
     * A second number under its own key; nothing here compares it with AadharNo or requires both
     * to be set.
     */
    @SerializedName("aadhar_no1")
    public long AadharNo1;

    @SerializedName("panno")
    public String Panno;

    @SerializedName("gstno")
    public String GstNo;

    /**
     * Dates are kept as raw strings with no parsing, so their format is whatever the JSON supplies
     * and any comparison must parse them first.
     */
    @SerializedName("rdate")
    public String Rdate;

    @SerializedName("tremark")
    public String Tremark;

    @SerializedName("acct_code")
    public String AcctCode;

    /**
     * The numeric code and its description (idproof_desc) are filled independently, so nothing
     * guarantees that they match.
     */
    @SerializedName("idproof_code")
    public int IdproofCode;

    @SerializedName("adproof_code")
    public int AddressProofCode;

    @SerializedName("adproof_desc")
    public String AddressProofName;

    @SerializedName("idproof_desc")
    public String IdproofName;

    /**
     * The coapp* keys feed the Nominee* fields, so the JSON and Java vocabularies differ for this
     * whole group.
     */
    @SerializedName("coapp")
    public String NomineeName;

    @SerializedName("coapp_relation")
    public String NomineeRelation;

    @SerializedName("coapp_address")
    public String NomineeAddress;

    /**
     * Like Rdate, the birth dates stay unparsed strings.
     */
    @SerializedName("dist_dob")
    public String ApplicantDoB;

    @SerializedName("coapp_dob")
    public String NomineeDoB;

    /**
     * Stored as a String so that leading zeros survive: "00123" stays "00123", whereas a long
     * would turn it into 123.
     */
    @SerializedName("d_acct_no")
    public String BankAccountNumber;

    @SerializedName("bank_name")
    public String BankName;

    @SerializedName("branch_name")
    public String BranchName;

    /**
     * The bank code is an int while the branch code is a String, so the two cannot be joined
     * without converting one of them.
     */
    @SerializedName("bank_code")
    public int BankCode;

    @SerializedName("branch_code")
    public String BranchCode;

    /**
     * Numeric, unlike the String State field above, so it cannot be compared with State directly.
     */
    @SerializedName("branchstate")
    public int BranchState;

    /**
     * The key string must match the server's spelling exactly, as with "thesil" above.
     */
    @SerializedName("merital_status")
    public String MaritalStatus;

    @SerializedName("gender")
    public String Gender;

    @SerializedName("ref_no")
    public long RefNo;

    /**
     * Held as an int; this class defines no meaning for its values.
     */
    @SerializedName("emailstatus")
    public int EmailStatus;

    @SerializedName("remark")
    public String Remark;

    @SerializedName("old_distno")
    public long OldDistno;

    @SerializedName("joindate")
    public String JoinDate;

    /**
     * Read from the key "declaretion"; keep the annotation string as is unless the server's key
     * changes.
     */
    @SerializedName("declaretion")
    public String Declaration;

    @SerializedName("terminate")
    public String Terminate;

    /**
     * From here down each accessor only reads or writes one field. Because the fields are public,
     * code that uses the fields directly skips these methods entirely.
     */
    public long getSrno() {
        return Srno;
    }

    public void setSrno(long srno) {
        Srno = srno;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getProposer() {
        return Proposer;
    }

    public void setProposer(long proposer) {
        Proposer = proposer;
    }

    public String getProposerName() {
        return ProposerName;
    }

    public void setProposerName(String proposerName) {
        ProposerName = proposerName;
    }

    public long getSponsor() {
        return Sponsor;
    }

    public void setSponsor(long sponsor) {
        Sponsor = sponsor;
    }

    public String getSponsorName() {
        return SponsorName;
    }

    public void setSponsorName(String sponsorName) {
        SponsorName = sponsorName;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public String getHusbandName() {
        return HusbandName;
    }

    public void setHusbandName(String husbandName) {
        HusbandName = husbandName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getTehsil() {
        return Tehsil;
    }

    public void setTehsil(String tehsil) {
        Tehsil = tehsil;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getPinCode() {
        return PinCode;
    }

    public void setPinCode(int pinCode) {
        PinCode = pinCode;
    }

    public String getPhoneR() {
        return PhoneR;
    }

    public void setPhoneR(String phoneR) {
        PhoneR = phoneR;
    }

    public String getPhoneO() {
        return PhoneO;
    }

    public void setPhoneO(String phoneO) {
        PhoneO = phoneO;
    }

    public String getFaxNo() {
        return FaxNo;
    }

    public void setFaxNo(String faxNo) {
        FaxNo = faxNo;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public void setMobile2(String mobile2) {
        Mobile2 = mobile2;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public long getAadharNo() {
        return AadharNo;
    }

    public void setAadharNo(long aadharNo) {
        AadharNo = aadharNo;
    }

    public long getAadharNo1() {
        return AadharNo1;
    }

    public void setAadharNo1(long aadharNo1) {
        AadharNo1 = aadharNo1;
    }

    public String getPanno() {
        return Panno;
    }

    public void setPanno(String panno) {
        Panno = panno;
    }

    public String getGstNo() {
        return GstNo;
    }

    public void setGstNo(String gstNo) {
        GstNo = gstNo;
    }

    public String getRdate() {
        return Rdate;
    }

    public void setRdate(String rdate) {
        Rdate = rdate;
    }

    public String getTremark() {
        return Tremark;
    }

    public void setTremark(String tremark) {
        Tremark = tremark;
    }

    public String getAcctCode() {
        return AcctCode;
    }

    public void setAcctCode(String acctCode) {
        AcctCode = acctCode;
    }

    public int getIdproofCode() {
        return IdproofCode;
    }

    public void setIdproofCode(int idproofCode) {
        IdproofCode = idproofCode;
    }

    public int getAddressProofCode() {
        return AddressProofCode;
    }

    public void setAddressProofCode(int addressProofCode) {
        AddressProofCode = addressProofCode;
    }

    public String getAddressProofName() {
        return AddressProofName;
    }

    public void setAddressProofName(String addressProofName) {
        AddressProofName = addressProofName;
    }

    public String getIdproofName() {
        return IdproofName;
    }

    public void setIdproofName(String idproofName) {
        IdproofName = idproofName;
    }

    public String getNomineeName() {
        return NomineeName;
    }

    public void setNomineeName(String nomineeName) {
        NomineeName = nomineeName;
    }

    public String getNomineeRelation() {
        return NomineeRelation;
    }

    public void setNomineeRelation(String nomineeRelation) {
        NomineeRelation = nomineeRelation;
    }

    public String getNomineeAddress() {
        return NomineeAddress;
    }

    public void setNomineeAddress(String nomineeAddress) {
        NomineeAddress = nomineeAddress;
    }

    public String getApplicantDoB() {
        return ApplicantDoB;
    }

    public void setApplicantDoB(String applicantDoB) {
        ApplicantDoB = applicantDoB;
    }

    public String getNomineeDoB() {
        return NomineeDoB;
    }

    public void setNomineeDoB(String nomineeDoB) {
        NomineeDoB = nomineeDoB;
    }

    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        BankAccountNumber = bankAccountNumber;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public int getBankCode() {
        return BankCode;
    }

    public void setBankCode(int bankCode) {
        BankCode = bankCode;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public int getBranchState() {
        return BranchState;
    }

    public void setBranchState(int branchState) {
        BranchState = branchState;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public long getRefNo() {
        return RefNo;
    }

    public void setRefNo(long refNo) {
        RefNo = refNo;
    }

    public int getEmailStatus() {
        return EmailStatus;
    }

    public void setEmailStatus(int emailStatus) {
        EmailStatus = emailStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public long getOldDistno() {
        return OldDistno;
    }

    public void setOldDistno(long oldDistno) {
        OldDistno = oldDistno;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public void setDeclaration(String declaration) {
        Declaration = declaration;
    }

    public String getTerminate() {
        return Terminate;
    }

    public void setTerminate(String terminate) {
        Terminate = terminate;
    }
}
