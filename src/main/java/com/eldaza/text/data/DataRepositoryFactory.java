/*
 * Builds a DataRepository from three providers, reading each one once per get().
 * DaggerDataComponent wraps this factory in DoubleCheck, so in practice a single repository is
 * made per component.
 */
package com.eldaza.text.data;

import android.content.Context;

import com.eldaza.text.data.local.DataManager;
import com.eldaza.text.data.remote.RemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DataRepositoryFactory implements Factory<DataRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> localDataProvider;

  private final Provider<RemoteDataSource> remoteDataProvider;

  /**
   * The asserts only run when assertions are enabled; otherwise a null provider is stored and
   * fails at the first get().
   */
  public DataRepositoryFactory(Provider<Context> contextProvider,
      Provider<DataManager> localDataProvider,
      Provider<RemoteDataSource> remoteDataProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localDataProvider != null;
    this.localDataProvider = localDataProvider;
    assert remoteDataProvider != null;
    this.remoteDataProvider = remoteDataProvider;
  }

  public static Factory<DataRepository> create(Provider<Context> contextProvider,
      Provider<DataManager> localDataProvider,
      Provider<RemoteDataSource> remoteDataProvider) {  
    return new DataRepositoryFactory(contextProvider, localDataProvider, remoteDataProvider);
  }

  @Override
  public DataRepository get() {  
    // Each call creates a new repository from fresh provider reads; sharing depends on the caching
    // wrapper around this factory.
    return new DataRepository(
        contextProvider.get(), localDataProvider.get(), remoteDataProvider.get());
  }
}
