/*
 * Binds the app list screen: a SearchView, a RecyclerView list and an AppCompat Toolbar under a
 * ConstraintLayout root. inflate looks up the three children in order (search, list, toolbar) and
 * stops at the first missing one. Otherwise it passes all three to the constructor, which keeps
 * each in a public field.
 */
package app.media.binding;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.telvonor.deleted.messages.status.restoremessages.R;

public final class SearchLayoutBinding {
    public final ConstraintLayout rootView;
    public final SearchView searchView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public SearchLayoutBinding(ConstraintLayout rootView, SearchView searchView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the app list screen, or throws NullPointerException naming the first required view not found.
     */
    public static SearchLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build layout params; attaching is left to addView,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_app_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If app_search is present but list is absent, i stays at the list ID, the exception names
        // list and the toolbar is not searched.
        int i;
        i = R.id.app_search;
        SearchView appSearch = (SearchView) root.findViewById(R.id.app_search);
        if (appSearch != null) {
            i = R.id.list;
            RecyclerView list = (RecyclerView) root.findViewById(R.id.list);
            if (list != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    return new SearchLayoutBinding((ConstraintLayout) root, appSearch, list, toolbar);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
