/*
 * Models a return header that Gson reads from or writes to JSON. It is keyed by return_no and tied
 * to an order number through against_order_no, and the accessors only read and write the public
 * fields.
 */
package com.ralbevan.model.order;

import com.google.gson.annotations.SerializedName;

public class ReturnMaster {
    @SerializedName("return_no")
    public int ReturnNo;

    @SerializedName("distno")
    public long DirectSellerId;

    /**
     * A long, so ids beyond the int range, such as 3000000000, still fit.
     */
    @SerializedName("cust_id")
    public long CustomerId;

    @SerializedName("return_date")
    public String ReturnDate;

    /**
     * Shares the key against_order_no with OrderSubmitModel.AgainstOrderNo, so the same JSON value
     * fits either model; an absent key reads as 0.
     */
    @SerializedName("against_order_no")
    public int AgainstOrderNo;

    @SerializedName("discount")
    public double Discount;

    @SerializedName("total_bv")
    public double TotalBv;

    /**
     * Named NetAmt here, while the other order models call the same net_amt key NetAmount, so code
     * moving between them must use getNetAmt.
     */
    @SerializedName("net_amt")
    public double NetAmt;

    /**
     * modifiedby and modifiedon are kept as raw strings, and the date text is not parsed.
     */
    @SerializedName("modifiedby")
    public String ModifiedBy;

    @SerializedName("modifiedon")
    public String ModifiedOn;

    public int getAgainstOrderNo() {
        return AgainstOrderNo;
    }

    public long getCustomerId() {
        return CustomerId;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public double getDiscount() {
        return Discount;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public double getNetAmt() {
        return NetAmt;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public int getReturnNo() {
        return ReturnNo;
    }

    public double getTotalBv() {
        return TotalBv;
    }

    public void setAgainstOrderNo(int againstOrderNo) {
        AgainstOrderNo = againstOrderNo;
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

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public void setNetAmt(double netAmt) {
        NetAmt = netAmt;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public void setReturnNo(int returnNo) {
        ReturnNo = returnNo;
    }

    public void setTotalBv(double totalBv) {
        TotalBv = totalBv;
    }
}
