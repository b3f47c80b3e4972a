/*
 * Shows one user's training statistics as a single scrolling list. onCreate reads the ids and the
 * role from the launching intent and the isStage flag from SpUtils, then asks a
 * UserStatusPresenter to loadDetail. The presenter answers through the View2 callbacks. showDetail
 * keeps the returned UserInfo and requests role-specific data with loadDetailByRole, and
 * showStudyStatus turns that answer into a person row, stage headers and item rows in a
 * StatisticsDetailAdapter. showStudyStatus writes into the userInfo saved by showDetail, so it
 * must come later; otherwise its exception is caught and an error toast appears. Either failure
 * callback replaces the list with iv_transit and offers a retry.
 */
package cn.ixvinix.zgpx.statistical_query.detail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionBaseActivity;
import cn.ixvinix.zgpx.adapter.statistcs_query.StatisticsDetailAdapter;
import cn.ixvinix.zgpx.bean.MultipleItem;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageItem;
import cn.ixvinix.zgpx.teacher_reviews.WorkStudio.StageStudyItem;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SnackbarUtils;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 研修统计模块
 */
public class StatisticsDetailActivity extends ActionBaseActivity implements StatisticsDetailContract.View2 {
    /**
     * Single list adapter that receives every row through addData; nothing here clears it.
     */
    private StatisticsDetailAdapter adapter;
    /**
     * userId, authId and pid come from the intent once and are reused for every request, including
     * retries.
     */
    private String userId;
    private String authId;
    private String pid;
    private StatisticsDetailContract.Presenter presenter;
    private UserInfo userInfo;
    /**
     * studyStatus and stageStatus keep the last successful response of each shape handled by
     * showStudyStatus.
     */
    private StudyStatusBean studyStatus;
    private StageStudyStatusBean stageStatus;
    @Bind(R.id.iv_transit)
    ImageView iv_transit;
    /**
     * Starts as the intent extra but is replaced by the role in the loaded UserInfo; it sets the
     * adapter mode and the synthetic header title.
     */
    private String roleType;
    @Bind(R.id.rcy_statistics)
    RecyclerView mRecyclerView;
    @Bind(R.id.notice_title_center)
    TextView tv_title;
    /**
     * Defaults to "0" until onCreate overwrites it from SpUtils; it is only forwarded to
     * loadDetailByRole.
     */
    private String isStage = "0";

