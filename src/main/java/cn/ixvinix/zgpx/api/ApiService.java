/*
 * Declares the HTTP calls that Retrofit turns into requests to the app's server. They cover login
 * and phone binding, activities and replies, questionnaires, exams, articles and discussion posts,
 * courses and notes, homework and marking, and statistics. Each annotation fixes the verb and a
 * path starting with "/", so Retrofit resolves it against the base URL's host and drops any path
 * the base URL carries. Most paths hold a {version} segment filled from the first argument, and
 * the remaining input travels in a string map. Return types mix RxJava 2, RxJava 1 and Call, so
 * the building Retrofit needs a call adapter for each RxJava version.
 */
package cn.ixvinix.zgpx.api;

import cn.ixvinix.zgpx.bean.AllClassInfo;
import cn.ixvinix.zgpx.bean.AndroidVersionBean;
import cn.ixvinix.zgpx.bean.AnswerObject;
import cn.ixvinix.zgpx.bean.ArticleCommentListBean;
import cn.ixvinix.zgpx.bean.ArticleTitle;
import cn.ixvinix.zgpx.bean.BindPhoneBean;
import cn.ixvinix.zgpx.bean.CCurl;
import cn.ixvinix.zgpx.bean.CommonResultStatusBean;
import cn.ixvinix.zgpx.bean.CommunicateBean;
import cn.ixvinix.zgpx.bean.CommunicateCommentListBean;
import cn.ixvinix.zgpx.bean.CommunicateList;
import cn.ixvinix.zgpx.bean.CommunicateSpecies;
import cn.ixvinix.zgpx.bean.CourseBean;
import cn.ixvinix.zgpx.bean.CourseCategoryBean;
import cn.ixvinix.zgpx.bean.CourseCategoryListBean;
import cn.ixvinix.zgpx.bean.CourseList;
import cn.ixvinix.zgpx.bean.CourseNote;
import cn.ixvinix.zgpx.bean.MenuBean;
import cn.ixvinix.zgpx.bean.ObjectTopicList;
import cn.ixvinix.zgpx.bean.ProjectManagerBean;
import cn.ixvinix.zgpx.bean.StageStudyStatusBean;
import cn.ixvinix.zgpx.bean.StudyStatusBean;
import cn.ixvinix.zgpx.bean.UserBean;
import cn.ixvinix.zgpx.bean.UserInfo;
import cn.ixvinix.zgpx.bean.action.ActionDetailsBean;
import cn.ixvinix.zgpx.bean.action.ActionDiscussionBean;
import cn.ixvinix.zgpx.bean.action.ActionEvaluteBean;
import cn.ixvinix.zgpx.bean.action.ActionListBean;
import cn.ixvinix.zgpx.bean.action.ActionRescources;
import cn.ixvinix.zgpx.bean.action.ActionVideoBean;
import cn.ixvinix.zgpx.bean.action.ActionVoteBean;
import cn.ixvinix.zgpx.bean.action.CommentResult;
import cn.ixvinix.zgpx.bean.action.CommitEvaluteBean;
import cn.ixvinix.zgpx.bean.action.CommiterShareBean;
import cn.ixvinix.zgpx.bean.action.Debate;
import cn.ixvinix.zgpx.bean.action.DeleteActionReply;
import cn.ixvinix.zgpx.bean.action.GreatComment;
import cn.ixvinix.zgpx.bean.action.OperaFileOrVideoBean;
import cn.ixvinix.zgpx.bean.action.SaveAndDeletFileBean;
import cn.ixvinix.zgpx.bean.action.SecondRelyBean;
import cn.ixvinix.zgpx.bean.action.SubmitVoteBean;
import cn.ixvinix.zgpx.bean.homework.HomeWork;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailTask;
import cn.ixvinix.zgpx.bean.homework.HomeWorkDetailUsertask;
import cn.ixvinix.zgpx.bean.homework.MutualDetail;
import cn.ixvinix.zgpx.bean.homework.MutualList;
import cn.ixvinix.zgpx.bean.object_topic.CorrectObject;
import cn.ixvinix.zgpx.bean.object_topic.ErrorList;
import cn.ixvinix.zgpx.bean.object_topic.SubmitSheet;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireAnswer;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireIntroduce;
import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireList;
import cn.ixvinix.zgpx.bean.questionnaire.SubmitAnswer;
import cn.ixvinix.zgpx.bean.statiscal_query.DataStatisticsBean;
import cn.ixvinix.zgpx.bean.statiscal_query.SearchDataBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.CommitMarkBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomeworkReportListHead;
import cn.ixvinix.zgpx.bean.teacher_reviews.HomewrokReportList;
import cn.ixvinix.zgpx.bean.teacher_reviews.TRHomeworkListBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkDetailBean;
import cn.ixvinix.zgpx.bean.teacher_reviews.WorkRequestBean;
import cn.ixvinix.zgpx.bean.videoLearn.SelectCourseStaus;
import cn.ixvinix.zgpx.bean.videoLearn.UpLoadStudyTimeResultBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentDetailsBean;
import cn.ixvinix.zgpx.bean.videoLearn.comment.CourseCommentListBean;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Several methods here share one endpoint and differ only in the type the response body is parsed
 * into, so the caller's parameters must select server data matching that type. stepDetails.json
 * backs seven getters (vote, resources, share, video, discussion, evaluation, debate).
 * SubmitReply.json backs submitActivityVote and submitActivityReply as GETs and submitEvaluation
 * as a form POST. SubmitPartReply.json backs submitPartialReply and submitFileOrVideo.
 * studyStatus.json backs getStudyStatus and getStageStudyStatus. delCommunicate.json backs
 * deleteCommunicate as RxJava 2 and deleteCommunicateByProject as RxJava 1 with a raw Gson
 * JsonObject. Responses declared as String or JsonObject need a converter that can produce those
 * types.
 */
