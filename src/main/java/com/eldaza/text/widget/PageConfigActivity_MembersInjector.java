package com.eldaza.text.widget;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes PageConfigActivity.dataRepository, which is package-private so this class in the same
 * package can set it.
 */
public final class PageConfigActivity_MembersInjector implements MembersInjector<PageConfigActivity> {
    private final Provider<DataRepository> dataRepositoryProvider;

    public PageConfigActivity_MembersInjector(
            Provider<DataRepository> dataRepositoryProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider fails later, at
        // injection.
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static MembersInjector<PageConfigActivity> create(
            Provider<DataRepository> dataRepositoryProvider) {
        return new PageConfigActivity_MembersInjector(dataRepositoryProvider);
    }

    @Override
    public void injectMembers(PageConfigActivity instance) {
        // Injecting into a null activity throws at once rather than leaving dataRepository unset.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataRepository = dataRepositoryProvider.get();
    }
}
