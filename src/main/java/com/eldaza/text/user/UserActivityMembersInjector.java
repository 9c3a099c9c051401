/*
 * Dagger members injector that fills UserActivity.textManager from a DataRepository provider.
 * create builds it, and injectMembers assigns the field or throws NullPointerException for a null
 * activity.
 */
package com.eldaza.text.user;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivityMembersInjector implements MembersInjector<UserActivity> {
    private final Provider<DataRepository> dataRepositoryProvider;

    public UserActivityMembersInjector(
            Provider<DataRepository> dataRepositoryProvider) {
        // This check only runs when assertions are enabled.
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public void injectMembers(UserActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every injection; whether it returns the same repository depends
        // on the provider's scope.
        instance.textManager = dataRepositoryProvider.get();
    }

    public static MembersInjector<UserActivity> create(
            Provider<DataRepository> dataRepositoryProvider) {
        return new UserActivityMembersInjector(dataRepositoryProvider);
    }
}
