package com.eldaza.text.record;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets RecordActivity.repository, asking the provider again on every injection.
 */
public final class RecordActivityMembersInjector implements MembersInjector<RecordActivity> {

  private final Provider<DataRepository> dataManagerProvider;

  public RecordActivityMembersInjector(Provider<DataRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<RecordActivity> create(
      Provider<DataRepository> dataManagerProvider) {
    return new RecordActivityMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(RecordActivity instance) {
    // A null target is rejected with an explicit message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = dataManagerProvider.get();
  }
}
