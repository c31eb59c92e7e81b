/*
 * Holds a KYC result: Poa and Poi objects, a photo string, and status, code, description and RRN
 * strings. With no annotations, Gson under its default naming matches JSON keys to the field names
 * exactly as written, mixed case included, such as "Photo" and "status".
 */
package com.ralbevan.model.ekyc;

public class E_Kyc {
    private Poa Poa;
    private Poi Poi;
    private String Photo;
    private String status;
    private String Code;
    private String Description;
    private String RRN;

    public String getCode() {
        return Code;
    }

    public String getDescription() {
        return Description;
    }

    public String getPhoto() {
        return Photo;
    }

    public Poa getPoa() {
        return Poa;
    }

    public Poi getPoi() {
        return Poi;
    }

    public String getRRN() {
        return RRN;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    /**
     * The parameter type is written in full but names the same Poa class as the field.
     */
    public void setPoa(com.ralbevan.model.ekyc.Poa poa) {
        Poa = poa;
    }

    public void setPoi(com.ralbevan.model.ekyc.Poi poi) {
        Poi = poi;
    }

    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
