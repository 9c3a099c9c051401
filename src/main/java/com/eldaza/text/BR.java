package com.eldaza.text;

/**
 * Ids of the binding variables, as the data binding compiler would generate them. The only
 * variable is the screen's activity.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
}
