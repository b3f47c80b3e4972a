/*
 * Shows a four-page swipeable introduction and, from a button on the last page, records that the
 * guide was seen and moves on to login. initViews inflates the pages into a list that
 * ViewPagerAdapter displays, then finds the enter button inside the last page; the page-change
 * callbacks are registered but do nothing.
 */
package cn.ixvinix.zgpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.ixvinix.zgpx.Login.LoginActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.ViewPagerAdapter;
import cn.ixvinix.zgpx.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private ViewPager viewPager;

    private List<View> pages ;

    private ViewPagerAdapter pagerAdapter;

    private ImageView enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // Fullscreen is requested on the window before super.onCreate, and the title feature
        // before setContentView as Android requires.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViews();
    }

    private void initViews() {

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        LayoutInflater inflater = LayoutInflater.from(this);
        pages = new ArrayList<View>();
        pages.add(inflater.inflate(R.layout.one,null));
        pages.add(inflater.inflate(R.layout.two,null));
        pages.add(inflater.inflate(R.layout.three,null));
        pages.add(inflater.inflate(R.layout.four,null));
        pagerAdapter = new ViewPagerAdapter(pages,this);
        viewPager.setAdapter(pagerAdapter);
        // Index 3 is the fourth page inflated above (layout four); if ivjinru is not in that
        // layout, findViewById returns null and the next line throws.
        enterButton = (ImageView) pages.get(3).findViewById(R.id.ivjinru);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores is_first_login as false through SpUtils before leaving.
                SpUtils.putBoolean(GuideActivity.this, "is_first_login",false);
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so Back from the login screen
                // does not return here.
                finish();
            }
        });
        // Registered, but all three callbacks below are empty.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
