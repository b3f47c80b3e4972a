/*
 * Binds an ExpandableNode to a parent row of the expandable list: the constructor looks up the
 * row's views, and bindView fills and wires them. The library drives the arrow's rotation through
 * openDegree, closeDegree and onAnimationUpdate. The count display and parent-click hooks are left
 * empty.
 */
package cn.ixvinix.zgpx.fragment.work;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;

import com.marshalchen.ultimaterecyclerview.expanx.Util.ItemDataClickListener;
import com.marshalchen.ultimaterecyclerview.expanx.Util.parent;

/**
 * Parent row of the category tree (layout exp_parent): a title and an arrow that turns when the
 * row is opened or closed by a tap.
 */
public class CategoryHolder extends parent<ExpandableNode> {

    public ImageView arrowIcon;
    public TextView titleView;
    public RelativeLayout clickWrapper;
    public RelativeLayout adjustmentLayout;

    public CategoryHolder(View v) {
        super(v);
        arrowIcon = (ImageView) v.findViewById(R.id.exp_indication_arrow);
        titleView = (TextView) v.findViewById(R.id.exp_section_title);
        clickWrapper = (RelativeLayout) v.findViewById(R.id.exp_section_ripple_wrapper_click);
        adjustmentLayout = (RelativeLayout) v.findViewById(R.id.exp_section_adjustment_layout);
    }

    @Override
    public void bindView(ExpandableNode item, int position, ItemDataClickListener listener) {
        // The adjustment layout takes the params the library computes for this item's place in the
        // tree.
        adjustmentLayout.setLayoutParams(getParamsLayoutOffset(adjustmentLayout, item));
        titleView.setText(item.getText());
        // the library writes the child count into a text view; this row shows none
        setHandleInitiatedViewStatus(item, arrowIcon, new TextView(titleView.getContext()));
        // Taps on the wrapper go to the library listener together with the adapter position.
        setRelativeLayoutClickable(clickWrapper, item, listener, position);
    }

    @Override
    protected void setCountVisible(int visibility) {
    }

    @Override
    protected void updateCountNumber(String count) {
    }

    @Override
    public void onParentItemClick(String path) {
    }

    @Override
    public int openDegree() {
        return 0;
    }

    @Override
    public int closeDegree() {
        // The arrow is at 0 degrees when open and turned by 180 when closed.
        return 180;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Float, so the animator must produce float values.
        arrowIcon.setRotation((Float) animation.getAnimatedValue());
    }
}
