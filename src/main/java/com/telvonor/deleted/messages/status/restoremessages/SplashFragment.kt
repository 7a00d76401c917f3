/*
 * Shows the splash image and routes to the home screen once the activity-scoped billing view model
 * reports its first entitlement state. Entitled users navigate directly, while others go through
 * the application's app-open ad helper, which gets two DispatchAction callbacks wrapping the same
 * pending navigation. onCreateView binds the view before onViewCreated starts observing.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.media.binding.FrameContainerBinding
import app.ui.viewmodel.BillingViewModel
import androidx.navigation.NavController
import unnamed.DispatchAction

class SplashFragment : Fragment() {

    /**
     * A navigation waiting for the app-open ad: DispatchAction makes it once the ad is done.
     */
    class PendingCall(@JvmField val navController: NavController, @JvmField val directions: NavDirections)

    // View binding for splash screen XML
    private var binding: FrameContainerBinding? = null

    private val viewModel: BillingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is built by hand: the image is looked up by ID, and a missing view fails fast
        // with its resource name rather than surfacing later as a null image.
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        val splashScreenImage: ImageView? = view.findViewById(R.id.splash_screen_image)
        if (splashScreenImage == null) {
            val resourceName = view.resources.getResourceName(R.id.splash_screen_image)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root cast means the layout's top-level view must be a FrameLayout, or this throws
        // ClassCastException.
        binding = FrameContainerBinding(view as FrameLayout, splashScreenImage)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val action: NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)

        val navController = findNavController()
        val appOpenManager =
            (requireActivity().application as MyApplication).sdkHelper

        viewModel.entitlements.observe(viewLifecycleOwner) { state ->
            if (state?.entitled == true) {
                navController.navigate(action)
            } else {
                appOpenManager.showAdIfAvailable(requireActivity(),
                    onShowAdComplete = DispatchAction(0, PendingCall(navController, action)),
                    doAfter = DispatchAction(1, PendingCall(navController, action)))
            }
            // Only the first entitlement state decides where to go
            viewModel.entitlements.removeObservers(viewLifecycleOwner)
        }

    }
}
