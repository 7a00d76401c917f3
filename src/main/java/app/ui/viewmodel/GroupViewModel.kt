/*
 * Gives the UI the group list from a GroupRepository built on the shared RecoverDatabase DAO. The
 * repository is public, and the deleteGroups extension uses its DAO.
 */
package app.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.billing.GroupRepository
import app.media.model.Group
import com.telvonor.deleted.messages.status.restoremessages.database.RecoverDatabase

class GroupViewModel(application: Application) : AndroidViewModel(application) {
    val repository =
        GroupRepository(RecoverDatabase.getInstance(application).recoverDao())

    val groups: LiveData<List<Group>> = repository.groups
}
