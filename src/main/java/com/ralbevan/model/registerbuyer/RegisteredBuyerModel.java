package com.ralbevan.model.registerbuyer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Buyer details that Gson reads and writes under the keys in the annotations. A String or list
 * field missing from the JSON stays null, Pincode stays 0 and Proposer stays 0L.
 */
public class RegisteredBuyerModel
{
    @SerializedName("cust_id")
    public String CustomerId;
    @SerializedName("cust_name")
    public String CustomerName;
    @SerializedName("cust_pname")
    public String FatherHusbandName;
    @SerializedName("gender")
    public String Gender;
    @SerializedName("mobileno")
    public String Mobile;
    @SerializedName("emailid")
    public String Email;
    /**
     * The date of birth is an unparsed string. No format is checked here, so any format must match
     * what the server expects.
     */
    @SerializedName("cust_dob")
    public String CustomerDoB;
    @SerializedName("alt_mobileno")
    public String AlternateMobile;
    @SerializedName("alt_emailid")
    public String AlternateEmail;
    @SerializedName("address")
    public String Address;
    @SerializedName("state")
    public String StateName;
    @SerializedName("district")
    public String DistrictName;
    @SerializedName("city")
    public String City;
    /**
     * Parsed as a number. A JSON value that is not numeric makes Gson throw, and a value above the
     * int range cannot be read into this field.
     */
    @SerializedName("pincode")
    public int Pincode;
    /**
     * The key must stay spelled exactly as the server sends it, or this list is never filled. It
     * is null, not empty, when the key is absent.
     */
    @SerializedName("familydeatails")
    public ArrayList<FamilyDetailModel> FamilyDetails;
    @SerializedName("password")
    public String Password;
    @SerializedName("reg_user")
    public String RegUser;
    @SerializedName("createdby")
    public String Createdby;
    /**
     * A long, so ids beyond the int range fit. It stays 0 when the key is absent.
     */
    @SerializedName("proposer")
    public long Proposer;

    /**
     * Get customer's address.
     * @return Customer's address.
     */
    public String getAddress()
    {
        return Address;
    }

    /**
     * Get customer's alternate email id.
     * @return Customer's alternate email id.
     */
    public String getAlternateEmail()
    {
        return AlternateEmail;
    }

    /**
     * Get customer's alternate mobile no.
     * @return Customer's alternate mobile no.
     */
    public String getAlternateMobile()
    {
        return AlternateMobile;
    }

    /**
     * Get customer's city.
     * @return Customer's city.
     */
    public String getCity()
    {
        return City;
    }

    /**
     *  Get customer's creted by who.
     * @return Customer's creted by who.
     */
    public String getCreatedby()
    {
        return Createdby;
    }

    /**
     * Get customer's date of birth.
     * @return Customer's date of birth.
     */
    public String getCustomerDoB()
    {
        return CustomerDoB;
    }

    /**
     *  Get customer's id.
     * @return Customer's id.
     */
    public String getCustomerId()
    {
        return CustomerId;
    }

    /**
     * Get customer's name.
     * @return Customer's name.
     */
    public String getCustomerName()
    {
        return CustomerName;
    }

    /**
     * Get customer's district name.
     * @return Customer's district name.
     */
    public String getDistrictName()
    {
        return DistrictName;
    }

    /**
     * Get customer's email.
     * @return Customer's email.
     */
    public String getEmail()
    {
        return Email;
    }

    /**
     * Get family details.
     * @return Customer's family details.
     */
    public ArrayList<FamilyDetailModel> getFamilyDetails()
    {
        // Returns the stored list itself, so the caller's changes show up in this model.
        return FamilyDetails;
    }

    /**
     * Get father/husbane name.
     * @return Customer's Father/husbane name.
     */
    public String getFatherHusbandName()
    {
        return FatherHusbandName;
    }

    /**
     * Get customer's gender.
     * @return Customer's gender.
     */
    public String getGender()
    {
        return Gender;
    }

    /**
     * Get customer's password.
     * @return Customer's password.
     */
    public String getPassword()
    {
        return Password;
    }

    /**
     * Get customer's pin code.
     * @return Customer's pin code.
     */
    public int getPincode()
    {
        return Pincode;
    }

