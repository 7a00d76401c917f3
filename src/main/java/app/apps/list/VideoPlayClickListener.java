package app.apps.list;

import android.media.MediaPlayer;
import android.view.View;

import app.media.model.Media;

import kotlin.jvm.internal.Intrinsics;

/**
 * Audio row click. In action mode it toggles selection; otherwise it starts this item on the
 * holder's player, or stops it if this item is already playing.
 */
public final class VideoPlayClickListener implements View.OnClickListener {
    public final AudioAdapter.AudioHolder holder;
    public final Media item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            if (this.holder.adapter.actionModeActive) {
                AudioAdapter.AudioHolder.toggleSelection(this.holder, this.item);

            } else {
                if (this.holder.player.isPlaying()) {
                    // reset() returns the player to idle, the only state in which setDataSource is
                    // allowed.
                    this.holder.player.reset();
                    // Tapping the item that is playing only stops it
                    if (Intrinsics.a(this.holder.currentMediaProvider.a(), this.item)) {
                        c.c.a.b.d(this.holder.a_4).k(2131165291).v(this.holder.thumbnailView);
                        return;
                    }
                }
                this.holder.player.setDataSource(this.item.path);
                // Playback starts only after prepareAsync finishes, through
                // PlayOnPreparedListener.
                this.holder.player.setOnPreparedListener(PlayOnPreparedListener.INSTANCE);
                this.holder.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        // When playback ends, the player is reset to idle so the next click can
                        // set a new source, and onPlay is passed null.
                        holder.player.reset();
                        holder.onPlay.g(null);
                    }
                });
                this.holder.player.prepareAsync();
                // onPlay receives the item as soon as preparation is requested, before any sound
                // has started.
                this.holder.onPlay.g(this.item);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the player escape unchanged, without being wrapped.
            throw rethrow(thrown);
        }
    }

    public VideoPlayClickListener(AudioAdapter.AudioHolder audioHolder, Media media) {
        this.holder = audioHolder;
        this.item = media;
    }

    // Rethrows checked exceptions from the media player without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
