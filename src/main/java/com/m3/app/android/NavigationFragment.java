/*
 * Builds the side menu: a scrolling list of rows showing the user's name, honorific and two point
 * totals, a campaign count badge and one customize area entry. Each plain row, when tapped, sends
 * a tap event to the tracker and then posts its ClickEvent on the default EventBus. The view
 * fields and services are assigned from outside this class before any method here runs, and the
 * asynchronous loads write their results straight into those views. The customize area selector is
 * shared state: loadCustomizeArea stores it, and refreshAll and the area's click handler redraw
 * the entry from it.
 */
package com.m3.app.android;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.m3.app.android.app.CustomizeAreaView;
import com.m3.app.android.client.CampaignCountClient;
import com.m3.app.android.client.CustomizeAreaClient;
import com.m3.app.android.model.CustomizeArea;
import com.m3.app.android.model.CustomizeAreaSelectedEvent;
import com.m3.app.android.model.M3Service;
import com.m3.app.android.model.eop.EopEvent;
import com.m3.app.android.service.EopUserTracker;
import com.m3.app.android.service.UserService;
import com.m3.app.android.service.CustomizeAreaService;
import com.m3.app.android.util.Logger;
import com.m3.app.android.util.ViewUtils;
import com.m3.app.android.util.AutoDisposeUtils;
import com.m3.app.android.util.CustomizeAreaSelector;
import com.m3.app.android.view.ObservableScrollView;
import com.m3.app.android.view.OnScrollChangedListener;
import com.uber.autodispose.t;

