/*
 * Lists return records grouped by month in an expandable list. onCreateView copies
 * GetReturnList.returnList, and AnalysisList turns it into one row per rank, sorts the rows by
 * return date and splits them into groups held in the static listExp, which ExpAdapter displays.
 * Tapping a child stores its group and child positions in MainActivity.bundle, then opens
 * Dialog_ReturnCheckDetail.
 */
package com.ixvomex.report.frag;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.adapter.ExpAdapter;
import com.ixvomex.report.bean.Member;
import com.ixvomex.report.bean.Rank;
import com.ixvomex.report.dialog.Dialog_ReturnCheckDetail;
import com.ixvomex.report.link.GetReturnList;
import com.ixvomex.report.util.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class
Frag_Return extends Fragment {

	private static String
			TAG = "Frag_Return";

	private Context
			context;

	private ExpAdapter
			expAdapter;

	private ActionBar
			Bar;

	private ExpandableListView
			expList;

	/**
	 * Static, so other code can read the grouped rows by class name; each AnalysisList call
	 * rebuilds it, so stored positions refer to the latest build.
	 */
	public static ArrayList<ArrayList<Member>>
			listExp;

	private ArrayList<Member>
			list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		MainActivity.pageCode = 12;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_return, container, false);

		Bar = ((ActionBarActivity) context).getSupportActionBar();
		Bar.setDisplayHomeAsUpEnabled(true);
		Bar.setTitle(getResources().getString(R.string.Return));
		Bar.show();

		expList = (ExpandableListView) view.findViewById(R.id.expList);

		expList.setEmptyView(view.findViewById(R.id.empty));

		// AnalysisList works on this copy, so later changes to GetReturnList.returnList reach this
		// screen only when the view is created again.
		list = new ArrayList<>();
		list.addAll(GetReturnList.returnList);

		AnalysisList(list);
		expAdapter = new ExpAdapter(context, listExp);
		expList.setAdapter(expAdapter);

		expList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener(){
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < expAdapter.getGroupCount(); i++){
					if (i != groupPosition){
						if (expList.isGroupExpanded(groupPosition)){
							expList.collapseGroup(i);
						}
					}
				}

				expList.setSelectedGroup(groupPosition);
			}
		});

		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				MainActivity.bundle.putInt(Word.groupPos, groupPosition);
				MainActivity.bundle.putInt(Word.childPos, childPosition);

				Dialog_ReturnCheckDetail
						dialog = new Dialog_ReturnCheckDetail();
				dialog.show(((Activity) context).getFragmentManager(), "dialog");

				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs.
				return false;
			}
		});

		return view;
	}

	/**
	 * A member with three ranks yields three rows. Each row copies the member's name, company
	 * number and check date, plus that rank's return date, year, month, rank and deviant list. An
	 * empty input leaves listExp as an empty list.
	 */
	private void AnalysisList(ArrayList<Member> list){
		ArrayList<Member>
			aList = new ArrayList<>(),
			aListData = new ArrayList<>();

		String
			temp = "";

		for (int i = 0; i < list.size(); i++){

			Member
					m = list.get(i);

			for (int j = 0; j < list.get(i).getRankList().size(); j++) {

				Rank
						r = m.getRankList().get(j);

				Member
						member;

				member = new Member
						(m.getName(),
						 m.getCompany_no(),
						 r.getReturnDate_Y(),
						 r.getReturnDate_M(),
						 m.getCheckDate(),
						 r.getReturnDate(),
						 r.getReturnRank(),
						 r.getDeviantList(),
						 m.getRankList());

				aList.add(member);
			}

		}

		// The grouping below merges only neighbouring rows, so it relies on this sort placing rows
		// with equal getReMM values next to each other.
		Collections.sort(aList, comparator);
		listExp = new ArrayList<>();

		for (int i = 0; i < aList.size(); i++) {

			Member
					m = aList.get(i);

			if (i == 0){
				temp = m.getReMM();
			}

			// For example, sorted rows whose getReMM values are A, A, B give the groups [A, A] and
			// [B]; the B row closes the open group and starts a new one.
			if (m.getReMM().equals(temp)) {
				aListData.add(m);
			}else{

				if (aListData.size() == 0){
					aListData = new ArrayList<>();
				}else{
					listExp.add(aListData);
					aListData = new ArrayList<>();
				}

				temp = m.getReMM();
				aListData.add(m);
			}

		}

		// add the last month's group
		if (aListData.size() != 0){
			listExp.add(aListData);
		}

	}

	/**
	 * Return dates are compared as plain strings, character by character, so "10" sorts before
	 * "9". Equal dates give 0 and keep their relative order, because Collections.sort is stable.
	 */
	Comparator<Member>
			comparator = new Comparator<Member>() {
		@Override
		public int compare(Member m1, Member m2) {
			int
					diff = 0;
			String
					cs1 = m1.getReturnDate(),
					cs2 = m2.getReturnDate();

			if (!cs1.equals(cs2)) {
				diff = cs1.compareTo(cs2);
			}

			return diff;
		}
	};

}
