/*
 * Holds the result object Gson fills from a JSON reply: a login flag, a message, a type, menus,
 * pins, profiles, a profile image, two flag strings and a state list. Most fields accept either a
 * lower- or an upper-case first letter in the JSON key through SerializedName alternates.
 */
package com.ralbevan.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralbevan.deep.pojo.UserResult;

import java.util.ArrayList;

public class CheckLoginModel {
	/**
	 * A primitive boolean, so a missing key reads as false, unlike Login, which stays null when
	 * its key is absent.
	 */
	@SerializedName(alternate = "blackList_COD", value = "BlackList_COD")
	public boolean BlackList_COD;

    @SerializedName(alternate = "Login", value = "login")
    public Boolean Login;

    @SerializedName(alternate = "Menu", value = "menu")
    public ArrayList<UserMenu> Menu;

    @SerializedName(alternate = "Message", value = "message")
    public String Message;

    /**
     * Pin, Menu and Profile stay null when their keys are absent, so callers must check them
     * before iterating.
     */
    @SerializedName(alternate = "Pin", value = "pin")
    public String[] Pin;

    @SerializedName(alternate = "Profile", value = "profile")
    public ArrayList<Profile> Profile;

    @SerializedName(alternate = "ProfImages", value = "profimages")
    public String ProfileImage;

    @Expose
    @SerializedName("isAnyCourseBuy")
    private String isAnyCourseBuy = "";
    @Expose
    @SerializedName("isUserRegistered")
    private String isUserRegistered = "";
    @Expose
    @SerializedName("StateList")
    private ArrayList<UserResult.StateList> stateList = new ArrayList<>();


    @SerializedName(alternate = "Type", value = "type")
    public String Type;

	public String getIsAnyCourseBuy() {
		return isAnyCourseBuy;
	}

	public String getIsUserRegistered() {
		return isUserRegistered;
	}

	public Boolean getLogin() {
		return Login;
	}

	public ArrayList<UserMenu> getMenu() {
		return Menu;
	}

	public String getMessage() {
		return Message;
	}

	public String[] getPin() {
		return Pin;
	}

	public ArrayList<Profile> getProfile() {
		return Profile;
	}

	public String getProfileImage() {
		return ProfileImage;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<UserResult.StateList> getStateList() {
		return stateList;
	}

	public String getType() {
		return Type;
	}

	public boolean isBlackList_COD() {
		return BlackList_COD;
	}

	public void setBlackList_COD(boolean blackList_COD) {
		BlackList_COD = blackList_COD;
	}

	public void setIsAnyCourseBuy(String isAnyCourseBuy) {
		this.isAnyCourseBuy = isAnyCourseBuy;
	}

	public void setIsUserRegistered(String isUserRegistered) {
		this.isUserRegistered = isUserRegistered;
	}

	public void setLogin(Boolean login) {
		Login = login;
	}

	public void setMenu(ArrayList<UserMenu> menu) {
		Menu = menu;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setPin(String[] pin) {
		Pin = pin;
	}

	public void setProfile(ArrayList<Profile> profile) {
		Profile = profile;
	}

	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}

	public void setStateList(ArrayList<UserResult.StateList> stateList) {
		this.stateList = stateList;
	}

	public void setType(String type) {
		Type = type;
	}
}
