/*
 * Holds shipping charge settings from JSON: free shipping thresholds, category-based charge data,
 * a minimum order amount and a flat charge. Each field is bound by @SerializedName to its key, and
 * the class has no logic beyond getters and setters.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class ShippingChargesModel {
    /**
     * The Java names repeat their JSON keys, mixed case included, and Gson matches keys exactly,
     * so Min_Order_Amount and min_order_amount would be different keys.
     */
    @SerializedName("payment_min_amount_4_free_shipping")
    public int payment_min_amount_4_free_shipping;

    /**
     * The category fields are kept as raw strings; nothing in this class splits or interprets
     * them.
     */
    @SerializedName("payment_min_amount_4_free_shipping_4_category")
    public String payment_min_amount_4_free_shipping_4_category;

    @SerializedName("category_wise_shipping_charges")
    public String category_wise_shipping_charges;

    /**
     * The amounts are ints, so a JSON value such as 499.5 makes Gson's parse fail, while 499 or
     * 499.0 is read as 499.
     */
    @SerializedName("Min_Order_Amount")
    public int Min_Order_Amount;

    @SerializedName("Shipping_Charges")
    public int Shipping_Charges;

    @SerializedName("Discount_Category")
    public String Discount_Category;

    public String getCategory_wise_shipping_charges() {
        return category_wise_shipping_charges;
    }

    public String getDiscount_Category() {
        return Discount_Category;
    }

    public int getMin_Order_Amount() {
        return Min_Order_Amount;
    }

    public int getPayment_min_amount_4_free_shipping() {
        return payment_min_amount_4_free_shipping;
    }

    public String getPayment_min_amount_4_free_shipping_4_category() {
        return payment_min_amount_4_free_shipping_4_category;
    }

    public int getShipping_Charges() {
        return Shipping_Charges;
    }

    public void setCategory_wise_shipping_charges(String category_wise_shipping_charges) {
        this.category_wise_shipping_charges = category_wise_shipping_charges;
    }

    public void setDiscount_Category(String discount_Category) {
        Discount_Category = discount_Category;
    }

    public void setMin_Order_Amount(int min_Order_Amount) {
        Min_Order_Amount = min_Order_Amount;
    }

    public void setPayment_min_amount_4_free_shipping(int payment_min_amount_4_free_shipping) {
        this.payment_min_amount_4_free_shipping = payment_min_amount_4_free_shipping;
    }

    public void setPayment_min_amount_4_free_shipping_4_category(String payment_min_amount_4_free_shipping_4_category) {
        this.payment_min_amount_4_free_shipping_4_category = payment_min_amount_4_free_shipping_4_category;
    }

    public void setShipping_Charges(int shipping_Charges) {
        Shipping_Charges = shipping_Charges;
    }
}
