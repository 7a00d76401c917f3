/*
 * A DiffUtil item callback for Status lists that treats a shared path as the same item and
 * compares contents with equals.
 */
package app.apps.list;

import androidx.recyclerview.widget.DiffUtil;

import app.media.model.Status;

import kotlin.jvm.internal.Intrinsics;

public final class ListEntryDiffUtil extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        Status oldStatus = (Status) oldItem;
        Status newStatus = (Status) newItem;
        String pathA = oldStatus.path;
        String pathB = newStatus.path;
        // areEqual treats two null paths as equal, so entries without a path count as the same
        // item.
        return Intrinsics.areEqual(pathA, pathB);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Status oldStatus = (Status) oldItem;
        Status newStatus = (Status) newItem;
        // When the contents are equal, DiffUtil skips rebinding that row.
        return Intrinsics.areEqual(oldStatus, newStatus);
    }

}
