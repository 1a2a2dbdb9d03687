/*
 * Reply screen for community posts. It reads a topic, comment or news article from the intent,
 * shows the parent post in a header, and lets the user write a body, attach gallery or camera
 * images, pick a nickname and toggle subscription. onCreate injects the repository, helpers and
 * analytics, then installs activity_reply_post. bindViews wires buttons, toolbar and header and
 * loads the nickname list and, if a topic exists, the topic. Gallery, camera and nickname results
 * return through onActivityResult by request code. Posting sends a reply to the comment or a news
 * comment, with ReplyPostCallback instances receiving every asynchronous result.
 */
package com.m3.app.android.app.community;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;

import ba.LifecycleInjector;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Absent;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.m3.app.android.R;
import com.m3.app.android.domain.community.Comment;
import com.m3.app.android.domain.community.CommunityNewsArticle;
import com.m3.app.android.domain.community.Topic;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.util.Fp;
import com.m3.app.android.util.Logger;

import f.SupportActionBar;

import j$.time.format.DateTimeFormatter;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kg.Subscribable;

import la.ActivityHelper;
import la.CameraImageLoader;
import la.ItemFactory;
import la.MessageDialogFragment;
import la.OnNicknameSelected;

import o1.CompatVectorDrawable;

import ob.CommunityRepository;

import pa.BitmapConverter;

import qa.AppBarOffsetListener;
import qa.BodyTextWatcher;
import qa.NicknamePickDialogFragment;
import qa.ReplyPostActivity;
import qa.ReplyPostCallback;
import qa.SubscriptionSwitchListener;

import tf.NicknameRepository;
import tf.TopicAnalytics;

import uf.FileUtil;
import uf.LifecycleTransformers;

import wf.HorizontalPickImagesView;

import xl.ViewBinder;
import xl.ViewFinder;

import yg.UiSchedulers;

public final class ReplyPostActivity_ extends ReplyPostActivity implements ViewFinder, ViewBinder {
   public final LifecycleInjector injector = new LifecycleInjector(2);

