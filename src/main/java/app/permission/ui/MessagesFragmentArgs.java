/*
 * Builds the messages screen's arguments from a navigation Bundle, checking each key before
 * reading it, and gives them value semantics so two instances for the same chat and title compare
 * and hash alike.
 */
package app.permission.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import c.b.b.a.Strings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments for the messages screen: the chat's id and its title. Equality covers both
 * fields.
 */
public final class MessagesFragmentArgs implements NavArgs {
    public final long groupId;
    public final String title;

    public static final MessagesFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Set before any read so the Bundle unparcels with this app's class loader.
        bundle.setClassLoader(MessagesFragmentArgs.class.getClassLoader());
        // Both arguments are required, and the title must not be null.
        if (!bundle.containsKey("groupId")) {
            throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
        }
        // Read only after the key check, since getLong returns 0 for an absent key and a real id
        // of 0 could not be told apart from it.
        long groupId = bundle.getLong("groupId");
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        String title = bundle.getString("title");
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        return new MessagesFragmentArgs(groupId, title);
    }

    public MessagesFragmentArgs(long groupId, String title) {
        // A null title is rejected here as well, so direct construction gets the same check
        // fromBundle makes.
        Intrinsics.checkNotNullParameter(title, "title");
        this.groupId = groupId;
        this.title = title;
    }

    public final long getGroupId() {
        return groupId;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MessagesFragmentArgs)) {
            return false;
        }
        MessagesFragmentArgs args = (MessagesFragmentArgs) other;
        return this.groupId == args.groupId && Intrinsics.areEqual(this.title, args.title);
    }

    @Override
    public int hashCode() {
        // Combines both fields as hash(groupId) * 31 + hash(title); for groupId 5 the long's hash
        // is 5, giving 155 plus the title's hash.
        return Long.valueOf(this.groupId).hashCode() * 31 + this.title.hashCode();
    }

    @Override
    public String toString() {
        return Strings.newBuilder("MessagesFragmentArgs(groupId=").append(this.groupId).append(", title=").append(this.title).append(")")
                .toString();
    }
}
