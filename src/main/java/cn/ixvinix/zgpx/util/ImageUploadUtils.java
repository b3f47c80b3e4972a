/*
 * Helpers for picked images. One resolves a content Uri to a file path. The other compresses a
 * list of images and uploads them one file at a time through Retrofit and RxJava. It reports to
 * UploadCallback on the main thread, as a comma-joined string of "fileName;serverValue" pairs.
 */
package cn.ixvinix.zgpx.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.ixvinix.zgpx.UrlConfig;

import cn.ixvinix.zgpx.api.ApiService;
import cn.ixvinix.zgpx.api.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploadUtils {
    /**
     * Reads the DATA column of the first row and falls back to uri.toString() when there is no
     * cursor, no row or no such column; the cursor is always closed.
     */
    public static String getPathFromUri(final Uri uri, Activity activity) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String path = uri.toString();
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 压缩图片并上传
     */
    public static void compressAndUpload(List<String> paths, final UploadCallback callback) {
        // With a single List argument, fromArray emits the whole list as one item, so map receives
        // all the paths at once.
        Observable<List<String>> listObservable = Observable.fromArray(paths);
        final StringBuilder builder = new StringBuilder();
        final List<String> names = new ArrayList<>();
        // Of the two subscribeOn calls, the one nearest the source sets the subscription thread,
        // so compression runs on a computation thread.
        listObservable.subscribeOn(Schedulers.computation()).map(new Function<List<String>, List<String>>() {
            @Override
            public List<String> apply(List<String> result) throws Exception {
                // Modifies the caller's list in place: an entry whose compressed file has a
                // different path is replaced at the same index, e.g. ["/a.jpg"] becomes
                // ["/cache/x.jpg"] when the compressor returns that file.
                for (int i = 0; i < result.size(); i++) {
                    String oldPath = result.get(i);
                    File filesDir = new File(oldPath);
                    String newPath = ImageCompressor.compress(filesDir).getAbsolutePath();
                    if (!filesDir.getAbsolutePath().equals(newPath)) {
                        result.remove(i);
                        result.add(i, newPath);
                        LogUtil.log("替换了图:" + oldPath);
                    }

                }
                return result;
            }
        }).concatMap(new Function<List<String>, ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> apply(List<String> strings) throws Exception {

                // Splits the list back into single paths, in list order.
                return Observable.fromIterable(strings);
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String path) throws Exception {

                        // The file name is the last path segment, e.g. "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg".
                        String[] split = path.split(File.separator);
                        String fileName = split[split.length - 1];
                        // Names are recorded in the order uploads start; onNext pairs the i-th
                        // response with the i-th name, so that pairing depends on responses
                        // arriving in the same order.
                        names.add(fileName);
                        ApiService api = RetrofitClient.createCustomAdapterApi(ApiService.class, UrlConfig.serverBaseUrl, RxJava2CallAdapterFactory.create());
                        File file = new File(path);
                        String conut = "subPath:C_attr;subPathRule:C_task;fileNameRule:R_12;resize:OFS";
                        return api.uploadImage("fileurl", conut, MultipartBody.Part.createFormData("pic", fileName, RequestBody.create(MediaType.parse("image/*"), file)));


                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // Position in names of the name that goes with the next response.
                    int index = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        append(value);

                    }

                    public void append(String value) {
                        if (builder.length() == 0) {
                            // E.g. names ["a.jpg","b.jpg"] and responses "u1","u2" build
                            // "a.jpg;u1,b.jpg;u2".
                            builder.append(names.get(index) + ";" + value);
                        } else {
                            builder.append("," + names.get(index) + ";" + value);
                        }
                        index++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first error ends the chain; onSuccess is then not called, and pairs
                        // already built are dropped.
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // An empty input list completes right away, so onSuccess receives "".
                        callback.onSuccess(builder.toString());
                    }
                });
    }

    /**
     * Both methods are called on the Android main thread.
     */
    public interface UploadCallback {
        void onSuccess(String info);

        void onError(Throwable e);
    }
}
