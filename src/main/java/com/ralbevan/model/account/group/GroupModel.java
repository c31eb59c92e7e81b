/*
 * Holds one member node of a group listing as Gson reads it. Short response keys map to
 * descriptive fields: for example, "distno" fills DirectSellerId, "prod_bus" fills BusinessVolume
 * and "net_amt" fills Amount. The sponsor id and child node count come from the response, while
 * ParentID is left for callers to set.
 */
package com.ralbevan.model.account.group;

import com.google.gson.annotations.SerializedName;

public class GroupModel {
    @SerializedName("distname")
    public String Name;
    @SerializedName("prod_bus")
    public long BusinessVolume;
    @SerializedName("distno")
    public long DirectSellerId;
    @SerializedName("net_amt")
    public long Amount;
    @SerializedName("status")
    public String Status;
    @SerializedName("pin_level")
    public String PinLevel;
    @SerializedName("current_level")
    public String CurrentLevel;
    @SerializedName("sponsor")
    public long Sponsor;
    /**
     * As an int primitive, this is 0 when "childnodecount" is absent or null, which is the same
     * value as a node with no children.
     */
    @SerializedName("childnodecount")
    public int ChildNodeCount;

    public long ParentID;

    public long getParentID() {
        return ParentID;
    }

    public void setParentID(long parentID) {
        ParentID = parentID;
    }

    public int getChildNodeCount() {
        return ChildNodeCount;
    }

    public void setChildNodeCount(int childNodeCount) {
        ChildNodeCount = childNodeCount;
    }

    public long getSponsor() {
        return Sponsor;
    }

    public void setSponsor(long sponsor) {
        Sponsor = sponsor;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getBusinessVolume() {
        return BusinessVolume;
    }

    public void setBusinessVolume(long businessVolume) {
        BusinessVolume = businessVolume;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPinLevel() {
        return PinLevel;
    }

    public void setPinLevel(String pinLevel) {
        PinLevel = pinLevel;
    }

    public String getCurrentLevel() {
        return CurrentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        CurrentLevel = currentLevel;
    }
}
