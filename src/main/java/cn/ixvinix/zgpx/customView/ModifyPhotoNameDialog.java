/*
 * Shows a dialog for editing a photo's name, with confirm, cancel and clear controls. Confirm
 * passes the trimmed name to the ModifyNameListener, and cancel calls its onCancel. The clear icon
 * empties the field, and a text watcher shows that icon only while the field has text. Neither
 * button dismisses the dialog, so closing it is left to the listener. setNameText writes to the
 * field that onCreate creates, so the dialog must be shown first.
 */
package cn.ixvinix.zgpx.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;

public class ModifyPhotoNameDialog extends AlertDialog {

    private Context dialogContext;
    private EditText nameInput;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView clearButton;
    private ModifyNameListener listener;

    public ModifyPhotoNameDialog(Context context, int theme) {
        super(context, theme);
        this.dialogContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = View.inflate(dialogContext, R.layout.modify_photo_name_dialog, null);
        setContentView(view);
        // These flags can keep the soft keyboard from showing for an EditText in an AlertDialog's
        // custom view. Clearing them lets the keyboard appear.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        nameInput = (EditText) findViewById(R.id.et_modify_photo_name);
        nameInput.setFocusable(true);
        cancelButton = (TextView) findViewById(R.id.tv_modify_photo_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_modify_photo_confirm);
        clearButton = (ImageView) findViewById(R.id.tv_clear_name);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The name is trimmed, so " a " is passed as "a" and blank input arrives as an
                    // empty string. The listener has to handle "".
                    listener.onConfirm(nameInput.getText().toString().trim());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameInput.getText().clear();
            }
        });
        nameInput.addTextChangedListener(new ClearNameWatcher());
        setCanceledOnTouchOutside(true);
    }

    public void setNameText(String nameText) {
        // Setting the text fires ClearNameWatcher, so a non-empty name makes the clear icon
        // visible right away.
        nameInput.setText(nameText);
    }

    public void setListener(ModifyNameListener listener) {
        this.listener = listener;
    }

    public interface ModifyNameListener {
        void onConfirm(String name);

        void onCancel();
    }

    private class ClearNameWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts untrimmed characters, so a field holding only spaces still shows the clear
            // icon.
            if (nameInput.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
