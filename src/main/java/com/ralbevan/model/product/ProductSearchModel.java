/*
 * Holds the text and code of one search entry, filled by Gson from the text and code keys and
 * passed between components as a Parcelable that writes Text before Code.
 */
package com.ralbevan.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductSearchModel implements Parcelable {
    public static final Creator<ProductSearchModel> CREATOR = new Creator<ProductSearchModel>() {
        @Override
        public ProductSearchModel createFromParcel(Parcel in) {
            return new ProductSearchModel(in);
        }

        @Override
        public ProductSearchModel[] newArray(int size) {
            return new ProductSearchModel[size];
        }
    };
    @SerializedName("text")
    public String Text;
    @SerializedName("code")
    public String Code;

    /**
     * Private, so only CREATOR builds an instance from a Parcel; it reads Text before Code, the
     * same order writeToParcel uses.
     */
    private ProductSearchModel(Parcel in) {
        Text = in.readString();
        Code = in.readString();
    }
    public ProductSearchModel(){}

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the getters, so exactly the two fields are written, and a null string is
        // carried through as null.
        dest.writeString(getText());
        dest.writeString(getCode());

    }
}
