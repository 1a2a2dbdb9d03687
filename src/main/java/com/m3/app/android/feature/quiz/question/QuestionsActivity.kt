package com.m3.app.android.feature.quiz.question

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.NavigationController
import com.m3.app.android.navigator.Navigator
import dagger.hilt.android.lifecycle.withCreationCallback
import app.theme2.AppTheme

class QuestionsActivity : InjectableQuestionsActivity() {
    lateinit var navigationController: NavigationController
    lateinit var navigator: Navigator
    lateinit var deepLinkHandler: AppDeepLinkHandler

    /**
     * When false, finish() closes without the custom exit transition.
     */
    var shouldAnimateExit = true

    /**
     * Both values are computed lazily, so intent data is read only on first access rather than
     * during construction.
     */
    val intentArguments: Lazy<Any?> = lazy(IntentArgumentsInitializer(this, 0))

    val intentOptions: Lazy<Any?> = lazy(IntentOptionsInitializer(this, 0))

    override fun finish() {
        // The transition override has to follow super.finish() so it applies to this closing
        // activity.
        super.finish()
        if (shouldAnimateExit) {
            overridePendingTransition(0, 2130772041)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is enabled before content is set, which is why screens pad themselves with
        // window insets.
        enableEdgeToEdge()

        val window: Window = getWindow()
        val decorView: View = getWindow().decorView
        val keyboardController = androidx.core.view.w_2(decorView)
        val sdk = Build.VERSION.SDK_INT
        // Insets controller implementation chosen by API level
        (if (sdk >= 35) X_2(window, keyboardController)
        else if (sdk >= 30) W_2(window, keyboardController)
        else if (sdk >= 26) V(window, keyboardController)
        else U_2(window, keyboardController)).F(true)

        val content = object : Function2<Composer, Int, Unit> {
            @Suppress("UNCHECKED_CAST")
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val activity = this@QuestionsActivity
                    val extras = activity.defaultViewModelCreationExtras
                    composer.startReplaceGroup(1302331322)
                    // The view model creation callback is remembered per activity instance so that
                    // a recreated activity gets a new callback.
                    val activityChanged = composer.changedInstance(activity)
                    var callback = composer.rememberedValue()
                    if (activityChanged || callback === Composer.Empty) {
                        callback = QuestionsViewModelCreation(activity, 0)
                        composer.updateRememberedValue(callback)
                    }
                    composer.endReplaceGroup()
                    // The Hilt creation callback is attached to the default extras so the assisted
                    // view model receives activity-derived arguments.
                    val creationExtras = extras.withCreationCallback(callback as (Any?) -> ViewModel)
                    composer.startReplaceableGroup(1729797275)
                    // Compose content here always sits under the activity as ViewModelStoreOwner;
                    // a missing owner is an illegal state and throws.
                    val owner = LocalViewModelStoreOwner.a(composer)
                            ?: throw IllegalStateException(
                                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                            )
                    // Passing the owner ties the view model to the activity store, so it survives
                    // configuration changes.
                    val viewModel = viewModel(QuestionsViewModel::class, owner, null, null, creationExtras, composer)
                    composer.endReplaceableGroup()
                    val questionsViewModel = viewModel as QuestionsViewModel
                    AppTheme(
                            rememberComposableLambda(533318264, true,
                                    QuestionsActivityContent(questionsViewModel, activity), composer),
                            composer,
                            6
                    )
                }
            }
        }
        // Passing null as the parent composition makes this the root content of the activity.
        setContent(null, composableLambdaInstance(607613678, true, content))
    }
}
