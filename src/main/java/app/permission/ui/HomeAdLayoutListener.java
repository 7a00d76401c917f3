/*
 * Loads the home banner ad once, on the first global layout of the home fragment's view, when real
 * widths are known. It sets the ad unit, sizes an anchored adaptive banner to the container width
 * in dp and sends a plain ad request. The fragment's adLoaded flag makes every later layout pass
 * return at once.
 */
package app.permission.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.media.binding.MainActivityBinding;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import com.telvonor.deleted.messages.status.restoremessages.HomeFragment;
import com.telvonor.deleted.messages.status.restoremessages.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeAdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment fragment;

    @Override
    public final void onGlobalLayout() {
        // The flag is set before any loading work, so later layout passes never start a second
        // request, even if this pass throws partway through.
        if (!this.fragment.adLoaded) {
            this.fragment.adLoaded = true;
            AdView adView = this.fragment.adView;
            if (adView != null) {
                adView.setAdUnitId(this.fragment.getString(R.string.admob_home_banner_id));
                AdView sizedAdView = this.fragment.adView;
                // Stays 0 when the container cannot be read, which selects the screen width below.
                float width = 0.0f;
                if (sizedAdView != null) {
                    Activity requireActivity = this.fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    WindowManager windowManager = requireActivity.getWindowManager();
                    Intrinsics.checkNotNullExpressionValue(windowManager, "requireActivity().windowManager");
                    Display display = windowManager.getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    // density turns pixels into dp. For example, a width of 1080 px at density
                    // 2.625 gives (int) 411.4 = 411 dp for the banner.
                    float density = outMetrics.density;
                    try {
                        MainActivityBinding binding = this.fragment.binding;
                        // A null binding throws NullPointerException here, which the catch below
                        // absorbs.
                        Intrinsics.checkNotNull(binding);
                        FrameLayout frameLayout = binding.getAdViewContainer();
                        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.adViewContainer");
                        width = (float) frameLayout.getWidth();
                    } catch (NullPointerException e) {
                        // No binding: fall back to the screen width below.
                    }
                    // A container that has not been measured yet also reports width 0, so the full
                    // screen width is used in that case as well.
                    if (width == 0.0f) {
                        width = (float) outMetrics.widthPixels;
                    }
                    // The adaptive size depends on the current orientation, so the banner's height
                    // is chosen for the dp width passed here.
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.fragment.getContext(), (int) (width / density));
                    Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta\u2026rAdSize(context, adWidth)");
                    sizedAdView.setAdSize(adSize);
                    // The request is built with default settings, with no extras or targeting
                    // added.
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest request = builder.build();
                    BaseAdView loadingAdView = this.fragment.adView;
                    if (loadingAdView != null) {
                        loadingAdView.loadAd(request);
                    } else {
                        // Each null adView branch throws Kotlin's uninitialized-property error for
                        // adView, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("adView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adView");
                throw null;
            }
        }
    }

    public HomeAdLayoutListener(HomeFragment $captured_local_variable$0) {
        this.fragment = $captured_local_variable$0;
    }
}
