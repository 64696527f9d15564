/*
 * Shows the about screen: a banner ad, a version line, the developer name painted with a sliding
 * rainbow gradient, and five icons that open a tel: link, a social page, a mail dialog, a video
 * channel and a store listing. onCreateView wires all of this. The name's animator drives
 * RainbowSpan through COLOR_SPAN_PROPERTY and re-sets the text on every frame so the span is drawn
 * again. onResume updates the host MainActivity's title, checked menu item and drawer icon, and
 * onDestroyView stops the endless animation. The mail icon hands the chosen dialog item to
 * ReportClickListener.
 */
package app.info;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.BengaliDigits;

import c.d.b.a.a.l;
import c.d.b.a.a.p;

import com.elrevio.ibnkasir.R;
import com.elrevio.ibnkasir.activity.MainActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class AboutUsFragment extends Fragment {

    public TextView nameText;
    /**
     * Runs RainbowSpan.progress from 0 to 100; it is kept in a field so onDestroyView can cancel
     * it.
     */
    public ObjectAnimator animator;
    /**
     * Lets ObjectAnimator write each frame's float straight into RainbowSpan.progress; the name
     * string passed here is only a label.
     */
    public static final Property<RainbowSpan, Float> COLOR_SPAN_PROPERTY =
            new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
                @Override
                public Float get(RainbowSpan span) {
                    return span.progress;
                }

                @Override
                public void set(RainbowSpan span, Float value) {
                    span.progress = value;
                }
            };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_about_us, container, false);

        // Starts the ads SDK with a callback that does nothing; the banner request below is sent
        // right away rather than from inside that callback.
        com.google.android.gms.ads.MobileAds.initialize(requireContext(), new c.d.b.a.a.v.c_2() {
            @Override
            public void a(c.d.b.a.a.v.b_2 status) {

            }
        });

        final AdView adView = (AdView) v.findViewById(R.id.adView_aboutUs);
        List testDeviceIds = new ArrayList();
        String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
        testDeviceIds.add(deviceId);

        List deviceIdList = new ArrayList();
        deviceIdList.clear();
        deviceIdList.addAll(testDeviceIds);
        // The list holding the single hard-coded id goes into p, which
        // MobileAds.setRequestConfiguration installs before the banner request on the next lines.
        p requestConfiguration = new p(-1, -1, null, deviceIdList, null);

        com.google.android.gms.ads.MobileAds.setRequestConfiguration(requestConfiguration);
        c.d.b.a.a.e_2.a_2 builder = new c.d.b.a.a.e_2.a_2();
        final c.d.b.a.a.e_2 adRequest = new c.d.b.a.a.e_2(builder);
        adView.a(adRequest);

        // The banner's visibility follows the listener: g shows it, and c, which receives an l,
        // sets GONE so the empty slot takes no layout space.
        adView.setAdListener(new c.d.b.a.a.c_2() {
            @Override
            public void g() {
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void c(l adError) {
                adView.setVisibility(View.GONE);
            }
        });


        nameText = (TextView) v.findViewById(R.id.my_Name);
        // The name is read back from the layout's own text, so the span below covers whatever that
        // resource holds.
        final String myName = nameText.getText().toString();

        String devTeam = getString(R.string.dev_team).toLowerCase();
        String devName = myName.toLowerCase();
        int nameStartIndex = devName.indexOf(devTeam);
        int nameEndIndex = nameStartIndex + devTeam.length();

        TextView version = (TextView) v.findViewById(R.id.version);
        // Builds the label from the Bengali prefix plus "1.0" and "8", each passed through
        // BengaliDigits.from, joined by an underscore.
        version.setText("সংস্করণঃ " + BengaliDigits.from("1.0") + "_" + BengaliDigits.from(String.valueOf(8)));

        final RainbowSpan rainbowSpan = new RainbowSpan(i());
        final SpannableString string = new SpannableString(myName);
        // setSpan throws if the end index passes the text length, so the displayed name must be at
        // least 27 characters long.
        string.setSpan(rainbowSpan, 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Changing progress alone does not repaint anything, so the update listener re-sets the
        // same SpannableString on each frame, which makes the TextView draw again and call
        // updateDrawState with the new progress.
        animator = ObjectAnimator.ofFloat(rainbowSpan, COLOR_SPAN_PROPERTY, 0, 100f);
        animator.setEvaluator(new FloatEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                nameText.setText(string);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        // 180000 ms for the 0-to-100 range under a linear interpolator is about 0.56 progress
        // units per second, repeated without end.
        animator.setDuration(3 * 60 * 1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        ImageView facebookMarker = (ImageView) v.findViewById(R.id.facebook_markaj);
        ImageView gmailMarker = (ImageView) v.findViewById(R.id.gmail_markaj);
        ImageView playStore = (ImageView) v.findViewById(R.id.play_store);
        ImageView tube = (ImageView) v.findViewById(R.id.tube_markaj);
        ImageView phoneMarker = (ImageView) v.findViewById(R.id.phone_markaj);

        phoneMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("tel:00000000000"));
                startActivity(intent);
            }
        });


        facebookMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (i() != null)
                        i().getPackageManager()
                                .getPackageInfo("com.facebook.katana", 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("fb://page/000000000000000"));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/examplepublisher"));
                    startActivity(intent);
                }
            }
        });

        gmailMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = getString(R.string.app_name);

                // Item order matters: ReportClickListener treats index 0 as a report and any other
                // index as feedback.
                String[] items = new String[]{"রিপোর্ট করুন", "মতামত জানান"};

                //AlertDialog
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(i());
                // The listener gets this fragment to start the mail chooser from, and the app name
                // as the subject base.
                ReportClickListener listener = new ReportClickListener(AboutUsFragment.this, subject);
                AlertDialog.Builder params = builder;
                params.setItems(items, listener);
                builder.create().show();
            }

        });

        tube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://www.youtube.com/channel/UCexamplepublisher000000"));
                startActivity(intent);
            }
        });

        playStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Tries the store app's market: scheme first; if no activity handles it,
                // startActivity throws and the same intent is retried with the store's web
                // address.
                intent.setData(Uri.parse("market://search?q=pub:\"+Example Publisher"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en"));
                    startActivity(intent);
                }
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // i() is null while the fragment is detached, hence the guard; the host must be a
        // MainActivity for the casts, and drawer item 8 is marked as checked.
        if (i() != null) {
            //Set title
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.about_us);

            //set checked
            ((MainActivity) i()).setCheckedMenuItem(8);
        }
        // Shows the drawer icon rather than an up arrow through MainActivity's static toggle.
        MainActivity.actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
    }

    // The name's animation repeats without end, so it ends with the view it draws on.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animator.cancel();
    }

    /**
     * Returns the host activity, or null when the fragment is not attached.
     */
    private FragmentActivity i() {
        return getActivity();
    }

    /**
     * Paints its characters with a linear gradient of the rainbow_black colours that slides
     * sideways as progress grows; UpdateAppearance marks it as changing only how text is drawn,
     * not its layout.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {

        public final int[] colors;
        /**
         * Built on the first draw and reused afterwards, so its length stays tied to the text size
         * seen on that first draw.
         */
        public Shader shader = null;

        public Matrix matrix = new Matrix();

        public float progress = 0;

        public RainbowSpan(Context context) {
            colors = context.getResources().getIntArray(R.array.rainbow_black);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);

            // One gradient band is the text size times the colour count; for example 40 px text
            // with 7 colours gives 280 px.
            float width = textPaint.getTextSize() * colors.length;
            if (this.shader == null) {
                this.shader = new LinearGradient(0, 0, 0, width, colors, null, Shader.TileMode.MIRROR);
            }
            matrix.reset();
            // The gradient runs along y from 0 to width; rotating it 90 degrees lays it along the
            // text's x axis, and MIRROR tiling reflects it past the band so every character gets a
            // colour.
            matrix.setRotate(90f);
            // Shifts the gradient by progress bands: with a 280 px band, progress 0.5 moves it 140
            // px. A mirror period is two bands, so progress 100 is 50 full periods and matches
            // progress 0, and each repeat starts without a visible jump.
            matrix.postTranslate((width * progress), 0);
            shader.setLocalMatrix(matrix); // Tell our shader what matrix we used
            textPaint.setShader(shader);
        }

    }
}
