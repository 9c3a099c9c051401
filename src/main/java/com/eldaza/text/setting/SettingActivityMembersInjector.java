package com.eldaza.text.setting;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingActivity.dataManager, asking the provider again on every injection.
 */
public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {

  private final Provider<DataRepository> dataManagerProvider;

  public SettingActivityMembersInjector(Provider<DataRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<DataRepository> dataManagerProvider) {
    return new SettingActivityMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null target is rejected with an explicit message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }
}
