/*
 * Holds one entry of the Profile list in CheckLoginModel, filled by Gson from JSON and passed
 * between Android components as a Parcelable. The fields mix three kinds: String for text and
 * dates kept exactly as received, int for codes, and long for ids and phone numbers. CREATOR
 * builds a copy through the Parcel constructor, which must read the 53 values in the order and
 * types writeToParcel writes them, so any field added or moved has to change both methods
 * together.
 */
package com.ralbevan.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Profile implements Parcelable {
	public static final Creator<Profile> CREATOR = new Creator<Profile>() {
		@Override
		public Profile createFromParcel(Parcel in) {
			return new Profile(in);
		}

		@Override
		public Profile[] newArray(int size) {
			return new Profile[size];
		}
	};
	/**
	 * These four fields are filled by Gson. The Parcel constructor and writeToParcel carry them
	 * after all the other values.
	 */
	@SerializedName(value = "acct_code")
	public String AccountCode;

	@SerializedName(value = "proposer_name")
	public String ProposerName;

	@SerializedName(value = "rdate")
	public String Rdate;

	@SerializedName(value = "sponsor_name")
	public String SponsorName;

	/**
	 * JoinDate is the first slot in the parcel; like every date field here it is a String, so no
	 * date format is checked or parsed.
	 */
	@SerializedName(value = "joindate")
	public String JoinDate;

	/**
	 * Primitive long: a missing distno key leaves 0, and a value Gson cannot read as a number
	 * makes the whole parse fail.
	 */
	@SerializedName(value = "distno")
	public long DirectSellerId;

	/**
	 * Sponsor and Proposer hold numeric ids, while their names arrive separately in SponsorName
	 * and ProposerName near the end of the parcel.
	 */
	@SerializedName(value = "sponsor")
	public long Sponsor;

	@SerializedName(value = "proposer")
	public long Proposer;

	@SerializedName(value = "distname")
	public String Distname;

	/**
	 * The name fields below may be null when the JSON omits them; writeString and readString carry
	 * null through unchanged.
	 */
	@SerializedName(value = "fname")
	public String FatherName;

	@SerializedName(value = "hname")
	public String HusbandName;

	@SerializedName(value = "coapp")
	public String NomineeName;

	/**
	 * DistDob and NomineeDob are plain strings; whatever format the server sends passes through
	 * unchanged.
	 */
	@SerializedName(value = "dist_dob")
	public String DistDob;

	@SerializedName(value = "coapp_dob")
	public String NomineeDob;

	/**
	 * Address parts arrive as separate keys: address, city, post and thesil, then district and
	 * state.
	 */
	@SerializedName(value = "address")
	public String Address;

	@SerializedName(value = "city")
	public String City;

	@SerializedName(value = "post")
	public String Post;

	/**
	 * The Java field name can change freely, but the annotation string must stay equal to the
	 * server's key, here thesil, or Gson leaves the field null.
	 */
	@SerializedName(value = "thesil")
	public String Tehsil;

	/**
	 * A code and its name come as separate keys; nothing here checks that DistrictCode and
	 * District, or StateCode and State, agree.
	 */
	@SerializedName(value = "dist_code")
	public int DistrictCode;

	@SerializedName(value = "district")
	public String District;

	@SerializedName(value = "state_code")
	public int StateCode;

	@SerializedName(value = "state")
	public String State;

	/**
	 * As an int, PinCode cannot keep leading zeros; a missing pin_code key reads as 0, and it is
	 * distinct from the separate pincode key read into CustomerPinCode.
	 */
	@SerializedName(value = "pin_code")
	public int PinCode;

	@SerializedName(value = "phone_r")
	public String PhoneR;

	@SerializedName(value = "phone_o")
	public String PhoneO;

	/**
	 * Mobile1 and Mobile2 are strings, whereas CustomerMobile and CustomerAlternateMobile further
	 * down are longs, so the same kind of number is stored two ways.
	 */
	@SerializedName(value = "mobile1")
	public String Mobile1;

	@SerializedName(value = "mobile2")
	public String Mobile2;

	/**
	 * Email comes from the email key and CustomerEmail from emailid; the two fields are
	 * independent.
	 */
	@SerializedName(value = "email")
	public String Email;

	@SerializedName(value = "fax_no")
	public String FaxNo;

	@SerializedName(value = "panno")
	public String PanNo;

	/**
	 * BankCode is an int but BranchCode is a String, so each uses a different write and read call
	 * in the parcel.
	 */
	@SerializedName(value = "bank_code")
	public int BankCode;

	@SerializedName(value = "branch_code")
	public String BranchCode;

	@SerializedName(value = "d_acct_no")
	public String AccountNumber;

	@SerializedName(value = "bank_name")
	public String BankName;

	@SerializedName(value = "branch_name")
	public String BranchName;

	/**
	 * A long like DirectSellerId, defaulting to 0 when the key is absent.
	 */
	@SerializedName(value = "old_distno")
	public long OldDistno;

	/**
	 * IdProofCode and AdProofCode are ints with no meaning attached here; an absent key gives 0.
	 */
	@SerializedName(value = "idproof_code")
	public int IdProofCode;

	@SerializedName(value = "adproof_code")
	public int AdProofCode;

	@SerializedName(value = "branchstate")
	public int Branchstate;

	/**
	 * Terminate is kept as the received String; nothing here interprets it.
	 */
	@SerializedName(value = "terminate")
	public String Terminate;

	@SerializedName(value = "tremark")
	public String Tremark;

	@SerializedName(value = "remark")
	public String Remark;

	/**
	 * CustomerId opens the block of customer fields, written to the parcel after the remark
	 * strings.
	 */
	@SerializedName(value = "cust_id")
	public long CustomerId;

	/**
	 * Customer text fields are read from their own keys and do not fall back to the seller fields
	 * above when missing.
	 */
	@SerializedName(value = "cust_name")
	public String CustomerName;

	@SerializedName(value = "cust_pname")
	public String CustomerProposerName;

	@SerializedName(value = "gender")
	public String Gender;

	@SerializedName(value = "cust_dob")
	public String CustomerDoB;

	@SerializedName(value = "emailid")
	public String CustomerEmail;

	@SerializedName(value = "alt_emailid")
	public String CustomerAlternateEmail;

	/**
	 * As a long, a mobile number loses any leading zeros, and 0 stands for a missing key.
	 */
	@SerializedName(value = "mobileno")
	public long CustomerMobile;

	@SerializedName(value = "alt_mobileno")
	public long CustomerAlternateMobile;

	/**
	 * reg_user arrives as text, not a boolean, so callers compare its string value.
	 */
	@SerializedName(value = "reg_user")
	public String IsRegisteredBuyer;

	/**
	 * Filled only from the pincode key, never from pin_code.
	 */
	@SerializedName(value = "pincode")
	public int CustomerPinCode;


	/**
	 * Gson uses this no-arg constructor, so fields whose keys are absent stay at 0 or null instead
	 * of causing a failure.
	 */
	public Profile() {
	}


	/**
	 * Reads 53 values in exactly the order writeToParcel writes them, with the same int, long or
	 * string type in each slot. Any mismatch shifts every later value. Strings written as null
	 * come back as null.
	 */
	public Profile(Parcel in) {
		JoinDate = in.readString();
		DirectSellerId = in.readLong();
		Sponsor = in.readLong();
		Proposer = in.readLong();
		Distname = in.readString();
		FatherName = in.readString();
		HusbandName = in.readString();
		NomineeName = in.readString();
		DistDob = in.readString();
		NomineeDob = in.readString();
		Address = in.readString();
		City = in.readString();
		Post = in.readString();
		Tehsil = in.readString();
		DistrictCode = in.readInt();
		District = in.readString();
		StateCode = in.readInt();
		State = in.readString();
		PinCode = in.readInt();
		PhoneR = in.readString();
		PhoneO = in.readString();
		Mobile1 = in.readString();
		Mobile2 = in.readString();
		Email = in.readString();
		FaxNo = in.readString();
		PanNo = in.readString();
		BankCode = in.readInt();
		BranchCode = in.readString();
		AccountNumber = in.readString();
		BankName = in.readString();
		BranchName = in.readString();
		OldDistno = in.readLong();
		IdProofCode = in.readInt();
		AdProofCode = in.readInt();
		Branchstate = in.readInt();
		Terminate = in.readString();
		Tremark = in.readString();
		Remark = in.readString();
		CustomerId = in.readLong();
		CustomerName = in.readString();
		CustomerProposerName = in.readString();
		Gender = in.readString();
		CustomerDoB = in.readString();
		CustomerEmail = in.readString();
		CustomerAlternateEmail = in.readString();
		CustomerMobile = in.readLong();
		CustomerAlternateMobile = in.readLong();
		IsRegisteredBuyer = in.readString();
		CustomerPinCode = in.readInt();
		AccountCode = in.readString();
		ProposerName = in.readString();
		Rdate = in.readString();
		SponsorName = in.readString();
	}

	/**
	 * The getters return the stored values as they are, with no defaults substituted for null
	 * strings.
	 */
	public String getAccountCode() {
		return AccountCode;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public int getAdProofCode() {
		return AdProofCode;
	}

	public String getAddress() {
		return Address;
	}

	public int getBankCode() {
		return BankCode;
	}

	public String getBankName() {
		return BankName;
	}

	public String getBranchCode() {
		return BranchCode;
	}

	public String getBranchName() {
		return BranchName;
	}

	public int getBranchstate() {
		return Branchstate;
	}

	public String getCity() {
		return City;
	}

	public String getCustomerAlternateEmail() {
		return CustomerAlternateEmail;
	}

	public long getCustomerAlternateMobile() {
		return CustomerAlternateMobile;
	}

	public String getCustomerDoB() {
		return CustomerDoB;
	}

	public String getCustomerEmail() {
		return CustomerEmail;
	}

	/**
	 * Returns 0 both when the id was 0 and when cust_id was missing; the two cases look the same
	 * here.
	 */
	public long getCustomerId() {
		return CustomerId;
	}

	public long getCustomerMobile() {
		return CustomerMobile;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public int getCustomerPinCode() {
		return CustomerPinCode;
	}

	public String getCustomerProposerName() {
		return CustomerProposerName;
	}

	public long getDirectSellerId() {
		return DirectSellerId;
	}

	public String getDistDob() {
		return DistDob;
	}

	public String getDistname() {
		return Distname;
	}

	public String getDistrict() {
		return District;
	}

	public int getDistrictCode() {
		return DistrictCode;
	}

	public String getEmail() {
		return Email;
	}

	public String getFatherName() {
		return FatherName;
	}

	public String getFaxNo() {
		return FaxNo;
	}

	public String getGender() {
		return Gender;
	}

	public String getHusbandName() {
		return HusbandName;
	}

	public int getIdProofCode() {
		return IdProofCode;
	}

	/**
	 * Returns the raw reg_user text, or null if the key was absent.
	 */
	public String getIsRegisteredBuyer() {
		return IsRegisteredBuyer;
	}

	public String getJoinDate() {
		return JoinDate;
	}

	public String getMobile1() {
		return Mobile1;
	}

	public String getMobile2() {
		return Mobile2;
	}

	public String getNomineeDob() {
		return NomineeDob;
	}

	public String getNomineeName() {
		return NomineeName;
	}

	public long getOldDistno() {
		return OldDistno;
	}

	public String getPanNo() {
		return PanNo;
	}

	public String getPhoneO() {
		return PhoneO;
	}

	public String getPhoneR() {
		return PhoneR;
	}

	public int getPinCode() {
		return PinCode;
	}

	public String getPost() {
		return Post;
	}

	public long getProposer() {
		return Proposer;
	}

	public String getProposerName() {
		return ProposerName;
	}

	public String getRdate() {
		return Rdate;
	}

	public String getRemark() {
		return Remark;
	}

	public long getSponsor() {
		return Sponsor;
	}

	public String getSponsorName() {
		return SponsorName;
	}

	public String getState() {
		return State;
	}

	public int getStateCode() {
		return StateCode;
	}

	public String getTehsil() {
		return Tehsil;
	}

	public String getTerminate() {
		return Terminate;
	}

	public String getTremark() {
		return Tremark;
	}

	/**
	 * The setters only assign; a later writeToParcel sends whatever value is current at that
	 * moment.
	 */
	public void setAccountCode(String accountCode) {
		AccountCode = accountCode;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public void setAdProofCode(int adProofCode) {
		AdProofCode = adProofCode;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setBankCode(int bankCode) {
		BankCode = bankCode;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setBranchCode(String branchCode) {
		BranchCode = branchCode;
	}

	public void setBranchName(String branchName) {
		BranchName = branchName;
	}

	public void setBranchstate(int branchstate) {
		Branchstate = branchstate;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setCustomerAlternateEmail(String customerAlternateEmail) {
		CustomerAlternateEmail = customerAlternateEmail;
	}

	public void setCustomerAlternateMobile(long customerAlternateMobile) {
		CustomerAlternateMobile = customerAlternateMobile;
	}

	public void setCustomerDoB(String customerDoB) {
		CustomerDoB = customerDoB;
	}

	public void setCustomerEmail(String customerEmail) {
		CustomerEmail = customerEmail;
	}

	public void setCustomerId(long customerId) {
		CustomerId = customerId;
	}

	/**
	 * Takes a long, so a mobile number held as text must be parsed by the caller first.
	 */
	public void setCustomerMobile(long customerMobile) {
		CustomerMobile = customerMobile;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public void setCustomerPinCode(int customerPinCode) {
		CustomerPinCode = customerPinCode;
	}

	public void setCustomerProposerName(String customerProposerName) {
		CustomerProposerName = customerProposerName;
	}

	public void setDirectSellerId(long directSellerId) {
		DirectSellerId = directSellerId;
	}

	public void setDistDob(String distDob) {
		DistDob = distDob;
	}

	public void setDistname(String distname) {
		Distname = distname;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public void setDistrictCode(int districtCode) {
		DistrictCode = districtCode;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setFatherName(String fatherName) {
		FatherName = fatherName;
	}

	public void setFaxNo(String faxNo) {
		FaxNo = faxNo;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public void setHusbandName(String husbandName) {
		HusbandName = husbandName;
	}

	public void setIdProofCode(int idProofCode) {
		IdProofCode = idProofCode;
	}

	/**
	 * Stores any string, including null; no check limits it to particular values.
	 */
	public void setIsRegisteredBuyer(String isRegisteredBuyer) {
		IsRegisteredBuyer = isRegisteredBuyer;
	}

	public void setJoinDate(String joinDate) {
		JoinDate = joinDate;
	}

	public void setMobile1(String mobile1) {
		Mobile1 = mobile1;
	}

	public void setMobile2(String mobile2) {
		Mobile2 = mobile2;
	}

	public void setNomineeDob(String nomineeDob) {
		NomineeDob = nomineeDob;
	}

	public void setNomineeName(String nomineeName) {
		NomineeName = nomineeName;
	}

	public void setOldDistno(long oldDistno) {
		OldDistno = oldDistno;
	}

	public void setPanNo(String panNo) {
		PanNo = panNo;
	}

	public void setPhoneO(String phoneO) {
		PhoneO = phoneO;
	}

	public void setPhoneR(String phoneR) {
		PhoneR = phoneR;
	}

	public void setPinCode(int pinCode) {
		PinCode = pinCode;
	}

	public void setPost(String post) {
		Post = post;
	}

	public void setProposer(long proposer) {
		Proposer = proposer;
	}

	public void setProposerName(String proposerName) {
		ProposerName = proposerName;
	}

	public void setRdate(String rdate) {
		Rdate = rdate;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setSponsor(long sponsor) {
		Sponsor = sponsor;
	}

	public void setSponsorName(String sponsorName) {
		SponsorName = sponsorName;
	}

	public void setState(String state) {
		State = state;
	}

	public void setStateCode(int stateCode) {
		StateCode = stateCode;
	}

	public void setTehsil(String tehsil) {
		Tehsil = tehsil;
	}

	public void setTerminate(String terminate) {
		Terminate = terminate;
	}

	public void setTremark(String tremark) {
		Tremark = tremark;
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the values written are file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the 53 values in the order the Parcel constructor reads them; for example, three
		// longs follow JoinDate, so inserting a string between them would make readLong consume
		// string data.
		dest.writeString(JoinDate);
		dest.writeLong(DirectSellerId);
		dest.writeLong(Sponsor);
		dest.writeLong(Proposer);
		dest.writeString(Distname);
		dest.writeString(FatherName);
		dest.writeString(HusbandName);
		dest.writeString(NomineeName);
		dest.writeString(DistDob);
		dest.writeString(NomineeDob);
		dest.writeString(Address);
		dest.writeString(City);
		dest.writeString(Post);
		dest.writeString(Tehsil);
		// DistrictCode goes out with writeInt here and comes back with readInt in the constructor;
		// changing a field's type means changing both calls.
		dest.writeInt(DistrictCode);
		dest.writeString(District);
		dest.writeInt(StateCode);
		dest.writeString(State);
		dest.writeInt(PinCode);
		dest.writeString(PhoneR);
		dest.writeString(PhoneO);
		dest.writeString(Mobile1);
		dest.writeString(Mobile2);
		dest.writeString(Email);
		dest.writeString(FaxNo);
		dest.writeString(PanNo);
		dest.writeInt(BankCode);
		dest.writeString(BranchCode);
		dest.writeString(AccountNumber);
		dest.writeString(BankName);
		dest.writeString(BranchName);
		// OldDistno sits between BranchName and IdProofCode, a long followed by three ints, and
		// the constructor reads the same sequence.
		dest.writeLong(OldDistno);
		dest.writeInt(IdProofCode);
		dest.writeInt(AdProofCode);
		dest.writeInt(Branchstate);
		dest.writeString(Terminate);
		dest.writeString(Tremark);
		dest.writeString(Remark);
		dest.writeLong(CustomerId);
		dest.writeString(CustomerName);
		dest.writeString(CustomerProposerName);
		dest.writeString(Gender);
		dest.writeString(CustomerDoB);
		dest.writeString(CustomerEmail);
		dest.writeString(CustomerAlternateEmail);
		// Two longs in a row for the customer mobiles, matching the two readLong calls.
		dest.writeLong(CustomerMobile);
		dest.writeLong(CustomerAlternateMobile);
		dest.writeString(IsRegisteredBuyer);
		dest.writeInt(CustomerPinCode);
		// The four Gson-only name fields close the parcel; a new field appended after them must
		// also be appended to the constructor.
		dest.writeString(AccountCode);
		dest.writeString(ProposerName);
		dest.writeString(Rdate);
		dest.writeString(SponsorName);
	}
}
