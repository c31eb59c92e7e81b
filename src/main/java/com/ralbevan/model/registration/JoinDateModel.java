package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

public class JoinDateModel
{
    /**
     * Read from either joindate or Joindate, and always written as joindate. The date stays an
     * unparsed string.
     */
    @SerializedName(value = "joindate", alternate = "Joindate")
    public String JoinDate;

    /**
     * Get join date.
     *
     * @return Join date.
     */
    public String getJoinDate() {
        return JoinDate;
    }

    /**
     * Set join date.
     * @param joindate Join date.<br/>
     */
    public void setJoindate(String joindate) {
        this.JoinDate = joindate;
    }
}
