/*
 * This callback only calls disagree() on the navigator's loginState.
 */
package com.m3.app.android.navigator

internal class PostReplyToNewsArticleDisagreeAction(
    private val navigator: CommunityNavigatorImpl,
) : Function0<Unit> {

    override fun invoke() {
        navigator.loginState.disagree()
    }
}
