/*
 * Bundles the three parts of an order response parsed by Gson: master rows, item rows that reuse
 * ProductModel, and dispatch rows, each held as a list.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;

public class OrderDetailModel {
    /**
     * Each list accepts a lowercase or capitalized key. A list stays null, not empty, when its key
     * is absent, so callers must check for null before iterating.
     */
    @SerializedName(value = "ordermaster", alternate = "OrderMaster")
    public ArrayList<OrderMaster> OrderMaster;
    @SerializedName(value = "orderdetails", alternate = "OrderDetails")
    public ArrayList<ProductModel> OrderDetails;
    @SerializedName(value = "dispatchdetails", alternate = "DispatchDetails")
    public ArrayList<DispatchDetail> DispatchDetails;

    public ArrayList<DispatchDetail> getDispatchDetails() {
        return DispatchDetails;
    }

    public ArrayList<ProductModel> getOrderDetails() {
        return OrderDetails;
    }

    public ArrayList<OrderMaster> getOrderMaster() {
        return OrderMaster;
    }

    public void setDispatchDetails(ArrayList<DispatchDetail> dispatchDetails) {
        DispatchDetails = dispatchDetails;
    }

    public void setOrderDetails(ArrayList<ProductModel> orderDetails) {
        OrderDetails = orderDetails;
    }

    public void setOrderMaster(ArrayList<OrderMaster> orderMaster) {
        OrderMaster = orderMaster;
    }

}
