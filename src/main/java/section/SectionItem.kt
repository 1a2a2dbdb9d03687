package section

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of a [SectionAdapter] row: it holds the row's inflated layout, which the row's
 * [app.list.BaseListItem] binds.
 */
open class SectionItem(itemView: View) : RecyclerView.ViewHolder(itemView)
