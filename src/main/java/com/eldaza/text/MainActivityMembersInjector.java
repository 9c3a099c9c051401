/*
 * Fills the dataRepository field of a MainActivity from a Provider, asking the Provider once per
 * injectMembers call; create is only a static shortcut for the constructor.
 */
package com.eldaza.text;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public MainActivityMembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    // The assert runs only with assertions enabled, so a null provider otherwise surfaces at the
    // first injectMembers call.
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity throws before the Provider is asked, so no repository is obtained for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static MembersInjector<MainActivity> create(Provider<DataRepository> dataRepositoryProvider) {
    return new MainActivityMembersInjector(dataRepositoryProvider);
  }
}
