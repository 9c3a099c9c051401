/*
 * Fills ListFragment's repository and Gson fields from two providers, taking a fresh value from
 * each provider every time it injects an instance.
 */
package com.eldaza.text.holder;

import com.eldaza.text.data.DataRepository;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListFragment_MembersInjector implements MembersInjector<ListFragment> {
  private final Provider<DataRepository> repositoryProvider;
  private final Provider<Gson> gsonProvider;

  public ListFragment_MembersInjector(
      Provider<DataRepository> repositoryProvider,
      Provider<Gson> gsonProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injection.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ListFragment> create(
      Provider<DataRepository> repositoryProvider,
      Provider<Gson> gsonProvider) {  
    return new ListFragment_MembersInjector(repositoryProvider, gsonProvider);
  }

  /**
   * Rejects a null fragment before either field is set, so no instance is left half injected.
   */
  @Override
  public void injectMembers(ListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.textRepository = repositoryProvider.get();
    instance.gson = gsonProvider.get();
  }
}
