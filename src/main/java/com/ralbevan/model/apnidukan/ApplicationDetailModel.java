/*
 * Holds one record of text fields for an application, read and written only through plain getters
 * and setters, with no constructor beyond Java's implicit no-argument one. Every field is a
 * String, so numbers, dates, coordinates and flags are kept exactly as given and nothing is
 * parsed, trimmed or checked here. Fields start as null and stay null until a setter or a
 * reflective mapper fills them, so callers must handle null for any field a source leaves out. No
 * method reads one field to set another, so related fields agree only if whoever fills the object
 * makes them agree.
 */
package com.ralbevan.model.apnidukan;

/**
 * Unlike CodeModel and DirectSellerInfoModel in this package, no field carries a SerializedName
 * annotation. A name-based mapper such as Gson would therefore bind each snake_case field to a key
 * of exactly the same spelling, so renaming a field changes which key it reads and writes.
 */
public class ApplicationDetailModel {
    /**
     * The four address fields are separate values with no joining or ordering logic here.
     * address_puc2 and address_puc3 are not filled from address_puc, so a caller that shows a full
     * address must combine them itself and skip any that are null.
     */
    private String address_cor;
    private String address_puc;
    private String address_puc2;
    private String address_puc3;
    /**
     * amount is text, so any sum or comparison must parse it first. A value such as "1,500" makes
     * Double.parseDouble throw NumberFormatException at that later point, not here where it is
     * stored.
     */
    private String amount;
    /**
     * app_dob and the other date fields, such as appl_varify_dt, createdon, dd_date, modifiedon
     * and open_date, are stored as text in whatever format they arrive. Sorting them as strings
     * matches date order only when every value uses the same zero-padded, year-first layout.
     */
    private String app_dob;
    private String app_gender;
    /**
     * app_mobile_varify, email_varify, roy_mobile_varify and tech_mobile_varify are text rather
     * than Boolean, so a check must compare against the exact string a source sends. Null means
     * the value was never set, which is not the same as any false-like text.
     */
    private String app_mobile_varify;
    private String app_occu;
    private String app_qual;
    /**
     * appl_acct_no, appl_bank_code and appl_branch_code are independent of bank_code and
     * branch_code further down. Nothing here copies or compares them, so the two sets can hold
     * different values.
     */
    private String appl_acct_no;
    private String appl_bank_code;
    private String appl_branch_code;
    private String appl_name;
    private String appl_no;
    private String appl_type;
    private String appl_varify_dt;
    /**
     * area_popu, const_area and total_area are text, so any size or count in them must be parsed
     * before arithmetic, and a null value fails at that parse.
     */
    private String area_popu;
    /**
     * bank_code and bank_name, like branch_code and branch_name, are set separately. Changing a
     * code does not update its name, so a caller that changes one should set the other in the same
     * step.
     */
    private String bank_code;
    private String bank_name;
    private String branch_code;
    private String branch_name;
    private String city;
    private String comp_know;
    private String const_area;
    /**
     * createdby, createdon and modifiedon are plain settable fields. Nothing here stamps them, so
     * they hold only what the filling code or source supplies.
     */
    private String createdby;
    private String createdon;
    private String dd_date;
    private String dd_no;
    /**
     * dist_code and dist_name sit beside district and district_name, and state_code, state_name
     * and state follow the same pattern. Each is its own field with no link to the others, so pick
     * one field per purpose rather than expect them to agree.
     */
    private String dist_code;
    private String dist_name;
    private String distri_no;
    private String district;
    private String district_name;
    private String email_varify;
    private String emailid;
    private String father_name;
    private String firstorder;
    private String flex_size;
    private String gst_state_no;
    /**
     * latitute_app and longiute_app are text, so a map or distance step must parse each with
     * Double.parseDouble. That throws NullPointerException on null and NumberFormatException on
     * blank text, so check them first.
     */
    private String latitute_app;
    private String longiute_app;
    /**
     * min_sale_tgt, like amount, is text. Comparing two such values as strings puts "900" after
     * "1000", because compareTo looks character by character and '9' is greater than '1'.
     */
    private String min_sale_tgt;
    private String mobile;
    private String modifiedon;
    private String old_code;
    private String open_date;
    private String oper_deta;
    /**
     * panno is kept exactly as given, including letter case. equals treats upper and lower case as
     * different, so normalise both values or use equalsIgnoreCase when sources may differ in case.
     */
    private String panno;
    private String parent_depo;
    private String parent_depo_name;
    private String payable_at;
    private String phone;
    /**
     * photo and sign_image are plain Strings with no decoding here. Whatever form the source sends
     * is stored and returned unchanged, and the full text stays in memory for as long as this
     * object is reachable.
     */
    private String photo;
    /**
     * Keeping pincode as text keeps any leading zero that a numeric type would drop. For example,
     * "012345" parsed as an int becomes 12345.
     */
    private String pincode;
    private String post;
    private String premises_tp;
    private String prod_use_since;
    /**
     * puc_code is a String here, while CodeModel holds the same key as a long, so matching the two
     * needs a conversion. A code such as "0123" becomes 123 as a long and comes back as "123"
     * through String.valueOf, so the two no longer compare equal.
     */
    private String puc_code;
    private String puc_name;
    private String remarks;
    private String roy_mobile_varify;
    private String roy_varify_dt;
    private String royalty_code;
    private String royalty_nm;
    /**
     * The sales_g_ fields hold a second name, date of birth, address and related text alongside
     * the app_ and appl_ fields. This class requires none of them, so any field in either set can
     * be null.
     */
    private String sales_g_address;
    private String sales_g_cknow;
    private String sales_g_dob;
    private String sales_g_fname;
    private String sales_g_name;
    private String sales_g_quali;
    private String sales_g_relation;
    private String sign_image;
    private String state;
    private String state_code;
    private String state_name;
    /**
     * status is free text, and this class defines no allowed values. Code that branches on it must
     * match the exact strings it receives and must also handle null.
     */
    private String status;
    /**
     * The tech_ fields with technical_nm, like the roy_ fields with royalty_code and royalty_nm,
     * are grouped only by name. Each setter changes just its own field and leaves the rest of its
     * group as it was.
     */
    private String tech_code;
    private String tech_mobile_varify;
    private String tech_varify_dt;
    private String technical_nm;
    private String tehsil;
    private String total_area;
    private String type_nm;

