/*
 * Holds one document entry as six text fields with plain getters and setters. appl_no is the one
 * field name it shares with ApplicationDetailModel, and nothing here checks that the two values
 * match.
 */
package com.ralbevan.model.apnidukan;

public class DocumentListModel {
    private String appl_no;
    private String doc_name;
    private String doc_type;
    /**
     * image is stored and returned unchanged, with no decoding or size limit applied here.
     */
    private String image;
    private String type_code;
    private String type_name;

    public String getAppl_no() {
        return appl_no;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public String getImage() {
        return image;
    }

    public String getType_code() {
        return type_code;
    }

    public String getType_name() {
        return type_name;
    }

    public void setAppl_no(String appl_no) {
        this.appl_no = appl_no;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
