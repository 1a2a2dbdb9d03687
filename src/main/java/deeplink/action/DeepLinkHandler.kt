/*
 * Declares a single callback that receives a DeepLinkAction to act on.
 */
package deeplink.action

interface DeepLinkHandler {
    fun handle(action: DeepLinkAction)
}
