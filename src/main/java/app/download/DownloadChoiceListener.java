/*
 * When a dialog button is clicked, either opens a download dialog fragment built from the
 * adapter's selected URL and description, or, with no network, closes the dialog and shows a long
 * toast. The adapter's selectedTitle and selectedName are read at click time, so they must be set
 * before the click.
 */
package app.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.download2.DownloadDialogFragment;

public class DownloadChoiceListener implements DialogInterface.OnClickListener {
  public final SurahAdapter host;

  public DownloadChoiceListener(final SurahAdapter host) {
    this.host = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (SurahAdapter.isNetworkAvailable(this.host)) {
      final Bundle bundle = new Bundle();
      // The adapter's selected URL goes under "url", while the file name is the same fixed value
      // for every download.
      bundle.putString("url", this.host.selectedTitle);
      bundle.putString("file_name", "IbnKasir");
      bundle.putString("description", this.host.selectedName);
      new DownloadDialogFragment().setArguments(bundle);

      // host.context must be a FragmentActivity, or this cast throws ClassCastException.
      final FragmentManager fragmentManager = ((FragmentActivity) this.host.context).getSupportFragmentManager();
      final DownloadDialogFragment dialogFrag = new DownloadDialogFragment();
      dialogFrag.setArguments(bundle);
      // mark the dialog as shown and add it under the "dialog" tag
      dialogFrag.show(fragmentManager, "dialog");
    } else if (!SurahAdapter.isNetworkAvailable(this.host)) {
      dialog.dismiss();
      Toast.makeText(this.host.context,
          "নেটওয়ার্ক উপলব্ধ নয়! ওয়াইফাই অথবা মোবাইল ডেটা কানেক্ট করে আবার চেষ্ট করুন।", Toast.LENGTH_LONG).show();
    }
  }
}
