/*
 * Maps one cart line, returned as JSON, into plain fields through Gson. The fields cover product
 * identity, quantities and limits, prices, shipping, a bv value and totals. No field is computed
 * here: every value, including the total_ ones, is stored exactly as received, and the getters and
 * setters only read or replace it. Numeric fields are primitives, so any key the payload leaves
 * out reads as 0 rather than null.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class CartDetail {
    /**
     * The four total_ fields sit on each line object next to that line's own values. Nothing here
     * adds lines together, so they hold whatever the payload put on this line.
     */
    @SerializedName("total_saleprice")
    public double TotalSaleprice;
    @SerializedName("total_mrp")
    public double TotalMrp;
    @SerializedName("total_shippingcharge")
    public double TotalShippingCharge;
    @SerializedName("total_bv")
    public double TotalBv;
    /**
     * The artcode key maps to ArticleCode.
     */
    @SerializedName("artcode")
    public String ArticleCode;
    /**
     * Balance is stored as sent, and nothing here derives it from other fields.
     */
    @SerializedName("balance")
    public double Balance;
    @SerializedName("bv")
    public double Bv;
    @SerializedName("discount")
    public double Discount;
    @SerializedName("fulldescription")
    public String FullDescription;
    /**
     * These limits are stored as sent, and Qty is not checked against them here, so a qty of 12
     * with a maxcartqty of 10 is held unchanged.
     */
    @SerializedName("maxcartqty")
    public int MaxCartQty;
    @SerializedName("mincartqty")
    public int MinCartQty;
    @SerializedName("mrp")
    public double Mrp;
    /**
     * For int fields, Gson also accepts a quoted integer such as "42", but a fractional value like
     * 4.5 makes parsing fail with JsonSyntaxException.
     */
    @SerializedName("old_item_code")
    public int OldItemCode;
    @SerializedName("pic_url")
    public String PicUrl;
    @SerializedName("productid")
    public int ProductId;
    @SerializedName("product_name")
    public String ProductName;
    @SerializedName("puc_code")
    public int PucCode;
    @SerializedName("puc_name")
    public String PucName;
    /**
     * An absent qty reads as 0, the same value as an explicit zero quantity.
     */
    @SerializedName("qty")
    public int Qty;
    /**
     * Prices are doubles, so sums of them carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, which shows if the result is formatted without rounding.
     */
    @SerializedName("saleprice")
    public double SalePrice;
    @SerializedName("shippingcharge")
    public double ShippingCharge;
    @SerializedName("shortdescription")
    public String ShortDescription;
    /**
     * Variants arrives as a single string, and any structure inside it is left to the caller.
     */
    @SerializedName("variants")
    public String Variants;

    public String getArticleCode() {
        return ArticleCode;
    }

    public double getBalance() {
        return Balance;
    }

    public double getBv() {
        return Bv;
    }

    public double getDiscount() {
        return Discount;
    }

    public String getFullDescription() {
        return FullDescription;
    }

    public int getMaxCartQty() {
        return MaxCartQty;
    }

    public int getMinCartQty() {
        return MinCartQty;
    }

    public double getMrp() {
        return Mrp;
    }

    public int getOldItemCode() {
        return OldItemCode;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public int getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getPucCode() {
        return PucCode;
    }

    public String getPucName() {
        return PucName;
    }

    public int getQty() {
        return Qty;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public double getShippingCharge() {
        return ShippingCharge;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public double getTotalBv() {
        return TotalBv;
    }

    public double getTotalMrp() {
        return TotalMrp;
    }

    public double getTotalSaleprice() {
        return TotalSaleprice;
    }

    public double getTotalShippingCharge() {
        return TotalShippingCharge;
    }

    public String getVariants() {
        return Variants;
    }

    public void setArticleCode(String articleCode) {
        ArticleCode = articleCode;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public void setBv(double bv) {
        Bv = bv;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public void setFullDescription(String fullDescription) {
        FullDescription = fullDescription;
    }

    public void setMaxCartQty(int maxCartQty) {
        MaxCartQty = maxCartQty;
    }

    public void setMinCartQty(int minCartQty) {
        MinCartQty = minCartQty;
    }

    public void setMrp(double mrp) {
        Mrp = mrp;
    }

    public void setOldItemCode(int oldItemCode) {
        OldItemCode = oldItemCode;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setPucCode(int pucCode) {
        PucCode = pucCode;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public void setShippingCharge(double shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public void setTotalBv(double totalBv) {
        TotalBv = totalBv;
    }

    public void setTotalMrp(double totalMrp) {
        TotalMrp = totalMrp;
    }

    public void setTotalSaleprice(double totalSaleprice) {
        TotalSaleprice = totalSaleprice;
    }

    public void setTotalShippingCharge(double totalShippingCharge) {
        TotalShippingCharge = totalShippingCharge;
    }

    public void setVariants(String variants) {
        Variants = variants;
    }
}
