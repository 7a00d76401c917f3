/*
 * Deletes the given groups inside a single Room transaction, so all of the deletions commit
 * together or none of them do.
 */
package app.ui.viewmodel

import androidx.room.withTransaction
import app.data.db.DeleteGroupsCallable
import app.data.db.GroupDaoImpl
import app.media.model.Group

internal suspend fun GroupViewModel.deleteGroups(list: List<Group>) {
    (repository.groupDao as GroupDaoImpl).run {
        db.withTransaction {
            DeleteGroupsCallable(this, list).call()
        }
    }
}
