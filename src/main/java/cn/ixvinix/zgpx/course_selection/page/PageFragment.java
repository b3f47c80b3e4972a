/*
 * Shows one category's courses for a project code and stage as an endlessly loading list, fetching
 * ten courses per page through a PagePresenter. onCreate reads the arguments and creates the
 * presenter, which registers itself through setPresenter. onCreateView then binds the views,
 * requests page one, and sets up the adapter, the load-more listener and the scroll listener. Each
 * load-more advances currentPage before it requests; non-empty pages are appended, while an empty
 * page, or a failed page past the first, steps the counter back. When scrolling stops, the first
 * fully visible position is posted on RxBus.
 */
package cn.ixvinix.zgpx.course_selection.page;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean.CBean.SelectedCourseListBean;
import cn.ixvinix.zgpx.event.StageIdHolder;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LoadingPopupUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.facebook.common.internal.Preconditions;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnInteractionListener}
 * interface.
 */
public class PageFragment extends Fragment implements PageContract.View2{

    /**
     * Category and paging values are sent to the server as strings; category stays 1 when the
     * fragment has no arguments.
     */
    private int category = 1;
    private String ptCode;
    private String stageId;
    private OnInteractionListener listener;
    private SimpleAdapter adapter;
    /**
     * 1-based page counter: it is advanced before each load-more request and rolled back when that
     * page comes back empty or fails.
     */
    private int currentPage = 1;
    private CourseCategoryListBean categoryList;
    private LinearLayoutManager layoutManager;
    /**
     * Last visible position reported by the load-more callback; used to scroll back once no
     * further pages exist.
     */
    public int lastPosition;
    @Bind(R.id.ultimate_recycler_view)
    UltimateRecyclerView ultimateRecyclerView;
    private Activity activity;

    private PageContract.Presenter presenter;
    /**
     * Created on the first showLoading and reused for later loads.
     */
    private PopupWindow popupWindow;

    public PageFragment() {
        LogUtil.info(getClass().getSimpleName()+"创建了！");
    }

