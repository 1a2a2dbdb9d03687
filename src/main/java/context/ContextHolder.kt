/*
 * Holds one Android Context, readable through the immutable context property.
 */
package context

import android.content.Context

class ContextHolder(val context: Context)
