/*
 * Exposes billing state from the shared BillingRepository to the UI and passes purchase requests
 * on to it. Creating the view model starts the repository's data-source connections, and onCleared
 * ends the Play billing client connection. The LiveData fields are the repository's own instances,
 * so every observer sees the same data.
 */
package app.ui.viewmodel

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.billing.BillingRepository
import app.media.model.AugmentedSkuDetails
import app.media.model.PremiumNoAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class BillingViewModel(application: Application) : AndroidViewModel(application) {

    val tag = "BillingViewModel"
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private val repository = BillingRepository.getInstance(application)

    init {
        repository.startDataSourceConnections()
    }

    val entitlements: LiveData<PremiumNoAds> = repository.entitlements
    val skuDetails = repository.skuDetails
    val purchases: LiveData<List<AugmentedSkuDetails>> = repository.purchases

    fun buyParchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        repository.launchBillingFlow(activity, augmentedSkuDetails)
    }

    override fun onCleared() {
        Log.d(tag, "onCleared")
        // The repository comes from getInstance, so ending its client here affects any other
        // holder of that instance.
        repository.playStoreBillingClient.endConnection()
        Log.d("BillingRepository", "endDataSourceConnections")
        scope.coroutineContext.cancel()
    }
}
