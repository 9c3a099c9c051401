/*
 * Supplies the Context held by a ContextHolder through Dagger's Factory interface: get delegates
 * to provideContext, which reads the holder and throws if the held Context is null.
 */
package com.eldaza.text;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final ContextHolder module;

  public ContextFactory(ContextHolder module) {
    // The assert only runs when assertions are enabled, so otherwise a null module fails later, in
    // provideContext.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public static Factory<Context> create(ContextHolder module) {
    return new ContextFactory(module);
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
