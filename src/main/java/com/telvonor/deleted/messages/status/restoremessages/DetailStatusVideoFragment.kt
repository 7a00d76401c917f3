/*
 * Plays one status video in a VideoView with standard playback controls, and offers the same save,
 * share and delete menu actions as the image detail screen. The navigation arguments give the
 * video path and a saved flag that picks the menu resource. The binding exists only between
 * onCreateView and onDestroyView, and onViewCreated attaches the toolbar to the navigation
 * controller. The save action runs deleteFile directly for entitled users or when no interstitial
 * ad is loaded; otherwise the ad is shown first.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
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
import app.permission.ui.DetailVideoAdCallback
import app.permission.ui.DetailVideoArgs
import app.media.binding.VideoDetailBinding
import app.permission.ui.StatusFilesKt.saveVideo
import app.permission.ui.StatusFilesKt.shareStatusFile
import app.permission.ui.StatusFilesKt.statusDirectory
import app.ui.viewmodel.BillingViewModel
import app.ui.viewmodel.StatusMediaViewModel
import java.io.File

class DetailStatusVideoFragment : Fragment() {
    val navArgs: DetailVideoArgs by navArgs()
    /**
     * Non-null only while the view exists; any binding!! use after onDestroyView throws.
     */
    private var binding: VideoDetailBinding? = null
    /**
     * Activity-scoped, so media lists and entitlement state are shared with the activity's other
     * fragments.
     */
    private val statusViewModel: StatusMediaViewModel by activityViewModels()
    private val saveViewModel: BillingViewModel by activityViewModels()

    companion object{
        private var initialPosition = 0
    }

    /**
     * Only called because onCreate sets setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(if (navArgs.saved) R.menu.detail_status_saved else R.menu.detail_status, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoDetailBinding.inflate(inflater, container, false)
        val rootView = binding!!.root

        val mediaController = MediaController(requireContext())
        // The controller drives the VideoView and the view hosts the controller; both links are
        // needed for the controls to work.
        mediaController.setMediaPlayer(binding!!.videoView)
        binding!!.videoView.setMediaController(mediaController)

        // Controls appear once the media is prepared, not before.
        binding!!.videoView.setOnPreparedListener { mediaController.show() }
        binding!!.videoView.setVideoPath(navArgs.statusPath)

        // Safe to call before preparation finishes; VideoView starts playback once the media is
        // ready.
        binding!!.videoView.start()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save -> {
                // A null value, such as before entitlements load, counts as not entitled.
                val premiumNoAds = saveViewModel.entitlements.value
                if (premiumNoAds != null && premiumNoAds.entitled){
                    deleteFile()
                } else {
                    val interstitialAd = MainActivity.downloadStatusInterstitialAd

                    // Callback attached only when an ad is loaded.
                    interstitialAd?.fullScreenContentCallback = DetailVideoAdCallback(this)

                    if (interstitialAd != null) {
                        // Waits until the fragment is at least STARTED before showing the ad.
                        lifecycleScope.launchWhenStarted {
                            interstitialAd.show(requireActivity())
                        }
                    } else {
                        deleteFile()
                    }
                }
                // True marks the item as handled; unknown ids return false so other handlers can
                // take them.
                true
            }
            R.id.share -> {
                shareStatusFile(requireActivity(), File(navArgs.statusPath))
                true
            }
            R.id.delete_media -> {
                // Opens the confirmation dialog with the path under the "mediaPath" key.
                binding!!.root.findNavController().navigate(
                        R.id.action_detailStatusVideoFragment_to_areYouSureDialogFragment,
                        bundleOf("mediaPath" to navArgs.statusPath)
                )

                true
            }
            else -> false
        }
    }

    /**
     * Passes the file and statusDirectory to saveVideo, then refreshes the shared media lists
     * through loadPublicMedia.
     */
    fun deleteFile(){
        val file = File(navArgs.statusPath)
        saveVideo(requireContext(), file, statusDirectory)
        statusViewModel.loadPublicMedia()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding!!.toolbar)
        val navController = NavHostFragment.findNavController(this)

        var statsDestination: NavDestination = navController.graph

        val topLevelDestinationIds: MutableSet<Int> = HashSet()
        // Walk nested graphs down to the actual start destination
        while (statsDestination is NavGraph) {
            statsDestination = statsDestination.findNode(statsDestination.startDestinationId)!!
        }
        topLevelDestinationIds.add(statsDestination.id)

        // This screen is not top level, so the toolbar shows an Up arrow; the fallback returns
        // false when navigateUp cannot navigate.
        val appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, null, fun(): Boolean { return false})
        NavigationUI.setupWithNavController(binding!!.toolbar, navController, appBarConfiguration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }
}
