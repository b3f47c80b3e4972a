/*
 * Binds a child row of the expandable stage list. bindView first sets the title and the bottom
 * margins from the node's last flag. It then fills up to three title/content pairs. For stage type
 * "1" it shows a score and delegates the other two pairs to bindPtcodeDetails, chosen by the first
 * three characters of the code. For other types it copies the keys and values of an ExInfoBean.
 * Finally the parent stage's lock state greys the row out, or attaches a click that makes
 * submitRecord post a CourseInfo on RxBus.
 */
package cn.ixvinix.zgpx.fragment.work;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.ExInfoBean;
import cn.ixvinix.zgpx.event.CourseInfo;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;

import java.util.Locale;

public class MySubCategory extends com.marshalchen.ultimaterecyclerview.expanx.Util.child<ExpandableNode> {

    /**
     * 章标题
     */
    public TextView sectionTitle;
    /**
     * 子标题布局
     */
    public RelativeLayout adjustmentLayout;
    /**
     * 章中点击部分
     */
    public RelativeLayout rippleWrapper;


    @Bind(R.id.iv_finish_two)
    ImageView iv_finish_two;
    @Bind(R.id.tv_two_title)
    TextView tv_two_title;
    @Bind(R.id.tv_two_content)
    TextView tv_two_content;
    @Bind(R.id.tv_three_title)
    TextView tv_three_title;
    @Bind(R.id.tv_three_content)
    TextView tv_three_content;
    @Bind(R.id.iv_finish_one)
    ImageView iv_finish_one;
    @Bind(R.id.iv_finish_three)
    ImageView iv_finish_three;
    @Bind(R.id.tv_one_content)
    TextView tv_one_content;
    @Bind(R.id.tv_one_title)
    TextView tv_one_title;


    //章内容
    private final LinearLayout actualContainer;


    public MySubCategory(View itemView) {
        super(itemView);
        sectionTitle = (TextView) itemView.findViewById(R.id.exp_section_title);
        adjustmentLayout = (RelativeLayout) itemView.findViewById(R.id.exp_section_adjustment_layout);
        rippleWrapper = (RelativeLayout) itemView.findViewById(R.id.exp_section_ripple_wrapper_click);
        actualContainer = (LinearLayout) itemView.findViewById(R.id.ll_actual_container);

        ButterKnife.bind(this, itemView);

    }

