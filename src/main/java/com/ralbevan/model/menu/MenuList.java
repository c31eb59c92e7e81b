/*
 * Wraps the list of top-level menu entries. Gson accepts the key as menu or Menu, and the list is
 * null if neither appears.
 */
package com.ralbevan.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenuList {
    @SerializedName(value = "menu", alternate = "Menu")
    public ArrayList<MenuItemModel> Menu;

    public ArrayList<MenuItemModel> getMenu() {
        return Menu;
    }

    public void setMenu(ArrayList<MenuItemModel> menu) {
        Menu = menu;
    }
}
