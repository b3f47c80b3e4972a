/*
 * Binds a stage header row in the expandable list. bindView sets the title and the arrow angle
 * from the node's expand state. Stage-project parents show the arrow and get a clickable wrapper,
 * and for stage type "1" a lock label is built from the stage's isLock and unlock type. A parent
 * whose StageParentBean is marked expanded opens itself through the library callback 500 ms after
 * binding. The arrow turns between 180° when closed and 0° when open, driven by animator updates.
 * setCountVisible sets the click area's bottom margin.
 */
package cn.ixvinix.zgpx.fragment.work;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.tools.CommonUtils;

public class SectionHeaderHolder extends com.marshalchen.ultimaterecyclerview.expanx.Util.parent<ExpandableNode> {


    /**
     * 箭头
     */
    public ImageView arrowIcon;

    /**
     * 标题
     */
    public TextView titleView;


    /**
     * 大点击部分
     */
    public RelativeLayout clickWrapper;

    /**
     * 调整布局
     */
    public RelativeLayout adjustmentLayout;
    /**
     * 锁定状态
     */
    private final TextView lockStatus;


    public SectionHeaderHolder(View v) {
        super(v);

        arrowIcon = (ImageView) v.findViewById(R.id.exp_indication_arrow);
        titleView = (TextView) v.findViewById(R.id.exp_section_title);

        clickWrapper = (RelativeLayout) v.findViewById(R.id.exp_section_ripple_wrapper_click);
        adjustmentLayout = (RelativeLayout) v.findViewById(R.id.exp_section_adjustment_layout);
        lockStatus = (TextView) v.findViewById(R.id.tv_lock_status);
    }

    @Override
    protected void setHandleInitiatedViewStatus(com.marshalchen.ultimaterecyclerview.expanx.ExpandableItemData item, View icon, TextView label) {
        // Sets the arrow angle directly with no animation; the label argument is unused, and
        // bindView passes null.
        if (item.isExpand()) {
            icon.setRotation(openDegree());
        } else {
            icon.setRotation(closeDegree());
        }
    }

    @Override
    public void bindView(final ExpandableNode node, int position, final com.marshalchen.ultimaterecyclerview.expanx.Util.ItemDataClickListener callback) {
        adjustmentLayout.setLayoutParams(getParamsLayoutOffset(adjustmentLayout, node));
        titleView.setText(node.getText());
        setHandleInitiatedViewStatus(node, arrowIcon, null);

        StageParentBean stageParent = node.getParentBean();
        // getParentBean must not be null here; nodes built by createParentNode carry one.
        boolean project = stageParent.isStageProject();
        String stageType = node.getStageType();
        if (project) {
            arrowIcon.setVisibility(View.VISIBLE);
            // Only stage projects get click wiring here; other parents hide the arrow and show no
            // lock label.
            setRelativeLayoutClickable(clickWrapper, node, callback, position);

            StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stage = stageParent.getStage();

            // equals is called on stageType itself, so this path needs a non-null stage type.
            if (stageType.equals("1")) {
                String isLock = stage.getExtInfo().getIsLock();
                lockStatus.setText("");

                // A "false" stage of type 3, or an isLock that is neither "true" nor "false",
                // shows an empty label.
                if ("true".equals(isLock)) {
                    lockStatus.setText("已解锁");
                    lockStatus.setTextColor(getResources().getColor(R.color.color_12a2df));
                } else if ("false".equals(isLock)) {
                    switch (stage.getType()) {
                        case 3:
                            break;
                        case 1: //日期解锁
                            long startTime = stage.getStartTime();
                            // The stage start time is formatted as a year-month-day date, and the
                            // unlock suffix is appended to it.
                            String dateUnlock = CommonUtils.formatDate(startTime, "yyyy年MM月dd日") + "解锁";
                            lockStatus.setText(dateUnlock);
                            lockStatus.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                            break;
                        case 2: //分数解锁
                            // A stage score of 60 gives "60分解锁".
                            String scoreUnlock = stage.getScore() + "分解锁";
                            lockStatus.setText(scoreUnlock);
                            lockStatus.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                            break;
                        default:
                            lockStatus.setText("");
                            break;
                    }
                }
            } else {
                lockStatus.setText("");
            }
        } else {
            arrowIcon.setVisibility(View.GONE);
            lockStatus.setText("");
        }
        // Expanded parents open by themselves after 500 ms. node.isExpand() is checked again inside the
        // runnable because the state can change during the delay. A null callback skips this.
        if (stageParent.isExpanded() && callback != null && !node.isExpand()) {
            adjustmentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-checking at run time keeps a node that the user opened during the delay
                    // from being expanded twice.
                    if (!node.isExpand()) {
                        callback.onExpandChildren(node);
                        node.setExpand(true);
                        rotationExpandIcon(closeDegree(), openDegree());
                        onParentItemClick(node.toString());
                        // State 0 gives a zero bottom margin, which matches the opened look.
                        setCountVisible(0);
                    }
                }
            }, 500);
        }
    }


    @Override
    public void onParentItemClick(String text) {
    }

    @Override
    public int openDegree() {
        // Open is 0° and closed is 180°, so the arrow flips as the section opens or closes.
        return 0;
    }

    @Override
    public int closeDegree() {
        return 180;
    }


    // 按状态调整点击区底部外边距
    @Override
    protected void setCountVisible(int state) {
        // State 0 sets a 0dp bottom margin and state 8 sets 5dp. Any other state leaves the
        // margins unchanged.
        switch (state) {
            case 0:
                RecyclerView.LayoutParams clickableWrapperParams = (RecyclerView.LayoutParams) clickWrapper.getLayoutParams();
                clickableWrapperParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
                break;
            case 8:
                clickableWrapperParams = (RecyclerView.LayoutParams) clickWrapper.getLayoutParams();
                clickableWrapperParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
                break;

        }
    }

    @Override
    protected void updateCountNumber(String animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        arrowIcon.setRotation((Float) animation.getAnimatedValue());
    }


}
