package com.eldaza.text.widget;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes PageConfigActivity.dataManager, which is package-private so this class in the same
 * package can set it.
 */
public final class PageConfigActivity_MembersInjector implements MembersInjector<PageConfigActivity> {
    private final Provider<DataRepository> dataManagerProvider;

    public PageConfigActivity_MembersInjector(
            Provider<DataRepository> dataManagerProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider fails later, at
        // injection.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<PageConfigActivity> create(
            Provider<DataRepository> dataManagerProvider) {
        return new PageConfigActivity_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(PageConfigActivity instance) {
        // Injecting into a null activity throws at once rather than leaving dataManager unset.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
    }
}
