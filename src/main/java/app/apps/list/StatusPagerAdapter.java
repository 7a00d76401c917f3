/*
 * Backs a ViewPager2 with three pages, mapping each position to a PageFactory that builds a new
 * fragment whenever the pager asks for one.
 */
package app.apps.list;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StatusPagerAdapter extends FragmentStateAdapter {
    public final Map<Integer, Function0<Fragment>> pageFactories;


    public StatusPagerAdapter(Fragment fragment) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        pageFactories = MapsKt.mapOf(new Pair[]{new Pair<>(0, PageFactory.TAB_STATUSES), new Pair<>(1, PageFactory.TAB_SAVED), new Pair<>(2, PageFactory.TAB_OTHER)});
    }

    @Override
    public int getItemCount() {
        // The map holds three entries, so the pager shows three pages.
        return this.pageFactories.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Position 0, 1 or 2 selects a factory; any other position gets null from the map, and the
        // invoke call then throws.
        return this.pageFactories.get(position).invoke();
    }

}
