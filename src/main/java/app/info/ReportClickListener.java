/*
 * Handles the item picked in AboutUsFragment's mail dialog by opening a mail chooser from that
 * fragment, with the app name as the subject base. Index 0 sends a report that adds
 * MainActivity.deviceInfo as the body and MainActivity.versionInfo to the subject; any other index
 * sends plain feedback.
 */
package app.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrevio.ibnkasir.activity.MainActivity;

public class ReportClickListener implements DialogInterface.OnClickListener {
    public final String subject;
    public final AboutUsFragment fragment;

    public ReportClickListener(AboutUsFragment aboutUsFragment, String s) {
        fragment = aboutUsFragment;
        subject = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Report: the body carries the device details
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // setData after setType clears the type, so the intent resolves by the mailto: scheme
            // and only mail apps are offered.
            intent.setType("message/rfc822");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@publisher.example"});
            // Both values are static fields on MainActivity; a null versionInfo shows up as the
            // text "null" in the subject.
            intent.putExtra(Intent.EXTRA_TEXT, MainActivity.deviceInfo);
            intent.putExtra(Intent.EXTRA_SUBJECT,
                    subject + " অ্যাপ সম্পর্কে মতামত " + MainActivity.versionInfo);
            fragment.startActivity(Intent.createChooser(intent, "Send Report"));
        } else {
            // Feedback: subject only
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822");
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@publisher.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject + " অ্যাপ সম্পর্কে মতামত ");
            fragment.startActivity(Intent.createChooser(intent, "Send Feedback"));
        }
    }
}
