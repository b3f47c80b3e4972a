/*
 * Binds a three-type list for a per-person statistics detail screen. Type 2 is a header with the
 * person's name, class, avatar, scores and contact buttons; type 0 is a stage row with an unlock
 * status line and an expand arrow; type 1 is a child row of three title/value columns. For a child
 * row, bindItem fills the score column and stores the row's views in adapter fields.
 * bindStageStats then reads those fields to fill columns two and three from the first three
 * characters of a code, so that call must come after the fields are assigned.
 */
package cn.ixvinix.zgpx.adapter.statistcs_query;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageItem;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageStudyItem;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Locale;

/*
分角色详情界面的adapter
 */
public class StatisticsDetailAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Views of the type 1 row being bound. bindItem assigns all nine on each child bind before
     * calling bindStageStats, so they refer to the last child row bound and to no other row.
     */
    private TextView titleOne;//标题
    private TextView contentOne;//内容
    private TextView contentTwo;
    private TextView titleTwo;
    private TextView titleThree;
    private TextView contentThree;
    private ImageView finishOneIcon;//完成状态图标
    private ImageView finishTwoIcon;
    private ImageView finishThreeIcon;
    private String mode="1";

    /**
     * Registers the layout for each view type: 0 is the stage row, 1 the child row, 2 the header.
     * Items must report the matching type, because bindItem casts them by the holder's view type.
     */
    public StatisticsDetailAdapter(List data) {
        super(data);
        addItemType(0, R.layout.exp_parent);
        addItemType(1, R.layout.exp_child);
        addItemType(2, R.layout.layout_statistics_detail_head);

    }

    /**
     * 修改展示模式
     * @param mode 展示模式
     */
    public void setMode(String mode){this.mode = mode;}

    /**
     * 绑定不同类型的条目,每个条目的内容都不相同
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each element must be a MultiItemEntity; anything else fails this cast with a
        // ClassCastException.
        bindItem(helper,(MultiItemEntity)item);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item){
        // Chooses the branch by the holder's view type and casts to match: type 0 expects a
        // StageStudyItem, type 1 a StageItem, and type 2 a MultipleItem whose bean is a UserInfo.
        // Any other type binds nothing.
        switch (holder.getItemViewType()) {
            case 0:
                StageStudyItem item1 = (StageStudyItem) item;
                // When isChecked is true, the arrow and the status line are shown and the text is
                // filled below; when it is false, both are hidden.
                boolean isLocked = item1.isChecked();//是否已解锁
                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stage = item1.getStage();
                holder.setText(R.id.exp_section_title, stage.getTitle());//设置标题
                boolean expanded = item1.isExpanded();
                ImageView arrow=holder.getView(R.id.exp_indication_arrow);
                // The arrow is hidden first and its icon is chosen from the expanded state; the
                // checked branch then shows it again, so a recycled view never keeps the previous
                // row's visibility.
                arrow.setVisibility(View.GONE);//首先,设置箭头不可见
                holder.setImageResource(R.id.exp_indication_arrow, expanded?R.drawable.icon_expand:R.drawable.icon_collapsed);
                TextView tv = holder.getView(R.id.tv_lock_status);//底部锁定提示
                if (isLocked) {//如果已解锁
                    arrow.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    // The lock flag arrives as the string "true" or "false". Any other value, null
                    // included, leaves the status text and colour from the view's previous use.
                    String s = stage.getExtInfo().getIsLock();
                    if ("true".equals(s)) {//是否显示提示已解锁
                        tv.setText("已解锁");
                        tv.setTextColor(Color.parseColor("#12a2df"));
                    } else if ("false".equals(s)){
                        // The stage type picks the unlock condition shown in grey. Type 1 shows
                        // the start date as yyyy年MM月dd日 plus 解锁, and type 2 shows the score plus
                        // 分解锁, e.g. 60 gives 60分解锁. Type 3 leaves the text alone, and any other
                        // type clears it.
                        int type = stage.getType();
                        switch (type) {
                            case 1://期限
                                tv.setText(CommonUtils.formatDate(stage.getStartTime(), "yyyy年MM月dd日") + "解锁");
                                tv.setTextColor(Color.parseColor("#aaaaaa"));
                                break;
                            case 2://成绩
                                tv.setText(stage.getScore() + "分解锁");
                                tv.setTextColor(Color.parseColor("#aaaaaa"));
                                break;
                            case 3://禁锁定
                                break;
                            default:
                                tv.setText("");

                        }
                    }
                } else {
                    arrow.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                }
                break;

            case 1:
                StageItem item2 = (StageItem) item;
                StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData = item2.getPersonData();//人员数据
                StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examineItem = item2.getExamineItem();
                StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean toolsItem = item2.getToolsItem();//工具箱
                String stageId = item2.getStageId();//标识作业是否解锁,"false"时显示为灰色
                holder.setText(R.id.exp_section_title, item2.getTitle());
                titleOne = holder.getView(R.id.tv_one_title);
                contentOne = holder.getView(R.id.tv_one_content);
                contentTwo = holder.getView(R.id.tv_two_content);
                titleTwo = holder.getView(R.id.tv_two_title);
                titleThree = holder.getView(R.id.tv_three_title);
                contentThree = holder.getView(R.id.tv_three_content);
                finishOneIcon = holder.getView(R.id.iv_finish_one);
                finishTwoIcon = holder.getView(R.id.iv_finish_two);
                finishThreeIcon = holder.getView(R.id.iv_finish_three);
                titleOne.setText("成绩");
                // With person data, the score reads zcj over the exam total with one decimal, e.g.
                // zcj "45" and total 60 give 45/60.0, using the default locale's decimal sign.
                // Without an exam item, the total reads 0.0.
                if (personData != null) {
                    String zcj = personData.getZcj();
                    if (examineItem != null) {
                        int totalScore = examineItem.getTotalScore();
                        contentOne.setText(zcj +"/" + String.format(Locale.getDefault(), "%.1f", Float.valueOf(totalScore)));
                    } else {
                        contentOne.setText(zcj + "/" + String.format(Locale.getDefault(), "%.1f", Float.valueOf
                                (0)));
                    }
                    String ptcode = personData.getCode();
                    // The code needs at least three characters or substring throws; its first
                    // three characters pick the columns that bindStageStats fills.
                    String substring = ptcode.substring(0, 3);
                    bindStageStats(personData, substring);
                } else if (toolsItem != null) {
                    if (examineItem != null) {
                        int totalScore = examineItem.getTotalScore();
                        contentOne.setText(0+"/"+totalScore);
                        if (totalScore!=0 && 0 >= totalScore) {
                            finishOneIcon.setVisibility(View.VISIBLE);
                        } else {
                            finishOneIcon.setVisibility(View.GONE);
                        }
                    } else {
                        contentOne.setText(0+"/"+0);
                    }
                    titleOne.setText("成绩");
                    String substring = toolsItem.getPtcode().substring(0, 3);
                    bindStageStats(new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean(), substring);
                } else {
                    // With neither kind of data, only the title is set. This break also skips the
                    // colouring and the click registration below, so the columns keep what the
                    // view last showed.
                    break;
                }
                // A stageId of "false" greys all three values and breaks before the click on
                // exp_section_adjustment_layout is registered. Any other value, null included,
                // gets blue and orange values and the click.
                if (stageId != null && stageId.equals("false")) {//灰色
                    contentOne.setTextColor(Color.parseColor("#aaaaaa"));
                    contentTwo.setTextColor(Color.parseColor("#aaaaaa"));
                    contentThree.setTextColor(Color.parseColor("#aaaaaa"));
                    break;
                } else {
                    contentOne.setTextColor(Color.parseColor("#12a2df"));
                    contentTwo.setTextColor(Color.parseColor("#ff6f36"));
                    contentThree.setTextColor(Color.parseColor("#ff6f36"));
                }
                holder.addOnClickListener(R.id.exp_section_adjustment_layout);//打开节点点击
                break;

            case 2:
                /**
                 * 详情的头部
                 */
                MultipleItem item3 = (MultipleItem) item;
                UserInfo temp = (UserInfo) item3.getBean();
                LogUtil.e("-----"+temp.toString());
                // Names longer than 10 characters are cut to the first 10 plus "...", e.g. a
                // 12-character name shows 10 characters and the dots; getRealName must not return
                // null here.
                if (temp.getRealName().length()>10) {
                    holder.setText(R.id.tv_name, temp.getRealName().substring(0,10) + "...");
                }else {
                    holder.setText(R.id.tv_name, temp.getRealName());
                }
                holder.setText(R.id.tv_class, temp.getClassinfoName());//班级名
               CircleImageView civ = holder.getView(R.id.image);//头像
                // With no picture URL nothing is loaded, so a recycled avatar view keeps its
                // earlier image.
                if (temp.getPicUrl()!=null) {
                    Glide.with(mContext)
                            .load(temp.getPicUrl())
                            .into(civ);
                }



                holder.setText(R.id.tv_my_score, temp.getTotal());//我的分数
                holder.setText(R.id.tv_pass_score, temp.getPassScore());//合格分数线
                holder.setText(R.id.tv_full_score, temp.getTotalScore());//满分
                holder.setText(R.id.tv_roletype, temp.getInfo1());//身份
                ImageView ivPass = holder.getView(R.id.iv_pass);
                if (temp.getActNum3()==0) {
                    ivPass.setVisibility(View.GONE);
                } else {
                    ivPass.setVisibility(View.VISIBLE);
                }

               ImageView phone = holder.getView(R.id.iv_phone);//电话按钮
               ImageView condone = holder.getView(R.id.iv_message);//短信按钮
                // The phone and message buttons show, and their clicks are registered as the
                // adapter's child clicks, only when getInfo2 is non-null.
                if (temp.getInfo2()!=null) {
                    phone.setVisibility(View.VISIBLE);
                    condone.setVisibility(View.VISIBLE);
                    holder.addOnClickListener(R.id.iv_phone);
                    holder.addOnClickListener(R.id.iv_message);
                } else {
                    phone.setVisibility(View.GONE);
                    condone.setVisibility(View.GONE);
                }
                break;

            default:

        }
    }




    /**
     * 其他条目的内容根据阶段的ptcode绑定不同内容
     * @param personData 人员数据
     * @param ptcode ptcode的前三位
     */
    private void bindStageStats(StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData, String ptcode) {
        // Both finish icons are hidden first, so a completion icon shows only when a case below
        // finds every item done. A null code would make this String switch throw a
        // NullPointerException.
        finishTwoIcon.setVisibility(View.GONE);
        finishThreeIcon.setVisibility(View.GONE);
        switch(ptcode) {
            case "403":
                String xzfb = personData.getXzfb();//协作发布数
                String ztfb = personData.getZtfb();//主题发布数
                titleTwo.setText("协作发布/主题发布");
                contentTwo.setText(xzfb+"/"+ztfb);
                titleThree.setText("参与评论");
                contentThree.setText(personData.getCypl());
                break;
            case "370":
                titleTwo.setText("评论");
                contentTwo.setText(personData.getPl());
                // Codes with a single statistic blank the third column, so a recycled row does not
                // keep the previous row's text.
                titleThree.setText("");
                contentThree.setText("");
                break;
            case "352":
            case "351":
            case "355":
                titleTwo.setText("提交");
                String tj = personData.getTj();//已提交
                String wtj = personData.getWtj();//未提交
                // The total is submitted plus unsubmitted, e.g. tj 3 and wtj 2 give 3/5 with no
                // icon, while tj 5 and wtj 0 give 5/5 with the finish icon. A zero total never
                // shows it, and a null or non-numeric count is logged and leaves column two's
                // value untouched.
                try {
                    int MAX = Integer.parseInt(tj)+Integer.parseInt(wtj);
                    contentTwo.setText(tj + "/" + MAX);
                    if (Integer.parseInt(tj) == MAX&& MAX !=0) {//是否显示“完成”图标
                        finishTwoIcon.setVisibility(View.VISIBLE);
                    } else {
                        finishTwoIcon.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                titleThree.setText("");
                contentThree.setText("");
                break;
            case "400":
                titleTwo.setText("主题");
                contentTwo.setText(personData.getZt());
                titleThree.setText("回复");
                contentThree.setText(personData.getHf());
                break;
            case "340":
            case "341":
                titleTwo.setText("学习时间");
                contentTwo.setText(personData.getXs());//学时数
                titleThree.setText("已选");
                String yx = personData.getYx();
                try {
                    // Column three shows selected over selected plus unselected, e.g. yx 4 and wx
                    // 1 give 4/5. The icon appears only when wx is 0 and the total is non-zero;
                    // unparsable counts are logged and leave column three's value as it was.
                    int MAX1 = Integer.parseInt(personData.getWx()) + Integer.parseInt(yx);//应选课程数
                    contentThree.setText(yx + "/" + MAX1);
                    if (Integer.parseInt(yx) == MAX1&& MAX1!=0) {
                        finishThreeIcon.setVisibility(View.VISIBLE);
                    } else {
                        finishThreeIcon.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                break;
            case "402":
                titleTwo.setText("发布");
                contentTwo.setText(personData.getFb());
                titleThree.setText("参与协作");
                contentThree.setText(personData.getCyxz());
                break;
            case "350":
            case "401":
                // Uses the same submission count as the 351, 352 and 355 group, but the third
                // column shows bpl instead of being blanked.
                titleTwo.setText("提交");
                String tj1 = personData.getTj();//已提交
                String wtj1 = personData.getWtj();//未提交
                try {
                    int MAX2 = Integer.parseInt(tj1)+Integer.parseInt(wtj1);
                    contentTwo.setText(tj1 + "/" + MAX2);
                    if (Integer.parseInt(tj1) == MAX2&& MAX2 !=0) {//是否显示“完成”图标
                        finishTwoIcon.setVisibility(View.VISIBLE);
                    } else {
                        finishTwoIcon.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                titleThree.setText("被评论");
                contentThree.setText(personData.getBpl());
                break;
            // Unknown prefixes only log and leave the texts of columns two and three as they were.
            default:
                LogUtil.log("未知ptcode类型:" + ptcode);
        }

    }
}
