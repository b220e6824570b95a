// Stand-in of LibVLC's Media: a URI, nothing decoded. Only the members NewLiveActivity calls.
package org.videolan.libvlc;

import android.net.Uri;

public class Media {

    /** A video track's size; the stand-in decodes nothing, so no player reports one. */
    public static class VideoTrack {
        public int width;
        public int height;
    }

    private final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /** Options tune the native decoder, which the stand-in does not have. */
    public void addOption(String option) {
    }

    public void release() {
    }
}
