/*
 * Describes a product that has its own minimum order quantities. Gson parses it into names, codes
 * and a nested MinOrder object.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class LimitedProductModel {
    /**
     * Each key in this class is accepted in lowercase or capitalized form, for example itemname or
     * ItemName.
     */
    @SerializedName(value = "itemname", alternate = "ItemName")
    public String ItemName;
    /**
     * The field and its type share the name MinOrder. The field is null when neither key appears,
     * and getMinOrder().getDefault() then throws NullPointerException.
     */
    @SerializedName(value = "minorder", alternate = "MinOrder")
    public MinOrder MinOrder;
    /**
     * A missing int key reads as 0.
     */
    @SerializedName(value = "olditemcode", alternate = "OldItemCode")
    public int OldItemCode;
    @SerializedName(value = "productid", alternate = "ProductId")
    public int ProductId;
    @SerializedName(value = "productname", alternate = "ProductName")
    public String ProductName;

    public String getItemName() {
        return ItemName;
    }

    public MinOrder getMinOrder() {
        return MinOrder;
    }

    public int getOldItemCode() {
        return OldItemCode;
    }

    public int getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setMinOrder(MinOrder minOrder) {
        MinOrder = minOrder;
    }

    public void setOldItemCode(int oldItemCode) {
        OldItemCode = oldItemCode;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }
}
