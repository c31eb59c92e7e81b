// Stand-in for the "Bharti Pay" payment SDK's result (kept under the app's obfuscated name c.c.e.d_2): the
// SDK is served by no package registry here, and paying needs the gateway's servers. Written from
// ViewCartActivity's calls.
package c.c.e;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gateway result, delivered in the "pg_result" extra.
 */
public class d_2 implements Parcelable {

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2(in);
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };

    private final String amount, email, name, phone, hash, txnId, mode, productInfo, message, addedOn, status, paymentId;

    /**
     * A result for the given request: status "captured", "failure" or "cancelled"; paymentId is
     * the gateway's id ("" when no payment was made).
     */
    public d_2(b_2 request, String status, String paymentId, String message) {
        amount = request.c();
        email = request.getEmail();
        name = "";
        phone = request.getMobile();
        hash = "";
        txnId = request.l();
        mode = "";
        productInfo = request.getProductName();
        this.message = message;
        addedOn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        this.status = status;
        this.paymentId = paymentId;
    }

    protected d_2(Parcel in) {
        amount = in.readString();
        email = in.readString();
        name = in.readString();
        phone = in.readString();
        hash = in.readString();
        txnId = in.readString();
        mode = in.readString();
        productInfo = in.readString();
        message = in.readString();
        addedOn = in.readString();
        status = in.readString();
        paymentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(hash);
        dest.writeString(txnId);
        dest.writeString(mode);
        dest.writeString(productInfo);
        dest.writeString(message);
        dest.writeString(addedOn);
        dest.writeString(status);
        dest.writeString(paymentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Amount, as in the request. */
    public String a() {
        return amount;
    }

    public String b() {
        return email;
    }

    /** Name of the payer / on the card. */
    public String c() {
        return name;
    }

    public String d() {
        return phone;
    }

    public String e() {
        return hash;
    }

    /** Merchant transaction id. */
    public String f() {
        return txnId;
    }

    /** Payment mode. */
    public String g() {
        return mode;
    }

    public String h() {
        return productInfo;
    }

    /** Gateway message. */
    public String i() {
        return message;
    }

    public String j() {
        return addedOn;
    }

    /** Status: "captured", "failure" or "cancelled". */
    public String l() {
        return status;
    }

    /** Gateway payment id. */
    public String m() {
        return paymentId;
    }
}
