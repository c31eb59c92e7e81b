/*
 * Pairs a display text with a separate value string; each can be read as a public field or through
 * its getter and setter.
 */
package com.ralbevan.model.common;

public class DialogListModel {
    public String Text;
    public String Value;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
