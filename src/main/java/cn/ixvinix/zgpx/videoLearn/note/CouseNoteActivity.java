/*
 * Edits one course note, in add mode or edit mode, as chosen by the "type" extra. Edit mode shows
 * the stored HTML read-only until the title-bar button, whose label also serves as the mode, makes
 * the field editable, and a text watcher caps input at 140 characters and mirrors the count in the
 * title. On submit the text is validated, converted to HTML by toHtmlText and sent through addNote
 * or updateNote. A SUCCESS reply posts CourseNoteFragment.PlaceholderHolder.class on the RxBus
 * when it has observers and then finishes the activity, while the back control asks for
 * confirmation before dropping a non-empty field.
 */
package cn.ixvinix.zgpx.videoLearn.note;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.xw.repo.XEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouseNoteActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.personal_control)
    LinearLayout back;
    @Bind(R.id.title_center)
    TextView title;
    @Bind(R.id.friends_control)
    TextView tv_type;
    @Bind(R.id.et_text)
    XEditText et_text;
    /**
     * This is read from the "type" extra in onCreate, and initView calls equals on it, so the
     * starting intent must supply it.
     */
    private String type = "";
    String courseId;
    private Context context;
    private Dialog loadingDialog;
    private String noteId;
    private String note = "";
    /**
     * Plain-text copy of the note, used only in edit mode for the initial character count.
     */
    private String noHtmlNote = "";
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_note_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        courseId = intent.getStringExtra("courseId");
        noteId = intent.getStringExtra("noteId");
        note = intent.getStringExtra("note");
        noHtmlNote = intent.getStringExtra("noHtmlNote");
        // Used to bring up the keyboard when edit mode is switched on.
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        context = this;
        initView();
    }

    private void initView() {
        back.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        // Any type other than the two literals leaves the button label from the layout and the
        // field empty.
        if (type.equals("添加")) {
            tv_type.setText("完成");
        } else {
            if (type.equals("编辑")) {
                tv_type.setText("编辑");
                // The stored note is HTML, so it is rendered before display, and focus is removed
                // so the text stays read-only until the edit button is pressed.
                et_text.setText(Html.fromHtml(note));
                et_text.setFocusable(false);
                // The text watcher is attached only below, so the setText above does not update
                // the counter, and the count comes from noHtmlNote's length instead.
                title.setText(noHtmlNote.length() + "/140");
            }
        }

        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the length against the 140-character cap, so 37 characters
                // gives 37/140.
                if (s.length() <= 140) {
                    title.setText(s.length() + "/" + 140);

                } else {
                    // Input over 140 characters is cut to the first 140, so pasting 150 keeps 140.
                    // The setText re-enters this method with length 140, which takes the branch
                    // above, and the cursor then moves to the end.
                    String content = s.subSequence(0, 140).toString();
                    et_text.setText(content);
                    et_text.setSelection(content.length());
                    title.setText("140/140");
                    ToastUtils.showShortToast(CouseNoteActivity.this, "最多输入140个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    /**
     * Html.toHtml wraps the text in paragraph markup and writes non-ASCII characters as numeric
     * references, which decodeNumericEntities then turns back into characters.
     */
    public String toHtmlText(String text) {
        SpannableString spannableString = new SpannableString(text);
        String notes = Html.toHtml(spannableString);
        String s = decodeNumericEntities(notes);
        return s;
    }

    /**
     * 将数字字符引用（如 &#20320;）替换为对应的字符
     */
    public String decodeNumericEntities(String source) {
        final Pattern p = Pattern.compile("&#\\d*;");
        Matcher m = p.matcher(source);
        StringBuffer buf = new StringBuffer();

        while (m.find()) {
            String entity = m.group(0);
            // The &# prefix and the ; suffix are stripped, the digits are read as a decimal code,
            // and the single char with that code replaces the match, so &#65; becomes A.
            m.appendReplacement(buf, Character.toString((char) Integer.parseInt(entity.replaceAll("(&#)|;", ""))));
        }
        // Copies the text after the last reference, or the whole input when there is none.
        m.appendTail(buf);
        return buf.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_control:
                // Leaving with text in the field asks for confirmation, while an empty field
                // closes at once.
                if (!TextUtils.isEmpty(et_text.getText().toString())) {
                    final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    View view = View.inflate(context, R.layout.dialog_delete_pic, null);
                    Button cancel = (Button) view.findViewById(R.id.btn_cancel);
                    Button confirm = (Button) view.findViewById(R.id.btn_ensure);
                    TextView tv_message = (TextView) view.findViewById(R.id.tv_mes);
                    tv_message.setText("确定退出当前编辑？");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(view);
                    dialog.show();
                    Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                    // This is applied after show(), making the dialog 70% of the display width, so
                    // a 1080 px display gives 756 px.
                    p.width = (int) (d.getWidth() * 0.7); //宽度设置为屏幕的0.7
                    dialog.getWindow().setAttributes(p);     //设置生效
                } else {
                    finish();
                }
                break;
            case R.id.friends_control:
                // The button label doubles as the mode: the edit label makes the field editable
                // and relabels the button to done, and the done label submits.
                if (tv_type.getText().equals("编辑")) {
                    LogUtil.e("---zz----编辑");
                    tv_type.setText("完成");
                    et_text.setFocusableInTouchMode(true);
                    et_text.setFocusable(true);
                    et_text.requestFocus();
                    // The cursor goes to the trimmed length, so with text ending in spaces it
                    // lands before them.
                    et_text.setSelection(et_text.getText().toString().trim().length());
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else if (tv_type.getText().equals("完成")) {
                    // The checks run on the trimmed text, but the request below receives the
                    // untrimmed field text converted to HTML.
                    final String noteStr = et_text.getText().toString().trim();
                    if (type.equals("添加")) {
                        if (TextUtils.isEmpty(noteStr)) {
                            Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                        } else if (CommonUtils.containsInvalidXmlChars(noteStr)) {
                            Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isGraphic(noteStr)) {
                            Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                        } else {
                            if (NetworkUtil.isNetworkAvailable(context)) {
                                // The dialog is kept in loadingDialog so the request callbacks can
                                // dismiss it.
                                loadingDialog = DialogUtils.createProgressDialog(context);
                                addNote(courseId, toHtmlText(et_text.getText().toString()));
                            } else {
                                ToastUtils.showShortToast(context, "暂无网络连接，请稍后再试");
                            }
                        }
                    } else {
                        // Edit mode runs the same checks and then calls updateNote with the noteId
                        // from the intent.
                        if (type.equals("编辑")) {
                            if (TextUtils.isEmpty(noteStr)) {
                                Toast.makeText(context, "内容不能为空", Toast.LENGTH_SHORT).show();
                            } else if (CommonUtils.containsInvalidXmlChars(noteStr)) {
                                Toast.makeText(context, "暂不支持表情输入", Toast.LENGTH_SHORT).show();
                            } else if (!TextUtils.isGraphic(noteStr)) {
                                Toast.makeText(context, "内容不能全为空格，请重新输入", Toast.LENGTH_SHORT).show();
                            } else {
                                if (NetworkUtil.isNetworkAvailable(context)) {
                                    loadingDialog = DialogUtils.createProgressDialog(context);
                                    updateNote(courseId, toHtmlText(et_text.getText().toString()), noteId);
                                } else {
                                    ToastUtils.showShortToast(context, "暂无网络连接，请稍后再试");
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends the edited note along with the project and user ids read from SpUtils. The call runs
     * on a new thread and its result comes back on the main thread, where the dialog is dismissed
     * and a toast is shown.
     */
    private void updateNote(String courseId, String note, String noteId) {
        String pId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map params = new HashMap<>();
        params.put("projectId", pId);
        // Concatenating with an empty string turns a null courseId into the text null.
        params.put("courseId", courseId + "");
        params.put("note", note);
        params.put("noteId", noteId);
        params.put("userId", userId);
        LogUtil.e("---zz--" + UrlConfig.serverBaseUrl + "/proj/proj/tlogin/mobile/project/noteEdit.json?&projectId=" + pId + "&userId=" + userId + "&note=" + note + "&courseId=" + courseId + "&noteId=" + noteId);
        apiService.editCourseNote("v339", params).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<CommonResultStatusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, "更新失败，请重新更新", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonResultStatusBean noteModels) {
                LogUtil.e("---zz--" + noteModels.getStatus());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Only a SUCCESS status notifies observers and closes the screen; any other status
                // keeps the editor open with its text so the user can try again.
                if (noteModels.getStatus().equals("SUCCESS")) {
                    Toast.makeText(context, "更新成功", Toast.LENGTH_SHORT).show();
                    RxBus rxBus = RxBus.getInstance();

                    // The PlaceholderHolder class object itself is posted, and only when the bus
                    // has observers; either way the activity then finishes.
                    if (rxBus.hasObservers()) {
                        LogUtil.e("---zz--------");
                        rxBus.post(CourseNoteFragment.PlaceholderHolder.class);
                    }
                    finish();
                } else {
                    Toast.makeText(context, "更新失败，请重新更新", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Follows the same flow as updateNote, without a noteId, and calls addCourseNote instead.
     */
    public void addNote(String courseId, String note) {
        String pId = SpUtils.getString(context, "nowProjectId");
        String userId = SpUtils.getString(context, "homeworkuserid");
        ApiService apiService = RetrofitClient.createCachedApi(ApiService.class, UrlConfig.serverBaseUrl);
        Map params = new HashMap<>();
        params.put("projectId", pId);
        params.put("courseId", courseId + "");
        params.put("note", note);
        params.put("userId", userId);
        LogUtil.e("---zz--" + UrlConfig.serverBaseUrl + "/proj/proj/tlogin/mobile/project/addNote.json?&projectId=" + pId + "&userId=" + userId + "&note=" + note + "&courseId=" + courseId);
        apiService.addCourseNote("v339", params).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<CommonResultStatusBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(context, "添加失败，请重新添加", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CommonResultStatusBean noteModels) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // As in updateNote, success notifies bus observers and finishes, and anything else
                // leaves the editor open.
                if (noteModels.getStatus().equals("SUCCESS")) {
                    LogUtil.e("---zz--" + noteModels.getStatus());
                    Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();

                    RxBus rxBus = RxBus.getInstance();
                    if (rxBus.hasObservers()) {
                        LogUtil.e("---zz--------");
                        rxBus.post(CourseNoteFragment.PlaceholderHolder.class);
                    }
                    finish();
                } else {
                    Toast.makeText(context, "添加失败，请重新添加", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
