/*
 * Wraps a content screen's inflated view tree. The static bind method walks the tree from a
 * DrawerLayout root, finds each required child by a fixed resource id, and hands the found views
 * to the constructor, which only stores them in final fields. The view hierarchy must already be
 * inflated before bind is called, and getRoot afterwards gives back that same root. If any lookup
 * returns null, bind throws a NullPointerException naming the missing resource rather than
 * returning a partial binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout;
import com.m3.app.android.feature.contents.TabsView;

import app.common.CommonUtils;
import androidx.viewbinding.ViewBinding;

public final class ContentsBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationLayout bottomNavigation;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout appBarLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root arrives twice, as rootView and as drawerLayout; bind passes the same DrawerLayout
   * object for both, so either field reaches the drawer.
   */
  public ContentsBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationLayout bottomNavigation, @NonNull LinearLayout contentLayout,
      @NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearLayout appBarLayout, @NonNull ImageView logoImage,
      @NonNull ViewPager2 viewPager, @NonNull RelativeLayout relativeContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.logoImage = logoImage;
    this.viewPager = viewPager;
    this.relativeContainer = relativeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the DrawerLayout that bind also stores as drawerLayout.
    return rootView;
  }

  @NonNull
  public static ContentsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup break straight to the throw below, skipping the
    // return. Because id is set before each lookup, it still holds the failing id when control
    // reaches the throw. Lookups run in ascending id order, so when several views are missing,
    // only the first one in that order is named.
    missingId: {
      id = 2131230859;
      BottomNavigationLayout bottomNavigation = CommonUtils.findViewByIdRecursive(2131230859, rootView);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131230923;
      LinearLayout contentLayout = CommonUtils.findViewByIdRecursive(2131230923, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself serves as the drawer, so it is not looked up by id. A root that is not a
      // DrawerLayout fails here with a ClassCastException, which only happens after the bottom
      // navigation and content layout were found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = 2131231002;
      CoordinatorLayout coordinatorLayout = CommonUtils.findViewByIdRecursive(2131231002, rootView);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131231089;
      LinearLayout bottomNavigationLayout = CommonUtils.findViewByIdRecursive(2131231089, rootView);
      if (bottomNavigationLayout == null) {
        break missingId;
      }

      id = 2131231106;
      LinearLayout appBarLayout = CommonUtils.findViewByIdRecursive(2131231106, rootView);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131231109;
      ImageView logoImage = CommonUtils.findViewByIdRecursive(2131231109, rootView);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131231201;
      FragmentContainerView menuContainer = CommonUtils.findViewByIdRecursive(2131231201, rootView);
      if (menuContainer == null) {
        break missingId;
      }

      id = 2131231242;
      ViewPager2 viewPager = CommonUtils.findViewByIdRecursive(2131231242, rootView);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131231309;
      RelativeLayout relativeContainer = CommonUtils.findViewByIdRecursive(2131231309, rootView);
      if (relativeContainer == null) {
        break missingId;
      }

      id = 2131231392;
      TabsView tabLayout = CommonUtils.findViewByIdRecursive(2131231392, rootView);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131231434;
      Toolbar toolbar = CommonUtils.findViewByIdRecursive(2131231434, rootView);
      if (toolbar == null) {
        break missingId;
      }

      return new ContentsBinding(drawerLayout, bottomNavigation, contentLayout, drawerLayout,
          coordinatorLayout, appBarLayout, logoImage, viewPager, relativeContainer, toolbar);
    }
    // For example, if the ViewPager2 lookup returns null, id still holds 2131231242, and that id's
    // resource name is appended to the message. The error surfaces as a NullPointerException, not
    // a resource-specific exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
