package app.binding.fragment

import app.task.bridge.TaskCallbackHandler
import activity.FragmentActivity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * No binding is created here; the handler only receives this fragment and the bind function.
 */
fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (View) -> T): TaskCallbackHandler<T> {
  return TaskCallbackHandler().also {
    it.owner = this
    it.callback = bind
  }
}

fun <T : ViewBinding> FragmentActivity.viewBindingLazy(bind: (View) -> T): Lazy<T> {
  // With NONE there is no locking, so read it from one thread; bind runs once, on first access.
  return lazy(LazyThreadSafetyMode.NONE) { bind(getContentView()) }
}
