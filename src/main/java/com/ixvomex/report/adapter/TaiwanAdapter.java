package com.ixvomex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvomex.report.R;
import com.ixvomex.report.bean.SickInfo;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Diseases of the weekly report under a sticky header per category. list holds the rows shown,
 * flattened in category order; it is static because the page and its dialog read it by position.
 */
public class TaiwanAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public static ArrayList<SickInfo> list = new ArrayList<>();
    private LayoutInflater inflater;

    public TaiwanAdapter(Context context, ArrayList<ArrayList<SickInfo>> sickList) {
        this.inflater = LayoutInflater.from(context);
        setList(false, sickList);
    }

    /**
     * Without more, only the diseases with a case this week (WTY not "0"); with more, all.
     */
    public void setList(boolean more, ArrayList<ArrayList<SickInfo>> sickList) {
        list = new ArrayList<>();
        for (ArrayList<SickInfo> infoList : sickList) {
            for (SickInfo info : infoList) {
                if (more || !info.getWTY().equals("0")) {
                    list.add(info);
                }
            }
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.frag_taiwan_item, parent, false);
        }
        SickInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.SickName)).setText(info.getName());
        ((TextView) convertView.findViewById(R.id.SickCount)).setText(info.getWTY());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.frag_taiwan_header, parent, false);
        }
        ((TextView) convertView).setText("第 " + (getHeaderId(position) + 1) + " 類");
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return Long.parseLong(list.get(position).getLevel());
    }
}
