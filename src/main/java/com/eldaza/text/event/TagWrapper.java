/*
 * Wraps a Tag passed to the constructor in a public mutable field.
 */
package com.eldaza.text.event;

import com.eldaza.text.data.local.Tag;

public class TagWrapper {
    public Tag tag;

    public TagWrapper(Tag tag) {
        this.tag = tag;
    }
}
