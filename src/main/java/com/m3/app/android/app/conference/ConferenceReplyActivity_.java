/*
 * Drives the screen for replying to a conference comment. onCreate creates the client, nickname
 * source, progress helper, link movement method and tracker, reads the topic and comment from the
 * intent, then sets the layout. bindViews stores the form and quoted-comment views and fills the
 * quoted comment from qaComment and the title from qaTopic. It then requests the topic detail and
 * makes the post button send the reply through client.postComment. One ReplyTextWatcher listens to
 * both the body and nickname fields.
 */
package com.m3.app.android.app.conference;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import com.m3.app.android.domain.conference.QaTopic;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.model.conference.QaComment;

import java.time.format.DateTimeFormatter;
import java.util.List;

import rxchain.SingleChain;

import common.ImageFormClickListener;
import common.NicknameFormView;
import common.ProgressHelper;
import common.SuccessHandler;
import common.ThemedLinkMovementMethod;

import remote.ConferenceClientFactory;

import usecase.EopTracker;
import usecase.NicknameSourceFactory;

import conferenceui.ConferenceReplyActivity;
import conferenceui.ProgressDismisser;
import conferenceui.ReplyCallback;
import conferenceui.ReplyTextWatcher;

import ui.LifecycleBinder;

import schedulers.AppSchedulers;

import viewinjection.ViewInjector;

public final class ConferenceReplyActivity_ extends ConferenceReplyActivity implements ViewFinder, ViewBindingOwner{
	    public final ViewInjector injector = new ViewInjector(2);
	    
		public final void readIntentExtras() {
	    	Bundle extras = this.getIntent().getExtras();
	    	if (extras != null) {
		    	// Each key is checked separately, so an intent may replace one field and leave the
		    	// other as it was.
		    	if (extras.containsKey("qaTopic")) {
		    		this.qaTopic = (QaTopic)extras.getSerializable("qaTopic");
		    	}
		    	if (extras.containsKey("qaComment")) {
		    		this.qaComment = (QaComment)extras.getSerializable("qaComment");
		    	}
	    	}
	    }
		
		@Override 
		public <T extends View> T findView(int viewId) {
			// Lookups go through the AppCompat delegate rather than the plain activity window.
			return this.getDelegate().findViewById(viewId);
		}
		
