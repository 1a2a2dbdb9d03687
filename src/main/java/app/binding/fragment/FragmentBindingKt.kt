package app.binding.fragment

import androidx.fragment.app.FragmentActivity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * No binding is created here; the delegate receives this fragment and the bind function and
 * binds on first read.
 */
fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (View) -> T): FragmentViewBindingDelegate<T> {
  return FragmentViewBindingDelegate<T>().also {
    it.owner = this
    it.callback = bind
  }
}

fun <T : ViewBinding> FragmentActivity.viewBindingLazy(bind: (View) -> T): Lazy<T> {
  // With NONE there is no locking, so read it from one thread; bind runs once, on first access.
  return lazy(LazyThreadSafetyMode.NONE) { bind(getContentView()) }
}
