package app.permission.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.billing.GroupRepository
import app.media.model.Group
import com.telvonor.deleted.messages.status.restoremessages.NotificationListener
import kotlinx.coroutines.launch

/**
 * A notification of another enabled app: the first group lookup result decides between a new
 * chat (NotificationSaveTask) and one more message in a known chat (NotificationUpdateTask).
 * Acts once, then stops observing.
 */
class NewMessageObserver(
    val service: NotificationListener,
    val viewModel: GroupRepository,
    val name: String,
    val path: String,
    val tag: String,
    val id: Long,
    val groupData: LiveData<Group>
) : Observer<Group?> {
    override fun onChanged(value: Group?) {
        groupData.removeObserver(this)
        service.serviceScope.launch {
            if (value == null) {
                NotificationSaveTask(this@NewMessageObserver).run()
            } else {
                NotificationUpdateTask(this@NewMessageObserver, value).run()
            }
        }
    }
}
