/*
 * Gathers what one order submission sends or receives as JSON: customer and seller ids, amounts,
 * the shipping contact and address, and the cart lines as ProductModel entries. It also holds the
 * return numbers and the payment gateway result as a nested MerchantResponseModel. Gson maps each
 * annotated field to its key and handles the list and the nested model through their own mappings.
 * The class holds no logic; callers fill it through the setters or the public fields before it is
 * serialized.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.payment.MerchantResponseModel;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;

public class OrderSubmitModel {
	@SerializedName("cust_id")
	public long CustomerId;

	@SerializedName("distno")
	public long DirectSellerId;

	@SerializedName("order_no")
	public int OrderNo;

	@SerializedName("order_to")
	public String OrderTo;

	@SerializedName("discount")
	public double Discount;

	@SerializedName("total_bv")
	public double TotalBv;

	@SerializedName("net_amt")
	public double NetAmount;

	@SerializedName("shipping_amount")
	public double ShippingAmount;

	/**
	 * Unlike OrderMaster, the phone fields here are Strings, so leading zeros and formatting pass
	 * through unchanged.
	 */
	@SerializedName("shipping_mobile1")
	public String Mobile1;

	@SerializedName("shipping_mobile2")
	public String Mobile2;

	@SerializedName("shipping_landline")
	public String Landline;

	@SerializedName("shipping_emailid")
	public String Email;

	@SerializedName("shipping_name")
	public String Name;

	@SerializedName("shipping_address")
	public String Address;

	/**
	 * StateName, DistrictName and City carry the names under shipping_state, shipping_district and
	 * shipping_city. The unannotated State and District further down are separate fields and are
	 * never written under these keys.
	 */
	@SerializedName("shipping_state")
	public String StateName;

	@SerializedName("shipping_district")
	public String DistrictName;

	@SerializedName("shipping_city")
	public String City;

	@SerializedName("shipping_pincode")
	public int Pincode;

	/**
	 * The default_status value passes through as text; this class gives its values no meaning.
	 */
	@SerializedName("default_status")
	public String Default;

	/**
	 * Gson matches keys exactly, so this list is filled only when the JSON key is spelled as
	 * written here. Under Gson's default settings, a null list is left out of the output.
	 */
	@SerializedName("cartdeatils")
	public ArrayList<ProductModel> CartProductList;

	@SerializedName("srno")
	public int SrNo;

	/**
	 * ReturnNo and AgainstOrderNo use the same keys as ReturnMaster, return_no and
	 * against_order_no; both stay 0 when those keys are absent.
	 */
	@SerializedName("return_no")
	public int ReturnNo;

	@SerializedName("against_order_no")
	    public int AgainstOrderNo;

	@SerializedName("payment_gateway")
	public String PaymentGateway;

	/**
	 * Written as a nested JSON object built from MerchantResponseModel's own field mappings, or
	 * omitted when null under Gson's defaults.
	 */
	@SerializedName("payu_response")
	public MerchantResponseModel PayuResponse;

	/**
	 * The Java name NearestStore differs from its key puc_code; PucName carries the matching
	 * puc_name value.
	 */
	@SerializedName("puc_code")
	public int NearestStore;

	@SerializedName("puc_name")
	public String PucName;

	public String District;
	public String State;

	public String getAddress() {
		return Address;
	}

	public int getAgainstOrderNo() {
		return AgainstOrderNo;
	}

	public ArrayList<ProductModel> getCartProductList() {
		return CartProductList;
	}

	public String getCity() {
		return City;
	}

	public long getCustomerId() {
		return CustomerId;
	}

	public String getDefault() {
		return Default;
	}

	public long getDirectSellerId() {
		return DirectSellerId;
	}

	public double getDiscount() {
		return Discount;
	}

	public String getDistrict() {
		return District;
	}

	public String getDistrictName() {
		return DistrictName;
	}

	public String getEmail() {
		return Email;
	}

	public String getLandline() {
		return Landline;
	}

	public String getMobile1() {
		return Mobile1;
	}

	public String getMobile2() {
		return Mobile2;
	}

	public String getName() {
		return Name;
	}

	public int getNearestStore() {
		return NearestStore;
	}

	public double getNetAmount() {
		return NetAmount;
	}

	public int getOrderNo() {
		return OrderNo;
	}

	public String getOrderTo() {
		return OrderTo;
	}

	public String getPaymentGateway() {
		return PaymentGateway;
	}

	public MerchantResponseModel getPayuResponse() {
		return PayuResponse;
	}

	public int getPincode() {
		return Pincode;
	}

	public String getPucName() {
		return PucName;
	}

	public int getReturnNo() {
		return ReturnNo;
	}

	public double getShippingAmount() {
		return ShippingAmount;
	}

	public int getSrNo() {
		return SrNo;
	}

	public String getState() {
		return State;
	}

	public String getStateName() {
		return StateName;
	}

	public double getTotalBv() {
		return TotalBv;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setAgainstOrderNo(int againstOrderNo) {
		AgainstOrderNo = againstOrderNo;
	}

	public void setCartProductList(ArrayList<ProductModel> cartProductList) {
		CartProductList = cartProductList;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setCustomerId(long customerId) {
		CustomerId = customerId;
	}

	/**
	 * The parameter is called default1 because default is a reserved word in Java.
	 */
	public void setDefault(String default1) {
		Default = default1;
	}

	public void setDirectSellerId(long directSellerId) {
		DirectSellerId = directSellerId;
	}

	public void setDiscount(double discount) {
		Discount = discount;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setLandline(String landline) {
		Landline = landline;
	}

	public void setMobile1(String mobile1) {
		Mobile1 = mobile1;
	}

	public void setMobile2(String mobile2) {
		Mobile2 = mobile2;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNearestStore(int nearestStore) {
		NearestStore = nearestStore;
	}

	public void setNetAmount(double netAmount) {
		NetAmount = netAmount;
	}

	public void setOrderNo(int orderNo) {
		OrderNo = orderNo;
	}

	public void setOrderTo(String orderTo) {
		OrderTo = orderTo;
	}

	public void setPaymentGateway(String paymentGateway) {
		PaymentGateway = paymentGateway;
	}

	public void setPayuResponse(MerchantResponseModel payuResponse) {
		PayuResponse = payuResponse;
	}

	public void setPincode(int pincode) {
		Pincode = pincode;
	}

	public void setPucName(String pucName) {
		PucName = pucName;
	}

	public void setReturnNo(int returnNo) {
		ReturnNo = returnNo;
	}

	public void setShippingAmount(double shippingAmount) {
		ShippingAmount = shippingAmount;
	}

	public void setSrNo(int srNo) {
		SrNo = srNo;
	}

	public void setState(String state) {
		State = state;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	public void setTotalBv(double totalBv) {
		TotalBv = totalBv;
	}
}
