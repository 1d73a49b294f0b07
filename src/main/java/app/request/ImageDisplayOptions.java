/*
 * RequestOptions subclass whose factory returns a new, unshared instance on each call, so changing
 * one caller's options never touches another's.
 */
package app.request;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options for showing an image; defaultOptions() starts from Glide's defaults.
 */
public class ImageDisplayOptions extends RequestOptions {

    public static ImageDisplayOptions defaultOptions() {
        return new ImageDisplayOptions();
    }
}
