/*
 * Starts playback once asynchronous preparation finishes; the single stateless instance is reused
 * as the prepared listener in VideoPlayClickListener.
 */
package app.apps.list;

import android.media.MediaPlayer;

public final class PlayOnPreparedListener implements MediaPlayer.OnPreparedListener {
    public static final PlayOnPreparedListener INSTANCE = new PlayOnPreparedListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
