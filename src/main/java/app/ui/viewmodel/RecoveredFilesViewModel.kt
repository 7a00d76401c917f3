/*
 * Collects every file saved under the app's private Recovered folder, which has one subfolder per
 * recovered type, into one list sorted for display. The UI must call loadFiles. It reads the disk
 * on the calling thread and sets files with setValue, so it has to run on the main thread.
 */
package app.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.billing.DatabaseContextHolder
import app.billing.GroupComparator
import app.media.model.Media
import app.permission.ui.FileUtils
import java.io.File

class RecoveredFilesViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = DatabaseContextHolder(application)
    val files = MutableLiveData<List<Media>>()

    fun loadFiles() {
        val types = FileUtils.recoveredTypes()
        val list = ArrayList<Media>()
        for (t in types) {
            val type = FileUtils.recoveredTypes().getValue(t.key)
            // Each key from recoveredTypes names a subfolder, and the matching value becomes the
            // type of every Media object built from that subfolder.
            val directory = File(repository.context.filesDir, "Recovered${File.separator}${t.key}")
            (directory.listFiles()?.map {
                Media(
                    it.absolutePath,
                    type,
                    it.lastModified()
                )
            } ?: listOf<Media>()).let {
                list.addAll(it)
            }
        }
        files.value = list.sortedWith(
            GroupComparator()
        )
    }
}
