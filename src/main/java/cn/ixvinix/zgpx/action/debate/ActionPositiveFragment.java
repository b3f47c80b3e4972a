/*
 * Shows the other side of a debate, using the same flow as ActionNegativeFragment except that the
 * heading comes from getZfView. onCreate reads the Debate from the "bean" argument. inflateView
 * binds the views, sets up a vertical RecyclerView with spacing and adds one row per comment. When
 * debate is null, the else branch calls lazyLoad, whose body is empty.
 */
package cn.ixvinix.zgpx.action.debate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.adapter.action.ActionDebateAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.Debate;
import cn.ixvinix.zgpx.widget.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ActionPositiveFragment extends BaseFragment {
    /**
     * Evaluated at construction from the runtime class, although the constructor's log does not
     * use it.
     */
    private final String tag = getClass().getSimpleName();
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.rcy)
    RecyclerView rcy;
    private ActionDebateAdapter adapter;
    private Debate debate;
    private Bundle bundle;
    public ActionPositiveFragment(){
        LogUtil.e("------已创建！");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Debate must already be in the arguments; it is read here, ahead of inflateView,
        // which depends on it.
        bundle = getArguments();
        //接收数据
        debate = (Debate) bundle.getSerializable("bean");
        LogUtil.e("-----"+debate.toString());
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_action_positive_layout, container, false);
        // Binding must come before any use of title or rcy, which stay null until then.
        ButterKnife.bind(this,rootView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);//设置线性布局，可扩展为表格布局或者流式布局
        rcy.setLayoutManager(manager);

        List<MultipleItem> items = new ArrayList<>();
        // The adapter starts from an empty list, and rows are appended afterwards with addData.
        adapter = new ActionDebateAdapter(items, getActivity(), getActivity());
        adapter.bindToRecyclerView(rcy);
        //添加间距
        rcy.addItemDecoration(new SpaceItemDecoration(30));

        //数据加载
        if(debate!=null){
            // The heading comes from the mapper's getZfView; a null or empty comment list leaves
            // the RecyclerView empty beneath it.
            title.setText(debate.getC().getMapper().getZfView());
            //评论集合
            if(debate.getC().getCList()!=null && debate.getC().getCList().size() > 0){
                List<ActionCommentBean> list = debate.getC().getCList();
                for (ActionCommentBean bean : list) {
                    // Every comment becomes a MultipleItem with the same fixed leading arguments 7
                    // and 1, so all rows are built alike.
                    MultipleItem item = new MultipleItem(7, 1, bean);
                    adapter.addData(item);
                }
            }
        }else {
            //数据获取
            lazyLoad();

        }

        return rootView;
    }

    @Override
    public void lazyLoad() {

    }
}
