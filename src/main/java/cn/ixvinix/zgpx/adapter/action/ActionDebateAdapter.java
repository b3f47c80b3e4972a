/*
 * Binds a two-type debate list: item type 10 is a debate header with title, schedule, requirement
 * and both side counts, and item type 7 is a comment row with author, avatar, like count, relative
 * time, and delete and like controls. convert casts each element to MultipleItem, and bindItem
 * switches on its item type, casting the bean to the class that type carries. Two caller-set
 * fields steer binding: status decides whether delete can appear on comments, and side picks which
 * side the header describes. Set both before rows bind, because every comment row calls contains
 * on status.
 */
package cn.ixvinix.zgpx.adapter.action;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.action.ActionCommentBean;
import cn.ixvinix.zgpx.bean.action.Debate;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionDebateAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Activity status text: when it contains 已结束, delete is hidden on every comment. It must be
     * non-null before any type 7 row binds.
     */
    private String status;
    /**
     * Context handed to Glide to load the avatars.
     */
    private Context context;
    /**
     * Side the header shows: 1 uses the positive background, view and count, and 2 uses the
     * negative ones. Any other value touches none of those views, so a recycled header keeps what
     * it showed before.
     */
    int side;

    /**
     * Registers the two row layouts under item types 10 and 7. The activity argument is not
     * stored.
     */
    public ActionDebateAdapter(List data, Context context, Activity activity) {
        super(data);
        this.context = context;
        addItemType(10, R.layout.item_action_debate_header);
        addItemType(7, R.layout.item_action_comment_normal);

    }


    public void setStatus(String status) {
        this.status = status;
    }

    public void setSide(int side) {
        this.side = side;
    }

    /**
     * Every element must be a MultipleItem, or the cast throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        bindItem(helper, (MultipleItem) o);
    }

    protected void bindItem(final BaseViewHolder helper, final MultipleItem item) {
        switch (item.getItemType()) {
            case 7:
                final ActionCommentBean commentBean = (ActionCommentBean) item.getBean();
                // A null bean sets nothing, so a recycled row keeps its previous contents.
                if (null != commentBean) {
                    helper.setText(R.id.tv_item_action_comment, commentBean.getParentContext());
                    helper.setText(R.id.tv_item_action_name, commentBean.getParentName());
                    // Counts of 10000 or more go through formatCount, while smaller counts print
                    // as they are; for example, 9999 shows as 9999.
                    if (commentBean.getDianZanCount() >= 10000) {
                        helper.setText(R.id.tv_action_comment_like_count, CommonUtils.formatCount(commentBean.getDianZanCount()));
                    } else {
                        helper.setText(R.id.tv_action_comment_like_count, commentBean.getDianZanCount() + "");
                    }
                    helper.setText(R.id.tv_item_action_time_count, CommonUtils.formatRelativeTime(commentBean.getCommentTime()));


                    CircleImageView pcIcon = helper.getView(R.id.civ_item_action_icon);
                    // With no URL, the avatar view keeps whatever image the recycled holder last
                    // loaded.
                    if (commentBean.getPcUrl() != null) {
                        Glide.with(context).load(commentBean.getPcUrl()).into(pcIcon);


                    }


                    TextView tvDelete = helper.getView(R.id.tv_action_comment_delete);
                    // An ended activity hides delete whatever canDelete says. Otherwise canDelete
                    // alone decides.
                    if (status.contains("已结束")) {
                        tvDelete.setVisibility(View.GONE);
                    } else {
                        if (commentBean.isCanDelete()) {
                            tvDelete.setVisibility(View.VISIBLE);
                        } else {
                            tvDelete.setVisibility(View.GONE);
                        }
                    }


                    // Registering these ids makes taps on delete, the like icon and the like
                    // container reach the item-child listener, so either like view reports a tap.
                    helper.addOnClickListener(R.id.tv_action_comment_delete);
                    helper.addOnClickListener(R.id.iv_action_comment_like);
                    helper.addOnClickListener(R.id.ll_action_comment_like);
                    LinearLayout llLike = helper.getView(R.id.ll_action_comment_like);
                    ImageView ivLike = helper.getView(R.id.iv_action_comment_like);
                    // isShow controls the whole like area. Inside it, canGreat true shows
                    // action_comment_like_default and false shows action_comment_like.
                    if (commentBean.isShow()) {
                        llLike.setVisibility(View.VISIBLE);
                        if (commentBean.isCanGreat()) {
                            ivLike.setImageResource(R.drawable.action_comment_like_default);
                        } else {
                            ivLike.setImageResource(R.drawable.action_comment_like);
                        }
                    } else {
                        llLike.setVisibility(View.GONE);
                    }


                }
                break;

            case 10:
                // Unlike the comment case, the header bean is used without a null check.
                Debate.CBean.MapperBean debateBean = (Debate.CBean.MapperBean) item.getBean();
                helper.setText(R.id.tv_item_action_title, debateBean.getTitle());
                helper.setText(R.id.tv_item_action_time, debateBean.getStepCycle());
                helper.setText(R.id.tv_item_action_request, debateBean.getCheckRequirement());
                helper.setText(R.id.tv_item_action_type, "辩论");
                // Both counts are shown whichever side is selected.
                helper.setText(R.id.tv_zf_count, "" + debateBean.getZfCount());
                helper.setText(R.id.tv_ff_count, "" + debateBean.getFfCount());
                LinearLayout ll_deb = helper.getView(R.id.ll_deb);
                TextView tvCommentCount = helper.getView(R.id.tv_comment_count);
                RelativeLayout rlNo = helper.getView(R.id.rl_no_com);

                // When the chosen side has zero comments, the count text is hidden and the
                // rl_no_com placeholder shows. For example, zfCount 5 with side 1 shows 5条正方辩论.
                if (side == 1) {
                    ll_deb.setBackgroundResource(R.drawable.debate_positive);
                    helper.setText(R.id.tv_view, debateBean.getZfView());
                    if (debateBean.getZfCount() == 0) {
                        tvCommentCount.setVisibility(View.GONE);
                        rlNo.setVisibility(View.VISIBLE);

                    } else {
                        rlNo.setVisibility(View.GONE);
                        tvCommentCount.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_comment_count, "" + debateBean.getZfCount() + "条正方辩论");
                    }
                } else if (side == 2) {
                    ll_deb.setBackgroundResource(R.drawable.debate_negative);
                    helper.setText(R.id.tv_view, debateBean.getFfView());
                    if (debateBean.getFfCount() == 0) {
                        tvCommentCount.setVisibility(View.GONE);
                        rlNo.setVisibility(View.VISIBLE);

                    } else {
                        rlNo.setVisibility(View.GONE);
                        tvCommentCount.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tv_comment_count, "" + debateBean.getFfCount() + "条反方辩论");
                    }
                }

                // The step description and the two side areas are reported as child clicks, so the
                // host's child-click listener receives them.
                helper.addOnClickListener(R.id.rl_step_describe);
                helper.addOnClickListener(R.id.ll_zf);
                helper.addOnClickListener(R.id.ll_ff);

                break;


        }
    }


    /**
     * Empty body, so this adapter takes no action on clicks itself.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
