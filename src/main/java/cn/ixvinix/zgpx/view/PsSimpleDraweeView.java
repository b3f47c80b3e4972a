/*
 * Extends Fresco's SimpleDraweeView with helpers that build image requests from strings or URIs.
 * Three loaders decode to a half-width 9:16 box, then resize the view's LinearLayout parameters
 * from the decoded image once the final image arrives: loadUriResized takes a URI,
 * loadStringResized parses a string, and loadEncodedUrlResized percent-encodes one. loadImageSized
 * decodes to a caller-given size without touching layout. setURI and setURINoCacheHttp load a
 * string directly, and the latter makes the address unique on each call. Only the Context-only
 * constructor applies the code-built hierarchy from initHierarchy.
 */
package cn.ixvinix.zgpx.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixvinix.zgpx.R;
import cn.ixvinix.zgpx.util.LogUtil;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PsSimpleDraweeView extends SimpleDraweeView {

    public PsSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Only this constructor installs the code-built hierarchy; the XML constructors rely on
     * attributes and the hierarchy constructor on the one passed in.
     */
    public PsSimpleDraweeView(Context context) {
        super(context);
        initHierarchy();
    }

    public PsSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PsSimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initHierarchy() {
        // 225 dp is converted to pixels for the current display density and used as a fixed
        // height, while the width wraps content (-2 is WRAP_CONTENT); these LinearLayout params
        // match the cast the resize listeners make later.
        int height1 = (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            225,
            getResources().getDisplayMetrics()
        );
        setLayoutParams(new LinearLayout.LayoutParams(-2, height1));
        Resources resources = getResources();
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(
            resources);
        // 300 ms fade-in, a placeholder while loading, a separate image on failure, and a progress
        // bar drawable during download.
        GenericDraweeHierarchy hierarchy = builder
            .setFadeDuration(300)
            .setPlaceholderImage(R.drawable.default_image)
            .setFailureImage(R.drawable.homework_add_picture)
            .setProgressBarImage(new com.facebook.drawee.drawable.ProgressBarDrawable())
            .build();
        setHierarchy(hierarchy);
    }

    public void setURI(String uri) {
        Uri uri1 = Uri.parse(uri);
        setImageURI(uri1);
    }

    public void setURINoCacheHttp(String uri) {
        // The current millisecond time makes each call's URI distinct, so Fresco's caches, keyed
        // by URI, do not return an earlier copy of the same address.
        Uri uri1 = Uri.parse(uri + "?random=" + System.currentTimeMillis());
        setImageURI(uri1);
    }

    /**
     * The view's width becomes containerWidth and its height keeps the image's aspect ratio,
     * applied only on the final image, not on intermediate ones.
     */
    public void loadUriResized(final Uri uri, final int containerWidth) {
        // 图片加载完成后，按容器宽度等比调整控件尺寸
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // A null info means nothing usable was delivered, so the layout is left as it is.
                if (imageInfo == null) {
                    return;
                }

                LogUtil.log("重新调整图片：" + String.valueOf(uri));
                imageInfo.getQualityInfo();
                int oWidth = imageInfo.getWidth();
                LogUtil.log("图片宽度：" + oWidth);
                int oHeight = imageInfo.getHeight();
                LogUtil.log("图片高度：" + oHeight);
                LogUtil.log("容器的宽度：" + containerWidth);
                double newWidth = containerWidth;
                // Multiplication and division happen in int before widening, so the result is
                // truncated: an 800x600 image in a 1080 container gives 600*1080/800 = 810.
                double newHeight = oHeight * containerWidth / oWidth;


                ViewGroup.LayoutParams params1 = getLayoutParams();
                // Requires the view to carry LinearLayout params, as it does inside a
                // LinearLayout; any other params type makes this cast throw.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) params1;

                // 4.9 dp is turned into pixels and truncated to int, then used as the gap below
                // the image.
                int dimensionPixelSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    Double.valueOf(4.9).floatValue(),
                    getResources().getDisplayMetrics()
                );
                params.bottomMargin = dimensionPixelSize;
                params.height = (int) newHeight;
                params.width = (int) newWidth;
                setLayoutParams(params);
                // The minimum height follows the new height so that measuring cannot report less
                // than the computed size.
                setMinimumHeight((int) newHeight);

                LogUtil.log("新高度：" + newHeight);

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo info) {
                FLog.d("", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        };

        // The decode target is half the container width with a 9:16 height: for containerWidth
        // 1080 it is 540x960 (1080*16/2/9), each integer step truncating.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(new ResizeOptions(containerWidth / 2, containerWidth * 16 / 2 / 9))
            .build();
        // Auto-play starts animated images as soon as they load; the listener above then resizes
        // the view.
        setController(Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setAutoPlayAnimations(true).setImageRequest(imageRequest).build());
    }

    /**
     * Same flow as loadUriResized after parsing the string; uri1 is final so that the listener can
     * log it.
     */
    public void loadStringResized(String uri, final int containerWidth) {
        final Uri uri1 = Uri.parse(uri);
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                LogUtil.log("重新调整图片：" + String.valueOf(uri1));
                imageInfo.getQualityInfo();
                int oWidth = imageInfo.getWidth();
                LogUtil.log("图片宽度：" + oWidth);
                int oHeight = imageInfo.getHeight();
                LogUtil.log("图片高度：" + oHeight);
                LogUtil.log("容器的宽度：" + containerWidth);
                double newWidth = containerWidth;
                double newHeight = oHeight * containerWidth / oWidth;

                ViewGroup.LayoutParams params1 = getLayoutParams();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) params1;

                int dimensionPixelSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    Double.valueOf(4.9).floatValue(),
                    getResources().getDisplayMetrics()
                );
                params.bottomMargin = dimensionPixelSize;
                params.height = (int) newHeight;
                params.width = (int) newWidth;
                setLayoutParams(params);//需要重新去设置
                setMinimumHeight((int) newHeight);

                LogUtil.log("新高度：" + newHeight);


            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo info) {
                FLog.d("", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        };

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri1)
            .setResizeOptions(new ResizeOptions(containerWidth / 2, containerWidth * 16 / 2 / 9))
            .build();
        setController(Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setAutoPlayAnimations(true)
            .setImageRequest(imageRequest).build());
    }

    /**
     * Percent-encodes the whole string as UTF-8, then puts back the URL's structural characters,
     * so only spaces, non-ASCII characters and other unsafe symbols stay encoded.
     */
    public void loadEncodedUrlResized(String url, final int containerWidth) {
        Uri uri;
        try {
            String encodeResult = URLEncoder.encode(url, "utf-8");
            uri = Uri.parse(encodeResult.replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/")
                .replaceAll("%3F", "?").replaceAll("%26", "&").replaceAll("%3D", "=").replaceAll("%25", "%"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Java always supports UTF-8, so this fallback parses the raw string unchanged.
            uri = Uri.parse(url);
        }
        final Uri finalUri = uri;
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                if (imageInfo == null) {
                    return;
                }

                LogUtil.log("重新调整图片：" + String.valueOf(finalUri));
                imageInfo.getQualityInfo();
                int oWidth = imageInfo.getWidth();
                LogUtil.log("图片宽度：" + oWidth);
                int oHeight = imageInfo.getHeight();
                LogUtil.log("图片高度：" + oHeight);
                LogUtil.log("容器的宽度：" + containerWidth);

                double newWidth;
                double newHeight;
                // 图片比容器窄时保持原尺寸，否则按容器宽度等比缩放
                if (oWidth < containerWidth) {
                    newHeight = oHeight;
                    newWidth = oWidth;
                } else {
                    newWidth = containerWidth;
                    newHeight = oHeight * containerWidth / oWidth;
                }

                ViewGroup.LayoutParams params1 = getLayoutParams();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) params1;

                int dimensionPixelSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    Double.valueOf(4.9).floatValue(),
                    getResources().getDisplayMetrics()
                );
                params.bottomMargin = dimensionPixelSize;
                params.height = (int) newHeight;
                params.width = (int) newWidth;
                setLayoutParams(params);//需要重新去设置
                setMinimumHeight((int) newHeight);

                LogUtil.log("新高度：" + newHeight);

            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo info) {
                FLog.d("", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        };

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(new ResizeOptions(containerWidth / 2, containerWidth * 16 / 2 / 9))
            .build();
        setController(Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener).setAutoPlayAnimations(true).setImageRequest(imageRequest).build());
    }

    // 按指定尺寸加载图片
    public void loadImageSized(String uri, int width, int height) {
        // No listener is attached, so the view's layout is not adjusted; width and height only
        // bound the decode size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
            // 按指定尺寸解码
            .setResizeOptions(new ResizeOptions(width, height))
            .build();

        // Passing the current controller lets Fresco reuse it rather than allocate a new one.
        setController(Fresco.newDraweeControllerBuilder().setOldController(getController()).setImageRequest(imageRequest).build());
    }
}
