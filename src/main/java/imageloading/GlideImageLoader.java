package imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;

import app.request.g_2;
import app.request.h_2;

import h2.d_2;

import imagetarget.ImageLoadTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * In every loader, a scaleType other than FIT_CENTER or CENTER_CROP leaves the request unchanged.
 * A placeholder is applied only when its id is positive.
 */
public abstract class GlideImageLoader {

    public static void loadAssetInto(
            Context context,
            ImageView imageView,
            int scaleType,
            String assetName
    ) {
        RequestBuilder builder = Glide.t(context).w(String.format("file:///android_asset%s", assetName));
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            builder = (RequestBuilder) builder.k();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            builder = (RequestBuilder) builder.c();
        }
        builder.F0(imageView);
    }

    /**
     * 加载本地、网络图片
     */
    public static void loadWithDefault(
            Context context,
            ImageView imageView,
            int scaleType,
            String model
    ) {
        // -1 fails the positive-id check, so no placeholder is set.
        loadWithPlaceholder(context, imageView, scaleType, model, -1);
    }

    /**
     * 加载本地、网络图片
     */
    public static void loadWithPlaceholder(
            Context context,
            ImageView imageView,
            int scaleType,
            String model,
            int placeholderDrawableId
    ) {
        loadWithOptions(context, imageView, scaleType, model, placeholderDrawableId, null);
    }

    /**
     * 加载本地、网络图片
     */
    public static void loadWithOptions(
            Context context,
            ImageView imageView,
            int scaleType,
            String model,
            int placeholderDrawableId,
            ImageLoadTarget target
    ) {
        e2.a_2 request = Glide.t(context).w(model);
        if (placeholderDrawableId > 0) {
            request = (RequestBuilder) request.a0(placeholderDrawableId);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.k();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.c();
        }
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.l0(true)).g(Q1.a_2.b);
        // Without a caller target, a fresh ImageLoadTarget wrapping imageView receives the result.
        if (target == null) {
            builder.C0(new ImageLoadTarget(imageView));
        } else {
            builder.C0(target);
        }
    }

    /**
     * 加载本地、网络图片
     */
    public static void loadWithRequestListener(
            Context context,
            ImageView imageView,
            int scaleType,
            String model,
            int placeholderDrawableId,
            h_2 options,
            ImageLoadTarget target
    ) {
        e2.a_2 request = Glide.t(context).w(model);
        if (placeholderDrawableId > 0) {
            request = (RequestBuilder) request.a0(placeholderDrawableId);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.k();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.c();
        }
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.l0(true)).g(Q1.a_2.b);
        // A null options skips the a() call and keeps the builder's own settings.
        if (options != null) {
            builder.a(options);
        }
        if (target == null) {
            builder.C0(new ImageLoadTarget(imageView));
        } else {
            builder.C0(target);
        }
    }

    /**
     * 加载本地、网络图片
     */
    public static void loadWithSignature(
            Context context,
            ImageView imageView,
            int scaleType,
            String model,
            long signMillis,
            int placeholderDrawableId
    ) {
        loadWithSignatureAndListener(
                context, imageView, scaleType, model,
                signMillis,
                placeholderDrawableId,
                null
        );
    }

    /**
     * 加载本地、网络图片
     */
    public static void loadWithSignatureAndListener(
            Context context,
            ImageView imageView,
            int scaleType,
            String model,
            long signMillis,
            int placeholderDrawableId,
            ImageLoadTarget target
    ) {
        e2.a_2 request = Glide.t(context).w(model);
        if (placeholderDrawableId > 0) {
            request = (RequestBuilder) request.a0(placeholderDrawableId);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.k();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.c();
        }
        // signMillis keys the cached entry
        RequestBuilder builder = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.h())
                .l0(false))
                .g(Q1.a_2.b))
                .i0(new d_2(signMillis)))
                .t0(new g_2() {
                    // Always returns false for every resource.
                    public boolean handleResource(
                            Drawable resource,
                            Object model,
                            f2.h_2 target,
                            O1.a_2 dataSource,
                            boolean isFirstResource
                    ) {
                        return false;
                    }

                    @Override
                    public boolean i(
                            Object resource,
                            Object model,
                            f2.h_2 target,
                            O1.a_2 dataSource,
                            boolean isFirstResource
                    ) {
                        // Forwards with resource cast to Drawable, so a resource of another type
                        // throws ClassCastException here.
                        return handleResource((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean j(
                            GlideException e,
                            Object model,
                            f2.h_2 target,
                            boolean isFirstResource
                    ) {
                        // Always returns false. A null exception is not logged.
                        if (e != null) {
                            try {
                                // only a cause other than a missing file is logged
                                for (Throwable it : new ArrayList<Throwable>(e.f())) {
                                    // Logging happens at most once, at the first non-null cause
                                    // that is not a FileNotFoundException. If every cause is null
                                    // or a missing file, nothing is logged.
                                    if (it == null || it instanceof FileNotFoundException) continue;
                                    Log.i("PwLog", "[Glide]onLoadFailed(): model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "], exception=[" + e + "]");
                                    e.g("PwLog");
                                    return false;
                                }
                            } catch (Exception ex) {
                                // Any exception thrown while walking the causes is caught here and
                                // logged at error level.
                                e.g("PwLog");
                                Log.e("PwLog", "onLoadFailed: ", e);
                            }
                        }
                        return false;
                    }
                });
        if (target == null) {
            // Only this default target adds file diagnostics after the superclass c(). A
            // caller-supplied target gets none.
            builder.C0(new ImageLoadTarget(imageView) {
                @Override
                public void c(Drawable drawable) {
                    super.c(drawable);
                    // model is treated as a file path. For a URL, fileExist and canRead report
                    // false.
                    logLoadFailure(model);
                }
            });
        } else {
            builder.C0(target);
        }
    }

    public static void loadResource(
            Context context,
            ImageView imageView,
            int scaleType,
            int resId
    ) {
        // This overload has no placeholder and no ImageLoadTarget. The request goes straight into
        // imageView.
        e2.a_2 request = Glide.t(context).u(resId);
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.k();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.c();
        }
        ((RequestBuilder) ((RequestBuilder) request.l0(false)).g(Q1.a_2.b)).F0(imageView);
    }

    public static void loadUri(
            Context context, ImageView image, int scaleType, Uri uri
    ) {
        // -1 means no placeholder, because res must be positive to be applied.
        loadUriWithPlaceholder(context, image, scaleType, uri, -1);
    }

    public static void loadUriWithPlaceholder(
            Context context, ImageView image, int scaleType, Uri uri,
            int res
    ) {
        loadUriWithOptions(context, image, scaleType, uri, res, null);
    }

    public static void loadUriWithOptions(
            Context context, ImageView image, int scaleType, Uri uri,
            int res, ImageLoadTarget target
    ) {
        e2.a_2 request = (RequestBuilder) Glide.t(context).t(uri).i0(new d_2(uri));
        if (res > 0) {
            request = (RequestBuilder) request.a0(res);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.k();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.c();
        }
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.l0(false)).g(Q1.a_2.b);
        if (target == null) {
            builder.C0(new ImageLoadTarget(image));
        } else {
            builder.C0(target);
        }
    }

    public static void loadBitmap(
            Context context, Bitmap bitmap, ImageView image,
            h_2 options
    ) {
        // A null options loads the bitmap with the request's defaults.
        if (options == null) {
            Glide.t(context).s(bitmap).F0(image);
        } else {
            Glide.t(context).s(bitmap).a(options).F0(image);
        }
    }

    public static void loadUrl(
            Context context, String url, ImageView image
    ) {
        loadUrlWithOptions(context, url, image, null);
    }

    public static void loadUrlWithOptions(
            Context context, String url, ImageView image,
            h_2 options
    ) {
        if (options == null) {
            Glide.t(context).w(url).F0(image);
        } else {
            Glide.t(context).w(url).a(options).F0(image);
        }
    }

    public static void logLoadFailure(String path, String... strings) {
        boolean fileExist = false;
        boolean canRead = false;
        // A null or empty path skips the file checks, so both flags stay false.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            fileExist = file.exists();
            canRead = file.canRead(); // 文件可读？
        }
        // With no extra strings, Arrays.toString prints "[]".
        Log.i("PwLog", "[Glide]loadFile failed. " +
                "Path=[" + path + "]," +
                "fileExist=[" + fileExist + "]," +
                "canRead=[" + canRead + "]," +
                "extend=[" + Arrays.toString(strings) + "]"
        );
    }
}
