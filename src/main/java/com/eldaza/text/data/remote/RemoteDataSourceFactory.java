/*
 * Dagger Factory for RemoteDataSource: get() delegates to createRemoteDataSource(), which wraps
 * whatever Retrofit the injected provider returns, and create() builds a factory for a given
 * provider.
 */
package com.eldaza.text.data.remote;

import dagger.internal.Factory;
import retrofit2.Retrofit;
import javax.inject.Provider;

/**
 * Every get() builds a new RemoteDataSource from a fresh provider.get(), so nothing is cached here.
 */
public final class RemoteDataSourceFactory implements Factory<RemoteDataSource> {
    private final Provider<Retrofit> provider;

    public RemoteDataSourceFactory(Provider<Retrofit> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public RemoteDataSource createRemoteDataSource() {
        return new RemoteDataSource(provider.get());
    }

    @Override
    public RemoteDataSource get() {
        return createRemoteDataSource();
    }

    /**
     * Returns the interface type, so callers reach only get() and not createRemoteDataSource().
     */
    public static Factory<RemoteDataSource> create(Provider<Retrofit> provider) {
        return new RemoteDataSourceFactory(provider);
    }
}
