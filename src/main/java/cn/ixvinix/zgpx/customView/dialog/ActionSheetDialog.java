/*
 * Builds a choice dialog entirely in code: onCreate picks buildAlert or buildActionSheet to fill a
 * vertical root, then makes the window transparent and sizes and places it for the chosen style.
 * Both builders share panel, addHeader, addDivider and button. Every button carries its position
 * into a single click handler that reports to the DialogClickListener. Nothing is built before
 * onCreate, so the constructor arguments fix the content for the dialog's lifetime.
 */
package cn.ixvinix.zgpx.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS-style choice dialog with two looks: an action sheet at the bottom of the screen or an alert
 * in the middle. The items of destructive are shown in red and numbered from 0, the items of others
 * follow them; the cancel button reports position -1. Every tap dismisses the dialog first and
 * then calls the listener.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Selects the layout; any value other than Alert gives the bottom action sheet.
     */
    public enum DialogStyle {
        ActionSheet,
        Alert
    }

    /**
     * Colours are ARGB ints for text, the secondary message, destructive items, normal buttons and
     * divider lines, in that order.
     */
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_MESSAGE = 0xFF888888;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_BUTTON = 0xFF007AFF;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final String title;
    private final String message;
    private final String cancel;
    private final String[] destructive;
    private final String[] others;
    private final DialogStyle style;
    private final DialogClickListener listener;

    /**
     * Any of title, message, cancel, destructive and others may be null; a null array adds no
     * items and a null cancel adds no cancel button. The arrays are kept as passed, not copied.
     */
    public ActionSheetDialog(String title, String message, String cancel, String[] destructive,
                             String[] others, Context context, DialogStyle style,
                             DialogClickListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancel = cancel;
        this.destructive = destructive;
        this.others = others;
        this.style = style;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (style == DialogStyle.Alert) {
            buildAlert(root);
        } else {
            buildActionSheet(root);
        }
        setContentView(root);
        Window window = getWindow();
        // A transparent window background lets the rounded white panels show their corners instead
        // of a rectangle behind them.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        if (style == DialogStyle.Alert) {
            // An alert takes 80% of the screen width, so on a 1080 px wide display it is 864 px
            // wide.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setGravity(Gravity.CENTER);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
        }
        window.setAttributes(lp);
    }

    private void buildActionSheet(LinearLayout root) {
        int margin = dp(10);
        root.setPadding(margin, 0, margin, margin);
        LinearLayout panel = panel();
        addHeader(panel);
        // Positions count up across both arrays: with two destructive items and one other, they
        // get 0, 1 and 2.
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                // A divider goes before every item; when no header precedes the first item, its
                // divider is removed afterwards.
                addDivider(panel);
                panel.addView(button(item, COLOR_DESTRUCTIVE, position++));
            }
        }
        if (others != null) {
            for (String item : others) {
                addDivider(panel);
                panel.addView(button(item, COLOR_BUTTON, position++));
            }
        }
        removeLeadingDivider(panel);
        root.addView(panel);
        // Cancel sits in its own rounded panel below the list, separated by the same 10 dp margin.
        if (cancel != null) {
            LinearLayout cancelPanel = panel();
            cancelPanel.addView(button(cancel, COLOR_BUTTON, -1));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = margin;
            root.addView(cancelPanel, lp);
        }
    }

    private void buildAlert(LinearLayout root) {
        LinearLayout panel = panel();
        addHeader(panel);
        // The count includes the cancel button, so one other item plus cancel makes two, and the
        // two are laid side by side.
        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length)
                + (cancel == null ? 0 : 1);
        // Two buttons sit side by side, more are stacked.
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(count == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // In an alert cancel is added first, so it comes left of or above the items, unlike the
        // action sheet where it sits apart at the bottom.
        if (cancel != null) {
            addAlertButton(buttons, button(cancel, COLOR_BUTTON, -1));
        }
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addAlertButton(buttons, button(item, COLOR_DESTRUCTIVE, position++));
            }
        }
        if (others != null) {
            for (String item : others) {
                addAlertButton(buttons, button(item, COLOR_BUTTON, position++));
            }
        }
        // The divider between the header and the buttons is drawn only when there is at least one
        // button.
        if (count > 0) {
            addDivider(panel);
        }
        panel.addView(buttons);
        root.addView(panel);
    }

    private void addAlertButton(LinearLayout buttons, TextView button) {
        // A 1 px divider goes only between buttons, never before the first; it is a vertical line
        // in a row and a horizontal line in a column.
        if (buttons.getChildCount() > 0) {
            View divider = new View(getContext());
            divider.setBackgroundColor(COLOR_DIVIDER);
            if (buttons.getOrientation() == LinearLayout.HORIZONTAL) {
                buttons.addView(divider, new LinearLayout.LayoutParams(1,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                buttons.addView(divider, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
        if (buttons.getOrientation() == LinearLayout.HORIZONTAL) {
            // Zero width with weight 1 gives each of the two buttons half of the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            buttons.addView(button);
        }
    }

    private void addHeader(LinearLayout panel) {
        // With neither title nor message, no header view is added, which is what leaves a divider
        // at the top of an action sheet for removeLeadingDivider.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
            return;
        }
        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(15);
        header.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextColor(COLOR_TEXT);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            header.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            messageView.setTextColor(COLOR_MESSAGE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setGravity(Gravity.CENTER);
            header.addView(messageView);
        }
        panel.addView(header);
    }

    /**
     * Each call makes a new vertical container with its own white background and 8 dp rounded
     * corners.
     */
    private LinearLayout panel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        panel.setBackground(background);
        return panel;
    }

    private void addDivider(LinearLayout panel) {
        View divider = new View(getContext());
        divider.setBackgroundColor(COLOR_DIVIDER);
        panel.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Without a header the first item would start with a divider line.
     */
    private void removeLeadingDivider(LinearLayout panel) {
        // The header is a LinearLayout and items are TextViews, so a first child of any other type
        // can only be a divider.
        if (panel.getChildCount() > 0 && !(panel.getChildAt(0) instanceof LinearLayout)
                && !(panel.getChildAt(0) instanceof TextView)) {
            panel.removeViewAt(0);
        }
    }

    /**
     * position is final so the click handler can capture it; -1 marks the cancel button.
     */
    private TextView button(String text, int color, final int position) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(48));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first and regardless of the listener, so with a null listener a tap
                // still closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(ActionSheetDialog.this, position);
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density and truncates: 10 dp at a density of 2.625
        // gives 26.25, cast to 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
