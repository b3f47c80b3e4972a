/*
 * Builds DetailPresenter instances for dependency injection: get delegates to createPresenter,
 * which constructs the presenter with the provided view, sets its context, then calls attachView
 * through DetailPresenterInjector. Each call makes a new presenter.
 */
package cn.ixvinix.zgpx.common_details_page;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * presenter 构造器
 */
public final class DetailPresenterFactory implements Factory<DetailPresenter> {
    /**
     * get() calls both providers, which the constructor sets.
     */
    private Provider<DetailContract.DetailView> viewProvider;
    private Provider<Context> contextProvider;

    public DetailPresenterFactory(Provider<DetailContract.DetailView> viewProvider, Provider<Context> contextProvider) {
        this.viewProvider = viewProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public DetailPresenter get() {
        return createPresenter();
    }

    /**
     * The context is set before the view receives the presenter, so any request the view starts
     * from setPresenter already has it.
     */
    public DetailPresenter createPresenter() {
        DetailPresenter detailPresenter = new DetailPresenter(viewProvider.get());
        DetailPresenterInjector.injectContext(detailPresenter, contextProvider.get());
        DetailPresenterInjector.injectPresenter(detailPresenter);
        return detailPresenter;
    }

    /**
     * Only constructs; the returned presenter has a null context and has not been passed to the
     * view's setPresenter.
     */
    public static DetailPresenter createPresenterFor(DetailContract.DetailView viewProvider) {
        return new DetailPresenter(viewProvider);
    }
}
