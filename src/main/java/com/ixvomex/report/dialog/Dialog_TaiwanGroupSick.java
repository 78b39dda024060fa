/*
 * Builds an alert dialog whose single text view shows the group-outbreak text from the static
 * Frag_Taiwan.sickReport, with one close button. The report is read directly when the dialog is
 * created, so it must already be loaded.
 */
package com.ixvomex.report.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvomex.report.R;
import com.ixvomex.report.frag.Frag_Taiwan;

/**
 * Shows Frag_Taiwan.sickReport.getGroupSick() as one text block.
 */
public class Dialog_TaiwanGroupSick extends DialogFragment {
    private String TAG = this.getClass().getSimpleName();
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because AlertDialog supplies the container through setView.
        View view = inflater.inflate(R.layout.dialog_groupsick, null);

        //Set the title of dialog
        builder.setTitle(getResources().getString(R.string.GroupSick));

        TextView News = (TextView) view.findViewById(R.id.GroupSickContent);
        News.setText(Frag_Taiwan.sickReport.getGroupSick());
        // A null listener makes the button just dismiss the dialog.
        builder.setView(view).setPositiveButton("關閉", null);

        return builder.create();
    }
}
