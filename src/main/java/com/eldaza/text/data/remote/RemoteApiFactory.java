package com.eldaza.text.data.remote;

import dagger.internal.Factory;
import h.g_2;
import javax.inject.Provider;

/**
 * Every get() builds a new RemoteApi from a fresh provider.get(), so nothing is cached here.
 */
public final class RemoteApiFactory implements Factory {
    private final Provider<g_2> provider;

    public RemoteApiFactory(Provider<g_2> provider) {
        // Checked only when assertions are enabled; otherwise a null provider surfaces as a
        // NullPointerException at get().
        assert provider != null;
        this.provider = provider;
    }

    public RemoteApi createRemoteApi() {
        return new RemoteApi(provider.get());
    }

    @Override
    public Object get() {
        return createRemoteApi();
    }

    public static Factory<RemoteApi> create(Provider<g_2> provider) {
        return new RemoteApiFactory(provider);
    }
}
