package app.dream.com.ui.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Drm_Mag.app.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import q1.b_2;
import q1.c_2;

public class Login_ViewBinding implements Unbinder {
  public Login_ViewBinding(final Login target, View source) {
    View view;
    view = c_2.b(source, R.id.ed_mac, "field 'ed_mac' and method 'copyMac'");
    target.ed_mac = c_2.a(view, R.id.ed_mac, "field 'ed_mac'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.copyMac();
      }
    });
    view = c_2.b(source, R.id.tv_Login_mac, "field 'tv_Login_mac' and method 'loginClickedMac'");
    target.tv_Login_mac = c_2.a(view, R.id.tv_Login_mac, "field 'tv_Login_mac'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.loginClickedMac();
      }
    });
    target.loginLoadingView = c_2.c(source, R.id.loginLoadingView, "field 'loginLoadingView'", ProgressBar.class);
    target.progressText = c_2.c(source, R.id.progressText, "field 'progressText'", TextView.class);
    view = c_2.b(source, R.id.tv_reTray, "field 'tv_reTray' and method 'CheckUpdate'");
    target.tv_reTray = c_2.a(view, R.id.tv_reTray, "field 'tv_reTray'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.CheckUpdate();
      }
    });
    target.loginMacLayout = c_2.c(source, R.id.loginMacLayout, "field 'loginMacLayout'", LinearLayout.class);
    view = c_2.b(source, R.id.tv_update, "field 'tvUpdate' and method 'update'");
    target.tvUpdate = c_2.a(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.update();
      }
    });
    target.playerView = c_2.c(source, R.id.video_view, "field 'playerView'", SimpleExoPlayerView.class);
    view = c_2.b(source, R.id.tv_Login_VPN, "method 'loginVpnMac'");
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.loginVpnMac();
      }
    });
  }
}
