package dispatch

import android.net.Uri
import androidx.fragment.app.FragmentActivity

/** Opens a link that no route of the app recognises, from the screen that shows it. */
interface UriDispatcher {
    fun dispatch(activity: FragmentActivity, uri: Uri, finishActivities: Boolean)
}
