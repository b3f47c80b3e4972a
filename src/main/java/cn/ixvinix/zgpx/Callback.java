package cn.ixvinix.zgpx;

/**
 * View side of a contract: the presenter hands itself to the view through setPresenter.
 */
public interface Callback<T> {
    void setPresenter(T t);
}
