package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProposerInfoModel
{

    /**
     * Accepts message, Message, msg or Msg when reading, but is always written back as message.
     */
    @SerializedName(value = "message", alternate = {"Message","msg","Msg"})
    public String Message;
    /**
     * Stays false when none of the accepted keys is present, so a missing key reads the same as an
     * explicit false.
     */
    @SerializedName(value = "proposerallow", alternate = "ProposerAllow")
    public boolean ProposerAllow;
    /**
     * Same rule as ProposerAllow: a missing key gives false.
     */
    @SerializedName(value = "isdownline", alternate = {"ISdownline","IsDownline"})
    public boolean IsDownline;
    /**
     * Null, not empty, when neither details nor Details is present, so check it before iterating.
     */
    @SerializedName(value = "details", alternate = "Details")
    public ArrayList<String> Details;

    /**
     * Get proposer details.
     *
     * @return Proposer details.
     */
    public ArrayList<String> getDetails()
    {
        return Details;
    }

    /**
     * Get proposer id is downline or not.
     *
     * @return Proposer id is downline or not.
     */
    public boolean isDownline()
    {
        return IsDownline;
    }

    /**
     * Get proposer is allow to add downline or not.
     *
     * @return Proposer is allow to add downline or not.
     */
    public boolean isProposerAllow()
    {
        return ProposerAllow;
    }

    /**
     * Get message.
     *
     * @return Message.
     */
    public String getMessage()
    {
        return Message;
    }

    /**
     * Set proposer id is downline.
     * @param downline downline.<br/>
     */
    public void setDownline(boolean downline) {
        this.IsDownline = downline;
    }

    /**
     * Set proposer allow flag.
     * @param proposerAllow Proposer allow flag.<br/>
     */
    public void setProposerAllow(boolean proposerAllow) {
        ProposerAllow = proposerAllow;
    }

    /**
     * Set proposer details.
     * @param details Proposer details.<br/>
     */
    public void setDetails(ArrayList<String> details) {
        this.Details = details;
    }

    /**
     * Set messsage.
     * @param message Messages.<br/>
     */
    public void setMessage(String message)
    {
        Message = message;
    }
}
