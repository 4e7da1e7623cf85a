/*
 * Notification toggle dialog. The checkbox starts from the stored RE_Preferences status. OK writes
 * the new state, starts MainActivity's UpdateStatus task, and closes the dialog.
 */
package com.solnevel.Cricket;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * The notification setting of the options menu. OK stores the choice and sends it to the server
 * through MainActivity.UpdateStatus.
 */
public class CustomDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notification_dialog, container, false);
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        final RE_Preferences preferences = new RE_Preferences(getActivity());
        // The checkbox opens with the last saved choice, so cancelling leaves the stored status
        // untouched.
        checkBox.setChecked(preferences.getNotifiction_Status());
        ((Button) v.findViewById(R.id.btnOK)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored before the task starts, matching the class comment's order:
                // store, then send.
                preferences.putNotification_Status(checkBox.isChecked());
                MainActivity activity = (MainActivity) getActivity();
                // UpdateStatus is an inner class of MainActivity, so it needs a MainActivity
                // instance; this fails if another activity hosts the dialog.
                activity.new UpdateStatus(activity).execute();
                dismiss();
            }
        });
        return v;
    }
}
