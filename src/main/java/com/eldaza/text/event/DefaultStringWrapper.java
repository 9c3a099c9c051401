/*
 * Mutable string holder whose no-argument constructor leaves value at its initializer rather than
 * null.
 */
package com.eldaza.text.event;

public class DefaultStringWrapper {
    public String value="";

    public DefaultStringWrapper() {
    }

    public DefaultStringWrapper(String value) {
        this.value = value;
    }
}
