/*
 * Holds a payment method list, shipping charge strings and a minimum order value read from JSON.
 * Under Gson's default naming, the key for PaymentMethod is the field name itself.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Puc {
    public List<String> PaymentMethod;

    @SerializedName("ShippingCharges")
    public List<String> ShippingCharges;

    /**
     * A boxed Integer, so an absent MinOrder stays null, and unboxing getMinOrder() into an int
     * then throws NullPointerException.
     */
    @SerializedName("MinOrder")
    public Integer MinOrder;


    public Integer getMinOrder() {
        return MinOrder;
    }

    public List<String> getPaymentMethod() {
        return PaymentMethod;
    }

    public List<String> getShippingCharges() {
        return ShippingCharges;
    }

    public void setMinOrder(Integer minOrder) {
        MinOrder = minOrder;
    }

    public void setPaymentMethod(List<String> paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public void setShippingCharges(List<String> shippingCharges) {
        ShippingCharges = shippingCharges;
    }
}
