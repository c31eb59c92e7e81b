/*
 * Holds the parameters of a product list request, which Gson serializes to the keys catid,
 * subcatid, productid, view_log, variantid, oldvariantid and state_code. The class only stores
 * values and does no checking.
 */
package com.ralbevan.model.product;

import com.google.gson.annotations.SerializedName;

public class ProductListParams {

    /**
     * The int fields default to 0 and, being primitives, are always written, so an unset
     * CategoryId is sent as 0 rather than left out.
     */
    @SerializedName(value = "catid")
    public int CategoryId;

    @SerializedName(value = "subcatid")
    public int SubCategoryId;

    @SerializedName(value = "productid")
    public int ProductId;

    @SerializedName(value = "view_log")
    public String ViewLog;

    /**
     * VariantId and OldVariantId are Strings, so with Gson's default settings they are left out of
     * the JSON while they are null.
     */
    @SerializedName(value = "variantid")
    public String VariantId;

    @SerializedName(value = "oldvariantid")
    public String OldVariantId;

    @SerializedName(value = "state_code")
    public int StateCode;

    public int getCategoryId() {
        return CategoryId;
    }

    public String getOldVariantId() {
        return OldVariantId;
    }

    public int getProductId() {
        return ProductId;
    }

    public int getStateCode() {
        return StateCode;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public String getVariantId() {
        return VariantId;
    }

    public String getViewLog() {
        return ViewLog;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public void setOldVariantId(String oldVariantId) {
        OldVariantId = oldVariantId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public void setVariantId(String variantId) {
        VariantId = variantId;
    }

    public void setViewLog(String viewLog) {
        ViewLog = viewLog;
    }
}
