package app.apps.list;

import android.view.View;

import app.media.model.Media;

/**
 * A click here only toggles this item's selection while action mode is active. Otherwise it does
 * nothing.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final AudioAdapter.AudioHolder holder;
    public final Media item;
    public final d.x.b.l_2 callback;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (holder.adapter.actionModeActive) {
            AudioAdapter.AudioHolder.toggleSelection(holder, item);
        }
    }

    public SelectionClickListener(AudioAdapter.AudioHolder audioHolder, Media media, d.x.b.l_2 callback) {
        this.holder = audioHolder;
        this.item = media;
        this.callback = callback;
    }
}
