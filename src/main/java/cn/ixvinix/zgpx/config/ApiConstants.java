package cn.ixvinix.zgpx.config;

/**
 * 服务器端返回的一些常量等
 */

public class ApiConstants {
	/**
	 * 默认代码
	 */
	public static int DEFAULT_CODE = 140;

	/**
	 * 服务器端接口返回的status的两种结果
	 */
	public static String SUCCESS_VALUE = "SUCCESS";
	/**
	 * Status values are compared as strings against the status field of each response. These
	 * fields are not final, so any assignment at runtime changes the value for every reader.
	 */
	public static String FAIL_VALUE = "FAIL";
	/**
	 * 服务器端返回处理异常的字段
	 */
	public static String EXCEPTION_VALUE = "EXCEPTION";

	/**
	 * 接口请求等等情况的失败状态码
	 */
	public static String HTTP_NOT_FOUND = "404";
	/**
	 * The HTTP codes are kept as strings, so compare them with equals against string codes, not
	 * against ints such as 404.
	 */
	public static String HTTP_SERVER_ERROR = "500";
	public static String HTTP_NOT_IMPLEMENTED = "501";
	public static String HTTP_BAD_GATEWAY = "502";
	public static String HTTP_SERVICE_UNAVAILABLE = "503";
	public static String HTTP_GATEWAY_TIMEOUT = "504";
	/**
	 * 接口请求时的参数中常用的keys
	 */
	public static String KEY_USER_ID = "userId";
	/**
	 * Each key must match the server's parameter name exactly, case included, or the server will
	 * not see the parameter.
	 */
	public static String KEY_PROJECT_ID = "projectId";
	public static String KEY_STAGE_ID = "stageId";
	public static String KEY_PTCODE = "ptcode";
	public static String KEY_STATUS = "status";
	public static String KEY_TYPE = "type";
	public static String KEY_CUR_PAGE = "curPage";
	public static String KEY_PAGE_SIZE = "pageSize";
	public static String KEY_TITLE_ID = "titleId";
	public static String KEY_ACTIVITY_ID = "activityId";
	public static String KEY_STEP_TOOL_TYPE = "stepToolType";
	public static String KEY_STEP_ID = "stepId";
	public static String KEY_DEL_FILE_ID = "delFileId";
	public static String KEY_UPLOAD_FILE = "uploadFile";
	public static String KEY_TO_REPLY_USER_ID = "toReplyUserId";
	public static String KEY_CONTEXT = "context";
	public static String KEY_TO_REPLY_ID = "toReplyId";
	public static String KEY_PROPP = "propp";

	public static String KEY_AUTH_ID = "authId";
	public static String KEY_GREAT_USER_ID = "greatUserId";
	public static String KEY_TASK_ID = "taskId";
	public static String KEY_USERTASK_ID = "usertaskId";
	public static String KEY_CORRECT = "correct";
	public static String KEY_REMARK = "remark";
	public static String KEY_IS_RECOMMEND = "isRecommend";
	public static String KEY_GRADE = "grade";
	public static String KEY_ROLE_TYPE = "roleType";

	public static String KEY_PROP = "prop";
	public static String KEY_UID = "uid";

	/**
	 * Unlike the codes above, this one is an int, so compare it with ==.
	 */
	public static int CODE_101 = 101;

	/**
	 * LoginActivity starts the rebind screen with the intent flags set to CODE_101, and the
	 * rebind screen compares its whole flag value with this one.
	 */
	public static int FLAG_FROM_LOGIN = CODE_101;
	/**
	 * The rebind presenter reports a failed request with HTTP_NOT_FOUND; that code is mapped to
	 * text, any other value is the server's own message.
	 */
	public static String ERROR_CODE = HTTP_NOT_FOUND;
	/**
	 * Posted on the default EventBus after a rebind from login succeeds; LoginActivity closes on
	 * any String event.
	 */
	public static String LOGIN_SUCCESS_EVENT = "login_success";
	/**
	 * Codes passed to views in place of messages, as with the HTTP_* codes: a failed request is
	 * HTTP_NOT_FOUND, a non-success status HTTP_SERVER_ERROR, a rejected like HTTP_NOT_IMPLEMENTED,
	 * and a paged review load without a next task HTTP_NOT_IMPLEMENTED.
	 */
	public static String EXCEPTION_NOT_FOUND = HTTP_NOT_FOUND;
	public static String NETWORK_ERROR_MSG = HTTP_NOT_FOUND;
	public static String LOAD_FAILED_MSG = HTTP_SERVER_ERROR;
	public static String LIKE_FAILED = HTTP_NOT_IMPLEMENTED;
	public static String NO_DATA = HTTP_NOT_IMPLEMENTED;
	public static String KEY_DETAILS = "details";


}
