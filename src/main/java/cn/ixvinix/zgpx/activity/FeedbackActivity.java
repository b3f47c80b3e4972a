/*
 * Shows a feedback form with a live character counter, or a no-network panel, depending on
 * connectivity when the screen is created. onCreate binds the annotated layouts, looks up the
 * other views in initViews, chooses the visible panel and then wires listeners in bindListeners.
 * onClick dispatches by view id: the title closes the screen, the no-network panel retries the
 * connectivity check, and the submit label validates two fields and shows a success dialog whose
 * button closes the activity.
 */
package cn.ixvinix.zgpx.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.NetworkUtil;
import cn.ixvinix.zgpx.util.ToastUtils;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_feedback_sug;
    private EditText et_feedback_con;
    private LinearLayout ll_title;
    private TextView tv_feedback_sub;
    private TextView tv_char_num;

    /**
     * Filled by the generated binder during ButterKnife.bind; this no-network panel also acts as a
     * retry button.
     */
    @Bind(R.id.ll_no_net)
    LinearLayout ll_no_net;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Looked up by the same id as et_feedback_sug, so the counter below follows the content field.
     */
    private EditText et_feedback_sug1;
    /**
     * The activity itself, used as the Context for network checks and for building the dialog.
     */
    private Context context8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback);
        // Needs the layout inflated first, since it resolves ll and ll_no_net by id.
        ButterKnife.bind(this);
        context8 = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViews();
        // Connectivity is checked once here; a later change is picked up only when the user taps
        // the no-network panel.
        if(NetworkUtil.isNetworkAvailable(context8)){
            ll.setVisibility(View.VISIBLE);
            ll_no_net.setVisibility(View.GONE);
        }else {
            ll.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
        }

        // Runs after initViews and ButterKnife.bind because it calls methods on views they assign;
        // run earlier, it would throw NullPointerException.
        bindListeners();
    }

    private void bindListeners(){
        ll_no_net.setOnClickListener(this);
        ll_title.setOnClickListener(this);
        tv_feedback_sub.setOnClickListener(this);
        et_feedback_sug1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 300, e.g. 12 characters gives "12/300"; this
                // listener only reports the length and does not cap input.
                tv_char_num.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_feedback_sub = (TextView) findViewById(R.id.tv_feedback_sub);
        et_feedback_sug = (EditText) findViewById(R.id.et_feedback_sug);
        et_feedback_con = (EditText) findViewById(R.id.et_feedback_con);
        tv_char_num = (TextView) findViewById(R.id.tv_char_num);
        et_feedback_sug1 = (EditText) findViewById(R.id.et_feedback_sug);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                this.finish();
                break;
            case R.id.ll_no_net:
                // Switches to the form only if the network is now up; otherwise the panel stays
                // and no message is shown.
                if(NetworkUtil.isNetworkAvailable(context8)){
                    ll.setVisibility(View.VISIBLE);
                    ll_no_net.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_feedback_sub:
                // Offline submission stops here, before any field validation.
                if(!NetworkUtil.isNetworkAvailable(context8)){
                    ToastUtils.showShortToast(context,"无网状态，请稍后再试");
                    return;
                }
                // Fields are checked in order, so only the first empty one is reported;
                // whitespace-only text passes because nothing is trimmed.
                if (et_feedback_sug.getText().toString().isEmpty()) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_feedback_con.getText().toString().isEmpty()) {
                    Toast.makeText(this, "QQ或电话不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    final Dialog dialog = new Dialog(context8, R.style.AlertDialogStyle);
                    // Outside taps don't close the dialog; its tv_pos button dismisses it and
                    // closes the activity.
                    dialog.setCanceledOnTouchOutside(false);
                    View view = View.inflate(context8, R.layout.dialog_sub_success, null);
                    TextView tv_pos = (TextView) view.findViewById(R.id.tv_pos);
                    tv_pos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            FeedbackActivity.this.finish();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.show();

                    // Widens the already shown dialog to 60% of the display width, e.g. a 1080 px
                    // display gives 648 px; the int cast drops fractions.
                    Display defaultDisplay = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    int width = defaultDisplay.getWidth();
                    attributes.width = (int) (width * 0.6);
                    dialog.getWindow().setAttributes(attributes);
                }
                break;
        }
    }

}
