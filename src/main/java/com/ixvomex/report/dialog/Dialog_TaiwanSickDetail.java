/*
 * Shows one entry's weekly and cumulative figures as a dialog, pairing the report-wide week and
 * year from Frag_Taiwan.sickReport with the item of TaiwanAdapter.list at the position stored in
 * the shared bundle. findView binds the text views first, then onCreateDialog fills them: the t_
 * views hold week and year labels, the d_ views the entry's four values.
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
import com.ixvomex.report.adapter.TaiwanAdapter;
import com.ixvomex.report.bean.SickInfo;
import com.ixvomex.report.bean.SickReport;
import com.ixvomex.report.frag.Frag_Taiwan;
import com.ixvomex.report.util.Word;

public class Dialog_TaiwanSickDetail extends DialogFragment {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Set only by findView, so they are null until it has run.
     */
    private TextView InfoTitle, t_week, a_week, t_WTY, t_WLY, t_ATY, t_ALY, d_WTY, d_WLY, d_ATY, d_ALY;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_taiwan_detail, null);
        findView(view);
        //Set the title of dialog
        int pos = MainActivity.bundle.getInt(Word.taiwanPos);
        SickReport report = Frag_Taiwan.sickReport;
        // The position indexes TaiwanAdapter's static list, so it must refer to the list the
        // adapter showed when the row was tapped.
        SickInfo info = TaiwanAdapter.list.get(pos);
        InfoTitle.setText(info.getName());

        t_week.setText("第 " + report.getWeek() + " 週");
        // Both week labels use the same report week; for week 12 they read as that single week and
        // as weeks 1 through 12.
        a_week.setText("1 −" + report.getWeek() + " 週");
        t_WTY.setText(report.getYear());
        // The previous year is derived by parsing the year text, so "50" gives "49"; text that is
        // not a plain integer throws NumberFormatException before the dialog is built.
        t_WLY.setText(String.valueOf(Integer.parseInt(report.getYear()) - 1));
        t_ATY.setText(report.getYear());
        t_ALY.setText(String.valueOf(Integer.parseInt(report.getYear()) - 1));
        d_WTY.setText(info.getWTY());
        d_WLY.setText(info.getWLY());
        d_ATY.setText(info.getATY());
        d_ALY.setText(info.getALY());


        builder.setView(view).setPositiveButton("關閉", null);

        return builder.create();
    }

    private void findView(View view) {
        InfoTitle = (TextView) view.findViewById(R.id.InfoTitle);
        t_week = (TextView) view.findViewById(R.id.t_week);
        a_week = (TextView) view.findViewById(R.id.a_week);
        t_WTY = (TextView) view.findViewById(R.id.t_WTY);
        t_WLY = (TextView) view.findViewById(R.id.t_WLY);
        t_ATY = (TextView) view.findViewById(R.id.t_ATY);
        t_ALY = (TextView) view.findViewById(R.id.t_ALY);
        d_WTY = (TextView) view.findViewById(R.id.d_WTY);
        d_WLY = (TextView) view.findViewById(R.id.d_WLY);
        d_ATY = (TextView) view.findViewById(R.id.d_ATY);
        d_ALY = (TextView) view.findViewById(R.id.d_ALY);

    }
}
