/*
 * Wires the detail screen's presenter into DetailActivity. DetailsComponentBuilder collects a
 * ViewProvider and an AppComponent and refuses to build until both are set. inject asks the
 * provider for the view and has DetailPresenterFactory create a presenter for it. It then fills
 * that presenter's context from the app component and hands it to DetailsFieldInjector, which
 * stores it on the activity.
 */
package cn.ixvinix.zgpx.common_details_page;

import cn.ixvinix.zgpx.AppComponent;
import dagger.internal.Preconditions;

public final class DetailComponent implements DetailsComponent {
  private ViewProvider module;
  
  private AppComponent appComponent;
  
  private DetailComponent(DetailsComponentBuilder builder) {  
    initialize(builder);
  }
  
  public static DetailsComponentBuilder builder() {  
    return new DetailsComponentBuilder();
  }
  
  private void initialize(final DetailsComponentBuilder builder) {
    this.module = builder.module;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(DetailActivity activity) {
    injectMembers(activity);
  }

  /**
   * Runs the presenter's member injection. The context passes through checkNotNull, so a null
   * context throws NullPointerException with that message instead of reaching the presenter.
   */
  private DetailPresenter provideValue(DetailPresenter presenter) {
    DetailPresenterInjector.injectContext(presenter, Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
    DetailPresenterInjector.injectPresenter(presenter);
    return presenter;
  }    
  private DetailActivity injectMembers(DetailActivity instance) {
    DetailsFieldInjector.injectDependency(instance, provideValue(DetailPresenterFactory.createPresenterFor(Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method"))));
    return instance;
  }
  
  public static final class DetailsComponentBuilder {
    private ViewProvider module;
    
    private AppComponent appComponent;
    
    private DetailsComponentBuilder() {
    }
    
    /**
     * The setters already reject null. These checks catch a setter that was never called, and the
     * message names the missing type's canonical name.
     */
    public DetailsComponent build() {
      if (module == null) {
        throw new IllegalStateException(ViewProvider.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DetailComponent(this);
    }
    
    public DetailsComponentBuilder setModule(ViewProvider viewProvider) {
      this.module = Preconditions.checkNotNull(viewProvider);
      return this;
    }
    
    public DetailsComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
