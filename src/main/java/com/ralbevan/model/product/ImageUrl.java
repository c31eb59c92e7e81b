/*
 * Holds one image URL string that Gson reads from the url key and that can be passed as a
 * Parcelable.
 */
package com.ralbevan.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageUrl implements Parcelable{
    @SerializedName("url")
    public String Url;

    /**
     * The empty constructor leaves Url null until it is set.
     */
    public ImageUrl(){

    }

    /**
     * Reads the single string that writeToParcel wrote; a null Url is written and read back as
     * null.
     */
    public ImageUrl(Parcel in) {
        Url = in.readString();
    }

    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel in) {
            return new ImageUrl(in);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Url);
    }
}
