/*
 * Screen for composing a community topic. onCreate binds the views to PostTopicViewModel in both
 * directions: listeners and text watchers push user input into the view model, and collectors
 * launched with launchWhenStarted write its flows back into the views. Optional category and
 * campaign ids come from intent extras and go to the view model factory. Camera and gallery clicks
 * go through view model events to NavigationEventCollector, which starts imageLauncher; its result
 * becomes a URI saved together with tempImageFile. Back and Up both pass through confirmDiscard.
 */
package com.m3.app.android.feature.community.post_topic

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.feature.community.databinding.CommunityActivityPostTopicBinding
import com.wada811.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import navigation.CommunityNavigator
import posttopic.BaseActivity
import posttopic.BodyTextWatcher
import posttopic.CategorySelectedListener
import posttopic.PostTopicViewModelFactory
import posttopic.TitleTextWatcher
import subscription.SubscriptionCheckedListener
import text.LinkMovementMethodWrapper

@AndroidEntryPoint
class PostTopicActivity : BaseActivity(R.layout.community_activity_post_topic) {

  companion object {
    const val ARG_INITIAL_CATEGORY_ID = "arg_initial_category_id"
    const val ARG_POST_CAMPAIGN_ID = "arg_post_campaign_id"
  }

  val binding by viewBinding(CommunityActivityPostTopicBinding::bind)

  @Inject
  lateinit var communityNavigator: CommunityNavigator

  @Inject
  lateinit var viewModelFactory: PostTopicViewModel.Listener
  /**
   * The factory lambda runs on first access to viewModel, which happens in onCreate after
   * super.onCreate, when Hilt has already injected viewModelFactory.
   */
  val viewModel: PostTopicViewModel by viewModels {
    PostTopicViewModelFactory(viewModelFactory, initialCategoryId, postCampaignId)
  }

  /**
   * Read lazily on first use by the factory; a missing extra or one of another type gives null.
   */
  private val initialCategoryId by lazy {
    intent.getSerializableExtra(ARG_INITIAL_CATEGORY_ID) as? CommunityCategoryId
  }

  private val postCampaignId by lazy {
    intent.getSerializableExtra(ARG_POST_CAMPAIGN_ID) as? CommunityPostCampaignId
  }

  /**
   * Set by NavigationEventCollector; it is non-null only after a camera launch and is cleared for
   * gallery picks.
   */
  var tempImageFile: File? = null
  /**
   * The package name plus ".provider"; shared by the camera launch and the result callback so both
   * build URIs with the same authority.
   */
  val fileProviderAuthority by lazy {
    packageName + ".provider"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setHomeButtonEnabled(true)
    supportActionBar?.setTitle(R.string.community_label_create_thread)

    // launchWhenStarted suspends each collector while the activity is below STARTED, so views are
    // touched only while visible.
    lifecycleScope.launchWhenStarted { viewModel.nicknameState.collect(NicknameCollector(this@PostTopicActivity)) }
    binding.nicknameFormView.setNicknameChangedListener { viewModel.save(it) }

    binding.titleEditText.addTextChangedListener(TitleTextWatcher(this))
    lifecycleScope.launchWhenStarted { viewModel.title.collect(TitleCollector(this@PostTopicActivity)) }

    binding.bodyEditText.addTextChangedListener(BodyTextWatcher(this))
    lifecycleScope.launchWhenStarted { viewModel.body.collect(BodyCollector(this@PostTopicActivity)) }

    // The adapter starts empty; CategoryCollector fills it when the categories flow emits.
    val adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item)
    binding.categorySpinner.adapter = adapter
    binding.categorySpinner.onItemSelectedListener = CategorySelectedListener(this)
    lifecycleScope.launchWhenStarted { viewModel.categories.collect(CategoryCollector(this@PostTopicActivity, adapter)) }
    lifecycleScope.launchWhenStarted { viewModel.category.collect(CategorySelectedCollector(this@PostTopicActivity)) }

    // These clicks only notify the view model; the actual picker is launched when the matching
    // Picker event arrives.
    binding.cameraButton.setOnClickListener { viewModel.selectCamera() }
    binding.imageButton.setOnClickListener { viewModel.selectGallery() }

    lifecycleScope.launchWhenStarted { viewModel.submitEnabled.collect(SubmitEnabledCollector(this@PostTopicActivity)) }

    lifecycleScope.launchWhenStarted { viewModel.subscriptionEnabled.collect(SubscriptionEnabledCollector(this@PostTopicActivity)) }
    binding.subscriptionEnabledSwitch.setOnCheckedChangeListener(SubscriptionCheckedListener(this))
    lifecycleScope.launchWhenStarted { viewModel.subscriptionState.collect(SubscriptionCollector(this@PostTopicActivity)) }

    binding.postButton.setOnClickListener { viewModel.save() }
    lifecycleScope.launchWhenStarted { viewModel.submitState.collect(SubmitCollector(this@PostTopicActivity)) }

    binding.ruleView.movementMethod = LinkMovementMethodWrapper(PostTopicLinkHandler(this))
    lifecycleScope.launchWhenStarted { viewModel.errors.collect(ErrorCollector(this@PostTopicActivity)) }

    lifecycleScope.launchWhenStarted {
      viewModel.events.collect(NavigationEventCollector(this@PostTopicActivity))
    }
  }

  /**
   * Registered as a property initializer, because AndroidX requires registration before the
   * activity reaches STARTED.
   */
  val imageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) flatMap@{
    if (it.resultCode != Activity.RESULT_OK) return@flatMap
    // A gallery pick returns its URI in data; a camera capture written to EXTRA_OUTPUT may return
    // none, so the temp file's URI is used. If both are missing, nothing is saved.
    val uri = it.data?.data ?: tempImageFile?.let { file ->
      FileProvider.getUriForFile(this, fileProviderAuthority, file)
    } ?: return@flatMap
    // tempImageFile is null for gallery picks, so only the URI identifies the image then.
    viewModel.save(tempImageFile, uri)
  }

  override fun onResume() {
    super.onResume()
    // Logs a page view on every resume, not only on first creation.
    viewModel.eopLogger.log(EopEvent.PAGE_VIEW, "m3comapp_4_7", "community_create_thread")
  }

  override fun onBackPressed() = confirmDiscard()

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      confirmDiscard()
      false
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  private fun confirmDiscard() {
    // Closes at once only when both title and body are blank; a title of spaces with an empty body
    // still counts as blank. Otherwise a dialog asks first: OK finishes the activity, and Cancel
    // keeps the draft.
    if (viewModel.uiState.value.title.isBlank() && viewModel.uiState.value.body.isBlank()) {
      finish()
    } else {
      AlertDialog.Builder(this)
        .setTitle(R.string.label_confirm)
        .setMessage(R.string.community_label_confirm_input_discard)
        .setPositiveButton(R.string.label_ok) { _, _ -> finish() }
        .setNegativeButton(R.string.label_cancel, null)
        .show()
    }
  }
}