public interface ApiService {

    /**
     * 检查登陆
     */
    @GET("/mobile/{version}/user/LoginCheck.json")
    Observable<BindPhoneBean> checkLogin(@Path("version") String version, @Query("uid") String uid, @Query("machineCode") String machineCode);

    /**
     * 图片上传接口
     *
     * @param img_file
     * @return
     */
    @Multipart
    @POST("/uploader/imgupload.do")
    Observable<String> uploadImage(@Query("return_uri") String return_uri,
                            @Query("params") String params,
                            @Part MultipartBody.Part img_file);

    /**
     * 登陆
     */
    @GET("/mobile/{version}/user/login.json")
    Observable<UserBean> login(@Path("version") String version, @QueryMap Map<String, String> pairs);


    /**
     * 获取服务端通信地址
     *
     * @param pairs 查询条件
     * @return
     */
    @GET("/api/mobile")
    Observable<CCurl> fetchCurl(@QueryMap Map<String, String> pairs);

    /**
     * app版本更新
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/IndexContent/GetAndroidVersion.json")
    Call<AndroidVersionBean> getAndroidVersion(@Path("version") String version, @Query("isEdition") String isEditon);

    /**
     * 工单执行的用户的抄作请求
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/UserContent.json")
    Observable<WorkDetailBean> getMarkUserContent(@Path("version") String version, @QueryMap Map<String, String> pairs);




    /**
     * 获取下一柄大作业执行详情
     *
     * @param pairs userTaskId
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/MarkNextUserTask.json")
    Observable<WorkDetailBean> getMarkNextUserTask(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 工单 打分模块
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/MarkSubmit.json")
    Observable<CommitMarkBean> submitMark(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取年度数据统计题目
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileStatistics/StatisticsContent.json")
    Observable<DataStatisticsBean> getStatisticsContent(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 根据电话或者用户名搜索用户
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileStatistics/GetUserByName.json")
    Observable<SearchDataBean> searchUserByName(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取数据统计列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileStatistics/StatisticsList.json")
    Observable<String> getStatisticsList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取文件标题
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/ShowArticleTitle.json")
    Observable<ArticleTitle> getArticleTitle(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取文件列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/ArticleList.json")
    Observable<String> getArticleList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取投票列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<ActionVoteBean> getActivityStepVote(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 提交投票结果
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/SubmitReply.json")
    Observable<SubmitVoteBean> submitActivityVote(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取问卷列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileQuestionnaire/questionnaireDataList.json")
    Observable<QuestionnaireList> getQuestionnaireList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取问卷答题内容
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileQuestionnaire/questionnaireAnswer.json")
    Observable<QuestionnaireAnswer> getQuestionnaireAnswer(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 提交问卷
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileQuestionnaire/SubmitQuestionnaire.json")
    Observable<SubmitAnswer> submitQuestionnaire(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取活动列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/activityList.json")
    Observable<ActionListBean> getActivityList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取活动详情
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/activityDetails.json")
    Observable<ActionDetailsBean> getActivityDetails(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取问卷说明
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileQuestionnaire/QuestionDescDetail.json")
    Observable<QuestionnaireIntroduce> getQuestionnaireIntroduce(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取活动资源
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<ActionRescources> getActivityResources(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取投稿和分享内容
     *
     * @param pairs 参数 leadertaskid
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<CommiterShareBean> getActivityShare(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取活动视频
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<ActionVideoBean> getActivityVideo(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取活动讨论
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<ActionDiscussionBean> getActivityDiscussion(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取活动评价
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<ActionEvaluteBean> getActivityEvaluation(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 所有的提交主题 / 赞 / 回复等评论提交用的都是这个接口
     *
     * @param pairs
     * @return
     */
    @FormUrlEncoded
    @POST("/proj/proj/tlogin/mobile/{version}/MobileActivity/SubmitReply.json")
    Observable<CommitEvaluteBean> submitEvaluation(@Path("version") String version, @FieldMap Map<String, String> pairs);

