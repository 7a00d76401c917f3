/*
 * Shows a screen with a list of message groups and panels that prompt for notification-listener
 * access, a manufacturer autostart screen, or a service restart. onCreateView builds the binding
 * and adapter, onViewCreated attaches the GroupViewModel and observes its groups, and onResume and
 * onActivityResult both call refreshPermissionStatus, which picks the panel to show and wires its
 * clicks. Each click goes through ButtonClickListener, whose integer action selects what to
 * launch. The binding lives only between onCreateView and onDestroyView, and the autostart
 * helper's intent is retargeted in refreshPermissionStatus before a click launches it.
 */
package app.permission.ui

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.apps.list.GroupAdapter
import app.media.binding.SettingsBinding
import app.ui.viewmodel.deleteGroups
import app.ui.viewmodel.GroupViewModel
import app.util.PrefsUtils
import com.telvonor.deleted.messages.status.restoremessages.NotificationListener
import com.telvonor.deleted.messages.status.restoremessages.R
import kotlinx.coroutines.launch

class PermissionFragment : Fragment() {
    /**
     * Both request codes only tell onActivityResult that a result came from this screen; each one
     * leads to the same refresh.
     */
    private val notificationRequestCode = 1823
    private val autostartRequestCode = 5318
    /**
     * Nullable because it is cleared in onDestroyView; every binding!! below assumes the view
     * currently exists.
     */
    private var binding: SettingsBinding? = null
    private lateinit var adapter: GroupAdapter
    private lateinit var groupViewModel: GroupViewModel