    /**
     * Get customer's proposer's id.
     * @return Customer's proposer's id.
     */
    public long getProposer()
    {
        return Proposer;
    }

    /**
     * Get customer's who register the customer.
     * @return Name of customer who register new user.
     */
    public String getRegUser()
    {
        return RegUser;
    }

    /**
     * Get customer's state name.
     * @return State name.
     */
    public String getStateName()
    {
        return StateName;
    }

    /**
     * Get customer's mobile no.
     * @return Customer's mobile no.
     */
    public String getMobile()
    {
        return Mobile;
    }

    /**
     * Set customer's address.
     * @param address Customer's address.<br/>
     */
    public void setAddress(String address)
    {
        Address = address;
    }

    /**
     * Set customer's alternate email id.
     * @param alternateEmail Customer's alternate email id.<br/>
     */
    public void setAlternateEmail(String alternateEmail)
    {
        AlternateEmail = alternateEmail;
    }

    /**
     * Set customer's alternate mobile no.
     * @param alternateMobile Customer's alternate mobile no.<br/>
     */
    public void setAlternateMobile(String alternateMobile) {
        AlternateMobile = alternateMobile;
    }

    /**
     * Set customer's city.
     * @param city Customer's city.<br/>
     */
    public void setCity(String city)
    {
        City = city;
    }

    /**
     * Set customer's created by.
     * @param createdby Customer's created by.<br/>
     */
    public void setCreatedby(String createdby)
    {
        Createdby = createdby;
    }

    /**
     * Set customer's Date of birth.
     * @param customerDoB Customer's Date of birth.<br/>
     */
    public void setCustomerDoB(String customerDoB) {
        CustomerDoB = customerDoB;
    }

    /**
     * Set customer's customer Id.
     * @param customerId Customer's customer id.<br/>
     */
    public void setCustomerId(String customerId)
    {
        CustomerId = customerId;
    }

    /**
     * Set customer's name.
     * @param customerName Customer's name.<br/>
     */
    public void setCustomerName(String customerName)
    {
        CustomerName = customerName;
    }

    /**
     * Set customer's district name.
     * @param districtName Customer's district name.<br/>
     */
    public void setDistrictName(String districtName)
    {
        DistrictName = districtName;
    }

    /**
     * Set customer's email id.
     * @param email Customer's email id.<br/>
     */
    public void setEmail(String email)
    {
        Email = email;
    }

    /**
     * Set family details.
     * @param familyDetails Customer's fmaily details.<br/>
     */
    public void setFamilyDetails(ArrayList<FamilyDetailModel> familyDetails) {
        // Stores the caller's list reference, not a copy.
        FamilyDetails = familyDetails;
    }

    /**
     * Set father/husbaned name.
     * @param fatherHusbandName Father/husband name of customer.<br/>
     */
    public void setFatherHusbandName(String fatherHusbandName)
    {
        FatherHusbandName = fatherHusbandName;
    }

    /**
     * Set customer's gender.
     * @param gender Customer's gender.<br/>
     */
    public void setGender(String gender)
    {
        Gender = gender;
    }

    /**
     * Set customer's mobile no.
     * @param mobile Customer's mobile no.<br/>
     */
    public void setMobile(String mobile)
    {
        Mobile = mobile;
    }

    /**
     * Set customer's password.
     * @param password Customer's password.<br/>
     */
    public void setPassword(String password)
    {
        Password = password;
    }

    /**
     * Set customer's pin code.
     * @param pincode Customer's pin code.<br/>
     */
    public void setPincode(int pincode) {
        Pincode = pincode;
    }

    /**
     * Set proposer.
     * @param proposer Customer's proposer.<br/>
     */
    public void setProposer(long proposer) {
        Proposer = proposer;
    }

    /**
     * Set reg user.
     * @param regUser Customer's reg user.<br/>
     */
    public void setRegUser(String regUser)
    {
        RegUser = regUser;
    }

    /**
     * Set customer's state name.
     * @param stateName Customer's state name.<br/>
     */
    public void setStateName(String stateName)
    {
        StateName = stateName;
    }
}
