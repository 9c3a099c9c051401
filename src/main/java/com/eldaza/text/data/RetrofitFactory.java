/*
 * Exposes provideRetrofit as a Provider; each get() builds a new client with its own OkHttpClient,
 * so the component caches it.
 */
package com.eldaza.text.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final RepositoryModule module;

  public RetrofitFactory(RepositoryModule module) {  
    assert module != null;
    this.module = module;
  }

  public static Factory<Retrofit> create(RepositoryModule module) {  
    return new RetrofitFactory(module);
  }

  @Override
  public Retrofit get() {  
    // A null Retrofit becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
