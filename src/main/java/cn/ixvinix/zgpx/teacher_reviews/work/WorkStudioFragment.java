/*
 * Shows a user's workspace: a header with name, class, role and scores, and an expandable list of
 * study tools grouped into stages, and opens the screen for a chosen tool. Data flows through the
 * presenter. lazyLoad asks for user info, showUserInfo stores role data in preferences and asks
 * for the menu and the study status, and showStudyStatus turns either a flat or a staged status
 * response into ExpandableNode parents and children for the adapter. CourseInfo objects from RxBus
 * and study-center choices from EventBus both end in dispatchTool, which checks stage locks and
 * routes by the first three characters of the tool code. inflateView must run before lazyLoad, and
 * dispatchTool does nothing until showMenu has stored menuBean.
 */
package cn.ixvinix.zgpx.teacher_reviews.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvinix.zgpx.Article.ArticleActivity;
import cn.ixvinix.zgpx.BaseFragment;
import cn.ixvinix.zgpx.UrlConfig;
import cn.ixvinix.zgpx.Communicate.CommuncateActivity;
import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.action.ActionListActivity;
import cn.ixvinix.zgpx.adapter.CategoryRecyclerAdapter;
import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;
import cn.ixvinix.zgpx.bean.ClassInfo;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.stage.ListStageStatus;
import cn.ixvinix.zgpx.bean.stage.StageStatus;
import cn.ixvinix.zgpx.bean.teacher_reviews.ExInfoBean;
import cn.ixvinix.zgpx.customView.HomeMenuDialog;
import cn.ixvinix.zgpx.event.CourseInfo;
import cn.ixvinix.zgpx.fragment.change.ChangeClassActivity;
import cn.ixvinix.zgpx.fragment.work.ExpandableNode;
import cn.ixvinix.zgpx.fragment.work.StageParentBean;
import cn.ixvinix.zgpx.homework.HomeWorkActivity;
import cn.ixvinix.zgpx.objective_topic.list.ObjectTopicListActivity;
import cn.ixvinix.zgpx.questionnaire.QuestionnaireListActivity;
import cn.ixvinix.zgpx.teacher_reviews.activity.TeacherHomeworkListActivity;
import cn.ixvinix.zgpx.tools.CommonUtils;
import cn.ixvinix.zgpx.tools.RxBus;
import cn.ixvinix.zgpx.util.LogUtil;
import cn.ixvinix.zgpx.util.SpUtils;
import cn.ixvinix.zgpx.util.ToastUtils;
import cn.ixvinix.zgpx.videoLearn.list.CourseLearnActivity;
import cn.ixvinix.zgpx.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作室
 */

public class WorkStudioFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WorkContract.WorkView
{
    /**
     * Every bound view is assigned by the binder during ButterKnife.bind in inflateView, and the
     * binder's unbind sets it back to null.
     */
    @Bind( R.id.tv_name )
    TextView tv_user_name;
    @Bind( R.id.tv_class )
    TextView tv_class;
    @Bind( R.id.image )
    CircleImageView user_img;
    @Bind( R.id.swipe_refresh_layout )
    SwipeRefreshLayout swipe_refresh_layout;
    @Bind( R.id.floating_action_button )
    FloatingActionButton floating_action_button;
    @Bind( R.id.ll_status )
    LinearLayout ll_status;
    @Bind( R.id.coordinator_layout )
    CoordinatorLayout coordinator_layout;
    @Bind( R.id.iv_nocontent )
    ImageView iv_no_content;
    @Bind( R.id.ultimate_recycler_view )
    UltimateRecyclerView ultimateRecyclerView;
    @Bind( R.id.tv_my_score )
    TextView tv_my_score;
    @Bind( R.id.tv_pass_score )
    TextView tv_pass_score;
    @Bind( R.id.tv_full_score )
    TextView tv_full_score;
    @Bind( R.id.iv_pass )
    ImageView iv_pass;
    @Bind( R.id.tv_roletype )
    TextView tv_roletype;
    @Bind( R.id.ll_user_info )
    RelativeLayout ll_user_info;
    @Bind( R.id.ll_score )
    LinearLayout ll_score;
    /**
     * Assigned only through setPresenter, which rejects null.
     */
    private WorkContract.WorkPresenter presenter;
    private LinearLayoutManager layoutManager;
    private CategoryRecyclerAdapter adapter;
    /**
     * Last flat status response that reported SUCCESS.
     */
    private StudyStatusBean studyStatus;
    /**
     * Last staged status response that reported SUCCESS. dispatchTool reads it to work out whether
     * each matching stage was passed, and skips that check while it is still null.
     */
    private StageStudyStatusBean stageStudyStatus;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Shared by every dispatchTool call: it is cleared at the start of each call, then filled with
     * one StageStatus per stage tool whose code matches the dispatched one.
     */
    private List<StageStatus> statusList = new ArrayList<>();
    private String stageFlag = "0";//0代表无阶段    1代表有阶段
    /**
     * Set by showMenu and read by both the floating button and dispatchTool; dispatchTool returns
     * at once while it is null.
     */
    private MenuBean menuBean;
    private HomeMenuDialog studyCenterDialog;
    private CharSequence[] studyCenterNames;
    /**
     * Starts null and is replaced by the user id from each ClassInfo event received over RxBus. It
     * is the id that loadUserInfo receives in lazyLoad and on refresh.
     */
    private String userId;
    /**
     * Read from preferences in inflateView and compared with roleType in showUserInfo.
     */
    private String batchId;
    /**
     * Copied from the user info in showUserInfo. The value "1" selects the score panel, the pdList
     * children and the larger routing table in dispatchTool.
     */
    private String roleType;

