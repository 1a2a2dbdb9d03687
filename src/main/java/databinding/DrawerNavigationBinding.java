package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.m3.app.android.R;
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView;

/**
 * View binding of drawer_navigation, the home screen's drawer: the user's name and points, the
 * customize area and the menu rows.
 */
public final class DrawerNavigationBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout userProfileItem;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView actionPointText;

  @NonNull
  public final LinearLayout customizeAreaItem;

  @NonNull
  public final CustomizeAreaView customizeAreaView;

  @NonNull
  public final View customizeAreaItemSeparator;

  @NonNull
  public final TextView firstBannerItem;

  @NonNull
  public final TextView secondBannerItem;

  @NonNull
  public final TextView thirdBannerItem;

  @NonNull
  public final TextView fifthBannerItem;

  @NonNull
  public final TextView sixthBannerItem;

  @NonNull
  public final TextView seventhBannerItem;

  @NonNull
  public final TextView customizeAreaSecondaryItem;

  @NonNull
  public final TextView firstSecondaryItem;

  @NonNull
  public final TextView secondSecondaryItem;

  @NonNull
  public final TextView thirdSecondaryItem;

  @NonNull
  public final TextView diseaseCategorySettingItem;

  @NonNull
  public final TextView fourthSecondaryItem;

  private DrawerNavigationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout userProfileItem,
      @NonNull TextView userNameText,
      @NonNull TextView pointText,
      @NonNull TextView actionPointText,
      @NonNull LinearLayout customizeAreaItem,
      @NonNull CustomizeAreaView customizeAreaView,
      @NonNull View customizeAreaItemSeparator,
      @NonNull TextView firstBannerItem,
      @NonNull TextView secondBannerItem,
      @NonNull TextView thirdBannerItem,
      @NonNull TextView fifthBannerItem,
      @NonNull TextView sixthBannerItem,
      @NonNull TextView seventhBannerItem,
      @NonNull TextView customizeAreaSecondaryItem,
      @NonNull TextView firstSecondaryItem,
      @NonNull TextView secondSecondaryItem,
      @NonNull TextView thirdSecondaryItem,
      @NonNull TextView diseaseCategorySettingItem,
      @NonNull TextView fourthSecondaryItem) {
    this.rootView = rootView;
    this.userProfileItem = userProfileItem;
    this.userNameText = userNameText;
    this.pointText = pointText;
    this.actionPointText = actionPointText;
    this.customizeAreaItem = customizeAreaItem;
    this.customizeAreaView = customizeAreaView;
    this.customizeAreaItemSeparator = customizeAreaItemSeparator;
    this.firstBannerItem = firstBannerItem;
    this.secondBannerItem = secondBannerItem;
    this.thirdBannerItem = thirdBannerItem;
    this.fifthBannerItem = fifthBannerItem;
    this.sixthBannerItem = sixthBannerItem;
    this.seventhBannerItem = seventhBannerItem;
    this.customizeAreaSecondaryItem = customizeAreaSecondaryItem;
    this.firstSecondaryItem = firstSecondaryItem;
    this.secondSecondaryItem = secondSecondaryItem;
    this.thirdSecondaryItem = thirdSecondaryItem;
    this.diseaseCategorySettingItem = diseaseCategorySettingItem;
    this.fourthSecondaryItem = fourthSecondaryItem;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    return new DrawerNavigationBinding((ScrollView) rootView,
        ViewCompat.<LinearLayout>requireViewById(rootView, R.id.userProfileItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.userNameText),
        ViewCompat.<TextView>requireViewById(rootView, R.id.pointText),
        ViewCompat.<TextView>requireViewById(rootView, R.id.actionPointText),
        ViewCompat.<LinearLayout>requireViewById(rootView, R.id.customizeAreaItem),
        ViewCompat.<CustomizeAreaView>requireViewById(rootView, R.id.customizeAreaView),
        ViewCompat.<View>requireViewById(rootView, R.id.customizeAreaItemSeparator),
        ViewCompat.<TextView>requireViewById(rootView, R.id.firstBannerItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.secondBannerItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.thirdBannerItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.fifthBannerItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.sixthBannerItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.seventhBannerItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.customizeAreaSecondaryItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.firstSecondaryItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.secondSecondaryItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.thirdSecondaryItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.diseaseCategorySettingItem),
        ViewCompat.<TextView>requireViewById(rootView, R.id.fourthSecondaryItem));
  }
}