    /**
     * The values go into the argument bundle rather than fields, so onCreate can read them again
     * when the system recreates the fragment.
     */
    public static PageFragment newInstance(int category, String ptCode, String stageId) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("category", category);
        args.putString("ptcode", ptCode);
        args.putString("stageId", stageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getInt("category");
            ptCode = getArguments().getString("ptcode");
            stageId = getArguments().getString("stageId");
        }
        // The presenter passes itself back through setPresenter, so presenter is set before onCreateView
        // issues the first request.
        new PagePresenter(this);
    }

    /**
     * Page number and size go to the presenter as decimal strings; for example, page 2 of size 10
     * becomes "2" and "10".
     */
    private void loadPage(boolean showLoading, int category, int curPage, int pageSize) {
        LogUtil.debug("请求第" + curPage + "页");
        presenter.loadCategories(showLoading, category, ptCode, stageId, String.valueOf(curPage), String.valueOf(pageSize));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        ButterKnife.bind(this, view);
        // The first page is requested before the adapter exists; the result is delivered through
        // the main-thread scheduler, so it arrives after this method returns and the adapter is
        // set.
        loadPage(true, category, currentPage, 10);

        ultimateRecyclerView.setHasFixedSize(false);

        activity = getActivity();
        //need set the layout to linear, by default is linear vertical
        layoutManager = new LinearLayoutManager(activity);
        ultimateRecyclerView.setLayoutManager(layoutManager);

        adapter = new SimpleAdapter();
        ultimateRecyclerView.setAdapter(adapter);
        ultimateRecyclerView.setLoadMoreView(R.layout.custom_bottom_progressbar);
        // Add loading view
        adapter.setCustomLoadMoreView(LayoutInflater.from(activity).inflate(R.layout.custom_bottom_progressbar, null));
        ultimateRecyclerView.reenableLoadmore();
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The counter is incremented before the call, so after page 1 this requests page
                // 2.
                lastPosition = maxLastVisiblePosition;
                loadPage(true, category, ++currentPage, 10);
            }
        });
        ultimateRecyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);
        ultimateRecyclerView.showEmptyView();
        ultimateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only the idle state acts: once scrolling stops, the first fully visible
                        // item position is posted on RxBus as a StageIdHolder event.
                        int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                        RxBus.getInstance().post(new StageIdHolder(firstPos));
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnInteractionListener fails immediately with
        // a RuntimeException.
        if (context instanceof OnInteractionListener) {
            listener = (OnInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Ends the adapter's RxBus subscription, so it stops reacting to selection events once the
        // fragment leaves its activity.
        adapter.clearDisposables();
        LogUtil.info(getClass().getSimpleName()+"Detach了");
    }

    @Override
    public void setPresenter(PageContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showLoading() {
        // The popup is shown only while the list is attached to a window, because showAtLocation
        // needs an anchor view with a window token.
        if (ultimateRecyclerView.getWindowToken()!=null) {
            if (popupWindow==null) {
                popupWindow = LoadingPopupUtils.createLoadingPopup(getActivity());
                // The x offset is half the screen width minus half the popup width, and y is half
                // the screen height; for example, a 1080-pixel-wide screen and a 200-pixel popup
                // give x = 440.
                popupWindow.showAtLocation(ultimateRecyclerView, Gravity.TOP | Gravity.LEFT,
                        getResources().getDisplayMetrics().widthPixels/2-popupWindow.getWidth()/2,
                        getResources().getDisplayMetrics().heightPixels/2);
            }else {
                popupWindow.showAtLocation(ultimateRecyclerView, Gravity.TOP | Gravity.LEFT,
                        getResources().getDisplayMetrics().widthPixels/2-popupWindow.getWidth()/2,
                        getResources().getDisplayMetrics().heightPixels/2);
            }
        }
    }

    public void hidePopup() {
        if (popupWindow!=null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void showCategories(CourseCategoryListBean categories) {
        hidePopup();
        // Only SUCCESS and FAIL are acted on; any other status just dismisses the popup.
        String status = categories.getStatus();
        if (status.equals("SUCCESS")) {
            categoryList = categories;
            List<SelectedCourseListBean> selectedCourseList = categoryList.getC().getSelectedCourseList();
            // A non-empty page maps userisoption 0 or 1 onto the selection flag before it is
            // appended; other values leave the flag unchanged.
            if (selectedCourseList != null && selectedCourseList.size() > 0) {
                for (SelectedCourseListBean courseListBean : selectedCourseList) {
                    int userisoption = courseListBean.getUserisoption();
                    if (userisoption == 0) {
                        //未被选
                        courseListBean.setUserSelected(false);
                    }else if (userisoption==1){
                        //已被选
                        courseListBean.setUserSelected(true);
                    }
                }
                adapter.setCourses(selectedCourseList);
            } else {
                // An empty page marks the end: the counter returns to the last page that held
                // data, the list scrolls to five items before the last reported position, and
                // load-more is turned off. For example, lastPosition 23 scrolls to item 18.
                currentPage--;
                int firstItem = lastPosition-5;
                layoutManager.scrollToPosition(firstItem);
                ultimateRecyclerView.disableLoadmore();
            }
        }else if (status.equals("FAIL")) {
            // On FAIL the server message is toasted and currentPage is left as it is.
            ToastUtils.showShortToast(activity, categories.getMessage());
        }
    }

    @Override
    public void showLoadError(Throwable throwable) {
        hidePopup();
        ToastUtils.showShortToast(activity, "请求失败!");
        LogUtil.error(throwable.getMessage(), throwable);
        // The counter steps back only after a load-more, so the failed page is requested again
        // next time, and page 1 never drops below 1; load-more is re-enabled so the user can
        // retry.
        if (currentPage > 1) {
            currentPage--;
        }
        ultimateRecyclerView.reenableLoadmore();
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface OnInteractionListener {

    }
}
