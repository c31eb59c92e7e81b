package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON keys match the field names exactly. Both values stay 0 when their key is absent, so a
 * sent 0 looks the same as a missing one.
 */
public class MaxCorrectionDaysModel
{
    @SerializedName("NameEdit")
    public int NameEdit;
    @SerializedName("AllEdit")
    public int AllEdit;

    /**
     * Get max correction for allEdited days.
     *
     * @return Max correction for allEdited days.
     */
    public int getAllEdit() {
        return AllEdit;
    }

    /**
     * Get max correction for Name edited days.
     *
     * @return Max correction for Name edited days.
     */
    public int getNameEdit() {
        return NameEdit;
    }

    /**
     * Set max correction for allEdited days.
     * @param allEdit AllEdited days.<br/>
     */
    public void setAllEdit(int allEdit) {
        AllEdit = allEdit;
    }

    /**
     * Set max correction for Name edited days.
     * @param nameEdit Names edited days.<br/>
     */
    public void setNameEdit(int nameEdit) {
        NameEdit = nameEdit;
    }
}
