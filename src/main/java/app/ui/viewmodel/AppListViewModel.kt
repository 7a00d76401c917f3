/*
 * Builds the list of installed non-system apps for display, each paired with label and icon
 * provider objects, its package name and a stored per-package boolean. The work starts once in
 * init on viewModelScope, and observers of apps receive one sorted list that is never reloaded
 * afterwards.
 */
package app.ui.viewmodel

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.billing.AppOrderComparator
import app.billing.ApplicationIconProvider
import app.billing.ApplicationLabelProvider
import app.billing.BillingContextHolder
import app.media.model.AppInfo
import app.util.PrefsUtils
import kotlinx.coroutines.launch

class AppListViewModel(application: Application) : AndroidViewModel(application) {
    private val packageSource = BillingContextHolder(application)
    val apps = MutableLiveData<List<AppInfo>>()

    init {
        viewModelScope.launch {
            // run makes the PackageManager the receiver, so this inside map passes it to both
            // providers.
            packageSource.context.packageManager.run {
                // GET_META_DATA also returns each app's meta-data bundle. Apps whose flags include
                // FLAG_SYSTEM are then dropped.
                getInstalledApplications(PackageManager.GET_META_DATA)
                    .filter {
                        (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0
                    }
                    .map {
                        // The last argument is the boolean that PrefsUtils returns for this
                        // package name from the named preference file.
                        AppInfo(
                            ApplicationLabelProvider(it, packageSource, this),
                            ApplicationIconProvider(it, packageSource, this),
                            it.packageName,
                            PrefsUtils.getBoolean(
                                packageSource.context,
                                "com.telvonor.deleted.messages.status.restoremessages.prefs",
                                it.packageName
                            )
                        )
                    }
                    .sortedWith(
                        AppOrderComparator()
                    ).run {
                        // viewModelScope runs on the main dispatcher by default, so assigning
                        // value directly is allowed here.
                        apps.value = this
                    }
            }
        }
    }
}
