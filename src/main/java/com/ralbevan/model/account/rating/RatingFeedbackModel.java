/*
 * Represents one rated bill as read by Gson, with identifiers, an average, a remark and a nested
 * list of RatingQuesModel answers under "ques". Key matching is case-sensitive, so "Avg_Rate" and
 * "Remark" must arrive with those capitals while the other keys are lowercase.
 */
package com.ralbevan.model.account.rating;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RatingFeedbackModel {
    @SerializedName("Avg_Rate")
    public long AvgRating;

    @SerializedName("bill_date")
    public String BillDate;

    /**
     * Gson accepts a whole number here whether quoted or not, so "1024" and 1024 both give 1024. A
     * fraction such as 10.5 makes the parse throw rather than truncate.
     */
    @SerializedName("bill_no")
    public long BillNo;

    @SerializedName("distno")
    public long DirectSellerId;

    @SerializedName("puc_code")
    public long PucCode;

    @SerializedName("puc_name")
    public String PucName;

    /**
     * This is null rather than empty when "ques" is absent. The getter returns this same list, so
     * a caller that changes it changes this object.
     */
    @SerializedName("ques")
    public ArrayList<RatingQuesModel> RatingQues;

    @SerializedName("Remark")
    public String Remark;

    /**
     * Stored as text, unlike the long identifiers beside it, so a JSON number here arrives as its
     * decimal string.
     */
    @SerializedName("srno")
    public String srno;

    public long getAvgRating() {
        return AvgRating;
    }

    public String getBillDate() {
        return BillDate;
    }

    public long getBillNo() {
        return BillNo;
    }

    public long getDirectSellerId() {
        return DirectSellerId;
    }

    public long getPucCode() {
        return PucCode;
    }

    public String getPucName() {
        return PucName;
    }

    public ArrayList<RatingQuesModel> getRatingQues() {
        return RatingQues;
    }

    public String getRemark() {
        return Remark;
    }

    public String getSrno() {
        return srno;
    }

    public void setAvgRating(long avgRating) {
        AvgRating = avgRating;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public void setBillNo(long billNo) {
        BillNo = billNo;
    }

    public void setDirectSellerId(long directSellerId) {
        DirectSellerId = directSellerId;
    }

    public void setPucCode(long pucCode) {
        PucCode = pucCode;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }

    public void setRatingQues(ArrayList<RatingQuesModel> ratingQues) {
        RatingQues = ratingQues;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }
}
