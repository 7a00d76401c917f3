/*
 * Shows one recovered image full-screen from the file path passed as a navigation argument, with a
 * toolbar menu to delete, share or save that file. onCreateView inflates the binding, gives the
 * image a transition name and holds the shared-element enter transition until Picasso reports
 * back, so the animation runs with the bitmap in place. onViewCreated then makes the binding's
 * toolbar the action bar and links it to the NavController. The binding exists only between
 * onCreateView and onDestroyView, so every binding!! access relies on being called inside that
 * window.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.transition.TransitionInflater
import app.media.binding.DetailImageBinding
import app.media.model.Media.MediaType
import app.permission.ui.FileUtils
import app.permission.ui.StatusFilesKt.saveImage
import app.permission.ui.StatusFilesKt.shareStatusFile
import app.ui.viewmodel.RecoveredFilesViewModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

class DetailMediaImageFragment : Fragment() {

    private val viewModel: RecoveredFilesViewModel by activityViewModels()

    /**
     * Cleared in onDestroyView, because the fragment can outlive its view while it sits on the
     * back stack.
     */
    private var binding: DetailImageBinding? = null

    private val navArgs: DetailMediaImageFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailImageBinding.inflate(inflater, container, false)
        val view = binding!!.root

        val image = binding!!.image

        // Shared-element transitions pair views by transition name, and this uses the file's last
        // path segment, e.g. "a.jpg" for "/x/y/a.jpg".
        image.transitionName = File(navArgs.mediaPath).name

        val animation = TransitionInflater.from(requireContext()).inflateTransition(R.transition.image_shared_element_transition)
        sharedElementEnterTransition = animation

        // Postponing only on first creation means a fragment recreated from saved state is shown
        // at once, without waiting on the load.
        if (savedInstanceState == null) {
            postponeEnterTransition()
        }

        // Both callbacks resume the postponed transition, so a missing or unreadable file still
        // lets the screen appear. noFade stops Picasso's fade-in from running on top of the
        // shared-element animation.
        val picasso = Picasso.get()
        picasso
            .load(File(navArgs.mediaPath))
            .noFade()
            .into(view.findViewById<ImageView>(R.id.image),object : Callback {
                override fun onSuccess() {
                    startPostponedEnterTransition()
                }

                override fun onError(e: Exception?) {
                    startPostponedEnterTransition()
                }

            })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        menuInflater.inflate(R.menu.detail_media, menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        // Each handled item falls through to return true; any other id returns false, so the menu
        // event can be handled elsewhere.
        val id = menuItem.itemId

        when {
            id == R.id.delete_media -> {
                // Nothing is deleted here; the path is handed to the confirmation dialog
                // destination through the generated directions.
                val action = DetailMediaImageFragmentDirections
                    .actionDetailMediaImageFragmentToAreYouSureDialogFragment(
                        navArgs.mediaPath
                    )
                binding!!.root.findNavController().navigate(action)
            }

            id == R.id.share -> {
                val file = File(navArgs.mediaPath)
                shareStatusFile(requireActivity(), file)
            }

            id == R.id.save -> {
                val file = File(navArgs.mediaPath)
                // Relative target folder, e.g. "RecoverPlus/<name>" where File.separator is "/",
                // with the parent name chosen for images.
                val path = "RecoverPlus" + File.separator +
                        FileUtils.getParentName(MediaType.IMAGE)

                saveImage(requireContext().applicationContext, file, path)
            }

            else -> return false
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)

        // retrieve the NavController
        val navController = findNavController()
        // the current graph
        var appBarConfiguration: AppBarConfiguration? = null
        // Descends from the root graph through each nested graph's start destination until it
        // reaches a plain destination. For example, root graph → nested graph → "home" loops twice
        // and ends on "home". That destination becomes the only top-level one, so this screen's
        // toolbar shows Up.
        var graph: NavDestination = navController.graph
        // and to support nested graphs
        while (graph is NavGraph) {
            val nestedGraph = graph
            // The !! throws if a graph's start destination id is not among that graph's nodes.
            graph = nestedGraph.findNode(nestedGraph.startDestinationId)!!
        }
        // now pass in the ids of the top destinations
        val topLevelDestinationIds = setOf<Int>(graph.id)

        // A fallback listener that returns false means nothing else happens when the NavController
        // cannot navigate up.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()

        NavigationUI.setupWithNavController(binding!!.toolbar, navController, appBarConfiguration)
    }
}
