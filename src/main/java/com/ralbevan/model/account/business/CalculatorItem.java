/*
 * Product line for a business calculator. Gson fills the serial number, name, bv and sale price,
 * while the checked state, quantity and DS count are set locally by the app. Every field is a
 * primitive or a String, so plain Java serialization covers the whole object.
 */
package com.ralbevan.model.account.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CalculatorItem implements Serializable {
    @SerializedName("srno")
    private long srno = 0;

    @SerializedName("name")
    private String itemName = "";

    /**
     * The initialisers leave 0 or an empty string when a key is missing from the JSON, unlike the
     * null defaults in the other models.
     */
    @SerializedName("bv")
    private double itemBv = 0.0;
    /**
     * These have no SerializedName, but Gson still matches fields by name, so JSON keys isChecked,
     * itemQty or itemDsCount would fill them too.
     */
    private boolean isChecked = false;
    private long itemQty = 0;
    private long itemDsCount = 0;

    public long getSrno() {
        return srno;
    }

    /**
     * Although it is declared among the methods, this field still maps from saleprice, because
     * field order does not matter to Gson.
     */
    @SerializedName("saleprice")
    private double itemRate = 0.0;

    public String getItemName() {
        return itemName;
    }

    public long getItemDSCount() {
        return itemDsCount;
    }

    public double getItemRate() {
        return itemRate;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setItemDSCount(long itemDSCount) {
        this.itemDsCount = itemDSCount;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemRate(double itemRate) {
        this.itemRate = itemRate;
    }

    public long getItemQty() {
        return itemQty;
    }

    public void setItemQty(long itemQty) {
        this.itemQty = itemQty;
    }

    public void setSrno(long srno) {
        this.srno = srno;
    }

    public double getItemBv() {
        return itemBv;
    }

    public void setItemBv(double itemBv) {
        this.itemBv = itemBv;
    }
}
