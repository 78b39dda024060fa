/*
 * Shows the point items of Frag_Taiwan.sickReport as one numbered text block in a dialog titled
 * from the PointSick string resource.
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

public class Dialog_TaiwanPointSick extends DialogFragment {
    private String TAG = this.getClass().getSimpleName();
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_pointsick, null);

        //Set the title of dialog
        builder.setTitle(getResources().getString(R.string.PointSick));


        TextView content = (TextView) view.findViewById(R.id.PointSickContent);
        String msg = "";

        // Numbers start at 1 and a blank line separates items with none after the last, so items a
        // and b become "1. a", a blank line, then "2. b"; an empty list leaves the text empty.
        for(int i = 0; i < Frag_Taiwan.sickReport.getPointSick().size(); i++){
            msg += (i + 1) + ". " + Frag_Taiwan.sickReport.getPointSick().get(i);
            if(i < Frag_Taiwan.sickReport.getPointSick().size() - 1 ){
                msg += "\n\n";
            }
        }
        content.setText(msg);
        // The null listener leaves the close button to dismiss the dialog only.
        builder.setView(view).setPositiveButton("關閉", null);

        return builder.create();
    }
}
