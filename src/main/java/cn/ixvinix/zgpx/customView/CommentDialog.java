/*
 * Shows a comment-entry dialog. Its publish button hands the trimmed text to a
 * CommentPublishListener, but only once the network, character and emptiness checks pass. onCreate
 * builds the views and wires up the button, the backdrop tap and a text watcher. The watcher
 * recolours the button and switches its clickable state on every edit. getCommentText and
 * setCommentText work on the input field that onCreate assigns, so the dialog must be created
 * first, normally by show().
 */
package cn.ixvinix.zgpx.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.tools.CommonUtils;

import com.xw.repo.XEditText;

/**
 * 评论dialog
 */

public class CommentDialog extends AlertDialog {

    /**
     * Context used to inflate the layout and to show every toast.
     */
    private Context dialogContext;
    private XEditText commentInput;
    private TextView publishButton;
    private RelativeLayout rootLayout;
    private CommentPublishListener publishListener;

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window so the input stays above the keyboard, and STATE_HIDDEN
        // keeps the keyboard closed when the dialog first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = View.inflate(dialogContext, R.layout.action_comment_dialog, null);
        setContentView(view);
        // An AlertDialog window can carry these flags, which stop the soft keyboard from showing
        // for an EditText in a custom view. Clearing them after setContentView lets the input take
        // keyboard focus.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_action_comment);
        commentInput = (XEditText) findViewById(R.id.et_action_comment);
        commentInput.setFocusable(true);
        publishButton = (TextView) findViewById(R.id.tv_action_comment_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: network, listener, unsupported characters, then
                // emptiness. With no listener set, a click does nothing at all, not even the
                // empty-text prompt.
                if (NetworkUtil.isNetworkAvailable(dialogContext)){
                    if(publishListener != null){
                        String text = commentInput.getText().toString().trim();
                        if (CommonUtils.containsInvalidXmlChars(text)){
                            ToastUtils.showShortToast(dialogContext,"不支持表情输入");
                            return;
                        }
                        // Text made only of spaces still enables the button through the watcher,
                        // but it trims to "" here and gets the prompt instead of being published.
                        // For example, "  " has length 2 but trims to empty.
                        if (TextUtils.isEmpty(text)){
                            ToastUtils.showShortToast(dialogContext,"请输入内容");
                        }else {
                            publishListener.onCommentPublish(commentInput.getText().toString().trim());
                        }
                    }
                }else{
                    ToastUtils.showShortToast(dialogContext,"请检查网络");
                }
            }
        });
        // A tap that lands on the root layout itself, rather than on a child that takes the click,
        // goes through onBackPressed and cancels the dialog as the back key would.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        commentInput.addTextChangedListener(new CommentTextWatcher());
        setCanceledOnTouchOutside(true);
    }

    public void setPublishListener(CommentPublishListener publishListener) {
        this.publishListener = publishListener;
    }

    public String getCommentText(){
        return commentInput.getText().toString().trim();
    }

    /**
     * Puts the cursor after the last character. This is skipped for null or empty text, where
     * there is nothing to move past.
     */
    public void setCommentText(String text){
        commentInput.setText(text);
        if (!TextUtils.isEmpty(text)){
            commentInput.setSelection(text.length());
        }
    }

    public interface CommentPublishListener{
        void onCommentPublish(String comment);
    }

    private class CommentTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length counts untrimmed characters, so whitespace alone is enough to enable the
            // button.
            if (commentInput.getText().length() > 0){
                publishButton.setTextColor(Color.parseColor("#55abeb"));
                publishButton.setClickable(true);
            }else {
                publishButton.setTextColor(Color.parseColor("#b3b3b3"));
                publishButton.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
