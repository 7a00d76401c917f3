/*
 * An unchanged FileProvider subclass, giving the app its own provider class.
 */
package com.telvonor.deleted.messages.status.restoremessages

import androidx.core.content.FileProvider

class RecoverPlusFileProvider : FileProvider()
