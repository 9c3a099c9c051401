/*
 * Holds a Tag in a public field, and with no constructor the tag starts null until it is assigned.
 */
package com.eldaza.text.event;

import com.eldaza.text.data.local.Tag;

public class TagRenameEvent {

    public Tag tag;
}
