package com.eldaza.text.user;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivityMembersInjector implements MembersInjector<UserActivity> {
    private final Provider<DataRepository> dataManagerProvider;

    public UserActivityMembersInjector(
            Provider<DataRepository> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(UserActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.textManager = dataManagerProvider.get();
    }

    public static MembersInjector<UserActivity> create(
            Provider<DataRepository> dataManagerProvider) {
        return new UserActivityMembersInjector(dataManagerProvider);
    }
}
