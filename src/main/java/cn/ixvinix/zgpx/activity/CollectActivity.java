package cn.ixvinix.zgpx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;

/**
 * Shows the collect layout without a title bar and with a translucent status bar, and closes when
 * the title bar row is tapped. Views are looked up first and the listener is attached afterwards,
 * because setListeners needs titleLayout to be set.
 */
public class CollectActivity extends BaseActivity{
	private LinearLayout titleLayout;//标题栏
	private LinearLayout noNetLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collect);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//状态栏透明化
		initViews();
		setListeners();
	}
	private void setListeners(){
		titleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only closes this screen; no result is set for the caller.
				finish();
				
			}
		});
	}
	private void initViews(){
		noNetLayout = (LinearLayout) findViewById(R.id.ll_no_net);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
	}
}
