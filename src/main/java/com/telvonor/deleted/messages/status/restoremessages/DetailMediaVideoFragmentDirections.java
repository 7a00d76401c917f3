/*
 * Builds the navigation request that opens the delete confirmation dialog for one recovered video,
 * carrying its file path as the only argument. The static factory rejects a null path before
 * building the request. The nested NavDirections then supplies a fixed action ID and a fresh
 * Bundle keyed "mediaPath", which NavController hands to the destination.
 */
package com.telvonor.deleted.messages.status.restoremessages;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

/**
 * Where the recovered video detail screen navigates: the delete confirmation for its file.
 */
public final class DetailMediaVideoFragmentDirections {

    public static NavDirections actionDetailMediaVideoFragmentToAreYouSureDialogFragment(String mediaPath) {
        Intrinsics.checkNotNullParameter(mediaPath, "mediaPath");
        return new ToAreYouSureDialogFragment(mediaPath);
    }

    public static final class ToAreYouSureDialogFragment implements NavDirections {
        public final String mediaPath;

        public ToAreYouSureDialogFragment(String mediaPath) {
            this.mediaPath = mediaPath;
        }

        @Override
        public int getActionId() {
            return R.id.action_detailMediaVideoFragment_to_areYouSureDialogFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle arguments = new Bundle();
            arguments.putString("mediaPath", mediaPath);
            return arguments;
        }
    }
}
