/*
 * Holds four text values, Dob, Gender, Name and Phone, with plain accessors. Without annotations,
 * Gson under its default naming expects these exact mixed-case keys, and Dob stays a string, so no
 * date format is checked here.
 */
package com.ralbevan.model.ekyc;

public class Poi {
    private String Dob;
    private String Gender;
    private String Name;
    private String Phone;

    public String getDob() {
        return Dob;
    }

    public String getGender() {
        return Gender;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
