/*
 * Shows a text box with cancel and send buttons in a popup at the bottom of a window, with the
 * soft keyboard kept visible. The constructor inflates the layout, sets up popup focus and
 * keyboard mode, and wires both buttons. Callers create the window, register an OnSendListener,
 * then call show. Send passes the trimmed text to the listener and closes the popup. dismiss hides
 * the keyboard before closing the popup. A watcher cuts input longer than
 * ApiConstants.DEFAULT_CODE.
 */
package cn.ixvinix.zgpx.tools;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.xw.repo.XEditText;

/**
 * 使用说明：
 * <ul>
 * <li>1.调用<code>InputPopupWindow.create(context)</code>创建该类的实例，其中context为当前的上下文；</li>
 * <li>2.调用setOnSendListener(new listener)方法，设置当点击发布按钮时的监听器；</li>
 * <li>3.调用<code>show(view)</code>方法显示键盘及输入框，其中View为所要把键盘及输入框显示到其底部的控件；</li>
 * <li>4.如需清除输入框中的文本，可调用<code>clearInput()</code>方法；</li>
 * <li>5.可以调用<code>setHint()</code>方法设置输入框的提示文本；</li>
 * <li>6.如需将键盘及输入框隐藏，使用<code>dismiss()</code>方法</li>
 * </ul>
 */
public class InputPopupWindow {
    private final String tag = this.getClass().getSimpleName();
    /**
     * Time of the last accepted send click, used to ignore repeat taps.
     */
    private long lastClickTime = 0;

    private final PopupWindow popupWindow;//输入法弹框
    private final XEditText editText;//输入框
    private OnSendListener listener;//发送监听器
    private final Handler handler = new Handler();
    private final InputMethodManager inputMethodManager;//输入法管理器
    private final Context context;

    public InputPopupWindow(Context context) {
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View popWinView = LayoutInflater.from(context).inflate(R.layout.input_popwindow_layout, null);
        popupWindow = new PopupWindow(popWinView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the keyboard visible while the popup has focus and resizes the window so the input
        // sits above it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focus lets the edit text take typing; outside-touchable lets a touch outside close the
        // popup, and the transparent background keeps the layout's own look.
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.log("windowToken:" + editText.getWindowToken());
            }
        });

        // Applies the settings above to the popup.
        popupWindow.update();
       //获取取消按钮
        Button btnPubCancel = (Button) popWinView.findViewById(R.id.btn_pub_cancel1);
        btnPubCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismiss so the keyboard is hidden too, not just the popup.
                dismiss();//直接取消
            }
        });
       //获取编辑框可输入文本
        editText = (XEditText) popWinView.findViewById(R.id.et_pub1);
        editText.addTextChangedListener(new LengthLimitWatcher());//添加限制长度的监听器
        // setShowSoftInputOnFocus exists only from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(true);
        }

       //获取输入框的发送按钮
        Button btnPubPub = (Button) popWinView.findViewById(R.id.btn_pub_pub1);
        btnPubPub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within 500 ms of the last accepted one is dropped; e.g. taps 300 ms
                // apart send once.
                if (System.currentTimeMillis() - lastClickTime < 500L) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Without a listener the text is kept, the popup stays open and only a warning is
                // logged.
                if (listener != null) {
                    // Whitespace-only input reaches the listener as an empty string.
                    listener.onSend(editText.getText().toString().trim());
                    dismiss();//发送完毕后键盘消失
                } else {
                    Log.w(tag, "您还没有注册监听器！");
                }
            }
        });
    }

    /**
     * 创建该类的实例
     *
     * @param context 上下文对象
     * @return 该类的实例
     */
    public static InputPopupWindow create(Context context) {
        return new InputPopupWindow(context);
    }

    /**
     * 设置发送监听器
     *
     * @param listener 监听器实例
     */
    public InputPopupWindow setOnSendListener(OnSendListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 显示键盘及输入框，该View的底部
     *
     * @param view 所要显示键盘及输入框的底端的View
     */
    public void show(View view) {
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that holds
        // view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 取消键盘和输入框的显示
     */
    public void dismiss() {
        // The keyboard is hidden through the edit text's window token, taken here before the popup
        // is closed.
        hideKeyboard();
        popupWindow.dismiss();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 清除输入框中已输入的文本
     */
    public void clearInput() {
        editText.setText("");
    }

    /**
     * 设置输入框的提示文本
     */
    public void setHint(String hint) {
        // The caller's hint is used only when the stored "roleType" is "1"; any other role sees a
        // fixed hint.
        if (SpUtils.getString(context,"roleType").equals("1")) {
            if (editText!=null){
                editText.setHint(hint);
            }
        } else {
            if (editText!=null) {
                editText.setHint("请输入内容");
            }
        }

    }

    /**
     * 点击发送按钮的监听器接口
     */
    public interface OnSendListener {
        void onSend(String text);
    }

    /**
     *输入信息的长度监听器
     */
    private class LengthLimitWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text past the limit is cut back, the cursor moved to the end and a toast shown. The
            // setText call fires this watcher again, but the length then equals the limit, so it
            // stops.
            if (editText.getText().length() > ApiConstants.DEFAULT_CODE) {
                editText.setText(editText.getText().toString().substring(0, ApiConstants.DEFAULT_CODE));
                editText.setSelection(ApiConstants.DEFAULT_CODE);
                ToastUtils.showShortToast(context, "评论内容最多140字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
