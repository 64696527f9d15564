/*
 * Starts a mail chooser addressed to a fixed feedback address. The subject is built from the
 * constructor's subject string. The branch is chosen by the clicked index: index 0 sends a report
 * carrying device and version info, and anything else sends plain feedback.
 */
package app.rating.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.elrevio.ibnkasir.activity.MainActivity;

public class SendFeedbackClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String subject;

    public SendFeedbackClickListener(MainActivity activity, String subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

            // For list-item dialogs, which is the item position. Button clicks pass negative
            // constants such as BUTTON_POSITIVE (-1), so they always reach the else branch.
            if (which == 0) {
                Activity activity1 =this.activity;
                String subject1 =this.subject;

                // for mail
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                // Only the report branch puts MainActivity.deviceInfo in the body.
                intent.putExtra(Intent.EXTRA_TEXT, MainActivity.deviceInfo);
                // The subject is the given subject, a fixed phrase and then
                // MainActivity.versionInfo.
                intent.putExtra(Intent.EXTRA_SUBJECT, subject1 + " অ্যাপ সম্পর্কে মতামত " + MainActivity.versionInfo);
                activity1.startActivity(Intent.createChooser(intent, "Send Report"));
            } else {
                // for mail
                Activity activity1 =this.activity;
                String subject1 =this.subject;
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                // The feedback branch has no body and no version suffix.
                intent.putExtra(Intent.EXTRA_SUBJECT, subject1 + " অ্যাপ সম্পর্কে মতামত ");
                activity1.startActivity(Intent.createChooser(intent, "Send Feedback"));
            }
        }
    }
