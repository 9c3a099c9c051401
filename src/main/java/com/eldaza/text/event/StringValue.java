/*
 * Holds one public String, set by the constructor and open to reassignment.
 */
package com.eldaza.text.event;

public class StringValue {
    public String value;

    public StringValue(String value) {
        this.value = value;
    }
}
