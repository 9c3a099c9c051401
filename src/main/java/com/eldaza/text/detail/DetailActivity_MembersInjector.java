/*
 * Fills DetailActivity's one injected field. The constructor stores a Provider of DataRepository,
 * and injectMembers copies provider.get() into textRepository, which is why that field cannot be
 * private.
 */
package com.eldaza.text.detail;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
    private final Provider<DataRepository> textRepositoryProvider;

    public DetailActivity_MembersInjector(Provider<DataRepository> textRepositoryProvider) {
        assert textRepositoryProvider != null;
        this.textRepositoryProvider = textRepositoryProvider;
    }

    @Override
    public void injectMembers(DetailActivity instance) {
        if (instance == null) {
            // A null instance fails at once with NullPointerException, not later on the field
            // write.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() runs on every call, so whether activities share one repository depends on the
        // provider.
        instance.textRepository = textRepositoryProvider.get();
    }

    public static MembersInjector<DetailActivity> create(Provider<DataRepository> textRepositoryProvider) {
        return new DetailActivity_MembersInjector(textRepositoryProvider);
    }
}
