/*
 * Holds a flat set of site-wide settings. Gson fills it from JSON keys that match each field name,
 * and Android can pass it between components as a Parcelable. Every setting is kept as a String,
 * including ones whose names suggest numbers, sizes or on/off flags, so any conversion happens
 * wherever a value is read. The Parcel constructor and writeToParcel move all 37 fields as strings
 * in one fixed sequence that differs from declaration order. The two lists must stay identical in
 * order and length, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.ralbevan.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Declaring Parcelable obliges the class to supply a public static CREATOR field, describeContents
 * and writeToParcel, all of which appear below.
 */
public class GlobalContentModel implements Parcelable {

    /**
     * Android finds this static field by the exact name CREATOR when unparcelling, so renaming it
     * or making it non-static breaks reconstruction from a Parcel.
     */
    public static final Creator<GlobalContentModel> CREATOR = new Creator<GlobalContentModel>() {
        @Override
        public GlobalContentModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the strings back in the order
            // writeToParcel wrote them.
            return new GlobalContentModel(in);
        }

        @Override
        public GlobalContentModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills it
            // when unparcelling arrays of this type.
            return new GlobalContentModel[size];
        }
    };
    /**
     * Declared first here but written near the end of the parcel, after ORDER_LIMITED_PRODUCT. The
     * parcel position, not the declaration position, is what must match on both sides.
     */
    @SerializedName(value = "BHARTI_PG_PAY_ID")
    public String BHARTI_PG_PAY_ID;
    @SerializedName(value = "BHARTI_PG_SALT")
    public String BHARTI_PG_SALT;

    public String getBHARTI_PG_PAY_ID() {
        return BHARTI_PG_PAY_ID;
    }

    public void setBHARTI_PG_PAY_ID(String BHARTI_PG_PAY_ID) {
        this.BHARTI_PG_PAY_ID = BHARTI_PG_PAY_ID;
    }

    public String getBHARTI_PG_SALT() {
        return BHARTI_PG_SALT;
    }

    public void setBHARTI_PG_SALT(String BHARTI_PG_SALT) {
        this.BHARTI_PG_SALT = BHARTI_PG_SALT;
    }

    /**
     * The JSON key must match the annotation value exactly; a response without this key leaves the
     * field null.
     */
    @SerializedName(value = "REGISTRATION_POPUP_URL")
    public String REGISTRATION_POPUP_URL;

    public String getREGISTRATION_POPUP_URL() {
        return REGISTRATION_POPUP_URL;
    }

    public void setREGISTRATION_POPUP_URL(String REGISTRATION_POPUP_URL) {
        this.REGISTRATION_POPUP_URL = REGISTRATION_POPUP_URL;
    }

    @SerializedName(value = "REGISTRATION_TERMS_POPUP")
    public String REGISTRATION_TERMS_POPUP;

    public String getREGISTRATION_TERMS_POPUP() {
        return REGISTRATION_TERMS_POPUP;
    }

    public void setREGISTRATION_TERMS_POPUP(String REGISTRATION_TERMS_POPUP) {
        this.REGISTRATION_TERMS_POPUP = REGISTRATION_TERMS_POPUP;
    }

    /**
     * Held as a String, unlike the int VersionCode in InitialContentModel. Comparing it with a
     * numeric code means parsing it first, and parsing a null or non-numeric value throws
     * NumberFormatException.
     */
    @SerializedName(value = "SERVER_VERSION_CODE")
    public String SERVER_VERSION_CODE;

    /**
     * Second value in the parcel; stored as given, with no check that it is a well-formed URL.
     */
    @SerializedName(value = "SITE_URL")
    public String SITE_URL;

    public String getSITE_URL() {
        return SITE_URL;
    }

    public void setSITE_URL(String SITE_URL) {
        this.SITE_URL = SITE_URL;
    }

    @SerializedName(value = "SITE_NAME")
    public String SITE_NAME;

    @SerializedName(value = "IMAGE_LOGO")
    public String IMAGE_LOGO;

    @SerializedName(value = "TEXT_ACCOUNT")
    public String TEXT_ACCOUNT;

    /**
     * Amounts such as this minimum are strings, so arithmetic on them needs parsing; an absent key
     * arrives as null rather than zero.
     */
    @SerializedName(value = "ORDER_MINIMUM_AMOUNT_4_PUC")
    public String ORDER_MINIMUM_AMOUNT_4_PUC;


    /**
     * The annotation value keeps the spelling MINUMUM; it must match the JSON key character for
     * character, or Gson leaves the field null.
     */
    @SerializedName(value = "ORDER_MINUMUM_AMOUNT_4_CUSTOMER")
    public String ORDER_MINUMUM_AMOUNT_4_CUSTOMER;

    @SerializedName(value = "ORDER_EXPECTED_DELIVERY_TIME")
    public String ORDER_EXPECTED_DELIVERY_TIME;


    /**
     * Banner and product size settings are stored as raw text, and this class imposes no format on
     * them.
     */
    @SerializedName(value = "BANNER_HOME_SIZE")
    public String BANNER_HOME_SIZE;

    @SerializedName(value = "SHIPPING_SHIPPING_CHARGES")
    public String SHIPPING_SHIPPING_CHARGES;


    @SerializedName(value = "BANNER_TYPE_SIZE")
    public String BANNER_TYPE_SIZE;


    @SerializedName(value = "BANNER_TESTIMONIAL_SIZE")
    public String BANNER_TESTIMONIAL_SIZE;


    @SerializedName(value = "BANNER_OFFER_SIZE")
    public String BANNER_OFFER_SIZE;


    @SerializedName(value = "PRODUCT_MAIN_SIZE")
    public String PRODUCT_MAIN_SIZE;


    @SerializedName(value = "DISCOUNT_CATEGORY")
    public String DISCOUNT_CATEGORY;

    /**
     * The three maintenance settings arrive as strings, so any check on them is a string
     * comparison rather than a boolean test.
     */
    @SerializedName(value = "MAINTENANCE_WEBSITE")
    public String MAINTENANCE_WEBSITE;


    @SerializedName(value = "MAINTENANCE_ANDROID")
    public String MAINTENANCE_ANDROID;


    @SerializedName(value = "MAINTENANCE_API")
    public String MAINTENANCE_API;

    /**
     * Mapped from the uppercase key SKIPCONTENT and held as a plain string. Gson matches keys
     * case-sensitively, so this is a different key from the lowercase skipcontent that
     * InitialContentModel reads as an object.
     */
    @SerializedName(value = "SKIPCONTENT")
    public String SKIPCONTENT;


    @SerializedName(value = "PAYMENT_MERCHANT_KEY")
    public String PAYMENT_MERCHANT_KEY;

    @SerializedName(value = "PAYMENT_SALT")
    public String PAYMENT_SALT;


    /**
     * Payment and COD enabled settings are separate strings per channel, website and Android.
     * Nothing in this class keeps them consistent with each other.
     */
    @SerializedName(value = "PAYMENT_ENABLED_ON_WEBSITE")
    public String PAYMENT_ENABLED_ON_WEBSITE;
    @SerializedName(value = "PAYMENT_ENABLED_ON_ANDROID")
    public String PAYMENT_ENABLED_ON_ANDROID;

    @SerializedName(value = "ORDER_COD_ENABLED_ON_WEBSITE")
    public String ORDER_COD_ENABLED_ON_WEBSITE;

    @SerializedName(value = "ORDER_COD_ENABLED_ON_ANDROID")
    public String ORDER_COD_ENABLED_ON_ANDROID;

    @SerializedName(value = "ORDER_COD_DIRECT_ENABLED_ON_WEBSITE")
    public String ORDER_COD_DIRECT_ENABLED_ON_WEBSITE;

    @SerializedName(value = "ORDER_COD_DIRECT_ENABLED_ON_ANDROID")
    public String ORDER_COD_DIRECT_ENABLED_ON_ANDROID;


    @SerializedName(value = "PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING")
    public String PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING;


    @SerializedName(value = "PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY")
    public String PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY;


    /**
     * REGISTRATION_MAX_CORRECTION_DAY below is a string too, so using it as a day count requires
     * parsing.
     */
    @SerializedName(value = "REGISTRATION_TYPE")
    public String REGISTRATION_TYPE;

    @SerializedName(value = "REGISTRATION_MAX_CORRECTION_DAY")
    public String REGISTRATION_MAX_CORRECTION_DAY;

    /**
     * Kept as one opaque string; this class does not split or parse it.
     */
    @SerializedName(value = "ORDER_SHIPPING_CHARGES_SLAB")
    public String ORDER_SHIPPING_CHARGES_SLAB;


    @SerializedName(value = "ORDER_LIMITED_PRODUCT")
    public String ORDER_LIMITED_PRODUCT;


    /**
     * Gson can use this no-argument constructor to create an instance before setting fields from
     * JSON; every field starts null until a matching key is read.
     */
    public GlobalContentModel() {
    }

    /**
     * Reads the 37 strings in exactly the order writeToParcel writes them. Parcel stores values by
     * position with no field names, so one misplaced line shifts later fields. For example,
     * swapping the SITE_URL and SITE_NAME reads here would put the site name into SITE_URL and the
     * URL into SITE_NAME.
     */
    public GlobalContentModel(Parcel in) {
        // SERVER_VERSION_CODE is the first value in the parcel on both sides.
        SERVER_VERSION_CODE = in.readString();
        SITE_URL = in.readString();
        SITE_NAME = in.readString();
        IMAGE_LOGO = in.readString();
        TEXT_ACCOUNT = in.readString();
        ORDER_MINIMUM_AMOUNT_4_PUC = in.readString();
        ORDER_MINUMUM_AMOUNT_4_CUSTOMER = in.readString();
        ORDER_EXPECTED_DELIVERY_TIME = in.readString();
        BANNER_HOME_SIZE = in.readString();
        SHIPPING_SHIPPING_CHARGES = in.readString();
        BANNER_TYPE_SIZE = in.readString();
        BANNER_TESTIMONIAL_SIZE = in.readString();
        BANNER_OFFER_SIZE = in.readString();
        PRODUCT_MAIN_SIZE = in.readString();
        DISCOUNT_CATEGORY = in.readString();
        MAINTENANCE_WEBSITE = in.readString();
        MAINTENANCE_ANDROID = in.readString();
        MAINTENANCE_API = in.readString();
        SKIPCONTENT = in.readString();
        PAYMENT_MERCHANT_KEY = in.readString();
        PAYMENT_SALT = in.readString();
        PAYMENT_ENABLED_ON_WEBSITE = in.readString();
        PAYMENT_ENABLED_ON_ANDROID = in.readString();
        ORDER_COD_ENABLED_ON_WEBSITE = in.readString();
        ORDER_COD_ENABLED_ON_ANDROID = in.readString();
        ORDER_COD_DIRECT_ENABLED_ON_WEBSITE = in.readString();
        ORDER_COD_DIRECT_ENABLED_ON_ANDROID = in.readString();
        PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING = in.readString();
        PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY = in.readString();
        REGISTRATION_TYPE = in.readString();
        REGISTRATION_MAX_CORRECTION_DAY = in.readString();
        ORDER_SHIPPING_CHARGES_SLAB = in.readString();
        ORDER_LIMITED_PRODUCT = in.readString();
        // The two BHARTI_PG values and the two registration popup values come last. A field
        // appended to writeToParcel must also be read after REGISTRATION_TERMS_POPUP here.
        BHARTI_PG_PAY_ID = in.readString();
        BHARTI_PG_SALT = in.readString();
        REGISTRATION_POPUP_URL = in.readString();
        REGISTRATION_TERMS_POPUP = in.readString();
    }

    /**
     * Static accessor returning the same CREATOR instance that the platform reads directly by
     * field name.
     */
    public static Creator<GlobalContentModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns the raw string; no interpretation of maintenance state happens in this class.
     */
    public String getMAINTENANCE_WEBSITE() {
        return MAINTENANCE_WEBSITE;
    }

    public void setMAINTENANCE_WEBSITE(String MAINTENANCE_WEBSITE) {
        this.MAINTENANCE_WEBSITE = MAINTENANCE_WEBSITE;
    }

    public String getMAINTENANCE_ANDROID() {
        return MAINTENANCE_ANDROID;
    }

    public void setMAINTENANCE_ANDROID(String MAINTENANCE_ANDROID) {
        this.MAINTENANCE_ANDROID = MAINTENANCE_ANDROID;
    }

    public String getMAINTENANCE_API() {
        return MAINTENANCE_API;
    }

    public void setMAINTENANCE_API(String MAINTENANCE_API) {
        this.MAINTENANCE_API = MAINTENANCE_API;
    }

    public String getSKIPCONTENT() {
        return SKIPCONTENT;
    }

    public void setSKIPCONTENT(String SKIPCONTENT) {
        this.SKIPCONTENT = SKIPCONTENT;
    }

    public String getDISCOUNT_CATEGORY() {
        return DISCOUNT_CATEGORY;
    }

    public void setDISCOUNT_CATEGORY(String DISCOUNT_CATEGORY) {
        this.DISCOUNT_CATEGORY = DISCOUNT_CATEGORY;
    }

    public String getSHIPPING_SHIPPING_CHARGES() {
        return SHIPPING_SHIPPING_CHARGES;
    }

    public void setSHIPPING_SHIPPING_CHARGES(String SHIPPING_SHIPPING_CHARGES) {
        this.SHIPPING_SHIPPING_CHARGES = SHIPPING_SHIPPING_CHARGES;
    }

    public String getBANNER_TESTIMONIAL_SIZE() {
        return BANNER_TESTIMONIAL_SIZE;
    }

    public void setBANNER_TESTIMONIAL_SIZE(String BANNER_TESTIMONIAL_SIZE) {
        this.BANNER_TESTIMONIAL_SIZE = BANNER_TESTIMONIAL_SIZE;
    }

    public String getPRODUCT_MAIN_SIZE() {
        return PRODUCT_MAIN_SIZE;
    }

    public void setPRODUCT_MAIN_SIZE(String PRODUCT_MAIN_SIZE) {
        this.PRODUCT_MAIN_SIZE = PRODUCT_MAIN_SIZE;
    }

    public String getBANNER_TYPE_SIZE() {
        return BANNER_TYPE_SIZE;
    }

    public void setBANNER_TYPE_SIZE(String BANNER_TYPE_SIZE) {
        this.BANNER_TYPE_SIZE = BANNER_TYPE_SIZE;
    }

    public String getORDER_MINIMUM_AMOUNT_4_PUC() {
        return ORDER_MINIMUM_AMOUNT_4_PUC;
    }

    public void setORDER_MINIMUM_AMOUNT_4_PUC(String ORDER_MINIMUM_AMOUNT_4_PUC) {
        this.ORDER_MINIMUM_AMOUNT_4_PUC = ORDER_MINIMUM_AMOUNT_4_PUC;
    }

    public String getORDER_MINUMUM_AMOUNT_4_CUSTOMER() {
        return ORDER_MINUMUM_AMOUNT_4_CUSTOMER;
    }

    public void setORDER_MINUMUM_AMOUNT_4_CUSTOMER(String ORDER_MINUMUM_AMOUNT_4_CUSTOMER) {
        this.ORDER_MINUMUM_AMOUNT_4_CUSTOMER = ORDER_MINUMUM_AMOUNT_4_CUSTOMER;
    }

    public String getORDER_EXPECTED_DELIVERY_TIME() {
        return ORDER_EXPECTED_DELIVERY_TIME;
    }

    public void setORDER_EXPECTED_DELIVERY_TIME(String ORDER_EXPECTED_DELIVERY_TIME) {
        this.ORDER_EXPECTED_DELIVERY_TIME = ORDER_EXPECTED_DELIVERY_TIME;
    }

    /**
     * Returns the string as received from JSON or from a Parcel, which may be null if the key was
     * absent.
     */
    public String getSERVER_VERSION_CODE() {
        return SERVER_VERSION_CODE;
    }

    public void setSERVER_VERSION_CODE(String SERVER_VERSION_CODE) {
        this.SERVER_VERSION_CODE = SERVER_VERSION_CODE;
    }

    public String getSITE_NAME() {
        return SITE_NAME;
    }

    public void setSITE_NAME(String SITE_NAME) {
        this.SITE_NAME = SITE_NAME;
    }

    public String getIMAGE_LOGO() {
        return IMAGE_LOGO;
    }

    public void setIMAGE_LOGO(String IMAGE_LOGO) {
        this.IMAGE_LOGO = IMAGE_LOGO;
    }

    public String getTEXT_ACCOUNT() {
        return TEXT_ACCOUNT;
    }

    public void setTEXT_ACCOUNT(String TEXT_ACCOUNT) {
        this.TEXT_ACCOUNT = TEXT_ACCOUNT;
    }

    public String getBANNER_HOME_SIZE() {
        return BANNER_HOME_SIZE;
    }

    public void setBANNER_HOME_SIZE(String BANNER_HOME_SIZE) {
        this.BANNER_HOME_SIZE = BANNER_HOME_SIZE;
    }

    public String getBANNER_OFFER_SIZE() {
        return BANNER_OFFER_SIZE;
    }

    public void setBANNER_OFFER_SIZE(String BANNER_OFFER_SIZE) {
        this.BANNER_OFFER_SIZE = BANNER_OFFER_SIZE;
    }

    public String getPAYMENT_MERCHANT_KEY() {
        return PAYMENT_MERCHANT_KEY;
    }

    public void setPAYMENT_MERCHANT_KEY(String PAYMENT_MERCHANT_KEY) {
        this.PAYMENT_MERCHANT_KEY = PAYMENT_MERCHANT_KEY;
    }

    public String getPAYMENT_SALT() {
        return PAYMENT_SALT;
    }

    public void setPAYMENT_SALT(String PAYMENT_SALT) {
        this.PAYMENT_SALT = PAYMENT_SALT;
    }

    public String getPAYMENT_ENABLED_ON_WEBSITE() {
        return PAYMENT_ENABLED_ON_WEBSITE;
    }

    public void setPAYMENT_ENABLED_ON_WEBSITE(String PAYMENT_ENABLED_ON_WEBSITE) {
        this.PAYMENT_ENABLED_ON_WEBSITE = PAYMENT_ENABLED_ON_WEBSITE;
    }

    public String getPAYMENT_ENABLED_ON_ANDROID() {
        return PAYMENT_ENABLED_ON_ANDROID;
    }

    public void setPAYMENT_ENABLED_ON_ANDROID(String PAYMENT_ENABLED_ON_ANDROID) {
        this.PAYMENT_ENABLED_ON_ANDROID = PAYMENT_ENABLED_ON_ANDROID;
    }

    public String getORDER_COD_ENABLED_ON_WEBSITE() {
        return ORDER_COD_ENABLED_ON_WEBSITE;
    }

    public void setORDER_COD_ENABLED_ON_WEBSITE(String ORDER_COD_ENABLED_ON_WEBSITE) {
        this.ORDER_COD_ENABLED_ON_WEBSITE = ORDER_COD_ENABLED_ON_WEBSITE;
    }

    public String getORDER_COD_ENABLED_ON_ANDROID() {
        return ORDER_COD_ENABLED_ON_ANDROID;
    }

    public void setORDER_COD_ENABLED_ON_ANDROID(String ORDER_COD_ENABLED_ON_ANDROID) {
        this.ORDER_COD_ENABLED_ON_ANDROID = ORDER_COD_ENABLED_ON_ANDROID;
    }

    public String getORDER_COD_DIRECT_ENABLED_ON_WEBSITE() {
        return ORDER_COD_DIRECT_ENABLED_ON_WEBSITE;
    }

    public void setORDER_COD_DIRECT_ENABLED_ON_WEBSITE(String ORDER_COD_DIRECT_ENABLED_ON_WEBSITE) {
        this.ORDER_COD_DIRECT_ENABLED_ON_WEBSITE = ORDER_COD_DIRECT_ENABLED_ON_WEBSITE;
    }

    public String getORDER_COD_DIRECT_ENABLED_ON_ANDROID() {
        return ORDER_COD_DIRECT_ENABLED_ON_ANDROID;
    }

    public void setORDER_COD_DIRECT_ENABLED_ON_ANDROID(String ORDER_COD_DIRECT_ENABLED_ON_ANDROID) {
        this.ORDER_COD_DIRECT_ENABLED_ON_ANDROID = ORDER_COD_DIRECT_ENABLED_ON_ANDROID;
    }

    public String getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING() {
        return PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING;
    }

    public void setPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING(String PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING) {
        this.PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING = PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING;
    }

    public String getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY() {
        return PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY;
    }

    public void setPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY(String PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY) {
        this.PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY = PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY;
    }

    public String getREGISTRATION_TYPE() {
        return REGISTRATION_TYPE;
    }

    public void setREGISTRATION_TYPE(String REGISTRATION_TYPE) {
        this.REGISTRATION_TYPE = REGISTRATION_TYPE;
    }

    public String getREGISTRATION_MAX_CORRECTION_DAY() {
        return REGISTRATION_MAX_CORRECTION_DAY;
    }

    public void setREGISTRATION_MAX_CORRECTION_DAY(String REGISTRATION_MAX_CORRECTION_DAY) {
        this.REGISTRATION_MAX_CORRECTION_DAY = REGISTRATION_MAX_CORRECTION_DAY;
    }

    public String getORDER_SHIPPING_CHARGES_SLAB() {
        return ORDER_SHIPPING_CHARGES_SLAB;
    }

    public void setORDER_SHIPPING_CHARGES_SLAB(String ORDER_SHIPPING_CHARGES_SLAB) {
        this.ORDER_SHIPPING_CHARGES_SLAB = ORDER_SHIPPING_CHARGES_SLAB;
    }

    public String getORDER_LIMITED_PRODUCT() {
        return ORDER_LIMITED_PRODUCT;
    }

    public void setORDER_LIMITED_PRODUCT(String ORDER_LIMITED_PRODUCT) {
        this.ORDER_LIMITED_PRODUCT = ORDER_LIMITED_PRODUCT;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit stays unset.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 37 fields as strings in the fixed sequence the Parcel constructor reads, and the
     * flags argument does not change what is written. Parcel.writeString accepts null and
     * readString returns it as null, so unset fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(SERVER_VERSION_CODE);
        parcel.writeString(SITE_URL);
        parcel.writeString(SITE_NAME);
        parcel.writeString(IMAGE_LOGO);
        parcel.writeString(TEXT_ACCOUNT);
        parcel.writeString(ORDER_MINIMUM_AMOUNT_4_PUC);
        parcel.writeString(ORDER_MINUMUM_AMOUNT_4_CUSTOMER);
        parcel.writeString(ORDER_EXPECTED_DELIVERY_TIME);
        parcel.writeString(BANNER_HOME_SIZE);
        parcel.writeString(SHIPPING_SHIPPING_CHARGES);
        parcel.writeString(BANNER_TYPE_SIZE);
        parcel.writeString(BANNER_TESTIMONIAL_SIZE);
        parcel.writeString(BANNER_OFFER_SIZE);
        parcel.writeString(PRODUCT_MAIN_SIZE);
        parcel.writeString(DISCOUNT_CATEGORY);
        parcel.writeString(MAINTENANCE_WEBSITE);
        parcel.writeString(MAINTENANCE_ANDROID);
        parcel.writeString(MAINTENANCE_API);
        parcel.writeString(SKIPCONTENT);
        parcel.writeString(PAYMENT_MERCHANT_KEY);
        parcel.writeString(PAYMENT_SALT);
        parcel.writeString(PAYMENT_ENABLED_ON_WEBSITE);
        parcel.writeString(PAYMENT_ENABLED_ON_ANDROID);
        parcel.writeString(ORDER_COD_ENABLED_ON_WEBSITE);
        parcel.writeString(ORDER_COD_ENABLED_ON_ANDROID);
        parcel.writeString(ORDER_COD_DIRECT_ENABLED_ON_WEBSITE);
        parcel.writeString(ORDER_COD_DIRECT_ENABLED_ON_ANDROID);
        parcel.writeString(PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING);
        parcel.writeString(PAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY);
        parcel.writeString(REGISTRATION_TYPE);
        parcel.writeString(REGISTRATION_MAX_CORRECTION_DAY);
        parcel.writeString(ORDER_SHIPPING_CHARGES_SLAB);
        parcel.writeString(ORDER_LIMITED_PRODUCT);
        // These four sit at the tail of the sequence, mirroring the last four reads in the Parcel
        // constructor.
        parcel.writeString(BHARTI_PG_PAY_ID);
        parcel.writeString(BHARTI_PG_SALT);
        parcel.writeString(REGISTRATION_POPUP_URL);
        parcel.writeString(REGISTRATION_TERMS_POPUP);
    }
}
