package com.eldaza.text.holder;

import com.eldaza.text.data.DataRepository;

/**
 * Fills textRepository and gson from the providers. Those fields are package-private, so this
 * class can assign them.
 */
public final class ListFragment_MembersInjector implements a.a_2<ListFragment> {
  private final javax.a.a_2<DataRepository> repositoryProvider;
  private final javax.a.a_2<com.google.a.f_2> gsonProvider;

  public ListFragment_MembersInjector(
      javax.a.a_2<DataRepository> repositoryProvider,
      javax.a.a_2<com.google.a.f_2> gsonProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static a.a_2<ListFragment> create(
      javax.a.a_2<DataRepository> repositoryProvider,
      javax.a.a_2<com.google.a.f_2> gsonProvider) {  
    return new ListFragment_MembersInjector(repositoryProvider, gsonProvider);
  }

  @Override
  public void a(ListFragment instance) {  
    // Fails with a clear message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.textRepository = repositoryProvider.b();
    instance.gson = gsonProvider.b();
  }
}
