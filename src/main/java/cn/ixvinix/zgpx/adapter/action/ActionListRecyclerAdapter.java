/*
 * Binds activity-list rows from UserTaskListBean: the template, name and date when they are
 * non-empty, a time label and grade text chosen from isOverdue, isJoin, isRead and checkLevel, and
 * the participant count. convert casts each element and delegates to bindItem. The isOverdue cases
 * "0" and "1" run the same grade logic and differ only in the time label, while "2" hides the
 * grade view and shows the start label.
 */
package cn.ixvinix.zgpx.adapter.action;

import android.text.TextUtils;
import android.view.View;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.action.ActionListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActionListRecyclerAdapter extends BaseQuickAdapter {

    /**
     * The constructor is protected and passes layout id 0 to the base adapter, so only subclasses
     * or code in this package can create it.
     */
    protected ActionListRecyclerAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ActionListBean.CBean.UserTaskListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, ActionListBean.CBean.UserTaskListBean item) {
        // An empty field sets nothing, so a recycled holder keeps the earlier text in that view.
        if (!TextUtils.isEmpty(item.getActivityTemp())) {// 活动的模板
            helper.setText(R.id.tv_action_type, item.getActivityTemp());
        }
        if (!TextUtils.isEmpty(item.getActivityName())) {// 活动名称
            helper.setText(R.id.tv_action_title, item.getActivityName());
        }
        if (!TextUtils.isEmpty(item.getActivityDate())) {// 活动时间
            helper.setText(R.id.tv_action_time, item.getActivityDate());
        }
        // A null or empty isOverdue skips the label and the grade, leaving the grade view's
        // visibility and text as the recycled holder had them.
        if (!TextUtils.isEmpty(item.getIsOverdue())) {
            switch (item.getIsOverdue()) {
                // Case "0" shows 截止 and makes the grade view visible.
                case "0":
                    helper.setText(R.id.tv_action_time_type, "截止");
                    helper.getView(R.id.tv_action_grade).setVisibility(View.VISIBLE);
                    // Grade text rules: joined and read with checkLevel 1 to 4 maps to 优秀, 良好, 合格
                    // or 不合格; joined with isRead "0" gives 未批阅; isJoin "0" gives 未参与. Other
                    // values, such as checkLevel 5 or isJoin "2", set no text, so the view keeps
                    // earlier text.
                    if (!TextUtils.isEmpty(item.getIsJoin())) {// 是否参与
                        if ("1".equals(item.getIsJoin())) {// 参与
                            if (!TextUtils.isEmpty(item.getIsRead())) {// 是否阅读
                                if ("1".equals(item.getIsRead())) {// 已阅
                                    // For example, isJoin "1", isRead "1" and checkLevel 3 show
                                    // 合格, while checkLevel 0 leaves the grade text untouched.
                                    if (item.getCheckLevel() != 0) {// 显示成绩
                                        switch (item.getCheckLevel()) {
                                            case 1:
                                                helper.setText(R.id.tv_action_grade, "优秀");
                                                break;
                                            case 2:
                                                helper.setText(R.id.tv_action_grade, "良好");
                                                break;
                                            case 3:
                                                helper.setText(R.id.tv_action_grade, "合格");
                                                break;
                                            case 4:
                                                helper.setText(R.id.tv_action_grade, "不合格");
                                                break;
                                            default:
                                                break;

                                        }

                                    }

                                } else {// 未阅
                                    if ("0".equals(item.getIsRead())) {
                                        helper.setText(R.id.tv_action_grade, "未批阅");
                                    }
                                }
                            }
                        } else {// 未参与
                            if ("0".equals(item.getIsJoin())) {
                                helper.setText(R.id.tv_action_grade, "未参与");
                            }
                        }
                    }


                    break;
                // Same grade rules as case "0"; only the label differs, reading 已截止.
                case "1":// 已结束
                    helper.setText(R.id.tv_action_time_type, "已截止");
                    helper.getView(R.id.tv_action_grade).setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(item.getIsJoin())) {// 是否参与
                        if ("1".equals(item.getIsJoin())) {// 参与
                            if (!TextUtils.isEmpty(item.getIsRead())) {// 是否阅读
                                if ("1".equals(item.getIsRead())) {// 已阅
                                    if (item.getCheckLevel() != 0) {// 显示成绩
                                        switch (item.getCheckLevel()) {
                                            case 1:
                                                helper.setText(R.id.tv_action_grade, "优秀");
                                                break;
                                            case 2:
                                                helper.setText(R.id.tv_action_grade, "良好");
                                                break;
                                            case 3:
                                                helper.setText(R.id.tv_action_grade, "合格");
                                                break;
                                            case 4:
                                                helper.setText(R.id.tv_action_grade, "不合格");
                                                break;
                                            default:
                                                break;

                                        }

                                    }

                                } else {// 未阅
                                    if ("0".equals(item.getIsRead())) {
                                        helper.setText(R.id.tv_action_grade, "未批阅");
                                    }
                                }
                            }
                        } else {// 未参与
                            if ("0".equals(item.getIsJoin())) {
                                helper.setText(R.id.tv_action_grade, "未参与");
                            }
                        }
                    }
                    break;
                // The grade text is left in place but hidden, so switching back to case "0" or "1"
                // shows it again.
                case "2":
                    // This is the only branch that hides the grade view.
                    helper.getView(R.id.tv_action_grade).setVisibility(View.GONE);
                    helper.setText(R.id.tv_action_time_type, "开始");
                    break;
                default:
                    break;
            }
        }


        // Always set, even when isOverdue is empty; for example, userCount 12 shows 12人参与.
        helper.setText(R.id.tv_action_join_count, item.getUserCount() + "人参与");


    }

}
