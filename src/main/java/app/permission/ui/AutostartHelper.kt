package app.permission.ui

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The vendor autostart screen of this device: the intent PermissionFragment points at it, and the
 * preference that records it was opened once.
 */
class AutostartHelper(val fragment: Fragment) {
    val context: Context = fragment.requireContext()
    val prefsName = "com.telvonor.deleted.messages.status.restoremessages.prefs"
    val prefsKey = "autostart_key"
    val intent = Intent()
}
