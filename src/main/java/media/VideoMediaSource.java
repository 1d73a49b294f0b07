/*
 * Wraps a Media3 ProgressiveMediaSource so a player can play a file, content or http uri. The uri
 * string first passes through RetrofitManager.onServer, which moves an http(s) address onto the
 * configured server and returns strings that HttpUrl cannot parse unchanged.
 */
package media;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

import appcontext.AppContextHolder;
import network.RetrofitManager;

/**
 * A video file or stream for the player: a progressive media source over a file, content or http
 * uri (an http one is fetched from the app's server machine, RetrofitManager.onServer).
 */
@OptIn(markerClass = UnstableApi.class)
public final class VideoMediaSource extends WrappingMediaSource {

    private VideoMediaSource(ProgressiveMediaSource source) {
        super(source);
    }

    public static VideoMediaSource fromUri(Uri uri) {
        Context context = AppContextHolder.getContext();
        // DefaultDataSource picks a file, content or network reader by the uri scheme, using the
        // application context.
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                .createMediaSource(MediaItem.fromUri(RetrofitManager.onServer(uri.toString())));
        return new VideoMediaSource(source);
    }
}
