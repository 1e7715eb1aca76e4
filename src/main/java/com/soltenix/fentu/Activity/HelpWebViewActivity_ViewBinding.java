/*
 * Binds and releases the single WebView of HelpWebViewActivity: the constructor finds help_webView
 * under the source view and assigns it to the activity, and unbind() drops that reference once.
 */
package com.soltenix.fentu.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltenix.fentu.R;

public class HelpWebViewActivity_ViewBinding implements Unbinder {
  private HelpWebViewActivity target;

  @UiThread
  public HelpWebViewActivity_ViewBinding(HelpWebViewActivity target, View source) {
    this.target = target;

    target.helpWebView = Utils.findRequiredViewAsType(source, R.id.help_webView, "field 'helpWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpWebViewActivity target = this.target;
    // Guards against a second unbind(), after which target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpWebView = null;
  }
}
