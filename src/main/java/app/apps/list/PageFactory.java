/*
 * Supplies the pager's fragments. Each of the three shared instances carries an index, and invoke
 * builds a new fragment for that index on every call, so StatusPagerAdapter can create pages on
 * demand from one reusable object per tab.
 */
package app.apps.list;

import androidx.fragment.app.Fragment;

import app.permission.ui.MediaFragment;
import app.permission.ui.PermissionFragment;
import app.permission.ui.StatusFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PageFactory extends Lambda<Fragment> implements Function0<Fragment> {
    public static final PageFactory TAB_OTHER = new PageFactory(2);
    public final static PageFactory TAB_SAVED = new PageFactory(1);

    public static final PageFactory TAB_STATUSES = new PageFactory(0);

    public final int index;

    public PageFactory(int i) {
        super(0);
        index = i;
    }

    @Override // kotlin.jvm.functions.Function0

    public final Fragment invoke() {
        // Index 0 gives PermissionFragment, 1 gives MediaFragment and 2 gives StatusFragment; any
        // other index reaches throw null, which throws a NullPointerException.
        switch (this.index) {
            case 0:
                return new PermissionFragment();
            case 1:
                return new MediaFragment();
            case 2:
                return new StatusFragment();
            default:
                throw null;
        }
    }
}
