/*
 * Hosts one fragment under a toolbar showing a title; both come from the Intent that IntentFactory
 * builds. The fragment travels as a Serializable FragmentProvider, so the intent carries a factory
 * rather than a fragment instance, and onCreate calls get() to create it. onCreate needs the base
 * class to have set a layout whose first content child binds as ToolbarLayoutBinding and contains
 * fragment_container.
 */
package com.m3.app.android.feature.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import java.io.Serializable
import app.binding.ToolbarLayoutBinding
import app.ui.SettingContentsContainerActivityBase

class SettingContentsContainerActivity : SettingContentsContainerActivityBase(0) {
    /**
     * Implementations must be fully serializable, since they travel as an intent extra; get() is
     * called on every onCreate.
     */
    interface FragmentProvider<T : Fragment> : Serializable {
        fun get(): T
    }

    object IntentFactory {
        fun createIntent(
            context: Context,
            title: String,
            fragmentProvider: FragmentProvider<*>,
        ): Intent {
            return Intent(context, SettingContentsContainerActivity::class.java).apply {
                putExtra(Key.ARG_TITLE, title)
                putExtra(Key.ARG_FRAGMENT_PROVIDER, fragmentProvider)
            }
        }
    }

    /**
     * If the intent has no ARG_TITLE, the non-null assertion throws on first access in onCreate.
     */
    private val title by lazy { intent.getStringExtra(Key.ARG_TITLE)!! }

    private val fragmentProvider by lazy {
        intent
            .getSerializableExtra(Key.ARG_FRAGMENT_PROVIDER)
            .let { it as FragmentProvider<*> }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val insetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true

        // If no layout was set, this fails with the message below rather than a later null
        // pointer.
        val binding =
            ToolbarLayoutBinding.bind(
                (findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0)
                    ?: throw IllegalStateException(
                        "Call setContentView or Use Activity's secondary constructor passing layout res id."
                    )
            )
        binding.toolbar.title = title
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Edge-to-edge lets content draw behind the navigation bar, so bottom padding equal to its
        // inset keeps it visible; the insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            binding.root.updatePadding(bottom = inset.bottom)
            windowInsets
        }

        val fragment = fragmentProvider.get()
        // Runs on every onCreate, including recreation, so a freshly provided fragment replaces
        // any fragment the manager restored into the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    private object Key {
        const val ARG_TITLE = "arg_title"
        const val ARG_FRAGMENT_PROVIDER = "arg_fragment_provider"
    }

}
