/*
 * Binds the home screen, whose root is a DrawerLayout containing a navigation view, a coordinator
 * layout, an app bar, a collapsing toolbar layout, tabs, a toolbar, a ViewPager2 and an ad
 * container. inflate looks up eight children in a fixed order and passes them, plus the root
 * twice, to the constructor. The constructor keeps the drawer, ad container, navigation view,
 * tabs, toolbar and pager, and the getters return those same fields.
 */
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class MainActivityBinding {
    /**
     * When built by inflate, rootView and drawerLayout refer to the same DrawerLayout, so getRoot
     * and getSecondDrawer return one object.
     */
    public final DrawerLayout rootView;
    public final DrawerLayout drawerLayout;
    public final FrameLayout contentFrame;
    public final NavigationView navigationView;
    public final TabLayout tabLayout;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;

    /**
     * Argument order differs from lookup order: contentFrame receives the ad container, the third
     * parameter (typed AppBarLayout) receives app_bar, and the first and fifth arguments are both
     * the root.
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

    public DrawerLayout getSecondDrawer() {
        return drawerLayout;
    }

    public FrameLayout getAdViewContainer() {
        return contentFrame;
    }

    public NavigationView getNavView() {
        return navigationView;
    }

    public TabLayout getTabs() {
        return tabLayout;
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the home screen; the root is the drawer itself. Throws NullPointerException naming the first required view not found.
     */
    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; addView performs the attach, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run ad container, app bar, coordinator layout, nav view, tabs, toolbar, toolbar
        // layout, view pager; i holds the ID being sought, so if the tabs are found but the
        // toolbar is missing, the exception names the toolbar and later IDs are never checked.
        int i;
        i = R.id.ad_view_container;
        FrameLayout adViewContainer = (FrameLayout) root.findViewById(R.id.ad_view_container);
        if (adViewContainer != null) {
            i = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) root.findViewById(R.id.app_bar);
            if (appBar != null) {
                i = R.id.coordinator_layout;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root.findViewById(R.id.coordinator_layout);
                if (coordinatorLayout != null) {
                    i = R.id.nav_view;
                    NavigationView navView = (NavigationView) root.findViewById(R.id.nav_view);
                    if (navView != null) {
                        i = R.id.tabs;
                        TabLayout tabs = (TabLayout) root.findViewById(R.id.tabs);
                        if (tabs != null) {
                            i = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
                            if (toolbar != null) {
                                i = R.id.toolbar_layout;
                                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) root.findViewById(R.id.toolbar_layout);
                                if (toolbarLayout != null) {
                                    i = R.id.view_pager;
                                    ViewPager2 viewPager = (ViewPager2) root.findViewById(R.id.view_pager);
                                    if (viewPager != null) {
                                        // Both casts expect the layout root to be a DrawerLayout;
                                        // the same reference fills the root slot and the drawer
                                        // slot.
                                        return new MainActivityBinding((DrawerLayout) root, adViewContainer, appBar, coordinatorLayout, (DrawerLayout) root, navView, tabs, toolbar, toolbarLayout, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
