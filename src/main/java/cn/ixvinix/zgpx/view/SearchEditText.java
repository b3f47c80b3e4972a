/*
 * A search box built from layout_search_edittext. The constructor inflates the layout, adds it as
 * a child, looks up its views and then wires the clear button. That order is needed because the
 * lookups succeed only after addView, and the click listener uses the button found. Text reads and
 * key listening go to the inner EditText, while setText writes to the EditText and to a separate
 * TextView according to which is visible.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.R;

public class SearchEditText extends RelativeLayout {
    /**
     * 清空按钮
     */
    private ImageView clearImageView;

    private TextView inputText;

    /**
     * 输入框
     */
    private EditText editText;

    /**
     * 左边的搜索图标
     */
    private ImageView searchIcon;

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null root the layout's own root params are not applied, so addView gives the view
        // default ones.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_edittext, null);
        addView(view);
        initViews();
        bindClearButton();
    }

    /**
     * 用于给清空按钮设置点击监听
     */
    private void bindClearButton() {
        clearImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also restores the hint "搜索".
                editText.setText("");
                editText.setHint("搜索");
            }
        });
    }

    /**
     * 初始化view
     */
    private void initViews() {
        searchIcon = (ImageView) findViewById(R.id.iv_searchLeft);
        clearImageView = (ImageView) findViewById(R.id.iv_clear);
        editText = (EditText) findViewById(R.id.et_input);
        inputText = (TextView) findViewById(R.id.tv_input);
    }

    public ImageView getClearImageView() {
        return clearImageView;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * EidtText是否显示光标
     *
     * @param visible
     */
    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    public Editable getText() {
        return editText.getText();
    }


    public void setText(String text) {
        // Each target is written only when VISIBLE, so both, one or neither can change.
        if (editText.getVisibility() == VISIBLE) {
            editText.setText(text);
        }
        if (inputText.getVisibility() == VISIBLE) {
            inputText.setText(text);
        }
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        editText.setOnKeyListener(l);
    }


}
