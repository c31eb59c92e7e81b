package com.ralbevan.model.registerbuyer;

import com.google.gson.annotations.SerializedName;

/**
 * One family member of a registered buyer, held in RegisteredBuyerModel.FamilyDetails. Field names
 * differ from the JSON keys and Gson maps them through the annotations. A field can be renamed
 * freely, but changing an annotation string changes the JSON read and written.
 */
public class FamilyDetailModel
{
    /**
     * Phone numbers are strings, so leading zeros and a plus sign are kept as sent.
     */
    @SerializedName("mobileno")
    public String MemberMobile;
    @SerializedName("alt_mobileno")
    public String MemberAlternateMobile;
    @SerializedName("emailid")
    public String MemberEmail;
    @SerializedName("alt_emailid")
    public String MemberAlternateEmail;
    @SerializedName("gender")
    public String MemberGender;
    @SerializedName("rname")
    public String MemberName;
    /**
     * The keys relation and relid are the same ones RelationModel uses, so a chosen relation can
     * fill both fields. Nothing here keeps the text and the id in step.
     */
    @SerializedName("relation")
    public String Relation;
    /**
     * Stays 0 when relid is absent from the JSON.
     */
    @SerializedName("relid")
    public int RelationId;

    /**
     * Get member's alternate email id.
     *
     * @return Member's alternate email id.
     */
    public String getMemberAlternateEmail()
    {
        return MemberAlternateEmail;
    }

    /**
     * Get member's alternate mobile no.
     *
     * @return Member's alternate mobile no.
     */
    public String getMemberAlternateMobile()
    {
        return MemberAlternateMobile;
    }

    /**
     * Get member's email id.
     *
     * @return Member's email id.
     */
    public String getMemberEmail()
    {
        return MemberEmail;
    }

    /**
     * Get member's gender.
     *
     * @return Member's gender.
     */
    public String getMemberGender() {
        return MemberGender;
    }

    /**
     * Get member's mobile no.
     *
     * @return Member's Mobile no.
     */
    public String getMemberMobile()
    {
        return MemberMobile;
    }

    /**
     * Get member's name.
     *
     * @return Member's name.
     */
    public String getMemberName()
    {
        return MemberName;
    }

    /**
     * Get member's relation name.
     *
     * @return Member's relation name.
     */
    public String getRelation()
    {
        return Relation;
    }

    /**
     * Get member's relation id.
     *
     * @return Member's relation id.
     */
    public int getRelationId() {
        return RelationId;
    }

    /**
     * Set member's alternate email id.
     *
     * @param memberAlternateEmail Member's alternate email id.
     */
    public void setMemberAlternateEmail(String memberAlternateEmail) {
        MemberAlternateEmail = memberAlternateEmail;
    }

    /**
     * Set member's alternate mobile no.
     *
     * @param memberAlternateMobile Member's alternate mobile no.
     */
    public void setMemberAlternateMobile(String memberAlternateMobile)
    {
        MemberAlternateMobile = memberAlternateMobile;
    }

    /**
     * Set member's email id.
     *
     * @param memberEmail Member's email id.
     */
    public void setMemberEmail(String memberEmail)
    {
        MemberEmail = memberEmail;
    }

    /**
     * Set member's gender.
     *
     * @param memberGender Member's gender.
     */
    public void setMemberGender(String memberGender)
    {
        MemberGender = memberGender;
    }

    /**
     * Set member's mobile no.
     *
     * @param memberMobile Member's mobile no.
     */
    public void setMemberMobile(String memberMobile)
    {
        MemberMobile =memberMobile;
    }

    /**
     * Set member's name.
     *
     * @param memberName Member's name.
     */
    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    /**
     * Set member's member Relation.
     *
     * @param relation Member's Relation.
     */
    public void setRelation(String relation)
    {
        Relation = relation;
    }

    /**
     * Set member's relation id.
     *
     * @param relationId Member's relation id.
     */
    public void setRelationId(int relationId)
    {
        RelationId = relationId;
    }
}
