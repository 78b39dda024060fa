/*
 * Shows the report stored under SQLite.TAIWAN. onCreate opens an SQLite helper and parses the
 * stored JSON into the static sickReport. onCreateView fills a sticky-header list through
 * TaiwanAdapter and shows the year and week, and onDestroy closes the helper. Tapping a row opens
 * a detail dialog, and a long press opens Frag_SickInfo for that row's name. Two labels open the
 * group and point dialogs, and MoreSick toggles the adapter's list form through TaiwanHandler.
 */
package com.ixvomex.report.frag;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.adapter.TaiwanAdapter;
import com.ixvomex.report.bean.SickReport;
import com.ixvomex.report.dialog.Dialog_TaiwanGroupSick;
import com.ixvomex.report.dialog.Dialog_TaiwanPointSick;
import com.ixvomex.report.dialog.Dialog_TaiwanSickDetail;
import com.ixvomex.report.util.SQLite;
import com.ixvomex.report.util.Word;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class
Frag_Taiwan extends Fragment implements
                                   View.OnClickListener {

	private String
			TAG = getClass().getSimpleName();

	private Context
			context;

	private ActionBar
			Bar;

	/**
	 * Static, so other code can read the parsed report by class name without a fragment reference;
	 * each onCreate replaces it.
	 */
	public static SickReport
			sickReport;

	private StickyListHeadersListView
			stickyList;

	private TaiwanAdapter
			adapter;

	private TextView
			YearWeek,
			PointSick,
			GroupSick,
			MoreSick;

	private boolean
			more = false;

	public SQLite
			dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		dbHelper = new SQLite(context);
		// The JSON is read once per fragment creation, so the list and header show what the
		// database held at that moment.
		sickReport = SickReport.parseJson(dbHelper.getDBJson(SQLite.TAIWAN));

		MainActivity.pageCode = 11;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_taiwan, container, false);

		Bar = ((ActionBarActivity) context).getSupportActionBar();
		Bar.setDisplayHomeAsUpEnabled(true);
		Bar.setTitle(getResources().getString(R.string.Taiwan));
		Bar.show();

		stickyList = (StickyListHeadersListView) view.findViewById(R.id.list);
		adapter = new TaiwanAdapter(context, sickReport.getSickList());
		stickyList.setAdapter(adapter);

		YearWeek = (TextView) view.findViewById(R.id.YearWeek);
		GroupSick = (TextView) view.findViewById(R.id.GroupSick);
		PointSick = (TextView) view.findViewById(R.id.PointSick);
		MoreSick = (TextView) view.findViewById(R.id.MoreSick);

		YearWeek.setText(sickReport.getYear() + " 年 第 " + sickReport.getWeek() + " 週");

		GroupSick.setOnClickListener(this);
		PointSick.setOnClickListener(this);
		MoreSick.setOnClickListener(this);

		stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only the position is passed, through the shared bundle, and it is written just
				// before the dialog is shown.
				MainActivity.bundle.putInt(Word.taiwanPos, position);
				Dialog_TaiwanSickDetail
						dialog = new Dialog_TaiwanSickDetail();
				dialog.show(getFragmentManager(), "dialog");

			}
		});

		stickyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// The name comes from TaiwanAdapter.list at the pressed position; Frag_SickInfo
				// reads it from the shared bundle for its title and page.
				MainActivity.bundle.putString(Word.sickName, TaiwanAdapter.list.get(position).getName());

				FragmentTransaction
						ft = getFragmentManager().beginTransaction();

				ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
				                       R.animator.card_flip_left_in, R.animator.card_flip_left_out).
						addToBackStack(null);

				ft.replace(R.id.fragmentPage, new Frag_SickInfo()).commit();

				// Frag_SickInfo sets no pageCode of its own, so its value is set here when that
				// screen is opened.
				MainActivity.pageCode = 111;

				// Returning true consumes the long press, so releasing the finger fires no item
				// click.
				return true;
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.MoreSick:
				// The flag flips before message 0 is posted, so the handler reads the new state; a
				// second tap switches back to the first list form.
				more = !more;
				TaiwanHandler.sendEmptyMessage(0);
				break;
			case R.id.GroupSick:
				Dialog_TaiwanGroupSick
						groupDialog = new Dialog_TaiwanGroupSick();

				groupDialog.show(getFragmentManager(), "dialog");
				break;
			case R.id.PointSick:
				Dialog_TaiwanPointSick
						pointDialog = new Dialog_TaiwanPointSick();

				pointDialog.show(getFragmentManager(), "dialog");
				break;
		}
	}

	Handler
			TaiwanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 0:

					if (more) {
						MoreSick.setText("還原");
					} else {
						MoreSick.setText("更多...");
					}

					// After the refill, the list jumps to the top so it does not keep a scroll
					// position from the other list form.
					adapter.setList(more, sickReport.getSickList());
					adapter.notifyDataSetChanged();

					stickyList.setSelection(0);
					break;
			}
		}
	};

	/**
	 * This closes the helper opened in onCreate before the framework's own teardown runs.
	 */
	@Override
	public void onDestroy() {
		dbHelper.close();

		super.onDestroy();
	}
}
