/*
 * Hosts the app picker. The view model's app list refills the adapter's full list, the search
 * query narrows it through the adapter's filter, and each checkbox change goes to the app object
 * and to a preference keyed by package name.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.apps.list.AppAdapter
import app.media.binding.SearchLayoutBinding
import app.ui.viewmodel.AppListViewModel
import app.util.PrefsUtils

/**
 * Lists the installed apps with a checkbox each; a ticked app's notifications are recorded by
 * NotificationListener. The search view filters the list by label.
 */
class AppListFragment : Fragment() {

    private var binding: SearchLayoutBinding? = null
    private val viewModel: AppListViewModel by viewModels()
    private lateinit var adapter: AppAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchLayoutBinding.inflate(inflater, container, false)
        // The preference NotificationListener reads for this package.
        adapter = AppAdapter { app, enabled ->
            app.enabled = enabled
            PrefsUtils.putBoolean(requireContext(), "com.telvonor.deleted.messages.status.restoremessages.prefs", app.packageName, enabled)
        }
        binding!!.recyclerView.adapter = adapter
        binding!!.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already happens as the text changes.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A cleared query is passed on as an empty string rather than null.
                adapter.filter.filter(newText ?: "")
                return true
            }
        })
        viewModel.apps.observe(viewLifecycleOwner) { apps ->
            adapter.allApps.clear()
            adapter.allApps.addAll(apps)
            // Re-applies the current query so a refreshed app list stays narrowed to what is
            // already typed.
            adapter.filter.filter(binding!!.searchView.query)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        binding!!.toolbar.setupWithNavController(navController, AppBarConfiguration(navController.graph))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; the
        // binding!! reads above hold only between onCreateView and this point.
        binding = null
    }
}