    private lateinit var autostartManager: AutostartHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_group_list, container, false)

        // Looks up a view of the layout and fails with its resource name when it is missing
        fun <T : View> findRequired(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Arguments are positional and must follow the constructor's parameter order; a layout
        // lacking any of these ids fails here, with the resource name in the message.
        binding = SettingsBinding(
            view as ConstraintLayout,
            findRequired(R.id.allow_autostart_panel),
            findRequired(R.id.allow_autostart_title),
            findRequired(R.id.allow_notification_panel),
            findRequired(R.id.allow_notification_title),
            findRequired(R.id.arrow_symbol),
            findRequired(R.id.autostart_arrow_symbol),
            findRequired(R.id.autostart_button),
            findRequired(R.id.autostart_title),
            findRequired(R.id.list),
            findRequired(R.id.no_messages_panel),
            findRequired(R.id.no_messages_title),
            findRequired(R.id.notification_access_subtitle),
            findRequired(R.id.notification_access_title),
            findRequired(R.id.permission_button),
            findRequired(R.id.restart_service_arrow_symbol),
            findRequired(R.id.restart_service_button),
            findRequired(R.id.restart_service_panel),
            findRequired(R.id.restart_service_panel_title),
            findRequired(R.id.restart_service_title),
            findRequired(R.id.switch_autostart),
            findRequired(R.id.switch_permission),
            findRequired(R.id.switch_restart)
        )

        // The callback receives the groups to delete, and deletion runs in the view model's scope,
        // so it is not cancelled with the view. groupViewModel is only read when the callback
        // fires, after onViewCreated has set it.
        adapter = GroupAdapter { l ->
            groupViewModel.viewModelScope.launch { groupViewModel.deleteGroups(l) }
        }
        binding!!.list.adapter = adapter


        // Built with this fragment, so the autostart screen is started from here and its result
        // returns to onActivityResult.
        autostartManager = AutostartHelper(this)

        return binding!!.root
    }


    /**
     * Refreshing on every resume picks up permissions the user changed in system settings while
     * away.
     */
    override fun onResume() = run {
        super.onResume()
        refreshPermissionStatus()
    }

    override fun onDestroyView() = run {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view; the groups observer
        // stops at the same point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        groupViewModel = ViewModelProvider(this).get(GroupViewModel::class.java)

        // Tied to viewLifecycleOwner, so no update arrives after onDestroyView has nulled the
        // binding.
        groupViewModel.groups.observe(viewLifecycleOwner, Observer { groups ->
            adapter.groups = groups
            adapter.notifyDataSetChanged()

            // The empty-state panel appears only when the group list is empty.
            binding!!.noMessagesPanel.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE

            // Resumes any postponed enter transition once the list is about to draw its new
            // contents.
            binding!!.list.doOnPreDraw { startPostponedEnterTransition() }
        })
    }

    /**
     * Without listener access, only the notification panel is shown. With access, the autostart
     * panel is shown if the stored flag is unset and the intent resolves. Otherwise the restart
     * panel appears only when NotificationListener is not among the running services.
     */
    private fun refreshPermissionStatus() {
        val enabledListeners =
            NotificationManagerCompat.getEnabledListenerPackages(requireContext()) as Set<String?>
        if (enabledListeners.contains("com.telvonor.deleted.messages.status.restoremessages")) {
            binding!!.allowNotificationPanel.visibility = View.GONE
            val manager = autostartManager
            val autostartScreenAvailable: Boolean
            // The flag is written by actions 0 and 1, so once the user has opened the autostart
            // screen it is never offered again.
            if (PrefsUtils.getBoolean(manager.context, manager.prefsName, manager.prefsKey)) {
                autostartScreenAvailable = false
            } else {
                // Vendor-specific screen for allowing the app to start in the background
                val manufacturer = Build.MANUFACTURER
                // Manufacturer names are compared ignoring case; on any other manufacturer the
                // intent keeps whatever target it already had.
                if ("xiaomi".equals(manufacturer, ignoreCase = true)) {
                    manager.intent.setClassName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                } else if ("oppo".equals(manufacturer, ignoreCase = true)) {
                    manager.intent.setClassName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                } else if ("vivo".equals(manufacturer, ignoreCase = true)) {
                    manager.intent.setClassName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                } else if ("Letv".equals(manufacturer, ignoreCase = true)) {
                    manager.intent.setClassName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                } else if ("Honor".equals(manufacturer, ignoreCase = true)) {
                    manager.intent.setClassName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                }
                // MATCH_DEFAULT_ONLY restricts the query to activities that accept implicit
                // launches; the panel is offered only when at least one activity resolves on this
                // device.
                autostartScreenAvailable = manager.context.packageManager
                    .queryIntentActivities(manager.intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .isNotEmpty()
            }
            if (autostartScreenAvailable) {
                binding!!.allowAutostartPanel.visibility = View.VISIBLE
                binding!!.allowAutostartPanel.setOnClickListener(
                ButtonClickListener(
                    0,
                    this
                )
                )
                binding!!.switchAutostart.setOnClickListener(ButtonClickListener(1, this))
            } else {
                binding!!.allowAutostartPanel.visibility = View.GONE

                // The result is capped at Int.MAX_VALUE entries; on newer Android versions only
                // the caller's own services are listed, which still includes the app's own
                // listener.
                val serviceIsRunning = (requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(
                    Int.MAX_VALUE
                ).map { it.service.className }.any { it == NotificationListener::class.java.name }
                if (serviceIsRunning) {
                    binding!!.restartServicePanel.visibility = View.GONE
                } else {
                    binding!!.restartServicePanel.visibility = View.VISIBLE
                    binding!!.restartServicePanel.setOnClickListener(
                    ButtonClickListener(
                        2,
                        this
                    )
                    )
                    // The row and the switch both map to action 3, so either one requests
                    // notification access.
                    binding!!.fifthRow.setOnClickListener(
                    ButtonClickListener(
                        3,
                        this
                    )
                    )
                    binding!!.switchRestart.setOnClickListener(ButtonClickListener(3, this))
                }
            }
        } else {
            // Only this panel changes here; the autostart and restart panels keep the visibility
            // they had from earlier refreshes.
            binding!!.allowNotificationPanel.visibility = View.VISIBLE
            binding!!.extraRow.setOnClickListener(
            ButtonClickListener(
                4,
                this
            )
            )
            binding!!.switchPermission.setOnClickListener(ButtonClickListener(5, this))
        }
    }

    /**
     * A single listener type serves every control, and action chooses the behaviour. Actions 0 and
     * 1 open the autostart screen, and 2 to 5 request notification access; the odd actions also
     * uncheck a switch. Any other code throws.
     */
    private class ButtonClickListener(
        private val action: Int,
        private val target: Any
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when(action){
                0->run{
                    // As a nested class it can read the fragment's private members through this
                    // cast.
                    val fragment = target as PermissionFragment
                    val manager = fragment.autostartManager
                    // The flag is written before launching, so the autostart panel stays hidden
                    // even if the user changes nothing there.
                    PrefsUtils.putBoolean(manager.context, manager.prefsName, manager.prefsKey, true)
                    manager.fragment.startActivityForResult(manager.intent, fragment.autostartRequestCode)
                }
                1->run{
                    val fragment = target as PermissionFragment
                    val manager = fragment.autostartManager
                    PrefsUtils.putBoolean(manager.context, manager.prefsName, manager.prefsKey, true)
                    manager.fragment.startActivityForResult(manager.intent, fragment.autostartRequestCode)
                    // Unchecking right away makes the switch act as a button rather than hold a
                    // state.
                    fragment.binding!!.switchAutostart.isChecked = false
                }
                2->run {
                    val fragment = target as PermissionFragment
                    // Uses the shared notification request code, so returning from that screen
                    // triggers a refresh.
                    PrefsUtils.requestNotificationAccess(fragment, fragment.notificationRequestCode)
                }
                3->run {
                    val fragment = target as PermissionFragment
                    PrefsUtils.requestNotificationAccess(fragment, fragment.notificationRequestCode)
                    fragment.binding!!.switchRestart.isChecked = false
                }
                4->run{
                    val fragment = target as PermissionFragment
                    PrefsUtils.requestNotificationAccess(fragment, fragment.notificationRequestCode)
                }
                5->run{
                    val fragment = target as PermissionFragment
                    PrefsUtils.requestNotificationAccess(fragment, fragment.notificationRequestCode)
                    fragment.binding!!.switchPermission.isChecked = false
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * resultCode is ignored because refreshPermissionStatus reads the current state from the
     * system again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            autostartRequestCode -> refreshPermissionStatus()
            notificationRequestCode -> refreshPermissionStatus()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
