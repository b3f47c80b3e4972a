/*
 * Stores the presenter built by DetailComponent directly into the activity's presenter field,
 * replacing any earlier value.
 */
package cn.ixvinix.zgpx.common_details_page;

public final class DetailsFieldInjector {
  public static void injectDependency(DetailActivity instance, DetailPresenter dependency) {
    instance.presenter = dependency;
  }
}
