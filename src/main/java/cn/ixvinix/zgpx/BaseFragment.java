/*
 * Base for fragments that inflate their layout through inflateView, bind ButterKnife fields to it,
 * and run lazyLoad once, on the first onActivityCreated. The initialized flag lives as long as the
 * fragment instance. A view recreated for the same instance, as after returning from the back
 * stack, is therefore rebound without loading again.
 */
package cn.ixvinix.zgpx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected Context mContext;
    protected Boolean initialized = false;

    /**
     * 创建子类中需要的UI视图
     */
    protected abstract View inflateView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and mContext hold the same activity and stay null until onCreate runs.
        context = getActivity();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            lazyLoad();
            initialized = true;
        }
    }

    /**
     * 懒加载时要加载的数据写在这个方法里
     */
    public abstract void lazyLoad();
}
