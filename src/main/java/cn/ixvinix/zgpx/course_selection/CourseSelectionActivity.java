/*
 * Lets the user pick courses category by category across a pager of page fragments, and keeps a
 * running course count, study-hour total and duration total in a summary line. The presenter
 * delivers category data to showCategories, which sets the limits, the initial totals and the
 * pager. This screen listens on RxBus, where course selection events adjust the totals and
 * CourseListWrapper events are collected until their number matches the number of created page
 * fragments. Tapping submit sets a flag. The next complete round of lists then makes
 * buildSelection assemble the chosen, deleted and category id strings and pass them to the
 * presenter, whose reply arrives in showSaveResult or showSaveError.
 */
package cn.ixvinix.zgpx.course_selection;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.bean.CourseCategoryBean;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.course_selection.page.PageFragment;
import cn.ixvinix.zgpx.event.CourseItem;
import cn.ixvinix.zgpx.event.CourseListWrapper;
import cn.ixvinix.zgpx.event.CourseSelection;
import cn.ixvinix.zgpx.event.StageIdHolder;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.DialogUtils;
import cn.ixvinix.zgpx.util.LoadingPopupUtils;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Serves as the view side of CourseSelectionContract: setPresenter and the show methods are how
 * the presenter reaches this screen.
 */
