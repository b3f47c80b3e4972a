/*
 * Shows one course's notes in a paged list with pull-to-refresh and a load-more footer, and opens
 * the note editor from an add button. Requests go through a NotePresenter built in inflateView.
 * Page 1 is requested from lazyLoad, onResume, pull-to-refresh and after a successful delete, and
 * scrolling to the end requests curPage + 1. Results come back through the NoteView callbacks with
 * a refresh flag, and curPage is shared by all these paths and rolled back when a load-more fails.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.CourseLearnNoteRcyAdapter;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CourseNote;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.recycler.adapter.LoadMoreAdapter;
import cn.ixvinix.zgpx.recycler.listener.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CourseNoteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NoteView {
    private String courseId;
    private final String tag = this.getClass().getSimpleName();
    private CourseLearnNoteRcyAdapter adapter;
    private List<CourseNote.CListBean> noteList;
    private EndlessScrollListener loadMoreListener;
    private Dialog loadingDialog;
    public CourseNoteFragment() {
        LogUtil.d(tag + "已创建！");
    }
    @Bind(R.id.sfl_refresh)
    SwipeRefreshLayout sfl;
    @Bind(R.id.rcy)
    RecyclerView rcy;

    @Bind(R.id.iv_add)
    ImageView add;
    @Bind(R.id.rl_no_content)
    RelativeLayout rl_no_content;
    @Bind(R.id.iv_no_content)
    ImageView no_content;
    /**
     * Last page requested: load-more raises it before its request, and the failure handling lowers
     * it again.
     */
    private  int curPage = 1;
    private NotePresenter presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle holding courseId, since a null
        // bundle throws here.
        courseId = bundle.getString("courseId");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("---zz--刷新数据+onResume+curpage--" + curPage);
        // Each resume, including the return from CouseNoteActivity, restarts at page 1 as a
        // refresh, so the list is rebuilt after the editor closes.
        curPage = 1;
        presenter.loadNotes(curPage, courseId,true);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_course_note_layout, container, false);
    ButterKnife.bind(this,view);
    noteList = new ArrayList<>();
    // The presenter exists only after this runs, so onResume and lazyLoad depend on the view being
    // inflated first; the adapter below also needs courseId already read in onCreate.
    presenter = new NotePresenterImpl(this);
        adapter = new CourseLearnNoteRcyAdapter(noteList,presenter,courseId);
    adapter.setActivity(getActivity());
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
    rcy.setLayoutManager(layoutManager);
    adapter.addLoadMoreAdapter(new LoadMoreAdapter(getActivity()) {
        @Override
        public int getLoadMoreLayoutResource() {
            return R.layout.list_load_more;
        }
    });
    rcy.setAdapter(adapter);
        loadMoreListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The footer appears before the request, and the failure paths in showNotes and
                // showError hide it.
                adapter.showLoadMore();
                LogUtil.e("---zz--刷新数据+上拉+curpage--" + curPage);
                presenter.loadNotes(++curPage, courseId,false);
            }
        };
        rcy.addOnScrollListener(loadMoreListener);
        sfl.setColorSchemeResources(R.color.red, R.color.orange, R.color.blue, R.color.green, R.color.yellow, R.color.purple);
    sfl.setOnRefreshListener(this);
        add.setOnClickListener(this);
    return view;
}



    @Override
    public void lazyLoad() {
        LogUtil.e("---zz-----inteData");
        LogUtil.e("---zz--inteData+curpage--" + curPage);
        // Unlike onResume, this keeps the current curPage rather than resetting it to 1.
        presenter.loadNotes(curPage, courseId,true);
    }

    @Override
    public void showLoading() {
        // Each call makes a new dialog, and hideLoading dismisses only the latest one, so it
        // expects this to have run first.
        loadingDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    public void hideLoading() {
loadingDialog.dismiss();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showNotes(CourseNote models, boolean refresh) {
        if (models!=null){
            LogUtil.e("---zz--" + models.toString());
            if (models.getStatus().equals("SUCCESS")){
                rcy.setVisibility(View.VISIBLE);
                rl_no_content.setVisibility(View.GONE);
                // For a refresh result, the adapter is emptied before the new list goes in, and
                // the pull-to-refresh spinner stops.
                if (refresh){
            adapter.clearData();
            noteList = models.getCList();
            adapter.setData(noteList);
            sfl.setRefreshing(false);
        }else {
            // For a load-more result, the page is handed over without clearing, and the scroll
            // listener is reset so reaching the end again triggers the next page.
            noteList = models.getCList();
            adapter.setData(noteList);
            loadMoreListener.reset();
        }
                LogUtil.e("---zz--setdata+success+curpage--" + curPage);
            }else{
                // This brace-less if governs the whole if/else below, so a status other than
                // SUCCESS or FAIL changes no view state.
                if (models.getStatus().equals("FAIL"))
            if (refresh){
                    sfl.setRefreshing(false);
                    rcy.setVisibility(View.GONE);
                    rl_no_content.setVisibility(View.VISIBLE);
                }else {
                    // This undoes the increment from onLoadMore: if page 3 failed, curPage returns
                    // to 2 and the next scroll asks for page 3 again.
                    --curPage;
                    LogUtil.e("---zz--setdata+fail+curpage--" + curPage);
                    loadMoreListener.reset();
                    adapter.hideLoadMore();
                }
            }
        }else{
            // A null result is handled the same way as a FAIL status.
            if (refresh){
                sfl.setRefreshing(false);
                rcy.setVisibility(View.GONE);
                rl_no_content.setVisibility(View.VISIBLE);
            }else {
                --curPage;
                loadMoreListener.reset();
                adapter.hideLoadMore();
            }
            LogUtil.e("---zz--" + models);
        }
    }

    @Override
    public void showError(Throwable e, String msg, boolean refresh) {
        LogUtil.e("---zz---" + e.getMessage());
        // This uses the same split as a failed showNotes: a refresh shows the empty view, and a
        // load-more rolls back curPage and hides the footer.
        if (refresh){
            sfl.setRefreshing(false);
            rcy.setVisibility(View.GONE);
            rl_no_content.setVisibility(View.VISIBLE);
        }else {
            --curPage;
            loadMoreListener.reset();
            adapter.hideLoadMore();
        }
    }

    @Override
    public void showDeleteResult(CommonResultStatusBean model) {

        // After a successful delete the list reloads from page 1 as a refresh; a FAIL status shows
        // a toast, and any other status does nothing.
        if (model.getStatus().equals("SUCCESS")){
            curPage = 1;
            presenter.loadNotes(curPage, courseId,true);
        }else {
            if (model.getStatus().equals("FAIL"))
            ToastUtils.showShortToast(context,"删除失败");
        }


    }

    @Override
    public void showLoadError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_add:
                // Opens the editor in add mode with an empty noteId and note; the type literal
                // must match the one CouseNoteActivity.initView checks.
                Intent intent = new Intent(getActivity(), CouseNoteActivity.class);
                intent.putExtra("type", "添加");
                intent.putExtra("courseId",courseId);
                intent.putExtra("noteId", "");
                intent.putExtra("note","");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        curPage = 1;
        presenter.loadNotes(curPage, courseId,true);
    }

    // Marker type posted on the bus after a note has been saved
    class PlaceholderHolder {}
}
