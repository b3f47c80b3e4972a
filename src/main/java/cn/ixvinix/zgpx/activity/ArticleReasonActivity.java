/*
 * Edits a recommendation reason and returns it to the caller under "reason" with result code 3.
 * The initial text is a draft stored in preferences under "reason" if one exists, and otherwise
 * the "recommendCause" extra. Submit trims the text, checks that it is non-empty, at least 20
 * characters and passes the invalid-character check, then clears the draft and returns the text.
 * The back arrow returns a fixed prompt if the field is empty and the original reason if the text
 * is unchanged. If the text was changed, it asks whether to save the draft or discard it. The
 * system back key always returns the fixed prompt.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.Article.PublishArticleActivity;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;

import com.xw.repo.XEditText;

/**
 * 填写推荐理由
 */
public class ArticleReasonActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView submitText;
    private XEditText reasonInput;
    private TextView wordCount;
    /**
     * The reason passed in by the caller; the back arrow compares against it to detect edits.
     */
    String recommendCause;
    /**
     * The launching intent, reused as the result intent by onBackPressed and by the unchanged-text
     * path, so those results also carry the extras it arrived with.
     */
    private Intent intent;
    private Context context7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_article_reason);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明化
        intent = getIntent();
        recommendCause = intent.getStringExtra("recommendCause");
        LogUtil.print("xyz:" + recommendCause);
        context7 = this;
        initViews();
        setListeners();
        loadSavedReason();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key skips the draft and dialog logic and always returns the fixed prompt
        // text.
        finishWithDefaultReason(intent);
    }

    /**
     * 设置从发布文章界面传递过来的原有的理由内容
     */
    private void loadSavedReason() {
        // A saved draft takes precedence: with draft "abc", "abc" is shown whatever recommendCause
        // holds.
        String reason = SpUtils.getString(context7, "reason", "");
        if(TextUtils.isEmpty(reason)){
            reasonInput.setText(recommendCause);
        }else{
            reasonInput.setText(reason);
        }
    }

    private void setListeners() {
        backLayout.setOnClickListener(ArticleReasonActivity.this);
        submitText.setOnClickListener(ArticleReasonActivity.this);
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character of the untrimmed text, including spaces, whereas the
                // submit check trims first.
                int length = s.length();
                wordCount.setText(length + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.personal_control);
        submitText = (TextView) findViewById(R.id.tv_friends_control);
        reasonInput = (XEditText) findViewById(R.id.et_reason);
        wordCount = (TextView) findViewById(R.id.notice_title_center);
    }

    @Override
    public void onClick(View v) {
        // A fresh intent for this click; the dialog listeners capture it as well.
        Intent resultIntent = new Intent();
        switch (v.getId()) {
            case R.id.personal_control:

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard before the screen is left.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);//隐藏输入法
                final String input = reasonInput.getText().toString().trim();
                // Because the text is trimmed, whitespace-only input counts as empty and returns
                // the fixed prompt.
                if (input.isEmpty()) {
                    finishWithDefaultReason(resultIntent);
                } else {
                    // Unchanged text returns the original reason through the launching intent
                    // without asking.
                    if (input.equals(recommendCause)) {
                        finishWithReason(intent, recommendCause);
                    } else {
                        /*
                        提示对话框
                         */
                        final Dialog dialog = new Dialog(context7, R.style.AlertDialogStyle);
                        // Tapping outside the dialog does not dismiss it, so the user has to pick
                        // save or discard.
                        dialog.setCanceledOnTouchOutside(false);
                        View view1 = View.inflate(ArticleReasonActivity.this, R.layout.dialog_reminder, null);
                        TextView message = (TextView) view1.findViewById(R.id.tv_message);
                        message.setText("内容尚未保存，是否保存？");
                        final Button cancel = (Button) view1.findViewById(R.id.btn_cancel);
                        cancel.setText("丢弃");
                        final Button ensure = (Button) view1.findViewById(R.id.btn_ensure);
                        ensure.setText("保存");
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Discard clears any stored draft.
                                SpUtils.putString(context7, "reason", "");
                                // Both dialog buttons return REASON_HINT instead of the typed
                                // text, so the edited text reaches the caller only through the
                                // preference draft.
                                resultIntent.putExtra("reason", PublishArticleActivity.REASON_HINT);
                                setResult(3, resultIntent);
                                dialog.dismiss();
                                finish();
                            }
                        });
                        ensure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores the trimmed input as the draft; loadSavedReason shows it
                                // the next time this screen opens.
                                SpUtils.putString(context7, "reason", input);
                                resultIntent.putExtra("reason", PublishArticleActivity.REASON_HINT);
                                setResult(3, resultIntent);
                                finish();
                                return;
                            }
                        });
                        dialog.setContentView(view1);
                        dialog.show();
                        Display d = getWindowManager().getDefaultDisplay();
                        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        // Dialog width is 70% of the display width, e.g. 1080 px gives 756 px; it
                        // is applied after show().
                        lp.width = (int) (d.getWidth() * 0.7);
                        dialog.getWindow().setAttributes(lp);
                    }
                }
                break;
            case R.id.tv_friends_control:
                String content = reasonInput.getText().toString().trim();
                if (content.isEmpty()) {
                    Toast.makeText(context7, "推荐理由不能为空", Toast.LENGTH_SHORT).show();
                } else if (content.length() < 20) {
                    Toast.makeText(context7, "推荐理由不能少于20字", Toast.LENGTH_SHORT).show();
                } else if (CommonUtils.containsInvalidXmlChars(content)) {
                    Toast.makeText(context7, "不支持表情输入", Toast.LENGTH_SHORT).show();

                } else {
                    // The draft is cleared because the final reason is now returned to the caller
                    // directly.
                    SpUtils.putString(context7, "reason", "");//清空所保存的内容
                    resultIntent.putExtra("reason", content);
                    setResult(3, resultIntent);
                    finish();
                }
                break;
        }
    }

    /**
     * 保存填写的内容，然后转向发布文章界面
     */
    private void finishWithReason(Intent resultIntent, String recommendCause) {
        // Returns the given reason in the given intent and closes the screen.
        resultIntent.putExtra("reason", recommendCause);
        setResult(3, resultIntent);
        finish();
    }

    /**
     * Returns the fixed prompt text as the reason, so the caller shows its placeholder.
     */
    private void finishWithDefaultReason(Intent resultIntent) {
        resultIntent.putExtra("reason", "请输入推荐理由");
        setResult(3, resultIntent);
        finish();
    }
}
