// Stands in for ExoPlayer 2's Player (com.google.android.exoplayer2, not served on Maven Central):
// only the listener type that DKPlayer's ExoMediaPlayer implements, so that XsApp can load
// ExoMediaPlayerFactory to configure DKPlayer. The app plays no video, so no player is made.
package com.google.android.exoplayer2;

public interface Player {
    interface Listener {
    }
}
