/*
 * Central registry of server endpoint strings. Static initialisation reads string resources
 * through BaseApplication.getInstance(). It then picks serverBaseUrl from serverBaseUrls by the
 * last dot-separated segment of the package name and calls initUrls. initUrls joins serverBaseUrl,
 * a path prefix, apiVersionPath and an endpoint name into each public URL field. The URL fields
 * are plain mutable statics, so a later change to serverBaseUrl reaches them only when initUrls
 * runs again.
 */
package cn.ixvinix.zgpx;

import android.content.res.Resources;

public class UrlConfig {

    /**
     * Every field from here down to activitySummaryDescUrl is assigned only by initUrls, which the
     * static block calls as the last step of class initialisation.
     */
    public static String commonCourseUrl;
    public static String imageUploadUrl;
    public static String userProjectUrl;
    public static String veroneUserProjectUrl;
    public static String userRoleListUrl;
    public static String studyStatusUrl;
    public static String headSculptureUrl;
    public static String judgeExamPaperUrl;
    public static String platformUserRoleListUrl;
    public static String taskContentUrl;
    public static String taskContentLoginUrl;
    public static String addPeerReviewUrl;
    public static String addCommentTaskUrl;
    public static String commentContentUrl;
    public static String removeTaskUrl;
    public static String submitTaskUrl;//提交作业
    public static String reSubmitTaskUrl;
    public static String articleListUrl;
    public static String articleListNewUrl;
    public static String articleDetailUrl;
    public static String articleDetailNewUrl;
    public static String platformPermissionUrl;

    public static String searchSwapDataUrl;
    public static String saveOrUpdateCommunicateUrl;
    public static String showCommunicateTitleUrl;
    public static String communicateListUrl;
    public static String communicateContentUrl;
    public static String delCommunicateUrl;
    public static String communicateEditUrl;
    public static String saveReplayContentUrl;
    public static String delRelayContentUrl;
    public static String nextCommunicateContentUrl;

    public static String categoryListUrl;
    public static String showArticleTitleUrl;
    public static String articleListPageUrl;
    public static String saveArticleUrl;
    public static String delArticleUrl;
    public static String delReplyUrl;
    public static String articleEditUrl;
    public static String updateArticleUrl;
    public static String articlePageContentUrl;
    public static String articleContentUrl;
    public static String nextPageArticleContentUrl;
    public static String addRelayUrl;
    public static String addCommentUrl;
    public static String delCommentUrl;

    public static String activityDescDetailUrl;
    public static String stepDescDetailUrl;//活动步骤详细
    public static String activitySummaryDescUrl;//活动总结

    /**
     * Resolved once at class load; if BaseApplication has not stored its instance yet, the
     * getResources call below throws and class initialisation fails.
     */
    private static BaseApplication application = BaseApplication.getInstance();
    private static final Resources resources = application.getResources();
    public static String basePath;
    /**
     * Chosen in the static block below; every URL built by initUrls starts with it.
     */
    public static String serverBaseUrl;
    /**
     * The switch below picks entries by position: 0 for production, 2, 3 and 4 for the other cases.
     * Reordering this array changes which server each package name reaches.
     */
    public static String[] serverBaseUrls = {resources.getString(R.string.production),
            resources.getString(R.string.local230), resources.getString(R.string.demo),
            resources.getString(R.string.dev), resources.getString(R.string.pub),
            resources.getString(R.string.mdev),
            resources.getString(R.string.local_5_138),
            resources.getString(R.string.local_5)};
    public static String baseHost;
    /**
     * Not a URL: the role type of the current user ("1" student, ...), set when the user info
     * arrives and read by the screens that open tools.
     */
    public static String baseDomain;

    /**
     * Written by BaseApplication.onCreate from the package info; stays 0 if that lookup fails.
     */
    public static int versionCode;
    /**
     * Evaluates to "v339/". For example, userProjectUrl becomes serverBaseUrl + "/mobile/" +
     * "v339/" + "Project/findUserProject.json".
     */
    public static final String apiVersionPath = "v".concat("339").concat("/");
    public static String bokeccBaseUrl = "http://p.bokecc.com";
    public static String officePubBaseUrl = "http://docs-pub.example";
    public static String officeBaseUrl = resources.getString(R.string.office);
    public static String viewFileBaseUrl = "http://preview-dev.example";
    /**
     * Built from officeBaseUrl once at class load, so a later change to officeBaseUrl does not
     * reach this field.
     */
    public static String viewFileUrl = officeBaseUrl.concat("/onlinePreview/viewFile");

    static {
        // Traced choices: a package ending in ".dev" selects serverBaseUrls[3], ".pub" selects [4]
        // and ".demo" selects [2]. "www" and any other last segment fall back to [0].
        String packaName = application.getPackageName();
        if (packaName != null) {
            // The dot is escaped because split takes a regular expression; a name without a dot
            // yields one segment, the whole name.
            String[] separatedstr = packaName.split("\\.");
            switch (separatedstr[separatedstr.length - 1]) {
                case "dev":
                    serverBaseUrl = serverBaseUrls[3];
                    break;
                case "pub":
                    serverBaseUrl = serverBaseUrls[4];
                    break;
                case "demo":
                    serverBaseUrl = serverBaseUrls[2];
                    break;
                case "www":
                    serverBaseUrl = serverBaseUrls[0];
                    break;
                default:
                    serverBaseUrl = serverBaseUrls[0];
                    break;
            }
        } else {
            // Fallback when getPackageName returns null.
            serverBaseUrl = serverBaseUrls[0];
        }
        // Must follow the choice of serverBaseUrl; run earlier, string concatenation would start
        // every URL with the text "null".
        initUrls();
    }

