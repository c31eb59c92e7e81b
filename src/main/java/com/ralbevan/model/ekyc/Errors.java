package com.ralbevan.model.ekyc;

/**
 * One error entry of an e-KYC response.
 */
public class Errors {
    public String code;
    public String message;
}
