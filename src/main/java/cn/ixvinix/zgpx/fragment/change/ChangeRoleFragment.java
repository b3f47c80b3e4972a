/*
 * Lists the classes a user can switch to and applies the chosen one. onCreate splits the "class"
 * argument into a current role and class name, inflateView sets up the list with single-choice
 * taps, and lazyLoad fetches the entries into the classInfos list the adapter shows. On confirm,
 * switchClass asks TestPopupManager whether a popup is needed. If none is needed, either a
 * questionnaire is started and the switch waits for an RxBus TestFinishedEvent, or the switch is
 * saved to preferences, posted on RxBus and the activity finished at once.
 */
package cn.ixvinix.zgpx.fragment.change;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.adapter.ClassInfoAdapter;
import cn.ixvinix.zgpx.bean.AllClassInfo;
import cn.ixvinix.zgpx.bean.ClassInfo;
import cn.ixvinix.zgpx.bean.TestAndQuestion;
import cn.ixvinix.zgpx.download.BeanCache;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.objective_topic.SheetActivity;
import cn.ixvinix.zgpx.questionnaire.detail.QuestionnaireIntroduceActivity;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.tools.TestPopupManager;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeRoleFragment extends BaseFragment {
    /**
     * Row kinds: TYPE_CLASS marks the header row put before the entries, TYPE_STUDENT marks a
     * selectable class entry; only the latter reacts to taps.
     */
    private static int TYPE_CLASS = 1;
    private static int TYPE_STUDENT = 2;
    @Bind(R.id.listView)
    ListView mListView;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    ClassInfoAdapter adapter;
    Bundle args;
    String classParam;
    /**
     * Shared with the adapter: lazyLoad appends to it and hands it over, the item click handler
     * reassigns it from the adapter, and onClick scans it for chosen rows.
     */
    List<ClassInfo> classInfos = new ArrayList<>();
    private int userId;
    private String currentClassName,currentRoleName;
    private Activity activity;
    /**
     * Holds the RxBus subscription made while a questionnaire is open; created in inflateView and
     * cleared in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.args = getArguments();
        this.classParam = this.args.getString("class");
        this.userId = this.args.getInt("uid");
        // expected form: "<role>|<class name>" followed by one trailing character
        if (classParam != null){
            // For "role|abcX", i is 4, the role becomes "role" and the class name is substring(5,
            // 8), "abc", since the last character is dropped. Without a class argument both names
            // stay null, which onClick checks.
            int i = classParam.indexOf("|");
            currentRoleName = classParam.substring(0,i);
            currentClassName = classParam.substring(i + 1,classParam.length()-1);
        }
        LogUtil.e("-----"+currentRoleName);
        LogUtil.e("-----"+currentClassName);
        LogUtil.e("-----"+userId);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_changeclass, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        // Created with the view, so the questionnaire subscription added later in switchClass has
        // a container.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // The adapter receives the same list object that lazyLoad later fills.
        adapter = new ClassInfoAdapter(context, classInfos);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-reads the adapter's list so position indexes the same rows the list view
                // shows.
                classInfos = adapter.getClassList();
                if (classInfos.get(position).getType() == TYPE_STUDENT) {
                    // Tapping a class entry flips its chosen flag; header rows are ignored.
                    boolean b = !classInfos.get(position).isChoose();
                    adapter.getClassList().get(position).setChoose(b);
                    // Only a newly chosen row changes the others: it is marked cancel and every
                    // other row is unchosen and unmarked, so at most one row stays chosen.
                    // Un-choosing clears just this row's flag.
                    if (b) {
                        // Choosing the row that belongs to this fragment's userId gives the
                        // confirm view the un-submit background; any other row gives the submit
                        // one.
                        if (userId == classInfos.get(position).getUserId()) {
                            tv_confirm.setBackgroundResource(R.drawable.sheet_un_submit);
                        } else {
                            tv_confirm.setBackgroundResource(R.drawable.sheet_submit_btn);
                        }
                        for (int i = 0; i < adapter.getClassList().size(); i++) {
                            if (i == position) {
                                adapter.getClassList().get(i).setCancel(true);
                            } else {
                                adapter.getClassList().get(i).setChoose(false);
                                adapter.getClassList().get(i).setCancel(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return view;
    }

    @Override
    public void lazyLoad() {
        ApiService apiservice = RetrofitClient.createLoggedApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
            Map<String, String> map = new HashMap<>();
            map.put("authId", SpUtils.getString(context, "userId"));
            map.put("projectId", SpUtils.getString(context, "nowProjectId"));
            // The request runs on a new thread and its result is handled on the Android main
            // thread, where the adapter may be touched.
            apiservice.getAllClassInfo("v339", map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<AllClassInfo>() {

                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(AllClassInfo allClassInfo) {
                            LogUtil.e("-----"+allClassInfo.toString());
                            // Only a SUCCESS status changes the list; other statuses leave it as
                            // it is.
                            if (allClassInfo.getStatus().equals("SUCCESS")) {
                                // A header row is added only when at least one entry came back,
                                // followed by each entry tagged TYPE_STUDENT.
                                if (allClassInfo.getC().getStudent()!=null&&allClassInfo.getC().getStudent().size()>0) {
                                    ClassInfo classInfo = new ClassInfo();
                                    classInfo.setType(TYPE_CLASS);
                                    classInfo.setClassName("班级");
                                    classInfos.add(classInfo);
                                    for (int i = 0; i < allClassInfo.getC().getStudent().size(); i++) {
                                        // The entry whose userId matches the one passed in starts
                                        // chosen and marked cancel, so the current class is
                                        // preselected.
                                        if (userId == allClassInfo.getC().getStudent().get(i).getUserId()) {
                                            allClassInfo.getC().getStudent().get(i).setChoose(true);
                                            allClassInfo.getC().getStudent().get(i).setCancel(true);
                                        }
                                        allClassInfo.getC().getStudent().get(i).setType(TYPE_STUDENT);
                                        classInfos.add(allClassInfo.getC().getStudent().get(i));
                                    }
                                }
                                adapter.setClassList(classInfos);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                for (int i = 0; i < classInfos.size(); i++) {
                    if (classInfos.get(i).isChoose()) {
                        // With no parsed class name the check is skipped and any chosen row is
                        // switched to.
                        if(currentClassName != null && classInfos.get(i).getClassName().contains(currentClassName) && classInfos.get(i).getClassName().contains(currentRoleName)){
                            ToastUtils.showShortToast(context,"请切换班级");
                        }else {
                            switchClass(classInfos.get(i).getUserId(),classInfos.get(i).getClassName(),classInfos.get(i));
                        }
                    }
                }
                break;
        }
    }

    /**
     * userId here is the chosen entry's id and shadows the field, so the values saved below are
     * the new class's. The popup is anchored to the activity's ll_change view and sized by its
     * height.
     */
    private void switchClass(final int userId,final String className,final ClassInfo classInfo){
        View parentView = getActivity().findViewById(R.id.ll_change);
        TestPopupManager.getInstance()
                .init(getActivity(),parentView.getHeight(),parentView)
                .addCloseListener(new TestPopupManager.CloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the popup only hides it; nothing is saved on this path.
                        TestPopupManager.getInstance().setPopupVisible(false);
                    }
                })
                .requestTest(userId, SpUtils.getString(getActivity(), "nowProjectId"), new TestPopupManager.TestResultListener() {
                    @Override
                    public void onResult(boolean isShowPopup, TestAndQuestion.CBean questions) {
                        // When the manager asks for a popup, it is shown and no switch is saved.
                        if(isShowPopup){
                            TestPopupManager.getInstance().setPopupVisible(isShowPopup);
                        }
                        else {
                            // A questionnaire opens only when questions exist and isQuestion is
                            // SUCCESS; then the switch is put off until it is finished.
                            if(questions!=null&& questions.getIsQuestion().equals("SUCCESS")){//如果有问卷
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), QuestionnaireIntroduceActivity.class);
                                intent.putExtra("test", true);
                                intent.putExtra("pid", SpUtils.getString(getActivity(), "nowProjectId"));
                                Bundle bundle = new Bundle();
                                // The questions travel both in the "bun" bundle of the intent and
                                // through BeanCache under "question".
                                bundle.putSerializable("question", questions);
                                intent.putExtra("bun", bundle);
                                BeanCache.getInstance(activity).putCBean("question", questions);
                                SpUtils.putBoolean(context, "isChange", true);//是否需要切换班级，再做响应
                                getActivity().startActivity(intent);
                                RxBus.getInstance().subscribe(new io.reactivex.Observer<Object>() {
                                    @Override
                                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                        // Adding the disposable lets onDestroy end this
                                        // subscription with the fragment.
                                        disposables.add(d);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // the questionnaire was finished, so the switch is applied now
                                        if(o instanceof SheetActivity.TestFinishedEvent){
                                            // Saved as on the direct path below.
                                            SpUtils.putString(context, "homeworkuserid", "" + userId);
                                            SpUtils.putString(context, "class", className);
                                            // Other subscribers get the chosen entry itself, then
                                            // the host activity closes.
                                            RxBus.getInstance().post(classInfo);
                                            getActivity().finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                            }else {
                                // Direct path: stores the new user id as a string and the class
                                // name in preferences, posts the chosen entry on RxBus, then
                                // closes the host activity.
                                SpUtils.putString(context, "homeworkuserid", "" + userId);
                                SpUtils.putString(context, "class", className);
                                RxBus.getInstance().post(classInfo);
                                getActivity().finish();
                            }
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the questionnaire wait, so a TestFinishedEvent posted afterwards no
        // longer reaches this fragment.
        disposables.clear();
    }
}
