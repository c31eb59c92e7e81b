/*
 * Serves as a broad response envelope: Gson fills whichever of its fields the JSON contains, and a
 * given response may populate only a few of them. Each field accepts a lowercase key plus one or
 * more alternate spellings, so keys capitalised differently still map. Fields absent from the JSON
 * keep Java defaults: null for objects, false for booleans and 0 for numbers.
 */
package com.ralbevan.model.common;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.ekyc.EkycTransactionModel;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;

public class ResponseModel {

    /**
     * Any of the five keys fills Message. If a response carries more than one of them, Gson keeps
     * the value it processes last.
     */
    @SerializedName(value = "message", alternate = {"msg", "Msg", "Message"})
    public String Message;
    /**
     * A missing status key leaves this false, so an absent flag reads the same as an explicit
     * false.
     */
    @SerializedName(value = "status", alternate = "Status")
    public boolean Status;
    @SerializedName(value = "check", alternate = "Check")
    public String Check;

    @SerializedName(value = "puc", alternate = "Puc")
    public ArrayList<ProductModel> Puc;
    /**
     * A double, so a fractional discount is kept; if the key is absent the value is 0.0.
     */
    @SerializedName(value = "packageDiscount", alternate = "PackageDiscount")
    public double PackageDiscount;
    @SerializedName(value = "exists", alternate = "Exists")
    public boolean Exists;
    @SerializedName(value = "refno", alternate = "RefNo")
    public long RefNo;
    /**
     * The field name and the JSON key differ: distno or Distno lands in DirectSellerId.
     */
    @SerializedName(value = "distno", alternate = "Distno")
    public long DirectSellerId;
    /**
     * A nested EkycTransactionModel that stays null whenever the response has no result key.
     */
    @SerializedName(value = "result", alternate = "Result")
    public EkycTransactionModel Result;
    @SerializedName(value = "valid", alternate = "Valid")
    public boolean Valid;

    public boolean isValid() {
        return Valid;
    }

    public void setValid(boolean valid) {
        Valid = valid;
    }

    public EkycTransactionModel getResult() {
        return Result;
    }

    public void setResult(EkycTransactionModel result) {
        Result = result;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public long getRefNo() {
        return RefNo;
    }

    public void setRefNo(long refNo) {
        RefNo = refNo;
    }

    public boolean isExists() {
        return Exists;
    }

    public void setExists(boolean exists) {
        Exists = exists;
    }

    public double getPackageDiscount() {
        return PackageDiscount;
    }

    public void setPackageDiscount(double packageDiscount) {
        PackageDiscount = packageDiscount;
    }

    public ArrayList<ProductModel> getPuc() {
        return Puc;
    }

    public void setPuc(ArrayList<ProductModel> puc) {
        Puc = puc;
    }

    public String getCheck() {
        return Check;
    }

    public void setCheck(String check) {
        Check = check;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }
}
