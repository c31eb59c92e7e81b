/*
 * Holds one question of a rating form and the score given to it, read by Gson from "option_id",
 * "option_name" and "rating". RatingFeedbackModel keeps a list of these.
 */
package com.ralbevan.model.account.rating;

import com.google.gson.annotations.SerializedName;

public class RatingQuesModel {

    @SerializedName("option_id")
    public long QuesId;

    @SerializedName("option_name")
    public String Question;

    @SerializedName("rating")
    public float rating;

    public long getQuesId() {
        return QuesId;
    }

    public String getQuestion() {
        return Question;
    }

    public float getRating() {
        return rating;
    }

    public void setQuesId(long quesId) {
        QuesId = quesId;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
