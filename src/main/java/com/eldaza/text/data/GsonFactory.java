/*
 * Exposes RepositoryModule.provideGson as a Provider; each get() builds a new Gson, which
 * DaggerDataComponent caches.
 */
package com.eldaza.text.data;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final RepositoryModule module;

  public GsonFactory(RepositoryModule module) {  
    assert module != null;
    this.module = module;
  }

  public static Factory<Gson> create(RepositoryModule module) {  
    return new GsonFactory(module);
  }

  @Override
  public Gson get() {  
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
