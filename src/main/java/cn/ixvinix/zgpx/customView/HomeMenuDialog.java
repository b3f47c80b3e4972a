/*
 * Shows a menu dialog of study-centre entries in a ViewPager, with today's day, weekday and
 * month/year in its header. onCreate inflates the layout, binds the fields through ButterKnife and
 * then calls initMenu. initMenu gives each entry an icon id keyed by the first three characters of
 * its URL, fills in the date texts and links a circle indicator to the pager. Both close icons
 * cancel the dialog. The icon ids are written into the list objects passed to the constructor, so
 * the caller's entries change as well.
 */
package cn.ixvinix.zgpx.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.adapter.MenuPagerAdapter;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.view.CircleNavigator;

import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeMenuDialog extends AlertDialog {

    @Bind(R.id.iv_menu_dialog_back)
    ImageView ivMenuDialogBack;
    @Bind(R.id.tv_menu_dialog_day)
    TextView tvMenuDialogDay;
    @Bind(R.id.tv_menu_dialog_week)
    TextView tvMenuDialogWeek;
    @Bind(R.id.tv_menu_dialog_year)
    TextView tvMenuDialogYear;
    @Bind(R.id.rl_menu_dialog_time)
    RelativeLayout rlMenuDialogTime;
    @Bind(R.id.view_pager_menu)
    ViewPager viewPagerMenu;
    @Bind(R.id.magic_indicator_menu)
    MagicIndicator magicIndicatorMenu;
    @Bind(R.id.iv_menu_close)
    ImageView ivMenuClose;

    private Context dialogContext;
    private List<MenuBean.CBean.StudyCenterBean> studyCenters;

    public HomeMenuDialog(Context context, int theme, List<MenuBean.CBean.StudyCenterBean> studyCenters) {
        super(context, theme);
        this.dialogContext = context;
        this.studyCenters = studyCenters;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(dialogContext, R.layout.home_menu_dialog, null);
        setContentView(view);
        // Must come after setContentView and before initMenu, because initMenu uses the bound
        // fields.
        ButterKnife.bind(this, view);
        initMenu();
    }

    private void initMenu(){
        // Each URL needs at least three characters, otherwise substring throws. An entry whose
        // prefix has no match in drawableIdMap keeps the icon id it already had.
        for (MenuBean.CBean.StudyCenterBean studyCenter : studyCenters) {
            //取链接的前3位作为图标类型的键
            String key = studyCenter.getUrl().substring(0, 3);
            int imageId = iconIdFor(key);
            if (imageId != 0) {
                studyCenter.setIconId(imageId);
            }
        }
        // Reads the current date in the default time zone. For example, a MONTH value of 2 is
        // shown as "03" through month().
        Calendar calendar = Calendar.getInstance();
        //今天
        tvMenuDialogDay.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        //星期几
        tvMenuDialogWeek.setText(weekToString(calendar.get(Calendar.DAY_OF_WEEK)));
        //年月
        tvMenuDialogYear.setText(month(calendar.get(Calendar.MONTH)) + '/' + calendar.get(Calendar.YEAR));
        viewPagerMenu.setAdapter(new MenuPagerAdapter(studyCenters));
        CircleNavigator circleNavigator = new CircleNavigator(dialogContext);
        // The indicator shows one circle for up to 12 entries and two above that. For example, 13
        // entries give 2 circles and 12 give 1.
        if (studyCenters.size() > 12){
            circleNavigator.setCircleCount(2);
        }else {
            circleNavigator.setCircleCount(1);
        }
        circleNavigator.setNormalCircleColor(Color.parseColor("#cccccc"));
        circleNavigator.setSelectedCircleColor(Color.parseColor("#5bb4da"));
        magicIndicatorMenu.setNavigator(circleNavigator);
        // Keeps the indicator's selected circle in step with the pager's page changes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicatorMenu,viewPagerMenu);

    }

    private String month(int month){
        // Calendar.MONTH counts from 0, so 1 is added, and values below 10 get a leading zero. For
        // example, 0 gives "01" and 11 gives "12".
        int mon = month + 1;
        return mon < 10?"0" + mon:mon+"";
    }

    /**
     * 将相应数字转含义，用来显示
     */
    private String weekToString(int week){
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so slot 0 is never read and
        // index 1 holds 星期日.
        String [] weekTitles = new String[]{"0","星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
        return weekTitles[week];
    }

    private int iconIdFor(String coverId) {
        int imageId = 0;
        // Map keys are unique, so at most one key can equal coverId. The result is that key's
        // drawable id, or 0 when none matches, which initMenu treats as no icon.
        for (String key : BaseApplication.drawableIdMap.keySet()) {
            imageId = coverId.equals(key) ? BaseApplication.drawableIdMap.get(key) : imageId;
        }
        return imageId;
    }

    @OnClick({R.id.iv_menu_close, R.id.iv_menu_dialog_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu_dialog_back:
                cancel();
                break;
            case R.id.iv_menu_close:
                cancel();
                break;
        }
    }
}
