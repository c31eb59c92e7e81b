/*
 * Describes one attribute by its id and name, a variant id and name, and a list of ProductVariant
 * entries. Gson fills it, and it can be passed as a Parcelable. The Parcel constructor reads
 * fields in the order writeToParcel writes them, so a new field must be added at the same position
 * in both.
 */
package com.ralbevan.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductAttribute implements Parcelable {

    /**
     * AttributeId is a double and VariantId is an int, and the Parcel code uses
     * writeDouble/readDouble and writeInt/readInt to match. Changing either type means changing
     * both Parcel calls.
     */
    @SerializedName("attributeid")
    public double AttributeId;

    @SerializedName("attribute_name")
    public String AttributeName;

    @SerializedName("variantid")
    public int VariantId;

    @SerializedName("variant_name")
    public String VariantName;

    /**
     * Variants accepts the keys variants, Variants or variantslist, so responses with any of these
     * spellings fill the same list.
     */
    @SerializedName(value = "variants", alternate = {"Variants", "variantslist"})
    public ArrayList<ProductVariant> Variants;

    public ProductAttribute(){

    }

    public ProductAttribute(Parcel in) {
        AttributeId = in.readDouble();
        AttributeName = in.readString();
        VariantId = in.readInt();
        VariantName = in.readString();
        // createTypedArrayList rebuilds each entry through ProductVariant.CREATOR, and it returns
        // null if writeTypedList was given null.
        Variants = in.createTypedArrayList(ProductVariant.CREATOR);
    }

    public static final Creator<ProductAttribute> CREATOR = new Creator<ProductAttribute>() {
        @Override
        public ProductAttribute createFromParcel(Parcel in) {
            return new ProductAttribute(in);
        }

        @Override
        public ProductAttribute[] newArray(int size) {
            return new ProductAttribute[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public double getAttributeId() {
        return AttributeId;
    }

    public String getAttributeName() {
        return AttributeName;
    }

    public int getVariantId() {
        return VariantId;
    }

    public String getVariantName() {
        return VariantName;
    }

    public ArrayList<ProductVariant> getVariants() {
        return Variants;
    }

    public void setAttributeId(double attributeId) {
        AttributeId = attributeId;
    }

    public void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }

    public void setVariantId(int variantId) {
        VariantId = variantId;
    }

    public void setVariantName(String variantName) {
        VariantName = variantName;
    }

    public void setVariants(ArrayList<ProductVariant> variants) {
        Variants = variants;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(AttributeId);
        dest.writeString(AttributeName);
        dest.writeInt(VariantId);
        dest.writeString(VariantName);
        dest.writeTypedList(Variants);
    }
}
