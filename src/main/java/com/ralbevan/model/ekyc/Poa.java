package com.ralbevan.model.ekyc;

/**
 * Proof of address from the e-KYC data (care of, house, street, landmark, locality,
 * village/town/city, sub-district, district, state, country, pin code, post office).
 */
public class Poa {
    public String co;
    public String house;
    public String street;
    public String lm;
    public String loc;
    public String vtc;
    public String subdist;
    public String dist;
    public String state;
    public String country;
    public String pc;
    public String po;
}
