/*
 * Carries a profile-correction record between JSON and Java through Gson: a message, profile and
 * declaration entries, bank and contact fields, proof codes with their images, and a list of
 * corrections. Every accessor reads or writes the public field directly, so arrays and the list
 * handed out are the very objects the model holds, and changes through them show in the model.
 * Absent numeric keys leave 0 and absent objects leave null, so callers should expect null arrays
 * when the JSON omits them.
 */
package com.ralbevan.model.ekyc;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.registration.DeclarationItemModel;

import java.util.ArrayList;

public class AadhaarCorrectionModel {

    @SerializedName("Message")
    public String Message;

    /**
     * The field's name equals its element type's name; in this declaration and in the accessors,
     * ProfileData in a type position still means the type.
     */
    @SerializedName("ProfileData")
    public ProfileData[] ProfileData;

    /**
     * Gson builds an ArrayList from the JSON array and uses the type argument to turn each element
     * into a DeclarationItemModel.
     */
    @SerializedName("DeclarationData")
    public ArrayList<DeclarationItemModel> DeclarationData;

    /**
     * The "distno" key, which UserModel binds to DirectSellerId, lands here under the name
     * ReferenceNumber.
     */
    @SerializedName("distno")
    public long ReferenceNumber;

    @SerializedName("hname")
    public String HusbandName;

    @SerializedName("emailid")
    public String Email;

    /**
     * The bank is kept as a numeric code, while BranchCode and the account number stay strings, so
     * any leading zeros in them survive.
     */
    @SerializedName("bank_code")
    public int Bank;

    @SerializedName("d_acct_no")
    public String BankAccountNumber;

    @SerializedName("branch_code")
    public String BranchCode;

    @SerializedName("fname")
    public String FatherName;

    @SerializedName("dist_image")
    public String ProfileImage;

    /**
     * Each proof is a numeric code paired with an image string; an absent code stays 0, while an
     * absent image stays null.
     */
    @SerializedName("idproof_code")
    public int IdProofCode;

    @SerializedName("idproof_image")
    public String IdProofImage;

    @SerializedName("adproof_code")
    public int AddressProofCode;

    @SerializedName("adproof_image")
    public String AddressProofImage;

    @SerializedName("acct_image")
    public String BankAccountProofImage;

    /**
     * Gson writes this as a JSON array of strings and leaves it null when the key is absent.
     */
    @SerializedName("correction")
    public String[] Correction;

    public int getAddressProofCode() {
        return AddressProofCode;
    }

    public String getAddressProofImage() {
        return AddressProofImage;
    }

    public int getBank() {
        return Bank;
    }

    public String getBankAccountNumber() {
        return BankAccountNumber;
    }

    public String getBankAccountProofImage() {
        return BankAccountProofImage;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    /**
     * Returns the held array itself, so writing into it changes this model.
     */
    public String[] getCorrection() {
        return Correction;
    }

    public ArrayList<DeclarationItemModel> getDeclarationData() {
        return DeclarationData;
    }

    public String getEmail() {
        return Email;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getHusbandName() {
        return HusbandName;
    }

    public int getIdProofCode() {
        return IdProofCode;
    }

    public String getIdProofImage() {
        return IdProofImage;
    }

    public String getMessage() {
        return Message;
    }

    public ProfileData[] getProfileData() {
        return ProfileData;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public long getReferenceNumber() {
        return ReferenceNumber;
    }

    public void setAddressProofCode(int addressProofCode) {
        AddressProofCode = addressProofCode;
    }

    public void setAddressProofImage(String addressProofImage) {
        AddressProofImage = addressProofImage;
    }

    public void setBank(int bank) {
        Bank = bank;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        BankAccountNumber = bankAccountNumber;
    }

    public void setBankAccountProofImage(String bankAccountProofImage) {
        BankAccountProofImage = bankAccountProofImage;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setCorrection(String[] correction) {
        Correction = correction;
    }

    public void setDeclarationData(ArrayList<DeclarationItemModel> declarationData) {
        DeclarationData = declarationData;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setHusbandName(String husbandName) {
        HusbandName = husbandName;
    }

    public void setIdProofCode(int idProofCode) {
        IdProofCode = idProofCode;
    }

    public void setIdProofImage(String idProofImage) {
        IdProofImage = idProofImage;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setProfileData(ProfileData[] profileData) {
        ProfileData = profileData;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setReferenceNumber(long referenceNumber) {
        ReferenceNumber = referenceNumber;
    }
}
