/*
 * Binds a report list of three row kinds from MultipleItem wrappers: a head row (type 10) with the
 * assignment's title, author, deadline, plan and two rates; a filter row (type 1) with a type
 * name; and a per-student row (type 7) with avatar, name and a reminder status. convert casts each
 * item and hands it to convertItem, which switches on the item type and casts the wrapped bean to
 * the matching class. The mode string from setMode picks which rate the head row shows, so it has
 * to be set before a head row binds. Clicks on the detail link, the type cell and the status cell
 * are registered as child clicks for the base adapter to dispatch.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviewer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomeworkReportListHead;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomewrokReportList;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkScreenBean;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomewrokReportrcyAdapter extends BaseMultiItemQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Used by Glide when loading each student's avatar.
     */
    private Context context;
    /**
     * Compared with "mark" and "audit" on every head-row bind by calling equals on it, so it must
     * be non-null by then.
     */
    private String mode;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every element of the data list must be a MultipleItem; anything else fails this cast.
        MultipleItem multipleItem = (MultipleItem) item;
        convertItem(helper, multipleItem);
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The type numbers must match what MultipleItem.getItemType returns for the data: 10 for the
     * head, 1 for a filter type, 7 for a student. The activity argument is not stored.
     */
    public HomewrokReportrcyAdapter(List data, Context context, Activity activity) {
        super(data);
        this.context = context;
        addItemType(10, R.layout.rcy_homreport_head);
        addItemType(1, R.layout.rcy_homreport_text);
        addItemType(7, R.layout.rcy_homereport_item);
    }

    protected void convertItem(BaseViewHolder helper, MultipleItem item) {
        switch (item.getItemType()) {
            case 10:
                // The head bean keeps its fields under getC(); the author line joins role type and
                // name with two spaces, so role R and name N give "R  N".
                HomeworkReportListHead dataBean = (HomeworkReportListHead) item.getBean();
                helper.setText(R.id.tv_title, dataBean.getC().getTitle());
                helper.setText(R.id.tv_pub_author, dataBean.getC().getRoleType() + "  " + dataBean.getC().getName());
                helper.setText(R.id.tv_endtime, dataBean.getC().getEndTime());
                helper.setText(R.id.tv_plan, dataBean.getC().getCoursePlan());
                if (!TextUtils.isEmpty(String.valueOf(dataBean.getC().getTjl()))) {
                    // The rate is cast to int, so any fractional part is dropped: 87.9 would show
                    // as "87%".
                    helper.setText(R.id.tv_complete, (int) dataBean.getC().getTjl() + "%");
                }

                TextView pass_point = helper.getView(R.id.tv_pass_point);
                // In mark mode the second rate is labelled as the qualified rate and shows getHgl.
                // In audit mode it is labelled as the pass rate and shows getTgl. Any other mode
                // keeps the pass-rate label but shows "--" instead of a number.
                if (mode.equals("mark")) {
                    pass_point.setText("作业合格率");
                    if (!TextUtils.isEmpty(String.valueOf(dataBean.getC().getHgl()))) {
                        helper.setText(R.id.tv_pass, (int) dataBean.getC().getHgl() + "%");
                    }
                } else if (mode.equals("audit")) {
                    pass_point.setText("作业通过率");
                    if (!TextUtils.isEmpty(String.valueOf(dataBean.getC().getTgl()))) {
                        helper.setText(R.id.tv_pass, (int) dataBean.getC().getTgl() + "%");
                    }
                } else {
                    pass_point.setText("作业通过率");
                    helper.setText(R.id.tv_pass, "--");

                }
                helper.addOnClickListener(R.id.tv_item_action_detail);//报告标题中作业详情
                break;

            case 1:
                TRHomeworkScreenBean text = (TRHomeworkScreenBean) item.getBean();
                helper.setText(R.id.tv_types, text.getName());
                helper.addOnClickListener(R.id.ll_type);
                break;

            case 7:

                // Each student row wraps one entry of the report's list bean.
                HomewrokReportList.CBean.CListBean mString = (HomewrokReportList.CBean.CListBean) item.getBean();
                helper.setText(R.id.tv_name, mString.getRealName());

                CircleImageView imageView = helper.getView(R.id.image);
                Glide.with(context).load(mString.getPicUrl()).into(imageView);

                TextView status = helper.getView(R.id.tv_status);
                ImageView arrow = helper.getView(R.id.iv_arrow);

                // A null status clears the text and hides the arrow, so nothing is kept from
                // whatever the recycled holder showed last.
                if (mString.getMarkStatus() != null) {
                    // "提醒" shows as-is in the accent colour with no arrow. "已提醒" shows in grey
                    // with no arrow. "已截止" is displayed as "提醒" in grey with no arrow. Any other
                    // text shows in grey with the arrow visible. Each non-null branch sets text,
                    // colour and arrow.
                    if (mString.getMarkStatus().equals("提醒")) {
                        arrow.setVisibility(View.GONE);
                        status.setText(mString.getMarkStatus());
                        status.setTextColor(Color.parseColor("#55abeb"));

                    } else if (mString.getMarkStatus().equals("已提醒")) {
                        arrow.setVisibility(View.GONE);
                        status.setTextColor(Color.parseColor("#a3a3a3"));
                        status.setText(mString.getMarkStatus());
                    } else if (mString.getMarkStatus().equals("已截止")) {
                        status.setText("提醒");
                        arrow.setVisibility(View.GONE);
                        status.setTextColor(Color.parseColor("#a3a3a3"));
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                        status.setTextColor(Color.parseColor("#a3a3a3"));
                        status.setText(mString.getMarkStatus());
                    }
                } else {
                    arrow.setVisibility(View.GONE);
                    status.setText("");
                }

                // The status cell is registered for every student row whatever its status, so the
                // click is reported even when the arrow is hidden.
                helper.addOnClickListener(R.id.ll_status);//提醒
                break;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
