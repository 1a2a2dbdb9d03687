/*
 * Obtains a ViewModel from an owner's ViewModelStore, choosing the factory in this order: the
 * explicit factory, then the owner's default factory, then NewInstanceFactory. Both Composable
 * overloads delegate to the plain function, which can also be called outside composition.
 */
package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

public fun <T : ViewModel> createViewModel(
    owner: ViewModelStoreOwner,
    modelClass: KClass<T>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): T =
    if (factory != null) {
        // An explicit factory always takes precedence, and the passed extras go with it.
        ViewModelProvider(owner.viewModelStore, factory, extras)
    } else {
        if (owner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider(
                owner.viewModelStore,
                owner.defaultViewModelProviderFactory,
                extras,
            )
        } else {
            // Owner has no default factory: use the shared factory with empty extras.
            ViewModelProvider(
                owner.viewModelStore,
                ViewModelProvider.NewInstanceFactory(),
                CreationExtras.Empty,
            )
        }
    }
        .run {
            // A non-null key gives a separate instance per key. Without a key, the provider uses
            // its default key for the class, so repeated calls on the same store return the same
            // instance.
            if (key != null) {
                get(key, modelClass)
            } else {
                get(modelClass)
            }
        }

/**
 * This Class-based overload converts the class to a KClass and never passes a key.
 */
@Composable
public fun <T : ViewModel> createViewModel(
    modelClass: Class<T>,
    owner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): T = createViewModel(owner, modelClass.kotlin, null, factory, extras)

@Composable
public fun <T : ViewModel> createViewModel(
    modelClass: KClass<T>,
    owner: ViewModelStoreOwner,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
): T = createViewModel(owner, modelClass, key, factory, extras)
