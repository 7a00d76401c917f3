/*
 * Shows one status image full screen with a shared-element enter transition, and offers save,
 * share and delete actions from the toolbar menu. The navigation arguments give the file path and
 * a saved flag, and the flag picks both the menu resource and the transition name. The view
 * binding exists only between onCreateView and onDestroyView, and onViewCreated wires the toolbar
 * to the navigation controller once it exists. Saving goes straight to deleteFile for entitled
 * users or when no interstitial ad is loaded; otherwise the ad is shown first.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.transition.TransitionInflater
import app.permission.ui.DetailImageAdCallback
import app.permission.ui.DetailImageArgs
import app.media.binding.DetailImageBinding
import app.permission.ui.StatusFilesKt.saveImage
import app.permission.ui.StatusFilesKt.shareStatusFile
import app.permission.ui.StatusFilesKt.statusDirectory
import app.ui.viewmodel.BillingViewModel
import app.ui.viewmodel.StatusMediaViewModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

class DetailStatusImageFragment: Fragment() {
    val navArgs: DetailImageArgs by navArgs()
    /**
     * Non-null only while the view exists; any binding!! use after onDestroyView throws.
     */
    private var binding: DetailImageBinding? = null
    /**
     * Both view models are scoped to the activity, so media lists and entitlement state are shared
     * with the activity's other fragments.
     */
    private val statusViewModel: StatusMediaViewModel by activityViewModels()
    private val saveViewModel: BillingViewModel by activityViewModels()

    /**
     * Called because setHasOptionsMenu(true) is set in onCreateView; the saved flag selects which
     * menu resource is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(if (navArgs.saved) R.menu.detail_status_saved else R.menu.detail_status, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailImageBinding.inflate(inflater, container, false)
        val rootView = binding!!.root

        setHasOptionsMenu(true)
        val imageView = binding!!.image

        // Saved and unsaved items get different names. The entering view's name must equal the
        // name on the originating view, or the shared-element transition does not pair them.
        imageView.transitionName = if (navArgs.saved) File(navArgs.statusPath).name else "slakdjf" + File(navArgs.statusPath).name


        val transition = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.image_shared_element_transition)
        sharedElementEnterTransition = transition

        // Only postponed on first creation, so a restored fragment does not wait on the image
        // load.
        if (savedInstanceState == null) {
            postponeEnterTransition()
        }
        val builder = Picasso.get().load(File(navArgs.statusPath))
        // Turns off Picasso's fade-in so it does not run on top of the shared-element animation.
        builder.noFade()
        // Both callbacks resume the transition, so a failed load does not leave the screen waiting
        // forever.
        builder.into(rootView.findViewById<View>(R.id.image) as ImageView, object: Callback{
            override fun onSuccess() {
                startPostponedEnterTransition()
            }

            override fun onError(exception: Exception) {
                startPostponedEnterTransition()
            }

        })
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                // A null value, such as before entitlements load, counts as not entitled and leads
                // to the ad path.
                val premiumNoAds = saveViewModel.entitlements.value
                if (premiumNoAds != null && premiumNoAds.entitled){
                    deleteFile()
                } else {
                    val interstitialAd = MainActivity.downloadStatusInterstitialAd

                    // The callback is attached only when an ad is loaded.
                    interstitialAd?.fullScreenContentCallback = DetailImageAdCallback(this)

                    if (interstitialAd != null) {
                        // Suspends until the fragment is at least STARTED, so the ad is not shown
                        // over a stopped screen.
                        lifecycleScope.launchWhenStarted {
                            interstitialAd.show(requireActivity())
                        }
                    } else {
                        deleteFile()
                    }
                }
                // Returning true marks the item as handled; the else branch returns false so other
                // handlers can take it.
                true
            }
            R.id.share -> {
                shareStatusFile(requireActivity(), File(navArgs.statusPath))
                true
            }
            R.id.delete_media ->{
                // Opens the confirmation dialog and passes the file path under the "mediaPath"
                // key.
                binding!!.root.findNavController().navigate(
                        R.id.action_detailStatusImageFragment_to_areYouSureDialogFragment,
                        bundleOf("mediaPath" to navArgs.statusPath)
                )
                true
            }
            else -> false
        }
    }

    /**
     * Hands the file and statusDirectory to saveImage, then calls loadPublicMedia to refresh the
     * shared media lists.
     */
    fun deleteFile(){
        val file = File(navArgs.statusPath)
        saveImage(requireContext(), file, statusDirectory)
        statusViewModel.loadPublicMedia()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding!!.toolbar)
        val navController = NavHostFragment.findNavController(this)

        // Starts at the root graph. Each loop step goes into the current graph's start node until
        // that node is a plain destination. Example: root graph → nested graph whose start is
        // screen X, so X's id is kept. The !! throws if a start id is missing from its graph.
        var statsDestination: NavDestination = navController.graph

        val topLevelDestinationIds: MutableSet<Int> = HashSet()
        // Walk nested graphs down to the actual start destination
        while (statsDestination is NavGraph) {
            statsDestination = statsDestination.findNode(statsDestination.startDestinationId)!!
        }
        topLevelDestinationIds.add(statsDestination.id)

        // With only the start destination as top level, the toolbar shows an Up arrow on this
        // screen; the fallback returns false when navigateUp cannot navigate.
        val appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, null, fun(): Boolean { return false})
        NavigationUI.setupWithNavController(binding!!.toolbar, navController, appBarConfiguration)
    }
}
