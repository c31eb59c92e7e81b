/*
 * Gson fills this from a detail reply: two lists, one of application details and one of documents,
 * plus a message string. Each accepts either a lowercase or a capitalized key.
 */
package com.ralbevan.model.apnidukan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApniDukanDetailModel {

    /**
     * When a key is absent from the JSON, Gson leaves the list null rather than empty, so callers
     * must check it before iterating.
     */
    @SerializedName(value = "applicationDetails", alternate = "ApplicationDetails")
    public ArrayList<ApplicationDetailModel> applicationDetails;
    @SerializedName(value = "documentList", alternate = "DocumentList")
    public ArrayList<DocumentListModel> documentList;
    @SerializedName(value = "message", alternate = "Message")
    public String Message;

    public ArrayList<ApplicationDetailModel> getApplicationDetails() {
        return applicationDetails;
    }

    public ArrayList<DocumentListModel> getDocumentList() {
        return documentList;
    }

    public String getMessage() {
        return Message;
    }

    public void setApplicationDetails(ArrayList<ApplicationDetailModel> applicationDetails) {
        this.applicationDetails = applicationDetails;
    }

    public void setDocumentList(ArrayList<DocumentListModel> documentList) {
        this.documentList = documentList;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
