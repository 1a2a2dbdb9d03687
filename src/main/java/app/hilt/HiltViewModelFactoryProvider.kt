/*
 * Builds a Hilt view-model factory inside composition by pairing the owner's default factory with
 * the ComponentActivity found behind the current composition context.
 */
package app.hilt

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Composable
fun createHiltViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    // Owners that do not implement HasDefaultViewModelProviderFactory give null, so callers must
    // handle a null factory.
    val factory = when (owner) {
        is HasDefaultViewModelProviderFactory -> {
            var context = LocalContext.current
            val delegate = owner.defaultViewModelProviderFactory
            // Unwrap context wrappers until the hosting activity is reached.
            var foundActivity: ComponentActivity? = null
            // Only ContextWrapper links are followed, so the loop stops at the first
            // ComponentActivity or at the first context that is not a wrapper.
            while (context is ContextWrapper) {
                if (context is ComponentActivity) {
                    foundActivity = context
                    break
                }
                context = context.baseContext
            }
            when (foundActivity) {
                // The message shows the last context checked, which is the first non-wrapper in
                // the chain.
                null -> throw IllegalStateException(
                    "Expected an activity context for creating a HiltViewModelFactory " +
                        "but instead found: $context",
                )
                else -> HiltViewModelFactory.createInternal(
                    foundActivity,
                    delegate,
                )
            }
        }
        else -> null
    }

    return factory
}
