/*
 * Holds a minimum order value plus lists of shipping charges and payment methods, as parsed by
 * Gson.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Default {
    /**
     * A boxed Integer, so it is null when MinOrder is absent, and unboxing that null into an int
     * throws NullPointerException.
     */
    @SerializedName("MinOrder")
    public Integer MinOrder;
    @SerializedName("ShippingCharges")
    public List<String> ShippingCharges;
    /**
     * This field has no annotation, so Gson matches the key PaymentMethod exactly.
     */
    public List<String> PaymentMethod;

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
