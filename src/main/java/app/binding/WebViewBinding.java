/*
 * Holds a FrameLayout root with two progress bars, an inner frame, a toolbar and a web view.
 * inflate builds activity_web with no parent and passes the root to bind. bind looks each child up
 * by its own id, in the order the constructor takes them, and throws at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull FrameLayout root, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout frame, @NonNull ProgressBar loadingBar, @NonNull Toolbar toolbar,
      @NonNull WebView webView) {
    this.root = root;
    this.progressBar = progressBar;
    this.frame = frame;
    this.loadingBar = loadingBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Inflates activity_web and binds its views. */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so the root comes back without them.
    return bind(inflater.inflate(com.m3.app.android.R.layout.activity_web, null, false));
  }

  /** Binds the views of an inflated layout, looked up by their ids. */
  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Checks run in constructor order, so when several views are missing, only the first, starting
    // with progress_bar, is named.
    ProgressBar progressBar = rootView.findViewById(com.m3.app.android.R.id.progress_bar);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.progress_bar));
    }
    FrameLayout frame = rootView.findViewById(com.m3.app.android.R.id.frame);
    if (frame == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.frame));
    }
    // loading_bar is a second ProgressBar, set apart from progress_bar only by id; swapping the
    // ids swaps the two fields.
    ProgressBar loadingBar = rootView.findViewById(com.m3.app.android.R.id.loading_bar);
    if (loadingBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.loading_bar));
    }
    Toolbar toolbar = rootView.findViewById(com.m3.app.android.R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.toolbar));
    }
    WebView webView = rootView.findViewById(com.m3.app.android.R.id.web_view);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(com.m3.app.android.R.id.web_view));
    }
    // A child of the wrong type throws ClassCastException at its own assignment above; the cast
    // here needs the root to be a FrameLayout.
    return new WebViewBinding((FrameLayout) rootView, progressBar, frame, loadingBar, toolbar, webView);
  }
}
