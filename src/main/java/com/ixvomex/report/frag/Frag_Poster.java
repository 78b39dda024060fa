/*
 * Shows an introduction page. The action bar gets an up arrow and a title built from the Site
 * string, and a WebView shows the bundled explain.html asset. The single button replaces this
 * screen with Frag_Site, whose own button leads back here. Both add a back stack entry, so
 * switching between them repeatedly grows the back stack.
 */
package com.ixvomex.report.frag;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;

public class
Frag_Poster extends Fragment implements
                                    View.OnClickListener {

	private Context
			context;

	private ActionBar
			Bar;

	private WebView
			PosterView;

	private static final String
			EXPLAIN_URL = "file:///android_asset/explain.html";

	private Button
			btn_ToSite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		// This clears values left in the shared bundle by earlier screens; 13 is the same pageCode
		// that Frag_Site sets.
		MainActivity.bundle = new Bundle();

		MainActivity.pageCode = 13;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_poster, container, false);

		Bar = ((ActionBarActivity) context).getSupportActionBar();
		Bar.setDisplayHomeAsUpEnabled(true);
		Bar.setTitle(getResources().getString(R.string.Site) + " - 介紹");
		Bar.show();

		btn_ToSite = (Button) view.findViewById(R.id.btn_ToSite);
		PosterView = (WebView) view.findViewById(R.id.PosterView);

		setupWebView(PosterView);

		btn_ToSite.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();

		ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
		                       R.animator.card_flip_left_in, R.animator.card_flip_left_out).
				addToBackStack(null);

		// There is only one click target, so no id check is needed before replacing this screen
		// with Frag_Site.
		ft.replace(R.id.fragmentPage, new Frag_Site()).commit();
	}

	/**
	 * JavaScript is turned on for the asset page, which is why the lint warning is suppressed;
	 * form data is not saved, and the background color comes from R.color.background.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView(WebView view){
		view.setBackgroundColor(getResources().getColor(R.color.background));

		WebSettings webSettings = view.getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 視窗自動縮放
		webSettings.setUseWideViewPort(true);

		view.setWebChromeClient(new WebChromeClient());
		view.loadDataWithBaseURL(null, EXPLAIN_URL, "text/html", "utf-8", null);
		view.loadUrl(EXPLAIN_URL);
	}
}
