package com.ralbevan.model.api;

/**
 * Body of every POST to the API: the encrypted JSON request as one string.
 */
public class ApiRequestModel {
    public String request;

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
