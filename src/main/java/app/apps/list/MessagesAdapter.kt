/*
 * Shows messages as cards with their text and time, tinting deleted ones. The caller sets
 * messages. Every row shares one click listener, which reads the tapped message from the row's tag
 * and passes it to fragment.
 */
package app.apps.list

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.model.Message
import com.telvonor.deleted.messages.status.restoremessages.MessagesFragment
import com.telvonor.deleted.messages.status.restoremessages.R
import java.text.DateFormat

class MessagesAdapter(listener: MessagesFragment.MessagesMarker?) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    // The listener passed in gets each tapped message.
    val fragment: MessagesFragment.MessagesMarker? = listener

    /**
     * This list is read on every bind. Assigning it does not notify the adapter, so whoever sets
     * it must also call a notify method.
     */
    var messages: List<Message> = emptyList();

    /**
     * One listener serves all rows. It tells which message was tapped from the tag set in
     * onBindViewHolder.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            val message: Message? = view?.tag as Message
            if (message != null) {
                fragment?.onItemSelected(message);
            }
        }
    }
    inner class MessageViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val messageText: TextView = mView.findViewById(R.id.msg)
        val timeText: TextView = mView.findViewById(R.id.ts)
        val cardView : CardView = mView.findViewById(R.id.card_message)
        override fun toString(): String {
            return super.toString() + " '" + messageText.text + "'"
        }

        val root: View = mView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val msg = messages[position]
        holder.messageText.text = msg.text
        // Messages from today show only the time. Older ones get an abbreviated month and day
        // without the year, followed by a comma, before the time.
        val text: String? = if (DateUtils.isToday(msg.timestamp)) {
            ""
        } else {
            DateUtils.formatDateTime(
                holder.root.context,
                msg.timestamp,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
            ) + ", "
        }
        // The short time style follows the device's default locale.
        val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(msg.timestamp)
        holder.timeText.text = text + time

        // The tag is overwritten on each bind, so a reused row reports its current message to
        // clickListener.
        holder.root.tag = msg

        holder.root.setOnClickListener(clickListener)
        // The background is set on every bind, in both branches, so a reused card does not keep
        // the deleted tint.
        holder.cardView.setCardBackgroundColor(setBackground(holder, msg))
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Returns a color int: the deleted_message_bg color for deleted messages, and white for all
     * others.
     */
    private fun setBackground(holder: MessageViewHolder, msg: Message): Int {
        if (msg.deleted) {
            return ContextCompat.getColor(holder.root.context, R.color.deleted_message_bg)
        } else {
            return Color.WHITE
        }
    }
}