    /**
     * 提交资源和发帖用这个接口
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/SubmitReply.json")
    Observable<CommentResult> submitActivityReply(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 评论/回复，点赞等功能接口
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/SubmitPartReply.json")
    Observable<CommentResult> submitPartialReply(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除二级评论用的接口
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/DeleteReply.json")
    Observable<DeleteActionReply> deleteActivityReply(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 给一级评论点赞用的接口
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/Great.json")
    Observable<GreatComment> likeActivityComment(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取二级评论详情用的接口
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/replyDetails.json")
    Observable<SecondRelyBean> getReplyDetails(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取辩论贴
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/stepDetails.json")
    Observable<Debate> getDebate(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 辩论贴 发贴用这个接口 --- 用来保存文件和删除文件
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/SaveUploadFile.json")
    Observable<SaveAndDeletFileBean> saveUploadFile(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 辩论贴 发贴用这个接口 --- 提交文件或视频
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileActivity/SubmitPartReply.json")
    Observable<OperaFileOrVideoBean> submitFileOrVideo(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取用户项目月份
     *
     * @param pairs
     * @return
     */
    @GET("/mobile/{version}/verone/project/findUserProject.json")
    Observable<ProjectManagerBean> findUserProject(@Path("version") String version, @QueryMap Map<String, String> pairs);

