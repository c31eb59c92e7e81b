/*
 * Describes one summary entry with icon, count, name and filter text. Further entries of the same
 * type nest under Data, so a response can form a tree of any depth, and Gson parses each level the
 * same way. Each key is read in lower or capitalised form.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PinAchieversSummaryModel {
    @SerializedName(value = "icon", alternate = "Icon")
    public String Icon;
    /**
     * Count is kept as a String, so a caller that needs a number must parse it first.
     */
    @SerializedName(value = "count", alternate = "Count")
    public String Count;
    @SerializedName(value = "name", alternate = "Name")
    public String Name;
    @SerializedName(value = "filter", alternate = "Filter")
    public String Filter;
    /**
     * A leaf entry without a "data" key has a null list here, not an empty one.
     */
    @SerializedName(value = "data", alternate = "Data")
    public ArrayList<PinAchieversSummaryModel> Data;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFilter() {
        return Filter;
    }

    public void setFilter(String filter) {
        Filter = filter;
    }

    public ArrayList<PinAchieversSummaryModel> getData() {
        return Data;
    }

    public void setData(ArrayList<PinAchieversSummaryModel> data) {
        Data = data;
    }
}
