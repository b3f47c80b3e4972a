/*
 * Implements AppComponent, built through Builder, with its Context taken from the supplied
 * AppModule. initialize wraps ContextFactory in DoubleCheck. The first getContext call therefore
 * asks the module, and later calls return that cached value.
 */
package cn.ixvinix.zgpx;

import android.content.Context;

public final class DaggerAppComponent implements AppComponent {
    private javax.inject.Provider<Context> contextProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.appModule));
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }


    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // Throws IllegalStateException if setAppModule was never called; setAppModule itself
            // rejects null.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder setAppModule(AppModule appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
