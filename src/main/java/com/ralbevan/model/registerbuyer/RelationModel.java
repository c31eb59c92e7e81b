package com.ralbevan.model.registerbuyer;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the relation list. Its keys, relid and relation, are the same ones
 * FamilyDetailModel uses, so values move across directly.
 */
public class RelationModel
{
    @SerializedName("relid")
    public int RelationId;
    @SerializedName("relation")
    public String RelationName;

    /**
     * Get relation id.
     * @return Relation id.
     */
    public int getRelationId()
    {
        return RelationId;
    }

    /**
     * Get relation name.
     * @return Relation name.
     */
    public String getRelationName()
    {
        return RelationName;
    }

    /**
     * Set relation id.
     * @param relationId Relation id.<br/>
     */
    public void setRelationId(int relationId)
    {
        RelationId = relationId;
    }

    /**
     * Set relation name.
     * @param relationName Relation name.<br/>
     */
    public void setRelationName(String relationName)
    {
        RelationName = relationName;
    }
}