    /**
     * ButterKnife.bind must run before initViews, which writes to tv_title and mRecyclerView, and
     * the extras must be read first because loadDetail uses them at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_statistics_activity);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        authId = getIntent().getStringExtra("authId");
        pid = getIntent().getStringExtra("pid");
        roleType = getIntent().getStringExtra("roleType");
        isStage = SpUtils.getValue(context,
                "isStage");
        initViews();
    }

    /**
     * The request is started before the adapter exists. showDetail and showStudyStatus both use
     * adapter, so their callbacks must arrive after this method returns; an earlier call would
     * find adapter null.
     */
    private void initViews() {
        tv_title.setText("详细信息");
        presenter = new UserStatusPresenter(this);
        // Per the contract's parameter names, true and false are the teacher and isStage flags.
        presenter.loadDetail(authId, userId, pid, true, false);

        // The list starts empty; every row is appended later by showStudyStatus.
        List<MultiItemEntity> mDatas = new ArrayList<>();
        adapter = new StatisticsDetailAdapter(mDatas);

        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 2 react to child clicks; they are cast to
                // MultipleItem<UserInfo> and the phone number is read from getInfo2.
                switch (adapter.getItemViewType(position)) {
                    case 2:
                        MultipleItem<UserInfo> item = (MultipleItem<UserInfo>) adapter.getItem(position);
                        final UserInfo userInfo = item.getBean();
                        String phone = userInfo.getInfo2();
                        switch (view.getId()) {
                            case R.id.iv_phone:
                                // A null number shows a "no number" toast instead of dialling or
                                // messaging.
                                if (phone != null) {
                                    showCallDialog(phone);
                                } else {
                                    ToastUtils.showShortToast(context, "暂无号码");
                                }
                                break;
                            case R.id.iv_message:
                                if (phone != null) {
                                    // An smsto: URI with ACTION_VIEW opens a messaging app
                                    // addressed to the number; nothing is sent automatically.
                                    Uri uri = Uri.parse("smsto:" + phone);
                                    Intent sms = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(sms);
                                } else {
                                    ToastUtils.showShortToast(context, "暂无号码");
                                }
                                break;
                        }
                        break;

                }
            }
        });

    }

    //打电话提示框
    private void showCallDialog(final String phone) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);

        View view = View.inflate(context, R.layout.dialog_delete, null);
        TextView tv_mes = (TextView) view.findViewById(R.id.tv_mes);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        tv_mes.setText(phone);
        btn_ensure.setText("呼叫");
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确定
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

        // The width is set after show(), once the dialog has a window. On a 1080-pixel-wide
        // display the dialog becomes 756 pixels wide.
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Loading indicators are delegated to the base activity's showLoading2 and hideLoading2.
     */
    @Override
    public void showLoading() {
        showLoading2();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }


    /**
     * Bound by ButterKnife to the back arrow only; finish closes the screen.
     */
    @OnClick(R.id.iv_title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:// 回退
                finish();
                break;
        }
    }

    /**
     * Left empty, so a presenter passed here is ignored; the field is set in initViews instead.
     */
    @Override
    public void setPresenter(StatisticsDetailContract.Presenter presenter) {
    }

    /**
     * The first callback of a load. It hides iv_transit and shows the list. For a non-null user it
     * stores the user, takes the role from it, sets the adapter mode and starts the second
     * request, whose answer reaches showStudyStatus. A null user leaves an empty list and makes no
     * further request. The boolean is not read.
     */
    @Override
    public void showDetail(UserInfo userInfo, boolean b) {
        LogUtil.logError("----" + userInfo);
        try {
            iv_transit.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                this.userInfo = userInfo;
                roleType = userInfo.getRoletype();
                adapter.setMode(roleType);
                userInfo.getId();
                // In the contract's terms, pid is passed as orgId, authId as pjId, then userId,
                // the role and the isStage flag.
                presenter.loadDetailByRole(pid, authId, userId, roleType, isStage, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles two response shapes. StudyStatusBean gives a person row, one locked header titled by
     * role and a row per pdList entry. StageStudyStatusBean gives a person row, then for each
     * stage a header followed by its person-data or tool rows. A status other than SUCCESS, or any
     * exception, shows a load-error toast. Rows added before an exception stay in the list.
     */
    @Override
    public void showStudyStatus(Object bean) {
        try {
            if (bean instanceof StudyStatusBean) {
                // A null status throws here and ends up in the outer catch.
                if (((StudyStatusBean) bean).getStatus().equals("SUCCESS")) {
                    studyStatus = (StudyStatusBean) bean;
                    StudyStatusBean.OthermapperBean othermapper = studyStatus.getOthermapper();
                    // A negative total is stored as "0" (for example -1 becomes "0"); otherwise
                    // its string form is kept.
                    if (othermapper.getTotal() < 0) {
                        userInfo.setTotal("0");
                    } else {
                        userInfo.setTotal(othermapper.getTotal() + "");
                    }
                    // The total score is "0" when the total is negative; otherwise it is taken
                    // from getExamineTotalScore.
                    if ((othermapper.getTotal() + "").equals(0) || (othermapper.getTotal() < 0)) {
                        userInfo.setTotalScore("0");
                    } else {
                        userInfo.setTotalScore(othermapper.getExamineTotalScore() + "");
                    }

                    userInfo.setPassScore(othermapper.getExaminePassScore() + "");
                    userInfo.setActNum3(othermapper.getActNum3());
                    // The row wraps the same userInfo object kept in the field, so the values set
                    // above show in it.
                    MultipleItem itemPerson = new MultipleItem<>(2,
                            4, userInfo);//老师
                    adapter.addData(itemPerson);

                    StudyStatusBean.CBean c = studyStatus.getC();
                    // Builds one synthetic header for data without stages. Its title depends on
                    // roleType: "2" or "4" gives 辅导状况, "3" or "9" gives 管理情况, and anything else or
                    // null keeps 学习中心. It is locked through ExtInfo, selected but unchecked, and
                    // named after the role string.
                    StageStudyItem item = new StageStudyItem();
                    SpUtils.getValue(context, "roleType");
                    String title = "学习中心";
                    if (roleType != null) {
                        if (roleType.equals("2")
                                || roleType.equals("4")) {
                            title = "辅导状况";
                        } else if (roleType.equals("3")
                                || roleType.equals("9")) {

                            title = "管理情况";
                        }
                    }
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean();
                    stageBean.setTitle(title);
                    //状态置为锁定
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfoBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                    extInfoBean.setIsLock("true");
                    stageBean.setExtInfo(extInfoBean);
                    item.setStage(stageBean);
                    item.setChecked(false);
                    item.setStageName(roleType);
                    item.setSelected(true);
                    adapter.addData(item);

                    // Each pdList entry is copied field by field into a PersonDataListBean so the
                    // adapter can draw it like stage data. Its getBiaozhun value becomes the
                    // examine item's total score.
                    if (c != null) {
                        List<StudyStatusBean.CBean.PdListBean> pdList = c.getPdList();
                        //研修状况列表
                        if (pdList != null) {
                            for (int i = 0; i < pdList.size(); i++) {
                                StudyStatusBean.CBean.PdListBean pdListBean = pdList.get(i);

                                StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean();
                                personDataListBean.setBpl(pdListBean.getBpl());
                                personDataListBean.setBtj(pdListBean.getBtj());
                                personDataListBean.setBx(pdListBean.getBx());
                                personDataListBean.setCode(pdListBean.getCode());
                                personDataListBean.setCypl(pdListBean.getCypl());
                                personDataListBean.setCyxz(pdListBean.getCyxz());
                                personDataListBean.setCyzt(pdListBean.getCyzt());
                                personDataListBean.setDateTime(pdListBean.getDateTime());
                                personDataListBean.setFb(pdListBean.getFb());
                                personDataListBean.setHf(pdListBean.getHf());
                                personDataListBean.setJxfs(pdListBean.getJxfs());
                                personDataListBean.setPl(pdListBean.getPl());
                                personDataListBean.setStatistics_name(pdListBean.getStatistics_name());
                                personDataListBean.setTj(pdListBean.getTj());
                                personDataListBean.setWtj(pdListBean.getWtj());
                                personDataListBean.setWx(pdListBean.getWx());
                                personDataListBean.setXs(pdListBean.getXs());
                                personDataListBean.setXx(pdListBean.getXx());
                                personDataListBean.setXzbcy(pdListBean.getXzbcy());
                                personDataListBean.setXzbpl(pdListBean.getXzbpl());
                                personDataListBean.setXzfb(pdListBean.getXzfb());
                                personDataListBean.setYpy(pdListBean.getYpy());
                                personDataListBean.setYx(pdListBean.getYx());
                                personDataListBean.setYxhf(pdListBean.getYxhf());
                                personDataListBean.setZcj(pdListBean.getZcj());
                                personDataListBean.setZt(pdListBean.getZt());
                                personDataListBean.setZtfb(pdListBean.getZtfb());
                                personDataListBean.setZxs(pdListBean.getZxs());

                                StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean
                                        = new StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean();

                                itemListBean.setTotalScore(pdListBean.getBiaozhun());

                                StageItem stageItem = new StageItem();
                                stageItem.setPersonData(personDataListBean);
                                stageItem.setExamineItem(itemListBean);
                                stageItem.setTitle(pdListBean.getStatistics_name());
                                // setPtCode carries the lock flag string, as in the stage branch;
                                // "true" matches the locked header above.
                                stageItem.setPtCode("true");
                                adapter.addData(stageItem);

                            }
                        }
                    }
                } else {
                    LogUtil.logError("------==++" + "else");
                    ToastUtils.showShortToast(context, "数据加载错误");
                }
            } else if (bean instanceof StageStudyStatusBean) {
                if (((StageStudyStatusBean) bean).getStatus().equals("SUCCESS")) {
                    LogUtil.logError("------==++" + "stage if");
                    stageStatus = (StageStudyStatusBean) bean;
                    StageStudyStatusBean.CBean c = stageStatus.getC();
                    StageStudyStatusBean.OthermapperBean othermapper = stageStatus.getOthermapper();
                    // A missing othermapper leaves userInfo as showDetail delivered it. Otherwise
                    // a negative total becomes "0", and a non-negative double such as 80.0 is
                    // stored as "80.0". Without examine_total, both the total score and the pass
                    // score become "0".
                    if (othermapper != null) {
                        double total = othermapper.getTotal();
                        if (total < 0) {
                            userInfo.setTotal("0");
                        } else {
                            userInfo.setTotal(total + "");
                        }

                        int actNum3 = othermapper.getActnum3();
                        userInfo.setActNum3(actNum3);
                        StageStudyStatusBean.OthermapperBean.ExamineTotalBean examine_total = othermapper.getExamine_total();

                        if (examine_total != null) {

                            //总成绩和及格成绩
                            int totalScore1 = examine_total.getTotalScore();
                            userInfo.setTotalScore(totalScore1 + "");
                            int passScore1 = examine_total.getPassScore();
                            userInfo.setPassScore(passScore1 + "");

                        } else {

                            userInfo.setTotalScore("0");
                            userInfo.setPassScore("0");
                        }
                    }
                    MultipleItem itemPerson = new MultipleItem<>(2,
                            4, userInfo);//老师
                    adapter.addData(itemPerson);

                    // A null payload shows a toast reading "null" after the person row has already
                    // been added.
                    if (c != null) {
                        List<StageStudyStatusBean.CBean.StagePersonDataBean> stagePersonData = c.getStagePersonData();
                        // Finds the stage to select. Locked stages ("true") are skipped. At the
                        // first other stage, index becomes its position minus one. Locks [true,
                        // true, false] give 1, and a first stage with isLock "false" gives -1, so
                        // no header is selected. If the first stage has no ExtInfo, or every stage
                        // is locked, index stays 0. A null isLock throws into the outer catch.
                        int index = 0;

                        for (int i = 0; i < stagePersonData.size(); i++) {
                            StageStudyStatusBean.CBean.StagePersonDataBean stagePersonDataBean = stagePersonData.get(i);
                            if (stagePersonDataBean.getStage().getExtInfo() != null) {
                                String isLock = stagePersonDataBean.getStage().getExtInfo().getIsLock();
                                if (isLock.equals("true")) {
                                    //未开启
                                    continue;
                                } else {
                                    index = i - 1;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        // Second pass: each stage adds a header, checked and selected only at
                        // index. Its rows come from personDataList when present, otherwise from
                        // stageToolsList, otherwise only a warning is logged.
                        for (int i = 0; i < stagePersonData.size(); i++) {
                            StageStudyStatusBean.CBean.StagePersonDataBean stagePersonDataBean = stagePersonData.get(i);
                            StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBeanX = stagePersonDataBean.getStage();
                            stageBeanX.getTitle();


                            StageStudyItem stageStudyItem = new StageStudyItem();
                            stageStudyItem.setStage(stageBeanX);
                            if (i == index) {
                                stageStudyItem.setSelected(true);
                            } else {
                                stageStudyItem.setSelected(false);
                            }
                            stageStudyItem.setChecked(true);
                            adapter.addData(stageStudyItem);

                            List<StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean> personDataList = stagePersonDataBean.getPersonDataList();
                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean> stageToolsList = stagePersonDataBean.getStageToolsList();
                            //研修状况列表
                            if (personDataList != null) {
                                int size = personDataList.size();
                                for (int j = 0; j < size; j++) {
                                    StageItem stageItem = new StageItem();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = personDataList.get(j);

                                    String statistics_name = personDataListBean.getStatistics_name();
                                    String code = personDataListBean.getCode();

                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean1 = null;

                                    // The examine item is the first itemList entry whose ptcode
                                    // equals the row's code; with no match it stays null. A null
                                    // ptcode in the list throws and stops all further rows.
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamine = stagePersonDataBean.getStageExamine();
                                    if (stageExamine != null) {

                                        List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList = stageExamine.getItemList();
                                        if (itemList != null && itemList.size() > 0) {

                                            for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean : itemList) {
                                                if (itemListBean.getPtcode().equals(code)) {
                                                    itemListBean1 = itemListBean;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        LogUtil.logDebug("没有考核数据！");
                                    }
                                    stageItem.setTitle(statistics_name);
                                    stageItem.setExamineItem(itemListBean1);
                                    stageItem.setPersonData(personDataListBean);
//                                    判断状态,获取状态
                                    if (stageBeanX != null && stageBeanX.getExtInfo() != null && stageBeanX.getExtInfo().getIsLock() != null) {
                                        stageItem.setPtCode(stageBeanX.getExtInfo().getIsLock());
                                    } else {
                                        stageItem.setPtCode("true");
                                    }

                                    adapter.addData(stageItem);

                                }
                            } else if (stageToolsList != null) {
                                int size = stageToolsList.size();
                                for (int j = 0; j < size; j++) {
                                    StageItem stageItem = new StageItem();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean stageToolsListBean = stageToolsList.get(j);
                                    String name = stageToolsListBean.getName();
                                    String ptcode = stageToolsListBean.getPtcode();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean1 = null;

                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamine = stagePersonDataBean.getStageExamine();
                                    if (stageExamine != null) {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList = stageExamine.getItemList();
                                        if (itemList != null && itemList.size() > 0) {

                                            for (StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean : itemList) {
                                                if (itemListBean.getPtcode().equals(ptcode)) {
                                                    itemListBean1 = itemListBean;
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        LogUtil.logDebug("没有考核数据！");
                                    }

                                    stageItem.setToolsItem(stageToolsListBean);
                                    stageItem.setTitle(name);
                                    stageItem.setExamineItem(itemListBean1);
//                                    判断状态,获取状态
                                    if (stageBeanX != null && stageBeanX.getExtInfo() != null && stageBeanX.getExtInfo().getIsLock() != null) {
                                        stageItem.setPtCode(stageBeanX.getExtInfo().getIsLock());
                                    } else {
                                        stageItem.setPtCode("true");
                                    }

                                    adapter.addData(stageItem);
                                }
                            } else {
                                LogUtil.logWarn("没有子数据！");
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(context, "null");
                    }
                } else {
                    LogUtil.logError("---++" + "stage else");
                    ToastUtils.showShortToast(context, "数据加载错误");
                }
            }
        } catch (Exception e) {
            ToastUtils.showShortToast(context, "数据加载错误");
            e.printStackTrace();
        }

    }


    /**
     * Swaps the list for iv_transit and shows a snackbar whose retry action calls loadDetail again
     * with the same ids. That restarts the showDetail and loadDetailByRole sequence.
     */
    @Override
    public void onLoadFailed(String msg, Throwable throwable) {
        iv_transit.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        SnackbarUtils.showSnackbar(iv_transit, "加载失败", R.color.colorPrimary)
                .setAction("点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadDetail(authId, userId, pid, true, false);
                    }
                }).show();

    }


    /**
     * Behaves exactly like onLoadFailed: the same view swap, message and retry.
     */
    @Override
    public void onRequestFailed(String msg, Throwable throwable) {
        iv_transit.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        SnackbarUtils.showSnackbar(iv_transit, "加载失败", R.color.colorPrimary)
                .setAction("点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadDetail(authId, userId, pid, true, false);
                    }
                }).show();

    }

}
