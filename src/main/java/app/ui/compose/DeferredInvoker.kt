/*
 * Runs one of nine bodies, chosen by caseIndex, against target, casting target to the type that
 * body needs, so a mismatched pair throws ClassCastException when invoked. The bodies finish
 * activities, build an image disk cache, start the about screen, list class-path roots, assemble a
 * DI container and read a fragment provider from intent extras. Each case returns directly, so any
 * other index reaches the final line.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import coil3.disk.DiskCache

import com.m3.app.android.feature.campaign.sort.CampaignSortActivity
import com.m3.app.android.feature.common.view.SettingContentsContainerActivity
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView
import com.m3.app.android.feature.cytevan.top.prizelistcategory.IndexedFunction
import com.m3.app.android.feature.setting.appinfo.AboutAppActivity

import java.io.File
import java.io.Serializable
import java.net.URI
import java.net.URL
import java.util.Collections

import kb.J_2
import kb.s_2
import kb.y_2

import kotlinx.coroutines.P_2

import lb.g_2
import lb.l_2

import app.di.typetokens.U1_2

import app.eop.di.h_2
import app.eop.di.i_2

import org.kodein.di.internal.DIContainerBuilderImpl

// One class backs several small lambdas; caseIndex selects which body runs on target.
public class DeferredInvoker(public val caseIndex: Int, public val target: Any?) : kotlin.jvm.functions.Function0<Any?> {
  override fun invoke(): Any? {
    when (this.caseIndex) {
      // finish returns Unit, so this case yields Unit.
      0 -> return (this.target as CampaignSortActivity).finish()
      1 -> {
        val cacheDir: File = (this.target as Context).cacheDir
        // The cache folder is the context cache dir plus coil_image_cache, e.g.
        // <cacheDir>/coil_image_cache.
        return DiskCache.Builder().directory(y_2.a_2.b(cacheDir.resolve("coil_image_cache"))).build()
      }
      2 -> {
        (this.target as io.ktor.client.engine.b_2 as io.ktor.client.engine.android.b_2).i.javaClass
        P_2.a
        return Ka.a_2.e
      }
      3 -> return (this.target as AboutAppActivity).finish()
      4 -> {
        val fragment = this.target as Fragment
        val context: Context = fragment.requireContext()
        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // must run while it is.
        fragment.startActivity(Intent(context, AboutAppActivity::class.java))
        return Unit
      }
      5 -> return kotlin.jvm.internal.b_2.a(this.target as Array<Any?>)
      6 -> {
        val resourceFileSystem = this.target as g_2
        val classLoader: ClassLoader = resourceFileSystem.e
        // Directory roots on the class path.
        val fileRoots = ArrayList<Pair<Any, y_2>>()
        // An empty resource name lists class-path directories; only file URLs become roots,
        // converted through toURI.
        for (url: URL in Collections.list(classLoader.getResources(""))) {
          val systemFileSystem: s_2 = resourceFileSystem.i
          if (url.protocol == "file") {
            fileRoots.add(Pair(systemFileSystem, y_2.a_2.b(File(url.toURI()))))
          }
        }
        // Jar roots, found through their manifests.
        val jarRoots = ArrayList<Pair<Any, y_2>>()
        for (url: URL in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
          val urlString = url.toString()
          if (urlString.startsWith("jar:file:", false)) {
            // For jar:file:/x/app.jar!/META-INF/MANIFEST.MF, substring(4, index of the last !)
            // gives file:/x/app.jar; URLs with no ! are skipped.
            val separatorIndex = urlString.lastIndexOf("!")
            if (separatorIndex != -1) {
              val jarPath: y_2 = y_2.a_2.b(File(URI.create(urlString.substring(4, separatorIndex))))
              val zipFileSystem: J_2 = l_2.c(jarPath, resourceFileSystem.i, IndexedFunction(25))
              jarRoots.add(Pair(zipFileSystem, g_2.w))
            }
          }
        }
        // Directory roots precede jar roots in the result.
        return fileRoots + jarRoots
      }
      7 -> {
        val init = this.target as (ob.c_2) -> Unit
        val mainBuilder = ob.c_2()
        // The init block fills the fresh builder before its fields are read, so its bindings reach
        // the tree.
        init(mainBuilder)
        val externalSources = mainBuilder.f
        val containerBuilder: DIContainerBuilderImpl = mainBuilder.d
        val tree = ob.f_2(containerBuilder.a, externalSources, containerBuilder.c)
        val container = org.kodein.di.internal.b_2(tree, null)
        val directDI: h_2 = i_2.a(container, U1_2.a)
        // Callbacks run only after the container exists, each receiving the direct view built from
        // it.
        for (callback in containerBuilder.b) {
          (callback as Function1<Any?, Any?>).invoke(directDI)
        }
        return ob.b_2(container)
      }
      8 -> {
        val extras: Bundle? = (this.target as SettingContentsContainerActivity).intent.extras
        val serializable: Serializable? = extras?.getSerializable("arg_fragment_provider")
        // Missing extras, a missing key or a value of another type all give null here, and
        // requireNotNull then throws IllegalArgumentException.
        return requireNotNull(serializable as? SettingContentsContainerActivity.FragmentProvider)
      }
    }
    // For these indices the target must be a CustomizeAreaView.
    return CustomizeAreaView.provideValue(this.target as CustomizeAreaView)
  }
}
