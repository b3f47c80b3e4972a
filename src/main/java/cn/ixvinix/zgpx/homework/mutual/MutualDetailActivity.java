/*
 * Shows one peer-review entry passed in through the Intent as "item" together with a "taskId". It
 * fills a header from that entry and, below the header, pages between two evaluation fragments.
 * onCreate binds the views before bindHeader and setupPager touch them. Each pager fragment
 * receives the task id, the entry's user task id and the entry itself. Tapping the content area
 * opens HWMutualDetailActivity with the same entry, and the back control calls onBackPressed.
 */
package cn.ixvinix.zgpx.homework.mutual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.util.DateUtil;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.view.PsSimpleDraweeView;

/**
 * 评论详情
 */
public class MutualDetailActivity extends BaseActivity {

    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.pdv_head)
    PsSimpleDraweeView pdv_head;
    /**
     * Set in onCreate from the "item" extra, then read by bindHeader, every pager page and the
     * content click.
     */
    private MutualList.CListBean item;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_role_type)
    TextView tv_role_type;
    @Bind(R.id.tv_time)
    TextView tv_time;
    /**
     * Falls back to 0 when the Intent carries no "taskId".
     */
    private int taskId;
    @Bind(R.id.ll_content_container)
    LinearLayout ll_content_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutual_detail);
        ButterKnife.bind(this);
        item = getIntent().getParcelableExtra("item");
        taskId = getIntent().getIntExtra("taskId", 0);
        // The header needs the views bound by ButterKnife.bind above, so this call must stay after
        // it.
        bindHeader(item);
        setupPager();
    }

    @Bind(R.id.view_pager)
    ViewPager view_pager;

    private void setupPager() {
        view_pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The state adapter calls this only when a page needs a fresh fragment, so every
                // fragment gets its own new argument Bundle.
                Fragment fragment = MutualFragmentFactory.createFragment(position);
                Bundle data = new Bundle();
                // Both ids travel as strings; for example, taskId 42 becomes "42".
                data.putString("taskId", String.valueOf(taskId));
                data.putString("id", String.valueOf(item.getUserTaskId()));
                // The whole entry is stored under the key "auditCount", so the fragments read it
                // by that key.
                data.putParcelable("auditCount", item);
                fragment.setArguments(data);
                return fragment;
            }

            @Override
            public int getCount() {
                // Two pages, matching factory positions 0 and 1 and the titles 互评 and 评论.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title = "";
                switch (position) {
                    case 0:
                        title = "互评";
                        break;
                    case 1:
                        title = "评论";
                        break;
                    default:
                        title = "更多";
                        break;
                }
                return title;
            }
        });
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Only state 1 (dragging) hides the soft keyboard; every other value does nothing.
                switch (i) {
                    case 1:
                        // 隐藏输入法
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The pager's window token is enough to identify the window, and flag 0
                        // asks for no extra conditions when hiding the keyboard.
                        imm.hideSoftInputFromWindow(view_pager.getWindowToken(), 0);
                        break;
                }
            }

            @Override
            public void onPageSelected(int i) {

            }
        });
    }

    private void bindHeader(MutualList.CListBean item) {
        pdv_head.setURI(item.getAutherLink());
        tv_name.setText(item.getAuther());
        tv_role_type.setText("学员");
        tv_content.setText(item.getContent());
        // A date of 0 or below hides the time view instead of formatting it.
        long upDate = item.getUpdateDate();
        if (upDate > 0) {
            tv_time.setText(DateUtil.formatDate(upDate));
        } else {
            tv_time.setVisibility(View.GONE);
        }

    }


    /**
     * Serves both click targets wired by the binder and tells them apart by view id.
     */
    @OnClick({R.id.personal_control, R.id.ll_content_container})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_control:
                onBackPressed();
                break;

            case R.id.ll_content_container:
                //互评界面
                Intent intent = new Intent();
                intent.setClass(context, HWMutualDetailActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("taskId", taskId);
                LogUtil.e("---zz--" + item.getUserTaskId());
                // The user task id is sent as its own extra as well as inside the parcelled item.
                intent.putExtra("userTaskId",item.getUserTaskId());
                startActivity(intent);
                break;
        }
    }



}
