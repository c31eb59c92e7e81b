// Stand-in for the "Bharti Pay" payment SDK's request object (kept under the app's obfuscated name c.c.e.b_2):
// the SDK is served by no package registry here, and paying needs the gateway's servers. Written from
// ViewCartActivity's calls.
package c.c.e;

/**
 * Payment request: the setters ViewCartActivity fills before launching the gateway.
 */
public class b_2 {

    private String amount;
    private String currency;
    private String city;
    private String email;
    private String mobile;
    private String pincode;
    private String merchantName;
    private String merchantDisplayName;
    private String payId;
    private String salt;
    private String txnId;
    private String productName;
    private String transactionType;
    private String appName;
    private boolean live;
    private int themeColorRes;

    /** Amount (in paise when live). */
    public void s(String amount) {
        this.amount = amount;
    }

    /** Amount as set with s(). */
    public String c() {
        return amount;
    }

    /** Currency, ISO 4217 numeric code ("356" = INR). */
    public void t(String currency) {
        this.currency = currency;
    }

    public void u(String city) {
        this.city = city;
    }

    public void v(String email) {
        this.email = email;
    }

    public void x(String mobile) {
        this.mobile = mobile;
    }

    public void y(String pincode) {
        this.pincode = pincode;
    }

    public void A(String merchantName) {
        this.merchantName = merchantName;
    }

    public void w(String merchantDisplayName) {
        this.merchantDisplayName = merchantDisplayName;
    }

    public void C(String payId) {
        this.payId = payId;
    }

    public void z(String salt) {
        this.salt = salt;
    }

    /** Merchant transaction id. */
    public void B(String txnId) {
        this.txnId = txnId;
    }

    /** Transaction id as set with B(). */
    public String l() {
        return txnId;
    }

    public void D(String productName) {
        this.productName = productName;
    }

    /** Transaction type, e.g. "SALE". */
    public void E(String transactionType) {
        this.transactionType = transactionType;
    }

    public void r(String appName) {
        this.appName = appName;
    }

    /** true = live gateway, false = test (UAT) gateway. */
    public void F(boolean live) {
        this.live = live;
    }

    /** Colour resource for the gateway screen. */
    public void q(int themeColorRes) {
        this.themeColorRes = themeColorRes;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProductName() {
        return productName;
    }
}
