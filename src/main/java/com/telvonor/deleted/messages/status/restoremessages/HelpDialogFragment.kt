/*
 * Shows a help dialog with a custom body layout, a title and one OK button, and the button
 * navigates back up the navigation stack.
 */
package com.telvonor.deleted.messages.status.restoremessages

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

class HelpDialogFragment: DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no activity. The OK button calls navigateUp, so the dialog
        // closes through navigation rather than through dismiss().
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val body = requireActivity().layoutInflater.inflate(R.layout.dialog_help, null)
            builder.setView(body)
                // Add action buttons
                    .setPositiveButton(android.R.string.ok
                    ) { _, _ ->
                        findNavController().navigateUp()
                    }
                .setTitle(getString(R.string.help))
                builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
