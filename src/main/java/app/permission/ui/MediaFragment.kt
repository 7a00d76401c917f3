/*
 * Shows recovered media as a sticky-header timeline fed by a fragment-scoped view model, with an
 * empty-state panel in place of the list when there is nothing to show. onCreateView builds the
 * binding and the adapter, attaches the section decoration, and observes the view model's files.
 * Each update refills the adapter's list, switches between the list and the panel, and queues a
 * one-shot pre-draw task. onResume reloads files and requests storage permissions under its own
 * request code. A result carrying that code reloads again once both permissions are granted.
 */
package app.permission.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.binding.TimelineBinding
import app.media.model.Media
import app.permission.ui.StatusFilesKt.requestStoragePermissions
import app.ui.viewmodel.RecoveredFilesViewModel
import com.telvonor.deleted.messages.status.restoremessages.R
import com.telvonor.deleted.messages.status.restoremessages.adapter.MediaAdapter
import xyz.sangcomz.stickytimelineview.RecyclerSectionItemDecoration
import xyz.sangcomz.stickytimelineview.TimeLineRecyclerView

class MediaFragment : Fragment() {

    /**
     * Set in onCreateView and read everywhere with !!, so any access before onCreateView throws;
     * onDestroyView leaves it set.
     */
    private var binding: TimelineBinding? = null
    /**
     * Assigned in onCreateView before the header provider and the observer read its items list.
     */
    private lateinit var adapter: MediaAdapter
    /**
     * viewModels() scopes this instance to the fragment, so it is not shared with sibling
     * fragments.
     */
    private val viewModel: RecoveredFilesViewModel by viewModels()

    companion object {
        // Only permission results carrying this code are handled in onRequestPermissionsResult.
        private const val REQ_PERMISSION_RECENT = 6247
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_media, container, false)
        // Fails fast with an NPE naming the missing resource, instead of handing a null view to
        // the binding.
        fun <T : View> findRequiredView(id: Int): T = view.findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val noMediaPanel = findRequiredView<ConstraintLayout>(R.id.no_media_panel)
        val noMediaTitle = findRequiredView<TextView>(R.id.no_media_title)
        val timeline = findRequiredView<TimeLineRecyclerView>(R.id.recycler_view)
        // The cast throws ClassCastException if the root of fragment_media is not a
        // ConstraintLayout.
        binding = TimelineBinding (
            view as ConstraintLayout,
            noMediaPanel,
            noMediaTitle,
            timeline
        )

        // The lambda given to the adapter reloads the file list whenever the adapter invokes it.
        adapter = MediaAdapter(this) {
            viewModel.loadFiles()
        }
        // Only on first creation, not on state restore, so the parent's callback and postponed
        // enter transition are set up once.
        if (savedInstanceState == null) {
            // Shared element callback is registered on the parent fragment
            parentFragment?.let { it.setExitSharedElementCallback(ReenterSharedElementCallback(this)) }
            parentFragment?.postponeEnterTransition()
        }

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MediaFragment.context)
        }
        val sectionList = binding!!.recyclerView
        // Receives adapter.items, the same list the observer later clears and refills in place.
        val callback = DateHeaderProvider(this, adapter.items)
        // Section headers are only drawn when the timeline view has its attributes
        val attributes = sectionList.attributes
        if (attributes != null) {
            sectionList.addItemDecoration(RecyclerSectionItemDecoration(sectionList.context, callback, attributes))
        }
        binding!!.recyclerView.adapter = adapter

        // Bound to viewLifecycleOwner, so updates stop arriving once the view is destroyed.
        viewModel.files.observe(viewLifecycleOwner, object : SheetListener(this@MediaFragment) {
            override fun onChanged(data: List<Media>) {
                adapter.items.apply {
                    clear()
                    addAll(data)
                }
                // A full refresh is needed because the whole list was just replaced.
                adapter.notifyDataSetChanged()
                // An empty result shows the panel and sets the list to GONE, so the list takes no
                // space.
                if (data.isEmpty()) {
                    binding!!.noMediaPanel.visibility = View.VISIBLE
                    binding!!.recyclerView.visibility = View.GONE
                } else {
                    binding!!.noMediaPanel.visibility = View.GONE
                    binding!!.recyclerView.visibility = View.VISIBLE
                }
                val recyclerView = binding!!.recyclerView
                // The runnable runs once before the list's next draw, then the listener removes
                // itself; a new one is added on every update.
                OneShotPreDrawListener.add(recyclerView, ShowSheetRunnable(recyclerView, this))
            }
        })

        // With no extras the chain yields null, and a missing key yields -1; only an explicit
        // value of 1 clears the activity's intent.
        if (activity?.intent?.extras?.getInt("recover_type", -1) == 1) {
            activity?.intent = null
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Files reload on every resume, before the permission request is made.
        viewModel.loadFiles()
        requestStoragePermissions(this, REQ_PERMISSION_RECENT)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQ_PERMISSION_RECENT) {
            // Needs exactly two results, both granted; an empty array from an interrupted request
            // fails the check.
            val isGranted = grantResults.size == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                viewModel.loadFiles()
            }
        }
    }
}
