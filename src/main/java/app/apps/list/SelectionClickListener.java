/*
 * Toggles the tapped audio item's selection, but only while the holder's adapter is in action
 * mode; otherwise the tap does nothing.
 */
package app.apps.list;

import android.view.View;

import app.media.model.Media;

import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter;

import kotlin.jvm.functions.Function1;

public final class SelectionClickListener implements View.OnClickListener {
    public final MediaAdapter.AudioHolder holder;
    public final Media item;
    public final Function1<?, ?> callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The flag is read at tap time, so entering or leaving action mode takes effect on the
        // next tap without rebinding the row.
        if (holder.adapter.actionModeActive) {
            MediaAdapter.AudioHolder.toggleAudioSelection(holder, item);
        }
    }

    public SelectionClickListener(MediaAdapter.AudioHolder audioHolder, Media media, Function1<?, ?> callback) {
        this.holder = audioHolder;
        this.item = media;
        this.callback = callback;
    }
}
