/*
 * Models an order header as JSON: each public field is bound by @SerializedName to a snake_case
 * key, and Gson fills or writes it through reflection rather than through the accessors. It
 * carries the same order, customer and shipping keys as OrderHistoryModel, plus discount, total_bv
 * and a second mobile. Here both mobile numbers are longs rather than strings. Keys missing from
 * the JSON leave 0 or null in their fields.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class OrderMaster {
    @SerializedName("order_no")
    public int OrderNo;

    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("cust_id")
    public long CustomerId;

    @SerializedName("shipping_address")
    public String ShippingAddress;

    @SerializedName("order_date")
    public String OrderDate;

    @SerializedName("shipping_district")
    public String ShippingDistrict;

    @SerializedName("shipping_city")
    public String ShippingCity;

    @SerializedName("shipping_state")
    public String ShippingState;

    @SerializedName("shipping_pincode")
    public int ShippingPincode;

    /**
     * Discount, TotalBv, NetAmount and ShippingAmount are doubles and no total is computed in this
     * class; any sum a caller builds from them is binary floating point, so 0.1 + 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    @SerializedName("discount")
    public double Discount;

    @SerializedName("total_bv")
    public double TotalBv;

    @SerializedName("net_amt")
    public double NetAmount;

    @SerializedName("shipping_amount")
    public double ShippingAmount;

    /**
     * As a long, the JSON value must be a number or a numeric string, so text such as "98765
     * 43210" makes Gson throw, and a leading zero is lost: "09876543210" reads as 9876543210.
     */
    @SerializedName("shipping_mobile1")
    public long ShippingMobile1;

    /**
     * An absent shipping_mobile2 reads as 0, so a 0 here can't be told apart from a number that
     * was never sent.
     */
    @SerializedName("shipping_mobile2")
    public long ShippingMobile2;

    @SerializedName("shipping_emailid")
    public String ShippingEmailId;

    @SerializedName("shipping_name")
    public String ShippingName;

    @SerializedName("order_to")
    public String OrderTo;

    /**
     * Gson fills the public fields directly and these accessors add no checks, so anything added
     * to a setter won't apply to parsed data.
     */
    public long getCustomerId() {
        return CustomerId;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public double getDiscount() {
        return Discount;
    }

    public double getNetAmount() {
        return NetAmount;
    }

    /**
     * The date stays as the JSON text; this class does no parsing or time zone handling.
     */
    public String getOrderDate() {
        return OrderDate;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public String getOrderTo() {
        return OrderTo;
    }

    public String getShippingAddress() {
        return ShippingAddress;
    }

    public double getShippingAmount() {
        return ShippingAmount;
    }

    public String getShippingCity() {
        return ShippingCity;
    }

    public String getShippingDistrict() {
        return ShippingDistrict;
    }

    public String getShippingEmailId() {
        return ShippingEmailId;
    }

    public long getShippingMobile1() {
        return ShippingMobile1;
    }

    public long getShippingMobile2() {
        return ShippingMobile2;
    }

    public String getShippingName() {
        return ShippingName;
    }

    public int getShippingPincode() {
        return ShippingPincode;
    }

    public String getShippingState() {
        return ShippingState;
    }

    public double getTotalBv() {
        return TotalBv;
    }

    public void setCustomerId(long customerId) {
        CustomerId = customerId;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public void setNetAmount(double netAmount) {
        NetAmount = netAmount;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public void setOrderTo(String orderTo) {
        OrderTo = orderTo;
    }

    public void setShippingAddress(String shippingAddress) {
        ShippingAddress = shippingAddress;
    }

    public void setShippingAmount(double shippingAmount) {
        ShippingAmount = shippingAmount;
    }

    public void setShippingCity(String shippingCity) {
        ShippingCity = shippingCity;
    }

    public void setShippingDistrict(String shippingDistrict) {
        ShippingDistrict = shippingDistrict;
    }

    public void setShippingEmailId(String shippingEmailId) {
        ShippingEmailId = shippingEmailId;
    }

    public void setShippingMobile1(long shippingMobile1) {
        ShippingMobile1 = shippingMobile1;
    }

    public void setShippingMobile2(long shippingMobile2) {
        ShippingMobile2 = shippingMobile2;
    }

    public void setShippingName(String shippingName) {
        ShippingName = shippingName;
    }

    public void setShippingPincode(int shippingPincode) {
        ShippingPincode = shippingPincode;
    }

    public void setShippingState(String shippingState) {
        ShippingState = shippingState;
    }

    public void setTotalBv(double totalBv) {
        TotalBv = totalBv;
    }
}
