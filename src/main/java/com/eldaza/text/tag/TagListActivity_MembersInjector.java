package com.eldaza.text.tag;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns dataManager from the provider. A null instance throws.
 */
public final class TagListActivity_MembersInjector implements MembersInjector<TagListActivity> {
    private final Provider<DataRepository> dataManagerProvider;

    public TagListActivity_MembersInjector(Provider<DataRepository> dataManagerProvider) {
        // This check only runs when Java assertions are enabled.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<TagListActivity> create(Provider<DataRepository> dataManagerProvider) {
        return new TagListActivity_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(TagListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
    }
}
