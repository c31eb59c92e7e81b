/*
 * Holds one row of totals from the "statement3" list in StatementModel, as seven doubles each
 * keyed by its own snake_case name. Gson fills the public fields directly, and a missing key
 * yields 0.0, which cannot be told apart from a real zero.
 */
package com.ralbevan.model.account.statement;

import com.google.gson.annotations.SerializedName;

public class Statement3 {
    @SerializedName("total")
    public double Total;
    @SerializedName("fi_com")
    public double FiCom;
    @SerializedName("tbonus")
    public double Tbonus;
    @SerializedName("tds")
    public double Tds;
    @SerializedName("royal")
    public double Royal;
    /**
     * Stored as sent. Nothing here derives it from the other fields, so any relation among them
     * rests on the incoming data.
     */
    @SerializedName("final_pay")
    public double FinalPay;
    @SerializedName("add_less_p")
    public double AddLessP;

    public double getAddLessP() {
        return AddLessP;
    }

    public double getFiCom() {
        return FiCom;
    }

    public double getFinalPay() {
        return FinalPay;
    }

    public double getRoyal() {
        return Royal;
    }

    public double getTbonus() {
        return Tbonus;
    }

    public double getTds() {
        return Tds;
    }

    public double getTotal() {
        return Total;
    }

    public void setAddLessP(double addLessP) {
        AddLessP = addLessP;
    }

    public void setFiCom(double fiCom) {
        FiCom = fiCom;
    }

    public void setFinalPay(double finalPay) {
        FinalPay = finalPay;
    }

    public void setRoyal(double royal) {
        Royal = royal;
    }

    public void setTbonus(double tbonus) {
        Tbonus = tbonus;
    }

    public void setTds(double tds) {
        Tds = tds;
    }

    public void setTotal(double total) {
        Total = total;
    }
}
