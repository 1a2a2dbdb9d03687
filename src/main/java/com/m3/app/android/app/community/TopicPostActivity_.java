/*
 * Lets the user compose and submit a new community topic. onCreate sets up services and reads
 * postCampaignId and category from the extras before the base onCreate, then sets the layout.
 * bindViews looks up the form fields and wires three buttons: a gallery pick (request 1), a camera
 * capture into a temp file (request 2), and a post button. The post button disables itself,
 * collects nickname, title, body, images, subscription, campaign and the spinner's category, and
 * sends them to topicService.postTopic while a progress dialog shows. bindViews also styles the
 * toolbar and logs a page view. It then starts loading nicknames and categories, and shares one
 * text watcher across the title, body and nickname fields. Image results go to handleImageResult,
 * and an OK result for request 4 closes the screen.
 */
package com.m3.app.android.app.community;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.common.base.Absent;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.m3.app.android.R;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.domain.community.Comment;
import com.m3.app.android.domain.community.Topic;
import com.m3.app.android.domain.eop.EopEvent;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import async.Task;

import widget.BitmapConverter;
import widget.ItemFactory;
import widget.NicknameFormView;
import widget.RuleLinkMovementMethod;

import data.CategoryMapper;
import data.TopicService;

import screens.CategorySelectedListener;
import screens.NicknameCallback;
import screens.TopicPostActivity;
import screens.TopicPostCallback;
import screens.TopicPostTextWatcher;

import core.CommentServiceFactory;
import core.CommentServiceImpl;
import core.TopicAnalytics;

import util.Lifecycles;
import util.StorageDirectories;

import imagepicker.PickImagesView;

import appcompat.ActionBarCompat;
import notifier.LifecycleInjector;
import scheduling.AppSchedulers;

import views.ViewBinder;
import views.ViewFinder;

public final class TopicPostActivity_ extends TopicPostActivity implements ViewFinder, ViewBinder {
    public static final int NONE = 0;
    /**
     * Installed as LifecycleInjector.current while onCreate runs, and attached after each
     * setContentView overload.
     */
    public final LifecycleInjector contentInjector = new LifecycleInjector(2);

