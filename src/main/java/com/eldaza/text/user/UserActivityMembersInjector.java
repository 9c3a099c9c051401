package com.eldaza.text.user;

import com.eldaza.text.data.DataRepository;

public final class UserActivityMembersInjector implements a.a_2<UserActivity> {
    private final javax.a.a_2<DataRepository> dataManagerProvider;

    public UserActivityMembersInjector(
            javax.a.a_2<DataRepository> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void a(UserActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.textManager = dataManagerProvider.b();
    }

    public static a.a_2<UserActivity> create(
            javax.a.a_2<DataRepository> dataManagerProvider) {
        return new UserActivityMembersInjector(dataManagerProvider);
    }
}
