// Stand-in of LibVLC's MediaPlayer: remembers its media and play state; no native playback.
// Only the members NewLiveActivity and its test call.
package org.videolan.libvlc;

import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    private Media media;
    private boolean playing;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    /** displayManager: LibVLC's DisplayManager, which the app passes as null. */
    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean subtitles, boolean textureView) {
    }

    public void detachViews() {
    }

    public IVLCVout getVLCVout() {
        return this::detachViews;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        // isPlaying turns true at once here; in LibVLC it follows native playback starting.
        playing = media != null && !released;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    /** null: the stand-in decodes no video. */
    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }
}
