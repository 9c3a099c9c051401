/*
 * A Dagger members injector for SettingActivity. injectMembers runs when SettingActivity calls its
 * component's inject(this) in onCreate, before SettingsFragment is added, so the fragment's logout
 * path finds the repository set. create() is the factory the generated component uses.
 */
package com.eldaza.text.setting;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingActivity.dataRepository, asking the provider again on every injection.
 */
public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {

  private final Provider<DataRepository> dataRepositoryProvider;

  public SettingActivityMembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    // The assert only checks when Java assertions are enabled, so a null provider otherwise fails
    // only at injection time.
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new SettingActivityMembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
