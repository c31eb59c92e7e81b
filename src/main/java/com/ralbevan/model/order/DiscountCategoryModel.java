/*
 * Holds a discount amount and a discount value for one category and subcategory, as parsed by
 * Gson.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class DiscountCategoryModel {
    /**
     * These keys must be capitalized exactly as written. Unlike CatwiseShipModel, no lowercase
     * alternate is accepted, so a payload that sends categoryid leaves CategoryId at 0.
     */
    @SerializedName("Amount")
    public double Amount;
    @SerializedName("CategoryId")
    public int CategoryId;
    /**
     * Stored as sent, and nothing here applies it to a price.
     */
    @SerializedName("Discount")
    public double Discount;
    @SerializedName("SubCategoryId")
    public int SubCategoryId;

    public double getAmount() {
        return Amount;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public double getDiscount() {
        return Discount;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }
}
