/*
 * Reads the video detail screen's single path argument from a navigation Bundle and compares
 * instances by that path, so two holding the same file are equal and hash alike.
 */
package com.telvonor.deleted.messages.status.restoremessages;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import c.b.b.a.Strings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments for the recovered video detail screen: the file's path.
 */
public final class DetailMediaVideoFragmentArgs implements NavArgs {
    public final String mediaPath;

    public static final DetailMediaVideoFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Done first so the Bundle unparcels with this app's class loader.
        bundle.setClassLoader(DetailMediaVideoFragmentArgs.class.getClassLoader());
        // mediaPath is required and must not be null; either gap throws IllegalArgumentException.
        if (!bundle.containsKey("mediaPath")) {
            throw new IllegalArgumentException("Required argument \"mediaPath\" is missing and does not have an android:defaultValue");
        }
        String mediaPath = bundle.getString("mediaPath");
        if (mediaPath == null) {
            throw new IllegalArgumentException("Argument \"mediaPath\" is marked as non-null but was passed a null value.");
        }
        return new DetailMediaVideoFragmentArgs(mediaPath);
    }

    public DetailMediaVideoFragmentArgs(String mediaPath) {
        // The constructor repeats the null check, so an instance built without fromBundle still
        // never holds a null path.
        Intrinsics.checkNotNullParameter(mediaPath, "mediaPath");
        this.mediaPath = mediaPath;
    }

    public final String getMediaPath() {
        return mediaPath;
    }

    @Override
    public boolean equals(Object other) {
        // Matches itself, or another instance of this class whose path is equal; null fails the
        // instanceof test.
        return this == other || (other instanceof DetailMediaVideoFragmentArgs && Intrinsics.areEqual(this.mediaPath, ((DetailMediaVideoFragmentArgs) other).mediaPath));
    }

    @Override
    public int hashCode() {
        // The path's own hash, consistent with equals looking only at the path.
        return this.mediaPath.hashCode();
    }

    @Override
    public String toString() {
        return Strings.newBuilder("DetailMediaVideoFragmentArgs(mediaPath=").append(this.mediaPath).append(")").toString();
    }
}