import io.reactivex.s;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class NavigationFragment extends Fragment {

    /**
     * Values posted on the default EventBus when a menu row is tapped; bindClickListeners pairs
     * each row with one value and one tracking screen name.
     */
    public enum ClickEvent {
        TOP,
        CAMPAIGN,
        CUSTOMIZE_AREA,
        PUSH_NOTIFICATION_SETTING,
        DISEASE_CATEGORY_SETTING,
        SERVICE_SETTING,
        M3_POINT_HISTORY,
        ACTIVITY_POINT_HISTORY,
        LOGOUT,
        M3_TODO_PLUS_APP,
        M3_WEBINAR_APP,
        M3_CAREER_APP,
        M3_COM_SITE,
        CONTACT_M3,
        APP_INFO,
    }

    /**
     * The menu slot whose areas loadCustomizeArea asks the service for.
     */
    private static final CustomizeAreaClient.DisplaySite displaySite =
            CustomizeAreaClient.DisplaySite.Menu01;

    ObservableScrollView scrollView;

    View topItem;

    View campaignItem;

    CustomizeAreaView customizeAreaItem;

    View customizeAreaItemSeparator;

    View pushNotificationSettingItem;

    View diseaseCategorySettingItem;

    View serviceSettingItem;

    View m3PointItem;

    View activityPointItem;

    View logoutItem;

    View m3TodoPlusAppItem;

    View m3WebinarAppItem;

    View m3CareerAppItem;

    View m3ComSiteItem;

    View contactM3Item;

    View appInfoItem;

    TextView campaignCountView;

    TextView userNameView;

    TextView honorificView;

    TextView m3PointView;

    TextView activityPointView;

    CampaignCountClient campaignCountClient;

    CustomizeAreaClient customizeAreaClient;

    UserService userService;

    EopUserTracker eopTracker;

    CustomizeAreaService customizeAreaService;

    /**
     * Holds the customize area load so onDestroyView can cancel it; it is replaced there because
     * the old composite cannot take new work.
     */
    private io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    /**
     * Last selector delivered by loadCustomizeArea; until the first delivery it is the value from
     * CustomizeAreaSelector.empty(), so refreshAll may draw from that.
     */
    private CustomizeAreaSelector<CustomizeArea> customizeAreas = CustomizeAreaSelector.empty();

    /**
     * Chain that trackPageView finishes; showCustomizeAreas replaces it each time it shows an
     * area, so the chain that runs is the one for the most recently shown area.
     */
    private t<?> customizeAreaDisposable = s.h()
            .a(io.reactivex.f0.c.a.a())
            .a(AutoDisposeUtils.scopeFor(this));

    /**
     * Shows the count in the badge; for example, 3 sets the text "3" and shows the badge, while 0
     * or a failed request hides it.
     */
    private void loadCampaignCount() {
        campaignCountClient.getCount()
                .a(io.reactivex.f0.c.a.a())
                .a(AutoDisposeUtils.scopeFor(this))
                .a(count -> {
                    Logger.debug("campaign count: " + count);
                    campaignCountView.setText(count.toString());
                    campaignCountView.setVisibility(count == 0 ? View.GONE :
                            View.VISIBLE);
                }, exception -> campaignCountView.setVisibility(View.GONE));
    }

    /**
     * The disease category row is shown only while the CLINICAL_DIGEST service is enabled for the
     * user.
     */
    private void updateBraviRoVisibility() {
        boolean enable = userService.isEnabled(M3Service.CLINICAL_DIGEST);
        diseaseCategorySettingItem.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses only the first area in the selector's list; an empty list hides both the entry and its
     * separator.
     */
    private void showCustomizeAreas(CustomizeAreaSelector<CustomizeArea> customizeAreas) {
        Iterator<CustomizeArea> iterator = customizeAreas.get().toList()
                .iterator();

        if (iterator.hasNext()) {
            CustomizeArea area = iterator.next();

            customizeAreaItem.setArea(area);
            // A tap reruns the selection on the same selector before posting the event, so the
            // entry is redrawn from what the selector gives at that moment.
            customizeAreaItem.setOnClickListener(v -> {
                showCustomizeAreas(customizeAreas);
                EventBus.getDefault().post(new CustomizeAreaSelectedEvent(area));
            });
            customizeAreaItem.refresh();
            // View tracking for this area waits until trackPageView runs this chain, which then
            // checks on-screen visibility through bindCustomizeAreaOnScroll.
            customizeAreaDisposable = s.d(area)
                    .a(io.reactivex.f0.c.a.a())
                    .b((CustomizeArea shownArea) -> bindCustomizeAreaOnScroll(customizeAreaItem, shownArea))
                    .a(AutoDisposeUtils.scopeFor(this));

            setCustomizeAreaVisible(true);
        } else {
            setCustomizeAreaVisible(false);
        }
    }

    private void setCustomizeAreaVisible(boolean visible) {
        customizeAreaItem.setVisibility(visible ? View.VISIBLE :
                View.GONE);
        customizeAreaItemSeparator.setVisibility(visible ? View.VISIBLE :
                View.GONE);
    }

    /**
     * On success the selector is saved for later refreshes and drawn at once; on failure the entry
     * is hidden and the saved selector is left as it was.
     */
    protected void loadCustomizeArea() {
        disposables.c(customizeAreaService.getCustomizeAreas(displaySite)
                .a(io.reactivex.f0.c.a.a())
                .a(AutoDisposeUtils.scopeFor(this))
                .a(customizeAreas -> {
                    this.customizeAreas = customizeAreas;
                    showCustomizeAreas(customizeAreas);
                }, exception -> setCustomizeAreaVisible(false)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A disposed composite rejects later additions, so a fresh one takes its place for loads
        // made after the view is recreated.
        disposables.dispose();
        disposables = new io.reactivex.disposables.a();
    }

    /**
     * Page view tracking comes first; the stored customize area chain is then handed to a call
     * that also takes Logger::error, so its failures are logged.
     */
    public void trackPageView() {
        eopTracker.track(EopEvent.PAGE_VIEW, "m3comapp_5_1", "smenu_top");

        customizeAreaDisposable.a(io.reactivex.h0.a.a.b(), Logger::error);
    }

    public void refresh() {
        refreshAll();
    }

    public void bindClickListeners() {
        bindClick(topItem, ClickEvent.TOP, "smenu_home");
        bindClick(campaignItem, ClickEvent.CAMPAIGN, "campaignList");
        bindClick(pushNotificationSettingItem, ClickEvent.PUSH_NOTIFICATION_SETTING,
                "smenu_push");
        bindClick(diseaseCategorySettingItem, ClickEvent.DISEASE_CATEGORY_SETTING,
                "smenu_disease_category");
        bindClick(serviceSettingItem, ClickEvent.SERVICE_SETTING, "smenu_service");
        bindClick(m3PointItem, ClickEvent.M3_POINT_HISTORY, "pointHistory");
        bindClick(activityPointItem, ClickEvent.ACTIVITY_POINT_HISTORY,
                "actionHistory");
        bindClick(m3TodoPlusAppItem, ClickEvent.M3_TODO_PLUS_APP, "smenu_myaapp");
        bindClick(m3WebinarAppItem, ClickEvent.M3_WEBINAR_APP, "smenu_m3webinar");
        bindClick(m3CareerAppItem, ClickEvent.M3_CAREER_APP, "smenu_m3career");
        bindClick(m3ComSiteItem, ClickEvent.M3_COM_SITE, "smenu_m3comsite");
        bindClick(contactM3Item, ClickEvent.CONTACT_M3, "smenu_contact_m3");
        bindClick(appInfoItem, ClickEvent.APP_INFO, "smenu_application");
        bindClick(logoutItem, ClickEvent.LOGOUT, "smenu_logout");
    }

    public void loadUserInfo() {
        userService.getUser()
                .a(io.reactivex.f0.c.a.a())
                .a(AutoDisposeUtils.scopeFor(this))
                .a(user -> {
                    Logger.debug(user);

                    userNameView.setText(user.getName());
                    honorificView.setText(user.getHonorific());

                    // Let the name take the remaining width when no honorific is shown
                    if (userNameView.getWidth() > 0 && honorificView.getWidth() == 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userNameView.getLayoutParams();
                        layoutParams.weight = 1.0f;
                    }

                    m3PointView.setText(getString(R.string.format_point_unit, user.getM3Point().getValue()));
                    activityPointView.setText(String.valueOf(user.getActivityPoint().getValue()));
                }, exception -> {
                    userNameView.setText(R.string.sign_absent);
                    honorificView.setText("");
                    m3PointView.setText(R.string.sign_absent);
                    activityPointView.setText(R.string.sign_absent);
                });
    }

    /**
     * requireActivity throws if the fragment is not attached, so this may run only while attached.
     */
    void refreshAll() {
        Activity activity = requireActivity();

        View currentFocus = activity.getCurrentFocus();

        // Hiding the keyboard needs a window token, which only a focused view can supply here.
        if (currentFocus != null) {
            ViewUtils.hideKeyboard(activity, currentFocus.getWindowToken());
        }

        showCustomizeAreas(customizeAreas);
        updateBraviRoVisibility();

        loadCampaignCount();
        loadUserInfo();
    }

    private void bindClick(View view, ClickEvent clickEvent, String screenName) {
        view.setOnClickListener(v -> {
            trackTap(screenName);
            EventBus.getDefault().post(clickEvent);
        });
    }

    // Records the customize area view once the item is actually visible on screen
    private void bindCustomizeAreaOnScroll(CustomizeAreaView view, CustomizeArea area) {
        if (ViewUtils.isShown(view)) {
            showCustomizeArea(area);
        } else {
            // While the item is off screen, each scroll event checks it again; the first check
            // that finds it visible reports the view and detaches the listener.
            scrollView.setOnScrollChangedListener(new OnScrollChangedListener() {

                boolean consumed = false;

                @Override
                public void onScrollChanged(int x, int y, int oldx, int oldy) {
                    if (ViewUtils.isShown(view)) {
                        if (!consumeFirstScroll()) {
                            showCustomizeArea(area);
                            scrollView.setOnScrollChangedListener(null);
                        }
                    }
                }

                // Returns true if the item was already reported, so it is reported only once
                private synchronized boolean consumeFirstScroll() {
                    // The flag is read and set under the lock, so only the first caller sees false
                    // and reports the area, even if a second event arrives before the listener is
                    // removed.
                    boolean consumed = this.consumed;
                    this.consumed = true;
                    return consumed;
                }
            });
        }
    }

    /**
     * Records the view with the area client and sends a view event to the tracker.
     */
    private void showCustomizeArea(CustomizeArea area) {
        customizeAreaClient.recordView(area);
        eopTracker.track(EopEvent.VIEW, "m3comapp_5_1", "customize_area");
    }

    private void trackTap(String screenName) {
        eopTracker.track(EopEvent.TAP, "m3comapp_5_1", screenName);
    }
}
