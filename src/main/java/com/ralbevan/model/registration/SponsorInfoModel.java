/*
 * Holds a sponsor-related JSON reply that Gson reads into a list of detail strings, a message and
 * two flags.
 */
package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SponsorInfoModel {

    /**
     * alternate lets Gson accept either spelling of the key when reading, while writing uses only
     * value.
     */
    @SerializedName(value = "details", alternate = "Details")
    public ArrayList<String> Details;
    /**
     * Any of four keys fills Message. If a reply holds several of them, the last one Gson reads
     * wins.
     */
    @SerializedName(value = "message", alternate = {"Message","msg","Msg"})
    public String Message;
    /**
     * A missing boolean key leaves the flag false.
     */
    @SerializedName(value = "legcount", alternate = "LegCount")
    public boolean LegCount;
    @SerializedName(value = "sponsorallow", alternate = "SponsorAllow")
    public boolean SponsorAllow;

    public ArrayList<String> getDetails() {
        return Details;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isLegCount() {
        return LegCount;
    }

    public boolean isSponsorAllow() {
        return SponsorAllow;
    }

    public void setDetails(ArrayList<String> details) {
        Details = details;
    }

    public void setLegCount(boolean legCount) {
        LegCount = legCount;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSponsorAllow(boolean sponsorAllow) {
        SponsorAllow = sponsorAllow;
    }
}
