package app.dream.com.ui.skipLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Drm_Mag.app.R;

/**
 * Wires the activity's views and click handlers. findRequired* throws when an id is absent, so
 * both phone and TV layouts must contain every id used here.
 */
public class SkipLoginActivity_ViewBinding implements Unbinder {
  public SkipLoginActivity_ViewBinding(final SkipLoginActivity target, View source) {
    View view;

    target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name_txt, "field 'channelName'", EditText.class);
    target.channelUrl = Utils.findRequiredViewAsType(source, R.id.channel_url_txt, "field 'channelUrl'", EditText.class);
    // add_channel_txt is both stored in a field and given a click handler.
    view = Utils.findRequiredView(source, R.id.add_channel_txt, "field 'addChannel' and method 'addChannel'");
    target.addChannel = Utils.castView(view, R.id.add_channel_txt, "field 'addChannel'", TextView.class);
    // The debouncing listener drops rapid repeat clicks, so a double tap adds the channel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addChannel();
      }
    });
    target.inputsLayout = Utils.findRequiredViewAsType(source, R.id.inputsLayout, "field 'inputsLayout'", LinearLayout.class);
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressBar.class);
    target.normalView = Utils.findRequiredViewAsType(source, R.id.normalView, "field 'normalView'", LinearLayout.class);
    target.loginView = Utils.findRequiredViewAsType(source, R.id.loginView, "field 'loginView'", LinearLayout.class);
    target.loginLoadingView = Utils.findRequiredViewAsType(source, R.id.loginLoadingView, "field 'loginLoadingView'", ProgressBar.class);
    target.loginInputsLayout = Utils.findRequiredViewAsType(source, R.id.loginInputsLayout, "field 'loginInputsLayout'", LinearLayout.class);
    target.usernameET = Utils.findRequiredViewAsType(source, R.id.usernameET, "field 'usernameET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'passwordET'", EditText.class);
    target.LoginTV = Utils.findRequiredViewAsType(source, R.id.LoginTV, "field 'LoginTV'", TextView.class);
    // previous_channel_txt is not kept in a field; only its click handler is attached.
    view = Utils.findRequiredView(source, R.id.previous_channel_txt, "method 'previousUrls'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousUrls();
      }
    });
  }

  /**
   * Nothing is cleared here, so the view references and listeners stay in place.
   */
  @Override
  public void unbind() {
  }
}
