/*
 * Carries four grand totals as doubles: MRP, sale price, bv and shipping charge. It moves them
 * between Android components as a Parcelable. The private Parcel constructor and writeToParcel
 * form a pair that must keep the same field order, since a Parcel stores values by position, not
 * by name.
 */
package com.ralbevan.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class CartTotal implements Parcelable {

    public static final Parcelable.Creator<CartTotal> CREATOR = new Parcelable.Creator<CartTotal>() {
        public CartTotal createFromParcel(Parcel source) {
            return new CartTotal(source);
        }

        public CartTotal[] newArray(int size) {
            return new CartTotal[size];
        }
    };
    public double GRAND_TOTAL_MRP;
    public double GRAND_TOTAL_SALEPRICE;
    public double GRAND_TOTAL_BV;
    public double GRAND_TOTAL_SHIPPINGCHARGE;

    public CartTotal() {
    }


    /**
     * Reads the four values in the order writeToParcel writes them. Because all four are doubles,
     * a swapped order would not fail: writing MRP 100.0 then sale price 90.0 and reading them the
     * other way round silently yields a sale price of 100.0 and an MRP of 90.0.
     */
    private CartTotal(Parcel in) {
        this.GRAND_TOTAL_MRP = in.readDouble();
        this.GRAND_TOTAL_SALEPRICE = in.readDouble();
        this.GRAND_TOTAL_BV = in.readDouble();
        this.GRAND_TOTAL_SHIPPINGCHARGE = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public double getGRAND_TOTAL_BV() {
        return GRAND_TOTAL_BV;
    }

    public double getGRAND_TOTAL_MRP() {
        return GRAND_TOTAL_MRP;
    }

    public double getGRAND_TOTAL_SALEPRICE() {
        return GRAND_TOTAL_SALEPRICE;
    }

    public double getGRAND_TOTAL_SHIPPINGCHARGE() {
        return GRAND_TOTAL_SHIPPINGCHARGE;
    }

    public void setGRAND_TOTAL_BV(double GRAND_TOTAL_BV) {
        this.GRAND_TOTAL_BV = GRAND_TOTAL_BV;
    }

    public void setGRAND_TOTAL_MRP(double GRAND_TOTAL_MRP) {
        this.GRAND_TOTAL_MRP = GRAND_TOTAL_MRP;
    }

    public void setGRAND_TOTAL_SALEPRICE(double GRAND_TOTAL_SALEPRICE) {
        this.GRAND_TOTAL_SALEPRICE = GRAND_TOTAL_SALEPRICE;
    }

    public void setGRAND_TOTAL_SHIPPINGCHARGE(double GRAND_TOTAL_SHIPPINGCHARGE) {
        this.GRAND_TOTAL_SHIPPINGCHARGE = GRAND_TOTAL_SHIPPINGCHARGE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through the getters, and this order is the contract with the Parcel constructor.
        dest.writeDouble(this.getGRAND_TOTAL_MRP());
        dest.writeDouble(this.getGRAND_TOTAL_SALEPRICE());
        dest.writeDouble(this.getGRAND_TOTAL_BV());
        dest.writeDouble(this.getGRAND_TOTAL_SHIPPINGCHARGE());
    }
}
