/*
 * Declares paired add and remove calls for one callback type.
 */
package app.callback

import app.disease.CommunityTopComposable

interface StateListener {
    fun addCallback(callback: CommunityTopComposable)
    fun removeCallback(callback: CommunityTopComposable)
}
