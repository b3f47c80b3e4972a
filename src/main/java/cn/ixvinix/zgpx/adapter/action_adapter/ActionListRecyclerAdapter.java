/*
 * Binds one row of an activity list in a single-layout RecyclerView adapter. Through convert, each
 * item is cast to a UserTaskListBean and passed to bindItem. bindItem fills in the type, title and
 * date, then switches on isOverdue ("0" in progress, "1" closed, "2" not started). That switch
 * picks the status label, the colour of the date, and a grade or completion badge built from
 * isJoin, needMarkObj, isRead, isComplete and checkLevel. The count of users who joined is set in
 * every case.
 */
package cn.ixvinix.zgpx.adapter.action_adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.action.ActionListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActionListRecyclerAdapter extends BaseQuickAdapter {
    public ActionListRecyclerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every data item must be a UserTaskListBean, or this cast throws.
        ActionListBean.CBean.UserTaskListBean bean = (ActionListBean.CBean.UserTaskListBean) item;
        bindItem(holder, bean);
    }

    protected void bindItem(BaseViewHolder holder, ActionListBean.CBean.UserTaskListBean item) {
        //活动类型
        if (!TextUtils.isEmpty(item.getActivityTemp())) {
            holder.setText(R.id.tv_action_type, item.getActivityTemp());
        }
        //活动主题
        if (!TextUtils.isEmpty(item.getActivityName())) {
            holder.setText(R.id.tv_action_title, item.getActivityName());
        }
        //活动时间
        String date = item.getActivityDate();
        if (!TextUtils.isEmpty(date)) {
            // The date must be a start and an end joined by "至"; here the end half is shown. A
            // date without "至" throws because index 1 does not exist.
            holder.setText(R.id.tv_action_time, date.split("至")[1]);
        }

        //是否截止//是否结束
        if (!TextUtils.isEmpty(item.getIsOverdue())) {
            // An isOverdue value other than "0", "1" or "2" leaves the status, colours and grade
            // as the recycled row had them.
            switch (item.getIsOverdue()) {
                case "0"://进行中
                    holder.getView(R.id.tv_action_grade).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getIsJoin())) {
                        if ("1".equals(item.getIsJoin())) {//已参与

                            // When needMarkObj is 1 the row shows a grade or review state;
                            // otherwise it shows only completed ("已完成") or not completed ("未完成").
                            if (1 == item.getNeedMarkObj()) {
                                if (!TextUtils.isEmpty(item.getIsRead())) {
                                    if ("1".equals(item.getIsRead())) {
                                        // checkLevel 1 to 4 maps to excellent, good, pass and
                                        // fail; 0 or any other value leaves the grade text
                                        // unchanged.
                                        if (item.getCheckLevel() != 0) {
                                            switch (item.getCheckLevel()) {
                                                case 1:
                                                    holder.setText(R.id.tv_action_grade, "优秀");
                                                    break;
                                                case 2:
                                                    holder.setText(R.id.tv_action_grade, "良好");
                                                    break;
                                                case 3:
                                                    holder.setText(R.id.tv_action_grade, "合格");
                                                    break;
                                                case 4:
                                                    holder.setText(R.id.tv_action_grade, "不合格");
                                                    break;
                                            }
                                        }
                                    } else if ("0".equals(item.getIsRead())) {
                                        // If the work is not yet reviewed, completed work reads
                                        // "未批阅" (awaiting review) and unfinished work reads "未完成".
                                        if ("1".equals(item.getIsComplete())) {
                                            holder.setText(R.id.tv_action_grade, "未批阅");

                                        } else {
                                            holder.setText(R.id.tv_action_grade, "未完成");

                                        }
                                    }
                                }
                            } else {
                                if ("1".equals(item.getIsComplete())) {
                                    holder.setText(R.id.tv_action_grade, "已完成");
                                } else {
                                    holder.setText(R.id.tv_action_grade, "未完成");
                                }
                            }
                        } else if ("0".equals(item.getIsJoin())) {//未参与
                            holder.setText(R.id.tv_action_grade, "未参与");
                        }
                    }

                    //结束时间
                    if (!TextUtils.isEmpty(item.getAltField1())) {
                        // altField1 holds the deadline in epoch milliseconds, and both times are
                        // cut down to seconds. The gap is divided by 86400 and truncated toward
                        // zero to give whole days left. For example, 216000 seconds left gives 2
                        // days, which is orange, and 3 days or more is grey. A deadline already
                        // passed gives 0 or a negative number, which is also orange. A value that
                        // is not a number makes parseLong throw.
                        long markTime = Long.parseLong(item.getAltField1()) / 1000;
                        long currentTime = System.currentTimeMillis() / 1000;
                        long countTime = (markTime - currentTime) / (24 * 3600);
                        if (countTime <= 2) {
                            holder.setTextColor(R.id.tv_action_time, Color.parseColor("#f7601e"));
                            holder.setTextColor(R.id.tv_action_time_type, Color.parseColor("#f7601e"));
                        } else {
                            holder.setTextColor(R.id.tv_action_time, Color.parseColor("#a3a3a3"));
                            holder.setTextColor(R.id.tv_action_time_type, Color.parseColor("#a3a3a3"));
                        }
                    }
                    holder.setText(R.id.tv_action_time_type, "截止");
                    break;
                case "1": //已截止
                    // Closed activities use the same grade logic as the in-progress branch, apart
                    // from the unreviewed, unfinished case below.
                    holder.getView(R.id.tv_action_grade).setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getIsJoin())) {
                        if ("1".equals(item.getIsJoin())) {//已参与

                            if (1 == item.getNeedMarkObj()) {
                                if (!TextUtils.isEmpty(item.getIsRead())) {
                                    if ("1".equals(item.getIsRead())) {
                                        if (item.getCheckLevel() != 0) {
                                            switch (item.getCheckLevel()) {
                                                case 1:
                                                    holder.setText(R.id.tv_action_grade, "优秀");
                                                    break;
                                                case 2:
                                                    holder.setText(R.id.tv_action_grade, "良好");
                                                    break;
                                                case 3:
                                                    holder.setText(R.id.tv_action_grade, "合格");
                                                    break;
                                                case 4:
                                                    holder.setText(R.id.tv_action_grade, "不合格");
                                                    break;
                                            }
                                        }
                                    } else if ("0".equals(item.getIsRead())) {
                                        if ("1".equals(item.getIsComplete())) {
                                            holder.setText(R.id.tv_action_grade, "未批阅");

                                        } else {
                                            // After the activity closes, unfinished work still
                                            // reads "未批阅" when endCanRead is 1, so it can be
                                            // reviewed; otherwise it reads "未完成".
                                            if (1 == item.getEndCanRead()) {
                                                holder.setText(R.id.tv_action_grade, "未批阅");
                                            } else {
                                                holder.setText(R.id.tv_action_grade, "未完成");

                                            }
                                        }
                                    }
                                }
                            } else {
                                if ("1".equals(item.getIsComplete())) {
                                    holder.setText(R.id.tv_action_grade, "已完成");
                                } else {
                                    holder.setText(R.id.tv_action_grade, "未完成");
                                }
                            }
                        } else if ("0".equals(item.getIsJoin())) {//未参与
                            holder.setText(R.id.tv_action_grade, "未参与");
                        }
                    }
                    // Closed rows always use grey, whatever the deadline is, which replaces any
                    // orange left from a recycled in-progress row.
                    holder.setTextColor(R.id.tv_action_time, Color.parseColor("#a3a3a3"));
                    holder.setTextColor(R.id.tv_action_time_type, Color.parseColor("#a3a3a3"));
                    holder.setText(R.id.tv_action_time_type, "已截止");

                    break;
                case "2": //未开始
                    if (!TextUtils.isEmpty(date)) {
                        // Activities not yet started show the start half of the date, which
                        // replaces the end half set above, and hide the grade badge.
                        holder.setText(R.id.tv_action_time, date.split("至")[0]);
                    }
                    holder.getView(R.id.tv_action_grade).setVisibility(View.GONE);
                    holder.setTextColor(R.id.tv_action_time, Color.parseColor("#a3a3a3"));
                    holder.setTextColor(R.id.tv_action_time_type, Color.parseColor("#a3a3a3"));
                    holder.setText(R.id.tv_action_time_type, "开始");
                    break;
            }
        }

        //用户参与数量

        holder.setText(R.id.tv_action_join_count, item.getUserCount() + "人参与");

    }


}