    /**
     * Inflates the layout, binds the views, reads the stage flag and batch id from preferences and
     * registers with EventBus; onDestroyView undoes the registration.
     */
    @Override
    protected View inflateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = inflater.inflate( R.layout.fragment_workstudio, container, false );
        ButterKnife.bind( this, rootView );
        // Overwrites the "0" default with whatever the "isStage" preference holds. dispatchTool
        // compares the value with "1" and "0".
        stageFlag = SpUtils.getString( context, "isStage" );
        batchId = SpUtils.getString( context, "batch" );
        EventBus.getDefault().register( this );
        return rootView;
    }

    /**
     * Wires the RxBus listener, presenter, list and floating button, then starts the first user
     * info load. It uses views bound in inflateView, so that method must have run first.
     */
    @Override
    public void lazyLoad()
    {
        // This is created here rather than at construction, so onDestroyView() depends on lazyLoad having run
        // first.
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        /*接收消息*/
        RxBus.getInstance().subscribe( new io.reactivex.Observer<Object>()
        {
            // Keeping the RxBus disposable in compositeDisposable lets onDestroyView stop this
            // listener.
            @Override
            public void onSubscribe( io.reactivex.disposables.Disposable d )
            {
                compositeDisposable.add( d );
            }

            @Override
            public void onNext( Object o )
            {
                // A CourseInfo goes straight to dispatchTool, so it is handled exactly like a
                // study-center menu choice.
                if( o instanceof CourseInfo )
                {
                    CourseInfo extraBean = (CourseInfo) o;
                    dispatchTool( extraBean );
                }
                else if( o instanceof ClassInfo )
                {
                    // A class switch replaces userId and reloads the header. The list is emptied
                    // and hidden behind the no-content image until showStudyStatus gets a SUCCESS
                    // response and shows it again.
                    ClassInfo classInfo = (ClassInfo) o;
                    userId = classInfo.getUserId() + "";
                    presenter.loadUserInfo( userId, false, false );
                    adapter.reloadAll();
                    iv_no_content.setVisibility( View.VISIBLE );
                    ultimateRecyclerView.setVisibility( View.GONE );
                }
            }

            // Errors are only logged. Under the Observer contract no further events arrive after
            // onError, so this listener stops receiving messages.
            @Override
            public void onError( Throwable e )
            {
                LogUtil.logError( e.getMessage(), e );
            }

            @Override
            public void onComplete()
            {
            }
        } );

        // The constructed object is not kept here. presenter is assigned only in setPresenter, so
        // the next line relies on setPresenter having been called by this point.
        new WorkPresenterImpl( this );
        // userId is still null on this first call unless a ClassInfo event has already arrived.
        presenter.loadUserInfo( userId, true, false );
        ultimateRecyclerView.setHasFixedSize( false );
        adapter = new CategoryRecyclerAdapter( context, 1, true );
        layoutManager = new LinearLayoutManager( context );
        ultimateRecyclerView.setLayoutManager( layoutManager );

        DividerItemDecoration itemDecoration = new DividerItemDecoration( context, 1 );
        ultimateRecyclerView.setAdapter( adapter );
        ultimateRecyclerView.setRecylerViewBackgroundColor( getResources().getColor( R.color.color_f1f1f1 ) );
        configureItemAnimator();
        // throttleFirst passes one click and drops any others within the following 500 ms. For
        // example, taps at 0, 300 and 600 ms are handled at 0 and 600 only.
        com.jakewharton.rxbinding2.view.RxView.clicks( floating_action_button ).throttleFirst( 500, TimeUnit.MILLISECONDS ).subscribe( new io.reactivex.functions.Consumer<Object>()
        {

            @Override
            public void accept( Object o ) throws Exception
            {
                // The dialog is built only when the menu stored by showMenu has at least one
                // study-center entry.
                if( menuBean.getC().getStudyCenter() != null && menuBean.getC().getStudyCenter().size() > 0 )
                {
                    studyCenterDialog = new HomeMenuDialog( context, R.style.FullScreenDialog, menuBean.getC().getStudyCenter() );
                    studyCenterDialog.show();
                    Window dialogWindow = studyCenterDialog.getWindow();
                    // The window attributes are changed after show() so that the dialog spans the
                    // full screen width and its height fits its content.
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                    dialogWindow.setAttributes( lp );
                }
            }
        } );
        swipe_refresh_layout.setOnRefreshListener( this );
    }

    /**
     * EventBus delivers the chosen study-center entry here. Its URL is used as the tool code and
     * its name as the subtitle, and dispatchTool then handles it like a CourseInfo from RxBus.
     * studyCenterDialog is the dialog created by the last floating-button click.
     */
    @Subscribe
    public void onMuneSelect( MenuBean.CBean.StudyCenterBean studyCenterBean )
    {
        studyCenterDialog.cancel();
        String ptcode = studyCenterBean.getUrl();
        CourseInfo extraBean = new CourseInfo( ptcode );
        extraBean.setSubtitle( studyCenterBean.getName() );
        dispatchTool( extraBean );
    }

    /*操作切换*/
    @OnClick( R.id.iv_change )
    public void onClick( View view )
    {
        switch( view.getId() )
        {
            case R.id.iv_change:
                Intent intent = new Intent( context, ChangeClassActivity.class );
                String name = tv_class.getText().toString();
                String info = tv_roletype.getText().toString();
                // Joins the role text and the class text with "|" and appends a full-width closing
                // parenthesis: role "A" and class "B" give "A|B）".
                intent.putExtra( "class", info + "|" + name + "）" );
                startActivity( intent );
                break;
        }
    }


    private void configureItemAnimator()
    {
        // Durations are in milliseconds. Moves take 200 ms; adds, removes and changes take 100 ms.
        ultimateRecyclerView.getItemAnimator().setAddDuration( 100 );
        ultimateRecyclerView.getItemAnimator().setRemoveDuration( 100 );
        ultimateRecyclerView.getItemAnimator().setMoveDuration( 200 );
        ultimateRecyclerView.getItemAnimator().setChangeDuration( 100 );
    }


    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    /**
     * Fills the header from the user info, then chains the next loads: the menu first, then the
     * study status for the role. Any exception inside is printed and ends the method, so the loads
     * after the failing line are skipped.
     */
    @Override
    public void showUserInfo( UserInfo userInfo, boolean isRefresh )
    {
        try
        {
            if( userInfo != null )
            {
                String even = userInfo.getRealName();

                // Names longer than 10 characters are cut to their first 10 plus "...". An
                // 11-character name shows 10 characters and the dots, while a 10-character name is
                // shown whole.
                if( userInfo.getRealName().length() > 10 )
                {
                    even = userInfo.getRealName().substring( 0, 10 );
                    tv_user_name.setText( even + "..." );
                }
                else
                {
                    tv_user_name.setText( userInfo.getRealName() );
                }
                // Role "1" shows the score row with the student background. Every other role hides
                // the row and uses the teacher background. A null role type throws here and lands
                // in the catch.
                if( userInfo.getRoletype().equals( "1" ) )
                {
                    ll_score.setVisibility( View.VISIBLE );
                    ll_user_info.setBackgroundResource( R.drawable.work_studio_bj );
                }
                else
                {
                    ll_score.setVisibility( View.GONE );
                    ll_user_info.setBackgroundResource( R.drawable.work_studio_teacher_bj );
                }
                tv_class.setText( userInfo.getClassinfoName() );
                // Without a picture URL the image view keeps whatever it already shows.
                if( userInfo.getPicUrl() != null )
                    Glide.with( context ).load( userInfo.getPicUrl() ).into( user_img );
                tv_roletype.setText( userInfo.getInfo1() );
                roleType = userInfo.getRoletype();
                String status = userInfo.getStatus();
                int userId = userInfo.getId();

                // homeworkuserid and authId are written only while the "class" preference is
                // unset. reportVisit later sends homeworkuserid as its userId.
                if( SpUtils.getString( context, "class" ) == null )
                {
                    SpUtils.putString( context, "homeworkuserid", String.valueOf( userId ) );
                    SpUtils.putString( context, "authId", String.valueOf( userInfo.getAuthId() ) );
                }

                SpUtils.putString( context, "roletype", roleType );

                // The menu load is issued before the status load and regardless of the role type's
                // value.
                presenter.loadMenu( roleType, true );
                // When roleType is null or empty, no status is requested. Otherwise the status is
                // requested with batchId when it equals roleType, and with roleType otherwise. A
                // null batchId throws on equals and is caught below.
                if( !"".equals( roleType ) && roleType != null ) if( batchId.equals( roleType ) )
                {
                    presenter.loadStudyStatus( batchId, stageFlag, true );
                }
                else
                {
                    presenter.loadStudyStatus( roleType, stageFlag, true );
                }

            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }


    }

    /**
     * Accepts either a flat StudyStatusBean or a staged StageStudyStatusBean, tells them apart
     * with instanceof, and turns the response into score texts plus ExpandableNode parents for the
     * adapter. Any other type is ignored. A non-SUCCESS status shows the no-content image and a
     * toast. In both cases reportVisit runs, unless an exception was thrown first.
     */
    @Override
    public void showStudyStatus( Object o )
    {
        LogUtil.e( "---===--" );
        try
        {
            if( o instanceof StudyStatusBean )
            {
                if( ( (StudyStatusBean) o ).getStatus().equals( "SUCCESS" ) )
                {
                    LogUtil.e( "------==++" );
                    iv_no_content.setVisibility( View.GONE );
                    ultimateRecyclerView.setVisibility( View.VISIBLE );
                    studyStatus = (StudyStatusBean) o;
                    StudyStatusBean.OthermapperBean othermapper = studyStatus.getOthermapper();
                    // A negative total is shown as 0.
                    if( othermapper.getTotal() < 0 )
                        tv_my_score.setText( 0 + "" );
                    else
                        tv_my_score.setText( othermapper.getTotal() + "" );
                    // The full score shows 0 when the total is negative, and the examine total
                    // score otherwise.
                    if( String.valueOf( othermapper.getTotal() ).equals( 0 ) || ( othermapper.getTotal() < 0 ) )
                        tv_full_score.setText( 0 + "" );
                    else
                        tv_full_score.setText( othermapper.getExamineTotalScore() + "" );
                    tv_pass_score.setText( othermapper.getExaminePassScore() + "" );
                    // An actNum3 of 0 hides the pass badge. Any other value, including a negative
                    // one, shows it.
                    if( othermapper.getActNum3() == 0 )
                    {
                        iv_pass.setVisibility( View.GONE );
                    }
                    else
                    {
                        iv_pass.setVisibility( View.VISIBLE );
                    }

                    // Every child collected below hangs under a single parent, so a flat response
                    // always yields exactly one group. That group is empty when c, or the list
                    // chosen for the role, is null.
                    StudyStatusBean.CBean cBean = studyStatus.getC();
                    List<ExpandableNode> parentNodeList = new ArrayList<>();
                    List<ExpandableNode> childNodeList = new ArrayList<>();
                    if( cBean != null )
                    {
                        // Role "1" builds children from pdList and copies each statistics field
                        // into a PersonDataListBean. Other roles use cList and keep only the code,
                        // the name and three key/value pairs.
                        if( "1".equals( roleType ) )
                        {
                            List<StudyStatusBean.CBean.PdListBean> pdList = cBean.getPdList();
                            if( pdList != null )
                            {
                                // All children of this loop share one placeholder StageParentBean
                                // whose stage lock is "true". It is a different object from the
                                // group parent built below.
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean();
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfoBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                                extInfoBean.setIsLock( "true" );
                                stageBean.setExtInfo( extInfoBean );
                                StageParentBean stageParentBean = new StageParentBean();
                                stageParentBean.setStage( stageBean );
                                for( int i = 0; i < pdList.size(); i++ )
                                {
                                    StudyStatusBean.CBean.PdListBean pdListBean = pdList.get( i );
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean();
                                    personDataListBean.setBpl( pdListBean.getBpl() );
                                    personDataListBean.setBtj( pdListBean.getBtj() );
                                    personDataListBean.setBx( pdListBean.getBx() );
                                    personDataListBean.setCode( pdListBean.getCode() );
                                    personDataListBean.setCypl( pdListBean.getCypl() );
                                    personDataListBean.setCyxz( pdListBean.getCyxz() );
                                    personDataListBean.setCyzt( pdListBean.getCyzt() );
                                    personDataListBean.setDateTime( pdListBean.getDateTime() );
                                    personDataListBean.setFb( pdListBean.getFb() );
                                    personDataListBean.setHf( pdListBean.getHf() );
                                    personDataListBean.setJxfs( pdListBean.getJxfs() );
                                    personDataListBean.setPl( pdListBean.getPl() );
                                    personDataListBean.setStatistics_name( pdListBean.getStatistics_name() );
                                    personDataListBean.setTj( pdListBean.getTj() );
                                    personDataListBean.setWtj( pdListBean.getWtj() );
                                    personDataListBean.setWx( pdListBean.getWx() );
                                    personDataListBean.setXs( pdListBean.getXs() );
                                    personDataListBean.setXx( pdListBean.getXx() );
                                    personDataListBean.setXzbcy( pdListBean.getXzbcy() );
                                    personDataListBean.setXzbpl( pdListBean.getXzbpl() );
                                    personDataListBean.setXzfb( pdListBean.getXzfb() );
                                    personDataListBean.setYpy( pdListBean.getYpy() );
                                    personDataListBean.setYx( pdListBean.getYx() );
                                    personDataListBean.setYxhf( pdListBean.getYxhf() );
                                    personDataListBean.setZcj( pdListBean.getZcj() );
                                    personDataListBean.setZt( pdListBean.getZt() );
                                    personDataListBean.setZtfb( pdListBean.getZtfb() );
                                    personDataListBean.setZxs( pdListBean.getZxs() );
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean();
                                    // The child's total score comes from getBiaozhun; no other
                                    // score data is carried into the item.
                                    itemListBean.setTotalScore( pdListBean.getBiaozhun() );
                                    final ExpandableNode child = ExpandableNode.createPersonNode( pdListBean.getStatistics_name(), personDataListBean, itemListBean, "open" );
                                    child.setParentBean( stageParentBean );
                                    child.setStageType( roleType );
                                    childNodeList.add( child );
                                }
                            }
                        }
                        else
                        {
                            List<StudyStatusBean.CBean.CListBean> cList = cBean.getcList();
                            if( cList != null )
                            {
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean();
                                StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfoBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                                extInfoBean.setIsLock( "true" );
                                stageBean.setExtInfo( extInfoBean );
                                StageParentBean stageParentBean = new StageParentBean();
                                stageParentBean.setStage( stageBean );
                                for( int i = 0; i < cList.size(); i++ )
                                {
                                    StudyStatusBean.CBean.CListBean cListBean = cList.get( i );
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean();
                                    personDataListBean.setCode( cListBean.getPtcode() );
                                    personDataListBean.setStatistics_name( cListBean.getName() );
                                    // The three key/value pairs become the single element of the
                                    // statistics list.
                                    ExInfoBean exInfoBean = new ExInfoBean();
                                    exInfoBean.setK1( cListBean.getK1() );
                                    exInfoBean.setK2( cListBean.getK2() );
                                    exInfoBean.setK3( cListBean.getK3() );
                                    exInfoBean.setV1( cListBean.getV1() );
                                    exInfoBean.setV2( cListBean.getV2() );
                                    exInfoBean.setV3( cListBean.getV3() );
                                    List<ExInfoBean> statistics_list = new ArrayList<>();
                                    statistics_list.add( exInfoBean );
                                    personDataListBean.setStatistics_list( statistics_list );
                                    // An empty ItemListBean is passed, so these children carry no
                                    // score item from the response.
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean();
                                    final ExpandableNode child = ExpandableNode.createPersonNode( cListBean.getName(), personDataListBean, itemListBean, "open" );
                                    child.setParentBean( stageParentBean );
                                    child.setStageType( roleType );
                                    childNodeList.add( child );
                                }
                            }
                        }
                    }
                    // The single group is titled 学习中心, starts expanded, has lock "true" and is
                    // marked as not a stage project. The staged branch marks its parents as stage
                    // projects.
                    StageParentBean stageParentBean = new StageParentBean();
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean();
                    stageBean.setTitle( "学习中心" );
                    StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean extInfoBean = new StageStudyStatusBean.CBean.StagePersonDataBean.StageBean.ExtInfoBean();
                    extInfoBean.setIsLock( "true" );
                    stageBean.setExtInfo( extInfoBean );
                    stageParentBean.setStage( stageBean );
                    stageParentBean.setExpanded( true );
                    stageParentBean.setStageProject( false );
                    final ExpandableNode parent = ExpandableNode.createParentNode( "学习中心", stageParentBean, "open", childNodeList );
                    parent.setStageType( roleType );
                    parentNodeList.add( parent );
                    // Only during a pull-to-refresh is the spinner stopped and the adapter reset
                    // before the new group is added at position 0. On a first load the group is
                    // added without a reset.
                    if( swipe_refresh_layout.isRefreshing() )
                    {
                        swipe_refresh_layout.setRefreshing( false );
                        adapter.reloadAll();
                    }
                    adapter.addAll( parentNodeList, 0 );
                }
                else
                {
                    LogUtil.e( "------==++else" );
                    iv_no_content.setVisibility( View.VISIBLE );
                    ultimateRecyclerView.setVisibility( View.GONE );
                    ToastUtils.showShortToast( context, "数据加载错误" );
                }
                // reportVisit runs after both SUCCESS and non-SUCCESS responses, but is skipped
                // when an exception jumps to the catch.
                reportVisit();
            }
            else if( o instanceof StageStudyStatusBean )
            {
                if( ( (StageStudyStatusBean) o ).getStatus().equals( "SUCCESS" ) )
                {
                    LogUtil.e( "------==++stage if" );
                    iv_no_content.setVisibility( View.GONE );
                    ultimateRecyclerView.setVisibility( View.VISIBLE );
                    stageStudyStatus = (StageStudyStatusBean) o;
                    StageStudyStatusBean.CBean cBean = stageStudyStatus.getC();
                    StageStudyStatusBean.OthermapperBean othermapperBeen = stageStudyStatus.getOthermapper();
                    // Without othermapper, the score texts and the pass badge keep their previous
                    // values.
                    if( othermapperBeen != null )
                    {
                        double dataTotal = othermapperBeen.getTotal();
                        if( dataTotal < 0.0 )
                        {
                            tv_my_score.setText( 0 + "" );
                        }
                        else
                        {
                            // The total is a double, so a total of 85 is shown as "85.0".
                            tv_my_score.setText( dataTotal + "" );
                        }
                        if( othermapperBeen.getActnum3() == 0 )
                        {
                            iv_pass.setVisibility( View.GONE );
                        }
                        else
                        {
                            LogUtil.e( "-------pass" );
                            iv_pass.setVisibility( View.VISIBLE );
                        }
                        // A missing examine_total sets both the full score and the pass score to
                        // 0.
                        StageStudyStatusBean.OthermapperBean.ExamineTotalBean examineTotal = othermapperBeen.getExamine_total();
                        if( examineTotal != null )
                        {
                            int totalScore = examineTotal.getTotalScore();
                            tv_full_score.setText( totalScore + "" );
                            tv_pass_score.setText( examineTotal.getPassScore() + "" );
                        }
                        else
                        {
                            tv_full_score.setText( 0 + "" );
                            tv_pass_score.setText( 0 + "" );
                        }
                    }
                    // A null c leaves the list as it was and only shows a toast.
                    if( cBean == null )
                    {
                        ToastUtils.showShortToast( context, "null" );
                    }
                    else
                    {
                        List<StageStudyStatusBean.CBean.StagePersonDataBean> parentList = cBean.getStagePersonData();
                        List<ExpandableNode> parentNodeList = new ArrayList<>();
                        // index of the stage just before the first one whose lock flag is not "true"; 0 if none or a stage has no ext info
                        int temp = 0;
                        // Example: locks "true", "true", "false" give temp 1, so the second stage
                        // opens. A first lock of "false" gives temp -1, and no stage opens. A null
                        // lock string throws and goes to the catch.
                        for( int i = 0; i < parentList.size(); i++ )
                        {
                            StageStudyStatusBean.CBean.StagePersonDataBean stagePersonDataListBeans = parentList.get( i );
                            if( stagePersonDataListBeans.getStage().getExtInfo() != null )
                            {
                                if( stagePersonDataListBeans.getStage().getExtInfo().getIsLock().equals( "true" ) )
                                {
                                    continue;
                                }
                                else
                                {
                                    temp = i - 1;
                                    break;
                                }
                            }
                            else
                            {
                                break;
                            }
                        }
                        for( int i = 0; i < parentList.size(); i++ )
                        {
                            StageStudyStatusBean.CBean.StagePersonDataBean parent = parentList.get( i );
                            StageStudyStatusBean.CBean.StagePersonDataBean.StageBean stageBean = parent.getStage();
                            String title = stageBean.getTitle();
                            StageParentBean stageParentBean = new StageParentBean();
                            stageParentBean.setStage( stageBean );
                            // Exactly one stage starts expanded, the one at index temp, or none
                            // when temp is -1.
                            if( i == temp )
                            {
                                stageParentBean.setExpanded( true );
                            }
                            else
                            {
                                stageParentBean.setExpanded( false );
                            }
                            stageParentBean.setStageProject( true );
                            List<ExpandableNode> childNodeList = new ArrayList<>();
                            List<StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean> personDataList = parent.getPersonDataList();
                            List<StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean> stageToolsList = parent.getStageToolsList();
                            // Person data takes precedence over stage tools: a stage with both
                            // lists gets only person children. A stage with neither list still
                            // yields a parent, with no children.
                            if( personDataList != null )
                            {
                                int childListSize = personDataList.size();
                                for( int j = 0; j < childListSize; j++ )
                                {
                                    StageStudyStatusBean.CBean.StagePersonDataBean.PersonDataListBean personDataListBean = personDataList.get( j );
                                    String childTitle = personDataListBean.getStatistics_name();
                                    String ptcode = personDataListBean.getCode();
                                    // Each child is paired with the first item in the stage's
                                    // examine list whose ptcode equals the child's code. When
                                    // there is no match, no list or no examine data, the item
                                    // stays null. An item with a null ptcode throws.
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamineBean = parent.getStageExamine();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBeans = null;
                                    if( stageExamineBean != null )
                                    {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList = stageExamineBean.getItemList();
                                        if( itemList != null && itemList.size() > 0 )
                                        {
                                            for( StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean listBean : itemList )
                                                if( listBean.getPtcode().equals( ptcode ) )
                                                {
                                                    itemListBeans = listBean;
                                                    break;
                                                }
                                        }
                                    }
                                    else
                                    {
                                        LogUtil.log( "没有考核数据！" );
                                    }
                                    // Person children also carry the stage examine data, which
                                    // tool children below do not get.
                                    final ExpandableNode child = ExpandableNode.createPersonNode( childTitle, personDataListBean, itemListBeans, "open" );
                                    child.setExamine( stageExamineBean );
                                    child.setParentBean( stageParentBean );
                                    child.setMapper( othermapperBeen );
                                    child.setStageType( roleType );
                                    // Only the final child of each stage is marked as last.
                                    if( j == childListSize - 1 )
                                        child.setLast( true );
                                    childNodeList.add( child );
                                }
                            }
                            else if( stageToolsList != null )
                            {
                                int childListSize = stageToolsList.size();
                                for( int j = 0; j < childListSize; j++ )
                                {
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageToolsListBean stageToolsListBean = stageToolsList.get( j );
                                    String childTitle = stageToolsListBean.getName();
                                    String ptcode = stageToolsListBean.getPtcode();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean stageExamineBean = parent.getStageExamine();
                                    StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean itemListBeans = null;
                                    if( stageExamineBean != null )
                                    {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean> itemList = stageExamineBean.getItemList();
                                        if( itemList != null && itemList.size() > 0 )
                                        {
                                            for( StageStudyStatusBean.CBean.StagePersonDataBean.StageExamineBean.ItemListBean listBean : itemList )
                                                if( listBean.getPtcode().equals( ptcode ) )
                                                {
                                                    itemListBeans = listBean;
                                                    break;
                                                }
                                        }
                                    }
                                    else
                                    {
                                        LogUtil.log( "没有考核数据！" );
                                    }
                                    // Tool children are built from the tool bean itself. They get
                                    // the same parent, mapper and role as person children, but no
                                    // examine data.
                                    final ExpandableNode child = ExpandableNode.createToolNode( childTitle, stageToolsListBean, itemListBeans, "open" );
                                    child.setParentBean( stageParentBean );
                                    child.setMapper( othermapperBeen );
                                    child.setStageType( roleType );
                                    if( j == childListSize - 1 )
                                        child.setLast( true );
                                    childNodeList.add( child );
                                }
                            }
                            else
                            {
                                LogUtil.logMessage( "没有子数据！" );
                            }
                            final ExpandableNode parentNode = ExpandableNode.createParentNode( title, stageParentBean, "open", childNodeList );
                            parentNode.setStageType( roleType );
                            parentNodeList.add( parentNode );
                        }
                        // Same refresh handling as in the flat branch: the adapter is reset only
                        // while a pull-to-refresh is showing.
                        if( swipe_refresh_layout.isRefreshing() )
                        {
                            swipe_refresh_layout.setRefreshing( false );
                            adapter.reloadAll();
                        }
                        adapter.addAll( parentNodeList, 0 );
                    }
                }
                else
                {
                    LogUtil.e( "---++stage else" );
                    iv_no_content.setVisibility( View.VISIBLE );
                    ultimateRecyclerView.setVisibility( View.GONE );
                    ToastUtils.showShortToast( context, "数据加载错误" );
                }
                reportVisit();
            }
        }
        catch( Exception e )
        {
            iv_no_content.setVisibility( View.VISIBLE );
            ultimateRecyclerView.setVisibility( View.GONE );
            ToastUtils.showShortToast( context, "数据加载错误" );
            e.printStackTrace();
            if( swipe_refresh_layout.isRefreshing() )
            {
                swipe_refresh_layout.setRefreshing( false );
            }
        }
    }

    /**
     * Stores the menu for the floating button and dispatchTool, and collects the study-center
     * names in order. When there is no study-center list, studyCenterNames keeps its previous
     * value.
     */
    @Override
    public void showMenu( MenuBean t )
    {
        menuBean = t;
        List<MenuBean.CBean.StudyCenterBean> studyCenter = t.getC().getStudyCenter();
        CharSequence[] charName = null;
        if( studyCenter != null )
        {
            charName = new CharSequence[studyCenter.size()];
            for( int i = 0; i < studyCenter.size(); i++ )
            {
                String name = studyCenter.get( i ).getName();
                charName[i] = name;
                LogUtil.log( name );
            }
            studyCenterNames = charName;
        }
    }

    /**
     * Sends a visit record with the project, auth and user ids from preferences, the device IP and
     * a platform tag. The response is ignored, and failures are only printed.
     */
    private void reportVisit()
    {
        ApiService apiService = RetrofitClient.createCachedApi( ApiService.class, UrlConfig.serverBaseUrl );
        Map<String, String> map = new HashMap<>();
        map.put( "projectId", SpUtils.getString( context, "nowProjectId" ) );
        map.put( "authId", SpUtils.getString( context, "userId" ) );
        map.put( "userId", SpUtils.getString( context, "homeworkuserid" ) );
        map.put( "ipAddress", CommonUtils.getLocalIpAddress( context ) );
        map.put( "runProgram", "Android" );
        int index = UrlConfig.serverBaseUrl.indexOf( "//" );
        map.put( "machine", UrlConfig.serverBaseUrl.substring( index + 2 ) );
        // The request runs on the io scheduler and results arrive on the main thread. This RxJava
        // 1 subscription is not added to compositeDisposable.
        apiService.addLoginLog( "v339", map ).subscribeOn( rx.schedulers.Schedulers.io() ).observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() ).subscribe( new rx.Observer<CommonResultStatusBean>()
                                                                                           {
                                                                                               @Override
                                                                                               public void onCompleted()
                                                                                               {
                                                                                               }

                                                                                               @Override
                                                                                               public void onError( Throwable e )
                                                                                               {
                                                                                                   e.printStackTrace();
                                                                                               }

                                                                                               @Override
                                                                                               public void onNext( CommonResultStatusBean commonBean )
                                                                                               {
                                                                                               }
                                                                                           }

                                                                                          );
    }

    /**
     * Opens the screen for one tool. For staged projects it first gathers lock and pass status for
     * every stage that holds the tool, and it may stop there. It then routes by the first three
     * characters of the tool code and by role. It does nothing while menuBean is null.
     */
    private void dispatchTool( CourseInfo extraBean )
    {
        if( menuBean != null )
        {
            String ptCode = extraBean.getPtCode();
            String subtitle = extraBean.getSubtitle();
            Intent intent = new Intent();
            statusList.clear();
            // Only a stageFlag of "1" adds the stage bundle. A stageFlag of "0", or any other
            // value, goes straight to routing.
            if( stageFlag.equals( "1" ) )
            {
                int i = 0;
                List<MenuBean.CBean.StageToolsInfoBean> stageToolsInfo = menuBean.getC().getStageToolsInfo();
                if( stageToolsInfo != null && stageToolsInfo.size() > 0 )
                {
                    for( MenuBean.CBean.StageToolsInfoBean stageToolsInfoBean : stageToolsInfo )
                    {
                        //异常数据过滤，不至于空指针
                        if( stageToolsInfoBean != null && stageToolsInfoBean.getStageToolsList() != null && stageToolsInfoBean.getStageToolsList().size() > 0 )
                        {
                            for( MenuBean.CBean.StageToolsInfoBean.StageToolsListBean stageToolsList : stageToolsInfoBean.getStageToolsList() )
                            {
                                // A tool listed under several stages yields one StageStatus per
                                // stage.
                                if( stageToolsList.getPtcode().equals( ptCode ) )
                                {
                                    StageStatus stageStatus = new StageStatus();
                                    stageStatus.setName( stageToolsList.getName() );
                                    stageStatus.setStageName( stageToolsInfoBean.getStage().getTitle() );
                                    stageStatus.setStageId( stageToolsInfoBean.getStage().getId() );
                                    // Only role "1" takes the real lock from the stage's ext info
                                    // and counts locks of "false" in i. Other roles record every
                                    // stage as "true".
                                    if( "1".equals( roleType ) )
                                    {
                                        stageStatus.setLock( stageToolsInfoBean.getStage().getExtInfo().getIsLock() );
                                        if( stageToolsInfoBean.getStage().getExtInfo().getIsLock().equals( "false" ) )
                                        {
                                            i++;
                                        }
                                    }
                                    else
                                    {
                                        stageStatus.setLock( "true" );
                                    }
                                    // Pass status is set only while a staged status response is
                                    // held. A stage with the same title passes when its ext info
                                    // score reaches the examine pass score, and it passes outright
                                    // when it has no examine data.
                                    if( stageStudyStatus != null )
                                    {
                                        List<StageStudyStatusBean.CBean.StagePersonDataBean> stagePersonData = stageStudyStatus.getC().getStagePersonData();
                                        double dataTotal = 0;
                                        for( StageStudyStatusBean.CBean.StagePersonDataBean stagePersonDataBean : stagePersonData )
                                        {
                                            if( stagePersonDataBean.getStage().getTitle().equals( stageToolsInfoBean.getStage().getTitle() ) )
                                            {
                                                if( stagePersonDataBean.getStageExamine() != null )
                                                {
                                                    if( stagePersonDataBean.getStage() != null && stagePersonDataBean.getStage().getExtInfo() != null )
                                                    {
                                                        // dataTotal starts at 0 and keeps its last value
                                                        // when ext info is missing. Example: a score of 60
                                                        // against a pass score of 60 passes; 59 does not.
                                                        dataTotal = stagePersonDataBean.getStage().getExtInfo().getScore();
                                                    }
                                                    if( dataTotal >= stagePersonDataBean.getStageExamine().getPassScore() )
                                                    {
                                                        stageStatus.setPasse( true );
                                                    }
                                                    else
                                                    {
                                                        stageStatus.setPasse( false );
                                                    }
                                                }
                                                else
                                                {
                                                    stageStatus.setPasse( true );
                                                }
                                            }
                                        }
                                    }
                                    statusList.add( stageStatus );
                                }
                            }
                        }
                    }
                }
                // No matching tool ends the dispatch silently. Otherwise, when i equals the number
                // of collected stages, meaning every match counted a "false" lock, a toast is
                // shown and nothing opens. Two matches both "false" stop here; one "false" and one
                // "true" go on.
                if( statusList != null && statusList.size() > 0 )
                {
                    if( i == statusList.size() )
                    {
                        ToastUtils.showShortToast( context, "所有阶段均未解锁" );
                        return;
                    }
                }
                else if( statusList != null && statusList.size() == 0 )
                {
                    return;
                }
                // The matches travel to the next screen in a Bundle stored under "learn_status",
                // with the list under the key "stage".
                ListStageStatus listStageStatus = new ListStageStatus();
                listStageStatus.setExtraBean( extraBean );
                listStageStatus.setStatusList( statusList );
                Bundle bundle = new Bundle();
                bundle.putSerializable( "stage", listStageStatus );
                intent.putExtra( "learn_status", bundle );
            }
            else if( stageFlag.equals( "0" ) )
            {

            }
            // Every route receives isStage as a string extra.
            intent.putExtra( "isStage", "" + stageFlag );
            // Routing uses the first three characters, so a ptCode shorter than three characters
            // throws StringIndexOutOfBoundsException.
            String substring = ptCode.substring( 0, 3 );
            Log.e( "workfragment", "substring = " + substring );
            // Role "1" maps prefixes to seven screens, each opened after writing ptcode plus the
            // subtitle. The subtitle goes under "title_name" for 400 and 350, and under
            // "noticeName" for 340, 341, 370, 352, 355 and 401. Unknown prefixes show a toast.
            if( "1".equals( roleType ) )
            {
                switch( substring )
                {
                    case "400":
                        SpUtils.putString( context, "ptcode", ptCode );
                        SpUtils.putString( context, "title_name", subtitle );
                        intent.setClass( context, CommuncateActivity.class );
                        startActivity( intent );
                        break;

                    case "340":
                    case "341":
                        SpUtils.putString( context, "ptcode", ptCode );
                        SpUtils.putString( context, "noticeName", subtitle );
                        //阶段：1 非阶段：0
                        intent.setClass( context, CourseLearnActivity.class );
                        startActivity( intent );
                        break;
                    case "350":
                        SpUtils.putString( context, "title_name", subtitle );
                        SpUtils.putString( context, "ptcode", ptCode );
                        intent.setClass( context, HomeWorkActivity.class );
                        startActivity( intent );
                        break;

                    case "370":
                        SpUtils.putString( context, "noticeName", subtitle );
                        SpUtils.putString( context, "ptcode", ptCode );
                        intent.setClass( context, ArticleActivity.class );
                        startActivity( intent );
                        break;
                    case "352":
                        SpUtils.putString( context, "noticeName", subtitle );
                        SpUtils.putString( context, "ptcode", ptCode );
                        intent.setClass( context, ObjectTopicListActivity.class );
                        startActivity( intent );
                        break;
                    case "355":
                        LogUtil.e( "-----" + ptCode );
                        SpUtils.putString( context, "noticeName", subtitle );
                        SpUtils.putString( context, "ptcode", ptCode );
                        intent.setClass( context, QuestionnaireListActivity.class );
                        startActivity( intent );
                        break;
                    case "401":
                        LogUtil.e( "-----" + ptCode );
                        SpUtils.putString( context, "noticeName", subtitle );
                        SpUtils.putString( context, "ptcode", ptCode );
                        intent.setClass( context, ActionListActivity.class );
                        startActivity( intent );
                        break;
                    default:
                        ToastUtils.showShortToast( context, "该工具暂未开放" );
                        LogUtil.logMessage( "ptCode:" + substring );
                        LogUtil.e( "-----" + ptCode );
                        break;
                }
            }
            else
            {
                // Other roles have a single route: prefix 350 opens the teacher homework list,
                // which also receives roleType as an extra. Every other prefix shows the same
                // toast.
                switch( substring )
                {
                    case "350":
                        SpUtils.putString( context, "title_name", subtitle );
                        SpUtils.putString( context, "ptcode", ptCode );
                        intent.setClass( context, TeacherHomeworkListActivity.class );
                        intent.putExtra( "roleType", roleType );
                        startActivity( intent );
                        break;
                    default:
                        ToastUtils.showShortToast( context, "该工具暂未开放" );
                        LogUtil.logMessage( "ptCode:" + substring );
                        LogUtil.e( "-----" + ptCode );
                        break;
                }
            }
        }
    }

    /**
     * Only logs the message and the stack trace; the views are left as they are.
     */
    @Override
    public void showError( String errorMsg, Throwable e )
    {
        LogUtil.e( "----" + errorMsg );
        e.printStackTrace();
    }

    @Override
    public void setPresenter( WorkContract.WorkPresenter presenter )
    {
        // checkNotNull throws NullPointerException for a null argument, so this method never
        // stores null.
        this.presenter = dagger.internal.Preconditions.checkNotNull( presenter );
    }

    @Override
    public Context getViewContext()
    {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onRefresh()
    {
        // Reloads user info for the current userId. showStudyStatus is where the spinner is
        // stopped and the old list reset, once it sees isRefreshing.
        presenter.loadUserInfo( userId, false, false );
    }

    @Override
    public void onDestroyView()
    {
        // Stops the RxBus listener and anything else collected since lazyLoad. EventBus is
        // unregistered after the superclass call, matching the registration in inflateView.
        compositeDisposable.clear();
        super.onDestroyView();
        EventBus.getDefault().unregister( this );
    }
}
