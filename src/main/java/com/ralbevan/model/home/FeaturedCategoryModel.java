/*
 * Describes one featured category entry as Gson reads it from JSON: two int ids, a name, a url, a
 * square flag and a description, each reached through plain getters and setters.
 */
package com.ralbevan.model.home;

import com.google.gson.annotations.SerializedName;

public class FeaturedCategoryModel {
	@SerializedName("typeid")
	public int TypeId;

	@SerializedName("menuid")
	public int MenuId;

	@SerializedName("name")
	public String Name;

	@SerializedName("url")
	public String Url;

	/**
	 * is_square stays a String exactly as received; nothing here turns it into a boolean, so
	 * callers must compare its text themselves.
	 */
	@SerializedName("is_square")
	public String IsSquare;

	@SerializedName("description")
	public String Description;

	public String getDescription() {
		return Description;
	}

	public String getIsSquare() {
		return IsSquare;
	}

	public int getMenuId() {
		return MenuId;
	}

	public String getName() {
		return Name;
	}

	public int getTypeId() {
		return TypeId;
	}

	public String getUrl() {
		return Url;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setIsSquare(String isSquare) {
		IsSquare = isSquare;
	}

	public void setMenuId(int menuId) {
		MenuId = menuId;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setTypeId(int typeId) {
		TypeId = typeId;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
