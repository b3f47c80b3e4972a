/*
 * Holds the generic result of a server call in either of two reply forms: a status string such as
 * SUCCESS, or err with Message. Whichever form arrives, the other form's fields stay null.
 */
package cn.ixvinix.zgpx.bean;

import com.google.gson.annotations.SerializedName;

public class CommonResultStatusBean {

    /**
     * status : SUCCESS
     */

    private String status;
    /**
     * {
     * "err": 1,
     * "Message": "提交成功"
     * }
     * Replies that send the text under "message" fill the same field.
     */
    @SerializedName(value = "Message", alternate = {"message"})
    private String Message;


    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    /**
     * A String although the sample sends the number 1, so compare it with text such as "1".
     */
    private String err;

    @Override
    public String toString() {
        return "CommonResultStatusBean{" +
                "status='" + status + '\'' +
                ", Message='" + Message + '\'' +
                ", err='" + err + '\'' +
                '}';
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
