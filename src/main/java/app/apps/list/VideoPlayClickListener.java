/*
 * Plays or stops one audio item when its row is tapped, or toggles its selection while action mode
 * is on. The holder's shared player, its current-media provider and its onPlay callback tie the
 * rows together: onPlay reports the item now playing, or null once playback is stopped or
 * completes.
 */
package app.apps.list;

import android.media.MediaPlayer;
import android.view.View;

import app.media.model.Media;

import com.bumptech.glide.Glide;
import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayClickListener implements View.OnClickListener {
    public final MediaAdapter.AudioHolder holder;
    public final Media item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            if (this.holder.adapter.actionModeActive) {
                MediaAdapter.AudioHolder.toggleAudioSelection(this.holder, this.item);

            } else {
                if (this.holder.player.isPlaying()) {
                    // A playing player is reset first, returning it to the idle state in which a
                    // new data source can be set.
                    this.holder.player.reset();
                    // Tapping the item that is playing only stops it
                    if (Intrinsics.areEqual(this.holder.currentMediaProvider.invoke(), this.item)) {
                        // Loads the resource with that fixed id back into the thumbnail view, then
                        // reports that nothing is playing.
                        Glide.with(this.holder.itemView).load(2131165291).into(this.holder.thumbnailView);
                        this.holder.onPlay.invoke(null);
                        return;
                    }
                }
                this.holder.player.setDataSource(this.item.path);
                // Playback begins only once asynchronous preparation completes, through the shared
                // prepared listener.
                this.holder.player.setOnPreparedListener(PlayOnPreparedListener.INSTANCE);
                this.holder.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        // On completion the player is reset and onPlay gets null, so the next tap
                        // starts from the idle state.
                        holder.player.reset();
                        holder.onPlay.invoke(null);
                    }
                });
                this.holder.player.prepareAsync();
                // Reported at once, before preparation has finished.
                this.holder.onPlay.invoke(this.item);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public VideoPlayClickListener(MediaAdapter.AudioHolder audioHolder, Media media) {
        this.holder = audioHolder;
        this.item = media;
    }

    // Rethrows checked exceptions from the media player without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime and T is inferred as an unchecked type at the call site,
        // so the original throwable propagates unchanged with no throws clause.
        throw (T) thrown;
    }
}
