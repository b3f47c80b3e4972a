/*
 * Two private builders do all the work. showProgress makes a spinner with a message, and
 * showMessage makes an alert with one 确定 button. createConfirmDialog builds the two-button confirm
 * dialog. Nearly every public method is an alias that forwards to one of these three with a fixed
 * Chinese text, so a text change must be made where the alias chain ends. The caller keeps each
 * returned progress Dialog so it can call dismiss() when the work finishes. The confirm variants
 * showConfirm, showConfirmDialog and showToast return an unshown dialog, whatever their names
 * suggest.
 */
package cn.ixvinix.zgpx.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类。show/create 开头的方法返回已经显示的对话框；确认对话框返回后由调用者 show()。
 */
public class DialogUtils {

    /**
     * 确认对话框的回调
     */
    public interface ConfirmCallback {
        /**
         * Runs on the main thread when 确定 is tapped.
         */
        void onConfirm();

        /**
         * Runs on the main thread when 取消 is tapped.
         */
        void onCancel();
    }

    /**
     * Creates and shows the ProgressDialog at once. The returned Dialog is the caller's handle for
     * closing it later.
     */
    private static Dialog showProgress(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Stops a stray tap outside from closing the spinner while the work it covers is still
        // running.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * The null listener adds no action to 确定, and Builder.show() creates and displays the dialog
     * in one step.
     */
    private static Dialog showMessage(Context context, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * Uses the default text 加载中...; createLoadingDialog, createDialog, showProgressDialog and
     * createProgressDialog all end here and show this same dialog.
     */
    public static Dialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, "加载中...");
    }

    public static Dialog showLoadingDialog(Context context, String message) {
        return showProgress(context, message);
    }

    /**
     * The dialog is already on screen when this returns, so calling show() on it again is
     * unnecessary.
     */
    public static Dialog createLoadingDialog(Context context) {
        return showLoadingDialog(context);
    }

    public static Dialog createDialog(Context context) {
        return showLoadingDialog(context);
    }

    public static Dialog showProgressDialog(Context context) {
        return showLoadingDialog(context);
    }

    public static Dialog createProgressDialog(Context context) {
        return showLoadingDialog(context);
    }

    public static Dialog showSavingDialog(Context context) {
        return showProgress(context, "保存中...");
    }

    public static Dialog showSubmitDialog(Context context) {
        return showProgress(context, "提交中...");
    }

    public static Dialog showSubmittingDialog(Context context) {
        return showSubmitDialog(context);
    }

    /**
     * Uses the same text as showNetErrorDialog. createErrorDialog below shows a load-failure text
     * instead.
     */
    public static Dialog showErrorDialog(Context context) {
        return showMessage(context, "网络异常，请检查网络");
    }

    public static Dialog createErrorDialog(Context context) {
        return showMessage(context, "加载失败，请稍后重试");
    }

    public static Dialog showFailDialog(Context context) {
        return showMessage(context, "提交失败，请稍后重试");
    }

    public static Dialog showFailedDialog(Context context) {
        return showFailDialog(context);
    }

    public static Dialog showNetErrorDialog(Context context) {
        return showMessage(context, "网络异常，请检查网络");
    }

    public static Dialog showNetworkErrorDialog(Context context) {
        return showNetErrorDialog(context);
    }

    public static Dialog showNoNetDialog(Context context) {
        return showMessage(context, "当前无网络连接");
    }

    public static Dialog createNoNetDialog(Context context) {
        return showNoNetDialog(context);
    }

    /**
     * Builds, but does not show, a dialog with the message and 确定/取消 buttons. 确定 calls
     * onConfirm and 取消 calls onCancel; the dialog cannot be dismissed any other way, so one of
     * the two always runs.
     */
    public static Dialog createConfirmDialog(Activity activity, String message,
                                             final ConfirmCallback callback) {
        // callback is only used when a button is tapped, so it must be non-null; a null callback
        // would fail at that tap, not here.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    /**
     * Returns the same unshown confirm dialog as createConfirmDialog, so the caller still has to
     * call show().
     */
    public static Dialog showConfirm(Activity activity, String message, ConfirmCallback callback) {
        return createConfirmDialog(activity, message, callback);
    }

    public static Dialog showConfirmDialog(Activity activity, String message, ConfirmCallback callback) {
        return createConfirmDialog(activity, message, callback);
    }

    /**
     * Returns the unshown confirm dialog from createConfirmDialog, not a toast.
     */
    public static Dialog showToast(Activity activity, String message, ConfirmCallback callback) {
        return createConfirmDialog(activity, message, callback);
    }
}
