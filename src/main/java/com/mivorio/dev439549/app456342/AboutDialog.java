package com.mivorio.dev439549.app456342;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialog
{
  private static final String TAG = "AboutDialogBuilder";

  /**
   * Each lookup is null-checked, so a layout variant that lacks one of these views just skips that
   * step instead of failing.
   */
  static AlertDialog createAboutDialog(Context context)
  {
    // The app name is formatted into the title string, which is applied to the builder at the end.
    String appName = context.getString(R.string.dialog_about_title, context.getString(R.string.app_name));
    // The same themed context is used to inflate the view and to create the builder, so both pick
    // up the DefaultDialog style.
    Context dialogContext = new ContextThemeWrapper(context, R.style.DefaultDialog);
    View view = View.inflate(dialogContext, R.layout.about_dialog, null);
    TextView localTextView = (TextView)view.findViewById(R.id.version);
    if (localTextView != null)
      localTextView.setText(Html.fromHtml(context.getString(R.string.dialog_about_version, getVersionName(context))));
    localTextView = (TextView)view.findViewById(R.id.app_author);
    if (localTextView != null)
    {
      // LinkMovementMethod is what makes the anchor inside the HTML text respond to taps; without
      // it the link would only be styled.
      localTextView.setMovementMethod(LinkMovementMethod.getInstance());
      localTextView.setText(Html.fromHtml(context.getString(R.string.dialog_about_author, "<b><a href=\"http://www.mivorio.com/profiles/sampleauthor\">sampleauthor</a></b>")));
      // Set to visible explicitly, so it shows even if the layout starts it hidden.
      localTextView.setVisibility(View.VISIBLE);
    }

    localTextView = (TextView)view.findViewById(R.id.build_number);
    if (localTextView != null)
      localTextView.setText(context.getString(R.string.dialog_about_build, "4.6.0/332"));
    localTextView = (TextView)view.findViewById(R.id.copyright);
    if (localTextView != null)
      localTextView.setText(context.getString(R.string.dialog_about_copyright, "2016"));

    DialogClickListener listener = new DialogClickListener(context);
    View buttonRow = view.findViewById(R.id.ads_layout);
    if (buttonRow != null)
      buttonRow.setVisibility(View.GONE);

    localTextView = (TextView)view.findViewById(R.id.make_app_text);
    if (localTextView != null)
    {
      localTextView.setMovementMethod(LinkMovementMethod.getInstance());
      localTextView.setText(Html.fromHtml(context.getString(R.string.dialog_about_brand, "<b><a href=\"http://www.mivorio.com/profiles/sampleauthor\">Mivorio</a></b>")));
    }

    View button = view.findViewById(R.id.author_website);
    if (button != null)
      button.setOnClickListener(listener);

    button = view.findViewById(R.id.more_apps_button);
    if (button != null)
      button.setOnClickListener(listener);

    localTextView = (TextView)view.findViewById(R.id.create_app_text);
    if (localTextView != null)
      localTextView.setVisibility(View.GONE);

    // This runs every time the dialog is built.
    UserBannerChooser.resetCutOffs();

    button = view.findViewById(R.id.opt_out_link);
    // The link is visible only while the user is opted in and gone otherwise.
    if (button != null)
      button.setVisibility(AnalyticsUtils.isOptedIn(context) ? View.VISIBLE : View.GONE);

    AnalyticsUtils.logEvent("About Dialog", "Shown");
    // A null listener on the OK button still dismisses the dialog, since AlertDialog closes itself
    // on a button press.
    return new AlertDialog.Builder(dialogContext).setTitle(appName).setView(view).setPositiveButton(android.R.string.ok, null).setIcon(R.drawable.app_icon).create();
  }

  /**
   * Only the opt-out link is touched, and only when analytics is enabled. Dialog.findViewById
   * finds nothing before the dialog's content is installed, and the null check covers that case.
   */
  static void refreshAdVisibility(Dialog dialog)
  {
    if (AnalyticsUtils.isEnabled())
    {
      View opt_out = dialog.findViewById(R.id.opt_out_link);
      if (opt_out != null)
        opt_out.setVisibility(AnalyticsUtils.isOptedIn(dialog.getContext()) ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Reads versionName for this package. NameNotFoundException is swallowed, so the result is ""
   * rather than an exception.
   */
  private static String getVersionName(Context context)
  {
    String name = "";
    try
    {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      name = info.versionName;
    }
    catch (PackageManager.NameNotFoundException ignored)
    {
    }
    return name;
  }
}
