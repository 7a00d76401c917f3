package com.telvonor.deleted.messages.status.restoremessages

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import java.io.File

/**
 * Asks before a file is deleted. Yes deletes the file named by the mediaPath argument and goes
 * back to the home screen's lists; no only closes the dialog.
 */
class AreYouSureDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mediaPath = requireArguments().getString("mediaPath")
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.are_you_sure_title)
            .setPositiveButton(R.string.yes) { _, _ ->
                mediaPath?.let { File(it).delete() }
                findNavController().popBackStack(R.id.homeFragment, false)
            }
            .setNegativeButton(R.string.no) { _, _ ->
                findNavController().navigateUp()
            }
            .create()
    }
}
