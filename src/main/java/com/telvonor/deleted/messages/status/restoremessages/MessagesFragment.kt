/*
 * Shows one group's messages in a list that starts at the bottom, with a banner ad for users
 * without an entitlement and an occasional interstitial ad on leaving. onCreate routes system
 * back, and onViewCreated routes the toolbar's up button, into showInterstitialAndNavigateUp. That
 * method counts leave attempts in a companion counter shared by every instance, so every fifth
 * attempt from a non-premium user tries the interstitial held on MainActivity. The banner AdView
 * is created in onViewCreated and is then paused, resumed and destroyed along with the fragment's
 * lifecycle.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.apps.list.MessagesAdapter
import app.media.binding.ListWithToolbarBinding
import app.permission.ui.AdLayoutListener
import app.permission.ui.MessagesFragmentArgs
import app.ui.viewmodel.BillingViewModel
import app.ui.viewmodel.MessageViewModel
import app.media.model.Message
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback

class MessagesFragment : Fragment() {
    /**
     * Supplies groupId, which selects the group whose messages MessageViewModel loads.
     */
    private val navArgs: MessagesFragmentArgs by navArgs()
    /**
     * Set in onCreateView and always read with !!, so a read before that throws.
     */
    var binding: ListWithToolbarBinding? = null
    private lateinit var messagesViewModel: MessageViewModel
    private lateinit var adapter: MessagesAdapter
    lateinit var adView: AdView
    var adShown = false
    /**
     * Scoped to the activity, so entitlement state is shared with the activity and its other
     * fragments; it decides both the banner and the interstitial.
     */
    private val adStateViewModel: BillingViewModel by activityViewModels()

    companion object {
        // Lives in the companion, so the count carries across every instance and across screens:
        // four exits from different groups plus one more trigger the ad.
        private var interstitialCount = 0
    }

    interface MessagesMarker {
        fun onItemSelected(message: Message) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController = NavHostFragment.findNavController(this)
        // Bound to this fragment's lifecycle and enabled from the start, so while it is active
        // back never takes the default path and always goes through the interstitial logic.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showInterstitialAndNavigateUp(navController)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        binding = ListWithToolbarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A view made again replaces the banner, so the old one is destroyed first.
        if (this::adView.isInitialized) adView.destroy()
        adView = AdView(context)
        val recyclerView = binding!!.list
        // Stacking from the end fills the list from the bottom, so a short conversation sits next
        // to the toolbar-free lower edge like a chat.
        recyclerView.layoutManager = LinearLayoutManager(context).apply {
            stackFromEnd = true
        }
        // Starts with no messages; the messages observer below fills it.
        recyclerView.adapter = MessagesAdapter(null)
        adapter = recyclerView.adapter as MessagesAdapter

        // Tied to the view's lifecycle and rerun on every entitlement change.
        adStateViewModel.entitlements.observe(viewLifecycleOwner) { state ->
            val host = binding!!.adViewContainer
            when {
                state.entitled -> { // premium
                    // Hide the ad container
                    host.visibility = View.GONE
                }
                else -> { // free
                    (adView.parent as FrameLayout?)?.removeAllViews()
                    host.addView(adView)
                    host.viewTreeObserver.addOnGlobalLayoutListener(
                        AdLayoutListener(this@MessagesFragment)
                    )
                }
            }
        }

        // Built directly rather than through a ViewModelProvider, so each new view gets a fresh
        // instance that is not kept across configuration changes.
        messagesViewModel = MessageViewModel(requireActivity().application, navArgs.groupId)
        messagesViewModel.messages.observe(viewLifecycleOwner) {
            adapter.messages = it
            // The whole list is replaced, so every row is redrawn.
            adapter.notifyDataSetChanged()
            // --- Using the 'it' parameter for the scroll position ---
            binding!!.list.scrollToPosition(it.size - 1)
        }

        val navController = NavHostFragment.findNavController(this)
        // Treats the graph's start destination as top-level, so no up arrow is shown there.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding!!.toolbar.setupWithNavController(navController, appBarConfiguration)
        // Must come after setupWithNavController, which installs its own listener that this one
        // replaces; reversed, up would skip the interstitial.
        binding!!.toolbar.setNavigationOnClickListener {
            showInterstitialAndNavigateUp(navController)
        }
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    /**
     * onViewCreated also destroys the previous banner when the view is rebuilt, so each AdView
     * gets destroyed.
     */
    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }
    /**
     * Navigates up straight away for premium users and for the first four counted attempts; the
     * fifth (counter reaches 5) resets the counter and shows the ad if one is loaded. Because ||
     * short-circuits, premium users never advance the counter.
     */
    fun showInterstitialAndNavigateUp(navController: NavController) {
        // Premium users never see the interstitial
        val isPremium = adStateViewModel.entitlements.value?.entitled == true
        if (isPremium || ++interstitialCount < 5) {
            navController.navigateUp()
            return
        }

        // Reset even when no ad is loaded, so the next try comes after five more attempts.
        interstitialCount = 0

        val ad = MainActivity.backButtonInterstitialAd
        if (ad != null) {
            // Taken now: by the time the ad is dismissed this screen has been left and has no activity.
            val host = activity as MainActivity?
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Cleared so a used ad is never shown twice; a null host means the fragment
                    // was already detached and no new ad is loaded.
                    MainActivity.backButtonInterstitialAd = null
                    host?.loadBackButtonInterstitial()
                }

                // Navigating as soon as the ad appears means dismissing it lands on the previous
                // screen.
                override fun onAdShowedFullScreenContent() {
                    navController.navigateUp()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    navController.navigateUp()
                }
            }
            // Waits until the fragment is resumed, so show is never called while it is paused.
            lifecycleScope.launchWhenResumed {
                ad.show(requireActivity())
            }
        } else {
            navController.navigateUp()
        }
    }

}
