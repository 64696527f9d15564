/*
 * Handles a tap on a surah row. Without storage write permission it shows a snackbar. When the
 * entry's PDF already exists it opens AyahActivity on that entry's page range. Otherwise it picks
 * the download URL and message for the entry's fileId and asks the adapter to show its download
 * dialog. The URL and message are left in the adapter's selectedTitle and selectedName fields,
 * which DownloadChoiceListener reads to build the download request.
 */
package app.download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.BengaliDigits;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.AyahActivity;
import com.google.android.material.snackbar.Snackbar;

import app.model.PdfItem;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {
  /**
   * Adapter whose context, content view, package name and selection fields this listener reads and
   * writes.
   */
  public final SurahAdapter host;
  public final SurahAdapter.SurahViewHolder option;
  /**
   * Local PDF whose existence decides between opening and downloading.
   */
  public final File file;
  public final PdfItem entry;

  /**
   * All four arguments are stored as given; none is checked for null here.
   */
  public DownloadClickListener(final SurahAdapter host, final File file, final PdfItem entry, final SurahAdapter.SurahViewHolder option) {
    this.host = host;
    this.file = file;
    this.entry = entry;
    this.option = option;
  }

  @Override
  public void onClick(View view) {
    // Permission is checked on every click, so granting it in settings takes effect on the next
    // tap without rebuilding the listener.
    boolean hasPermission = (ContextCompat.checkSelfPermission(this.host.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    if (!hasPermission) {
      Snackbar snackbar = Snackbar.make(this.host.contentView, "ডাটা সেভ করতে অ্যাপ সেটিংস থেকে পারমিশন দিন", Snackbar.LENGTH_LONG);
      snackbar.setAction("ঠিক আছে", new SnackbarActionListener(this.host));
      snackbar.getView().setBackgroundColor(ContextCompat.getColor(this.host.context, R.color.snackbarBackground));
      snackbar.show();
    } else if (file.exists()) {
      final Intent intent = new Intent(this.host.context, AyahActivity.class);
      intent.putExtra("title", entry.name + " (" + entry.altName + ")");
      intent.putExtra("subtitle", option.revelationType + " | আয়াত সংখ্যা: " + BengaliDigits.from(String.valueOf(entry.ayahCount)));
      // Passes a name built from fileId rather than the path of file; for fileId "03" this is
      // kasir_03.pdf.
      intent.putExtra("filePath", "kasir_" + entry.fileId + ".pdf");
      // every page number from the first to the last page, inclusive
      final int startPage = entry.startPage;
      final int endPage = entry.endPage;
      // Example: startPage 5 and endPage 8 give count 4 and pageRange {5, 6, 7, 8}. An endPage
      // equal to startPage gives a single page. An endPage below startPage - 1 makes the size
      // negative and throws NegativeArraySizeException.
      final int count = endPage - startPage + 1;
      final int[] pageRange = new int[count];
      for (int index = 0; index < count; index++) {
        pageRange[index] = startPage + index;
      }
      intent.putExtra("pageRange", pageRange);
      intent.putExtra("pass", this.host.packageName);
      this.host.context.startActivity(intent);
    } else {
      // Each case from "01" to "12" sets selectedTitle to that part's download URL, calls
      // showDownloadDialog, then sets selectedName to the progress message for that range of
      // surahs; any other fileId matches no case and the click does nothing.
      switch (entry.fileId) {
        case "01": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212300&authkey=AUTHKEY_01";
          SurahAdapter.showDownloadDialog(this.host);
          // selectedName is assigned only after showDownloadDialog returns, so any read of it
          // inside that call would still see the previous entry's message; reads on a later dialog
          // click see this one.
          this.host.selectedName = "সুরা ফাতিহার তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "02": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212302&authkey=AUTHKEY_02";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা বাকারার তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "03": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212301&authkey=AUTHKEY_03";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা আলে ইমরানের তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "04": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212303&authkey=AUTHKEY_04";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা নিসা ও সুরা মায়িদার তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "05": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212304&authkey=AUTHKEY_05";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা আনআ'ম, আ'রাফ ও সুরা আনফালের তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "06": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212305&authkey=AUTHKEY_06";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা তাওবা থেকে সুরা ইবরাহিম পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "07": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212295&authkey=AUTHKEY_07";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা হিজর থেকে সুরা কাহাফ পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "08": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212294&authkey=AUTHKEY_08";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা মারইয়াম থেকে সুরা মু'মিনুন পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "09": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212296&authkey=AUTHKEY_09";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা নুর থেকে সুরা সাজদাহ পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "10": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212299&authkey=AUTHKEY_10";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা আহযাব থেকে সুরা হা-মাীম আস-সাজদাহ(সুরা ফুসসিলাত) পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "11": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212298&authkey=AUTHKEY_11";
          SurahAdapter.showDownloadDialog(this.host);
          this.host.selectedName = "সুরা শুরা থেকে সুরা মুজাদালাহ পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
        case "12": {
          this.host.selectedTitle = "https://onedrive.live.com/download?cid=ONEDRIVE_CID&resid=ONEDRIVE_CID%212297&authkey=AUTHKEY_12";
          SurahAdapter.showDownloadDialog(this.host);
          // Last known part; fileIds past "12" fall through the switch with no dialog.
          this.host.selectedName = "সুরা হাশর থেকে সুরা নাস অর্থাৎ কুরআনের শেষ পর্যন্ত তাফসীর ডাউনলোড করা হচ্ছে,";
          break;
        }
      }
    }
  }
}
