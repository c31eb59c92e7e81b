/*
 * Holds one menu entry tied to a user. Gson fills it from the keys srno, menu and user, and
 * Android passes it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must move the three fields in the same order, because a Parcel stores values by position.
 */
package com.ralbevan.model.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserMenu implements Parcelable {
    public static final Parcelable.Creator<UserMenu> CREATOR = new Parcelable.Creator<UserMenu>() {
        public UserMenu createFromParcel(Parcel source) {
            return new UserMenu(source);
        }

        public UserMenu[] newArray(int size) {
            return new UserMenu[size];
        }
    };
    @SerializedName("srno")
    public int MenuId;
    @SerializedName("menu")
    public String MenuName;
    @SerializedName("user")
    public String user;


    /**
     * Gson uses this no-argument constructor when it parses the entry, so an absent srno leaves
     * MenuId at 0.
     */
    public UserMenu() {

    }

    /**
     * Reads user, then MenuName, then MenuId, matching the order writeToParcel writes them. If one
     * order changes without the other, the two strings swap fields and the int is read from the
     * wrong slot.
     */
    public UserMenu(Parcel source) {
        this.user = source.readString();
        this.MenuName = source.readString();
        this.MenuId = source.readInt();
    }



    public static Parcelable.Creator<UserMenu> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMenuId() {
        return MenuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public String getUser() {
        return user;
    }

    public void setMenuId(int menuId) {
        MenuId = menuId;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user);
        dest.writeString(this.MenuName);
        dest.writeInt(this.MenuId);
    }
}
