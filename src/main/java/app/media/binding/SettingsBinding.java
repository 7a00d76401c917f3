/*
 * Holds the views of a settings screen: a ConstraintLayout root, six ConstraintLayout panels,
 * three Switches and a RecyclerView. The constructor takes every row, title and subtitle view, and
 * the fields store the root, panels, list and switches. The named getters map onto those fields,
 * and since there is no inflate factory a caller must supply each view.
 */
package app.media.binding;

import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingsBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout firstRow;
    public final ConstraintLayout secondRow;
    public final RecyclerView recyclerView;
    public final ConstraintLayout thirdRow;
    public final ConstraintLayout extraRow;
    public final ConstraintLayout fifthRow;
    public final ConstraintLayout sixthRow;
    public final Switch secondSwitch;
    public final Switch firstSwitch;
    public final Switch sixthSwitch;

    public SettingsBinding(ConstraintLayout rootView, ConstraintLayout firstRow, TextView firstRowTitle, ConstraintLayout secondRow, TextView secondRowTitle, TextView fourthRowTitle, TextView fourthRowSubtitle, ConstraintLayout fourthRow, TextView textView, RecyclerView recyclerView, ConstraintLayout thirdRow, TextView firstRowSubtitle, TextView thirdRowSubtitle, TextView secondRowSubtitle, ConstraintLayout extraRow, TextView sixthRowTitle, ConstraintLayout fifthRow, ConstraintLayout sixthRow, TextView sixthRowSubtitle, TextView textView2, Switch secondSwitch, Switch firstSwitch, Switch sixthSwitch) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.recyclerView = recyclerView;
        this.thirdRow = thirdRow;
        this.extraRow = extraRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.secondSwitch = secondSwitch;
        this.firstSwitch = firstSwitch;
        this.sixthSwitch = sixthSwitch;
    }

    /**
     * The allow-autostart panel is firstRow, and the allow-notification panel below is secondRow.
     */
    public ConstraintLayout getAllowAutostartPanel() {
        return firstRow;
    }

    public ConstraintLayout getAllowNotificationPanel() {
        return secondRow;
    }

    public RecyclerView getList() {
        return recyclerView;
    }

    /**
     * The restart-service panel is sixthRow; extraRow and fifthRow have no getter and are reached
     * only through their fields.
     */
    public ConstraintLayout getRestartServicePanel() {
        return sixthRow;
    }

    /**
     * Switch getters do not follow field order: autostart reads secondSwitch, permission reads
     * firstSwitch and restart reads sixthSwitch.
     */
    public Switch getSwitchAutostart() {
        return secondSwitch;
    }

    public Switch getSwitchPermission() {
        return firstSwitch;
    }

    public Switch getSwitchRestart() {
        return sixthSwitch;
    }

    /**
     * The no-messages panel is thirdRow.
     */
    public ConstraintLayout getNoMessagesPanel() {
        return thirdRow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