public class CourseSelectionActivity extends BaseActivity implements CourseSelectionContract.View2, PageFragment.OnInteractionListener {
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;
    @Bind(R.id.card_view)
    CardView card_view;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.tv_summary_message)
    TextView tv_summary_message;
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    @Bind(R.id.ll_navigator_container)
    LinearLayout ll_navigator_container;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.iv_next)
    ImageView iv_next;

    /**
     * Read from preferences in loadData. The value "34101" marks a national project, and the code
     * is sent with every load and save.
     */
    private String ptcode;
    /**
     * The intent's int stageId, kept as text; a missing extra becomes "0".
     */
    private String stageId;
    private CourseCategoryBean categoryBean;//课程分类
    /**
     * Counts the outstanding select events for each optional course. addSelection and
     * removeSelection change the totals only on the first add and the last removal, so repeated
     * events for one course count it once. Created only when the server reports a positive course
     * count.
     */
    private Map<CourseCategoryListBean.CBean.SelectedCourseListBean, Integer> selectedCounts;
    /**
     * Tracks courses with userisoption 1 whose removal the user confirmed. The value counts
     * deselect events not yet matched by a select; a select that brings it to zero restores the
     * course's totals.
     */
    private Map<CourseCategoryListBean.CBean.SelectedCourseListBean, Integer> pendingCounts;
    private HashSet<CourseCategoryListBean.CBean.SelectedCourseListBean> selectedSet;
    /**
     * Comma-separated category numbers whose required courses are already in the totals, usually
     * with a trailing comma, e.g. "1,3,". The order changes whenever the list is rebuilt through a
     * HashSet.
     */
    private String categoryList;
    /**
     * The server's list as first loaded. When the last optional course of a category in this list
     * is deselected, that category's required courses are not subtracted.
     */
    private String initialCategoryList;
    /**
     * Holds the RxBus subscription so that onDestroy can stop event delivery.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private CourseSelectionContract.Presenter presenter;
    /**
     * True only for ptcode "34101". Otherwise the pager gets one fixed title and the category
     * navigator is hidden.
     */
    private boolean isNationalProject;
    /**
     * Set by submit and cleared by either save callback. While it is true, the next buildSelection
     * sends the selection to the presenter.
     */
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_selection_layout);
        // Binding must follow setContentView, because every bound view is required and must
        // already exist.
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.jiantou_left);

        // Must be created before loadData subscribes, because the subscriber's onSubscribe adds to
        // it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Disposing the RxBus subscription keeps later events from reaching this activity's views
        // after destruction.
        disposables.clear();
        disposables.dispose();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            // The toolbar's up arrow behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the tab strip over the pager, with one clipped title per category name and no
     * indicator line. It is called only for national projects, after categoryBean is set, and its
     * count matches the pager adapter's.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        magicIndicator.setBackgroundColor(Color.WHITE);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count falls back to zero when the category data or its title list is absent.
                int size = 0;
                if (categoryBean != null) {
                    List<String> cList = categoryBean.getC();
                    if (cList != null) {
                        size = cList.size();
                    }
                }
                return size;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                // "未知" is shown when there is no title list.
                titleView.setText(categoryBean == null || categoryBean.getC() == null ? "未知" : categoryBean.getC().get(index));

                titleView.setTextColor(getResources().getColor(R.color.color_333333));
                titleView.setClipColor(getResources().getColor(R.color.textview_select));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below keeps the
                        // strip following pager swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, mViewPager);

        // The next arrow advances one page. On the last page ViewPager clamps the index, so
        // nothing moves.
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = mViewPager.getCurrentItem();
                mViewPager.setCurrentItem(currentItem + 1);
            }
        });
    }

    private void loadData() {
        // The constructed object is not stored here. The presenter field is assigned only in
        // setPresenter, so loadCategories below needs that call to have happened.
        new CourseSelectionPresenter(this);
        ptcode = SpUtils.getString(context, "ptcode");
        // getIntExtra defaults to 0, so a missing extra is sent as "0".
        stageId = String.valueOf(getIntent().getIntExtra("stageId", 0));
        // Any ptcode other than these two leaves isNationalProject at its default of false.
        if (ptcode.equals("34101")) {
            isNationalProject = true;
        } else if (ptcode.equals("34001")) {
            isNationalProject = false;
        }

        loadCategories(true, ptcode, stageId);

        // One subscriber handles three event types and ignores all others. It lives until
        // onDestroy disposes it.
        RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Object value) {
                // Each wrapper holds one page's course list. buildSelection runs once the number
                // collected equals the number of page fragments created, e.g. 3 pages need 3
                // wrappers, and it clears the list for the next round.
                if (value instanceof CourseListWrapper) {
                    CourseListWrapper wrapper = (CourseListWrapper) value;
                    wrappers.add(wrapper);
                    if (wrappers.size() == pageFragments.size()) {
                        buildSelection();
                    }
                } else if (value instanceof CourseSelection) {
                    // Without a required package the maps were never created. In that case totals
                    // are rebuilt from the full page lists in buildSelection instead.
                    if (noRequiredCount) {
                        return;
                    }
                    CourseSelection selection = (CourseSelection) value;
                    final CourseCategoryListBean.CBean.SelectedCourseListBean course = selection.getCourse();
                    // A null course is what submit posts, so that event never changes the totals.
                    if (course == null) {
                        return;
                    }
                    boolean isSelected = selection.isSelected();
                    // Courses with userisoption 1 are removed only after confirmation and are
                    // tracked in pendingCounts. Other courses go through selectedCounts and also
                    // bring in their category's required courses.
                    if (course.getUserisoption() == 1) {
                        if (isSelected) {
                            // A select only matters for a course whose removal was confirmed.
                            // Example: one confirmed removal leaves 1; a select makes it 0, so the
                            // count rises by one, the hours by studyTimeMax and the duration by
                            // the course duration, and the entry is dropped.
                            Integer cnt = pendingCounts.get(course);
                            if (cnt == null || cnt < 1) {
                                return;
                            }
                            cnt--;
                            if (cnt >= 1) {
                                pendingCounts.put(course, cnt);
                                return;
                            }
                            StringBuilder sb = new StringBuilder();
                            // Unlike the other branches, each total here changes only while its
                            // limit is active. The final character, a trailing separator, is then
                            // deleted, e.g. "已选4门课程，共20学时".
                            if (hasCourseCountLimit) {
                                courseNum = ++courseNum;
                                sb.append("已选" + courseNum + "门课程，");
                            }
                            if (hasStudyTimeLimit) {
                                timeNum = (int) (timeNum + course.getStudyTimeMax());
                                sb.append("共" + timeNum + "学时,");
                            }
                            if(hasDurationLimit){
                                durationNum = durationNum + course.getDuration();
                                sb.append("时长" + durationNum + "分钟,");
                            }

                            int len = sb.length();
                            if (len > 0) {
                                sb.deleteCharAt(len - 1);
                            }
                            tv_summary_message.setText(sb.toString());
                            pendingCounts.remove(course);
                            categoryList = appendCategory(categoryList, course.getCategory());
                        } else {
                            // Without a pending entry the user must confirm the deletion first;
                            // with one, the extra deselect is only counted.
                            Integer cnt = pendingCounts.get(course);
                            if (cnt == null) {
                                DialogUtils.showConfirmDialog(CourseSelectionActivity.this,
                                        "注意！与课程相关的学习时间，已提交作业等都会被删除\n确定删除此课程吗？", new DialogUtils.ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                StringBuilder sb = new StringBuilder();
                                                if (hasCourseCountLimit) {
                                                    courseNum = --courseNum;
                                                    sb.append("已选" + courseNum + "门课程，");
                                                }
                                                if (hasStudyTimeLimit) {
                                                    timeNum = (int) (timeNum - course.getStudyTimeMax());
                                                    sb.append("共" + timeNum + "学时,");
                                                }
                                                if(hasDurationLimit){
                                                    durationNum = durationNum - course.getDuration();
                                                    sb.append("时长" + durationNum + "分钟,");
                                                }
                                                int len = sb.length();
                                                if (len > 0) {
                                                    sb.deleteCharAt(len - 1);
                                                }
                                                tv_summary_message.setText(sb.toString());
                                                // Marks the removal as pending, so a later select of
                                                // this course restores the totals.
                                                pendingCounts.put(course, 1);
                                                categoryList = appendCategory(categoryList, course.getCategory());
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancelling posts the course back on RxBus as a
                                                // CourseItem, and the totals are left unchanged.
                                                RxBus.getInstance().post(new CourseItem(course));
                                            }
                                        }).show();
                            } else {
                                // An already pending course just gains another unmatched deselect.
                                cnt++;
                                pendingCounts.put(course, cnt);
                            }

                        }
                    } else {
                        if (!isSelected) {
                            // Totals drop only when the course's last outstanding selection is
                            // removed, or when it had none. Example: a count of 2 becomes 1 and
                            // nothing changes.
                            if (removeSelection(selectedCounts, course)) {
                                courseNum = --courseNum;
                                timeNum = (int) (timeNum - course.getStudyTimeMax());
                                durationNum = durationNum-course.getDuration();
                            }

                            int category = course.getCategory();
                            // Categories that the server already had never lose their required
                            // courses here.
                            List<String> selectedCategories = Arrays.asList(initialCategoryList.split(","));
                            //判断是否全部取消
                            boolean noSelected = true;
                            // Looks in the event's course list for any optional course
                            // (userisoption 0) that is still selected.
                            for (CourseCategoryListBean.CBean.SelectedCourseListBean scourse : selection.getCourses()) {
                                if (scourse.getUserisoption() == 0 && scourse.isUserSelected()) {
                                    noSelected = false;
                                    break;
                                }
                            }
                            // Only when none remain, and the category was added during this
                            // session, are its required courses taken out of the totals.
                            if (noSelected && !selectedCategories.contains(String.valueOf(category))) {
                                List<String> categories = Arrays.asList(categoryList.split(","));

                                List<CourseCategoryBean.OthermapperBean.RequiredCourseBean> requiredCourseAll = categoryBean.getOthermapper().getRequiredCourse();
                                Set<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> set = new HashSet<>();
                                // Gathers the required courses of every other listed category, so
                                // a course shared with one of them stays counted. Category numbers
                                // are 1-based: category 2 reads index 1. Non-numeric tokens throw
                                // NumberFormatException and are skipped.
                                Iterator<String> iterator = categories.iterator();
                                //基本情况
                                while (requiredCourseAll != null && iterator.hasNext()) {
                                    try {
                                        String next = iterator.next();
                                        int categoryIndex = Integer.valueOf(next);
                                        if (categoryIndex == category) {
                                            continue;
                                        }
                                        int cat = Integer.parseInt(next) - 1;
                                        set.addAll(requiredCourseAll.get(cat).getBXInfo());
                                    } catch (NumberFormatException e) {
                                        LogUtil.warn(e.getMessage());
                                    }
                                }
                                List<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> requiredCourses = new ArrayList<>(set);
                                //继续在基本情况上添加
                                if (requiredCourseAll != null && requiredCourseAll.size() > 0) {
                                    try {
                                        // Example: with categoryList "1,3,", deselecting category
                                        // 3 when category 1 requires ids {7,8} and category 3
                                        // requires {8,9} subtracts only id 9, which lowers the
                                        // count by one.
                                        List<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> bxInfo = requiredCourseAll.get(category - 1).getBXInfo();
                                        LogUtil.verbose("取消必修课：");
                                        old:
                                        for (CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean info : bxInfo) {
                                            for (CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean requiredCours : requiredCourses) {
                                                if (info.getCourseId() == requiredCours.getCourseId()) {
                                                    continue old;
                                                }
                                            }
                                            LogUtil.verbose(info.getCourseId() + "->" + info.getStudyTime() + "->" + info.getDuration());
                                            courseNum = --courseNum;
                                            timeNum = (int) (timeNum - info.getStudyTime());
                                            durationNum = durationNum - info.getDuration();
                                        }
                                    } catch (Exception e) {
                                        LogUtil.warn(e.getMessage());
                                    }
                                }
                                // Rebuilds categoryList without this category and keeps a trailing
                                // comma, e.g. "1,3," minus 3 gives "1,".
                                String[] aa = categoryList.split(",");
                                List<String> cc = Arrays.asList(aa);
                                HashSet set1 = new HashSet(cc);
                                set1.remove(String.valueOf(category));
                                ArrayList<String> cc1 = new ArrayList(set1);
                                Iterator<String> remainingIterator = cc1.iterator();
                                categoryList = "";
                                while (remainingIterator.hasNext()) {
                                    categoryList = categoryList + remainingIterator.next() + ",";
                                }
                                LogUtil.verbose("减去了服务器已选列表：" + categoryList);
                            }
                            // The summary is rebuilt from all three totals for the active limits.
                            tv_summary_message.setText(buildSummary().toString());
                        } else {
                            int category = course.getCategory();
                            List<String> categories = Arrays.asList(categoryList.split(","));
                            // A category's required courses are added once, when the first
                            // optional course of that category is selected.
                            if (!categories.contains(String.valueOf(category))) {
                                List<CourseCategoryBean.OthermapperBean.RequiredCourseBean> requiredCourseAll = categoryBean.getOthermapper().getRequiredCourse();
                                Set<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> set = new HashSet<>();
                                //基本情况
                                Iterator<String> iterator = categories.iterator();
                                while (requiredCourseAll != null && iterator.hasNext()) {
                                    try {
                                        String next = iterator.next();
                                        int categoryIndex = Integer.valueOf(next);
                                        if (categoryIndex == category) {
                                            continue;
                                        }
                                        int cat = Integer.parseInt(next) - 1;
                                        set.addAll(requiredCourseAll.get(cat).getBXInfo());
                                    } catch (NumberFormatException e) {
                                        LogUtil.warn(e.getMessage());
                                    }
                                }
                                List<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> requiredCourses = new ArrayList<>(set);
                                //继续在基本情况上添加
                                categoryList = categoryList + category + ",";
                                LogUtil.verbose("添加了服务器已选列表：" + categoryList);
                                if (requiredCourseAll != null && requiredCourseAll.size() > 0) {
                                    try {
                                        List<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> bxInfo = requiredCourseAll.get(category - 1).getBXInfo();
                                        LogUtil.verbose("添加必修课：");
                                        old:
                                        for (CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean info : bxInfo) {
                                            for (CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean info2 : requiredCourses) {
                                                if (info2.getCourseId() == info.getCourseId()) {
                                                    continue old;
                                                }
                                            }
                                            LogUtil.verbose("课程ID：" + info.getCourseId() + "学时：->" + info.getStudyTime()+ "时长：->"+info.getDuration());
                                            courseNum = ++courseNum;
                                            timeNum = (int) (timeNum + info.getStudyTime());
                                            durationNum = durationNum + info.getDuration();
                                        }
                                    } catch (NullPointerException | IndexOutOfBoundsException e) {
                                        LogUtil.warn(e.getMessage());
                                    }
                                }
                            }
                            // The optional course itself is counted once, however many select
                            // events arrive for it.
                            if (addSelection(selectedCounts, course)) {
                                LogUtil.verbose("添加选修课：");
                                LogUtil.verbose("课程ID：" + course.getCourseId() + "学时：->" + course.getStudyTimeMax()+ "时长：->"+course.getDuration());
                                courseNum = ++courseNum;
                                timeNum = (int) (timeNum + course.getStudyTimeMax());
                                durationNum = durationNum + course.getDuration();
                            }
                            tv_summary_message.setText(buildSummary().toString());

                        }
                    }
                } else if (value instanceof StageIdHolder) {
                    // A positive stage id raises the card in white; zero or less flattens it in
                    // the divider colour.
                    int stageId = ((StageIdHolder) value).getStageId();
                    if (stageId > 0) {
                        card_view.setCardBackgroundColor(getResources().getColor(R.color.white));
                        card_view.setCardElevation(5.0f);
                    } else {
                        card_view.setCardBackgroundColor(getResources().getColor(R.color.divide));
                        card_view.setCardElevation(0.0f);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.error(e.getMessage(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds a category to a comma list without duplicating it and returns the list with a trailing
     * comma. Passing through a HashSet drops repeats but loses order: "1,3," plus 3 gives "1,3,"
     * in hash order. An empty current value keeps an empty token, so the result then carries an
     * extra empty entry.
     */
    private String appendCategory(String currentValue, int category) {
        String[] currentArr = currentValue.split(",");
        HashSet set = new HashSet(Arrays.asList(currentArr));
        set.add(String.valueOf(category));
        ArrayList<String> cc = new ArrayList(set);
        Iterator<String> iterator = cc.iterator();
        StringBuilder valueBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            valueBuilder.append(iterator.next().concat(","));
        }
        return valueBuilder.toString();
    }

    /**
     * Decrements a course's outstanding count and returns true when the totals should drop, that
     * is, when the count reaches zero and the entry is removed or when there was no entry.
     * Example: a count of 2 becomes 1 and returns false; a count of 1 is removed and returns true.
     */
    private boolean removeSelection(Map<CourseCategoryListBean.CBean.SelectedCourseListBean, Integer> map, CourseCategoryListBean.CBean.SelectedCourseListBean course) {
        Integer integer = map.get(course);
        if (integer == null) {
            return true;
        } else {
            integer--;
            if (integer >= 1) {
                map.put(course, integer);
                return false;
            } else {
                map.remove(course);
                return true;
            }
        }
    }

    /**
     * Returns true only for the first selection of a course, which is stored as 1. Later
     * selections just raise the count, e.g. 1 becomes 2 and returns false.
     */
    private boolean addSelection(Map<CourseCategoryListBean.CBean.SelectedCourseListBean, Integer> map, CourseCategoryListBean.CBean.SelectedCourseListBean course) {
        Integer integer = map.get(course);
        if (integer == null) {
            map.put(course, 1);
            return true;
        } else {
            map.put(course, integer + 1);
            return false;
        }
    }

    /**
     * Course lists collected from RxBus for the current round; cleared at the end of
     * buildSelection.
     */
    ArrayList<CourseListWrapper> wrappers = new ArrayList<>();

    //判断必选课程门数
    private boolean noRequiredCount;

    /**
     * Every fragment the pager adapter returns, in creation order. Its size is how many wrappers a
     * round waits for.
     */
    private ArrayList<PageFragment> pageFragments = new ArrayList<>();

    /**
     * Renders the current totals for each active limit and drops the final separator; with no
     * limit active it returns an empty builder. Example: count and duration limits with 3 courses
     * and 90 minutes give "已选3门课程，时长90分钟".
     */
    private StringBuilder buildSummary() {
        StringBuilder sb = new StringBuilder();
        if (hasCourseCountLimit) {
            sb.append("已选" + courseNum + "门课程，");
        }
        if (hasStudyTimeLimit) {
            sb.append("共" + timeNum + "学时,");
        }
        if(hasDurationLimit) {
            sb.append("时长" + durationNum + "分钟,");
        }
        int len = sb.length();
        if (len > 0) {
            sb.deleteCharAt(len - 1);
        }
        return sb;
    }

    /**
     * Turns the collected page lists into ids to save. Each counted page contributes its optional
     * courses plus new isOption 1 entries for its category's required courses. Entries are then
     * merged by course id and totals recomputed, and while submitting, the three comma strings go
     * to the presenter.
     */
    private void buildSelection() {
        List<CourseCategoryListBean.CBean.SelectedCourseListBean> all = new ArrayList<>();
        StringBuilder backstageCategoryBuilder = new StringBuilder();
        // With a package, the category list starts from the running categoryList; without one,
        // categories are added page by page below.
        if (!noRequiredCount && !TextUtils.isEmpty(categoryList)) {
            backstageCategoryBuilder.append(categoryList);
        }

        for (CourseListWrapper wrapper : wrappers) {
            List<CourseCategoryListBean.CBean.SelectedCourseListBean> courses = wrapper.getCourses();

            // Without a package, a page counts only if it has a selected optional course (isOption
            // 0), and that course's category stands for the whole page.
            if (noRequiredCount) {
                boolean hasSelected = false;
                int category = -1;
                for (CourseCategoryListBean.CBean.SelectedCourseListBean course : courses) {
                    if (course.getIsOption() == 0 && course.isUserSelected()) {
                        hasSelected = true;
                        category = course.getCategory();
                        break;
                    }
                }
                if (hasSelected) {
                    backstageCategoryBuilder.append(category + ",");

                    for (CourseCategoryListBean.CBean.SelectedCourseListBean course : courses) {
                        if (course.getIsOption() == 0) {
                            all.add(course);
                        }
                    }

                    List<CourseCategoryBean.OthermapperBean.RequiredCourseBean> requiredCourseAll = categoryBean.getOthermapper().getRequiredCourse();
                    if (requiredCourseAll != null && requiredCourseAll.size() > 0) {
                        try {
                            //single category
                            List<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> bxInfo = requiredCourseAll.get(category - 1).getBXInfo();
                            for (CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean info : bxInfo) {
                                // Each required course is copied into a new bean marked isOption
                                // 1, so the counting loop below always includes it.
                                CourseCategoryListBean.CBean.SelectedCourseListBean temp = new CourseCategoryListBean.CBean.SelectedCourseListBean();
                                temp.setCourseId(info.getCourseId());
                                temp.setDuration(info.getDuration());
                                temp.setStudyTimeMax(info.getStudyTime());
                                temp.setCategory(category - 1);
                                temp.setIsOption(1);
                                all.add(temp);
                            }
                        } catch (NullPointerException | IndexOutOfBoundsException e) {
                            LogUtil.warn(e.getMessage());
                        }
                    }
                }
            } else {
                // With a package, a page is taken only if its category, read from its first
                // course, is in categoryList. An empty page reads category 0.
                if (!TextUtils.isEmpty(categoryList)) {
                    List<String> asList = Arrays.asList(categoryList.split(","));
                    int category = 0;
                    Iterator<CourseCategoryListBean.CBean.SelectedCourseListBean> iterator = courses.iterator();
                    if (iterator.hasNext()) {
                        category = iterator.next().getCategory();
                    }
                    if (asList.contains(String.valueOf(category))) {
                        for (CourseCategoryListBean.CBean.SelectedCourseListBean course : courses) {
                            if (course.getIsOption() == 0) {
                                all.add(course);
                            }
                        }

                        List<CourseCategoryBean.OthermapperBean.RequiredCourseBean> requiredCourseAll = categoryBean.getOthermapper().getRequiredCourse();
                        if (requiredCourseAll != null && requiredCourseAll.size() > 0) {
                            try {
                                //single category
                                List<CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean> bxInfo = requiredCourseAll.get(category - 1).getBXInfo();
                                for (CourseCategoryBean.OthermapperBean.RequiredCourseBean.BXInfoBean info : bxInfo) {
                                    CourseCategoryListBean.CBean.SelectedCourseListBean temp = new CourseCategoryListBean.CBean.SelectedCourseListBean();
                                    temp.setCourseId(info.getCourseId());
                                    temp.setDuration(info.getDuration());
                                    temp.setStudyTimeMax(info.getStudyTime());
                                    temp.setCategory(category - 1);
                                    temp.setIsOption(1);
                                    all.add(temp);
                                }
                            } catch (NullPointerException | IndexOutOfBoundsException e) {
                                LogUtil.warn(e.getMessage());
                            }
                        }
                    }
                }

            }
        }
        // Clearing lets the next round, such as one started by submit, collect a fresh wrapper for
        // each page.
        wrappers.clear();

        //先删除重复项目
        StringBuilder deletedCourseIds = new StringBuilder();
        // Sorts by the bean's own ordering. The merge loop below only joins adjacent entries with
        // equal course ids, so it relies on that ordering to put them together.
        Collections.sort(all);
        CourseCategoryListBean.CBean.SelectedCourseListBean pre = null;
        List<CourseCategoryListBean.CBean.SelectedCourseListBean> tmp = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            CourseCategoryListBean.CBean.SelectedCourseListBean arrayList = all.get(i);
            //get服务器中必选课程已选和已删课程列表
            if (arrayList.getUserisoption() == 1 && !arrayList.isUserSelected()) {
                deletedCourseIds.append(arrayList.getCourseId() + ",");
            }

            // Within a run of equal ids, an entry that is not selected keeps its predecessor.
            // Example: id 5 selected followed by id 5 unselected keeps the selected one.
            if (pre != null && pre.getCourseId() == arrayList.getCourseId()) {
                if (!arrayList.isUserSelected()) {
                    arrayList = pre;
                }
            } else {
                if (pre != null) {
                    tmp.add(pre);
                }
            }
            pre = arrayList;
        }
        if (pre != null) {
            tmp.add(pre);
        }
        StringBuilder builder1 = new StringBuilder();
        int tempCourseNum = 0;
        int tempTimeNum = 0;
        int tempDuration = 0;
        // Required entries (isOption 1) always count, and optional ones only when selected.
        // Example: two required 2-hour courses plus one selected 3-hour optional course give 3
        // courses and 7 hours.
        for (int i = 0; i < tmp.size(); i++) {
            CourseCategoryListBean.CBean.SelectedCourseListBean arrayList = tmp.get(i);
            int isOption = arrayList.getIsOption();
            if (isOption == 1) {
                tempCourseNum++;
                tempTimeNum = (int) (tempTimeNum + arrayList.getStudyTimeMax());
                tempDuration = tempDuration + arrayList.getDuration();

            }
            boolean userSelected = arrayList.isUserSelected();
            if (userSelected && isOption == 0) {
                tempCourseNum++;
                tempTimeNum = (int) (tempTimeNum + arrayList.getStudyTimeMax());
                tempDuration = tempDuration + arrayList.getDuration();
            }
            int userisoption = arrayList.getUserisoption();
            if (isOption == 0 && userisoption == 0 && userSelected) {
                //课程选修，服务器已选课程列表,用户选择的选修课
                builder1.append(arrayList.getCourseId() + ",");
            }
            if (isOption == 0 && userisoption == 1 && !userSelected) {
                //课程选修，服务器已删课程列表,用户没选的必修课
                deletedCourseIds.append(arrayList.getCourseId() + ",");
            }
        }
        // The recomputed totals replace the running ones only without a package; with a package
        // the running totals are kept and only logged.
        if (noRequiredCount) {
            courseNum = tempCourseNum;
            timeNum = tempTimeNum;
            durationNum = tempDuration;
            tv_summary_message.setText(buildSummary().toString());
        }
        // Without a pending submit, the round ends here.
        if (submitting) {
            //课程选修，服务器已选课程列表，用户选择的课程列表
            String strCourseIds = new String();
            // Trailing commas are cut; an empty builder leaves the empty string.
            if (builder1.length() > 0) {
                strCourseIds = builder1.substring(0, builder1.length() - 1);
            }
            //课程选修，服务器已删课程列表，用户删除了的课程列表，=drop
            String strDelCourseIds = new String();
            if (deletedCourseIds.length() > 0) {
                strDelCourseIds = deletedCourseIds.substring(0, deletedCourseIds.length() - 1);
            }
            String strCategorys = new String();
            // Categories are de-duplicated through a HashSet, so "1,3,1," becomes "1,3" in some
            // order.
            if (backstageCategoryBuilder.length() > 0) {
                //去重
                List<String> asList = Arrays.asList(backstageCategoryBuilder.toString().split(","));
                Set<String> tempSet = new HashSet<>(asList);
                ArrayList<String> tempList = new ArrayList<>(tempSet);
                StringBuilder categoryListBuilder = new StringBuilder();
                for (String str : tempList) {
                    categoryListBuilder.append(str + ",");
                }
                strCategorys = categoryListBuilder.substring(0, categoryListBuilder.length() - 1);
            }
            LogUtil.debug("strCourseIds:" + strCourseIds + "\n");
            LogUtil.debug("strDelCourseIds:" + strDelCourseIds + "\n");
            LogUtil.debug("strCategorys:" + strCategorys + "\n");
            LogUtil.debug("总课程数：" + courseNum);
            LogUtil.debug("总课学时：" + timeNum);
            LogUtil.debug("总课时长：" + durationNum);
            submitCourses(true, strCourseIds, strDelCourseIds, strCategorys);
        }
    }

    /**
     * Set in showCategories when both bounds of the matching limit are positive. Each flag decides
     * whether its total appears in the summary.
     */
    boolean hasCourseCountLimit = false;
    boolean hasStudyTimeLimit = false;
    boolean hasDurationLimit = false;
    /**
     * Running totals shown in the summary: course count, study hours and duration minutes. They
     * are seeded from the server in showCategories and changed by selection events and
     * buildSelection.
     */
    private int courseNum;
    private int timeNum;
    private int durationNum;

    private void submitCourses(boolean loading, String strCourseIds, String strDelCourseIds, String strCategorys) {
        presenter.saveCourses(loading, ptcode, stageId, strCourseIds, strDelCourseIds, strCategorys);
    }

    private void loadCategories(boolean loading, String ptcode, String stageId) {
        presenter.loadCategories(loading, ptcode, stageId);
    }

    /**
     * Posts a course-less selection event and marks submitting. This activity's subscriber drops
     * that event without changing totals. The save happens in the next buildSelection, which runs
     * once a wrapper has arrived for every page fragment.
     */
    @OnClick({R.id.tv_submit})
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitting = true;
                RxBus.getInstance().post(new CourseSelection(null, null, false));
                break;
        }
    }

    private void initViewPager() {
        // A limit of 50 keeps pages on either side of the current one alive, so nearby page
        // fragments are created up front rather than on swipe.
        mViewPager.setOffscreenPageLimit(50);
        mViewPager.setAdapter(new android.support.v13.app.FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public android.app.Fragment getItem(final int position) {
                // Pages get 1-based numbers, matching the 1-based category numbers used elsewhere.
                // Every returned fragment is recorded in pageFragments.
                PageFragment pageFragment = PageFragment.newInstance(position + 1, ptcode, stageId);
                pageFragments.add(pageFragment);
                return pageFragment;
            }

            @Override
            public int getCount() {
                // categoryBean must be set before the adapter is attached; showCategories sets it
                // first.
                List<String> cList = categoryBean.getC();
                return cList != null ? cList.size() : 0;
            }
        });
    }

    @Override
    public void setPresenter(CourseSelectionContract.Presenter presenter) {
        // Rejects a null presenter with an exception.
        this.presenter = com.facebook.common.internal.Preconditions.checkNotNull(presenter);
    }

    PopupWindow popupWindow;

    @Override
    public void showProgress() {
        // Shows nothing until the layout is attached to a window, since a popup needs a window
        // token.
        if (coordinator_layout.getWindowToken() != null) {
            // The popup is created once and reused on later calls.
            if (popupWindow == null) {
                popupWindow = LoadingPopupUtils.createLoadingPopup(context);
                // The popup's left edge is half the screen width minus half the popup width, and
                // its top is at half the screen height; e.g. a 1080 px screen with a 200 px popup
                // puts it at x 440.
                popupWindow.showAtLocation(coordinator_layout, Gravity.TOP | Gravity.LEFT,
                        ((getResources().getDisplayMetrics().widthPixels / 2) - (popupWindow.getWidth() / 2)),
                        getResources().getDisplayMetrics().heightPixels / 2);
            } else {
                popupWindow.showAtLocation(coordinator_layout, Gravity.TOP | Gravity.LEFT,
                        ((getResources().getDisplayMetrics().widthPixels / 2) - (popupWindow.getWidth() / 2)),
                        getResources().getDisplayMetrics().heightPixels / 2);

            }
        }
    }

    private void hideLoading() {
        // Does nothing when no popup was created.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Stores the category data and sets the limits, tips and initial totals, then builds the pager
     * and, for national projects, the navigator. Null data is rejected.
     */
    @Override
    public void showCategories(CourseCategoryBean categories) {
        hideLoading();
        categoryBean = com.facebook.common.internal.Preconditions.checkNotNull(categories);
        // Non-national projects get one fixed title, so the pager shows a single page.
        if (!isNationalProject) {
            ArrayList<String> categoryList = new ArrayList<>();
            categoryList.add("非国培项目" + " " + "无套餐");
            categoryBean.setC(categoryList);
        }
        CourseCategoryBean.OthermapperBean othermapper = categoryBean.getOthermapper();
        if (othermapper != null) {
            try {
                int courseNumMin = othermapper.getCourseNumMin();
                int courseNumMax = othermapper.getCourseNumMax();
                int studyTimeMin = othermapper.getStudyTimeMin();
                int studyTimeMax = othermapper.getStudyTimeMax();

                int maxScore = othermapper.getDurationMax();
                int minScore = othermapper.getDurationMin();

                StringBuilder builder = new StringBuilder();
                // A limit counts only when both bounds are positive, and equal bounds print one
                // number: min 3 and max 3 give "选择3门课程", while min 2 and max 5 give "选择2-5门课程".
                if (courseNumMin > 0 && courseNumMax > 0) {
                    hasCourseCountLimit = true;
                    if (courseNumMin == courseNumMax) {
                        builder.append("选择" + courseNumMax + "门课程/");
                    } else {
                        builder.append("选择" + courseNumMin + "-" + courseNumMax + "门课程/");
                    }
                }
                if (studyTimeMin > 0 && studyTimeMax > 0) {
                    hasStudyTimeLimit = true;
                    if (studyTimeMin == studyTimeMax) {
                        builder.append(studyTimeMax + "学时/");
                    } else {
                        builder.append(studyTimeMin + "-" + studyTimeMax + "学时/");
                    }
                }
                if (maxScore > 0 && minScore > 0) {
                    hasDurationLimit = true;
                    if (minScore == maxScore) {
                        builder.append(maxScore + "时长/");
                    } else {
                        builder.append(minScore + "-" + maxScore + "时长/");
                    }
                }
                // Drops the trailing "/" separator.
                int len = builder.length();
                if (len > 0) {
                    builder.deleteCharAt(len - 1);
                }
                tv_tips.setText(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                tv_tips.setText("");
            }
            // Initial totals come from the server.
            courseNum = othermapper.getCourseNum();
            timeNum = othermapper.getTimeNum();
            durationNum = othermapper.getDurationNum();
            // A zero or negative course count means there is no required package. The maps stay
            // unset, selection events are ignored, and buildSelection recomputes the totals from
            // the page lists.
            if (courseNum <= 0) {
                //用户的必修课程套餐为0
                noRequiredCount = true;
            } else {
                noRequiredCount = false;
                selectedCounts = new HashMap<>();
                pendingCounts = new HashMap<>();
                selectedSet = new HashSet<>();
                categoryList = othermapper.getCategoryList();
                // Kept unchanged so that a deselection never strips categories the server already
                // had.
                initialCategoryList = categoryList;
                LogUtil.verbose("服务器已选套餐列表：" + categoryList);
                String summary = buildSummary().toString();
                // With no limit active the summary would be empty, so the course-count limit is
                // switched on and the count is shown alone.
                if (!TextUtils.isEmpty(summary)) {
                    tv_summary_message.setText(summary);
                } else {
                    hasCourseCountLimit = true;
                    StringBuilder builder = new StringBuilder();
                    if (courseNum > 0) {
                        builder.append("已选" + courseNum + "门课程" + ",");
                    }
                    int len = builder.length();
                    if (len > 0) {
                        builder.deleteCharAt(len - 1);
                    }
                    tv_summary_message.setText(builder.toString());
                }
            }
        }

        // The pager and navigator are built last because both adapters read the titles in
        // categoryBean.
        initViewPager();
        if (isNationalProject) {
            initMagicIndicator();
        } else {
            ll_navigator_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadError(Throwable throwable) {
        // Hides the progress popup, shows a short failure toast and logs the error; no retry is
        // made here.
        hideLoading();
        ToastUtils.showShortToast(context, "请求失败！");
        LogUtil.error(throwable.getMessage(), throwable);
    }

    @Override
    public void showSaveResult(CommonResultStatusBean bean) {
        hideLoading();
        // Clearing submitting stops later rounds from saving again. Only "SUCCESS" closes the
        // screen with RESULT_OK; "FAIL" or any other status keeps it open with RESULT_CANCELED.
        submitting = false;
        String status = bean.getStatus();
        String message = bean.getMessage();
        ToastUtils.showLongToast(context, message);
        LogUtil.info(message);
        if (status.equals("SUCCESS")) {
            setResult(RESULT_OK);
            finish();
        } else if (status.equals("FAIL")) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public void showSaveError(Throwable throwable) {
        hideLoading();
        // Clearing the flag means the user must tap submit again before another round saves.
        submitting = false;
        ToastUtils.showLongToast(context, "提交失败！");
        LogUtil.error(throwable.getMessage(), throwable);
    }
}
