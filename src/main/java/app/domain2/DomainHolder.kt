/*
 * Builds one Dispatcher and hands that same instance to each of the eleven stores it creates, so
 * every store shares it. All stores are read-only properties built eagerly when a DomainHolder is
 * constructed, in declaration order.
 */
package app.domain2

import com.m3.app.android.domain.announcement.AnnouncementStore
import com.m3.app.android.domain.app.AppStore
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.android.domain.bottomnavigation.BottomNavigationStore
import com.m3.app.android.domain.campaign.CampaignStore
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.dailymission.DailyMissionStore
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.todo.TodoStore
import com.m3.app.android.domain.todoandloginbonus.TodoAndTorveNorStore
import com.m3.app.android.domain.util.Dispatcher

class DomainHolder {
    /**
     * Must stay above the stores, because property initializers run top to bottom and each store
     * constructor takes it.
     */
    val dispatcher: Dispatcher = Dispatcher()

    val announcement: AnnouncementStore = AnnouncementStore(dispatcher)

    val bottomNavigation: BottomNavigationStore = BottomNavigationStore(dispatcher)

    val contents: ContentsStore = ContentsStore(dispatcher)

    val dailyMission: DailyMissionStore = DailyMissionStore(dispatcher)

    val deepLink: DeepLinkStore = DeepLinkStore(dispatcher)

    val app: AppStore = AppStore(dispatcher)

    val auth: AuthStore = AuthStore(dispatcher)

    val campaign: CampaignStore = CampaignStore(dispatcher)

    val customizeArea: CustomizeAreaStore = CustomizeAreaStore(dispatcher)

    val todoAndTorveNor: TodoAndTorveNorStore = TodoAndTorveNorStore(dispatcher)

    val todo: TodoStore = TodoStore(dispatcher)
}
