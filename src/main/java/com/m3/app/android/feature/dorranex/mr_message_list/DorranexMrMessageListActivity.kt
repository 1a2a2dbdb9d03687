/*
 * Reads an MR profile and a launcher id from the launch intent, uses them to build the list view
 * model through an assisted factory, and shows the Compose message list screen inside a
 * view-binding layout. The screen's callbacks either close the activity or pass the chosen
 * messages, index, parameter and category id to the injected navigator. Closing the activity plays
 * a slide-out-right transition.
 */
package com.m3.app.android.feature.dorranex.mr_message_list

import navigator.MrkunNavigator
import android.os.Bundle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityMrkunMrMessageListBinding
import javax.inject.Inject

class DorranexMrMessageListActivity : BaseActivity() {
    companion object {
        /**
         * Passed as the enter animation id in finish(); zero means the screen being revealed gets
         * no animation.
         */
        const val NO_FLAGS = 0
    }

    @Inject
    lateinit var dorranexNavigator: MrkunNavigator

    /**
     * Read lazily, on first access from the view model factory callback, so a missing or wrongly
     * typed extra throws IllegalArgumentException during composition rather than when the intent
     * is built.
     */
    private val mrProfile by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("arg_mr_profile") as? DorranexListItem.MrProfile ?: throw IllegalArgumentException("Required value was null.")
    }
    private val launcherId by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("arg_launcher_id") as? LauncherId ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the exit animation replaces the default one for this
        // close.
        overridePendingTransition(NO_FLAGS, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMrkunMrMessageListBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            CommonCompositionLocalProvider {
                M3ComAppTheme(service = M3Service.DORRANEX) {
                    // The factory callback runs only when the view model store has no instance
                    // yet, so the profile and launcher id are read once per store.
                    DorranexMrMessageListScreen(
                        viewModel = viewModel<DorranexMrMessageListViewModelImpl>(
                            extras = defaultViewModelCreationExtras.withCreationCallback<DorranexMrMessageListViewModelImpl.Factory> { factory ->
                                factory.create(
                                    mrProfile = mrProfile,
                                    launcherId = launcherId
                                )
                            }
                        ),
                        finishActivity = { finish() },
                        navigateToDetail = { list, targetMessageIndex, projectPerformanceParameter, categoryId ->
                            dorranexNavigator.navigateToDetail(
                                activity = this@DorranexMrMessageListActivity,
                                messages = list,
                                targetMessageIndex = targetMessageIndex,
                                projectPerformanceParameter = projectPerformanceParameter,
                                categoryId = categoryId,
                                launcherId = LauncherId.NONE
                            )
                        }
                    )
                }
            }
        }
        // Uses the binding's root as the content view; its compose view shows the screen once it
        // is attached.
        setContentView(binding.root)
    }
}
