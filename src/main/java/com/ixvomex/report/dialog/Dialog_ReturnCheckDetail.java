/*
 * Shows the deviations recorded for one member as a dialog: group and child positions from the
 * shared bundle select the member in Frag_Return.listExp, the deviations of all its ranks are
 * gathered into one list for ReturnAdapter, and the member's name and company number form the
 * title while the check date and deviation count fill the header texts.
 */
package com.ixvomex.report.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.adapter.ReturnAdapter;
import com.ixvomex.report.bean.Deviant;
import com.ixvomex.report.bean.Member;
import com.ixvomex.report.bean.Rank;
import com.ixvomex.report.frag.Frag_Return;
import com.ixvomex.report.util.Word;

import java.util.ArrayList;

public class Dialog_ReturnCheckDetail extends DialogFragment {
    private String TAG = this.getClass().getSimpleName();
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_memberdata, null);

        //Set the title of dialog
        int gp = MainActivity.bundle.getInt(Word.groupPos);
        int cp = MainActivity.bundle.getInt(Word.childPos);
        // Both positions must come from the same expandable-list click, since listExp is indexed
        // by group first and then by child.
        Member member = Frag_Return.listExp.get(gp).get(cp);
        builder.setTitle(member.getName() + " " + member.getCompany_no());

        ListView deviantList = (ListView) view.findViewById(R.id.deviantList);
        TextView deviantCount = (TextView) view.findViewById(R.id.deviantCount);
        TextView checkDate = (TextView) view.findViewById(R.id.checkDate);

        ArrayList<Deviant> deviants = new ArrayList<>();

        // Flattens rank by rank in list order, so deviations keep their rank grouping; a member
        // whose ranks hold 2 and 3 deviations yields 5 rows, and one with no ranks yields 0.
        for (int i = 0; i < member.getRankList().size(); i++) {
            Rank rank = member.getRankList().get(i);
            for (int j = 0; j < rank.getDeviantList().size(); j++){
                Deviant deviant = rank.getDeviantList().get(j);
                deviants.add(deviant);
            }
        }

        checkDate.setText(member.getCheckDate() + " 檢查");
        // The count is the flattened total, so it always matches the number of rows in the list.
        deviantCount.setText(deviants.size() + " 項異常");

        ReturnAdapter adapter = new ReturnAdapter(getActivity(), deviants);
        deviantList.setAdapter(adapter);
        builder.setView(view).setPositiveButton("確認", null);

        return builder.create();
    }
}
