/*
 * Builds the login-failure dialog from its layout, whose single confirm button swaps the page
 * container to the menu fragment.
 */
package com.ixvomex.report.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvomex.report.R;
import com.ixvomex.report.frag.Frag_Menu;

public class Dialog_LoginError extends DialogFragment{
    private static String TAG= "LoginError_Dialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_loginerror, null);
        // AlertDialog dismisses itself after the click, so the listener only has to change the
        // page behind it.
        builder.setView(view).setPositiveButton("確認", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //回到主畫面
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The replace is committed without addToBackStack, so Back does not return from
                // the menu to the page that showed this dialog.
                ft.replace(R.id.fragmentPage, new Frag_Menu()).commit();
            }
        });
        return builder.create();
    }
}
