/*
 * Plays one recovered video from the path passed as a navigation argument, with the same toolbar
 * actions as the image detail screen: delete through a confirmation dialog, share, or save.
 * onCreateView inflates the binding, attaches a MediaController to the VideoView and starts
 * playback straight away. onViewCreated links the toolbar to the NavController. The binding is
 * valid only between onCreateView and onDestroyView, and the binding!! accesses depend on that.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.media.binding.VideoDetailBinding
import app.media.model.Media.MediaType
import app.permission.ui.FileUtils
import app.permission.ui.StatusFilesKt.saveVideo
import app.permission.ui.StatusFilesKt.shareStatusFile
import java.io.File

class DetailMediaVideoFragment : Fragment() {

    /**
     * Nulled in onDestroyView, so the view hierarchy is not kept while the fragment waits on the
     * back stack.
     */
    private var binding: VideoDetailBinding? = null

    private val navArgs: DetailMediaVideoFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for the fragment's menu callbacks to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VideoDetailBinding.inflate(inflater, container, false)
        val view = binding!!.root

        // The controller drives the VideoView. Showing it once the video is prepared makes the
        // playback controls visible without a tap.
        val mediaController = MediaController(requireContext())
        mediaController.setMediaPlayer(binding!!.videoView)
        binding!!.videoView.setMediaController(mediaController)
        binding!!.videoView.setOnPreparedListener {
            mediaController.show()
        }
        binding!!.videoView.setVideoPath(navArgs.mediaPath)
        // VideoView defers real playback until preparation finishes, so calling start() right
        // after setVideoPath needs no wait for the prepared callback.
        binding!!.videoView.start()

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

        // Handled items return true; any other id returns false so the event can be handled
        // elsewhere.
        val id = menuItem.itemId

        when {
            id == R.id.delete_media -> {
                // Only navigates to the confirmation dialog with the path; no file is touched
                // here.
                val action = DetailMediaVideoFragmentDirections
                    .actionDetailMediaVideoFragmentToAreYouSureDialogFragment(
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
                // Same folder layout as for images, but with the parent name chosen for videos.
                val path = "RecoverPlus" + File.separator +
                        FileUtils.getParentName(MediaType.VIDEO)

                // Unlike the image screen, this passes the fragment's own context rather than the
                // application context.
                saveVideo(requireContext(), file, path)
            }

            else -> return false
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(binding!!.toolbar)

        // retrieve the NavController
        val navController = findNavController()
        var appBarConfiguration: AppBarConfiguration? = null
        // Walks through nested graphs via each start destination until it reaches a non-graph
        // destination. That destination becomes the sole top-level one, so Up is shown here. A
        // fallback that returns false does nothing further when the NavController cannot go up.
        var graph: NavDestination = navController.graph
        // and to support nested graphs
        while (graph is NavGraph) {
            val nestedGraph = graph
            // The !! throws if the start destination id is missing from the nested graph.
            graph = nestedGraph.findNode(nestedGraph.startDestinationId)!!
        }

        // now pass in the ids of the top destinations
        val topLevelDestinationIds = setOf<Int>(graph.id)

        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds)
            .setFallbackOnNavigateUpListener {
                false
            }
            .build()

        NavigationUI.setupWithNavController(binding!!.toolbar, navController, appBarConfiguration)
    }
}
