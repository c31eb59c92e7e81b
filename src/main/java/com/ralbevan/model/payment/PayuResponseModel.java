/*
 * Holds a payment gateway response as a flat set of public String fields, one per response key,
 * with plain getters and setters and no logic. There are no SerializedName annotations, so any
 * reflection-based mapping relies on the Java field names themselves. Those names must therefore
 * keep their exact spellings, mixed case included, such as bank_ref_no, Error_Message and PG_TYPE.
 * Every value, including numbers such as amount, discount and transaction_fee, is stored as text,
 * so callers parse it when they need arithmetic.
 */
package com.ralbevan.model.payment;

public class PayuResponseModel {

    /**
     * addedon is stored as text in whatever format the response uses; nothing here parses it into
     * a date.
     */
    public String addedon;
    /**
     * amount, discount and transaction_fee are strings. For example, an amount of "499.00" stays
     * that exact text and must be parsed before it is compared numerically with another amount.
     */
    public String amount;
    public String bank_ref_no;
    public String cardCategory;
    public String card_no;
    public String discount;
    public String email;
    /**
     * Error_Message starts with a capital E and error_code does not. Renaming either to a common
     * style would stop a name-based mapper from filling it.
     */
    public String Error_Message;
    public String error_code;
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    /**
     * field1 to field4 and field9 are present but field5 to field8 are not, so a name-based mapper
     * has nowhere to put such keys if a response carries them.
     */
    public String field9;
    public String firstname;
    public String furl;
    /**
     * hash, key, txnid, amount, productinfo, firstname, email, phone, surl, furl and udf1 to udf5
     * use the same key names that PaymentHashModel serializes, so the two classes line up field by
     * field.
     */
    public String hash;
    public String ibibo_code;
    public String id;
    public String is_seamless;
    public String key;
    public String mode;
    public String name_on_card;
    public String PG_TYPE;
    public String payment_source;
    public String phone;
    public String productinfo;
    /**
     * status and unmappedstatus are separate raw strings. This class interprets neither, so any
     * success or failure check belongs to the caller.
     */
    public String status;
    public String surl;
    public String transaction_fee;
    public String txnid;
    public String udf1;
    public String udf2;
    public String udf3;
    public String udf4;
    public String udf5;
    public String unmappedstatus;

    /**
     * Getters return the public fields unchanged, including null for any key the response did not
     * carry.
     */
    public String getAddedon() {
        return addedon;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank_ref_no() {
        return bank_ref_no;
    }

    public String getCardCategory() {
        return cardCategory;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getDiscount() {
        return discount;
    }

    public String getEmail() {
        return email;
    }

    public String getError_Message() {
        return Error_Message;
    }

    public String getError_code() {
        return error_code;
    }

    public String getField1() {
        return field1;
    }

    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getField4() {
        return field4;
    }

    public String getField9() {
        return field9;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFurl() {
        return furl;
    }

    public String getHash() {
        return hash;
    }

    public String getIbibo_code() {
        return ibibo_code;
    }

    public String getId() {
        return id;
    }

    public String getIs_seamless() {
        return is_seamless;
    }

    public String getKey() {
        return key;
    }

    public String getMode() {
        return mode;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public String getPG_TYPE() {
        return PG_TYPE;
    }

    public String getPayment_source() {
        return payment_source;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public String getStatus() {
        return status;
    }

    public String getSurl() {
        return surl;
    }

    public String getTransaction_fee() {
        return transaction_fee;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getUnmappedstatus() {
        return unmappedstatus;
    }

    /**
     * Setters assign directly with no checks, so a null or empty string replaces the previous
     * value as is.
     */
    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBank_ref_no(String bank_ref_no) {
        this.bank_ref_no = bank_ref_no;
    }

    public void setCardCategory(String cardCategory) {
        this.cardCategory = cardCategory;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The parameter is error_Message and the field is Error_Message. The different case keeps the
     * two names distinct, so a plain assignment without this. still targets the field.
     */
    public void setError_Message(String error_Message) {
        Error_Message = error_Message;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public void setField9(String field9) {
        this.field9 = field9;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setIbibo_code(String ibibo_code) {
        this.ibibo_code = ibibo_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_seamless(String is_seamless) {
        this.is_seamless = is_seamless;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName_on_card(String name_on_card) {
        this.name_on_card = name_on_card;
    }

    public void setPG_TYPE(String PG_TYPE) {
        this.PG_TYPE = PG_TYPE;
    }

    public void setPayment_source(String payment_source) {
        this.payment_source = payment_source;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurl(String surl) {
        this.surl = surl;
    }

    public void setTransaction_fee(String transaction_fee) {
        this.transaction_fee = transaction_fee;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setUdf5(String udf5) {
        this.udf5 = udf5;
    }

    public void setUnmappedstatus(String unmappedstatus) {
        this.unmappedstatus = unmappedstatus;
    }
}
