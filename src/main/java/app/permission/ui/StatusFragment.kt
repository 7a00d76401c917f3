/*
 * Shows two status grids from one activity-scoped view model: media goes to the StatusAdapter list
 * and publicMedia to the saved grid, each through its own observer. onCreateView builds the
 * binding, turns on the options menu, and attaches both adapters and observers. It also adds a
 * refresh listener on the saved list's layout and a touch listener that keeps parents from
 * stealing move gestures. onResume reloads both sources and requests storage permissions. A
 * granted result under the matching code reloads both again. The help menu item navigates to a
 * help dialog.
 */
package app.permission.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.apps.list.SavedStatusAdapter
import app.apps.list.StatusAdapter
import app.media.binding.StatusListBinding
import app.permission.ui.StatusFilesKt.requestStoragePermissions
import app.ui.viewmodel.StatusMediaViewModel
import com.google.android.material.card.MaterialCardView
import com.telvonor.deleted.messages.status.restoremessages.R

class StatusFragment : Fragment() {

    @JvmField
    var binding: StatusListBinding? = null
    /**
     * activityViewModels() shares one instance, with its loads and LiveData, with other fragments
     * of the same activity.
     */
    val viewModel: StatusMediaViewModel by activityViewModels()
    /**
     * Public and lateinit; both adapters are assigned in onCreateView before the observers that
     * are given this fragment are registered.
     */
    lateinit var adapter: StatusAdapter
    lateinit var savedAdapter: SavedStatusAdapter

    companion object {
        /**
         * Must match the code checked in onRequestPermissionsResult for a grant to trigger
         * reloads.
         */
        private const val REQ_PERMISSION_DAILY = 5864
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_status, container, false)
        fun <T : View> findRequiredView(id: Int): T = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cardviewStatuses = findRequiredView<MaterialCardView>(R.id.cardview_statuses)
        val noStatusSubtitle = findRequiredView<TextView>(R.id.no_status_subtitle)
        val noStatusTitle = findRequiredView<TextView>(R.id.no_status_title)
        val recyclerView = findRequiredView<RecyclerView>(R.id.recycler_view)
        val recyclerViewSaved = findRequiredView<RecyclerView>(R.id.recycler_view_saved)
        val swipeRefresh = findRequiredView<SwipeRefreshLayout>(R.id.swiperefresh)
        val swipeRefreshSaved = findRequiredView<SwipeRefreshLayout>(R.id.swiperefresh_saved)
        binding = StatusListBinding(
            view as CoordinatorLayout,
            cardviewStatuses,
            noStatusSubtitle,
            noStatusTitle,
            recyclerView,
            recyclerViewSaved,
            swipeRefresh,
            swipeRefreshSaved
        )

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true)
        // Only on first creation, so a restored fragment does not postpone the parent's transition
        // again.
        if (savedInstanceState == null) {
            parentFragment?.postponeEnterTransition()
        }

        adapter = StatusAdapter(this)
        savedAdapter = SavedStatusAdapter(this)

        with(binding!!) {
            recyclerView.apply {
                // The label is needed because a bare `adapter` inside apply resolves to the
                // RecyclerView's own property.
                adapter = this@StatusFragment.adapter
            }
            recyclerViewSaved.apply {
                adapter = savedAdapter
                // The saved grid lays items out three per row.
                layoutManager = GridLayoutManager(this@StatusFragment.context, 3)
            }
        }
        // Both observers are tied to the view lifecycle and receive this fragment to reach its
        // adapters and binding.
        viewModel.media.observe(viewLifecycleOwner, UnsavedStatusObserver<Any?>(this))
        viewModel.publicMedia.observe(viewLifecycleOwner, SavedStatusObserver<Any?>(this))

        // Pull-to-refresh is wired on the refresh layout around both lists.
        binding!!.swiperefreshSaved.setOnRefreshListener(SavedRefreshListener(this))

        // Stop parent views from intercepting move events on this list
        binding!!.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // On ACTION_MOVE the parent is told not to intercept, yet false is returned so the
            // RecyclerView still scrolls the gesture itself.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = if (e.action == MotionEvent.ACTION_MOVE) {
                rv.parent.requestDisallowInterceptTouchEvent(true)
                false
            } else false
            // Never called with claimed events, because onInterceptTouchEvent never returns true.
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the help item consumed; any other item returns false and is left to
        // other handlers.
        return when (item.itemId) {
            R.id.help_action -> {
                // Passes an empty Bundle and no nav options or extras.
                findNavController().navigate(R.id.action_homeFragment_to_helpDialogFragment, Bundle(), null, null)
                true
            }

            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Both sources reload on every resume, before the permission request.
        viewModel.loadMedia()
        viewModel.loadPublicMedia()
        requestStoragePermissions(this, REQ_PERMISSION_DAILY)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates menu_status into the menu each time the host builds the options menu.
        inflater.inflate(R.menu.menu_status, menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQ_PERMISSION_DAILY) {
            // Needs exactly two results, both granted; any other count, including an empty array,
            // skips the reload.
            val isGranted = grantResults.size == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                viewModel.loadMedia()
                viewModel.loadPublicMedia()
            }
        }
    }
}
