/*
 * Binds the login activity's views and click handlers: the MAC text copies the MAC, the login
 * button starts a MAC login, the retry button starts the update check, the update button calls
 * update and the VPN button calls loginVpnMac. The spinner, progress text, MAC panel and player
 * view are bound as fields only. Every listener is debounced and every view is required, so each
 * id must exist in whichever phone or TV layout the activity set before binding; unbind clears
 * nothing.
 */
package app.dream.com.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class Login_ViewBinding implements Unbinder {
  public Login_ViewBinding(final Login target, View source) {
    View view;
    // The same lookup gives the field and the click target, and findRequiredView throws naming
    // both if the id is missing.
    view = Utils.findRequiredView(source, R.id.ed_mac, "field 'ed_mac' and method 'copyMac'");
    target.ed_mac = Utils.castView(view, R.id.ed_mac, "field 'ed_mac'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyMac();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Login_mac, "field 'tv_Login_mac' and method 'loginClickedMac'");
    target.tv_Login_mac = Utils.castView(view, R.id.tv_Login_mac, "field 'tv_Login_mac'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClickedMac();
      }
    });
    target.loginLoadingView = Utils.findRequiredViewAsType(source, R.id.loginLoadingView, "field 'loginLoadingView'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);
    // Clicks on the retry button reach checkUpdate, which starts the update flow only when a
    // network is connected.
    view = Utils.findRequiredView(source, R.id.tv_reTray, "field 'tv_reTray' and method 'checkUpdate'");
    target.tv_reTray = Utils.castView(view, R.id.tv_reTray, "field 'tv_reTray'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    target.loginMacLayout = Utils.findRequiredViewAsType(source, R.id.loginMacLayout, "field 'loginMacLayout'", LinearLayout.class);
    // The field is named tvUpdate while the id is tv_update; the description names the field so an
    // error points at it.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'update'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", PlayerView.class);
    // The VPN button is looked up only to attach its click listener; no field keeps it.
    view = Utils.findRequiredView(source, R.id.tv_Login_VPN, "method 'loginVpnMac'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginVpnMac();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