		@Override
		public void bindViews(final ViewFinder finder) {
			this.toolbar = (Toolbar) finder.findView(com.m3.app.android.R.id.toolbar);
			this.titleView = (TextView) finder.findView(com.m3.app.android.R.id.title_view);
			this.nicknameFormView = (NicknameFormView) finder.findView(com.m3.app.android.R.id.nickname_form_view);
			this.bodyEditText = (EditText) finder.findView(com.m3.app.android.R.id.body_edit_text);
			this.imagesView = (ConferenceImagesView) finder.findView(com.m3.app.android.R.id.images_view);
			this.postButton = (Button) finder.findView(com.m3.app.android.R.id.post_button);
			this.postNumberView = (TextView) finder.findView(com.m3.app.android.R.id.comment_post_number_view);
			this.commentTitleView = (TextView) finder.findView(com.m3.app.android.R.id.comment_title_view);
			this.authorNameView = (TextView) finder.findView(com.m3.app.android.R.id.comment_author_name_view);
			this.postedDateView = (TextView) finder.findView(com.m3.app.android.R.id.comment_posted_date_view);
			this.commentBodyView = (TextView) finder.findView(com.m3.app.android.R.id.comment_body_view);
			this.ruleView = (TextView) finder.findView(com.m3.app.android.R.id.ruleView);
			
			Button postButton = this.postButton;
			if (postButton != null) {
		    	postButton.setOnClickListener(new View.OnClickListener() {
		    		@Override 
		    		public void onClick(final View view) {
		    			ConferenceReplyActivity activity = ConferenceReplyActivity_.this;
		    			activity.eopTracker.track(EopEvent.TAP, "m3comapp_8_3", "submission_complete");
		    			// The progress dialog is shown before the inputs are read, and the
		    			// ProgressDismisser registered through doFinally below holds this same
		    			// dialog.
		    			ProgressDialog dialog = activity.progressHelper.createProgressDialog(com.m3.app.android.R.string.label_post_process);
		    			dialog.show();
		    			String body = activity.bodyEditText.getText().toString();
		    			String selectedNickname = activity.nicknameFormView.getSelectedNickname();
		    			boolean alreadyRegistered = activity.nicknameFormView.isAlreadyRegistered();
		    			// The reply carries both qaTopic and qaComment together with the body,
		    			// chosen nickname, registration flag and attached image files; the result
		    			// goes to SuccessHandler or to ReplyCallback built with 2.
		    			List imageFiles = activity.imagesView.getImageFiles();
		    			((SingleChain) activity.client.postComment(activity.qaTopic, activity.qaComment, body, selectedNickname, alreadyRegistered, imageFiles)
		    					.observeOn(AppSchedulers.mainThread()).doFinally(new ProgressDismisser(dialog, 0))
		    					.to(LifecycleBinder.bind(activity))).subscribe(new SuccessHandler(activity), new ReplyCallback(activity, 2));
		    		}
		    	});
		    }
			// The lines below dereference qaTopic, qaComment and every bound view directly, so
			// both extras must have been present and the layout must supply each view.
			this.setupToolbar();
			this.setupUi();
			this.setTitle(com.m3.app.android.R.string.label_post);
			this.titleView.setText(this.qaTopic.getTitle());
			// The comment's post number is boxed and fills format_post_number. The posted date is
			// printed with a DateTimeFormatter built from the format_date string, so the date
			// layout follows that resource.
			this.postNumberView.setText(this.getString(com.m3.app.android.R.string.format_post_number, Integer.valueOf(this.qaComment.getPostNumber())));
			this.commentTitleView.setText(this.qaComment.getTitle());
			this.authorNameView.setText(this.qaComment.getAuthorName());
			this.postedDateView.setText(this.qaComment.getPostedDate().format(DateTimeFormatter.ofPattern(this.getString(com.m3.app.android.R.string.format_date))));
			this.commentBodyView.setText(this.qaComment.getBody());
			this.imagesView.setOnImageFormClickListener(new ImageFormClickListener(this));
			// The topic detail is delivered on the main thread to ReplyCallback built with 0 for
			// the success path and with 1 for the error path.
			this.client.fetchTopicDetail(this.qaTopic).observeOn(AppSchedulers.mainThread()).to(LifecycleBinder.bind(this))
					.subscribe(new ReplyCallback(this, 0), new ReplyCallback(this, 1));
			// The theme is set on the movement method before it is attached, so the rule view
			// receives it already carrying the conference theme.
			this.movementMethod.themeResId = com.m3.app.android.R.style.AppTheme_Conference;
			this.ruleView.setMovementMethod(this.movementMethod);
			ReplyTextWatcher textWatcher = new ReplyTextWatcher(this);
			this.bodyEditText.addTextChangedListener(textWatcher);
			this.nicknameFormView.setNicknameEditTextChangedListener(textWatcher);
			this.eopTracker.track(EopEvent.PAGE_VIEW, "m3comapp_8_3", "conference_respond");
		}
		 @Override
		 public void onCreate(Bundle savedInstanceState) {
			 	ViewInjector previousInjector = ViewInjector.current;
			 	// ViewInjector.current points at this activity's injector only during injection
			 	// and the superclass's onCreate, then the previous value is restored.
			 	ViewInjector.current = this.injector;
		        ViewInjector.inject(this);
		        this.windowManager = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE));
		        this.client = ConferenceClientFactory.create(this);
		        this.nicknameSource = NicknameSourceFactory.create(this);
		        this.progressHelper = new ProgressHelper(this);
		        // bindViews sets this object's themeResId and attaches it to the rule view, so it
		        // is created here.
		        this.movementMethod = new ThemedLinkMovementMethod(this);
		        this.eopTracker = EopTracker.create(this);
		        // Extras are read before super.onCreate, so qaTopic and qaComment already hold the
		        // intent values while it runs.
		        this.readIntentExtras();
		        super.onCreate(savedInstanceState);
		        ViewInjector.current = previousInjector;
		        this.setContentView(com.m3.app.android.R.layout.activity_conference_reply);		 
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int itemId = item.getItemId();
			// Either home id finishes the activity and consumes the event; other items fall
			// through to the superclass.
			if (itemId == android.R.id.home) {
				ConferenceReplyActivity_.this.finish();
				return true;
			}
			if (itemId == com.m3.app.android.R.id.home) {
				ConferenceReplyActivity_.this.finish();
				return true;
			}
			return super.onOptionsItemSelected(item);
		}
		
		@Override
		public void setContentView(int layoutResID) {
		    super.setContentView(layoutResID);
		    // Every setContentView overload runs injector.injectViews right after the content is
		    // replaced.
		    this.injector.injectViews(this);
		}
		
		@Override
		public void setIntent(Intent newIntent) {
		    super.setIntent(newIntent);
		    // A replaced intent re-reads the topic and comment extras.
		    this.readIntentExtras();
		}
		
		@Override
		public void setContentView(View view, ViewGroup.LayoutParams params) {
		    super.setContentView(view, params);
		    this.injector.injectViews(this);
		}
		
		@Override
		public void setContentView(View view) {
		    super.setContentView(view);
		    this.injector.injectViews(this);
		}
	
}
