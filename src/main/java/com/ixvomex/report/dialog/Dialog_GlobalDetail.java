/*
 * Shows one news item from the global list as a dialog: the position stored in the shared bundle
 * picks an entry from Frag_Global.newList, whose sent value and area description form the title
 * and whose headline and description fill the inflated layout.
 */
package com.ixvomex.report.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.bean.News;
import com.ixvomex.report.frag.Frag_Global;
import com.ixvomex.report.util.Word;

public class Dialog_GlobalDetail extends DialogFragment {
    private String TAG = this.getClass().getSimpleName();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_global_detail, null);

        //Set the title of dialog
        int pos = MainActivity.bundle.getInt(Word.globalPos);
        // The stored position is an index into newList, the filtered list the global page's
        // adapter shows, not into the full list, so both must come from the same selection.
        News news = Frag_Global.newList.get(pos);
        builder.setTitle(news.getSent() + " " + news.getAreaDesc());

        TextView Head = (TextView) view.findViewById(R.id.Head);
        Head.setText(news.getHeadline());
        TextView description = (TextView) view.findViewById(R.id.News);
        description.setText(news.getDescription());
        // A positive button with a null listener only dismisses the dialog.
        builder.setView(view).setPositiveButton("關閉", null);

        return builder.create();
    }
}
