/*
 * Holds a product list response read by Gson: a list of ProductModel, a list of MetaTags, a COD
 * blacklist flag, a package discount and a notification string. Alternate keys accept either
 * capitalization of each name.
 */
package com.ralbevan.model.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductListModel {

    @SerializedName(value = "Productlist", alternate = "ProductList")
    public ArrayList<ProductModel> ProductList;

    @SerializedName("metadata")
    public ArrayList<MetaTags> MetaData;

    /**
     * BlackList_COD and PackageDiscount are primitives, so if the JSON lacks their keys they stay
     * false and 0.0 rather than null. A missing value then looks the same as a real false or zero.
     */
    @SerializedName(value = "BlackList_COD", alternate = "blackList_COD")
    public boolean BlackList_COD;

    @SerializedName(value = "packageDiscount", alternate = "PackageDiscount")
    public double PackageDiscount;

    @SerializedName(value = "packageNotification", alternate = "PackageNotification")
    public String PackageNotification;

    public ArrayList<MetaTags> getMetaData() {
        return MetaData;
    }

    public double getPackageDiscount() {
        return PackageDiscount;
    }

    public String getPackageNotification() {
        return PackageNotification;
    }

    public ArrayList<ProductModel> getProductList() {
        return ProductList;
    }

    public boolean isBlackList_COD() {
        return BlackList_COD;
    }

    public void setBlackList_COD(boolean blackList_COD) {
        BlackList_COD = blackList_COD;
    }

    public void setMetaData(ArrayList<MetaTags> metaData) {
        MetaData = metaData;
    }

    public void setPackageDiscount(double packageDiscount) {
        PackageDiscount = packageDiscount;
    }

    public void setPackageNotification(String packageNotification) {
        PackageNotification = packageNotification;
    }

    public void setProductList(ArrayList<ProductModel> productList) {
        ProductList = productList;
    }
}
