/*
 * Models an eKYC transaction reply with an id, status code, creation time, environment, Aadhaar
 * number, message and an Errors array. The fields are private and unannotated, so Gson under its
 * default naming matches keys such as "statusCode" and "aadhaar_number" exactly, and the accessors
 * are the only other way in.
 */
package com.ralbevan.model.ekyc;

public class EkycTransactionModel {

    private String id;
    private String statusCode;
    private String createdAt;
    private String env;
    /**
     * Kept as a String, unlike the long used for the same number in AadhaarCheckParams and
     * UserModel.
     */
    private String aadhaar_number;
    private String message;
    private Errors[] errors;

    public String getAadhaar_number() {
        return aadhaar_number;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEnv() {
        return env;
    }

    public Errors[] getErrors() {
        return errors;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setAadhaar_number(String aadhaar_number) {
        this.aadhaar_number = aadhaar_number;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setErrors(Errors[] errors) {
        this.errors = errors;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
