/*
 * Holds the navigation arguments for the video detail screen: the status path is required and the
 * saved flag is optional. fromBundle checks and reads both keys from a Bundle, and the value
 * methods treat two instances as equal when the path and flag match.
 */
package app.permission.ui;

import android.os.Bundle;

import c.b.b.a.Strings;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavArgs;

public final class DetailVideoArgs implements NavArgs {
    public final String statusPath;
    public final boolean saved;

    public static final DetailVideoArgs fromBundle(Bundle bundle) {
        String statusPath;
        boolean saved;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The loader is set before reading so the bundle unparcels its values with this class's
        // loader.
        bundle.setClassLoader(DetailVideoArgs.class.getClassLoader());
        // A missing key and a key that holds null both throw IllegalArgumentException, so a built
        // instance always has a path.
        if (bundle.containsKey("statusPath")) {
            statusPath = bundle.getString("statusPath");
            if (statusPath == null) {
                throw new IllegalArgumentException("Argument \"statusPath\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"statusPath\" is missing and does not have an android:defaultValue");
        }
        // A bundle without the saved key gives false. For example, a bundle that holds only
        // statusPath gives saved = false.
        if (bundle.containsKey("saved")) {
            saved = bundle.getBoolean("saved");
        } else {
            saved = false;
        }
        return new DetailVideoArgs(statusPath, saved);
    }

    public DetailVideoArgs(String statusPath, boolean saved) {
        Intrinsics.checkNotNullParameter(statusPath, "statusPath");
        this.statusPath = statusPath;
        this.saved = saved;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DetailVideoArgs)) {
            return false;
        }
        DetailVideoArgs args = (DetailVideoArgs) other;
        return Intrinsics.areEqual(this.statusPath, args.statusPath) && this.saved == args.saved;
    }

    @Override
    public int hashCode() {
        String str = this.statusPath;
        // The path hash is multiplied by 31 and the flag adds 1 or 0. For example, a hash of 7
        // gives 218 when saved is true and 217 when it is false.
        int itemCount = (str != null ? str.hashCode() : 0) * 31;
        int saved = this.saved ? 1 : 0;
        return itemCount + (saved != 0 ? 1 : saved);
    }

    @Override
    public String toString() {
        // The label printed here is the fragment's args name, not this class's name.
        return Strings.newBuilder("DetailStatusVideoFragmentArgs(statusPath=").append(this.statusPath).append(", saved=").append(this.saved).append(")")
                .toString();
    }
}
