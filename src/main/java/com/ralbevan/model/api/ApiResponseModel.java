/*
 * Holds one API reply in two forms, a raw string and an untyped object, each stored and read
 * through public fields or plain accessors.
 */
package com.ralbevan.model.api;

public class ApiResponseModel {
    public String response;

    public Object responseNormal;

    public String getResponse() {
        return response;
    }

    public Object getResponseNormal() {
        return responseNormal;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseNormal(Object responseNormal) {
        this.responseNormal = responseNormal;
    }


}
