/*
 * Backs a ListView of Deviant entries, one row per entry showing its name and its value as text.
 * Row views are reused when the list offers one. The list is fixed at construction and there is no
 * setter, so a different set of entries needs a new adapter.
 */
package com.ixvomex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvomex.report.R;
import com.ixvomex.report.bean.Deviant;

import java.util.ArrayList;

/**
 * One row per abnormal item: its name and value.
 */
public class ReturnAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Deviant> list;

    public ReturnAdapter(Context context, ArrayList<Deviant> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only valid until the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.return_item, parent, false);
        }
        // Both fields are written on every call, so a recycled row never keeps text from its
        // earlier entry.
        Deviant deviant = list.get(position);
        ((TextView) convertView.findViewById(R.id.DeviantName)).setText(deviant.getName());
        ((TextView) convertView.findViewById(R.id.DeviantValue)).setText(deviant.getValue());
        return convertView;
    }
}
