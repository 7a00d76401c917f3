package app.chat.deletion

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/**
 * What the WhatsApp observers share: the service's scope their coroutines run in and the
 * application they post with.
 */
class DeletedMessageText(@JvmField val scope: CoroutineScope) {
    lateinit var application: Application

    companion object {
        /**
         * The texts the messenger shows in a notification in place of a message that was deleted.
         */
        @JvmField
        val DeletedTexts = setOf("This message was deleted", "You deleted this message")
    }
}
