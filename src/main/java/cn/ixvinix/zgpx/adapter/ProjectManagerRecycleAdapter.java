/*
 * Project list built on BaseQuickAdapter. Each row shows the project name, HTML description,
 * planned participant count and a running or ended label with its own background and count colour.
 * Every row's picture is the same rounded default image, made once in the constructor.
 */
package cn.ixvinix.zgpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.ProjectManagerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProjectManagerRecycleAdapter extends BaseQuickAdapter<ProjectManagerBean.CListBean, BaseViewHolder> {

    /**
     * One drawable instance is shared by the ImageView of every row.
     */
    private final RoundedBitmapDrawable circleDrawable;

    public ProjectManagerRecycleAdapter(int layoutResId, List<ProjectManagerBean.CListBean> data, Context context) {
        super(layoutResId, data);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.project_default);
        circleDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        // Rounds the corners with a 30 pixel radius, and anti-aliasing smooths the curved edges.
        circleDrawable.setCornerRadius(30F);
        circleDrawable.setAntiAlias(true);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectManagerBean.CListBean item) {
        convertProject(helper, item);
    }

    protected void convertProject(BaseViewHolder helper, ProjectManagerBean.CListBean data) {
        // An empty or null name or description leaves the view's previous text, so a recycled row
        // can show another project's values.
        if (!TextUtils.isEmpty(data.getProject().getName())) {
            helper.setText(R.id.tv_title, data.getProject().getName());
        }
        if (!TextUtils.isEmpty(data.getProject().getDescription())) {
            helper.setText(R.id.tv_description, Html.fromHtml(data.getProject().getDescription()));
        }
        TextView tvStatus = helper.getView(R.id.tv_num);
        // Despite its name, tvStatus is the count view tv_num. It gets the colour below, while
        // tv_status gets the label and background.
        tvStatus.setText(data.getProject().getPlanUserNum() + "人参与");
        TextView tv_status = helper.getView(R.id.tv_status);

        // An end time after now gives the open background, "正在进行中" and a blue count. An end time
        // at or before now gives the end background, "已结束" and a grey count.
        if (data.getProject().getEndTime() - System.currentTimeMillis() > 0) {
            tv_status.setBackgroundResource(R.drawable.shape_project_item_status_open_bg);
            tv_status.setText("正在进行中");
            tvStatus.setTextColor(Color.parseColor("#1C99EC"));

        } else {
            tv_status.setBackgroundResource(R.drawable.shape_project_item_status_end_bg);
            tv_status.setText("已结束");
            tvStatus.setTextColor(Color.parseColor("#808080"));
        }

        ImageView iv = helper.getView(R.id.iv_pic);
        iv.setImageDrawable(circleDrawable);
    }
}