    @GET("/proj/proj/tlogin/mobile/{version}/MobileExamo/examoDataList.json")
    Observable<ObjectTopicList> getExamList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * Parses the answer data for an exam into AnswerObject. Like every io.reactivex.Observable in
     * this interface, it is cold: nothing is sent until subscription. Each new subscriber,
     * including a retry after an error, sends its own GET to the server. A caller that shares one
     * result between several observers must therefore cache or share the stream itself instead of
     * subscribing more than once.
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileExamo/examoAnswer.json")
    Observable<AnswerObject> getExamAnswer(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * Sends an exam submission as a GET, so each answer the caller places in pairs is encoded into
     * the URL query string, not into a request body. The server's reply is parsed into
     * SubmitSheet. The call right after this one uses the same result type, so code that reads a
     * SubmitSheet can handle the response from either endpoint.
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileExamo/submitExamo.json")
    Observable<SubmitSheet> submitExam(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * Shares SubmitSheet with submitExam but targets examResponse.json, so the caller's choice of
     * method alone decides which server action runs. Both calls take the same version-plus-map
     * shape, which makes it easy to pass the wrong map to the wrong one. Check which keys each
     * endpoint expects before reusing a parameter map between them.
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileExamo/examResponse.json")
    Observable<SubmitSheet> submitExamResponse(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * Fetches a collection of error items as ErrorList from getALLErrorExamo.json. The next method
     * reads a single item from getErrorExamo.json as CorrectObject. The two paths differ only in
     * the "ALL" part, so a typo here silently points a call at the other endpoint. The resulting
     * parse failure or wrong data then arrives through the Observable's error or next signal, not
     * as a compile error.
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileExamo/getALLErrorExamo.json")
    Observable<ErrorList> getAllErrorExams(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * Returns CorrectObject rather than an ErrorList element type, so whatever identifies the item
     * must be supplied in pairs. A bean taken from the list call above cannot be passed in
     * directly. Like the other exam calls, failures such as a non-2xx status or an unparsable body
     * reach the subscriber's onError.
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileExamo/getErrorExamo.json")
    Observable<CorrectObject> getErrorExam(@Path("version") String version, @QueryMap Map<String, String> pairs);




    /**
     * 班级列表
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/Project/getAllClassInfo.json")
    Observable<AllClassInfo> getAllClassInfo(@Path("version") String version, @QueryMap Map<String, String> pairs);


    /**
     * 我的综-更新-获取发帖的文本内容
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/ArticleContent.json")
    Observable<String> getArticleContent(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 我的综-切磋-获取切磋的文本内容
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/CommunicateContent.json")
    Observable<CommunicateBean> getCommunicateContent(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * Belongs to the MobileCommunicate group, which mixes RxJava versions. Content, comments,
     * reply deletion, communicate deletion and saving a reply return io.reactivex.Observable.
     * Title, list and deleteCommunicateByProject return rx.Observable. Code that combines results
     * from this group must bridge the two libraries, since their Observable, Scheduler and
     * Subscription types are unrelated and cannot be composed directly.
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/CommunicateComment.json")
    Observable<CommunicateCommentListBean> getCommunicateComments(@Path("version") String version, @QueryMap Map<String, String> pairs);


    /**
     * 评论 列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/ArticlePageContent.json")
    Observable<ArticleCommentListBean> getArticleComments(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除切磋评论 列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/DelRelayContent.json")
    Observable<CommonResultStatusBean> deleteRelayContent(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除文章评论 列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/DelComment.json")
    Observable<CommonResultStatusBean> deleteArticleComment(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除文章 列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/DelArticle.json")
    Observable<CommonResultStatusBean> deleteArticle(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除切磋 列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/delCommunicate.json")
    Observable<CommonResultStatusBean> deleteCommunicate(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 评论文章 列表
     */

    @GET("/proj/proj/tlogin/mobile/{version}/MobileArticle/AddComment.json")
    Observable<CommonResultStatusBean> addArticleComment(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 保存切磋回复
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/SaveReplayContent.json")
    Observable<CommonResultStatusBean> saveReplayContent(@Path("version") String version, @QueryMap Map<String, String> pairs);


    /**
     * 获取工单数据列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/MarkTaskDetail.json")
    Observable<HomeworkReportListHead> getMarkTaskDetail(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 大作业列表（提交作业之后看到的列表）
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/MarkTaskList.json")
    Observable<TRHomeworkListBean> getMarkTaskList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取提交的大作业报表列表
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/DetailList.json")
    Observable<HomewrokReportList> getMarkDetailList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 催交作业接口
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/Remind.json")
    Observable<CommitMarkBean> remindMark(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取报告阶段的任务要求
     *
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MarkTask/GetTaskRequirement.json")
    Observable<WorkRequestBean> getTaskRequirement(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 在线预览文件
     *
     * @return
     */
    @GET("/onlinePreview/viewFileNew")
    Observable<CommonResultStatusBean> previewFile(@Query("viewUrl") String viewUrl, @Query("url") String url);

    /**
     * Returns BindPhoneBean, the same type used by checkLogin and sendPhoneCode, so one result
     * handler can serve login checking, code sending and binding. These user endpoints live under
     * /mobile/{version}/user/ without the /proj/proj/tlogin prefix that most other calls carry.
     * Among them, addLoginLog alone returns an RxJava 1 Observable, so it needs the RxJava 1 call
     * adapter even when the rest of the login flow uses RxJava 2.
     */
    @GET("/mobile/{version}/user/BindMobile.json")
    Observable<BindPhoneBean> bindMobile(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 发送手机验证码
     *
     * @return
     */
    @GET("/mobile/{version}/user/SendPhone.json")
    Observable<BindPhoneBean> sendPhoneCode(@Path("version") String version, @QueryMap Map<String, String> pairs);

    //添加登录日志
    @GET("/mobile/{version}/user/AddLoginLog.json")
    rx.Observable<CommonResultStatusBean> addLoginLog(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取用户角色列表
     *
     * @return
     */
    @GET("/mobile/{version}/tStudyPlatform/getUserRoleList.json")
    Observable<UserInfo> getUserRoles(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取阶段用户学习时间
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/StudyContent/studyStatus.json")
    Observable<StudyStatusBean> getStudyStatus(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取阶段用户学习时间详情
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/StudyContent/studyStatus.json")
    Observable<StageStudyStatusBean> getStageStudyStatus(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取菜单栏
     *
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/StudyContent/getMenu.json")
    Observable<MenuBean> getStudyMenu(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取切磋的主题
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/ShowCommunicateTitle.json")
    rx.Observable<CommunicateSpecies> getCommunicateTitle(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取切磋列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/CommunicateList.json")
    rx.Observable<CommunicateList> getCommunicateList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除切磋列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/MobileCommunicate/delCommunicate.json")
    rx.Observable<JsonObject> deleteCommunicateByProject(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 查询课程列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/courseList.json")
    rx.Observable<List<CourseList>> getCourseList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 查询课程详情列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/CourseContent.json")
    Observable<CourseBean> getCourseContent(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 查询课程评论列表
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/courseCommentList.json")
    rx.Observable<CourseCommentListBean> getCourseComments(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 提交评论
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/addCourseComment.json")
    rx.Observable<CommonResultStatusBean> addCourseComment(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 加载评论详情页
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/LoadCourseNextPageReply.json")
    rx.Observable<CourseCommentDetailsBean> loadCourseReplyPage(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 提交回复
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/addCommentRelay.json")
    rx.Observable<CommonResultStatusBean> addCourseCommentRelay(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除评论
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/DelComment.json")
    rx.Observable<CommonResultStatusBean> deleteCourseComment(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除回复
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/DelReply.json")
    rx.Observable<CommonResultStatusBean> deleteCourseReply(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 根据课程id获取学习笔记
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/courseNoteList.json")
    rx.Observable<CourseNote> getCourseNotes(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 验证选课状态
     */
    @GET("/proj/proj/tlogin/mobile/{version}/Project/validateSelectCourse.json")
    Observable<SelectCourseStaus> validateSelectCourse(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 删除学习笔记
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/delNote.json")
    rx.Observable<CommonResultStatusBean> deleteCourseNote(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 添加学习笔记
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/addNote.json")
    rx.Observable<CommonResultStatusBean> addCourseNote(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 编辑学习笔记
     */
    @GET("/proj/proj/tlogin/mobile/{version}/project/noteEdit.json")
    rx.Observable<CommonResultStatusBean> editCourseNote(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 更新视频播放时长
     */

    @GET("/proj/proj/tlogin/mobile/{version}/project/updateStudyTime.json")
    rx.Observable<UpLoadStudyTimeResultBean> updateStudyTime(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 教师端列表获取
     */
    @GET("/proj/proj/tlogin/mobile/{version}/UserTask/userTaskList.json")
    Observable<HomeWork> getHomeWorkList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 任务说明获取
     *
     */
    @GET("/proj/proj/tlogin/mobile/{version}/UserTask/task.json")
    Observable<HomeWorkDetailTask> getHomeWorkTask(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 用户内容获取
     *
     */
    @GET("/proj/proj/tlogin/mobile/{version}/UserTask/userContent.json")
    Observable<HomeWorkDetailUsertask> getHomeWorkUserContent(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 提交作业
     *
     */
    @GET("/proj/proj/tlogin/mobile/{version}/UserTask/submitTask.json")
    Observable<CommonResultStatusBean> submitHomeWork(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 重交作业
     *
     */
    @GET("/proj/proj/tlogin/mobile/{version}/UserTask/reSubmitTask.json")
    Observable<CommonResultStatusBean> resubmitHomeWork(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 互评列表数据获取
     * @param version
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/userTask/searchPeerReviewList.json")
    Observable<MutualList> searchPeerReviewList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 互评详情数据获取
     * @param version
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/userTask/taskContent.json")
    Observable<MutualDetail> getPeerReviewDetail(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 获取选课列表
     * @param version
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/CategoryCourse/gpCategoryCourse.json")
    Observable<CourseCategoryBean> getCourseCategory(@Path("version") String version, @QueryMap Map<String, String> pairs);



    /**
     * 获取选课具体的课程列表
     * @param version
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/CategoryCourse/categoryCourseList.json")
    Observable<CourseCategoryListBean> getCategoryCourseList(@Path("version") String version, @QueryMap Map<String, String> pairs);

    /**
     * 提交选课的数据
     * @param version
     * @param pairs
     * @return
     */
    @GET("/proj/proj/tlogin/mobile/{version}/CategoryCourse/submitChoosedCourse.json")
    Observable<CommonResultStatusBean> submitChosenCourse(@Path("version") String version, @QueryMap Map<String, String> pairs);

}
