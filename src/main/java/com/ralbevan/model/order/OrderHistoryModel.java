/*
 * Holds one order row from JSON whose snake_case keys, such as order_no and net_amt, Gson maps
 * onto the public fields named in each @SerializedName. Gson reads and writes the fields directly,
 * so a check added to a getter or setter won't run when JSON is parsed. A key missing from the
 * JSON leaves its field at the Java default, which is 0 for the numbers and null for the strings.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryModel {
	@SerializedName("cust_id")
	public long CustomerId;

	@SerializedName("distno")
	public long DirectSellerId;

	@SerializedName("net_amt")
	public double NetAmount;

	/**
	 * Kept as the raw JSON text; no date parsing happens here, so its format is whatever the
	 * sender used.
	 */
	@SerializedName("order_date")
	public String OrderDate;

	/**
	 * An int, so an order_no that is fractional or outside the int range makes Gson's parse fail
	 * rather than truncate.
	 */
	@SerializedName("order_no")
	public int OrderNo;
	
	@SerializedName("order_to")
	public String OrderTo;
	
	@SerializedName("shipping_address")
	public String ShippingAddress;
	
	@SerializedName("shipping_amount")
	public double ShippingAmount;
	
	@SerializedName("shipping_city")
	public String ShippingCity;
	
	@SerializedName("shipping_district")
	public String ShippingDistrict;
	
	@SerializedName("shipping_emailid")
	public String ShippingEmailId;
	
	/**
	 * Stored as a String, so a leading zero or a plus sign in the number passes through intact.
	 */
	@SerializedName("shipping_mobile1")
	public String ShippingMobile1;
	
	@SerializedName("shipping_name")
	public String ShippingName;
	
	/**
	 * Numeric, so a pincode sent as the string "012345" is read as 12345 and loses its leading
	 * zero.
	 */
	@SerializedName("shipping_pincode")
	public int ShippingPincode;
	
	@SerializedName("shipping_state")
	public String ShippingState;

	public long getCustomerId() {
		return CustomerId;
	}

	public long getDirectSellerId() {
		return DirectSellerId;
	}

	public double getNetAmount() {
		return NetAmount;
	}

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

	public String getShippingMobile1() {
		return ShippingMobile1;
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

	public void setCustomerId(long customerId) {
		CustomerId = customerId;
	}

	public void setDirectSellerId(long directSellerId) {
		DirectSellerId = directSellerId;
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

	public void setShippingMobile1(String shippingMobile1) {
		ShippingMobile1 = shippingMobile1;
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

}
