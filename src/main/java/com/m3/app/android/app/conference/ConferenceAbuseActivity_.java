/*
 * Drives the abuse-report screen for a conference comment. onCreate builds the tracker, progress
 * helper and client, reads the reported QaComment from the intent, then sets the layout, and the
 * setContentView override runs view injection. bindViews stores the form views and makes the
 * report button call sendReport. It ties the button's enabled state to the detail field, fills the
 * description and reason list, and logs a page view. readIntentExtras runs again whenever
 * setIntent replaces the intent, so qaComment follows the latest intent.
 */
package com.m3.app.android.app.conference;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.model.conference.QaComment;

import common.ProgressHelper;

import remote.SessionInitializer;
import remote.ConferenceClientFactory;

import textutils.Strings;

import usecase.EopTracker;

import conferenceui.ConferenceAbuseActivity;

import viewinjection.ViewInjector;

public final class ConferenceAbuseActivity_ extends ConferenceAbuseActivity implements ViewFinder, ViewBindingOwner {
	/** 定数 */
	public static final int ZERO_VALUE = 0;
	public final ViewInjector injector = new ViewInjector(2);
    
	/**
	 * Intentのプロパティ読み込み
	 */
	public final void readIntentExtras() {
	    Bundle extras = this.getIntent().getExtras();
	    if (extras != null) {
		    // The field is only overwritten when the key is present, so an intent without extras
		    // or without qaComment leaves the previous value in place.
		    if (extras.containsKey("qaComment")) {
	    		this.qaComment = (QaComment)extras.getSerializable("qaComment");
	    	}
	    }
	}
	
	/**
	 * Viewを取得
	 * @param viewId ViewのID
	 */
	@Override
	public <T extends View> T findView(int viewId) {
		// Lookups go through the AppCompat delegate rather than the plain activity window.
		return this.getDelegate().findViewById(viewId);
	}
	
	/**
	 * Viewを紐付けて初期化する
	 * @param finder ViewFinder
	 */
	@Override
	public void bindViews(ViewFinder finder) {
		this.toolbar = (Toolbar) finder.findView(com.m3.app.android.R.id.toolbar);
		this.descriptionView = (TextView) finder.findView(com.m3.app.android.R.id.abuse_report_description_view);
		this.reasonSpinner = (Spinner) finder.findView(com.m3.app.android.R.id.reason_spinner);
		this.detailEditText = (EditText) finder.findView(com.m3.app.android.R.id.detail_edit_text);
		this.reportButton = (Button) finder.findView(com.m3.app.android.R.id.report_button);
		
		Button reportButton = this.reportButton;
		if (reportButton != null) {
	    	reportButton.setOnClickListener(new View.OnClickListener() {
	    		@Override 
	    		public void onClick(final View view) {
	    			ConferenceAbuseActivity_ activity = ConferenceAbuseActivity_.this;
	    			// Records the tap under the same screen key as the page view logged at the end
	    			// of bindViews, then hands off to sendReport.
	    			activity.eopTracker.track(EopEvent.TAP, "m3comapp_8_4", "report_complete");
	    			activity.sendReport();
	    		}
	    	});
	    }
		TextView detailEditText = (TextView) finder.findView(com.m3.app.android.R.id.detail_edit_text);
		
		if (detailEditText != null) { 
	    	detailEditText.addTextChangedListener(new TextWatcher() {
	    		@Override 
	    		public void afterTextChanged(final Editable s) {
	    		}
	    		
	    		@Override 
	    		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	    		}
	    		
	    		@Override 
	    		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	    			// 詳細が入力されている場合のみ報告ボタンを有効にする
	    			ConferenceAbuseActivity_ activity = ConferenceAbuseActivity_.this;
	    			Button button = activity.reportButton;
	    			CharSequence text = activity.detailEditText.getText();
	    			// Reads the field's whole current text rather than the changed slice s. The
	    			// button is enabled exactly when Strings.isBlank reports the full detail text
	    			// not blank, and disabled again once it becomes blank.
	    			button.setEnabled(!Strings.isBlank(text));
	    		}
	    	});
	    }
		// From here on the bound views are used without null checks, so the layout must supply the
		// toolbar, report button, description and spinner.
		this.setupToolbar();
		this.setupUi();
		this.setTitle(com.m3.app.android.R.string.label_report_abuse);
		this.reportButton.setBackgroundResource(com.m3.app.android.R.drawable.bg_btn_conference);
		// The description string is formatted with getReportTarget() as its argument, so the
		// reported target appears inside the localized text.
		this.descriptionView.setText(this.getString(com.m3.app.android.R.string.format_complaint_report_description, this.getReportTarget()));
		this.prepareForm();
		// The reason list comes from a string-array resource. simple_list_item_1 renders the
		// closed spinner and simple_spinner_dropdown_item the open list.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				com.m3.app.android.R.array.label_conference_abuse_types, android.R.layout.simple_list_item_1);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.reasonSpinner.setAdapter(adapter);
		this.eopTracker.track(EopEvent.PAGE_VIEW, "m3comapp_8_4", "conference_report");
	}
	
	/**
	 * 依存オブジェクトを生成し、レイアウトを設定する
	 * @param savedInstanceState Bundle
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ViewInjector orgInjector = ViewInjector.current;
		ViewInjector.current = this.injector;
		// ViewInjector.current points at this activity's injector only during injection and the
		// superclass's onCreate. The previous value is put back afterwards, so other injectors are
		// left as they were.
		ViewInjector.inject(this);
		this.windowManager = ((WindowManager) this.getSystemService(android.content.Context.WINDOW_SERVICE));
		this.eopTracker = EopTracker.create(this);
		SessionInitializer.initialize(this);
		this.progressHelper = new ProgressHelper(this);
		this.client = ConferenceClientFactory.create(this);
		// Extras are read before super.onCreate, so qaComment already holds the intent value while
		// the superclass's onCreate runs.
		this.readIntentExtras();
		super.onCreate(savedInstanceState);
		ViewInjector.current = orgInjector;
		// The layout is set after the global injector is restored, and the setContentView override
		// then calls injectViews on this activity's own injector.
		this.setContentView(com.m3.app.android.R.layout.activity_abuse);
	}
	
	/**
	 * OptionsItemが選択された時に呼び出される項目処理
	 * @param item メニューのイベント
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Both the platform home id and the app's own home id close the screen and report the
		// event as handled; any other item goes to the superclass.
		if (itemId == android.R.id.home) {
			ConferenceAbuseActivity_.this.finish();
			return true;
		}
		if (itemId == com.m3.app.android.R.id.home) {
			ConferenceAbuseActivity_.this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * setContentView後にInjectViewsを行う
	 * @param layoutResID レイアウトID
	 */
	@Override
	public void setContentView(int layoutResID) {
	    super.setContentView(layoutResID);
	    injector.injectViews(this);
	}
	
	/**
	 * setIntent後にInjectExtraを行う
	 */
	@Override
	public void setIntent(Intent newIntent) {
	    super.setIntent(newIntent);
	    this.readIntentExtras();
	}
	
	/**
	 * setContentView後にInjectViewsを行う
	 * @param view レイアウト
	 * @param params レイアウトパラメーター
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	    super.setContentView(view, params);
	    injector.injectViews(this);
	}
	
	/**
	 * setContentView後にInjectViewsを行う
	 * @param view レイアウト
	 */
	@Override
	public void setContentView(View view) {
	    super.setContentView(view);
	    injector.injectViews(this);
	}
}
