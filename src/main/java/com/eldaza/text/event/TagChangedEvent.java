/*
 * Holds nothing; the class by itself is all that gets passed.
 */
package com.eldaza.text.event;

public class TagChangedEvent {
}
