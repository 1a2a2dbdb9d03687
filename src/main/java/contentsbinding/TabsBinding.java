package contentsbinding;

import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.m3.app.android.R;

/**
 * View binding of TabsView: inflates the tabs layout into the scroll view and holds the row that
 * the tab views go in.
 */
public final class TabsBinding {
  @NonNull
  public final LinearLayout itemsLayout;

  public TabsBinding(@NonNull HorizontalScrollView parent) {
    LayoutInflater.from(parent.getContext()).inflate(R.layout.tabs, parent, true);
    itemsLayout = parent.findViewById(R.id.itemsLayout);
  }
}
