/*
 * Pairs a group with its messages. Equality and hashing use both, so two pairs match only when the
 * groups are equal and the lists hold equal messages in the same order.
 */
package app.media.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupWithMessages {
    public final Group group;
    public final List<Message> messages;

    /**
     * The list is kept as passed with no copy, so later changes to it show up here and change
     * hashCode.
     */
    public GroupWithMessages(Group group, List<Message> msgs) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(msgs, "msgs");
        this.group = group;
        this.messages = msgs;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj instanceof GroupWithMessages) {
            GroupWithMessages other = (GroupWithMessages) obj;
            if (Intrinsics.areEqual(this.group, other.group) && Intrinsics.areEqual(this.messages, other.messages)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Multiplies the group's hash by 31 and adds the list's hash, which by the List contract
     * depends on each element and its position.
     */
    public int hashCode() {
        Group group = this.group;
        int i = 0;
        int hashCode = (group != null ? group.hashCode() : 0) * 31;
        List<Message> list = this.messages;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder q = new StringBuilder("GroupWithMessages(group=");
        q.append(this.group);
        q.append(", msgs=");
        q.append(this.messages);
        q.append(")");
        return q.toString();
    }
}
