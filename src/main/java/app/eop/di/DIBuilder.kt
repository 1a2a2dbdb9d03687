/*
 * Builder on a_2, created with a null and empty string, an empty HashSet and a fresh
 * DIContainerBuilderImpl.
 */
package app.eop.di

import org.kodein.di.DI
import org.kodein.di.internal.DIContainerBuilderImpl
import org.kodein.di.internal.a_2

internal class DIBuilder :
    a_2(null, "", HashSet(), DIContainerBuilderImpl(true, HashMap(), ArrayList(), ArrayList())),
    DI.c_2 {
    /**
     * Module list, typed as Any, that starts empty.
     */
    val modules = ArrayList<Any>()
}
