package cn.ixvinix.zgpx.common_details_page;

import android.content.Context;

/**
 * Wires a DetailPresenter after construction. Call injectContext before injectPresenter.
 */
public final class DetailPresenterInjector {

    /**
     * @param instance 目标类实例
     * @param context  目标成员变量值
     */
    public static void injectContext(DetailPresenter instance, Context context) {
        instance.context = context;
    }

    /**
     * @param instance 目标类实例
     */
    public static void injectPresenter(DetailPresenter instance) {
        instance.attachView();
    }


}
