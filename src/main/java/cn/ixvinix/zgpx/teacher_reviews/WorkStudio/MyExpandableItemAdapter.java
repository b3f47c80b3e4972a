/*
 * Binds a mixed list of stage group headers (type 0), stage detail rows (type 1) and a user card
 * (type 2); types 3 and 4 are inflated from their layouts with no data bound. A header's click
 * toggles expand/collapse of its children, and a header marked selected expands itself after a
 * short delay. viewMode "1" shows lock labels, scores and per-code statistics columns, while any
 * other value shows key/value columns taken from ExInfoBean. State is shared across binds:
 * showDetail is written when a header is bound and read by the detail rows bound after it, and the
 * text and icon fields are refilled on every type 1 bind before bindPtcodeContent reads them.
 */
package cn.ixvinix.zgpx.teacher_reviews.WorkStudio;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.teacher_reviews.ExInfoBean;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Locale;

/**
 * The item type numbers registered in the constructor must match each item's getItemType, e.g.
 * StageItem reports 1 and so uses exp_child.
 */
public class MyExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These view fields point at the row most recently bound as type 1; bindPtcodeContent relies
     * on convert having just set them.
     */
    private ImageView ivFinishOne;
    private ImageView ivFinishTwo;
    private ImageView ivFinishThree;
    /**
     * Holds the isGroupExpanded flag of the last header bound, so a detail row's colours follow
     * whichever header was bound before it.
     */
    boolean showDetail;
    /*判断工作室模式*/
    private String viewMode = "1";

    private TextView tvOneTitle;
    private TextView tvOneContent;
    private TextView tvTwoContent;
    private TextView tvTwoTitle;
    private TextView tvThreeTitle;
    private TextView tvThreeContent;

    /**
     * Types 3 and 4 have no case in convert, so only their layouts are inflated.
     */
    public MyExpandableItemAdapter(List data) {
        super(data);
        addItemType(0, R.layout.exp_parent);
        addItemType(1, R.layout.exp_child);
        addItemType(2, R.layout.layout_workstudio_head);
        addItemType(4, R.layout.item_net_noconnet);//网络失败页面
        addItemType(3, R.layout.work_studio_divider_layout);
    }

    /**
     * Only stores the mode; rows already on screen keep their look until they are bound again.
     */
    public void setViewMode(String viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Type 0 items must be StageStudyItem instances, or this cast throws
                // ClassCastException.
                final StageStudyItem item0 = (StageStudyItem) item;
                // isChecked decides whether the arrow and, in mode "1", the lock label are visible
                // at all.
                boolean initiallySelected = item0.isChecked();
                showDetail = item0.isGroupExpanded();
                final StageStudyStatusBean.CBean.StagePersonDataBean.StageBean title = item0.getStage();
                helper.setText(R.id.exp_section_title, title.getTitle());

                // The arrow icon is picked from isExpanded before visibility is decided, so a
                // hidden arrow still carries the current state.
                ImageView imgExpIndicationArrow = helper.getView(R.id.exp_indication_arrow);
                //为集合的item添加Expand/Collapsed状态
                helper.setImageResource(R.id.exp_indication_arrow,
                        item0.isExpanded() ? R.drawable.icon_collapsed : R.drawable.icon_expand);

                final TextView tvLockStatus = helper.getView(R.id.tv_lock_status);
                if ("1".equals(viewMode)) {
                    if (initiallySelected) {
                        imgExpIndicationArrow.setVisibility(View.VISIBLE);

                        tvLockStatus.setVisibility(View.VISIBLE);

                        // With showDetail, "true" means ended, "false" shows the unlock condition,
                        // and "0" or "1" means unlocked. Without it, "true" means unlocked. For
                        // any other value the label is empty.
                        String isLock = title.getExtInfo().getIsLock();
                        // Clearing the text first keeps a recycled row from showing the previous
                        // stage's label when isLock matches none of the branches.
                        tvLockStatus.setText("");
                        if (showDetail) {
                            if ("true".equals(isLock)) {
                                tvLockStatus.setText("已结束");
                                tvLockStatus.setTextColor(Color.parseColor("#aaaaaa"));
                            } else if ("false".equals(isLock)) {
                                // Type 1 unlocks on a start date and type 2 on a score; a score of
                                // 60 shows "60分解锁". Type 3 and other types show no text.
                                switch (title.getType()) {
                                    case 1:
                                        // For type 1 the stage start time is formatted with the
                                        // pattern yyyy年MM月dd日, and 解锁 is appended.
                                        String date = CommonUtils.formatDate(title.getStartTime(), "yyyy年MM月dd日");
                                        tvLockStatus.setText(date + "解锁");
                                        tvLockStatus.setTextColor(Color.parseColor("#aaaaaa"));
                                        break;
                                    case 2:
                                        tvLockStatus.setText(title.getScore() + "分解锁");
                                        tvLockStatus.setTextColor(Color.parseColor("#aaaaaa"));
                                        break;
                                    case 3:

                                        break;
                                    default:
                                        tvLockStatus.setText("");
                                        break;
                                }
                            } else if ("0".equals(isLock) || "1".equals(isLock)) {
                                tvLockStatus.setText("已解锁");
                                tvLockStatus.setTextColor(Color.parseColor("#12a2df"));
                            }
                        } else {
                            if ("true".equals(isLock)) {
                                tvLockStatus.setText("已解锁");
                                tvLockStatus.setTextColor(Color.parseColor("#12a2df"));
                            } else if ("false".equals(isLock)) {
                                switch (title.getType()) {
                                    case 1:
                                        String date = CommonUtils.formatDate(title.getStartTime(), "yyyy年MM月dd日");
                                        tvLockStatus.setText(date + "解锁");
                                        tvLockStatus.setTextColor(Color.parseColor("#aaaaaa"));
                                        break;
                                    case 2:
                                        tvLockStatus.setText(title.getScore() + "分解锁");
                                        tvLockStatus.setTextColor(Color.parseColor("#aaaaaa"));
                                        break;
                                    case 3:

                                        break;
                                    default:
                                        tvLockStatus.setText("");
                                        break;
                                }
                            }
                        }
                    } else {
                        imgExpIndicationArrow.setVisibility(View.GONE);
                        tvLockStatus.setVisibility(View.GONE);
                    }
                } else {
                    // Outside mode "1", the lock label is always hidden and only the arrow follows
                    // isChecked.
                    tvLockStatus.setVisibility(View.GONE);
                    if (initiallySelected) {
                        imgExpIndicationArrow.setVisibility(View.VISIBLE);
                    } else {
                        imgExpIndicationArrow.setVisibility(View.GONE);
                    }
                }

                //判断当前元素是否默认展开
                RelativeLayout relaLayout = (RelativeLayout) helper.getView(R.id.exp_section_adjustment_layout);
                // A header marked selected expands itself after 500 ms; isExpanded is checked
                // again when the task runs, so a repeated bind does not expand it twice.
                if (item0.isSelected()) {
                    relaLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!item0.isExpanded()) {
                                // The position is read when the task runs, not when it is posted,
                                // because rows above may have been inserted or removed in between.
                                expand(helper.getAdapterPosition());
                            }
                        }
                    }, 500);
                }
                // Tapping a header toggles it, and collapsing also clears the selected flag, so
                // the delayed auto-expand does not reopen the header on its next bind.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (item0.isExpanded()) {
                            collapse(pos);
                            item0.setSelected(false);
                        } else {
                            expand(pos);
                        }
                    }
                });

                break;


            case 1:
                // Type 1 items must be StageItem instances.
                StageItem item1 = (StageItem) item;

                StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean strC = item1.getPersonData();
                StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examineItem = item1.getExamineItem();
                StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean toolsItem = item1.getToolsItem();
                // This string is compared with "true", "false", "0" and "1" further down to pick
                // the text colours; it is not the three-character code that selects the columns.
                String ptCode = item1.getPtCode();
                helper.setText(R.id.exp_section_title, item1.getTitle());
                tvOneTitle = helper.getView(R.id.tv_one_title);
                tvOneContent = helper.getView(R.id.tv_one_content);
                tvTwoContent = helper.getView(R.id.tv_two_content);
                tvTwoTitle = helper.getView(R.id.tv_two_title);
                tvThreeTitle = helper.getView(R.id.tv_three_title);
                tvThreeContent = helper.getView(R.id.tv_three_content);
                ivFinishOne = helper.getView(R.id.iv_finish_one);
                ivFinishTwo = helper.getView(R.id.iv_finish_two);
                ivFinishThree = helper.getView(R.id.iv_finish_three);
                if ("1".equals(viewMode)) {
                    tvOneTitle.setText("成绩");
                    // Person data takes priority over the tools item; when both are null, the
                    // break leaves the row before its colours and click listener are set.
                    if (strC != null) {
                        String zcj = strC.getZcj();
                        if (examineItem != null) {
                            int totalScore = examineItem.getTotalScore();
                            // The total score is printed with one decimal in the default locale,
                            // e.g. zcj "45" and a total score of 60 give "45/60.0".
                            tvOneContent.setText(zcj + "/"
                                    + String.format(Locale.getDefault(), "%.1f", (float) totalScore));
                        } else {
                            tvOneContent.setText(zcj + "/"
                                    + String.format(Locale.getDefault(), "%.1f", 0f));
                        }
                        // The first three characters of the code select the columns, so a code
                        // shorter than three characters throws StringIndexOutOfBoundsException.
                        String substring = strC.getCode().substring(0, 3);
                        bindPtcodeContent(strC, substring);
                    } else if (toolsItem != null) {

                        if (examineItem != null) {
                            int totalScore = examineItem.getTotalScore();
                            // With no person data the earned score is shown as 0, e.g. "0/60"; a
                            // zero or positive total hides the first finish icon, and only a
                            // negative total shows it.
                            tvOneContent.setText(0 + "/" + totalScore);
                            if (0 == totalScore || 0 < totalScore) ivFinishOne.setVisibility(View.GONE);
                            else ivFinishOne.setVisibility(View.VISIBLE);
                        } else tvOneContent.setText(0 + "/" + 0);
                        tvOneTitle.setText("成绩");
                        String ptcode = toolsItem.getPtcode().substring(0, 3);
                        // Columns two and three are then filled from a freshly constructed
                        // PersonDataListBean, not from any received data.
                        bindPtcodeContent(new PersonDataListBean(), ptcode);
                    } else {
                        break;
                    }

                    // When the header is expanded, "true" and "false" grey out all three values,
                    // "0" and "1" use blue and orange, and any other value leaves the colours
                    // unchanged. Otherwise only "false" is grey, and every other value, null
                    // included, gets blue and orange.
                    if (showDetail) {
                        if (ptCode != null && ptCode.equals("true")) {
                            tvOneContent.setTextColor(Color.parseColor("#aaaaaa"));
                            tvTwoContent.setTextColor(Color.parseColor("#aaaaaa"));
                            tvThreeContent.setTextColor(Color.parseColor("#aaaaaa"));
                        } else if (ptCode != null && ptCode.equals("0")) {
                            tvOneContent.setTextColor(Color.parseColor("#12a2df"));
                            tvTwoContent.setTextColor(Color.parseColor("#ff6f36"));
                            tvThreeContent.setTextColor(Color.parseColor("#ff6f36"));
                        } else if (ptCode != null && ptCode.equals("1")) {
                            tvOneContent.setTextColor(Color.parseColor("#12a2df"));
                            tvTwoContent.setTextColor(Color.parseColor("#ff6f36"));
                            tvThreeContent.setTextColor(Color.parseColor("#ff6f36"));
                        } else if (ptCode != null && ptCode.equals("false")) {
                            tvOneContent.setTextColor(Color.parseColor("#aaaaaa"));
                            tvTwoContent.setTextColor(Color.parseColor("#aaaaaa"));
                            tvThreeContent.setTextColor(Color.parseColor("#aaaaaa"));
                        }
                    } else {
                        if (ptCode != null && ptCode.equals("false")) {
                            tvOneContent.setTextColor(Color.parseColor("#aaaaaa"));
                            tvTwoContent.setTextColor(Color.parseColor("#aaaaaa"));
                            tvThreeContent.setTextColor(Color.parseColor("#aaaaaa"));
                        } else {
                            tvOneContent.setTextColor(Color.parseColor("#12a2df"));
                            tvTwoContent.setTextColor(Color.parseColor("#ff6f36"));
                            tvThreeContent.setTextColor(Color.parseColor("#ff6f36"));
                        }
                    }

                    // Registering the child id lets the adapter's item-child click listener
                    // receive taps on this layout.
                    helper.addOnClickListener(R.id.exp_section_adjustment_layout);
                } else {

                    // The statistics mode never shows finish icons, and the first value is always
                    // orange.
                    ivFinishOne.setVisibility(View.GONE);
                    ivFinishTwo.setVisibility(View.GONE);
                    ivFinishThree.setVisibility(View.GONE);
                    tvOneContent.setTextColor(Color.parseColor("#ff6f36"));
                    if (strC != null) {
                        // Only the first entry of the statistics list is shown; an empty list or a
                        // null entry leaves the columns as they were.
                        if (strC.getStatistics_list() != null && strC.getStatistics_list().size() > 0) {

                            ExInfoBean exInfoBean = strC.getStatistics_list().get(0);
                            if (exInfoBean != null) {
                                tvOneTitle.setText(exInfoBean.getK1());
                                tvOneContent.setText(exInfoBean.getV1());
                                tvTwoTitle.setText(exInfoBean.getK2());
                                tvTwoContent.setText(exInfoBean.getV2());
                                tvThreeTitle.setText(exInfoBean.getK3());
                                tvThreeContent.setText(exInfoBean.getV3());
                            }
                        }
                    } else if (toolsItem != null) {
                        // Without person data, the tools item's ExInfoBean supplies the same three
                        // key/value pairs.
                        ExInfoBean extInfo = toolsItem.getExtInfo();
                        if (extInfo != null) {
                            tvOneTitle.setText(extInfo.getK1());
                            tvOneContent.setText(extInfo.getV1());
                            tvTwoTitle.setText(extInfo.getK2());
                            tvTwoContent.setText(extInfo.getV2());
                            tvThreeTitle.setText(extInfo.getK3());
                            tvThreeContent.setText(extInfo.getV3());
                        }
                    } else {
                        break;
                    }

                    //添加点击事件
                    helper.addOnClickListener(R.id.exp_section_adjustment_layout);
                }

                break;
            case 2:
                // Type 2 items wrap a UserInfo bean, which is cast without a check.
                MultipleItem items = (MultipleItem) item;

                UserInfo bean = (UserInfo) items.getBean();
                // Names longer than 10 characters are cut to their first 10 characters plus "...",
                // e.g. a 12-character name shows 10 characters and the dots.
                if (bean.getRealName().length() > 10)
                    helper.setText(R.id.tv_name, bean.getRealName().substring(0, 10) + "...");
                else helper.setText(R.id.tv_name, bean.getRealName());
                LinearLayout llScore = helper.getView(R.id.ll_score);

                LinearLayout llUser = helper.getView(R.id.ll_user_info);
                // Roletype "1" shows the score block on the work_studio_bj background; any other
                // value hides the block and uses the teacher background.
                if (bean.getRoletype().equals("1")) {
                    llScore.setVisibility(View.VISIBLE);
                    llUser.setBackgroundResource(R.drawable.work_studio_bj);
                } else {
                    llScore.setVisibility(View.GONE);
                    llUser.setBackgroundResource(R.drawable.work_studio_teacher_bj);
                }
                helper.setText(R.id.tv_class, bean.getClassinfoName());
                CircleImageView civImage = helper.getView(R.id.image);
                // With a null picture URL nothing is loaded, so the image view keeps what it held
                // before.
                if (bean.getPicUrl() != null) {
                    Glide.with(mContext).load(bean.getPicUrl()).into(civImage);
                }
                helper.setText(R.id.tv_roletype, bean.getInfo1());
                helper.setText(R.id.tv_my_score, bean.getTotal());
                helper.setText(R.id.tv_pass_score, bean.getPassScore());
                helper.setText(R.id.tv_full_score, bean.getTotalScore());
                ImageView imgPass = helper.getView(R.id.iv_pass);
                // Only an actNum3 of zero hides the pass icon; any other value shows it.
                if (bean.getActNum3() == 0) {
                    imgPass.setVisibility(View.GONE);
                } else {
                    imgPass.setVisibility(View.VISIBLE);
                }
                // Taps on ll_user reach the adapter's item-child click listener.
                helper.addOnClickListener(R.id.ll_user);
                break;

            default:
                break;
        }
    }

    /**
     * 判断ptcode的类型，显示不同的布局视图
     */
    private void bindPtcodeContent(PersonDataListBean strC, String ptcode) {
        // Icons two and three start hidden; only the submit and selection cases can show them
        // again, and only when every item is done.
        ivFinishTwo.setVisibility(View.GONE);
        ivFinishThree.setVisibility(View.GONE);
        switch (ptcode) {
            case "400":
                tvTwoTitle.setText("主题");
                tvTwoContent.setText(strC.getZt());
                tvThreeTitle.setText("回复");
                tvThreeContent.setText(strC.getHf());
                break;
            case "401":
            case "350":
                String tj = strC.getTj();
                String wtj = strC.getWtj();
                tvTwoTitle.setText("提交");
                try {
                    // Submitted plus unsubmitted gives the total, e.g. tj "3" and wtj "2" show
                    // "3/5" with no icon, while "5" and "0" show "5/5" with the icon. "0" and "0"
                    // show "0/0", and the icon stays hidden because the total is zero.
                    int completeNum = Integer.parseInt(tj);
                    int allNum = Integer.parseInt(wtj) + completeNum;
                    tvTwoContent.setText(tj + "/" + allNum);
                    if ((Integer.parseInt(tj) == allNum) && (allNum != 0))
                        ivFinishTwo.setVisibility(View.VISIBLE);
                    else ivFinishTwo.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    // On non-numeric counts the exception is only logged, and column two keeps the
                    // text it had before.
                    LogUtil.e(e.getMessage());
                }
                tvThreeTitle.setText("被评论");
                tvThreeContent.setText(strC.getBpl());
                break;
            case "340":
            case "341":
                tvTwoTitle.setText("学习时间");
                tvTwoContent.setText(strC.getXs());
                tvThreeTitle.setText("已选");
                String yx = strC.getYx();
                try {
                    // The total is unselected plus selected, e.g. wx "1" and yx "4" show "4/5";
                    // the icon appears only when every item is selected and the total is not zero.
                    int total = Integer.parseInt(strC.getWx()) + Integer.parseInt(yx);
                    tvThreeContent.setText(yx + "/" + total);
                    if ((Integer.parseInt(yx) == total) && (total != 0)) {
                        ivFinishThree.setVisibility(View.VISIBLE);
                    } else ivFinishThree.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                break;
            case "402":
                tvTwoTitle.setText("发布");
                tvTwoContent.setText(strC.getFb());
                tvThreeTitle.setText("参与协作");
                tvThreeContent.setText(strC.getCyxz());
                break;
            case "403":
                String xzfb = strC.getXzfb();
                String ztfb = strC.getZtfb();
                tvTwoTitle.setText("协作发布/主题发布");
                tvTwoContent.setText(xzfb + "/" + ztfb);
                tvThreeTitle.setText("参与评论");
                tvThreeContent.setText(strC.getCypl());
                break;
            // Only column two is set for this code; column three is cleared.
            case "370":
                tvTwoTitle.setText("评论");
                tvTwoContent.setText(strC.getPl());
                tvThreeTitle.setText("");
                tvThreeContent.setText("");
                break;
            case "352":
            case "355":
            case "351":
                tvTwoTitle.setText("提交");
                String ktj = strC.getTj();
                String kwtj = strC.getWtj();
                try {
                    int kcompleteNum = Integer.parseInt(ktj);
                    int kallNum = Integer.parseInt(kwtj) + kcompleteNum;
                    tvTwoContent.setText(ktj + "/" + kallNum);
                    // This follows the same rule as codes 401 and 350, but column three is cleared
                    // instead of showing comments.
                    if ((Integer.parseInt(ktj) == kallNum) && (kallNum != 0)) {
                        ivFinishTwo.setVisibility(View.VISIBLE);
                    } else ivFinishTwo.setVisibility(View.GONE);
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                tvThreeTitle.setText("");
                tvThreeContent.setText("");
                break;
            default:
                // For an unknown code, columns two and three keep their previous text, and only
                // the log records the code.
                LogUtil.log("未知ptcode类型:" + ptcode);
                break;
        }
    }

}
