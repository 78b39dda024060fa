/*
 * Shows the app's start menu. The action bar gets the app name, and six views send their clicks to
 * onClick. Five of them swap one of five screens into the shared fragmentPage container; the sixth
 * starts a GetSickInfo call. Creating the fragment clears the shared MainActivity.bundle, starts
 * GetSickInfo with false and sets pageCode to 0, so a newly created menu resets that shared state.
 */
package com.ixvomex.report.frag;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.link.GetSickInfo;

public class
Frag_Menu extends Fragment implements
		                                      View.OnClickListener {

	private String
			TAG = getClass().getSimpleName();

	private Context
			context;

	private ActionBar
			Bar;

	private Button
			btn_Global,
			btn_Taiwan,
			btn_Login,
			btn_Map,
			btn_Poster;

	private ImageView
	btn_Download;

	private String
			Company = "",
			Plant = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		// A new Bundle drops values that other screens stored in the shared bundle, such as list
		// positions or a sick name.
		MainActivity.bundle = new Bundle();
		new GetSickInfo(context, false);

		MainActivity.pageCode = 0;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_menu, container, false);

		// The cast requires the host activity to be an ActionBarActivity; any other host makes
		// this line throw ClassCastException.
		Bar = ((ActionBarActivity) context).getSupportActionBar();
		Bar.setTitle(R.string.app_name);
		Bar.show();

		btn_Global = (Button) view.findViewById(R.id.btn_Global);
		btn_Taiwan = (Button) view.findViewById(R.id.btn_Taiwan);
		btn_Login = (Button) view.findViewById(R.id.btn_Login);
		btn_Map = (Button) view.findViewById(R.id.btn_Map);
		btn_Poster = (Button) view.findViewById(R.id.btn_Poster);
		btn_Download = (ImageView) view.findViewById(R.id.btn_Download);

		btn_Global.setOnClickListener(this);
		btn_Taiwan.setOnClickListener(this);
		btn_Login.setOnClickListener(this);
		btn_Map.setOnClickListener(this);
		btn_Poster.setOnClickListener(this);
		btn_Download.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction
				ft = getFragmentManager().beginTransaction();

		// All buttons share this setup: flip animations for going forward and back, plus a back
		// stack entry so Back restores the menu.
		ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
		                       R.animator.card_flip_left_in, R.animator.card_flip_left_out).
				addToBackStack(null);

		switch (v.getId()) {
			case R.id.btn_Global:
				ft.replace(R.id.fragmentPage, new Frag_Global()).commit();
				break;
			case R.id.btn_Taiwan:
				ft.replace(R.id.fragmentPage, new Frag_Taiwan()).commit();
				break;
			case R.id.btn_Login:
				ft.replace(R.id.fragmentPage, new Frag_Login()).commit();
				break;
			case R.id.btn_Map:
				ft.replace(R.id.fragmentPage, new Frag_Map()).commit();
				break;
			case R.id.btn_Poster:
				ft.replace(R.id.fragmentPage, new Frag_Poster()).commit();
				break;
			// The download icon never commits the transaction built above, so the screen does not
			// change; it only starts GetSickInfo again, this time with true.
			case R.id.btn_Download:
				new GetSickInfo(context, true);
				break;
		}
	}


}