    /**
     * Reassigns every URL field from the current serverBaseUrl and touches no other state, so it
     * can be called again after serverBaseUrl changes to rebuild them all.
     */
    public static void initUrls() {
        // With serverBaseUrl S this gives S +
        // "/proj/proj/tlogin/mobile/v339/StudyContent/commomCourse.json". Most endpoints below use
        // one of three prefixes: "/proj/proj/tlogin/mobile/", "/mobile/" or "/proj/mobile/".
        commonCourseUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "StudyContent/commomCourse.json";
        // Unlike most endpoints, this one and userRoleListUrl omit apiVersionPath, so they do not
        // change when the version segment changes. This is also the only one with a query string.
        imageUploadUrl = serverBaseUrl + "/uploader/imgupload.do?return_uri=fileurl";
        userProjectUrl = serverBaseUrl + "/mobile/" + apiVersionPath + "Project/findUserProject.json";
        veroneUserProjectUrl = serverBaseUrl + "/mobile/" + apiVersionPath + "verone/project/findUserProject.json ";
        userRoleListUrl = serverBaseUrl + "/mobile/TStudyPlatform/GetUserRoleList.json";
        /*学习完成率*/
        studyStatusUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "StudyContent/studyStatus.json";
        /*获取头像*/
        headSculptureUrl = serverBaseUrl + "/mobile/" + apiVersionPath + "MyMessage/headSculpture.json";
        /*判断是否考试*/
        judgeExamPaperUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "IndexContent/JudgeExamPaper.json";
        /*平台子项目用户角色*/
        platformUserRoleListUrl = serverBaseUrl + "/mobile/" + apiVersionPath + "TStudyPlatform/GetUserRoleList.json";
        taskContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "userTask/taskContent.json";
        // Produces the same string as taskContentUrl above.
        taskContentLoginUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "userTask/taskContent.json";
        addPeerReviewUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "userTask/addPeerReview.json";
        addCommentTaskUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "userTask/addCommentTask.json";
        commentContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "userTask/commentContent.json";
        removeTaskUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "userTask/remove.json";
        // Spelled "UserTask" here and in reSubmitTaskUrl, while the endpoints above use
        // "userTask"; each path is sent exactly as written.
        submitTaskUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "UserTask/submitTask.json";
        reSubmitTaskUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "UserTask/reSubmitTask.json";
        // The article list and detail endpoints use the "/proj/mobile/" prefix. Their "New"
        // variants add a "verone/" segment and an "n" at the end of the file name.
        articleListUrl = serverBaseUrl + "/proj/mobile/" + apiVersionPath + "project/artileList.json";
        articleListNewUrl = serverBaseUrl + "/proj/mobile/" + apiVersionPath + "verone/project/artileListn.json";
        articleDetailUrl = serverBaseUrl + "/proj/mobile/" + apiVersionPath + "project/artileDetial.json";
        articleDetailNewUrl = serverBaseUrl + "/proj/mobile/" + apiVersionPath + "verone/project/artileDetialn.json";
        platformPermissionUrl = serverBaseUrl + "/mobile/" + apiVersionPath + "tStudyPlatform/platformPerssion.json";

        searchSwapDataUrl = serverBaseUrl + "/mobile/" + apiVersionPath + "tStudyPlatform/searchSwapData.json";
        // From here to nextCommunicateContentUrl every endpoint sits under
        // "/proj/proj/tlogin/mobile/v339/MobileCommunicate/".
        saveOrUpdateCommunicateUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/SaveOrUpdateCommunicate.json";
        showCommunicateTitleUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/ShowCommunicateTitle.json";
        communicateListUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/CommunicateList.json";
        communicateContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/CommunicateContent.json";
        delCommunicateUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/delCommunicate.json";
        communicateEditUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/CommunicateEdit.json";
        saveReplayContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/SaveReplayContent.json";
        delRelayContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/DelRelayContent.json";
        nextCommunicateContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileCommunicate/NextCommunicateContent.json";

        // From here to delCommentUrl every endpoint sits under
        // "/proj/proj/tlogin/mobile/v339/MobileArticle/".
        categoryListUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/CategoryList.json";
        showArticleTitleUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/ShowArticleTitle.json";
        articleListPageUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/ArticleList.json";
        saveArticleUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/SaveArticle.json";
        delArticleUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/DelArticle.json";
        delReplyUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/DelReply.json";
        articleEditUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/ArticleEdit.json";
        updateArticleUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/UpdateArticle.json";
        articlePageContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/ArticlePageContent.json";
        articleContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/ArticleContent.json";
        nextPageArticleContentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/NextPageArticleContent.json";
        addRelayUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/AddRelay.json";
        addCommentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/AddComment.json";
        delCommentUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileArticle/DelComment.json";
        /*活动说明*/
        activityDescDetailUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileActivity/activityDescDetail" +
                ".json";
        // Like activityDescDetailUrl above, whose two literals join into
        // "activityDescDetail.json", these live under "MobileActivity/".
        stepDescDetailUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileActivity/StepDescDetail.json";
        activitySummaryDescUrl = serverBaseUrl + "/proj/proj/tlogin/mobile/" + apiVersionPath + "MobileActivity/activitySummaryDesc.json";
    }
}
