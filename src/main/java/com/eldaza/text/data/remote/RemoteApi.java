package com.eldaza.text.data.remote;

import h.g_2;

/**
 * Only holds the g_2 passed in; it offers no methods of its own.
 */
public class RemoteApi {

    private final g_2 service;

    public RemoteApi(g_2 service) {
        this.service = service;
    }

}
