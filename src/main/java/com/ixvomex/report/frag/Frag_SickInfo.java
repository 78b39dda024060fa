/*
 * Opens the Wikipedia mobile page for the sick name stored in MainActivity.bundle inside a
 * WebView, with that name as the action bar title. The page title is looked up in
 * Frag_Global.sickInfo, a map built here on first use from two string arrays.
 */
package com.ixvomex.report.frag;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.util.Word;

import java.util.HashMap;

public class
		Frag_SickInfo extends Fragment {

	private String
			TAG = getClass().getSimpleName();

	private Context
			context;

	private ActionBar
			Bar;

	private WebView
			wikiView;

	private String
		wikiUrl = "http://zh.m.wikipedia.org/wiki/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_sickinfo, container, false);

		Bar = ((ActionBarActivity) context).getSupportActionBar();
		Bar.setDisplayHomeAsUpEnabled(true);
		Bar.setTitle(MainActivity.bundle.getString(Word.sickName));
		Bar.show();

		wikiView = (WebView) view.findViewById(R.id.wikiView);

		// The shared map is built only once. sick_key[i] maps to sick_value[i], so sick_value
		// needs at least as many entries as sick_key, and a repeated key keeps its last value.
		if(Frag_Global.sickInfo == null){
			Frag_Global.sickInfo = new HashMap<>();

			String[]
			sick_key = getResources().getStringArray(R.array.sick_key),
			sick_value = getResources().getStringArray(R.array.sick_value);

			for(int i = 0; i < sick_key.length; i++){
				Frag_Global.sickInfo.put(sick_key[i], sick_value[i]);
			}

		}

		// A name missing from the map is used as the page title itself.
		String name = MainActivity.bundle.getString(Word.sickName);
		String url = wikiUrl + (Frag_Global.sickInfo.containsKey(name) ? Frag_Global.sickInfo.get(name) : name);
		Log.e(TAG, MainActivity.bundle.getString(Word.sickName));
		Log.e(TAG, url);

		// Loading each followed link in this same WebView and returning true keeps navigation
		// inside the app instead of handing links to another app.
		wikiView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		wikiView.loadUrl(url);

		return view;
	}

}
