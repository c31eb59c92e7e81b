/*
 * Wraps a statement response decoded by Gson: two lists of StatementItem rows, a list of
 * Statement3 totals, a check value and a month label. Each key is also accepted in a capitalised
 * spelling when reading, but it is written back only under its lowercase name.
 */
package com.ralbevan.model.account.statement;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StatementModel {
    /**
     * Each list is null rather than empty when its key is absent. The getters return these lists
     * themselves, so changes made by callers alter this object.
     */
    @SerializedName(value = "statement1", alternate = "Statement1")
    public ArrayList<StatementItem> Statement1;

    @SerializedName(value = "statement2", alternate = "Statement2")
    public ArrayList<StatementItem> Statement2;

    @SerializedName(value = "statement3", alternate = "Statement3")
    public ArrayList<Statement3> Statement3;

    /**
     * This is text, unlike the boolean in KycStatusModel. A JSON true arrives as "true", so
     * callers compare strings.
     */
    @SerializedName(value = "check", alternate = "Check")
    public String Check;

    @SerializedName(value = "statementmonth", alternate = {"StatementMonth", "Statementmonth"})
    public String StatementMonth;

    public String getCheck() {
        return Check;
    }

    public ArrayList<StatementItem> getStatement1() {
        return Statement1;
    }

    public ArrayList<StatementItem> getStatement2() {
        return Statement2;
    }

    public ArrayList<com.ralbevan.model.account.statement.Statement3> getStatement3() {
        return Statement3;
    }

    public String getStatementMonth() {
        return StatementMonth;
    }

    public void setCheck(String check) {
        Check = check;
    }

    public void setStatement1(ArrayList<StatementItem> statement1) {
        Statement1 = statement1;
    }

    public void setStatement2(ArrayList<StatementItem> statement2) {
        Statement2 = statement2;
    }

    public void setStatement3(ArrayList<com.ralbevan.model.account.statement.Statement3> statement3) {
        Statement3 = statement3;
    }

    public void setStatementMonth(String statementMonth) {
        StatementMonth = statementMonth;
    }
}
