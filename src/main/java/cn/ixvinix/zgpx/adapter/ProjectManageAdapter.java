/*
 * Shows project entries in a RecyclerView and decides where a tap leads. Binding fills the name,
 * HTML description, planned participant count and a running or finished badge chosen by comparing
 * the end time with the current time. A tap first checks the network, then sets up the shared
 * TestPopupManager under the activity's main_top view and requests a test for the project. The
 * result either shows the popup, opens the questionnaire intro screen, or saves the project in
 * SpUtils and opens WorkActivity. Every result that is not a popup also subscribes to RxBus and
 * reacts to later SheetActivity.ProjectEvent posts for that project.
 */
package cn.ixvinix.zgpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ProjectManagerBean.CListBean;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.download.BeanCache;
import cn.ixvinix.zgpx.recycler.BaseRecyclerAdapter;
import cn.ixvinix.zgpx.recycler.holder.BaseViewHolder2;
import cn.ixvinix.zgpx.recycler.listener.OnItemClickListener;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.teacher_reviews.work.WorkActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.TestPopupManager;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 项目活动适配器
 */

public class ProjectManageAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    /**
     * Collects the RxBus subscriptions opened from item clicks. Each click that reaches the
     * non-dialog path replaces the previous one.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Overwritten on every click with the clicked view's context, so it always holds the activity
     * of the latest tap.
     */
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }


    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView's layout params are not applied to the row
        // root.
        View view = View.inflate(parent.getContext(), R.layout.item_project_manage, null);

        return new ItemViewHolder(view);
    }


    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        // When getItem returns null, nothing is set, and a recycled holder keeps the text and
        // badge of its previous row.
        CListBean project = (CListBean) getItem(position);
        if (project != null) {
            holder.title.setText(project.getProject().getName());
            holder.descrip.setText(Html.fromHtml(project.getProject().getDescription()));
            // A planned count of 30 shows as "参与人数: 30人".
            holder.num.setText("参与人数: "+project.getProject().getPlanUserNum()+"人");

            // Only an end time still in the future counts as running. An end time equal to now
            // gives 0, which is not above 0, so the finished badge shows.
            if (project.getProject().getEndTime()-System.currentTimeMillis()>0){
                holder.iv_status.setImageResource(R.drawable.project_running);
            }
            else {
                holder.iv_status.setImageResource(R.drawable.project_finished);
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        final Context context = view.getContext();
        // The cast needs the row to live in an Activity context. The popup, the toast and later
        // SpUtils writes use this activity.
        activity = (Activity) context;
        final CListBean project = (CListBean)getItem(position);

        int id = view.getId();

        //判断网络
        if(!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, "网络异常");
        }else{
            // The activity must contain a view with id main_top, because its height is read at
            // once and passed, with the view, to the shared popup manager.
            View v = activity.findViewById(R.id.main_top);
            TestPopupManager.getInstance().init(activity, v.getHeight(), v)
                    .addCloseListener(new TestPopupManager.CloseListener() {
                        @Override
                        public void onClose() {
                            // Closing the popup only marks it hidden in the shared manager.
                            TestPopupManager.getInstance().setPopupVisible(false);
                        }
                    })
                    .requestTest(-1, project.getProjectId() + "", new TestPopupManager.TestResultListener() {
                        @Override
                        public void onResult(boolean showDialog, TestAndQuestion.CBean question) {
                            // A popup result ends the tap here. No screen opens and no bus
                            // subscription is made.
                            if (showDialog){
                                TestPopupManager.getInstance().setPopupVisible(showDialog);
                            }else {
                                // Only a non-null question whose isQuestion is SUCCESS leads to
                                // the questionnaire. Any other result takes the work-screen path.
                                if (question!=null && question.getIsQuestion().equals("SUCCESS")) {
                                    //跳转问卷页
                                    Intent intent = new Intent();
                                    // The question reaches the next screen twice: in the "bun"
                                    // bundle of the intent and in BeanCache under "question". The
                                    // isChange flag is reset to false before the start.
                                    intent.setClass(context,QuestionnaireIntroduceActivity.class);
                                    intent.putExtra("test",true);//是测试页
                                    intent.putExtra("pid",project.getProjectId() + "");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("question",question);
                                    intent.putExtra("bun",bundle);
                                    SpUtils.put(activity,"isChange",false);
                                    BeanCache.getInstance(activity).putCBean("question", question);
                                    context.startActivity(intent);
                                }else{
                                    // Clears "class" and stores the project's stage flag, id, name
                                    // and batch in SpUtils. These writes happen even if the
                                    // network check below then fails.
                                    SpUtils.put(context,"class",null);
                                    SpUtils.put(context,"isStage",project.getProject().getIsStage()+"");
                                    SpUtils.put(context,"nowProjectId",project.getProjectId() + "");

                                    SpUtils.put(context,"projectNane",project.getProject().getName());
                                    SpUtils.put(context,"batch",project.getBatch());
                                    // The network is checked again inside the callback. If it is
                                    // down, only a toast shows and WorkActivity is not started.
                                    if(NetworkUtil.isNetworkAvailable(context)) {
                                        Intent intent = new Intent(context, WorkActivity.class);
                                        context.startActivity(intent);
                                    }else{
                                        ToastUtils.showShortToast(context,"网络异常，请检查网络");
                                    }
                                }
                                // A new subscriber is registered on every click that reaches this
                                // point, after earlier ones are disposed. It captures its own
                                // project and context.
                                disposables.clear();
                                RxBus.getInstance().subscribe(new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // Storing the disposable lets the next click's
                                        // disposables.clear() end this subscription.
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // Every other bus event is ignored. That includes the
                                        // CListBean this observer posts below, so reposting does
                                        // not loop.
                                        if (o instanceof SheetActivity.ProjectEvent){
                                            SheetActivity.ProjectEvent event = (SheetActivity.ProjectEvent)o;
                                            SpUtils.put(context,"class",null);
                                            // Writes the "class", project id and name keys again
                                            // for this observer's own project before announcing
                                            // it. The stage and batch keys are left as they are.
                                            SpUtils.put(context,"nowProjectId",project.getProjectId() + "");
                                            SpUtils.put(context,"projectNane",project.getProject().getName());
                                            //判断网络
                                            if(NetworkUtil.isNetworkAvailable(context)) {
                                                RxBus.getInstance().post(project);
                                            }else{
                                                ToastUtils.showShortToast(context,"网络异常，请检查网络");
                                            }
                                        }
                                    }

                                    // Errors and completion are ignored, so a stream that ends
                                    // quietly stops reacting until a new click subscribes again.
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }
                        }
                    });
        }
    }


    @Keep
    class ItemViewHolder extends BaseViewHolder2 {

        @Bind(R.id.iv_pic)
        ImageView iv_pic;

        @Bind(R.id.tv_title)
        TextView title;

        @Bind(R.id.tv_description)
        TextView descrip;

        @Bind(R.id.tv_num)
        TextView num;

        @Bind(R.id.iv_status)
        ImageView iv_status;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields before bindItemViewHolder reads them.
            ButterKnife.bind(this, itemView);
            // Makes the adapter itself receive row clicks, so taps arrive at onItemClick with the
            // row's position.
            setOnRecyclerItemClickListener(ProjectManageAdapter.this);
            addOnItemViewClickListener();
        }
    }
}
