// Stand-in of LibVLC's video output interface: only detachViews, which NewLiveActivity calls.
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
    void detachViews();
}
