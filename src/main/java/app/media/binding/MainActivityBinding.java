package app.media.binding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the main screen's drawer, navigation, tabs, toolbar and pager views.
 */
public final class MainActivityBinding {
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final FrameLayout contentFrame;
    public final NavigationView navigationView;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * rootView and drawerLayout are both DrawerLayout, so a swapped argument order compiles
     * without error; keep the order callers use.
     */
    public MainActivityBinding(DrawerLayout rootView, FrameLayout contentFrame, AppBarLayout toolbarLayout, CoordinatorLayout coordinatorLayout, DrawerLayout drawerLayout, NavigationView navigationView, TabLayout tabLayout, MaterialToolbar toolbar, CollapsingToolbarLayout collapsingToolbarLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.navigationView = navigationView;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
