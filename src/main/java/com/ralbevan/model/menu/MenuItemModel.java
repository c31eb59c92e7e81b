/*
 * Describes one node of a product menu tree as parsed by Gson. Each entry carries its name, links,
 * status and identifiers, and MenuList lets an entry hold child entries of the same type, so menus
 * can nest to any depth. ProductMenuModel wraps a MenuList, whose list holds these entries, and
 * together they map the menus payload. The class also declares Parcelable members, with CREATOR
 * routing to the private Parcel constructor.
 */
package com.ralbevan.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuItemModel implements Parcelable {
    /**
     * Android calls CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<MenuItemModel> CREATOR = new Parcelable.Creator<MenuItemModel>() {
        public MenuItemModel createFromParcel(Parcel source) {
            return new MenuItemModel(source);
        }

        public MenuItemModel[] newArray(int size) {
            return new MenuItemModel[size];
        }
    };
    @SerializedName("web")
    public String Web;
    @SerializedName("url")
    public String Url;
    @SerializedName("type_icon_url")
    public String TypeIconUrl;
    @SerializedName("status")
    public String Status;
    /**
     * Boxed, so an absent shownew stays null rather than false, and unboxing it in a condition
     * then throws NullPointerException.
     */
    @SerializedName("shownew")
    public Boolean ShowNew;
    /**
     * Pid, Path, ParentId and Menu are typed Object, so Gson stores whatever JSON shape arrives: a
     * String, a Double for any number, a map for an object or a list for an array. A pid of 12
     * therefore comes back as the Double 12.0, and callers must check the runtime type before
     * casting.
     */
    @SerializedName("pid")
    public Object Pid;
    @SerializedName("path")
    public Object Path;
    @SerializedName("parentid")
    public Object ParentId;
    @SerializedName("name")
    public String Name;
    /**
     * Kept as text, so ordering entries by it compares characters, and "10" sorts before "9".
     */
    @SerializedName("menuorder")
    public String MenuOrder;
    /**
     * This field has no annotation, so Gson matches the key MenuList exactly. The child list is
     * null when the key is missing, so walking the tree needs a null check at each level.
     */
    public ArrayList<MenuItemModel> MenuList;
    @SerializedName("menuid")
    public String MenuId;
    @SerializedName("menu")
    public Object Menu;
    @SerializedName("description")
    public String Description;
    @SerializedName("subcatid")
    public String SubCategoryId;
    @SerializedName("catid")
    public String CategoryId;
    /**
     * The appcode key lands in a field named VersionCode.
     */
    @SerializedName("appcode")
    public String VersionCode;

    private MenuItemModel(Parcel in) {


    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getCategoryId() {
        return CategoryId;
    }

    public String getDescription() {
        return Description;
    }

    public Object getMenu() {
        return Menu;
    }

    public String getMenuId() {
        return MenuId;
    }

    public ArrayList<MenuItemModel> getMenuList() {
        return MenuList;
    }

    public String getMenuOrder() {
        return MenuOrder;
    }

    public String getName() {
        return Name;
    }

    public Object getParentId() {
        return ParentId;
    }

    public Object getPath() {
        return Path;
    }

    public Object getPid() {
        return Pid;
    }

    public Boolean getShowNew() {
        return ShowNew;
    }

    public String getStatus() {
        return Status;
    }

    public String getSubCategoryId() {
        return SubCategoryId;
    }

    public String getTypeIconUrl() {
        return TypeIconUrl;
    }

    public String getUrl() {
        return Url;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public String getWeb() {
        return Web;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setMenu(Object menu) {
        Menu = menu;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public void setMenuList(ArrayList<MenuItemModel> menuList) {
        MenuList = menuList;
    }

    public void setMenuOrder(String menuOrder) {
        MenuOrder = menuOrder;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentId(Object parentId) {
        ParentId = parentId;
    }

    public void setPath(Object path) {
        Path = path;
    }

    public void setPid(Object pid) {
        Pid = pid;
    }

    public void setShowNew(Boolean showNew) {
        ShowNew = showNew;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSubCategoryId(String subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        TypeIconUrl = typeIconUrl;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public void setWeb(String web) {
        Web = web;
    }
}
