/*
 * Carries a product id, category id and subcategory id along with a list of strings and a text
 * flag. Gson reads these from JSON keys, and the class can be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * ProductId, CategoryId, SubCategoryId, VisibleTo, CheckExclusive. A Parcel carries no field
 * names, so a mismatch would read one field's data as another.
 */
package com.ralbevan.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddToCartVisibilityModel implements Parcelable {

    @SerializedName("productid")
    public int ProductId;

    @SerializedName("categoryid")
    public int CategoryId;

    @SerializedName("subcategoryid")
    public int SubCategoryId;

    @SerializedName("visibleto")
    public ArrayList<String> VisibleTo;

    /**
     * CheckExclusive is a String, not a boolean, so it holds whatever text the JSON gives and is
     * not converted.
     */
    @SerializedName("checkexclusive")
    public String CheckExclusive;

    public AddToCartVisibilityModel(){}

    public AddToCartVisibilityModel(Parcel in) {
        ProductId = in.readInt();
        CategoryId = in.readInt();
        SubCategoryId = in.readInt();
        // createStringArrayList returns null when writeStringList was given null, so a missing
        // VisibleTo survives the round trip as null rather than an empty list.
        VisibleTo = in.createStringArrayList();
        CheckExclusive = in.readString();
    }

    public static final Parcelable.Creator<AddToCartVisibilityModel> CREATOR = new Parcelable.Creator<AddToCartVisibilityModel>() {
        @Override
        public AddToCartVisibilityModel createFromParcel(Parcel in) {
            return new AddToCartVisibilityModel(in);
        }

        @Override
        public AddToCartVisibilityModel[] newArray(int size) {
            return new AddToCartVisibilityModel[size];
        }
    };

    /**
     * Returns the same static CREATOR instance that the Parcel machinery uses.
     */
    public static Parcelable.Creator<AddToCartVisibilityModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCheckExclusive() {
        return CheckExclusive;
    }

    public int getProductId() {
        return ProductId;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public ArrayList<String> getVisibleTo() {
        return VisibleTo;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setCheckExclusive(String checkExclusive) {
        CheckExclusive = checkExclusive;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public void setVisibleTo(ArrayList<String> visibleTo) {
        VisibleTo = visibleTo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ProductId);
        dest.writeInt(CategoryId);
        dest.writeInt(SubCategoryId);
        dest.writeStringList(VisibleTo);
        dest.writeString(CheckExclusive);
    }
}