   /**
    * Each key overwrites its field only when present, so a later intent lacking a key keeps the
    * earlier value. For example, an intent carrying only "comment" leaves topic and newsArticle as
    * they were.
    */
   public final void loadExtras() {
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         if (extras.containsKey("topic")) {
            this.topic = (Topic)extras.getSerializable("topic");
         }

         if (extras.containsKey("comment")) {
            this.comment = (Comment)extras.getSerializable("comment");
         }

         if (extras.containsKey("newsArticle")) {
            this.newsArticle = (CommunityNewsArticle)extras.getSerializable("newsArticle");
         }
      }

   }

   @Override
   public <T extends View> T findView(int id) {
      return this.getDelegate().findViewById(id);
   }

   // Request codes: 1 gallery pick, 2 camera capture, 3 nickname pick.
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 4 is outside the listed ones; it finishes the activity only when the result
      // is RESULT_OK (-1).
      if (requestCode != 1) {
         if (requestCode != 2) {
            if (requestCode != 3) {
               if (requestCode == 4 && resultCode == -1) {
                  this.finish();
               }
            } else if (resultCode == -1) {
               // The chosen nickname arrives as Intent.EXTRA_TEXT. Fp.ifPresentOrElse then runs
               // OnNicknameSelected when a value is present and the other callback otherwise.
               this.selectedNickname = Optional.b(data.getStringExtra("android.intent.extra.TEXT"));
               Fp.ifPresentOrElse(this.selectedNickname, new OnNicknameSelected(this), new androidx.activity.d_2(this));
            }
         } else if (resultCode == -1) {
            // The camera app wrote into the file the camera button created, so the image is loaded
            // from cameraFile by CameraImageLoader together with the result intent.
            this.submitImages(Fp.map(this.cameraFile, new CameraImageLoader(this, data)));

            // The loop body runs at most once, for a present cameraFile. It removes the file's
            // whole parent directory, not just the file, and then clears cameraFile.
            for(File file : this.cameraFile.asSet()) {
               FileUtil.deleteRecursively(new File(file.getParent()));
               this.cameraFile = (Optional)Absent.INSTANCE;
            }
         }
      } else if (data != null && data.getData() != null) {
         this.submitImages(this.loadPickedImage(data.getData(), data));
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // This instance's injector is current only while dependencies are injected.
      LifecycleInjector prev = LifecycleInjector.current;
      LifecycleInjector.current = this.injector;
      LifecycleInjector.inject(this);
      this.repository = CommunityRepository.getInstance(this);
      this.itemFactory = new ItemFactory(this);
      NicknameRepository.getInstance(this);
      this.helper = new ActivityHelper(this);
      this.analytics = TopicAnalytics.getInstance(this);
      // Extras are loaded before super.onCreate and before the layout call, so topic, comment and
      // newsArticle are set before the header code in bindViews reads them.
      this.loadExtras();
      super.onCreate(savedInstanceState);
      LifecycleInjector.current = prev;
      this.setContentView(R.layout.activity_reply_post);
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.injector.injectViews(this);
   }

   @Override
   public void setIntent(Intent intent) {
      super.setIntent(intent);
      // Replacing the intent reloads extras under loadExtras' keep-if-absent rule; a header
      // already shown is not redrawn here.
      this.loadExtras();
   }

   @Override
   public void bindViews(ViewFinder viewFinder) {
      this.toolbar = (Toolbar)viewFinder.findView(R.id.toolbar);
      this.toolbarBottomBorder = viewFinder.findView(R.id.toolbar_bottom_border);
      this.appBarLayout = (AppBarLayout)viewFinder.findView(R.id.app_bar_layout);
      this.subscriptionSwitch = (Switch)viewFinder.findView(R.id.subscription_enabled_switch);
      this.bodyEditText = (EditText)viewFinder.findView(R.id.body_edit_text);
      this.imageButtonGroup = (Group)viewFinder.findView(R.id.image_button_group);
      this.horizontalPickImagesView = (HorizontalPickImagesView)viewFinder.findView(R.id.horizontal_pick_images_view);
      this.postButton = (Button)viewFinder.findView(R.id.post_button);
      this.postNumberView = (TextView)viewFinder.findView(R.id.comment_post_number_view);
      this.titleView = (TextView)viewFinder.findView(R.id.comment_title_view);
      this.authorTypeIcon = (ImageView)viewFinder.findView(R.id.comment_author_type_icon);
      this.authorNameView = (TextView)viewFinder.findView(R.id.comment_author_name_view);
      this.postedDateView = (TextView)viewFinder.findView(R.id.comment_posted_date_view);
      this.bodyView = (TextView)viewFinder.findView(R.id.comment_body_view);
      this.nicknameButton = (Button)viewFinder.findView(R.id.nickname_button);
      // These three views are needed only for their click listeners, so they stay local instead of
      // becoming fields.
      View view = viewFinder.findView(R.id.before_post_button);
      View button = viewFinder.findView(R.id.image_button);
      View button2 = viewFinder.findView(R.id.camera_button);
      if (view != null) {
         view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               ReplyPostActivity_ activity = ReplyPostActivity_.this;
               Bundle bundle = new Bundle();
               bundle.putCharSequence("title", activity.getString(R.string.label_before_post_comment));
               String message = activity.getString(R.string.msg_community_rule_for_comment);
               // The rule text is a string resource holding HTML. API 24 and later use the
               // two-argument fromHtml with flag 0 (legacy mode); older releases use the
               // one-argument form.
               bundle.putCharSequence("message", Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(message, 0) : Html.fromHtml(message));
               MessageDialogFragment dialog = new MessageDialogFragment();
               dialog.setArguments(bundle);
               dialog.show(activity.getSupportFragmentManager(), "before_post_dialog");
            }
         });
      }

      if (button != null) {
         button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               ReplyPostActivity_.this.startActivityForResult(new Intent("android.intent.action.PICK").setType("image/*"), 1);
            }
         });
      }

      if (button2 != null) {
         button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               ReplyPostActivity_ activity = ReplyPostActivity_.this;
               Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
               // The image directory is optional. When present, a temp file named
               // community_image_<random>.jpg is created in it, and an IOException there becomes
               // an IllegalStateException thrown from the click.
               Iterator<File> iterator = FileUtil.getImageDirectory(activity).asSet().iterator();
               Optional optional;
               if (iterator.hasNext()) {
                  File directory = iterator.next();
                  try {
                     optional = Optional.e(File.createTempFile("community_image_", ".jpg", directory));
                  } catch (IOException e) {
                     throw new IllegalStateException(e);
                  }
               } else {
                  optional = Absent.INSTANCE;
               }

               // cameraFile must be stored before launching, because onActivityResult reads it for
               // request code 2.
               activity.cameraFile = optional;
               for(File file : (Set<File>)optional.asSet()) {
                  // The output Uri comes from a FileProvider whose authority is the package name
                  // plus ".provider"; for example, package a.b gives a.b.provider. With no
                  // directory, the intent goes out without an output extra.
                  intent.putExtra("output", FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
               }

               activity.startActivityForResult(intent, 2);
            }
         });
      }

      if (this.nicknameButton != null) {
         this.nicknameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               ReplyPostActivity_ activity = ReplyPostActivity_.this;
               Bundle bundle = new Bundle();
               bundle.putSerializable("nicknameList", activity.nicknameList);
               bundle.putSerializable("selectedNickname", activity.selectedNickname);
               NicknamePickDialogFragment dialog = new NicknamePickDialogFragment();
               dialog.setArguments(bundle);
               dialog.setTargetFragment(null, 3);
               dialog.show(activity.getSupportFragmentManager(), "nickname_pick");
            }
         });
      }

      if (this.postButton != null) {
         this.postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
               ReplyPostActivity_ activity = ReplyPostActivity_.this;
               activity.analytics.track(EopEvent.TAP, "m3comapp_4_3", "submission_complete");
               // The loop runs its body at most once and only when a nickname is selected, so a
               // tap without one is tracked but posts nothing.
               for(String nickname : activity.selectedNickname.asSet()) {
                  // The button is disabled before the request starts, so a second tap cannot send
                  // the post twice.
                  activity.postButton.setEnabled(false);
                  // contains tells the repository whether the chosen nickname is among
                  // nicknameList's existing nicknames.
                  boolean contains = activity.nicknameList.getNicknames().contains(nickname);
                  String body = activity.bodyEditText.getText().toString();
                  // Lists.transform returns a lazy view, so BitmapConverter runs on each bitmap
                  // when the list is read, not here.
                  List list = Lists.transform(activity.horizontalPickImagesView.getBitmaps(), BitmapConverter.INSTANCE);
                  boolean checked = activity.subscriptionSwitch.isChecked();
                  Comment comment = activity.comment;
                  // A comment takes priority and its reply path sends the images. The news path is
                  // used only when comment is null, and it sends body, nickname and flags without
                  // images.
                  if (comment != null) {
                     ((Subscribable)activity.repository.postReply(comment, body, list, nickname, contains, checked).observeOn(UiSchedulers.mainThread()).compose(LifecycleTransformers.bind(activity))).subscribe(new ReplyPostCallback(activity, 4), new ReplyPostCallback(activity, 5));
                  } else {
                     CommunityNewsArticle article = activity.newsArticle;
                     if (article == null) {
                        // With neither target set, the error is logged and no request or progress
                        // dialog is started.
                        Logger.error("comment and newsArticle are null");
                        return;
                     }

                     activity.repository.postNewsComment(article, body, nickname, contains, checked).observeOn(UiSchedulers.mainThread()).compose(LifecycleTransformers.bind(activity)).subscribe(new ReplyPostCallback(activity, 6), new ReplyPostCallback(activity, 7));
                  }

                  (activity.progressDialog = activity.itemFactory.createProgressDialog(R.string.label_post_process)).show();
               }
            }
         });
      }

      // The toolbar becomes the support action bar with a close icon as the up indicator. The icon
      // is then tinted with community_base in SRC_ATOP mode, so it keeps its shape but takes that
      // color.
      this.setSupportActionBar(this.toolbar);
      SupportActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
         actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
      }

      Drawable navigationIcon = this.toolbar.getNavigationIcon();
      if (navigationIcon != null) {
         navigationIcon.setColorFilter(this.getResources().getColor(R.color.community_base), PorterDuff.Mode.SRC_ATOP);
      }

      // The title is blanked and the app bar starts collapsed before AppBarOffsetListener is
      // attached.
      this.setTitle("");
      this.appBarLayout.setExpanded(false);
      this.appBarLayout.a(new AppBarOffsetListener(this));
      this.subscriptionSwitch.setOnCheckedChangeListener(new SubscriptionSwitchListener(this));
      this.analytics.track(EopEvent.PAGE_VIEW, "m3comapp_4_3", "community_reply");
      // The header shows the comment when present. Only otherwise is the news article used, with
      // the post number hidden (GONE, 8), its HTML body rendered and a newspaper icon in place of
      // the person icon.
      if (this.comment != null) {
         this.postNumberView.setText(this.getString(R.string.format_post_number, new Object[]{this.comment.getPostNumber()}));
         this.titleView.setText(this.comment.getTitle());
         this.authorNameView.setText(this.comment.getAuthorName());
         // Dates use a pattern taken from the format_date string resource rather than a fixed
         // pattern.
         this.postedDateView.setText(this.comment.getPostedAt().format(DateTimeFormatter.ofPattern(this.getString(R.string.format_date))));
         this.bodyView.setText(this.comment.getBody());
         this.authorTypeIcon.setImageResource(R.drawable.ic_person);
      } else if (this.newsArticle != null) {
         this.postNumberView.setVisibility(8);
         this.titleView.setText(this.newsArticle.getTitle());
         this.authorNameView.setText(this.newsArticle.getAuthorName());
         this.postedDateView.setText(this.newsArticle.getPublishedAt().format(DateTimeFormatter.ofPattern(this.getString(R.string.format_date))));
         this.bodyView.setText(Html.fromHtml(this.newsArticle.getBody()));
         this.authorTypeIcon.setImageResource(R.drawable.ic_newspaper);
      }

      // The person icon is tinted with secondary_text and placed at the nickname button's start
      // edge, but only when the vector drawable could be created.
      CompatVectorDrawable drawable = CompatVectorDrawable.create(this.getResources(), R.drawable.ic_person, this.getTheme());
      if (drawable != null) {
         drawable.setTint(this.getResources().getColor(R.color.secondary_text));
         this.nicknameButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
      }

      // The nickname list is requested even when topic is null, whereas the topic itself loads
      // only when one was passed.
      this.repository.loadNicknameList(this.topic).observeOn(UiSchedulers.mainThread()).compose(LifecycleTransformers.bind(this)).subscribe(new ReplyPostCallback(this, 2), new ReplyPostCallback(this, 3));
      if (this.topic != null) {
         this.repository.loadTopic(this.topic.getId()).observeOn(UiSchedulers.mainThread()).compose(LifecycleTransformers.bind(this)).subscribe(new ReplyPostCallback(this, 0), new ReplyPostCallback(this, 1));
      }

      // The helper gets the community theme, and the body watcher is attached last, after the
      // header and listeners are set up.
      this.helper.themeResId = R.style.AppTheme_Community;
      BodyTextWatcher watcher = new BodyTextWatcher(this);
      this.bodyEditText.addTextChangedListener(watcher);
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
