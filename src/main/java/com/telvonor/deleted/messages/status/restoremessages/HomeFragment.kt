/*
 * Builds the home screen: a drawer with a navigation menu, a toolbar, a three-tab pager and a
 * banner ad shown only to users without the no-ads entitlement. onCreate makes the AdView once,
 * onCreateView inflates the binding, wires the tabs and acts on notification extras, and
 * onViewCreated observes the billing entitlements and product list to switch the banner and the
 * purchase item and to route drawer choices. The AdView lives from onCreate to onDestroy and is
 * paused and resumed with the fragment, while the binding lives only from onCreateView to
 * onDestroyView.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.apps.list.StatusPagerAdapter
import app.media.binding.MainActivityBinding
import app.permission.ui.HomeAdLayoutListener
import app.permission.ui.StatusFilesKt
import app.ui.viewmodel.BillingViewModel

class HomeFragment : Fragment() {

    @JvmField
    var binding: MainActivityBinding? = null
    /**
     * Made in onCreate rather than with the view, so one ad outlives view recreation and is moved
     * into each new container.
     */
    lateinit var adView: AdView
    @JvmField
    var adLoaded = false
    val billingViewModel: BillingViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = MainActivityBinding.inflate(inflater, container, false)
        val mDrawer: DrawerLayout = binding!!.root
        val tabLayout: TabLayout = binding!!.tabs
        val viewPager: ViewPager2 = binding!!.viewPager
        viewPager.adapter =
            StatusPagerAdapter(
                this
            )
        // Only positions 0 to 2 get a title; any further page would get null text.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.group_list_title)
                1 -> getString(R.string.media_list_title)
                2 -> getString(R.string.status_list_title)
                else -> null
            }

        }.attach()

        // opened from a notification: jump to the recovered chat or media tab
        val bundle = activity?.intent?.extras
        bundle?.let {
            // Without the key the default -1 matches no branch, so a normal launch stays on the
            // first tab; 0 opens a chat's messages and 1 selects the media tab.
            when (it.getInt("recover_type", -1)) {
                0 -> {
                    val groupId: Long = it.getLong("recover_group_ID")
                    // Clearing the intent makes the extras null on later view creations, so the
                    // same notification does not navigate again.
                    getActivity()?.intent = null
                    val groupTitle: String = it.getString("recover_group_title", "")
                    findNavController().navigate(
                        R.id.action_homeFragment_to_messagesFragment, bundleOf(
                            "groupId" to groupId,
                            "title" to groupTitle
                            ),
                        null, null
                    )
                }
                1 -> {
                    viewPager.currentItem = 1
                }
            }
        }

        // A null tint list leaves the menu icons in their own colors.
        binding!!.navView.itemIconTintList = null
        return mDrawer
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here because the view is gone; any binding!! access after this point would
        // throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        adView.resume()

    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navigationView = binding!!.navView
        val noAdsMenuItem = navigationView.menu.findItem(R.id.nav_diamonds)

        // users who bought no-ads get no banner and no purchase item
        billingViewModel.entitlements.observe(viewLifecycleOwner, {
            if (it.entitled) {
                binding!!.adViewContainer.visibility = View.GONE
                noAdsMenuItem.isVisible = false
            } else {
                (adView.parent as FrameLayout?)?.removeAllViews()
                binding!!.adViewContainer.addView(adView)
                binding!!.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener(HomeAdLayoutListener(this))
                noAdsMenuItem.isVisible = true
            }

        })

        val navController: NavController = findNavController()
        // Splash and home are top-level destinations, so the toolbar shows the drawer toggle for
        // them instead of an up arrow.
        val appBarConfiguration: AppBarConfiguration =
            AppBarConfiguration(
                setOf(
                    R.id.splashFragment,
                    R.id.homeFragment
                ),
                binding!!.secondDrawer
            )
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)
        NavigationUI.setupWithNavController(
            binding!!.toolbar, navController,
            appBarConfiguration
        )
        val navView = binding!!.navView
        navView.setupWithNavController(navController)

        //list SkuDetail
        billingViewModel.skuDetails.observe(viewLifecycleOwner, EmptyListObserver(noAdsMenuItem, billingViewModel.entitlements))

        // Replaces the listener installed by setupWithNavController just above, so menu choices
        // are handled only by this block.
        binding!!.navView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.nav_applist ->
                {
                    findNavController()
                            .navigate(
                            R.id.action_homeFragment_to_appListFragment,
                            Bundle(), null, null
                        )
                }
                R.id.nav_diamonds ->
                {
                    // Only the first product is bought; a null or empty list makes the item do
                    // nothing.
                    billingViewModel.skuDetails.value?.let {listSkuDetail->
                        if (listSkuDetail.isNotEmpty())
                            billingViewModel.buyParchase(activity as Activity, listSkuDetail.first())
                    }
                }
                R.id.nav_how_it_works ->
                {
                    val context = requireContext()
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(context.getString(R.string.how_it_works_youtube_link))
                        )
                    )
                }
                R.id.nav_problems ->
                {
                    StatusFilesKt.openSupportPage(requireContext())
                }
                R.id.nav_support_us ->
                {
                    StatusFilesKt.openPlayStorePage(requireContext())
                }

            }
            // The drawer closes after every choice, including items with no case here.
            binding!!.secondDrawer.close()
            // Returning false leaves the tapped item unchecked in the menu.
            false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so the context is available for the ad.
        adView = AdView(context)
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
        private val TAG = HomeFragment::class.simpleName
    }
}
