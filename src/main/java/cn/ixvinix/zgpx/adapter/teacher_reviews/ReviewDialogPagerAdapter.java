/*
 * Two-page pager inside a review dialog. Page 0 collects the review: a remark, a recommend toggle,
 * and either an integer score or a choice from a label grid, depending on the mark type. Page 1
 * offers complete and next buttons. Task, stage and mark type come from SpUtils when the adapter
 * is built, and the score bounds come from SpUtils when page 0 is built. All clicks go through one
 * onClick switch. The sure button validates the input, then submitMark posts it with Retrofit and
 * RxJava and hands the response to the listener or restores the button.
 */
package cn.ixvinix.zgpx.adapter.teacher_reviews;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvinix.zgpx.BaseApplication;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.config.ApiConstants;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.util.ErrorMessageUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.UrlConfig;

import com.xw.repo.XEditText;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReviewDialogPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * These view fields are assigned only when page 0 is instantiated and stay null until then, so
     * onClick and submitMark depend on page 0 having been built.
     */
    private TextView cancelText;
    private XEditText markEdit;
    private TextView countText;
    private LinearLayout commitLayout;
    private ImageView progressIcon;
    private XEditText pointEdit;
    private LinearLayout recommendLayout;
    private ImageView recommendIcon;
    private TextView sureButton;
    /**
     * Display labels for the grid, matched by index with markValues.
     */
    private List<String> gradeItems;
    private String markType = "";
    private String taskId = "";
    private String stageId = "";
    /**
     * Score bounds kept as strings and parsed as integers only when a score is submitted.
     */
    private String maxGrade;
    private String minGrade;

    //是否推荐的标志，提交时一并上传
    private int recommendFlag = 0;
    /**
     * Grid position of the chosen label, used as an index into markValues; 0 matches the grid's
     * default highlight.
     */
    private int selectedIndex = 0;
    /**
     * Values sent to the server, in the same order as gradeItems, e.g. index 1 in mark mode is
     * "good".
     */
    private List<String> markValues;
    private OnReviewActionListener listener;
    /**
     * Set from markValues at submit time.
     */
    private String selectedValue = "";


    /**
     * These values are read once here with the application context and stay fixed for the
     * adapter's life.
     */
    public ReviewDialogPagerAdapter() {
        markType = SpUtils.getString(BaseApplication.getInstance(), "markType");
        taskId = SpUtils.getString(BaseApplication.getInstance(), "taskId");
        stageId = SpUtils.getString(BaseApplication.getInstance(), "stageId");
    }

    @Override
    public int getCount() {
        // Always two pages: the review form at 0 and the complete/next page at 1.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate;
        // Position 0 builds the form and stores its views in fields; any other position builds the
        // second page.
        if (position == 0) {
            inflate = View.inflate(BaseApplication.getInstance(), R.layout.item_work_dialog_pager1,
                    null);
            //cancel
            cancelText = (TextView) inflate.findViewById(R.id.tv_item_dialog_cancel);
            //recommend
            recommendLayout = (LinearLayout) inflate.findViewById(R.id.ll_item_dialog_recommend);
            recommendIcon = (ImageView) inflate.findViewById(R.id.iv_item_dialog_recommend);
            GridView gradeGridView = (GridView) inflate.findViewById(R.id.gv_item_dialog_grade);
            //编辑框
            markEdit = (XEditText) inflate.findViewById(R.id.et_item_dialog_mark);
            //分数框
            pointEdit = (XEditText) inflate.findViewById(R.id.tv_item_dialog_point);
            //count
            countText = (TextView) inflate.findViewById(R.id.tv_item_dialog_count);
            //进度条
            progressIcon = (ImageView) inflate.findViewById(R.id.iv_item_dialog_progress);
            //提交中的layout
            commitLayout = (LinearLayout) inflate.findViewById(R.id.ll_item_dialog_commit);
            //确定按钮
            sureButton = (TextView) inflate.findViewById(R.id.tv_item_dialog_sure);

            // The adapter is the single click listener, and onClick tells the views apart by id.
            cancelText.setOnClickListener(this);
            recommendLayout.setOnClickListener(this);
            sureButton.setOnClickListener(this);
            // Keeps the character counter in step with the remark box.
            markEdit.addTextChangedListener(new CountTextWatcher());
            // Score mode shows the score box with the allowed range in its hint and hides the
            // grid; INVISIBLE keeps the grid's layout space.
            if ("grade".equals(markType)) {
                //批阅方式为评分，需要进行相应处理
                pointEdit.setVisibility(View.VISIBLE);
                maxGrade = SpUtils.getString(BaseApplication.getInstance(), "maxGrade");
                minGrade = SpUtils.getString(BaseApplication.getInstance(), "minGrade");
                pointEdit.setHint("打分...(" + minGrade + "-" + maxGrade + ")");
                gradeGridView.setVisibility(View.INVISIBLE);
            } else {
                pointEdit.setVisibility(View.GONE);
                // Fresh lists are made each time page 0 is built. Any mark type other than mark or
                // audit leaves both lists empty and the grid blank.
                gradeItems = new ArrayList<>();
                markValues = new ArrayList<>();
                //批阅方式不是为评分
                if ("mark".equals(markType)) {
                    gradeItems.add("优秀");
                    gradeItems.add("良好");
                    gradeItems.add("合格");
                    gradeItems.add("不合格");
                    markValues.add("verygood");
                    markValues.add("good");
                    markValues.add("pass");
                    markValues.add("nopass");
                } else if ("audit".equals(markType)) {
                    gradeItems.add("通过");
                    gradeItems.add("未通过");
                    markValues.add("agree");
                    markValues.add("disagree");
                }

                // Final so the anonymous click listener below can reach it.
                final GradeGridAdapter adapter = new GradeGridAdapter(gradeItems);
                gradeGridView.setAdapter(adapter);
                gradeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid adapter is told the new position and redrawn, and selectedIndex
                        // mirrors that position so the submit step can find the matching value.
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        selectedIndex = position;
                    }
                });
            }
        } else {
            inflate = View.inflate(BaseApplication.getInstance(), R.layout.item_work_dialog_pager2,
                    null);
            Button completeButton = (Button) inflate.findViewById(R.id.btn_item_dialog_complete);
            Button nextButton = (Button) inflate.findViewById(R.id.btn_item_dialog_next);

            // A stored correct value of 1 hides the next button and leaves only complete.
            if (SpUtils.getInt(BaseApplication.getInstance(), "correct") == 1) {
                nextButton.setVisibility(View.GONE);
            }

            completeButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
        }
        // PagerAdapter requires instantiateItem to add the page to the container itself.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed using the view that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // Ids from both pages go through this one switch; each listener call is skipped when no
        // listener is set.
        switch (v.getId()) {
            case R.id.tv_item_dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.ll_item_dialog_recommend:
                //推荐
                if (recommendFlag == 0) {
                    recommendIcon.setImageResource(R.drawable.work_review_recommend);
                    recommendFlag = 1;
                } else {
                    recommendIcon.setImageResource(R.drawable.work_review_recommend_default);
                    recommendFlag = 0;
                }
                break;
            case R.id.btn_item_dialog_complete:
                if (listener != null) {
                    listener.onComplete();
                }
                break;
            case R.id.btn_item_dialog_next:
                if (listener != null) {
                    listener.onNext();
                }
                break;
            case R.id.tv_item_dialog_sure:
                // Trimmed so that leading and trailing spaces are not sent.
                String markContent = markEdit.getText().toString().trim();
                if ("grade".equals(markType)) {
                    //评分
                    String grade = pointEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(grade)) {
                        ToastUtils.showShortToast(BaseApplication.getInstance(), "评分不能为空");
                        return;
                    }
                    // A decimal such as "85.5" is rejected here, before parsing.
                    if (grade.contains(".")) {
                        //包含小数点，无法按整数解析
                        ToastUtils.showShortToast(BaseApplication.getInstance(), "评分需为整数");
                        return;
                    }
                    boolean inRange;
                    // With min "0" and max "100", "101" fails the range test and shows "评分超限".
                    // Text that is not a number, such as "8a", or bounds or a score that do not
                    // parse as an int, throw NumberFormatException and are treated as out of range
                    // too.
                    try {
                        inRange = Integer.parseInt(grade) >= Integer.parseInt(minGrade)
                                && Integer.parseInt(grade) <= Integer.parseInt(maxGrade);
                    } catch (NumberFormatException e) {
                        inRange = false;
                    }
                    if (inRange) {
                        //合格的分数，需要提交到服务器
                        submitMark(grade, markContent);
                    } else {
                        //超出限制
                        ToastUtils.showShortToast(BaseApplication.getInstance(), "评分超限");
                        return;
                    }
                } else {
                    //优良中差评
                    //判断批阅内容是否合法
                    if (CommonUtils.containsInvalidXmlChars(markContent)) {
                        ToastUtils.showShortToast(BaseApplication.getInstance(), "暂不支持输入表情");
                        return;
                    }
                    // Turns the grid position into its server value, e.g. position 0 in audit mode
                    // gives "agree".
                    selectedValue = markValues.get(selectedIndex);
                    submitMark(selectedValue, markContent);
                }

                //都把按钮变成不可见然后转动动画
                sureButton.setVisibility(View.GONE);
                commitLayout.setVisibility(View.VISIBLE);
                startRotation(progressIcon);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new ApiService on each call. The grade argument carries either the typed score or
     * the chosen grid value, and project, platform code and user id are read from SpUtils at send
     * time.
     */
    private void submitMark(String grade, String markContent) {
        ApiService apiService = RetrofitClient.createLoggedApi(
                ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());

        String projectId = SpUtils.getString(BaseApplication.getInstance(), "nowProjectId");
        String ptcode = SpUtils.getString(BaseApplication.getInstance(), "ptcode");
        String userId = SpUtils.getString(BaseApplication.getInstance(), "homeworkuserid");

        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put(ApiConstants.KEY_PROJECT_ID, projectId);
        requestMap.put(ApiConstants.KEY_PTCODE, ptcode);
        requestMap.put(ApiConstants.KEY_USER_ID, userId);
        requestMap.put(ApiConstants.KEY_STAGE_ID, stageId);
        requestMap.put(ApiConstants.KEY_TASK_ID, taskId);
        requestMap.put(ApiConstants.KEY_REMARK, markContent);
        // Sent as "0" or "1" from the recommend toggle.
        requestMap.put(ApiConstants.KEY_IS_RECOMMEND, recommendFlag + "");
        requestMap.put(ApiConstants.KEY_GRADE, grade);

        // The request runs on the IO scheduler, and its result is observed on the Android main
        // thread so the callbacks below can touch views.
        apiService.submitMark("v339", requestMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<CommitMarkBean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(CommitMarkBean commitMarkBean) {
                        handleResult(commitMarkBean);
                    }

                    public void handleResult(CommitMarkBean bean) {
                        // Only a status equal to ApiConstants.SUCCESS_VALUE counts as success. Any
                        // other status shows the server-error message and puts the sure button
                        // back so the reviewer can submit again.
                        if (ApiConstants.SUCCESS_VALUE.equals(bean.getStatus())) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        } else {
                            ToastUtils.showShortToast(BaseApplication.getInstance(),
                                    ErrorMessageUtil.getMessage(
                                    ApiConstants.
                                    HTTP_SERVER_ERROR));
                            commitLayout.setVisibility(View.GONE);
                            sureButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whatever its kind, shows the message mapped to
                        // ApiConstants.HTTP_NOT_FOUND and restores the sure button.
                        ToastUtils.showShortToast(BaseApplication.getInstance(),
                                ErrorMessageUtil.getMessage(ApiConstants.
                                        HTTP_NOT_FOUND));
                        commitLayout.setVisibility(View.GONE);
                        sureButton.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * May stay unset, since every callback site checks for null first.
     */
    public void setReviewActionListener(OnReviewActionListener listener) {
        this.listener = listener;
    }

    /**
     * onCancel comes from the cancel text, onComplete and onNext from the page 1 buttons, and
     * onSuccess after the server accepts a review.
     */
    public interface OnReviewActionListener {
        void onCancel();

        void onComplete();

        void onNext();

        void onSuccess();
    }

    /**
     * One full turn every 2000 ms at a steady speed, repeating without end. The animator is not
     * stored, so nothing in this class stops it; a failed submit only hides its layout.
     */
    private static void startRotation(ImageView progressIcon) {
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(progressIcon,
                "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.start();
    }


    /**
     * 备注文字改变
     */
    private class CountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            // Reads the whole box instead of the change arguments. Lengths over 50 are not shown,
            // so the label keeps the last value of 50 or less, e.g. typing a 51st character leaves
            // "50".
            int length = markEdit.getText().toString().length();
            if (length <= 50) {
                countText.setText(length + "");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
