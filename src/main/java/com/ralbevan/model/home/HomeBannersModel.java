/*
 * Holds one home banner that Gson fills from JSON and that can travel between Android components
 * as a Parcelable. CREATOR calls the Parcel constructor, which must read the five values in the
 * same order and types that writeToParcel writes them.
 */
package com.ralbevan.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeBannersModel implements Parcelable {
	public static final Creator<HomeBannersModel> CREATOR = new Creator<HomeBannersModel>() {
		@Override
		public HomeBannersModel createFromParcel(Parcel in) {
			return new HomeBannersModel(in);
		}

		@Override
		public HomeBannersModel[] newArray(int size) {
			return new HomeBannersModel[size];
		}
	};

	@SerializedName(value = "id")
	public int Id;

	@SerializedName(value = "banner_title")
	public String Title;

	@SerializedName(value = "disp_order")
	public int DisplayOrder;

	@SerializedName(value = "status")
	public int Status;

	@SerializedName(value = "url")
	public String Url;

	public HomeBannersModel() {
	}


	/**
	 * The order is int, string, int, int, string; reading a string where an int was written would
	 * misalign every later field.
	 */
	public HomeBannersModel(Parcel in) {
		Id = in.readInt();
		Title = in.readString();
		DisplayOrder = in.readInt();
		Status = in.readInt();
		Url = in.readString();
	}

	public int getDisplayOrder() {
		return DisplayOrder;
	}

	public int getId() {
		return Id;
	}

	public int getStatus() {
		return Status;
	}

	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return Url;
	}

	public void setDisplayOrder(int displayOrder) {
		DisplayOrder = displayOrder;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// DisplayOrder and Status are passed on as given; no sorting or status check happens here.
		dest.writeInt(Id);
		dest.writeString(Title);
		dest.writeInt(DisplayOrder);
		dest.writeInt(Status);
		dest.writeString(Url);
	}
}
