/*
 * Holds one entry of the "reason" list that Gson builds inside KycStatusModel. Each field comes
 * from the JSON key named in its annotation, and a missing key leaves 0 or null.
 */
package com.ralbevan.model.account.kyc;

import com.google.gson.annotations.SerializedName;

public class KycReasonModel {
    @SerializedName(value = "description")
    public String Description;
    @SerializedName(value = "id")
    public int Id;
    @SerializedName(value = "sno")
    public int SrNo;

    public String getDescription() {
        return Description;
    }

    public int getId() {
        return Id;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }
}
