/*
 * Wraps request headers as one string field with a getter and setter.
 */
package com.ralbevan.model.api;

public class HeaderRequestModel {
    public String headers;

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }
}
