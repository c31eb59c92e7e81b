/*
 * Holds one message category that Gson fills from the JSON keys msg_catid and msg_category_name;
 * the getters and setters only read and write those fields.
 */
package com.ralbevan.model.fcm;

import com.google.gson.annotations.SerializedName;

public class FCMCategoryModel {
	@SerializedName("msg_catid")
	public int CategoryId;

	@SerializedName("msg_category_name")
	public String CategoryName;

	public int getCategoryId() {
		return CategoryId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
}
