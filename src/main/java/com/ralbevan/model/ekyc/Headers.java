/*
 * Holds three text values named Connection, Date and ETag; Date is a plain String, so no date
 * parsing happens here.
 */
package com.ralbevan.model.ekyc;

public class Headers {

    private String Connection;
    private String Date;
    private String ETag;

    public String getConnection() {
        return Connection;
    }

    public String getDate() {
        return Date;
    }

    public String getETag() {
        return ETag;
    }

    public void setConnection(String connection) {
        Connection = connection;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setETag(String eTag) {
        ETag = eTag;
    }
}
