/*
 * Backs a ListView of News items, one row per item showing its sent date, area and headline. A row
 * layout is inflated only when no recycled view is offered. setList swaps the backing list so a
 * filtered subset can be shown. It does not notify the view, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.ixvomex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvomex.report.R;
import com.ixvomex.report.bean.News;

import java.util.ArrayList;

/**
 * One row per news item: its date, area and headline.
 */
public class GlobalAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<News> list;

    public GlobalAdapter(Context context, ArrayList<News> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * Replaces the reference only. getCount and getView read the new list on the next layout pass
     * after the caller notifies.
     */
    public void setList(ArrayList<News> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a new row. A recycled row keeps its views and just has its
        // three texts overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.frag_global_item, parent, false);
        }
        News news = list.get(position);
        ((TextView) convertView.findViewById(R.id.Sent)).setText(news.getSent());
        ((TextView) convertView.findViewById(R.id.Area)).setText(news.getAreaDesc());
        ((TextView) convertView.findViewById(R.id.Headline)).setText(news.getHeadline());
        return convertView;
    }
}
