/*
 * Wraps a return response as a list of returned product lines and a list of ReturnMaster headers.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;

public class ReturnDetailModel {

	/**
	 * Gson accepts either the lowercase or the capitalized key when reading, but always writes the
	 * lowercase value name.
	 */
	@SerializedName(value="returndetails", alternate={"ReturnDetails"})
	public ArrayList<ProductModel> ReturnDetails;

	@SerializedName(value="returnmaster", alternate={"ReturnMaster"})
	public ArrayList<ReturnMaster> ReturnMaster;

	public ArrayList<ProductModel> getReturnDetails() {
		return ReturnDetails;
	}

	public ArrayList<ReturnMaster> getReturnMaster() {
		return ReturnMaster;
	}

	public void setReturnDetails(ArrayList<ProductModel> returnDetails) {
		ReturnDetails = returnDetails;
	}

	public void setReturnMaster(ArrayList<ReturnMaster> returnMaster) {
		ReturnMaster = returnMaster;
	}
}
