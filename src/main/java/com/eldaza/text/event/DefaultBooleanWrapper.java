/*
 * Mutable boolean holder whose no-argument constructor keeps value true through its field
 * initializer.
 */
package com.eldaza.text.event;

public class DefaultBooleanWrapper {
    public boolean value=true;

    public DefaultBooleanWrapper() {
    }

    public DefaultBooleanWrapper(boolean value) {
        this.value = value;
    }
}
