package cn.ixvinix.zgpx;

import android.content.Context;

/**
 * Provides AppModule's context; b() and getContext() return the same value.
 */
public final class ContextFactory implements b.a.b_2<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context b() {
    return getContext();
  }

  public Context getContext() {
    return b.a.c_2.a(
        module.getContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
