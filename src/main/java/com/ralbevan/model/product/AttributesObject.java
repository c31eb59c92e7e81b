/*
 * Wraps a list of ProductAttribute objects for Gson. Gson fills it from the key
 * productattributelist, or from the alternate key ProductAttributelist when the response uses that
 * spelling.
 */
package com.ralbevan.model.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttributesObject {

    @SerializedName(value = "productattributelist", alternate = "ProductAttributelist")
    public ArrayList<ProductAttribute> ProductAttributeList;

    public ArrayList<ProductAttribute> getProductAttributeList() {
        return ProductAttributeList;
    }

    public void setProductAttributeList(ArrayList<ProductAttribute> productAttributeList) {
        ProductAttributeList = productAttributeList;
    }
}
