/*
 * Binds homework list rows for a RecyclerView through BaseQuickAdapter. Each row shows a title, a
 * deadline coloured by time left, submission and review counts, and a donut chart of the pass or
 * approval rate depending on the mark type. convert casts each item to
 * TRHomeworkListBean.CBean.CListBean and hands it to bindItem, which is protected so a subclass
 * can change the binding.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviews;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkListBean;
import cn.ixvinix.zgpx.view.DonutProgress;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TeacherHomeworkListRecyclerAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must be a CListBean, or this cast throws ClassCastException.
        TRHomeworkListBean.CBean.CListBean listBean= (TRHomeworkListBean.CBean.CListBean) item;
        bindItem(helper,listBean);
    }

    public TeacherHomeworkListRecyclerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, TRHomeworkListBean.CBean.CListBean listBean){
        // Fields are written only when their value is non-empty, so on a recycled row an empty
        // value leaves the text of the item shown there before.
        if(!TextUtils.isEmpty(listBean.getTitle())){
            helper.setText(R.id.tv_action_title,listBean.getTitle());
        }
        if(!TextUtils.isEmpty(listBean.getEndTimeStamp())){
            //距离截止的剩余天数：一天内显示橙色，超过一天显示灰色
            //小于零的话，显示灰色已截止
            long currentTime=System.currentTimeMillis()/1000;
            long endTime=Long.parseLong(listBean.getEndTimeStamp())/1000;
            long diff=endTime-currentTime;
            // Integer division rounds down, so any diff from 0 to 172799 seconds gives 0 or 1 day
            // and the orange style, 172800 gives 2 and grey, and a negative diff is forced to -1
            // for the closed label.
            long days=diff<0?-1:diff/(60*60*24);//秒转换到天
            Log.e("Teacher", "diff = " + diff);
            Log.e("Teacher", "days = " + days);

            if(days>=0&&days<=1){
                //设置1天内的颜色
                helper.setTextColor(R.id.tv_action_time,Color.parseColor("#f7601e"));
                helper.setTextColor(R.id.tv_action_time_type,Color.parseColor("#f7601e"));
                helper.setText(R.id.tv_action_time_type,"截止");
            }
            else if(days>1){
                helper.setTextColor(R.id.tv_action_time,Color.parseColor("#a3a3a3"));
                helper.setTextColor(R.id.tv_action_time_type,Color.parseColor("#a3a3a3"));
                helper.setText(R.id.tv_action_time_type,"截止");
            }
            else if(days<0){
                //设置已截止的颜色
                helper.setTextColor(R.id.tv_action_time,Color.parseColor("#a3a3a3"));
                helper.setTextColor(R.id.tv_action_time_type,Color.parseColor("#a3a3a3"));
                helper.setText(R.id.tv_action_time_type,"已截止");
            }
            // The shown date text comes from getEndTime, separate from the stamp used to pick the
            // colour.
            helper.setText(R.id.tv_action_time,listBean.getEndTime());
        }
        //提交量
        if(!TextUtils.isEmpty(listBean.getTjl())){
            helper.setText(R.id.tv_commit_number,listBean.getTjl());
        }
        //批阅量
        if(!TextUtils.isEmpty(listBean.getPyl())){
            helper.setText(R.id.tv_reviews_number,listBean.getPyl());
        }
        //此处应该根据相应的批阅方式展示相应的百分率
        DonutProgress donutProgress= (DonutProgress) helper.getView(R.id.donut_progress);
        // getMarkType is called on directly, so a null mark type throws NullPointerException; an
        // unlisted type leaves the donut's visibility as it was.
        if(listBean.getMarkType().equals("mark")){
            donutProgress.setVisibility(View.VISIBLE);
            //合格率
            donutProgress.setProgress(listBean.getHgl());
            donutProgress.setText("合格率");
        }else if(listBean.getMarkType().equals("audit")){
            //通过率
            donutProgress.setVisibility(View.VISIBLE);
            donutProgress.setProgress(listBean.getTgl());
            donutProgress.setText("通过率");
        }else if(listBean.getMarkType().equals("grade")){
            //评分不展示
            donutProgress.setVisibility(View.GONE);
        }

    }

}
