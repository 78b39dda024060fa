/*
 * Feeds an ExpandableListView from a list of member lists, where each inner list is one group and
 * each Member in it is one child. Counts and lookups index straight into the outer and inner
 * lists, and ids are plain positions. Rows reuse convertView when the list supplies one. A group
 * row shows the year and month of its first member, and a child row shows the name, company
 * number, return date and rank.
 */
package com.ixvomex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixvomex.report.R;
import com.ixvomex.report.bean.Member;

import java.util.ArrayList;

/**
 * A group per month of return, named by its first member, and a child per member's return.
 */
public class ExpAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private ArrayList<ArrayList<Member>> list;

    public ExpAdapter(Context context, ArrayList<ArrayList<Member>> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the inner list, so an empty inner list gives a group with no
        // children.
        return list.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift whenever the lists change, so they cannot be reported as
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving the attaching to the list.
            convertView = inflater.inflate(R.layout.return_group, parent, false);
        }
        // Only element 0 is read, so an empty inner list throws IndexOutOfBoundsException here,
        // and the label shows the first member's month even if others differ.
        Member member = list.get(groupPosition).get(0);
        ((TextView) convertView).setText(member.getReYY() + " 年 " + member.getReMM() + " 月");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.return_child, parent, false);
        }
        Member member = list.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.MemberName)).setText(member.getName() + " " + member.getCompany_no());
        ((TextView) convertView.findViewById(R.id.MemberReturn)).setText(member.getReturnDate() + " 等級 " + member.getRank());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
