package app.media.binding;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the search screen's search box, result list and toolbar under one ConstraintLayout root.
 */
public final class SearchLayoutBinding {
    public final ConstraintLayout rootView;
    public final SearchView searchView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * References are stored as passed, with no null check.
     */
    public SearchLayoutBinding(ConstraintLayout rootView, SearchView searchView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.searchView = searchView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