    @Override
    public <T extends View> T findView(int id) {
        return this.F().e(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1 and 2 are the gallery pick and camera capture started by the buttons in
        // bindViews. Both go to handleImageResult with their own code whatever the resultCode.
        // Request 4 closes this screen only on RESULT_OK (-1).
        switch (requestCode) {
            case 1:
                this.handleImageResult(1, resultCode, data);
                return;
            case 2:
                this.handleImageResult(2, resultCode, data);
                return;
            case 4:
                if (resultCode == -1) {
                    this.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Route view-change notifications to this activity while it is being created.
        LifecycleInjector previous$ = LifecycleInjector.current;
        LifecycleInjector.current = this.contentInjector;
        LifecycleInjector.injectContentViewsAndAspects(this);
        this.topicService = TopicService.getInstance(this);
        this.itemFactory = new ItemFactory(this);
        this.commentService = CommentServiceFactory.getInstance(this);
        this.postFormHelper = new RuleLinkMovementMethod(this);
        this.analytics = TopicAnalytics.getInstance(this);
        // Extras are loaded before super.onCreate so postCampaignId and category are set before
        // the base class runs.
        this.loadExtras();
        super.onCreate(savedInstance);
        LifecycleInjector.current = previous$;
        // The layout is set after the previous injector is restored; the setContentView overrides
        // then attach contentInjector.
        this.setContentView(R.layout.activity_topic_post);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.contentInjector.attach(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentInjector.attach(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentInjector.attach(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // postCampaignId is stored as a Guava Optional, so a caller must put a Serializable
            // Optional under this key. A missing key leaves the field as it was.
            if (extras_.containsKey("postCampaignId")) {
                postCampaignId = (Optional) extras_.getSerializable("postCampaignId");
            }
            if (extras_.containsKey("category")) {
                category = (Category) extras_.getSerializable("category");
            }
            if (extras_.containsKey("topic")) {
                Topic topic_ = (Topic) extras_.getSerializable("topic");
            }
            if (extras_.containsKey("comment")) {
                Comment comment = (Comment) extras_.getSerializable("comment");
            }
        }
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.toolbar = (Toolbar) finder.findView(R.id.toolbar);
        this.nicknameForm = (NicknameFormView) finder.findView(R.id.nickname_form_view);
        this.categorySpinner = (Spinner) finder.findView(R.id.category_spinner);
        this.subscriptionSwitch = (Switch) finder.findView(R.id.subscription_enabled_switch);
        this.titleEditText = (EditText) finder.findView(R.id.title_edit_text);
        this.bodyEditText = (EditText) finder.findView(R.id.body_edit_text);
        this.imageButtonsContainer = (ViewGroup) finder.findView(R.id.image_buttons_container);
        this.pickImagesView = (PickImagesView) finder.findView(R.id.horizontal_pick_images_view);
        this.postButton = (Button) finder.findView(R.id.post_button);
        this.ruleView = (TextView) finder.findView(R.id.ruleView);
        View view;
        // The image and camera buttons are only looked up and wired here, not kept in fields; if
        // the layout lacks either one, the null checks below skip it.
        view = finder.findView(R.id.image_button);
        View cameraButton = finder.findView(R.id.camera_button);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ComponentActivity activity = TopicPostActivity_.this;
                    activity.startActivityForResult(new Intent("android.intent.action.PICK").setType("image/*"), 1);
                }
            });
        }
        if (cameraButton != null) {
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicPostActivity_ activity = TopicPostActivity_.this;
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The captured photo goes to a temp file in the first available storage directory.
                    Iterator<File> iterator = StorageDirectories.getInstance(activity).getDirectories().iterator();
                    Optional optional;
                    // Only the first directory from StorageDirectories is tried. createTempFile
                    // adds a random part between community_image_ and .jpg. An IOException becomes
                    // an IllegalStateException thrown from this click handler.
                    if (iterator.hasNext()) {
                        File file = iterator.next();
                        try {
                            optional = Optional.e(File.createTempFile("community_image_", ".jpg", file));
                        } catch (IOException e) {
                            throw new IllegalStateException(e);
                        }
                    } else {
                        // With no storage directory, the field holds Absent and the camera is
                        // launched without an output location.
                        optional = Absent.INSTANCE;
                    }
                    // The file is kept on the activity so the result handled for request 2 can
                    // find where the photo was written.
                    activity.cameraImageFile = optional;
                    // asSet yields one file when present and none when absent, so the "output"
                    // extra (MediaStore.EXTRA_OUTPUT) is added at most once.
                    for (File file : (Set<File>) optional.asSet()) {
                        intent.putExtra("output",
                                FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
                    }
                    activity.startActivityForResult(intent, 2);
                }
            });
        }
        if (this.postButton != null) {
            this.postButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TopicPostActivity postActivity = TopicPostActivity_.this;
                    Object[] args = new Object[0];
                    postActivity.analytics.track(EopEvent.TAP, "m3comapp_4_7", "submission_complete", args);
                    // Disabled before the request starts, so further taps cannot submit the same
                    // topic again while this one is pending.
                    postActivity.postButton.setEnabled(false);
                    boolean anonymous = postActivity.nicknameForm.isAnonymous();
                    String selectedNickname = postActivity.nicknameForm.getSelectedNickname();
                    String title = postActivity.titleEditText.getText().toString();
                    String body = postActivity.bodyEditText.getText().toString();
                    // Lists.transform returns a lazy view, so BitmapConverter runs on each bitmap
                    // whenever the list is read, not here.
                    List images = Lists.transform(postActivity.pickImagesView.getBitmaps(), BitmapConverter.INSTANCE);
                    boolean subscriptionEnabled = postActivity.subscriptionSwitch.isChecked();
                    // The campaign id is passed through as whatever Optional loadExtras read.
                    Optional campaignId = postActivity.postCampaignId;
                    int selectedItemPosition = postActivity.categorySpinner.getSelectedItemPosition();
                    // The spinner position indexes categories directly, so that list must be
                    // loaded and in the spinner's order before the button is tapped. After
                    // subscribing, a progress dialog built from label_post_process is stored in
                    // progressDialog and shown.
                    int categoryId = postActivity.categories.get(selectedItemPosition).id;
                    ((Task) postActivity.topicService.postTopic(categoryId, title, body, images, selectedNickname,
                            anonymous, subscriptionEnabled, campaignId).scheduleOn(AppSchedulers.get())
                            .bindTo(Lifecycles.bind(postActivity)))
                            .subscribe(new TopicPostCallback(postActivity, 3), new TopicPostCallback(postActivity, 4));
                    (postActivity.progressDialog = postActivity.itemFactory
                            .createProgressDialog(R.string.label_post_process)).show();
                }
            });
        }
        // setSupportActionBar runs before the action bar is fetched, so the Up settings below
        // apply to this toolbar.
        this.setSupportActionBar(this.toolbar);
        ActionBarCompat supportActionBar = this.G();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // The Up arrow is replaced with a close icon.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }
        {
            Drawable navigationIcon = this.toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                // SRC_ATOP tints only the icon's opaque pixels white; the null check covers a
                // toolbar without a navigation icon.
                navigationIcon.setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
        this.setTitle(R.string.label_topic_creation);
        this.analytics.track(EopEvent.PAGE_VIEW, "m3comapp_4_7", "community_create_thread");
        final Task nicknames = this.topicService.loadNicknames().scheduleOn(AppSchedulers.get())
                .bindTo(Lifecycles.bind(this));
        final NicknameFormView form = this.nicknameForm;
        final int callbackId = 0;
        // The nickname result goes to a NicknameCallback bound to the nickname form; the second
        // handler is a TopicPostCallback with selector 2.
        nicknames.subscribe(new NicknameCallback(form, callbackId), new TopicPostCallback(this, 2));
        // The theme id is set on postFormHelper before it becomes the rule text's movement method.
        this.postFormHelper.themeResId = R.style.AppTheme_Community;
        this.ruleView.setMovementMethod(this.postFormHelper);
        // One watcher is shared by the title, body and nickname fields, so a change to any of them
        // goes through the same TopicPostTextWatcher.
        TopicPostTextWatcher textWatcher = new TopicPostTextWatcher(this);
        this.titleEditText.addTextChangedListener(textWatcher);
        this.bodyEditText.addTextChangedListener(textWatcher);
        this.nicknameForm.setNicknameEditTextChangedListener(textWatcher);
        this.categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
        // commentService must be a CommentServiceImpl for this cast. Only the first emission of
        // getCategories is mapped by CategoryMapper and delivered to TopicPostCallback selectors 0
        // and 1.
        CommentServiceImpl categoryService = (CommentServiceImpl) this.commentService;
        categoryService.getCategories().first().map(new CategoryMapper(categoryService)).scheduleOn(AppSchedulers.get())
                .bindTo(Lifecycles.bind(this)).subscribe(new TopicPostCallback(this, 0), new TopicPostCallback(this, 1));
    }
}
