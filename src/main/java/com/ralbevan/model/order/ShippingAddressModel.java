/*
 * Represents one saved shipping address that Gson reads from JSON and that Android can pass
 * between components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * fourteen fields in the same order and with the same types, because a Parcel stores values
 * without names. Swapping two writes shifts every later read. CREATOR is the static member Android
 * looks up to rebuild instances, and it goes through the Parcel constructor.
 */
package com.ralbevan.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShippingAddressModel implements Parcelable {
    @SerializedName("srno")
    public int SrNo;

    /**
     * Despite the field name Id, this holds the value of cust_id; srno is a separate key.
     */
    @SerializedName("cust_id")
    public long Id;

    @SerializedName("type")
    public String Type;

    @SerializedName("name")
    public String Name;

    @SerializedName("address")
    public String Address;

    @SerializedName("city")
    public String City;

    /**
     * Both the numeric code and the name are kept for district and state, and this class derives
     * neither from the other.
     */
    @SerializedName("district_code")
    public int DistrictCode;

    @SerializedName("district")
    public String District;

    @SerializedName("state_code")
    public int StateCode;

    @SerializedName("state")
    public String State;

    @SerializedName("pincode")
    public int Pincode;

    /**
     * A long, so a number sent with spaces or other non-digit characters fails to parse, and any
     * leading zero is dropped.
     */
    @SerializedName("mobileno")
    public long Mobile;

    @SerializedName("emailid")
    public String EmailId;

    @SerializedName("default_status")
    public String Default;

    public String getAddress() {
        return Address;
    }

    public String getCity() {
        return City;
    }

    public String getDefault() {
        return Default;
    }

    public String getDistrict() {
        return District;
    }

    public int getDistrictCode() {
        return DistrictCode;
    }

    public String getEmailId() {
        return EmailId;
    }

    public long getId() {
        return Id;
    }

    public long getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public int getPincode() {
        return Pincode;
    }

    public int getSrNo() {
        return SrNo;
    }

    public String getState() {
        return State;
    }

    public int getStateCode() {
        return StateCode;
    }

    public String getType() {
        return Type;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setDefault(String default1) {
        Default = default1;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public void setDistrictCode(int districtCode) {
        DistrictCode = districtCode;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setMobile(long mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPincode(int pincode) {
        Pincode = pincode;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Each read pairs with the write at the same position in writeToParcel. readString returns
     * null where a null was written, so absent strings survive the round trip.
     */
    public ShippingAddressModel(Parcel in) {
        SrNo = in.readInt();
        Id = in.readLong();
        Type = in.readString();
        Name = in.readString();
        Address = in.readString();
        City = in.readString();
        DistrictCode = in.readInt();
        District = in.readString();
        StateCode = in.readInt();
        State = in.readString();
        Pincode = in.readInt();
        Mobile = in.readLong();
        EmailId = in.readString();
        Default = in.readString();
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor. It is used by new ShippingAddressModel(), and Gson prefers it when building
     * instances.
     */
    public ShippingAddressModel() {
    }

    public static final Creator<ShippingAddressModel> CREATOR = new Creator<ShippingAddressModel>() {
        @Override
        public ShippingAddressModel createFromParcel(Parcel in) {
            return new ShippingAddressModel(in);
        }

        @Override
        public ShippingAddressModel[] newArray(int size) {
            return new ShippingAddressModel[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the write order here is the contract that the Parcel constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SrNo);
        dest.writeLong(Id);
        dest.writeString(Type);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(City);
        dest.writeInt(DistrictCode);
        dest.writeString(District);
        dest.writeInt(StateCode);
        dest.writeString(State);
        dest.writeInt(Pincode);
        dest.writeLong(Mobile);
        dest.writeString(EmailId);
        dest.writeString(Default);
    }
}
