/*
 * Static helpers that start Glide loads into ImageViews. Most methods begin with
 * Glide.with(context).load(...). They add a placeholder only for a positive resource id and map
 * scaleType to fitCenter or centerCrop by comparing it with the ordinals in ScaleTypeConstants;
 * any other value leaves Glide's default. They then choose cache settings and deliver into either
 * a caller target or a new DrawableImageViewTarget. Short overloads fill in -1 for the placeholder
 * and null for the target or options before calling the full form. The signature variant also
 * attaches a listener that logs failures, and its default target logs file details through
 * logLoadFailure.
 */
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class GlideImageLoader {

    public static void loadAssetInto(
            Context context,
            ImageView imageView,
            int scaleType,
            String assetName
    ) {
        RequestBuilder builder = Glide.with(context).load(String.format("file:///android_asset%s", assetName));
        // A scaleType matching neither constant, such as the FIT_XY ordinal, adds no
        // transformation.
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            builder = (RequestBuilder) builder.fitCenter();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            builder = (RequestBuilder) builder.centerCrop();
        }
        builder.into(imageView);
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
        // -1 means no placeholder, because only ids above 0 are applied.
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
        // Passing a null target makes loadWithOptions wrap imageView in its own target.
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
            DrawableImageViewTarget target
    ) {
        BaseRequestOptions request = Glide.with(context).load(model);
        // Ids of 0 or below are skipped, so -1 from the short overloads adds nothing.
        if (placeholderDrawableId > 0) {
            request = (RequestBuilder) request.placeholder(placeholderDrawableId);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.fitCenter();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.centerCrop();
        }
        // Both the memory and disk caches are off, so each call fetches and decodes the model
        // again.
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE);
        // Without a caller target, a fresh DrawableImageViewTarget wrapping imageView receives the result.
        if (target == null) {
            builder.into(new DrawableImageViewTarget(imageView));
        } else {
            builder.into(target);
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
            RequestOptions options,
            DrawableImageViewTarget target
    ) {
        BaseRequestOptions request = Glide.with(context).load(model);
        if (placeholderDrawableId > 0) {
            request = (RequestBuilder) request.placeholder(placeholderDrawableId);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.fitCenter();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.centerCrop();
        }
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.skipMemoryCache(true)).diskCacheStrategy(DiskCacheStrategy.NONE);
        // A null options skips the apply() call and keeps the builder's own settings.
        if (options != null) {
            // The options are applied after the placeholder, scale and cache choices, so any
            // setting they carry takes precedence over those.
            builder.apply(options);
        }
        if (target == null) {
            builder.into(new DrawableImageViewTarget(imageView));
        } else {
            builder.into(target);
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
        // A null target routes the result to the default target that also logs file diagnostics on
        // failure.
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
            DrawableImageViewTarget target
    ) {
        // Unlike loadWithOptions, this request disables animation and keeps the memory cache on
        // while the disk cache stays off. The same model with a different signMillis therefore
        // misses the memory entry, while an equal value can reuse it.
        BaseRequestOptions request = Glide.with(context).load(model);
        if (placeholderDrawableId > 0) {
            request = (RequestBuilder) request.placeholder(placeholderDrawableId);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.fitCenter();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.centerCrop();
        }
        // signMillis keys the cached entry
        RequestBuilder builder = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.dontAnimate())
                .skipMemoryCache(false))
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .signature(new ObjectKey(signMillis)))
                .listener(new RequestListener() {
                    // Always returns false, so Glide goes on to set the drawable into the target
                    // as usual.
                    public boolean handleResource(
                            Drawable resource,
                            Object model,
                            Target target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Object resource,
                            Object model,
                            Target target,
                            DataSource dataSource,
                            boolean isFirstResource
                    ) {
                        // The builder comes from load(String) on Glide.with, a Drawable request,
                        // so the resource can be cast to Drawable.
                        return handleResource((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(
                            GlideException e,
                            Object model,
                            Target target,
                            boolean isFirstResource
                    ) {
                        // A null exception logs nothing and still returns false.
                        if (e != null) {
                            try {
                                // only a cause other than a missing file is logged
                                for (Throwable it : new ArrayList<Throwable>(e.getRootCauses())) {
                                    // Null and FileNotFoundException causes are skipped. The first
                                    // other cause triggers one info line plus logRootCauses and
                                    // then returns, so a failure is logged at most once here. If
                                    // every cause is a missing file, nothing is logged by the
                                    // listener.
                                    if (it == null || it instanceof FileNotFoundException) continue;
                                    Log.i("PwLog", "[Glide]onLoadFailed(): model = [" + model + "], target = [" + target + "], isFirstResource = [" + isFirstResource + "], exception=[" + e + "]");
                                    e.logRootCauses("PwLog");
                                    return false;
                                }
                            } catch (Exception ex) {
                                // If walking or logging the causes throws, the exception's root
                                // causes and the exception itself are logged instead.
                                e.logRootCauses("PwLog");
                                Log.e("PwLog", "onLoadFailed: ", e);
                            }
                        }
                        // Returning false lets Glide call the target's onLoadFailed, which for the
                        // default target below adds the file check.
                        return false;
                    }
                });
        if (target == null) {
            // Only this default target adds file diagnostics after the superclass onLoadFailed(). A
            // caller-supplied target gets none.
            builder.into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onLoadFailed(Drawable drawable) {
                    // Calling super first keeps the normal failure behaviour of showing the given
                    // drawable before logging.
                    super.onLoadFailed(drawable);
                    logLoadFailure(model);
                }
            });
        } else {
            builder.into(target);
        }
    }

    /**
     * Loads a drawable resource id with the memory cache allowed and the disk cache off.
     */
    public static void loadResource(
            Context context,
            ImageView imageView,
            int scaleType,
            int resId
    ) {
        // This overload has no placeholder and no DrawableImageViewTarget. The request goes straight into
        // imageView.
        BaseRequestOptions request = Glide.with(context).load(resId);
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.fitCenter();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.centerCrop();
        }
        ((RequestBuilder) ((RequestBuilder) request.skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    public static void loadUri(
            Context context, ImageView image, int scaleType, Uri uri
    ) {
        // -1 means no placeholder, and loadUriWithPlaceholder then passes a null target.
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
            int res, DrawableImageViewTarget target
    ) {
        // The Uri itself is the signature, so loads of equal Uris share a cache key whatever the
        // content behind them.
        BaseRequestOptions request = (RequestBuilder) Glide.with(context).load(uri).signature(new ObjectKey(uri));
        if (res > 0) {
            request = (RequestBuilder) request.placeholder(res);
        }
        if (scaleType == ScaleTypeConstants.FIT_CENTER) {
            request = (RequestBuilder) request.fitCenter();
        } else if (scaleType == ScaleTypeConstants.CENTER_CROP) {
            request = (RequestBuilder) request.centerCrop();
        }
        // The memory cache stays enabled for Uri loads and the disk cache is off, matching
        // loadResource.
        RequestBuilder builder = (RequestBuilder) ((RequestBuilder) request.skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (target == null) {
            builder.into(new DrawableImageViewTarget(image));
        } else {
            builder.into(target);
        }
    }

    public static void loadBitmap(
            Context context, Bitmap bitmap, ImageView image,
            RequestOptions options
    ) {
        // With no options the bitmap goes straight into the view with Glide defaults, with no
        // placeholder, scale or cache changes.
        if (options == null) {
            Glide.with(context).load(bitmap).into(image);
        } else {
            Glide.with(context).load(bitmap).apply(options).into(image);
        }
    }

    public static void loadUrl(
            Context context, String url, ImageView image
    ) {
        // Null options means a plain Glide load of the URL with default settings.
        loadUrlWithOptions(context, url, image, null);
    }

    public static void loadUrlWithOptions(
            Context context, String url, ImageView image,
            RequestOptions options
    ) {
        if (options == null) {
            Glide.with(context).load(url).into(image);
        } else {
            Glide.with(context).load(url).apply(options).into(image);
        }
    }

    /**
     * Logs whether path exists and is readable, followed by any extra strings. With none given
     * they print as "[]".
     */
    public static void logLoadFailure(String path, String... strings) {
        boolean fileExist = false;
        boolean canRead = false;
        // A null or empty path creates no File and logs both flags as false.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            fileExist = file.exists();
            // For a missing file both exists() and canRead() report false.
            canRead = file.canRead(); // 文件可读？
        }
        Log.i("PwLog", "[Glide]loadFile failed. " +
                "Path=[" + path + "]," +
                "fileExist=[" + fileExist + "]," +
                "canRead=[" + canRead + "]," +
                "extend=[" + Arrays.toString(strings) + "]"
        );
    }
}
