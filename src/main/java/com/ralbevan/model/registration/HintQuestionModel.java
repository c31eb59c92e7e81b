package com.ralbevan.model.registration;

import com.google.gson.annotations.SerializedName;

/**
 * A hint question option: QuestionId comes from q_no and QuestionDescription from q_desc.
 * QuestionId stays 0 when q_no is missing.
 */
public class HintQuestionModel
{
    @SerializedName("q_no")
    public int QuestionId;
    @SerializedName("q_desc")
    public String QuestionDescription;

    /**
     * Get question description.
     *
     * @return Question description.
     */
    public String getQuestionDescription()
    {
        return QuestionDescription;
    }

    /**
     * Get hint question id.
     *
     * @return Hint question id.
     */

    public int getQuestionId()
    {
        return QuestionId;
    }

    /**
     * Set question description.
     * @param questionDescription Question description.<br/>
     */
    public void setQuestionDescription(String questionDescription) {
        QuestionDescription = questionDescription;
    }

    /**
     * Set hint question id.
     * @param questionId Hint question id.<br/>
     */
    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }
}
