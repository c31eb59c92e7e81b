/*
 * Carries an error message and a subject for Gson. The annotations bind the fields to the
 * lowercase JSON keys errormsg and subject, so the Java field names never appear in the JSON.
 */
package com.ralbevan.model.common;

import com.google.gson.annotations.SerializedName;

public class BugMailParams {

    @SerializedName(value = "errormsg")
    public String ErrorMessage;
    @SerializedName(value = "subject")
    public String Subject;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
