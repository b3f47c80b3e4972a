/*
 * Hosts the class-switching screen. onCreate reads the "class" string and "userId" int from the
 * launching intent, binds views, and builds a one-page pager whose page comes from
 * ChangeFragmentFactory with those two values. Tapping personal_control closes the screen.
 */
package cn.ixvinix.zgpx.fragment.change;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;

public class ChangeClassActivity extends BaseActivity {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    String className;
    @Bind(R.id.btn_role)
    Button btn_role;

    @Bind(R.id.btn_class)
    Button btn_class;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_layout);
        // Binding has to follow setContentView because the views are found in the inflated layout,
        // and initViewPager below needs mViewPager already set.
        ButterKnife.bind(this);
        this.className = getIntent().getStringExtra("class");
        // A missing userId extra gives 0, which is passed on to the page unchanged.
        this.userId = getIntent().getIntExtra("userId", 0);
        initViewPager();
    }

    private void initViewPager() {
        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                // Each page index goes straight to the factory, which builds a role page only for
                // index 0.
                return ChangeFragmentFactory.createFragment(i, className, userId);
            }

            @Override
            public int getCount() {
                // One page only, matching the single case the factory builds; a larger count would
                // request pages the factory returns null for.
                return 1;
            }
        };

        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(1);
        // All three callbacks are empty, so page changes trigger nothing here.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
    }

    @OnClick(R.id.personal_control)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_control:
                finish();
                break;
        }
    }

}
