/*
 * Supplies DaggerAppComponent with AppModule's Context. Preconditions.checkNotNull throws a
 * NullPointerException with the given message when the module holds null.
 */
package cn.ixvinix.zgpx;

import android.content.Context;

/**
 * Provides AppModule's context; get() and getContext() return the same value.
 */
public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return getContext();
  }

  public Context getContext() {
    return dagger.internal.Preconditions.checkNotNull(
        module.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call makes a new factory without caching; DaggerAppComponent wraps it in DoubleCheck.
   */
  public static dagger.internal.Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
