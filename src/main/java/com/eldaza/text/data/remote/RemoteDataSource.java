package com.eldaza.text.data.remote;

import retrofit2.Retrofit;

/**
 * Only holds the Retrofit passed in; it offers no methods of its own.
 */
public class RemoteDataSource {

    private final Retrofit service;

    public RemoteDataSource(Retrofit service) {
        this.service = service;
    }

}
