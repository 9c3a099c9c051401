/*
 * Sets the dataRepository field of a TagListActivity from a stored provider. The provider is kept
 * at construction, directly or through create. Each injectMembers call asks it for a repository
 * and assigns the result.
 */
package com.eldaza.text.tag;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns dataRepository from the provider. A null instance throws.
 */
public final class TagListActivity_MembersInjector implements MembersInjector<TagListActivity> {
    private final Provider<DataRepository> dataRepositoryProvider;

    public TagListActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
        // This check only runs when Java assertions are enabled.
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    public static MembersInjector<TagListActivity> create(Provider<DataRepository> dataRepositoryProvider) {
        return new TagListActivity_MembersInjector(dataRepositoryProvider);
    }

    @Override
    public void injectMembers(TagListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider.get runs once per injection, so whether activities share one repository depends
        // on how the provider is bound.
        instance.dataRepository = dataRepositoryProvider.get();
    }
}
