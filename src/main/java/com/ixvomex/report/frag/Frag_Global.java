/*
 * Lists global news entries loaded from the local SQLite store and lets a spinner filter them by
 * headline. onCreate parses the stored JSON once into GlobalList; each spinner selection rebuilds
 * the static newList, records the choice in MainActivity.bundle and posts a message so
 * GlobalHandler hands newList to the adapter. Tapping a row stores its position for
 * Dialog_GlobalDetail, which reads newList, and the wiki icon, shown only for headlines that are
 * keys in the static sickInfo map, opens Frag_SickInfo.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.adapter.GlobalAdapter;
import com.ixvomex.report.bean.News;
import com.ixvomex.report.dialog.Dialog_GlobalDetail;
import com.ixvomex.report.util.SQLite;
import com.ixvomex.report.util.Word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Frag_Global extends Fragment {
    private String TAG = this.getClass().getSimpleName();
    private Spinner sp_Global;
    private ArrayList<String> spList;

    private Context context;
    private ActionBar Bar;
    /**
     * Static so Dialog_GlobalDetail can read the rows currently shown; it is replaced on every
     * spinner selection.
     */
    public static ArrayList<News> newList;
    private ArrayList<News> GlobalList;
    private SQLite dbHelper;
    private ImageView wikiLink;
    private ListView newsList;
    private GlobalAdapter adapter;

    /**
     * Static and built once per process from resource arrays; null marks it as not yet built.
     */
    public static HashMap<String, String> sickInfo = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        dbHelper = new SQLite(context);
        // Parsed once per fragment instance; the spinner filter works on this copy without reading
        // the database again.
        GlobalList = new ArrayList<>(News.parseJson(dbHelper.getDBJson(SQLite.GLOBAL)));
        MainActivity.pageCode = 10;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_global, container, false);
        Bar = ((ActionBarActivity) context).getSupportActionBar();
        Bar.setDisplayHomeAsUpEnabled(true);
        Bar.setTitle(getResources().getString(R.string.Global));
        Bar.show();

        HashSet<String> set = new HashSet<>();
        spList = new ArrayList<>();

        // HashSet.add returns false for a repeated headline, so the spinner gets each headline
        // once in first-seen order; headlines A, B, A give A, B.
        for (News i : GlobalList) {
            if (set.add(i.getHeadline())) {
                spList.add(i.getHeadline());
            }
        }
        // Inserting the all entry at index 0 shifts every headline up by one, which is why the
        // filter can use spList.get(position) directly with the spinner position.
        spList.add(0, "全部");

        if (sickInfo == null) {
            sickInfo = new HashMap<>();
            String[] sick_key = getResources().getStringArray(R.array.sick_key);
            String[] sick_value = getResources().getStringArray(R.array.sick_value);
            // Pairs key i with value i, so the two resource arrays must stay in the same order.
            for (int i = 0; i < sick_key.length; i++) {
                sickInfo.put(sick_key[i], sick_value[i]);
            }
        }

        sp_Global = (Spinner) view.findViewById(R.id.sp_Global);
        final ArrayAdapter<String> spAdapter = new ArrayAdapter<>(context, R.layout.frag_global_spitem, spList);
        spAdapter.setDropDownViewResource(R.layout.frag_global_spitem);
        sp_Global.setAdapter(spAdapter);


        wikiLink = (ImageView) view.findViewById(R.id.wiki);

        sp_Global.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                newList = new ArrayList<>();
                MainActivity.bundle.putInt(Word.globalSpPos, position);
                MainActivity.bundle.putString(Word.sickName, sp_Global.getSelectedItem().toString());

                // Android also fires this once when the spinner is first laid out, with position
                // 0, which fills newList before any row can be tapped.
                if (position != 0) {
                    if(sickInfo.containsKey(sp_Global.getSelectedItem().toString())) {
                        wikiLink.setVisibility(View.VISIBLE);
                    } else {
                        wikiLink.setVisibility(View.GONE);
                    }
                    for (News i : GlobalList) {
                        if (i.getHeadline().equals(spList.get(position))) {
                            newList.add(i);
                        }
                    }
                } else {
                    wikiLink.setVisibility(View.GONE);
                    newList = new ArrayList<>(GlobalList);
                }
                // The adapter update is posted to the handler instead of done here, so it runs on
                // a later pass of the main message loop.
                GlobalHandler.sendEmptyMessage(0);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        wikiLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out).addToBackStack(null);
                ft.replace(R.id.fragmentPage, new Frag_SickInfo()).commit();
                // Records the page code for the info page, replacing this page's 10.
                MainActivity.pageCode = 101;
            }
        });

        newsList = (ListView) view.findViewById(R.id.globalList);
        newsList.setEmptyView(view.findViewById(R.id.empty));
        // Starts with the full list; the first spinner selection swaps in newList.
        adapter = new GlobalAdapter(context, GlobalList);
        newsList.setAdapter(adapter);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity.bundle.putInt(Word.globalPos, position);
                Dialog_GlobalDetail dialog = new Dialog_GlobalDetail();
                dialog.show(getFragmentManager(), "dialog");
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes the helper created in onCreate, matching its lifetime to this fragment's.
        dbHelper.close();
        super.onDestroy();
    }

    Handler GlobalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //update
                case 0:
                    // Only what 0 is handled; it shows newList and scrolls back to the top.
                    adapter.setList(newList);
                    adapter.notifyDataSetChanged();
                    newsList.setSelection(0);
                    break;
                default:
                    break;
            }
        }
    };

}
