/*
 * Outer envelope: the menus key holds a MenuList, whose entries are MenuItemModel trees.
 */
package com.ralbevan.model.menu;

import com.google.gson.annotations.SerializedName;

public class ProductMenuModel {
    @SerializedName("menus")
    public MenuList Menus;

    public MenuList getMenus() {
        return Menus;
    }

    public void setMenus(MenuList menus) {
        Menus = menus;
    }
}
