/*
 * Shows a two-page swipeable screen of workshop fragments under a title bar that carries a project
 * name read from preferences. onCreate inflates the layout and binds the views before
 * setupViewPager runs, so the bound fields are set when the pager is built. The activity also
 * listens to page scrolling and gives the pager a small margin that switches sides with the
 * visible page. It handles the back and project-name clicks.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkActivity extends ActionBaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_project)
    TextView tv_project;
    @Bind(R.id.rl_work_shop)
    RelativeLayout rl_workshop;
    /**
     * Flipped on each tap of the project name; starts false.
     */
    private boolean expanded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_layout);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        rl_workshop.setVisibility(View.GONE);
        tv_project.setText(SpUtils.getString(context, "projectNane"));
        // Two pages: the student workshop, and the workshop whose tools open the staff screens for
        // roles other than "1".
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewWorkShopFragment());
        fragments.add(new WorkShopFragment());
        // The fragment instances are made once above and handed out by position, so getCount
        // reports two.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = "工作室";
                        break;
                    case 1:
                        title = "工作坊";
                        break;
                    // Only positions 0 and 1 occur with two pages, so this label is never reached
                    // in the current setup.
                    default:
                        title = "更多";
                }
                return title;
            }
        };

        mViewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive, which with two pages keeps both
        // fragments.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setClipToPadding(false);
        mViewPager.setOnPageChangeListener(this);
    }

    @OnClick({R.id.iv_title_back, R.id.tv_project})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_back:

                finish();
                break;
            case R.id.tv_project:
                expanded = !expanded;
                break;
        }

    }


    @Override
    public void onPageSelected(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is the leftmost visible page. While page 0 is leftmost, a 20 pixel right margin
        // is set; once page 1 is leftmost, a 20 pixel left margin is set instead. The params are
        // reapplied on every scroll callback.
        ViewGroup.MarginLayoutParams vpMarginParams = (ViewGroup.MarginLayoutParams) mViewPager.getLayoutParams();
        if (position == 0) {
            vpMarginParams.setMargins(0, 0, 20, 0);
        } else if (position == 1) {
            vpMarginParams.setMargins(20, 0, 0, 0);
        }
        mViewPager.setLayoutParams(vpMarginParams);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
