/*
 * Drives the screen for posting a new conference topic. onCreate creates the progress helper,
 * client, nickname source, movement method and tracker, reads an optional theme pickup id from the
 * intent, and sets the layout. bindViews stores the form views and starts loading the saved
 * nicknames, form options and disease categories as one combined result. It also makes the post
 * button build and send a postTopic request directly through the client's ApiClient. One
 * TopicTextWatcher watches the title, body and nickname fields.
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

import com.google.common.base.Optional;
import com.m3.app.android.client.ApiClient;
import com.m3.app.android.client.ConferenceClient;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.model.conference.DiseaseCategory;

import java.util.List;
import java.util.Map;

import rxchain.SingleChain;
import rxchain.SingleSubscription;

import common.ErrorConsumer;
import common.ImageFormClickListener;
import common.NicknameFormView;
import common.ProgressHelper;
import common.SuccessHandler;
import common.ThemedLinkMovementMethod;

import remote.LoggerInitializer;
import remote.ConferenceClientFactory;

import usecase.EopTracker;
import usecase.NicknameSource;
import usecase.NicknameSourceFactory;

import conferenceui.ConferenceTopicPostActivity;
import conferenceui.ProgressDismisser;
import conferenceui.TopicCallback;
import conferenceui.TopicSpinnerListener;
import conferenceui.TopicTextWatcher;

import rxsingle.RxSingle;

import preconditions.Checks;
import rxutils.SingleOps;
import functions.Combiners;
import ui.LifecycleBinder;
import schedulers.AppSchedulers;
import images.ImageFile;
import remote.PostTopicCall;

import viewinjection.ViewInjector;

public final class ConferenceTopicPostActivity_ extends ConferenceTopicPostActivity implements ViewFinder, ViewBindingOwner {
	public static final int ZERO_VALUE = 0;
	public final ViewInjector injector = new ViewInjector(2);
    
    public final void readIntentExtras() {
    	Bundle extras = this.getIntent().getExtras();
    	if (extras != null) {
	    	if (extras.containsKey("themePickupId")) {
	    		// The value is cast unchecked to Optional<Integer>, and the field is only replaced
	    		// when the key is present.
	    		this.themePickupId = (com.google.common.base.Optional<Integer>)extras.getSerializable("themePickupId");
	    	}
    	}
    }
    @Override 
    public <T extends View> T findView(int viewId) {
		return this.getDelegate().findViewById(viewId);
	}
	
	@Override
	public void bindViews(final ViewFinder finder) {
		this.toolbar = (Toolbar) finder.findView(com.m3.app.android.R.id.toolbar);
		this.scrollView = (ScrollView) finder.findView(com.m3.app.android.R.id.scroll_view);
		this.nicknameFormView = (NicknameFormView) finder.findView(com.m3.app.android.R.id.nickname_form_view);
		this.titleEditText = (EditText) finder.findView(com.m3.app.android.R.id.title_edit_text);
		this.bodyEditText = (EditText) finder.findView(com.m3.app.android.R.id.body_edit_text);
		this.imagesView = (ConferenceImagesView) finder.findView(com.m3.app.android.R.id.images_view);
		this.erRadioButton = (RadioButton) finder.findView(com.m3.app.android.R.id.er_radio_button);
		this.residentRadioButton = (RadioButton) finder.findView(com.m3.app.android.R.id.resident_radio_button);
		this.diseaseSpinner = (Spinner) finder.findView(com.m3.app.android.R.id.disease_category_spinner);
		this.subscriptionSwitch = (Switch) finder.findView(com.m3.app.android.R.id.subscription_enabled_switch);
		this.postButton = (Button) finder.findView(com.m3.app.android.R.id.post_button);
		this.ruleView = (TextView) finder.findView(com.m3.app.android.R.id.ruleView);
		this.progressBar = (ProgressBar) finder.findView(com.m3.app.android.R.id.progress_bar);
		
		Button postButton = this.postButton;
		if (postButton != null) {
	    	postButton.setOnClickListener(new View.OnClickListener() {
	    		@Override 
	    		public void onClick(final View view) {
	    			ConferenceTopicPostActivity activity = ConferenceTopicPostActivity_.this;
	    			activity.eopTracker.track(EopEvent.TAP, "m3comapp_8_2", "submission_complete");
	    			// The progress dialog is shown first, and the ProgressDismisser attached
	    			// through doFinally below holds this same dialog.
	    			ProgressDialog dialog = activity.progressHelper.createProgressDialog(com.m3.app.android.R.string.label_post_process);
	    			dialog.show();
	    			String title = activity.titleEditText.getText().toString();
	    			String body = activity.bodyEditText.getText().toString();
	    			String selectedNickname = activity.nicknameFormView.getSelectedNickname();
	    			boolean alreadyRegistered = activity.nicknameFormView.isAlreadyRegistered();
	    			List<ImageFile> imageFiles = activity.imagesView.getImageFiles();
	    			// The category is picked by the spinner's selected position, so that position
	    			// must be a valid index into diseaseCategories; for example, position 2 takes
	    			// the third category.
	    			DiseaseCategory category = activity.diseaseCategories.get(activity.diseaseSpinner.getSelectedItemPosition());
	    			boolean er = activity.erRadioButton.isChecked();
	    			boolean resident = activity.residentRadioButton.isChecked();
	    			boolean alertMail = activity.subscriptionSwitch.isChecked();
	    			ConferenceClient client = activity.client;
	    			Optional<Integer> themePickupId = activity.themePickupId;
	    			// At most three images are allowed; with four the check fails before any
	    			// request is built.
	    			Checks.checkArgument(imageFiles.size() <= 3);
	    			ApiClient.RequestBuilder request = client.apiClient.newRequest("/conference/v3/postTopic.json");
	    			String sessionId = client.getSessionId();
	    			// Every value is sent as a string: String.valueOf gives true or false for the
	    			// flags and the text null for a null nickname.
	    			request.params.put("sid", sessionId);
	    			request.params.put("title", String.valueOf(title));
	    			request.params.put("body", String.valueOf(body));
	    			request.params.put("nickname", String.valueOf(selectedNickname));
	    			request.params.put("alreadyRegistered", String.valueOf(alreadyRegistered));
	    			Integer diseaseId = category.getId();
	    			// Only the one selected category id is sent under diseaseIds.
	    			request.params.put("diseaseIds", String.valueOf(diseaseId));
	    			request.params.put("er", String.valueOf(er));
	    			request.params.put("resident", String.valueOf(resident));
	    			request.params.put("alertMail", String.valueOf(alertMail));
	    			request.params.put("source", "m3comapp_android");
	    			// putOptional receives the Optional itself, so the request builder decides
	    			// what an absent theme pickup id adds.
	    			request.putOptional("themePickupId", themePickupId);
	    			// attachImages takes the request and files and returns a map, which goes with
	    			// the request into PostTopicCall. The result is observed on the main thread,
	    			// passed through LifecycleBinder.bind, and reaches SuccessHandler or
	    			// TopicCallback built with 1.
	    			Map imageParts = client.attachImages(request, imageFiles);
	    			((SingleChain) request.execute(new PostTopicCall(request, imageParts)).toSingle().observeOn(AppSchedulers.mainThread())
	    					.doFinally(new ProgressDismisser(dialog, 1)).to(LifecycleBinder.bind(activity)))
	    					.subscribe(new SuccessHandler(activity), new TopicCallback(activity, 1));
	    		}
	    	});
	    }
		this.setupToolbar();
		this.setupUi();
		this.setTitle(com.m3.app.android.R.string.label_conference_topic_creation);
		// The nickname load comes from the nicknameSource's repository, which is cast to
		// NicknameSource here.
		RxSingle nicknameRequest = ((NicknameSource) this.nicknameSource).repository.load();
		// Form options and disease categories are first zipped into a pair by Combiners.PAIR. That
		// pair is then zipped with the nickname result by Combiners.FORM_DATA, so the callback
		// gets all three in one value on the main thread.
		SingleSubscription formDataSubscription = (SingleSubscription) SingleOps.zip(nicknameRequest,
				SingleOps.zip(this.client.fetchFormOptions(), this.client.fetchDiseaseCategories(), Combiners.PAIR),
				Combiners.FORM_DATA).observeOn(AppSchedulers.mainThread()).to(LifecycleBinder.bind(this));
		TopicCallback onFormDataLoaded = new TopicCallback(this, 0);
		// The combined result goes to TopicCallback built with 0, and errors go to an
		// ErrorConsumer wrapping the progress helper.
		formDataSubscription.subscribe(onFormDataLoaded, new ErrorConsumer(this.progressHelper, 3));
		this.eopTracker.track(EopEvent.PAGE_VIEW, "m3comapp_8_2", "conference_question");
		this.diseaseSpinner.setOnItemSelectedListener(new TopicSpinnerListener(this));
		// The theme is set on the movement method before it is attached to the rule view.
		this.movementMethod.themeResId = com.m3.app.android.R.style.AppTheme_Conference;
		this.ruleView.setMovementMethod(this.movementMethod);
		TopicTextWatcher textWatcher = new TopicTextWatcher(this);
		this.titleEditText.addTextChangedListener(textWatcher);
		this.bodyEditText.addTextChangedListener(textWatcher);
		this.nicknameFormView.setNicknameEditTextChangedListener(textWatcher);
		// Image form clicks are routed to an ImageFormClickListener bound to this activity.
		this.imagesView.setOnImageFormClickListener(new ImageFormClickListener(this));
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        ViewInjector previousInjector = ViewInjector.current;
        // ViewInjector.current points at this activity's injector only through injection and the
        // superclass's onCreate; the previous value is restored before the layout is set.
        ViewInjector.current = this.injector;
        this.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        ViewInjector.inject(this);
        this.windowManager = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE));
        this.progressHelper = new ProgressHelper(this);
        this.client = ConferenceClientFactory.create(this);
        this.nicknameSource = NicknameSourceFactory.create(this);
        LoggerInitializer.initialize(this);
        // bindViews later sets this object's theme and attaches it to the rule view, so it is
        // created here first.
        this.movementMethod = new ThemedLinkMovementMethod(this);
        this.eopTracker = EopTracker.create(this);
        // Extras are read before super.onCreate, so themePickupId holds the intent value while it
        // runs.
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        ViewInjector.current = previousInjector;
        this.setContentView(com.m3.app.android.R.layout.activity_conference_topic_post);
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Both home ids finish the activity and return true; anything else goes to the superclass.
		if (itemId == android.R.id.home) {
			ConferenceTopicPostActivity_.this.finish();
			return true;
		}
		if (itemId == com.m3.app.android.R.id.home) {
			ConferenceTopicPostActivity_.this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void setContentView(int layoutResID) {
	    super.setContentView(layoutResID);
	    // Each setContentView overload runs injector.injectViews once the new content is in place.
	    this.injector.injectViews(this);
	}
	@Override
	public void setIntent(Intent newIntent) {
	    super.setIntent(newIntent);
	    // A new intent re-reads themePickupId.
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
