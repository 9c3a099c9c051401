/*
 * Wraps one Text, given at construction, in a public field that callers may reassign.
 */
package com.eldaza.text.event;

import com.eldaza.text.data.local.Text;

public class TextWrapper {
    public Text text;

    public TextWrapper(Text text) {
        this.text = text;
    }
}
