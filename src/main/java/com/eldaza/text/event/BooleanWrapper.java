/*
 * Mutable boolean holder whose no-argument constructor leaves value false by Java default.
 */
package com.eldaza.text.event;

public class BooleanWrapper {
    public boolean value;

    public BooleanWrapper() {
    }

    public BooleanWrapper(boolean value) {
        this.value = value;
    }
}
