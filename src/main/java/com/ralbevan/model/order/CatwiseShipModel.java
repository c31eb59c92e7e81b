/*
 * Groups settings for one category and subcategory pair, as parsed by Gson: names and ids, plus a
 * nested Default object and a nested Puc object.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class CatwiseShipModel {
    /**
     * The id fields accept a lowercase or capitalized key, while the name keys accept only their
     * one spelling. A missing id reads as 0.
     */
    @SerializedName(value = "categoryid", alternate = "CategoryId")
    public int CategoryId;
    @SerializedName("category_name")
    public String CategoryName;
    @SerializedName(value = "subcategoryid", alternate = "SubCategoryId")
    public int SubCategoryId;
    @SerializedName("subcategory_name")
    public String SubCategoryName;
    /**
     * The field and its type share the name Default. Java resolves the word by context, so in
     * getDefault it means the field and in the declaration it means the class.
     */
    @SerializedName("Default")
    public Default Default;
    @SerializedName("Puc")
    public Puc Puc;

    public int getCategoryId() {
        return CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public Default getDefault() {
        return Default;
    }

    public Puc getPuc() {
        return Puc;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public void setDefault(Default aDefault) {
        Default = aDefault;
    }

    public void setPuc(Puc puc) {
        Puc = puc;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }
}
