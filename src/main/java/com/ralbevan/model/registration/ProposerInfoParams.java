package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used to get information from proposerId.
 */

public class ProposerInfoParams
{
    /**
     * Request body for a proposer lookup. Both ids are longs, so values above the int range fit,
     * and an unset id is sent as 0.
     */
    @SerializedName("sponsor")
    public long Sponsor;
    @SerializedName("usercode")
    public long Usercode;

    /**
     * Get sponsor id.
     * @return Sponsor id.
     */
    public long getSponsor() {
        return Sponsor;
    }

    /**
     *  Get user code.
     * @return User code.
     */
    public long getUsercode() {
        return Usercode;
    }

    /**
     * Set Sponsor id.
     * @param sponsor Sponsor id.<br/>
     */
    public void setSponsor(long sponsor) {
        Sponsor = sponsor;
    }

    /**
     * Set user code.
     * @param usercode User code.<br/>
     */
    public void setUsercode(long usercode) {
        Usercode = usercode;
    }
}
