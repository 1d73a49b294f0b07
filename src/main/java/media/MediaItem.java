/*
 * Holds one media store row as MediaSaver.query reads it: the id, the content URI built from that
 * id, the MIME type and the time added in milliseconds. isImage and isVideo decide by MIME prefix,
 * and both are false for a null type.
 */
package media;

import android.net.Uri;

/**
 * A picture or video in the shared media store.
 */
public class MediaItem {

    private final long id;

    private final Uri uri;

    private final String mimeType;

    private final long time;

    public MediaItem(long id, Uri uri, String mimeType, long time) {
        this.id = id;
        this.uri = uri;
        this.mimeType = mimeType;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * When the item was added, in milliseconds.
     */
    public long getTime() {
        return time;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
