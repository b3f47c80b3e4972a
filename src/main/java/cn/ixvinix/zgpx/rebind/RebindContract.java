/*
 * Declares the callbacks a phone rebind screen receives, on top of Callback: code sent, error,
 * verification success and failure.
 */
package cn.ixvinix.zgpx.rebind;

import cn.ixvinix.zgpx.Callback;
import cn.ixvinix.zgpx.bean.BindPhoneBean;

public class RebindContract {
    interface RebindView extends Callback {
        //已经获取验证码
        void onCodeSent(BindPhoneBean bindPhoneBean);

        //报错
        void onError(String error);

        //验证成功
        void onVerifySuccess();

        void onFailure(String info);
    }

}