    /**
     * Each getter returns the stored reference as is, with no default substituted. Because String
     * is immutable, handing the reference out cannot let a caller change this object, but a field
     * that was never set comes back as null.
     */
    public String getAddress_cor() {
        return address_cor;
    }

    public String getAddress_puc() {
        return address_puc;
    }

    public String getAddress_puc2() {
        return address_puc2;
    }

    public String getAddress_puc3() {
        return address_puc3;
    }

    public String getAmount() {
        return amount;
    }

    public String getApp_dob() {
        return app_dob;
    }

    public String getApp_gender() {
        return app_gender;
    }

    public String getApp_mobile_varify() {
        return app_mobile_varify;
    }

    public String getApp_occu() {
        return app_occu;
    }

    public String getApp_qual() {
        return app_qual;
    }

    public String getAppl_acct_no() {
        return appl_acct_no;
    }

    public String getAppl_bank_code() {
        return appl_bank_code;
    }

    public String getAppl_branch_code() {
        return appl_branch_code;
    }

    public String getAppl_name() {
        return appl_name;
    }

    public String getAppl_no() {
        return appl_no;
    }

    public String getAppl_type() {
        return appl_type;
    }

    public String getAppl_varify_dt() {
        return appl_varify_dt;
    }

    public String getArea_popu() {
        return area_popu;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBranch_code() {
        return branch_code;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getCity() {
        return city;
    }

    public String getComp_know() {
        return comp_know;
    }

    public String getConst_area() {
        return const_area;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getCreatedon() {
        return createdon;
    }

    public String getDd_date() {
        return dd_date;
    }

    public String getDd_no() {
        return dd_no;
    }

    public String getDist_code() {
        return dist_code;
    }

    public String getDist_name() {
        return dist_name;
    }

    public String getDistri_no() {
        return distri_no;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getEmail_varify() {
        return email_varify;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getFirstorder() {
        return firstorder;
    }

    public String getFlex_size() {
        return flex_size;
    }

    public String getGst_state_no() {
        return gst_state_no;
    }

    public String getLatitute_app() {
        return latitute_app;
    }

    public String getLongiute_app() {
        return longiute_app;
    }

    public String getMin_sale_tgt() {
        return min_sale_tgt;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifiedon() {
        return modifiedon;
    }

    public String getOld_code() {
        return old_code;
    }

    public String getOpen_date() {
        return open_date;
    }

    public String getOper_deta() {
        return oper_deta;
    }

    public String getPanno() {
        return panno;
    }

    public String getParent_depo() {
        return parent_depo;
    }

    public String getParent_depo_name() {
        return parent_depo_name;
    }

    public String getPayable_at() {
        return payable_at;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPost() {
        return post;
    }

    public String getPremises_tp() {
        return premises_tp;
    }

    public String getProd_use_since() {
        return prod_use_since;
    }

    public String getPuc_code() {
        return puc_code;
    }

    public String getPuc_name() {
        return puc_name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRoy_mobile_varify() {
        return roy_mobile_varify;
    }

    public String getRoy_varify_dt() {
        return roy_varify_dt;
    }

    public String getRoyalty_code() {
        return royalty_code;
    }

    public String getRoyalty_nm() {
        return royalty_nm;
    }

    public String getSales_g_address() {
        return sales_g_address;
    }

    public String getSales_g_cknow() {
        return sales_g_cknow;
    }

    public String getSales_g_dob() {
        return sales_g_dob;
    }

    public String getSales_g_fname() {
        return sales_g_fname;
    }

    public String getSales_g_name() {
        return sales_g_name;
    }

    public String getSales_g_quali() {
        return sales_g_quali;
    }

    public String getSales_g_relation() {
        return sales_g_relation;
    }

    public String getSign_image() {
        return sign_image;
    }

    public String getState() {
        return state;
    }

    public String getState_code() {
        return state_code;
    }

    public String getState_name() {
        return state_name;
    }

    public String getStatus() {
        return status;
    }

    public String getTech_code() {
        return tech_code;
    }

    public String getTech_mobile_varify() {
        return tech_mobile_varify;
    }

    public String getTech_varify_dt() {
        return tech_varify_dt;
    }

    public String getTechnical_nm() {
        return technical_nm;
    }

    public String getTehsil() {
        return tehsil;
    }

    public String getTotal_area() {
        return total_area;
    }

    public String getType_nm() {
        return type_nm;
    }

    /**
     * The setters assign without any check, so null, empty or badly formed text is accepted and
     * overwrites the previous value. Calling a setter twice keeps only the last value.
     */
    public void setAddress_cor(String address_cor) {
        this.address_cor = address_cor;
    }

    public void setAddress_puc(String address_puc) {
        this.address_puc = address_puc;
    }

    public void setAddress_puc2(String address_puc2) {
        this.address_puc2 = address_puc2;
    }

    public void setAddress_puc3(String address_puc3) {
        this.address_puc3 = address_puc3;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_dob(String app_dob) {
        this.app_dob = app_dob;
    }

    public void setApp_gender(String app_gender) {
        this.app_gender = app_gender;
    }

    public void setApp_mobile_varify(String app_mobile_varify) {
        this.app_mobile_varify = app_mobile_varify;
    }

    public void setApp_occu(String app_occu) {
        this.app_occu = app_occu;
    }

    public void setApp_qual(String app_qual) {
        this.app_qual = app_qual;
    }

    public void setAppl_acct_no(String appl_acct_no) {
        this.appl_acct_no = appl_acct_no;
    }

    public void setAppl_bank_code(String appl_bank_code) {
        this.appl_bank_code = appl_bank_code;
    }

    public void setAppl_branch_code(String appl_branch_code) {
        this.appl_branch_code = appl_branch_code;
    }

    public void setAppl_name(String appl_name) {
        this.appl_name = appl_name;
    }

    public void setAppl_no(String appl_no) {
        this.appl_no = appl_no;
    }

    public void setAppl_type(String appl_type) {
        this.appl_type = appl_type;
    }

    public void setAppl_varify_dt(String appl_varify_dt) {
        this.appl_varify_dt = appl_varify_dt;
    }

    public void setArea_popu(String area_popu) {
        this.area_popu = area_popu;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBranch_code(String branch_code) {
        this.branch_code = branch_code;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComp_know(String comp_know) {
        this.comp_know = comp_know;
    }

    public void setConst_area(String const_area) {
        this.const_area = const_area;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public void setDd_date(String dd_date) {
        this.dd_date = dd_date;
    }

    public void setDd_no(String dd_no) {
        this.dd_no = dd_no;
    }

    public void setDist_code(String dist_code) {
        this.dist_code = dist_code;
    }

    public void setDist_name(String dist_name) {
        this.dist_name = dist_name;
    }

    public void setDistri_no(String distri_no) {
        this.distri_no = distri_no;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setEmail_varify(String email_varify) {
        this.email_varify = email_varify;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setFirstorder(String firstorder) {
        this.firstorder = firstorder;
    }

    public void setFlex_size(String flex_size) {
        this.flex_size = flex_size;
    }

    public void setGst_state_no(String gst_state_no) {
        this.gst_state_no = gst_state_no;
    }

    public void setLatitute_app(String latitute_app) {
        this.latitute_app = latitute_app;
    }

    public void setLongiute_app(String longiute_app) {
        this.longiute_app = longiute_app;
    }

    public void setMin_sale_tgt(String min_sale_tgt) {
        this.min_sale_tgt = min_sale_tgt;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifiedon(String modifiedon) {
        this.modifiedon = modifiedon;
    }

    public void setOld_code(String old_code) {
        this.old_code = old_code;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public void setOper_deta(String oper_deta) {
        this.oper_deta = oper_deta;
    }

    public void setPanno(String panno) {
        this.panno = panno;
    }

    public void setParent_depo(String parent_depo) {
        this.parent_depo = parent_depo;
    }

    public void setParent_depo_name(String parent_depo_name) {
        this.parent_depo_name = parent_depo_name;
    }

    public void setPayable_at(String payable_at) {
        this.payable_at = payable_at;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPremises_tp(String premises_tp) {
        this.premises_tp = premises_tp;
    }

    public void setProd_use_since(String prod_use_since) {
        this.prod_use_since = prod_use_since;
    }

    public void setPuc_code(String puc_code) {
        this.puc_code = puc_code;
    }

    public void setPuc_name(String puc_name) {
        this.puc_name = puc_name;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRoy_mobile_varify(String roy_mobile_varify) {
        this.roy_mobile_varify = roy_mobile_varify;
    }

    public void setRoy_varify_dt(String roy_varify_dt) {
        this.roy_varify_dt = roy_varify_dt;
    }

    public void setRoyalty_code(String royalty_code) {
        this.royalty_code = royalty_code;
    }

    public void setRoyalty_nm(String royalty_nm) {
        this.royalty_nm = royalty_nm;
    }

    public void setSales_g_address(String sales_g_address) {
        this.sales_g_address = sales_g_address;
    }

    public void setSales_g_cknow(String sales_g_cknow) {
        this.sales_g_cknow = sales_g_cknow;
    }

    public void setSales_g_dob(String sales_g_dob) {
        this.sales_g_dob = sales_g_dob;
    }

    public void setSales_g_fname(String sales_g_fname) {
        this.sales_g_fname = sales_g_fname;
    }

    public void setSales_g_name(String sales_g_name) {
        this.sales_g_name = sales_g_name;
    }

    public void setSales_g_quali(String sales_g_quali) {
        this.sales_g_quali = sales_g_quali;
    }

    public void setSales_g_relation(String sales_g_relation) {
        this.sales_g_relation = sales_g_relation;
    }

    public void setSign_image(String sign_image) {
        this.sign_image = sign_image;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTech_code(String tech_code) {
        this.tech_code = tech_code;
    }

    public void setTech_mobile_varify(String tech_mobile_varify) {
        this.tech_mobile_varify = tech_mobile_varify;
    }

    public void setTech_varify_dt(String tech_varify_dt) {
        this.tech_varify_dt = tech_varify_dt;
    }

    public void setTechnical_nm(String technical_nm) {
        this.technical_nm = technical_nm;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    public void setTotal_area(String total_area) {
        this.total_area = total_area;
    }

    /**
     * Any field can be replaced at any time because the object has no frozen state and no
     * synchronisation. An instance that one thread changes while another reads it needs locking
     * outside this class.
     */
    public void setType_nm(String type_nm) {
        this.type_nm = type_nm;
    }
}