    @Override
    public void bindView(final ExpandableNode ptBean, int position) {
        sectionTitle.setText(ptBean.getText());
        // project holds the last-in-group flag, not a project marker.
        boolean project = ptBean.isLast();
        String stageType = ptBean.getStageType();
        //设置子项点击区的外边距
        final RecyclerView.LayoutParams wrapperLayout = (RecyclerView.LayoutParams) rippleWrapper.getLayoutParams();
        // The cast requires actualContainer to sit inside a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actualContainer.getLayoutParams();
        // The last node of a group gets extra bottom space: 5dp below the click area and 15dp below the
        // content, against 0dp and 5dp otherwise. At density 2.0 that is 10px and 30px against 0px
        // and 10px; the int cast drops fractional pixels.
        if (project) {
            wrapperLayout.setMargins(wrapperLayout.leftMargin, wrapperLayout.topMargin, wrapperLayout.rightMargin,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()));
        } else {
            wrapperLayout.setMargins(wrapperLayout.leftMargin, wrapperLayout.topMargin, wrapperLayout.rightMargin,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        }
        // Replaces adjustmentLayout's params with those that getParamsLayoutOffset returns for
        // this node.
        adjustmentLayout.setLayoutParams(getParamsLayoutOffset(adjustmentLayout, ptBean));

        final StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData = ptBean.getPersonData();
        StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean toolsListBean = ptBean.getTools();
        // "1".equals keeps a null stage type out of this branch, sending it to the key/value
        // branch below.
        if ("1".equals(stageType)) {
            if (personData != null) {
                String scoreStr = personData.getZcj();

                StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examine = ptBean.getItem();

                if (examine != null) {

                    int totalScore = examine.getTotalScore();
                    // With zcj "85" and a totalScore of 100 this shows "85/100.0". The decimal
                    // separator follows the default locale, so some locales show "100,0".
                    tv_one_content.setText(scoreStr + "/" + String.format(Locale.getDefault(), "%.1f", Float.valueOf(totalScore)));
                } else {
                    tv_one_content.setText(scoreStr + "/" + String.format(Locale.getDefault(), "%.1f", Float.valueOf( 0.0f)));
                }
                tv_one_title.setText("成绩");
                // The prefix selects the case in bindPtcodeDetails, so "340012" becomes "340". A
                // code shorter than three characters throws StringIndexOutOfBoundsException.
                String ptcode = personData.getCode().substring(0, 3);
                bindPtcodeDetails(personData, ptcode);
            } else if (toolsListBean != null) {
                StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean examine = ptBean.getItem();
                if (examine != null) {
                    int tj = examine.getTotalScore();
                    int totalScore = 0;
                    // The achieved score is fixed at 0, so the text reads "0/60" for tj 60. In
                    // that case the tick below stays hidden, because 0 >= tj holds only for tj <=
                    // 0 and 0 is excluded.
                    tv_one_content.setText(totalScore + "/" + tj);
                    if (tj != 0) {
                        if (totalScore >= tj){
                            iv_finish_one.setVisibility(View.VISIBLE);
                        } else {
                            iv_finish_one.setVisibility(View.GONE);
                        }
                    } else {
                        iv_finish_one.setVisibility(View.GONE);
                    }
                } else {
                    tv_one_content.setText(0 + "/" + 0);
                }
                tv_one_title.setText("成绩");
                String ptcode = toolsListBean.getPtcode().substring(0, 3);
                // A new empty PersonDataListBean is passed so the ptcode switch reads that bean's
                // default values instead of real person data.
                bindPtcodeDetails(new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean(), ptcode);
            } else {
                // Rows with neither person data nor tools return here, before the lock colouring
                // and the click listener are applied.
                return;
            }
        } else {
            if (personData != null) {
                if (personData.getStatistics_list() != null && personData.getStatistics_list().size() > 0) {
                    // Only the first statistics entry is shown; any later entries are ignored.
                    ExInfoBean info = personData.getStatistics_list().get(0);
                    if (info != null) {
                        tv_one_title.setText(info.getK1());
                        tv_one_content.setText(info.getV1());
                        tv_two_title.setText(info.getK2());
                        tv_two_content.setText(info.getV2());
                        tv_three_title.setText(info.getK3());
                        tv_three_content.setText(info.getV3());
                    }
                }
            } else if (toolsListBean != null) {
                ExInfoBean extInfo = toolsListBean.getExtInfo();
                if (extInfo != null) {
                    tv_one_title.setText(extInfo.getK1());
                    tv_one_content.setText(extInfo.getV1());
                    tv_two_title.setText(extInfo.getK2());
                    tv_two_content.setText(extInfo.getV2());
                    tv_three_title.setText(extInfo.getK3());
                    tv_three_content.setText(extInfo.getV3());
                }
            } else {
                return;
            }
        }
        // The parent stage is read only for type "1". For other types isLock stays "true", so
        // those rows always take the unlocked path.
        StageParentBean parentBean = ptBean.getParentBean();
        String isLock = "true";
        if ("1".equals(stageType)) {
            isLock = parentBean.getStage().getExtInfo().getIsLock();
        }
        // Only the exact string "false" locks the row: grey text and both click areas disabled.
        // null or any other value gives coloured text and a click listener.
        if (isLock != null && isLock.equals("false")) {
            tv_one_content.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            tv_two_content.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            tv_three_content.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            adjustmentLayout.setClickable(false);
            rippleWrapper.setClickable(false);
        } else {
            tv_one_content.setTextColor(getResources().getColor(R.color.color_12a2df));
            tv_two_content.setTextColor(getResources().getColor(R.color.color_ff6f36));
            tv_three_content.setTextColor(getResources().getColor(R.color.color_ff6f36));
            rippleWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click hands the whole node to submitRecord, which decides the subtitle,
                    // ptcode and pass state.
                    submitRecord(ptBean);
                }
            });
        }
    }

    /**
     * Fills the second and third title/content pairs and their ticks from the three-character
     * ptcode. Where a ratio is shown, the total is done plus not done, and the tick appears only
     * when done equals a non-zero total. For example, tj "3" and wtj "2" show "3/5" with no tick,
     * while "5" and "0" show "5/5" with a tick.
     */
    private void bindPtcodeDetails(StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData, String ptcode) {
        switch (ptcode) {
            case "340":
            case "341":
                tv_two_title.setText("学习时间");
                String times = personData.getXs();
                tv_two_content.setText(times);
                tv_three_title.setText("已选");
                String tj = personData.getYx();
                String wtj = personData.getWx();
                // These parses run before the try, so a non-numeric yx or wx throws
                // NumberFormatException out of this method.
                int sumTj = Integer.parseInt(tj);
                int totalTj = sumTj + Integer.parseInt(wtj);
                tv_three_content.setText(tj + "/" + totalTj);
                try {
                    // The totalTj != 0 test keeps "0/0" from showing as complete.
                    if (Integer.parseInt(tj) == totalTj && totalTj != 0) {
                        iv_finish_three.setVisibility(View.VISIBLE);
                    } else {
                        iv_finish_three.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                break;
            case "400":
                tv_two_title.setText("主题");
                String zt = personData.getZt();
                tv_two_content.setText(zt);
                tv_three_title.setText("回复");
                String hf = personData.getHf();
                tv_three_content.setText(hf);
                // These cases have no completion rule, so both ticks are hidden.
                iv_finish_two.setVisibility(View.GONE);
                iv_finish_three.setVisibility(View.GONE);
                break;
            case "350":
            case "401":
                String t = personData.getTj();
                String s = personData.getWtj();
                int int1 = Integer.parseInt(t);
                int int2 = Integer.parseInt(s);
                int total = int1 + int2;
                tv_two_title.setText("提交");
                tv_two_content.setText(t + "/" + total);
                try {
                    if (Integer.parseInt(t) == total && total != 0) {
                        iv_finish_two.setVisibility(View.VISIBLE);
                    } else {
                        iv_finish_two.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                tv_three_title.setText("被评论");
                String beiping = personData.getBpl();
                tv_three_content.setText(beiping);
                break;
            case "402":
                tv_two_title.setText("发布");
                String fb = personData.getFb();
                tv_two_content.setText(fb);
                tv_three_title.setText("参与协作");
                String xz = personData.getCyxz();
                tv_three_content.setText(xz);
                iv_finish_two.setVisibility(View.GONE);
                iv_finish_three.setVisibility(View.GONE);
                break;
            case "403":
                String Xo = personData.getXzfb();
                String To = personData.getZtfb();
                tv_two_title.setText("协作发布/主题发布");
                tv_two_content.setText(Xo + "/" + To);
                tv_three_title.setText("参与评论");
                String Rv = personData.getCypl();
                tv_three_content.setText(Rv);
                iv_finish_two.setVisibility(View.GONE);
                iv_finish_three.setVisibility(View.GONE);
                break;
            // Only the second pair is written here; the third pair and the ticks keep whatever an
            // earlier bind left in them.
            case "370":
                tv_two_title.setText("评论");
                String pl = personData.getPl();
                tv_two_content.setText(pl);
                break;
            case "352":
            case "355":
            case "351":
                tv_two_title.setText("提交");
                String tjj = personData.getTj();
                String wtjj = personData.getWtj();

                int ti = Integer.parseInt(tjj);
                int wti = Integer.parseInt(wtjj);
                int tottal = ti + wti;
                tv_two_content.setText(tjj + "/" + tottal);
                try {
                    if (Integer.parseInt(tjj) == tottal && tottal != 0) {
                        iv_finish_two.setVisibility(View.VISIBLE);
                    } else {
                        iv_finish_two.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    LogUtil.e(e.getMessage());
                }
                // For 351, 352 and 355 the third pair is blanked.
                tv_three_title.setText("");
                tv_three_content.setText("");
                break;
            default:
                // Unknown prefixes are only logged, and the second and third pairs keep their
                // previous contents.
                LogUtil.log("未知ptcode类型:" + ptcode);
                break;
        }
    }


    /**
     * Builds a CourseInfo for the clicked row and posts it on RxBus. When nothing observes the bus
     * it returns before building anything. Person rows take their subtitle from the node text and
     * their ptcode from the person code; tool rows use the tool name and ptcode. The row counts as
     * passed when the parent stage's score is at least the exam pass score, for example 72.0
     * against 60. Without an exam the row always counts as passed.
     */
    public void submitRecord(final ExpandableNode bean) {
        StageParentBean parentBean = bean.getParentBean();
        RxBus bus = RxBus.getInstance();
        if (!bus.hasObservers()) {
            return;
        }
        CourseInfo courseInfo = new CourseInfo();
        StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personData = bean.getPersonData();
        StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean itemBean = bean.getTools();
        if (personData != null) {
            courseInfo.setSubtitle(bean.getText());
            courseInfo.setPtCode(personData.getCode());
        } else if (itemBean != null) {
            courseInfo.setSubtitle(itemBean.getName());
            courseInfo.setPtCode(itemBean.getPtcode());
        } else {
            return;
        }
        bean.getItem();
        if (parentBean != null && bean.getExamine() != null) {
            courseInfo.setTitle(parentBean.getStage().getTitle());
            courseInfo.setStageId(parentBean.getStage().getId());
            double score = parentBean.getStage().getExtInfo().getScore();
            if (score >= bean.getExamine().getPassScore()) {
                courseInfo.setPassed(true);
            } else {
                courseInfo.setPassed(false);
            }
        } else {
            // This branch also reads parentBean.getStage(), so it expects a parent even when no
            // exam is set.
            courseInfo.setTitle(parentBean.getStage().getTitle());
            courseInfo.setStageId(parentBean.getStage().getId());
            courseInfo.setPassed(true);
        }
        LogUtil.e("----" + courseInfo.toString());
        bus.post(courseInfo);
    }

    /**
     * Left empty; row clicks go through the rippleWrapper listener set in bindView instead.
     */
    @Override
    public void onChildItemClick(String title, String path) {
    }
}
