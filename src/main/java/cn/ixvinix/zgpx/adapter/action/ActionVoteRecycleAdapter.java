/*
 * Binds vote options in one of two views chosen by the shared voteState. State "0" is the
 * selection view: counts are hidden and the select icon follows item.isSelect. State "1" is the
 * results view: a progress bar is scaled to maxVote, the count shows, and a gray select icon
 * follows issShow. After binding, a one-shot pre-draw listener sets the progress bar's height to
 * the measured height of container ll.
 */
package cn.ixvinix.zgpx.adapter.action;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.action.VoteOptionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 投票适配器
 */

public class ActionVoteRecycleAdapter extends BaseQuickAdapter {

    /**
     * Any value other than "0" or "1" skips both branches, so the count, ticket and select views
     * keep their layout or recycled state.
     */
    public String voteState;// 0 未参与 1 已参与
    /**
     * Progress bar maximum in the results view; for example, an option with optionNum 3 and
     * maxVote 12 fills a quarter of the bar.
     */
    public int maxVote;

    public ActionVoteRecycleAdapter(int layoutResId, List<VoteOptionBean> data, int maxVote, String voteState) {
        super(layoutResId, data);
        this.maxVote = maxVote;
        this.voteState = voteState;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (VoteOptionBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, VoteOptionBean item) {

        final ProgressBar progressBar = helper.getView(R.id.item_action_vote_progress);
        helper.setText(R.id.tv_item_vot_option, item.getOptionContext());
        final TextView tvOptionCount = helper.getView(R.id.tv_item_vote_count);
        TextView tvVoteTicket = helper.getView(R.id.tv_item_vote_piao);
        ImageView ivOptionSelect = helper.getView(R.id.iv_item_vote_select);
        if ("0".equals(voteState)) {
            tvOptionCount.setVisibility(View.GONE);
            tvVoteTicket.setVisibility(View.GONE);
            if (item.isSelect()) {
                ivOptionSelect.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                ivOptionSelect.setVisibility(View.INVISIBLE);
            }

        } else if ("1".equals(voteState)) {
            // setMax comes before setProgress because ProgressBar clamps progress to the current
            // maximum.
            progressBar.setMax(maxVote);
            progressBar.setProgress(item.getOptionNum());
            tvOptionCount.setVisibility(View.VISIBLE);
            tvVoteTicket.setVisibility(View.VISIBLE);

            tvOptionCount.setText(item.getOptionNum() + "");

            if (item.issShow()) {
                ivOptionSelect.setVisibility(View.VISIBLE);
                ivOptionSelect.setImageResource(R.drawable.option_select_gray);
            } else {
                ivOptionSelect.setVisibility(View.INVISIBLE);
            }

        }


        final TextView optionView = helper.getView(R.id.tv_item_vot_option);
        final LinearLayout layout = helper.getView(R.id.ll);
        // The container height is known only after layout, so it is read on the first pre-draw.
        // The listener removes itself straight away so it runs once per bind, and returning true
        // lets the frame draw.
        optionView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                optionView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
                layoutParams.height = layout.getHeight();
                Log.e("voteAdapter", "height = " + layout.getHeight());
                progressBar.setLayoutParams(layoutParams);
                return true;
            }
        });

    }
}
