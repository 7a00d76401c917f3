/*
 * Immutable chat group summary: its id, title, source package, last message text and that
 * message's timestamp. copy builds a changed instance by mixing a template group with new values
 * under a bit mask. equals, hashCode and toString cover all five fields.
 */
package app.media.model;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class Group {
    public final long groupId;
    public final long lastTs;
    public final String lastMsg;
    public final String packageName;
    public final String title;

    // Each set bit of mask takes the matching value from the given group, each clear bit the argument
    public static Group copy(Group group, long groupId, String title, String pkg, String lastMsg, long lastTs, int mask) {
        // Bits are 1 groupId, 2 title, 4 packageName, 8 lastMsg and 0x10 lastTs. For example, mask
        // 0x18 keeps the group's last message and timestamp and takes the new id, title and
        // package.
        long newGroupId = (mask & 1) != 0 ? group.groupId : groupId;
        String newTitle = (mask & 2) != 0 ? group.title : title;
        String newPkg = (mask & 4) != 0 ? group.packageName : pkg;
        String newLastMsg = (mask & 8) != 0 ? group.lastMsg : lastMsg;
        long newLastTs = (mask & 0x10) != 0 ? group.lastTs : lastTs;
        // The template is read above only when a mask bit is set, so with mask 0 a null group
        // first fails at this check.
        Objects.requireNonNull(group);
        // The chosen strings must be non-null, whichever source they came from. A null throws
        // before any Group is built.
        Intrinsics.checkNotNullParameter(newTitle, "title");
        Intrinsics.checkNotNullParameter(newPkg, "pkg");
        Intrinsics.checkNotNullParameter(newLastMsg, "lastMsg");
        return new Group(newGroupId, newTitle, newPkg, newLastMsg, newLastTs);
    }

    /**
     * title, pkg and lastMsg are rejected if null. The id and timestamp are stored as given.
     */
    public Group(long groupId, String title, String pkg, String lastMsg, long lastTs) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(lastMsg, "lastMsg");
        this.groupId = groupId;
        this.title = title;
        this.packageName = pkg;
        this.lastMsg = lastMsg;
        this.lastTs = lastTs;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Group) {
            Group other = (Group) obj;
            if (this.groupId == other.groupId && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.packageName, other.packageName) && Intrinsics.areEqual(this.lastMsg, other.lastMsg) && this.lastTs == other.lastTs) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Long.hashCode folds each 64-bit value as the high half XOR the low half. The strings and
     * lastTs then follow the 31-multiplier chain.
     */
    public int hashCode() {
        int hashCode = Long.valueOf(this.groupId).hashCode() * 31;
        String str = this.title;
        int i = 0;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.packageName;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.lastMsg;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return ((hashCode3 + i) * 31) + Long.valueOf(this.lastTs).hashCode();
    }

    /**
     * The output labels packageName as pkg.
     */
    public String toString() {
        StringBuilder q = new StringBuilder("Group(groupId=");
        q.append(this.groupId);
        q.append(", title=");
        q.append(this.title);
        q.append(", pkg=");
        q.append(this.packageName);
        q.append(", lastMsg=");
        q.append(this.lastMsg);
        q.append(", lastTs=");
        q.append(this.lastTs);
        q.append(")");
        return q.toString();
    }
}
