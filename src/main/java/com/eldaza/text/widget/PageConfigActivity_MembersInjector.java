package com.eldaza.text.widget;

import com.eldaza.text.data.DataRepository;

/**
 * Writes PageConfigActivity.dataManager, which is package-private so this class in the same
 * package can set it.
 */
public final class PageConfigActivity_MembersInjector implements a.a_2<PageConfigActivity> {
    private final javax.a.a_2<DataRepository> dataManagerProvider;

    public PageConfigActivity_MembersInjector(
            javax.a.a_2<DataRepository> dataManagerProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider fails later, at
        // injection.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static a.a_2<PageConfigActivity> create(
            javax.a.a_2<DataRepository> dataManagerProvider) {
        return new PageConfigActivity_MembersInjector(dataManagerProvider);
    }

    @Override
    public void a(PageConfigActivity instance) {
        // Injecting into a null activity throws at once rather than leaving dataManager unset.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.b();
    }
}
