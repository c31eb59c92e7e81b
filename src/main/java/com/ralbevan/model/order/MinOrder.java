/*
 * Holds two minimum order values under the keys Default and Puc. Both are ints, so an absent key
 * reads as 0 and cannot be told apart from an explicit zero.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class MinOrder {
    @SerializedName("Default")
    public int Default;
    @SerializedName("Puc")
    public int Puc;

    public int getDefault() {
        return Default;
    }

    public int getPuc() {
        return Puc;
    }

    public void setDefault(int aDefault) {
        Default = aDefault;
    }

    public void setPuc(int puc) {
        Puc = puc;
    }
}
