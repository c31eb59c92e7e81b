/*
 * Holds one application form's data, which Gson maps to snake-style JSON keys and Android passes
 * between components as a Parcelable. writeToParcel writes the twenty-one fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay in step, or fields receive each other's bytes. The getters and setters only
 * mirror the public fields.
 */
package com.ralbevan.model.apnidukan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApniDukanFormModel implements Parcelable {

    /**
     * Java field names differ from the JSON keys. A field can be renamed without changing the
     * JSON, but changing a key string changes what Gson reads and writes.
     */
    @SerializedName("distno")
    public long DirectSellerId;
    @SerializedName("distname")
    public String ApplicantName;
    @SerializedName("address")
    public String Address;
    @SerializedName("city")
    public String City;
    @SerializedName("districtname")
    public String DistrictName;
    @SerializedName("statename")
    public String StateName;
    /**
     * District and State hold numeric values alongside the DistrictName and StateName text. An
     * absent key leaves them at 0.
     */
    @SerializedName("district")
    public int District;
    @SerializedName("state")
    public int State;
    @SerializedName("pin_code")
    public int Pincode;
    @SerializedName("mobile1")
    public String Mobile1;
    @SerializedName("email")
    public String Email;
    @SerializedName("leaderid")
    public long LeaderId;
    @SerializedName("leader_name")
    public String LeaderName;
    /**
     * Coordinates are kept as strings, so no parsing or range check happens here.
     */
    @SerializedName("latitude")
    public String Latitude;
    @SerializedName("longitude")
    public String Longitude;
    @SerializedName("idproof_image")
    public String IdProofImage;
    @SerializedName("adproof_image")
    public String AddressProofImage;
    @SerializedName("meeting_image")
    public String MeetingFacilityImage;
    @SerializedName("feededby")
    public String FeededBy;
    @SerializedName("ipadress")
    public String IpAddress;
    /**
     * Unlike the other keys, this one keeps the Java capitalization. It holds a list of image
     * strings next to the single meeting_image value above.
     */
    @SerializedName("MeetingFacilityImages")
    public ArrayList<String>MeetingFacilityImages;

    /**
     * Leaves every field at its default, null or 0 for numbers, which is the state Gson starts
     * from before filling in the keys it finds.
     */
    public ApniDukanFormModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: a long, five strings, three
     * ints, two strings, a long, eight strings, then the string list. Adding a field means
     * inserting matching read and write calls at the same position in both methods.
     */
    public ApniDukanFormModel(Parcel in) {
        DirectSellerId = in.readLong();
        ApplicantName = in.readString();
        Address = in.readString();
        City = in.readString();
        DistrictName = in.readString();
        StateName = in.readString();
        District = in.readInt();
        State = in.readInt();
        Pincode = in.readInt();
        Mobile1 = in.readString();
        Email = in.readString();
        LeaderId = in.readLong();
        LeaderName = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        IdProofImage = in.readString();
        AddressProofImage = in.readString();
        MeetingFacilityImage = in.readString();
        FeededBy = in.readString();
        IpAddress = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // image list comes back as null after the round trip.
        MeetingFacilityImages = in.createStringArrayList();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<ApniDukanFormModel> CREATOR = new Creator<ApniDukanFormModel>() {
        @Override
        public ApniDukanFormModel createFromParcel(Parcel in) {
            return new ApniDukanFormModel(in);
        }

        @Override
        public ApniDukanFormModel[] newArray(int size) {
            return new ApniDukanFormModel[size];
        }
    };

    public String getAddress() {
        return Address;
    }

    public String getAddressProofImage() {
        return AddressProofImage;
    }

    public String getApplicantName() {
        return ApplicantName;
    }

    public String getCity() {
        return City;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public int getDistrict() {
        return District;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getEmail() {
        return Email;
    }

    public String getFeededBy() {
        return FeededBy;
    }

    public String getIdProofImage() {
        return IdProofImage;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public String getLatitude() {
        return Latitude;
    }

    public long getLeaderId() {
        return LeaderId;
    }

    public String getLeaderName() {
        return LeaderName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMeetingFacilityImage() {
        return MeetingFacilityImage;
    }

    public ArrayList<String> getMeetingFacilityImages() {
        return MeetingFacilityImages;
    }

    public String getMobile1() {
        return Mobile1;
    }

    public int getPincode() {
        return Pincode;
    }

    public int getState() {
        return State;
    }

    public String getStateName() {
        return StateName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAddressProofImage(String addressProofImage) {
        AddressProofImage = addressProofImage;
    }

    public void setApplicantName(String applicantName) {
        ApplicantName = applicantName;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDistrict(int district) {
        District = district;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFeededBy(String feededBy) {
        FeededBy = feededBy;
    }

    public void setIdProofImage(String idProofImage) {
        IdProofImage = idProofImage;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLeaderId(long leaderId) {
        LeaderId = leaderId;
    }

    public void setLeaderName(String leaderName) {
        LeaderName = leaderName;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMeetingFacilityImage(String meetingFacilityImage) {
        MeetingFacilityImage = meetingFacilityImage;
    }

    public void setMeetingFacilityImages(ArrayList<String> meetingFacilityImages) {
        MeetingFacilityImages = meetingFacilityImages;
    }

    public void setMobile1(String mobile1) {
        Mobile1 = mobile1;
    }

    public void setPincode(int pincode) {
        Pincode = pincode;
    }

    public void setState(int state) {
        State = state;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    /**
     * The flags argument is ignored. Every field is written unconditionally, and the strings and
     * the list may be null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(DirectSellerId);
        parcel.writeString(ApplicantName);
        parcel.writeString(Address);
        parcel.writeString(City);
        parcel.writeString(DistrictName);
        parcel.writeString(StateName);
        parcel.writeInt(District);
        parcel.writeInt(State);
        parcel.writeInt(Pincode);
        parcel.writeString(Mobile1);
        parcel.writeString(Email);
        parcel.writeLong(LeaderId);
        parcel.writeString(LeaderName);
        parcel.writeString(Latitude);
        parcel.writeString(Longitude);
        parcel.writeString(IdProofImage);
        parcel.writeString(AddressProofImage);
        parcel.writeString(MeetingFacilityImage);
        parcel.writeString(FeededBy);
        parcel.writeString(IpAddress);
        parcel.writeStringList(MeetingFacilityImages);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
