/*
 * Hosts the app's main screen: a bottom bar of five tabs whose fragments sit in one content frame,
 * plus a floating button that opens a grid menu of study tools. Fragments come from a
 * MainNavigator built in onCreate and are tagged with their tab index, so each tab can be found
 * again, hidden or reused. The navigator reports user info and menu data back through showUserInfo
 * and showMenu. The values stored there (the role in UrlConfig.baseDomain, the menu in menuBean)
 * are read later when a menu entry launches another screen. Bus events and the back key switch
 * which fragment fills tab 0 and show or hide the bottom bar. The current project id in SpUtils
 * decides when the navigator must refresh.
 */
package cn.ixvinix.zgpx.Main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.MenuGridAdapter;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.ProjectManagerBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.download.StudyTimeTracker;
import cn.ixvinix.zgpx.event.PlaceholderBean;
import cn.ixvinix.zgpx.fragment.StudioFragment;
import cn.ixvinix.zgpx.fragment.work.WorkFragment;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.mediaplayer.history.PlayHistory;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActionBaseActivity implements View.OnClickListener, MainView, WorkFragment.OnFragmentInteractionListener {
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.fab_home)
    FloatingActionButton fab_home;
    @Bind(R.id.fl_main_content)
    FrameLayout fl_main_content;
    @Bind(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    /**
     * Holds this activity; getContext hands it to the presenter.
     */
    private Context context;
    private Dialog loadingDialog;
    /**
     * True during the 2 s after the first back press on tab 0; a second press in that window
     * exits.
     */
    private boolean exitPending = false;
    /**
     * Project id seen on the last resume; onResume compares the stored id with it to detect a
     * project switch.
     */
    String currentProjectId;
    MainNavigator navigator;
    FragmentManager fragmentManager;
    /**
     * Project last received over the bus; showFragment reads its stage flag when it builds a
     * WorkFragment.
     */
    private ProjectManagerBean.CListBean currentProject;
    /**
     * Starts as an empty array in initState, so it is never null before showMenu replaces it.
     */
    private CharSequence[] studyCenterNames;
    /**
     * Latest menu delivered to showMenu; stays null until then, and the floating button's popup
     * reads it.
     */
    private MenuBean menuBean;
    /**
     * Collects the bus subscription so onDestroy can end it.
     */
    private io.reactivex.disposables.CompositeDisposable subscriptions;

    /**
     * Order matters here: ButterKnife.bind must fill the view fields first, navigator must exist
     * before initBottomBar calls showFragment, and initState must create subscriptions before
     * setupListeners subscribes to the bus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = this;

        fragmentManager = this.getSupportFragmentManager();
        currentProjectId = SpUtils.getString(this, "nowProjectId");
        navigator = new MainPresenterImpl(this);
        initState();
        setupListeners();
        initBottomBar();

        PlayHistory.init(this);
    }

    /**
     * Runs on every start, not only the first, so study time is uploaded each time the screen
     * comes back into view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        StudyTimeTracker.getInstance().uploadStudyTime(context);

    }


    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initState() {
        studyCenterNames = new CharSequence[0];
        subscriptions = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // The null check keeps the equals call below from running on a missing id; with no id
        // stored, nothing is refreshed or recorded.
        if (SpUtils.getString(this.getApplicationContext(), "nowProjectId") != null) {
            // a project entered since the last visit brings its own role and menu
            if (!SpUtils.getString(this, "nowProjectId").equals(currentProjectId)) {
                navigator.refresh();
            }
            // Recorded after the comparison so that the next resume only refreshes if the id
            // changes again.
            currentProjectId = SpUtils.getString(this, "nowProjectId");
            Log.e(TAG, "当前项目id：" + currentProjectId);
        }
    }


    /**
     * Releases what onCreate set up: the navigator, the bus subscription and the PlayHistory that
     * was initialised there.
     */
    @Override
    protected void onDestroy() {
        navigator.release();
        subscriptions.dispose();
        PlayHistory.release();
        super.onDestroy();
    }

    /**
     * Five tabs are added in a fixed order, and their positions double as fragment tags and
     * navigator indexes (0 work, 1 me, 2 to 4 as noted below).
     */
    public void initBottomBar() {

        bottomNavigationBar.setMode(0);
        bottomNavigationBar.setAutoHideEnabled(false);
        bottomNavigationBar.setBackgroundStyle(0);

        // Ties the floating button to the bar, so the button moves with the bar as it is shown or
        // hidden.
        bottomNavigationBar.setFab(fab_home);

        BottomNavigationItem work = new BottomNavigationItem(R.drawable.work_highlight, "工作室").setActiveColorResource(R.color.title).setInActiveColorResource(R.color.lightgray).setInactiveIconResource(R.drawable.work_normal);
        BottomNavigationItem me = new BottomNavigationItem(R.drawable.me_highlight, "我").
                setInactiveIconResource(R.drawable.me_normal).setActiveColorResource(R.color.title).setInActiveColorResource(R.color.lightgray);
        // tabs 2-4: the project home (notices), discovery (public courses) and comments
        bottomNavigationBar.addItem(work).addItem(me).addItem(new BottomNavigationItem(R.drawable.home_menu_wenzhang, "主页"))
                .addItem(new BottomNavigationItem(R.drawable.home_menu_shipin, "发现")).addItem(new BottomNavigationItem(R.drawable.home_menu_jiaoliu, "互动"))
                .setFirstSelectedPosition(0).initialise();
        // Puts tab 0's fragment into the frame directly, matching the first selected position set
        // above.
        showFragment(0);
    }

    private void setupListeners() {
        // A tab change hides the old tab's fragment and shows or creates the new one, both looked
        // up by the tab index as a tag.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
            }

            @Override
            public void onTabUnselected(int position) {
                // Hiding rather than removing keeps the fragment and its state, so showFragment
                // can show it again on return.
                Fragment active = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
                if (active != null) {
                    getSupportFragmentManager().beginTransaction().hide(active).commitAllowingStateLoss();
                }
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        // Listens for any object on the app bus and reacts only to the three types tested in
        // onNext.
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Each handle from the bus is kept in subscriptions, and onDestroy calls
                // subscriptions.dispose() on that collection.
                subscriptions.add(d);
            }

            @Override
            public void onNext(Object o) {
                // A sync event drops every fragment the navigator holds, rereads the stored
                // project id so onResume does not refresh a second time for it, and then
                // refreshes.
                if (o instanceof StudioFragment.SyncListener) {
                    navigator.clearFragments();
                    currentProjectId = SpUtils.getString(MainActivity.this, "nowProjectId");
                    navigator.refresh();
                } else if (o instanceof ProjectManagerBean.CListBean) {
                    currentProject = (ProjectManagerBean.CListBean) o;
                    switchTab(1, false);
                } else if (o instanceof PlaceholderBean) {
                    switchTab(1, false);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        fab_home.setOnClickListener(this);
    }

    /**
     * Replaces the first page with the fragment of the given tab.
     *
     * @param tab     tab passed to the navigator
     * @param reverse true shows the bottom bar with the title colour, false hides it with the green colour
     */
    private void switchTab(int tab, boolean reverse) {
        // The old tab 0 fragment is removed with commitNow so it is gone before showFragment(0)
        // looks the tag up. Otherwise the lookup could still find it and show it instead of
        // building a new one.
        Fragment old = getSupportFragmentManager().findFragmentByTag(String.valueOf(0));
        if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        // Selecting the tab first means the fragment requested next under tag "0" comes from the
        // newly selected tab.
        navigator.selectTab(tab);
        showFragment(0);
        if (reverse) {
            bottomNavigationBar.show();
            bottomNavigationBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.title));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.title));
            }
        } else {
            bottomNavigationBar.hide();
            bottomNavigationBar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.green_title));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.green_title));
            }
        }
    }

    /**
     * Shows the fragment for a tab, tagged with its index (tab 1 → "1"). A missing fragment, or
     * one that is detached or being removed, is replaced by a new one from navigator. Otherwise the
     * existing one is reused.
     */
    private void showFragment(int position) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(position));
        Fragment active = null;
        if (fragment == null || fragment.isDetached() || fragment.isRemoving()) {
            active = navigator.getFragment(position);
            // WorkFragment gets the project's stage flag as the text argument "param1". Example: a
            // selected project whose getIsStage() is 1 gives "1", and with no project selected yet
            // it gives "0".
            if (active instanceof WorkFragment) {
                int type = 0;
                if (currentProject != null)
                    type = currentProject.getProject().getIsStage();
                Bundle args = new Bundle();
                args.putString("param1", String.valueOf(type));
                active.setArguments(args);
            }
            // Added with the tab index as its tag and kept off the back stack, so the back key
            // never pops tabs; onKeyDown handles back instead.
            getSupportFragmentManager().beginTransaction().disallowAddToBackStack().add(R.id.fl_main_content, active, String.valueOf(position)).commitAllowingStateLoss();
        } else {
            // A fragment that already exists was only hidden by onTabUnselected, so showing it
            // restores it with its state.
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Dismisses the dialog only when one has been assigned; a null loadingDialog makes this a
        // no-op.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * The role type is kept in UrlConfig.baseDomain, and the menu launches below pass that value
     * as the "roleType" extra. The user id is saved as "homeworkuserid", which the data source
     * sends as userId in later requests.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        UrlConfig.baseDomain = userInfo.getRoletype();
        UrlConfig.baseHost = userInfo.getStatus();
        int id = userInfo.getId();
        SpUtils.putString(context, "homeworkuserid", String.valueOf(id));
    }

    /**
     * Copies each study center name in list order, so menuName[i] matches list item i. An empty
     * list gives an empty array.
     */
    @Override
    public void showMenu(MenuBean menuBean) {
        List<MenuBean.CBean.StudyCenterBean> studyCenterBeanList = menuBean.getC().getStudyCenter();
        CharSequence[] menuName = new CharSequence[studyCenterBeanList.size()];
        for (int i = 0; i < studyCenterBeanList.size(); i++) {
            String name = studyCenterBeanList.get(i).getName();
            menuName[i] = name;
            LogUtil.verbose(name);
        }
        studyCenterNames = menuName;
        this.menuBean = menuBean;
    }


    /**
     * Back on tab 0 arms or completes the double-press exit. Back on any other tab returns to tab
     * 0 and shows the bottom bar again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (navigator.getCurrentTab() == 0) {
                handleBackPress();
            } else {
                switchTab(0, true);
            }
        }
        // Returns false for every key, back included, once the branch above has run.
        return false;
    }

    /**
     * The first press shows a toast and arms exitPending; a timer clears the flag 2000 ms later.
     * Another press inside that window finishes the activity and ends the process.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            };
            timer.schedule(task, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * For request 111, a result code of 0 exits the whole application through BaseApplication and
     * closes this screen; any other result for 111 does nothing. Every other request code goes to
     * the superclass.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 111:
                if (resultCode == 0) {
                    BaseApplication.getInstance().exit();
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_home:
                final List<MenuBean.CBean.StudyCenterBean> studyCenter;
                // Every tap on the floating button reports a profile sign-in with the stored user
                // id before the menu is built.
                com.umeng.analytics.MobclickAgent.onProfileSignIn(SpUtils.getString(context, "userId"));
                View view_menu = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
                // A fresh popup is inflated on each tap, full width and wrapped in height; the
                // last argument makes it focusable.
                final PopupWindow popupWindow = new PopupWindow(view_menu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setContentView(view_menu);
                ImageView finish_menu = (ImageView) view_menu.findViewById(R.id.iv_finish);
                finish_menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
                GridView gridView = (GridView) view_menu.findViewById(R.id.gridview);
                // Until showMenu has stored a menu, menuBean is null, so getC() throws and the
                // catch shows a short toast instead of the popup.
                try {
                    studyCenter = menuBean.getC().getStudyCenter();
                    gridView.setAdapter(new MenuGridAdapter(context, studyCenter));
                    // ColorDrawable(0) is transparent, so pressed grid cells show no highlight.
                    gridView.setSelector(new ColorDrawable(0));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The url field holds a tool code, and the checks below are separate
                            // ifs, not else-if. One code can therefore match several branches, and
                            // the exclusions in the "370" test are what keep 37001, 37002 and
                            // 37004 out of that branch.
                            MenuBean.CBean.StudyCenterBean gdzydBean = studyCenter.get(position);
                            String url = studyCenter.get(position).getUrl();
                            LogUtil.error("----" + url + "---" + gdzydBean.getName());
                            if (url.equals("37003")) {
                            }
                            if (url.equals("40001")) {//交流论坛模版
                                LogUtil.info("交流论坛模版");
                                // Forum and seminar entries save their code and name in SpUtils
                                // before starting CommuncateActivity, which gets the stage flag
                                // and role type as extras.
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                SpUtils.putString(MainActivity.this, "title_name", gdzydBean.getName());
                                SpUtils.putString(MainActivity.this, "40001", gdzydBean.getName());
                                Intent intent = new Intent(MainActivity.this, CommuncateActivity.class);
                                intent.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                intent.putExtra("roleType", UrlConfig.baseDomain);
                                MainActivity.this.startActivity(intent);
                            }
                            if (url.equals("40002")) {//交流专家在线研讨模版
                                LogUtil.info("交流专家在线研讨模版");
                                String name = gdzydBean.getName();
                                SpUtils.putString(MainActivity.this, "title_name", name);
                                LogUtil.debug("4002 -----------name:" + name);
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                SpUtils.putString(MainActivity.this, "40002", gdzydBean.getName());
                                Intent intent = new Intent(MainActivity.this, CommuncateActivity.class);
                                intent.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                intent.putExtra("roleType", UrlConfig.baseDomain);
                                MainActivity.this.startActivity(intent);
                            }
                            // Matches either of two codes or the item name alone, so a renamed
                            // code still opens course learning when the name matches.
                            if ("34001".equals(url) || "34101".equals(url) || "课程学习".equals(gdzydBean.getName())) {
                                LogUtil.info("课程选择");
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                SpUtils.putString(MainActivity.this, "noticeName", gdzydBean.getName());
                                Intent intent = new Intent(MainActivity.this, CourseLearnActivity.class);
                                intent.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                intent.putExtra("roleType", UrlConfig.baseDomain);
                                MainActivity.this.startActivity(intent);
                            }
                            // A substring test: any code containing "350" opens homework.
                            if (url.contains("350")) {
                                Intent intent_homework = new Intent(MainActivity.this, HomeWorkActivity.class);
                                intent_homework.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                MainActivity.this.startActivity(intent_homework);
                                SpUtils.putString(MainActivity.this, "title_name", gdzydBean.getName());
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                LogUtil.info("作业");
                            }
                            // Example: "37003" contains "370" and is not excluded, so it opens
                            // ArticleActivity here; "37001" is excluded and opens it in the next
                            // branch instead.
                            if (url.contains("370") && !url.equals("37001") && !url.equals("37004") && !url.equals("37002")) {
                                String name = gdzydBean.getName();
                                SpUtils.putString(MainActivity.this, "noticeName", name);
                                Intent noticeIntent = new Intent();
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                noticeIntent.setClass(MainActivity.this, ArticleActivity.class);
                                noticeIntent.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                noticeIntent.putExtra("roleType", UrlConfig.baseDomain);
                                MainActivity.this.startActivity(noticeIntent);
                            }
                            if (url.equals("37001") || url.equals("37002")) {//文章
                                LogUtil.info("文章");
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                String name = gdzydBean.getName();
                                SpUtils.putString(MainActivity.this, "noticeName", name);
                                Intent articleIntent = new Intent();
                                articleIntent.setClass(MainActivity.this, ArticleActivity.class);
                                articleIntent.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                articleIntent.putExtra("roleType", UrlConfig.baseDomain);
                                MainActivity.this.startActivity(articleIntent);
                            }
                            if (url.equals("37004")) {//公告
                                LogUtil.info("公告");
                                String name = gdzydBean.getName();
                                SpUtils.putString(MainActivity.this, "noticeName", name);
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                                Intent noticeIntent = new Intent();
                                noticeIntent.setClass(MainActivity.this, ArticleActivity.class);
                                noticeIntent.putExtra("isStage", SpUtils.getString(MainActivity.this, "isStage"));
                                noticeIntent.putExtra("roleType", UrlConfig.baseDomain);
                                MainActivity.this.startActivity(noticeIntent);
                            }
                            // These codes only record ptcode and start no screen.
                            if (url.equals("40201")) {//同伴协作
                                LogUtil.info("同伴协作");
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                            }
                            if (url.equals("40301")) {//同伴协作
                                LogUtil.info("2016版同伴协作");
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                            }
                            if (url.equals("40101")) {//活动
                                LogUtil.info("活动");
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                            }
                            if (url.equals("37201")) {//磨课
                                LogUtil.info("磨课");
                                SpUtils.putString(MainActivity.this, "ptcode", url);
                            }
                            // The popup closes after every item tap, whether or not a screen was
                            // launched.
                            popupWindow.dismiss();
                        }
                    });
                    // Anchored to the content frame at the bottom centre with no offset.
                    popupWindow.showAtLocation(fl_main_content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } catch (Exception e) {
                    ToastUtils.showShortToast(context, "菜单暂无数据，请重新请求");
                }
                break;
        }
    }


    /**
     * Any interaction reported by WorkFragment sends the user back to tab 0 with the bottom bar
     * shown.
     */
    @Override
    public void onFragmentInteraction(View view) {
        switchTab(0, true);
    }


}
