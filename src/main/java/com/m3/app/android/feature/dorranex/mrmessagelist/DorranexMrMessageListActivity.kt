/*
 * Shows the message list for one MR. The activity reads a MrProfile from its intent extras and
 * passes it, with a LauncherId, to Hilt's creation callback to build the view model. It then
 * inflates a binding whose content view hosts Compose, and renders
 * DorranexMessageListThemeContent, which wires up closing and detail navigation. Both lazies are
 * first read when the view model is created, so the intent must already carry the profile by then.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.view.WindowInsetsControllerCompat
import app.databinding.DorranexMrMessageListBinding
import com.m3.app.android.R
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.navigator.DorranexNavigator
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import host.ComposeHost
import javax.inject.Inject
import theme.AppTheme

@AndroidEntryPoint
class DorranexMrMessageListActivity : DorranexMrMessageListBaseActivity() {
    @Inject
    lateinit var navigator: DorranexNavigator

    /** The profile the navigator passes whole as an extra. */
    private val mrProfileLazy = lazy {
        // getSerializableExtra(String) is deprecated on newer APIs. requireNotNull throws
        // IllegalArgumentException when the extra is missing or is not a MrProfile.
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_mr_profile") as? DorranexListItem.MrProfile)
    }

    /**
     * The hard cast throws ClassCastException if the invoked result is not a LauncherId.
     */
    private val launcherIdLazy = lazy { DorranexMrMessageListLambda(this, 0).invoke() as LauncherId }

    val viewModel: DorranexMrMessageListViewModelImpl by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<DorranexMrMessageListViewModelImpl.ViewModelFactory> {
                // The first access of viewModel runs both lazies, so this is where the intent
                // extra is first read.
                it.create(mrProfileLazy.value, launcherIdLazy.value)
            }
        },
    )

    override fun finish() {
        super.finish()
        // Called after super.finish(): 0 gives no enter animation for the screen beneath, and this
        // screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.run {
            // Under edge-to-edge the content draws behind the status bar, so light appearance
            // gives dark status icons over a light background.
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        }

        val binding = DorranexMrMessageListBinding.inflate(layoutInflater)

        binding.content.setContent {
            ComposeHost {
                DorranexMessageListThemeContent(this)
            }
        }

        setContentView(binding.root)
    }
}

/**
 * The list screen in the app theme; closing finishes the activity and a message opens the detail
 * pager from this MR's messages.
 */
@Composable
internal fun DorranexMessageListThemeContent(activity: DorranexMrMessageListActivity) {
    AppTheme {
        DorranexMrMessageListScreen(
            viewModel = activity.viewModel,
            finishActivity = { DorranexMrMessageListLambda(activity, 1).invoke() },
            navigateToDetail = { parameters, index, projectPerformanceParameter, categoryId ->
                activity.navigator.openDorranexMessageDetail(
                    context = activity,
                    parameters = parameters,
                    initialIndex = index,
                    projectPerformanceParameter = projectPerformanceParameter,
                    categoryId = categoryId,
                    launcherId = LauncherId.Mr,
                )
            },
        )
    }
}
