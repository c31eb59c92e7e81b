/*
 * Carries the reply of an eKYC call: a message, version, codes, user and Aadhar ids, transaction
 * and RRN references, a time, headers, an array of errors, status and result codes, a
 * resident-authentication string and a nested E_Kyc object. None of the fields has a serialization
 * annotation, so a mapper that works from field names would need the JSON keys to match them
 * exactly, including case, as in "Code" and "RRN". Every field has a getter and a setter.
 */
package com.ralbevan.model.ekyc;

/*
* Response from eKYC API
*/
public class eKyc_Response {

    private String message;

    private String ver;

    /**
     * The name starts with a capital, unlike most fields here, so a name-based mapping would look
     * for the key "Code", not "code".
     */
    private String Code;

    private String User_Id;

    private String Aadhar_Id;

    private String transactionId;

    private String RRN;

    private String time;

    private Headers headers;

    /**
     * Null until set; a caller should check for null before iterating, since nothing here creates
     * an empty array.
     */
    private Errors[] errors;

    private String info;

    private String statusCode;

    private String resultCode;

    public String getMessage() {
        return message;
    }

    public String getVer() {
        return ver;
    }

    public String getCode() {
        return Code;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public String getAadhar_Id() {
        return Aadhar_Id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getRRN() {
        return RRN;
    }

    public String getTime() {
        return time;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this response as well.
     */
    public Errors[] getErrors() {
        return errors;
    }

    public String getInfo() {
        return info;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    /**
     * This getter appears above the field it reads; declaration order has no effect in Java.
     */
    public String getResident_authentication() {
        return resident_authentication;
    }

    private String resident_authentication;

    public E_Kyc getE_Kyc() {
        return e_Kyc;
    }

    public void setE_Kyc(E_Kyc e_Kyc) {
        this.e_Kyc = e_Kyc;
    }

    private E_Kyc e_Kyc;

    public void setCode(String code) {
        Code = code;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public void setAadhar_Id(String aadhar_Id) {
        Aadhar_Id = aadhar_Id;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public void setErrors(Errors[] errors) {
        this.errors = errors;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResident_authentication(String resident_authentication) {
        this.resident_authentication = resident_authentication;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
