/*
 * Wraps a single String passed to the constructor in a public mutable field.
 */
package com.eldaza.text.event;

public class StringWrapper {
    public String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}
