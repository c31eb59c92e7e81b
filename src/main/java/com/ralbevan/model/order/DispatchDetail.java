/*
 * Holds the dispatch and delivery record of one order as parsed by Gson: the order number and
 * status id, a name, and three dates.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class DispatchDetail {
    /**
     * Dates stay raw strings and get no parsing or format check here. Comparing them as text
     * orders them correctly only if the payload uses a fixed year-first layout.
     */
    @SerializedName("delivery_date")
    public String DeliveryDate;
    @SerializedName("delivery_status")
    public String DeliveryStatus;
    @SerializedName("dispatch_date")
    public String DispatchDate;
    @SerializedName("name")
    public String Name;
    @SerializedName("order_date")
    public String OrderDate;
    /**
     * An int, so an order_no above 2147483647 cannot be parsed and fails with JsonSyntaxException.
     * A missing order_no reads as 0.
     */
    @SerializedName("order_no")
    public int OrderNo;
    @SerializedName("orderstatusid")
    public int Orderstatusid;

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }

    public String getDispatchDate() {
        return DispatchDate;
    }

    public String getName() {
        return Name;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public int getOrderstatusid() {
        return Orderstatusid;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        DeliveryStatus = deliveryStatus;
    }

    public void setDispatchDate(String dispatchDate) {
        DispatchDate = dispatchDate;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public void setOrderstatusid(int orderstatusid) {
        Orderstatusid = orderstatusid;
    }
}
