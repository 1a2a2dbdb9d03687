package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.m3.app.android.R;

/**
 * View binding of contents_fragment: the header with the service tabs and the pager of the
 * services' top pages.
 */
public final class ContentsBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ViewPager2 pager;

  private ContentsBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout header,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.header = header;
    this.pager = pager;
  }

  @NonNull
  public static ContentsBinding bind(@NonNull View rootView) {
    return new ContentsBinding((DrawerLayout) rootView,
        ViewCompat.requireViewById(rootView, R.id.header),
        ViewCompat.requireViewById(rootView, R.id.pager));
  }
}
