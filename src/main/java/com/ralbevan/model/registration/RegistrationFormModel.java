/*
 * Holds one registration form as a flat set of values. Gson fills it from JSON, or writes it to
 * JSON, using the @SerializedName keys rather than the Java field names, and Android can pass it
 * between components as a Parcelable. Every field is public and also has a getter and setter that
 * only read or assign it. writeToParcel and the Parcel constructor form a pair: a Parcel carries
 * no field names, so the constructor must read the fields in exactly the order and with exactly
 * the types that writeToParcel writes them. CREATOR is the entry point Android uses to rebuild an
 * instance from a Parcel.
 */
package com.ralbevan.model.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegistrationFormModel implements Parcelable {

    /**
     * Gson matches JSON keys against these annotation strings, not the field names, so renaming a
     * Java field leaves the JSON unchanged, while editing a key string stops that key from being
     * read or written.
     */
    @SerializedName("joindate")
    public String JoinDate;
    /**
     * Numeric fields are primitives, so a key missing from the JSON leaves them at 0 rather than
     * null, and a 0 read back cannot be told apart from an explicit 0.
     */
    @SerializedName("sponsor")
    public long Sponsor;
    @SerializedName("proposer")
    public long Proposer;
    @SerializedName("gender")
    public String Gender;
    @SerializedName("maritalstatus")
    public String MaritalStatus;
    @SerializedName("title")
    public String NameTitle;
    @SerializedName("distname")
    public String ApplicantName;
    @SerializedName("fname")
    public String FatherName;
    @SerializedName("hname")
    public String HusbandName;
    @SerializedName("coapp")
    public String NomineeName;
    @SerializedName("coapp_relation")
    public String NomineeRelation;
    @SerializedName("coapp_address")
    public String NomineeAddress;
    @SerializedName("dist_dob")
    public String ApplicantDob;
    @SerializedName("coapp_dob")
    public String NomineeDob;
    @SerializedName("address")
    public String Address;
    @SerializedName("city")
    public String City;
    @SerializedName("post")
    public String Post;
    @SerializedName("thesil")
    public String Tehsil;
    @SerializedName("district")
    public String DistrictName;
    @SerializedName("state")
    public String StateName;
    @SerializedName("pin_code")
    public int Pincode;
    @SerializedName("phone_r")
    public String Phone;
    @SerializedName("mobile1")
    public String Mobile1;
    @SerializedName("mobile2")
    public String Mobile2;
    @SerializedName("email")
    public String Email;
    @SerializedName("idproof_code")
    public int IdProofCode;
    @SerializedName("adproof_code")
    public int AddressProofCode;
    /**
     * A long is needed for a 12-digit number: int stops at 2,147,483,647 (10 digits), while long
     * reaches about 9.2 × 10^18.
     */
    @SerializedName("aadhar_no")
    public long AadhaarNumber;
    @SerializedName("bank_code")
    public int BankCode;
    @SerializedName("branch_code")
    public String BranchCode;
    @SerializedName("d_acct_no")
    public String BankAccountNumber;
    @SerializedName("panno")
    public String PAN;
    @SerializedName("q_no")
    public int HintQuestionCode;
    @SerializedName("q_ans")
    public String HintQuestionAnswer;
    @SerializedName("pass")
    public String NewPassword;
    @SerializedName("dist_image")
    public String ProfileImage;
    @SerializedName("idproof_image")
    public String IdProofImage;
    @SerializedName("adproof_image")
    public String AddressProofImage;
    /**
     * The value = form is the same as the plain string form used on the other fields; no alternate
     * keys are given here.
     */
    @SerializedName(value = "acct_image")
    public String BankAccountProofImage;
    @SerializedName(value = "pan_image")
    public String PANImage;
    @SerializedName("feededby")
    public String FeededBy;
    @SerializedName("ipadress")
    public String IpAddress;
    @SerializedName("declaration")
    public String Declaration;
    /**
     * This is the only nested object, and its element type must be Parcelable, because the Parcel
     * code writes it with writeTypedList and rebuilds it through DeclarationItemModel.CREATOR.
     */
    @SerializedName("id_list")
    public ArrayList<DeclarationItemModel> IdList;
    @SerializedName("distno")
    public long DirectSellerId;
    @SerializedName("ref_no")
    public long RefNo;

    /**
     * Creates an instance with every field at null or 0 for Gson or a caller to fill in through
     * the public fields or setters.
     */
    public RegistrationFormModel() {
    }

    /**
     * Parcel reads are positional, so this must follow writeToParcel step for step. If it read
     * Proposer before Sponsor, the two longs would swap silently. A type mismatch, such as readInt
     * where a long was written, shifts every later field.
     */
    public RegistrationFormModel(Parcel in) {
        JoinDate = in.readString();
        Sponsor = in.readLong();
        Proposer = in.readLong();
        Gender = in.readString();
        MaritalStatus = in.readString();
        NameTitle = in.readString();
        ApplicantName = in.readString();
        FatherName = in.readString();
        HusbandName = in.readString();
        NomineeName = in.readString();
        NomineeRelation = in.readString();
        NomineeAddress = in.readString();
        ApplicantDob = in.readString();
        NomineeDob = in.readString();
        Address = in.readString();
        City = in.readString();
        Post = in.readString();
        Tehsil = in.readString();
        DistrictName = in.readString();
        StateName = in.readString();
        Pincode = in.readInt();
        Phone = in.readString();
        Mobile1 = in.readString();
        Mobile2 = in.readString();
        Email = in.readString();
        IdProofCode = in.readInt();
        AddressProofCode = in.readInt();
        AadhaarNumber = in.readLong();
        BankCode = in.readInt();
        BranchCode = in.readString();
        BankAccountNumber = in.readString();
        PAN = in.readString();
        HintQuestionCode = in.readInt();
        HintQuestionAnswer = in.readString();
        NewPassword = in.readString();
        ProfileImage = in.readString();
        IdProofImage = in.readString();
        AddressProofImage = in.readString();
        BankAccountProofImage = in.readString();
        PANImage = in.readString();
        FeededBy = in.readString();
        IpAddress = in.readString();
        Declaration = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // IdList comes back as null rather than as an empty list.
        IdList = in.createTypedArrayList(DeclarationItemModel.CREATOR);
        DirectSellerId = in.readLong();
        RefNo = in.readLong();
    }

    /**
     * Android finds this static field by name when unparcelling; createFromParcel only delegates
     * to the Parcel constructor.
     */
    public static final Creator<RegistrationFormModel> CREATOR = new Creator<RegistrationFormModel>() {
        @Override
        public RegistrationFormModel createFromParcel(Parcel in) {
            return new RegistrationFormModel(in);
        }

        @Override
        public RegistrationFormModel[] newArray(int size) {
            return new RegistrationFormModel[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance and adds no behaviour of its own.
     */
    public static Creator<RegistrationFormModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returning 0 declares that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters and setters from here on neither check nor copy. A list passed to setIdList or
     * taken from getIdList is the very object the model holds, so later changes to it show up in
     * the model and in the next parcel write.
     */
    public long getAadhaarNumber() {
        return AadhaarNumber;
    }

    public String getAddress() {
        return Address;
    }

    public int getAddressProofCode() {
        return AddressProofCode;
    }

    public String getAddressProofImage() {
        return AddressProofImage;
    }

    public String getApplicantDob() {
        return ApplicantDob;
    }

    public String getApplicantName() {
        return ApplicantName;
    }

    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    public String getBankAccountProofImage() {
        return BankAccountProofImage;
    }

    public int getBankCode() {
        return BankCode;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getCity() {
        return City;
    }

    public String getDeclaration() {
        return Declaration;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getEmail() {
        return Email;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getFeededBy() {
        return FeededBy;
    }

    public String getGender() {
        return Gender;
    }

    public String getHintQuestionAnswer() {
        return HintQuestionAnswer;
    }

    public int getHintQuestionCode() {
        return HintQuestionCode;
    }

    public String getHusbandName() {
        return HusbandName;
    }

    public ArrayList<DeclarationItemModel> getIdList() {
        return IdList;
    }

    public int getIdProofCode() {
        return IdProofCode;
    }

    public String getIdProofImage() {
        return IdProofImage;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public String getMobile2() {
        return Mobile2;
    }

    public String getNameTitle() {
        return NameTitle;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public String getNomineeAddress() {
        return NomineeAddress;
    }

    public String getNomineeDob() {
        return NomineeDob;
    }

    public String getNomineeName() {
        return NomineeName;
    }

    public String getNomineeRelation() {
        return NomineeRelation;
    }

    public String getPAN() {
        return PAN;
    }

    public String getPANImage() {
        return PANImage;
    }

    public String getPhone() {
        return Phone;
    }

    public int getPincode() {
        return Pincode;
    }

    public String getPost() {
        return Post;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public long getProposer() {
        return Proposer;
    }

    public long getRefNo() {
        return RefNo;
    }

    public long getSponsor() {
        return Sponsor;
    }

    public String getStateName() {
        return StateName;
    }

    public String getTehsil() {
        return Tehsil;
    }

    public void setAadhaarNumber(long aadhaarNumber) {
        AadhaarNumber = aadhaarNumber;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAddressProofCode(int addressProofCode) {
        AddressProofCode = addressProofCode;
    }

    public void setAddressProofImage(String addressProofImage) {
        AddressProofImage = addressProofImage;
    }

    public void setApplicantDob(String applicantDob) {
        ApplicantDob = applicantDob;
    }

    public void setApplicantName(String applicantName) {
        ApplicantName = applicantName;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        BankAccountNumber = bankAccountNumber;
    }

    public void setBankAccountProofImage(String bankAccountProofImage) {
        BankAccountProofImage = bankAccountProofImage;
    }

    public void setBankCode(int bankCode) {
        BankCode = bankCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDeclaration(String declaration) {
        Declaration = declaration;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setFeededBy(String feededBy) {
        FeededBy = feededBy;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setHintQuestionAnswer(String hintQuestionAnswer) {
        HintQuestionAnswer = hintQuestionAnswer;
    }

    public void setHintQuestionCode(int hintQuestionCode) {
        HintQuestionCode = hintQuestionCode;
    }

    public void setHusbandName(String husbandName) {
        HusbandName = husbandName;
    }

    public void setIdList(ArrayList<DeclarationItemModel> idList) {
        IdList = idList;
    }

    public void setIdProofCode(int idProofCode) {
        IdProofCode = idProofCode;
    }

    public void setIdProofImage(String idProofImage) {
        IdProofImage = idProofImage;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public void setMobile2(String mobile2) {
        Mobile2 = mobile2;
    }

    public void setNameTitle(String nameTitle) {
        NameTitle = nameTitle;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public void setNomineeAddress(String nomineeAddress) {
        NomineeAddress = nomineeAddress;
    }

    public void setNomineeDob(String nomineeDob) {
        NomineeDob = nomineeDob;
    }

    public void setNomineeName(String nomineeName) {
        NomineeName = nomineeName;
    }

    public void setNomineeRelation(String nomineeRelation) {
        NomineeRelation = nomineeRelation;
    }

    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public void setPANImage(String PANImage) {
        this.PANImage = PANImage;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPincode(int pincode) {
        Pincode = pincode;
    }

    public void setPost(String post) {
        Post = post;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setProposer(long proposer) {
        Proposer = proposer;
    }

    public void setRefNo(long refNo) {
        RefNo = refNo;
    }

    public void setSponsor(long sponsor) {
        Sponsor = sponsor;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public void setTehsil(String tehsil) {
        Tehsil = tehsil;
    }

    /**
     * Writes the fields in the one order the Parcel constructor reads them. A new field must be
     * added here and there at the same position. If it is added to neither, it is dropped from the
     * round trip; if it is added to only one, every field after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so unset strings survive
        // the round trip as null.
        dest.writeString(JoinDate);
        dest.writeLong(Sponsor);
        dest.writeLong(Proposer);
        dest.writeString(Gender);
        dest.writeString(MaritalStatus);
        dest.writeString(NameTitle);
        dest.writeString(ApplicantName);
        dest.writeString(FatherName);
        dest.writeString(HusbandName);
        dest.writeString(NomineeName);
        dest.writeString(NomineeRelation);
        dest.writeString(NomineeAddress);
        dest.writeString(ApplicantDob);
        dest.writeString(NomineeDob);
        dest.writeString(Address);
        dest.writeString(City);
        dest.writeString(Post);
        dest.writeString(Tehsil);
        dest.writeString(DistrictName);
        dest.writeString(StateName);
        dest.writeInt(Pincode);
        dest.writeString(Phone);
        dest.writeString(Mobile1);
        dest.writeString(Mobile2);
        dest.writeString(Email);
        dest.writeInt(IdProofCode);
        dest.writeInt(AddressProofCode);
        dest.writeLong(AadhaarNumber);
        dest.writeInt(BankCode);
        dest.writeString(BranchCode);
        dest.writeString(BankAccountNumber);
        dest.writeString(PAN);
        dest.writeInt(HintQuestionCode);
        dest.writeString(HintQuestionAnswer);
        dest.writeString(NewPassword);
        dest.writeString(ProfileImage);
        dest.writeString(IdProofImage);
        dest.writeString(AddressProofImage);
        dest.writeString(BankAccountProofImage);
        dest.writeString(PANImage);
        dest.writeString(FeededBy);
        dest.writeString(IpAddress);
        dest.writeString(Declaration);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // through its own writeToParcel; createTypedArrayList reads this back in the same order.
        dest.writeTypedList(IdList);
        // DirectSellerId and RefNo come after the variable-length list, so they are read correctly
        // only if IdList was read first.
        dest.writeLong(DirectSellerId);
        dest.writeLong(RefNo);
    }
}
