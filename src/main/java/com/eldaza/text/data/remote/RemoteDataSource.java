package com.eldaza.text.data.remote;

import retrofit2.Retrofit;

/**
 * Only holds the Retrofit passed in; it offers no methods of its own.
 */
public class RemoteDataSource {

    private final Retrofit retrofit;

    public RemoteDataSource(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

}
