/*
 * Previews one image, passed as the "url" extra, in a single-page album pager with the delete
 * button and photo count hidden. onCreate loads the views through initViews, then fades and scales
 * the pager container in over 200 ms; the back button finishes the activity without a result.
 */
package cn.ixvinix.zgpx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.pic.util.AlbumManager;
import cn.ixvinix.zgpx.pic.widget.AlbumViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于图片的预览
 */
public class PicYulan extends BaseActivity {
    private List<AlbumManager.AlbumItem> picItems = new ArrayList<AlbumManager.AlbumItem>();
    private List<String> urls = new ArrayList<String>();
    FrameLayout pagerContainer;
    TextView photoCountView;
    ImageView backButton;
    View headerBar;
    ImageView deleteButton;
    AlbumViewPager albumPager;
    private TextView remainingCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        // Only one URL is read, so the pager always has exactly one page.
        String url = getIntent().getStringExtra("url");
        urls.add(url);
        //初始化控件
        initViews();

        // These run after initViews, so hiding the delete button here overrides the VISIBLE set
        // there.
        pagerContainer.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.GONE);
        photoCountView.setVisibility(View.GONE);
        albumPager.setAdapter(albumPager.new ViewPagerAdapter(urls));
        AnimationSet show = new AnimationSet(true);
        // Scales from 90% to full size about the container's centre while the alpha goes from 0.1
        // to 1.
        Animation spreadAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        spreadAnimation.setDuration(200);
        show.addAnimation(spreadAnimation);
        Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        show.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(show);
    }

    private void initViews() {
        albumPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = (FrameLayout) findViewById(R.id.pagerview);
        photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        backButton = (ImageView) findViewById(R.id.header_bar_photo_back);
        headerBar = (View) findViewById(R.id.album_item_header_bar);
        deleteButton = (ImageView) findViewById(R.id.header_bar_photo_delete);


        // Back closes the preview without setting a result.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteButton.setVisibility(View.VISIBLE);

        remainingCountView = (TextView) findViewById(R.id.post_pic_remain);
    }
}
