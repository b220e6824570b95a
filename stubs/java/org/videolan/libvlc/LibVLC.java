// Stand-in of LibVLC (the native library cannot load on this JVM): loads nothing, plays nothing.
// Only the members NewLiveActivity calls.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    private boolean released;

    public LibVLC(Context context, List<String> options) {
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
