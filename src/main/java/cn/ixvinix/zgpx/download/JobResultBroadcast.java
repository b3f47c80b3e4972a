package cn.ixvinix.zgpx.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public class JobResultBroadcast {

    static BroadcastReceiver resultReceiver;

    /**
     * 发送任务失败的广播
     */
    public static void sendFailureBroadcast(Context context) {
        Intent intent = new Intent("cn.ixvinix.www.network.job.finished");
        Uri data = Uri.parse("result://fail");
        intent.setData(data);
        context.sendBroadcast(intent);
    }

    /**
     * 发送任务成功的广播
     */
    public static void sendSuccessBroadcast(Context context) {
        Intent intent = new Intent("cn.ixvinix.www.network.job.finished");
        Uri data = Uri.parse("result://success");
        intent.setData(data);
        // With a null context the success broadcast is silently skipped.
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * 注册接收任务执行broadcast
     */
    public static void registerResultReceiver(final Context context, final int jobNumber,
                                              final ResultCallback callback) {
        resultReceiver = new BroadcastReceiver() {
            int receivedCount;
            int successCount;
            int failureCount;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Uri data = intent.getData();
                // Any host other than success, including fail, counts as a failure.
                String host = data.getHost();
                if ("success".equals(host)) {
                    successCount++;
                } else {
                    failureCount++;
                }
                receivedCount++;

                // With jobNumber 3, broadcasts success, fail, success give 2个任务成功\n1个任务失败; a
                // jobNumber of 0 or less reports after the first broadcast.
                if (receivedCount >= jobNumber) {
                    callback.onResult(successCount + "个任务成功\n" + failureCount + "个任务失败");
                    // Unregisters this receiver instance.
                    context.unregisterReceiver(this);
                }
            }
        };

        IntentFilter filter = new IntentFilter("cn.ixvinix.www.network.job.finished");
        // Needed because the intents carry a data URI; a filter without a data scheme would not
        // match them.
        filter.addDataScheme("result");
        context.registerReceiver(resultReceiver, filter);
    }

    /**
     * 用于各任务执行完毕后反馈结果信息
     */
    public interface ResultCallback {

        void onResult(String result);
    }
}
