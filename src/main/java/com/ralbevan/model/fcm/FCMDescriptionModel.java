/*
 * Carries one push message that Gson fills from JSON and that, as a Parcelable, can pass between
 * Android components. The Parcel constructor and writeToParcel must keep one field order, two ints
 * and then four strings, or values land in the wrong fields.
 */
package com.ralbevan.model.fcm;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FCMDescriptionModel implements Parcelable {
	public static final Creator<FCMDescriptionModel> CREATOR = new Creator<FCMDescriptionModel>() {
		@Override
		public FCMDescriptionModel createFromParcel(Parcel in) {
			return new FCMDescriptionModel(in);
		}

		@Override
		public FCMDescriptionModel[] newArray(int size) {
			return new FCMDescriptionModel[size];
		}
	};
	@SerializedName("msg_catid")
	public int CategoryId;

	@SerializedName(value = "msgid")
	public int MessageId;

	/**
	 * Gson accepts either msg_title or msg_Title here; if both appear in one object, the one read
	 * last wins.
	 */
	@SerializedName(alternate = "msg_Title", value = "msg_title")
	public String Title;

	@SerializedName(alternate = "msg_Description", value = "msg_description")
	public String Description;

	@SerializedName(value = "image_url")
	public String ImageUrl;

	@SerializedName(value = "posted_on")
	public String PostedOn;

	public FCMDescriptionModel() {
	}

	/**
	 * CREATOR calls this constructor; it reads the slots in the order writeToParcel writes them,
	 * and strings written as null come back as null.
	 */
	public FCMDescriptionModel(Parcel in) {
		CategoryId = in.readInt();
		MessageId = in.readInt();
		Title = in.readString();
		Description = in.readString();
		ImageUrl = in.readString();
		PostedOn = in.readString();
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public String getDescription() {
		return Description;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public int getMessageId() {
		return MessageId;
	}

	public String getPostedOn() {
		return PostedOn;
	}

	public String getTitle() {
		return Title;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setMessageId(int messageId) {
		MessageId = messageId;
	}

	public void setPostedOn(String postedOn) {
		PostedOn = postedOn;
	}

	public void setTitle(String title) {
		Title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A field missing from the JSON is written as 0 or null and is read back the same way.
		dest.writeInt(CategoryId);
		dest.writeInt(MessageId);
		dest.writeString(Title);
		dest.writeString(Description);
		dest.writeString(ImageUrl);
		dest.writeString(PostedOn);
	}
}
