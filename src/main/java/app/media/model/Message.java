/*
 * Immutable chat message with its own id, its owning group's id, its text, a timestamp and a
 * deleted flag. Equality and hashing cover all five fields. A second constructor takes a bit mask
 * that can force the flag off.
 */
package app.media.model;

import kotlin.jvm.internal.Intrinsics;

public final class Message {
    public final boolean deleted;
    public final long groupId;
    public final long messageId;
    public final String text;
    public final long timestamp;

    /**
     * Only msg is null-checked. The ids and the timestamp are stored as given.
     */
    public Message(long messageId, long groupId, String msg, long timestamp, boolean deleted) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.messageId = messageId;
        this.groupId = groupId;
        this.text = msg;
        this.timestamp = timestamp;
        this.deleted = deleted;
    }

    // Bit 0x10 of mask makes the message not deleted
    public Message(long messageId, long groupId, String msg, long timestamp, boolean deleted, int mask) {
        // For example, deleted true with mask 0x10 yields false, while mask 0 passes the flag
        // through unchanged. Other mask bits are ignored.
        this(messageId, groupId, msg, timestamp, (mask & 0x10) != 0 ? false : deleted);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Message) {
            Message other = (Message) obj;
            if (this.messageId == other.messageId && this.groupId == other.groupId && Intrinsics.areEqual(this.text, other.text) && this.timestamp == other.timestamp && this.deleted == other.deleted) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chains messageId, groupId, text and timestamp with the 31 multiplier, then adds 1 for a
     * deleted message or 0 otherwise.
     */
    public int hashCode() {
        int hashCode = ((Long.valueOf(this.messageId).hashCode() * 31) + Long.valueOf(this.groupId).hashCode()) * 31;
        String str = this.text;
        int hashCode2 = (((hashCode + (str != null ? str.hashCode() : 0)) * 31) + Long.valueOf(this.timestamp).hashCode()) * 31;
        boolean z = this.deleted;
        if (z) {
            z = true;
        }
        int i2 = z ? 1 : 0;
        if (z) {
            i2 = 1;
        }
        return hashCode2 + i2;
    }

    @Override
    public String toString() {
        StringBuilder q = new StringBuilder("Message(messageId=");
        q.append(this.messageId);
        q.append(", groupId=");
        q.append(this.groupId);
        q.append(", msg=");
        q.append(this.text);
        q.append(", ts=");
        q.append(this.timestamp);
        q.append(", deleted=");
        q.append(this.deleted);
        q.append(")");
        return q.toString();
    }
}
