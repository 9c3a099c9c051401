/*
 * Adapts RepositoryModule.provideDaoSession to a Provider by fetching a Context and passing it in.
 * Each get() asks the module again, so DaggerDataComponent wraps this factory in DoubleCheck to
 * make the session only once.
 */
package com.eldaza.text.data;

import android.content.Context;

import com.eldaza.text.data.local.DaoSession;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DaoSessionFactory implements Factory<DaoSession> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public DaoSessionFactory(RepositoryModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<DaoSession> create(
      RepositoryModule module, Provider<Context> contextProvider) {  
    return new DaoSessionFactory(module, contextProvider);
  }

  @Override
  public DaoSession get() {  
    // A null session from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideDaoSession(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
