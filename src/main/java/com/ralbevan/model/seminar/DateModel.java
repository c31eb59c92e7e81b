/*
 * Holds a single date string that Gson fills from either the JSON key "date" or "Date".
 */
package com.ralbevan.model.seminar;

import com.google.gson.annotations.SerializedName;

public class DateModel {

    @SerializedName(value = "date", alternate = {"Date"})
    public String Date;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
