/*
 * Loads two lists of status files for display. The first is media read from a primary or fallback
 * directory under external storage; the second is public media already saved to a shared status
 * folder. Each list drops .nomedia and empty files, is sorted by its own comparator and becomes
 * Status objects whose flag is false for media and true for public media. Both loads set LiveData
 * with setValue, so they belong on the main thread.
 */
package app.ui.viewmodel

import android.app.Application
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.billing.PublicMediaComparator
import app.billing.StatusFileComparator
import app.billing.StatusMediaSource
import app.media.model.Status
import app.permission.ui.StatusFilesKt.statusDirectory
import java.io.File

class StatusMediaViewModel(application: Application) : AndroidViewModel(application) {
    private val mediaSource = StatusMediaSource(application)
    val media = MutableLiveData<List<Status>>()
    val publicMedia = MutableLiveData<List<Status>>()

    fun loadPublicMedia() {
        val files: List<File> = when {
            // From Android 10, the statusDirectory folders in both the Pictures and Movies public
            // directories are listed and joined into one array. Older versions read
            // statusDirectory at the storage root.
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> {
                (File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    statusDirectory
                ).listFiles().let { it ?: arrayOf() }.let {
                    it + (File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                        statusDirectory
                    ).listFiles() ?: arrayOf())
                }
                    ?: arrayOf()).asList()
            }
            else -> {
                (File(Environment.getExternalStorageDirectory(), statusDirectory).listFiles()
                    ?: arrayOf()).asList()
            }
        }

        publicMedia.value = files.filter {
            it.name != ".nomedia" && it.length() != 0L
        }
            .run {
                sortedWith(PublicMediaComparator()).let { list ->
                    list.map {
                        Status(it.absolutePath, true)
                    }
                }
            }
    }

    /**
     * Pull-to-refresh: both lists are read again.
     */
    fun refresh() {
        loadMedia()
        loadPublicMedia()
    }

    fun loadMedia() {
        // primaryPath is listed whenever it exists and fallbackPath otherwise. If the chosen
        // folder cannot be listed, files is null and media becomes an empty list.
        val statusDirectory = File(Environment.getExternalStorageDirectory(), mediaSource.primaryPath)
        val newStatusDirectory = File(Environment.getExternalStorageDirectory(), mediaSource.fallbackPath)
        val files = statusDirectory.let {
            when {
                it.exists() -> it
                else -> newStatusDirectory
            }.listFiles()
        }
        this.media.value = files?.filter {
            it.name != ".nomedia" && it.length() != 0L
        }?.run {
            sortedWith(
                StatusFileComparator()
            )
        }?.map { f ->
            Status(f.absolutePath, false)
        } ?: emptyList()
    }
}
