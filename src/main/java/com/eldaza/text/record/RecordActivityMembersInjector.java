/*
 * A Dagger members injector that sets RecordActivity.repository from the provider each time
 * injectMembers runs. create() is the factory that generated components call. A null activity
 * raises NullPointerException, and the constructor's assert only checks when Java assertions are
 * enabled.
 */
package com.eldaza.text.record;

import com.eldaza.text.data.DataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordActivityMembersInjector implements MembersInjector<RecordActivity> {

  private final Provider<DataRepository> dataRepositoryProvider;

  public RecordActivityMembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<RecordActivity> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new RecordActivityMembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(RecordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = dataRepositoryProvider.get();
  }
}
