/*
 * Declares the two asynchronous loads, a paper's wrong-question list and one corrected question,
 * each reporting back through its own callback with a result method and a failure method.
 */
package cn.ixvinix.zgpx.objective_topic.error;

import cn.ixvinix.zgpx.bean.object_topic.CorrectObject;
import cn.ixvinix.zgpx.bean.object_topic.ErrorList;

public interface ErrorDataSource {

    interface ErrorListCallback{
        void onErrorList(ErrorList errorList);
        void onListError(String message, Throwable tr);
    }
    interface CorrectObjectCallback{
        void onCorrectObject(CorrectObject errorItem);
        void onCorrectError(String message,Throwable tr);
    }

    //获取某堂课错题本列表
    void loadErrorList(int paperId,ErrorListCallback callback);
    //获取某道错题解析
    void loadCorrectObject(String questionId,CorrectObjectCallback callback);
}
