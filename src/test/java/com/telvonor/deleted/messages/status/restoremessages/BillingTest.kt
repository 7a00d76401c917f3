/*
 * Drives MainActivity under Robolectric to check how the no-ads product moves from the billing
 * client through BillingRepository to the drawer's buy item, the banner and the app-open ad. Each
 * test launches the activity through start, which goes on only once navigation has reached the
 * home fragment. The tests then read the repository's skuDetails and entitlements values next to
 * the views. Purchases are injected with buy, which hands a JSON purchase to the repository's
 * client through deliverPurchases. billingFlows counts launch attempts from the log, and
 * cachedPurchases reads the row count of purchase_table straight from LocalBillingDb.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.findNavController
import app.billing.BillingRepository
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.navigation.NavigationView
import com.telvonor.deleted.messages.status.restoremessages.database.LocalBillingDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import kotlin.concurrent.thread

/**
 * Billing, entitlement and ads: the no-ads product in the drawer, a purchase handed over by the
 * billing stand-in (only ever by this test's call), and the ads the unpaid see.
 */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * A getter rather than a stored value, so each access asks Robolectric again instead of
     * keeping the instance seen when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on each use, like app, so no test keeps a repository reference across
     * resetProcessState.
     */
    private val repository get() = BillingRepository.getInstance(app)

    @Before
    fun setUp() = resetProcessState()

    /** Starts the app from its launcher activity and waits until the splash handed over to home. */
    private fun start(): ActivityController<MainActivity> {
        // setup() takes the activity through create, start, resume and visible, so start-up work
        // has already begun when the wait below polls.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Home counts as reached only when the current destination is homeFragment; a null
        // destination while the graph is still loading keeps the wait going.
        waitUntil("home") { controller.get().findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.homeFragment }
        return controller
    }

    /**
     * The navigation drawer's menu; the buy item is looked up in it.
     */
    private val MainActivity.drawer get() = findViewById<NavigationView>(R.id.nav_view).menu
    /**
     * The drawer entry whose visibility shows whether the product is offered.
     */
    private val MainActivity.buyItem: MenuItem get() = drawer.findItem(R.id.nav_diamonds)
    /**
     * The container that receives the banner AdView; its visibility shows whether ads are on.
     */
    private val MainActivity.banner: FrameLayout get() = findViewById(R.id.ad_view_container)

    /**
     * Builds one Purchase from the JSON and a fixed signature and hands it straight to the
     * repository's billing client through deliverPurchases.
     */
    private fun buy(json: String) = repository.playStoreBillingClient.deliverPurchases(listOf(Purchase(json, "sig")))
    /**
     * Counts log lines under the BillingRepository tag with exactly this message, so each launch
     * of the billing flow that ends without a purchase adds one.
     */
    private fun billingFlows() = ShadowLog.getLogsForTag("BillingRepository").count { it.msg == "stand-in: no purchase" }
    /**
     * Counts rows of purchase_table through the Room open helper, bypassing the DAO; use closes
     * the cursor after the single COUNT value is read.
     */
    private fun cachedPurchases() = LocalBillingDb.getInstance(app).openHelper.readableDatabase
        .query("SELECT COUNT(*) FROM purchase_table").use { it.moveToFirst(); it.getInt(0) }

    /** Lets background work that should not happen have its chance (half a second). */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * Offer path: one product, chatsave_no_ads, marked purchasable; the drawer item shows; a tap
     * launches exactly one billing flow and leaves entitlement, product list, item and banner as
     * they were.
     */
    @Test
    fun productIsOfferedInTheDrawerAndTappingItStartsTheBillingFlow() {
        val activity = start().get()
        // single() fails unless exactly one product arrives, so this also asserts the list size.
        val product = repository.skuDetails.awaitValue("product") { it.isNotEmpty() }.single()
        // Pairing sku with canPurchase checks both in one assertion and shows both in a failure
        // message.
        assertEquals("chatsave_no_ads" to true, product.sku to product.canPurchase)
        waitUntil("buy item") { activity.buyItem.isVisible }

        // performIdentifierAction fires the item as a drawer tap would, without opening the
        // drawer.
        activity.drawer.performIdentifierAction(R.id.nav_diamonds, 0)
        waitUntil("billing flow") { billingFlows() == 1 }
        // The stand-in answers unpaid: nothing changes.
        assertFalse(repository.entitlements.value!!.entitled)
        // The list must still be the same single product, so a launch that ends unpaid neither
        // reloads it nor marks it bought.
        assertEquals(listOf(product), repository.skuDetails.value)
        assertTrue(activity.buyItem.isVisible)
        assertEquals(View.VISIBLE, activity.banner.visibility)
    }

    /**
     * A delivered purchase must entitle the user, mark the product no longer purchasable, empty
     * purchase_table, and hide both the banner and the buy item; a later start must then skip the
     * app-open ad.
     */
    @Test
    fun purchaseIsAcknowledgedAndTakesTheAdsAway() {
        val first = start()
        repository.skuDetails.awaitValue("product") { it.isNotEmpty() }
        // The JSON has no acknowledged flag, so the repository has to acknowledge this purchase
        // itself; the last test shows that a refused acknowledgement leaves the user unentitled.
        buy("""{"productId":"chatsave_no_ads","purchaseToken":"t1"}""")
        repository.entitlements.awaitValue("entitled") { it.entitled }
        repository.skuDetails.awaitValue("not for sale") { !it.single().canPurchase }
        // Once the purchase has been processed, its cached row is expected to leave
        // purchase_table.
        waitUntil("purchase handed out") { cachedPurchases() == 0 }
        waitUntil("no banner, no buy item") { first.get().banner.visibility == View.GONE && !first.get().buyItem.isVisible }

        // A later start goes home without the app-open ad, and stays free of ads.
        first.pause().stop().destroy()
        // The first activity is destroyed and process state is reset, so the next start runs like
        // a fresh launch; the entitlement still has to hold afterwards.
        resetProcessState()
        // The counter is read just before starting, so the check below measures only this start.
        val shown = AppOpenAd.shownCount
        val later = start().get()
        // An unchanged count means this start showed no app-open ad.
        assertEquals(shown, AppOpenAd.shownCount)
        assertEquals(View.GONE, later.banner.visibility)
        assertFalse(later.buyItem.isVisible)
    }

    /**
     * Unpaid path: one app-open ad per start, a banner loaded at the container's width in dp, both
     * interstitials loaded, and the same banner view reused after returning home.
     */
    @Test
    fun unpaidSeeTheAppOpenAdTheBannerAndLoadedInterstitials() {
        val shown = AppOpenAd.shownCount
        val activity = start().get()
        assertEquals(shown + 1, AppOpenAd.shownCount)
        val banner = activity.banner
        waitUntil("banner") { banner.childCount == 1 && (banner.getChildAt(0) as AdView).isLoaded }
        val adView = banner.getChildAt(0) as AdView
        // AdSize widths are in dp, so the container's pixel width divided by density must match;
        // for example, 1080 px at density 3.0 gives 360.
        assertEquals((banner.width / activity.resources.displayMetrics.density).toInt(), adView.adSize!!.width)
        // Both interstitials are companion fields on MainActivity and must be filled by the time
        // home is shown.
        assertNotNull(MainActivity.backButtonInterstitialAd)
        assertNotNull(MainActivity.downloadStatusInterstitialAd)

        // Back from another screen, home shows the same banner again without loading it anew.
        val placeholder = adView.getChildAt(0)
        activity.drawer.performIdentifierAction(R.id.nav_applist, 0)
        val nav = activity.findNavController(R.id.nav_host_fragment)
        waitUntil("app list") { nav.currentDestination?.id == R.id.appListFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        // An identity check: the container must hold the very AdView seen before, not a new one.
        waitUntil("banner again") { nav.currentDestination?.id == R.id.homeFragment && activity.banner.getChildAt(0) === adView }
        // settle gives any delayed reload its chance before the final check.
        settle()
        assertSame(placeholder, adView.getChildAt(0))
    }

    /**
     * An empty product table must hide the buy item and turn a tap into a no-op; reconnecting the
     * data sources must bring the item back.
     */
    @Test
    fun buyItemIsHiddenWhileTheProductListIsEmpty() {
        val activity = start().get()
        waitUntil("buy item") { activity.buyItem.isVisible }
        val db = LocalBillingDb.getInstance(app)
        // Room rejects database access on the main thread unless allowed, so the delete runs on a
        // worker thread and join waits for the write to finish.
        thread { db.runInTransaction { db.openHelper.writableDatabase.execSQL("DELETE FROM AugmentedSkuDetails") } }.join()
        waitUntil("hidden") { !activity.buyItem.isVisible }
        // A tap with no product does nothing.
        activity.drawer.performIdentifierAction(R.id.nav_diamonds, 0)
        settle()
        // A tap without a product must not log even one billing flow.
        assertEquals(0, billingFlows())

        // The billing client answers again (as for a late answer on a first start): the item comes back.
        repository.startDataSourceConnections()
        waitUntil("shown again") { activity.buyItem.isVisible }
    }

    /**
     * A purchase whose acknowledgement is refused keeps the user unpaid and leaves the purchase
     * cached; a purchase already marked acknowledged entitles at once.
     */
    @Test
    fun refusedAcknowledgementEntitlesNothingWhileAnAcknowledgedPurchaseDoes() {
        val activity = start().get()
        repository.skuDetails.awaitValue("product") { it.isNotEmpty() }
        // Makes the billing client answer acknowledgement calls with response code 6.
        repository.playStoreBillingClient.acknowledgeResponseCode = 6
        buy("""{"productId":"chatsave_no_ads","purchaseToken":"t1"}""")
        // The log line with this ending shows that the acknowledgement call was made and answered.
        waitUntil("refused") { ShadowLog.getLogsForTag("BillingRepository").any { it.msg.endsWith("stand-in: acknowledge") } }
        settle()
        assertFalse(repository.entitlements.value!!.entitled)
        assertTrue(repository.skuDetails.value!!.single().canPurchase)
        // The refused purchase stays in purchase_table as one row.
        assertEquals(1, cachedPurchases())
        assertTrue(activity.buyItem.isVisible)
        assertEquals(View.VISIBLE, activity.banner.visibility)

        // Already acknowledged (bought before): entitled without asking Play again.
        buy("""{"productId":"chatsave_no_ads","purchaseToken":"t2","acknowledged":true}""")
        repository.entitlements.awaitValue("entitled") { it.entitled }
        waitUntil("no banner, no buy item") { activity.banner.visibility == View.GONE && !activity.buyItem.isVisible }
    }
}
