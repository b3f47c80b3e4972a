package cn.ixvinix.zgpx.bean;

/**
 * 登录检查、绑定手机和发送验证码的返回：status 为 SUCCESS/FAIL，message 为错误提示。
 */
public class BindPhoneBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
