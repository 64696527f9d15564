/*
 * Shows a list of PdfItem entries as styled rows and attaches a click handler to each. The adapter
 * keeps its own copy of the supplied list. onCreateViewHolder inflates a row and records the
 * activity's content view. onBindViewHolder fills the row through SurahViewHolder.bind, colours
 * its number circle by position and builds the expected PDF path for that item. Static helpers
 * check connectivity and show a two-button download dialog for a given adapter, and
 * getSectionTitle serves the ItemProvider interface.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.BengaliDigits;

import com.elrevio.ibnkasir.R;

import app.model.PdfItem;
import app.ui.SurahListFragment.ItemProvider;
import app.util.FontCache;

import java.io.File;
import java.util.ArrayList;

public class SurahAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {
	public final Context context;
	public final LayoutInflater inflater;
	public ArrayList<PdfItem> items;
	public String packageName;
	public View contentView;
	public String selectedName;
	public String selectedTitle;

	public SurahAdapter(ArrayList<PdfItem> backup, Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Copies the list so later changes to the caller's list don't change what the adapter
		// shows.
		this.items = new ArrayList<>(backup);
	}

	@Override
	public int getItemCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
		SurahViewHolder holder = (SurahViewHolder) h;
		PdfItem item = items.get(position);
		holder.bind(item);


		// mutate() gives this row its own drawable state, so setting its colour doesn't change
		// other rows that share the same background.
		holder.circleBackground = (GradientDrawable) holder.circleView.getBackground().mutate();

		Animation makeInAnimation = AnimationUtils.loadAnimation(context, R.anim.home_item_anim);
		holder.itemView.startAnimation(makeInAnimation);

		Animation fadeIn = new AlphaAnimation(0.1f, 1.0f);
		fadeIn.setDuration(400);

		// Colours are read at index position, so both arrays need at least as many entries as
		// there are items.
		int[] itemBackgroundColor = context.getResources().getIntArray(R.array.largeTextBackground);
		int[] itemTextColor = context.getResources().getIntArray(R.array.largeTextColor);

		holder.circleBackground.setColor(itemBackgroundColor[position]);
		holder.numberView.setTextColor(itemTextColor[position]);

		packageName = context.getPackageName();
		// Example: an item with fileName "2" maps to <external files dir>/ibnkasir/kasir_2.pdf;
		// the file is only referenced here, not checked or created.
		String finalFolderPath = context.getExternalFilesDir(null).getAbsolutePath() + "/ibnkasir";
		String finalFilePath = finalFolderPath + "/kasir_" + item.fileName + ".pdf";
		File directoryFile = new File(finalFilePath);

		holder.itemView.setOnClickListener(new DownloadClickListener(this, directoryFile, item, holder));
	}

	@Override
	public SurahViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = inflater.inflate(R.layout.surah_row_new, parent, false);
		// The cast requires the adapter's context to be an Activity; the content view is looked up
		// again for every new holder.
		contentView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		return new SurahViewHolder(itemView);
	}

	@Override
	public String getSectionTitle(int position) {
		// Uses the text before the first space of the name, e.g. "Al Baqarah" gives "Al"; a name
		// without a space is returned whole.
		return items.get(position).name.split(" ", 2)[0];
	}

	/**
	 * False when the connectivity service is unavailable or there is no active network; true only
	 * for one that is connected or connecting.
	 */
	public static boolean isNetworkAvailable(SurahAdapter adapter) {
		ConnectivityManager connectivityManager = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork;
		if (connectivityManager != null) {
			activeNetwork = connectivityManager.getActiveNetworkInfo();
		} else {
			activeNetwork = null;
		}
		return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}

	public static void showDownloadDialog(SurahAdapter adapter) {
		// builder and alertDialog are the same object, so the settings below apply to the dialog
		// that builder.show() displays.
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
		AlertDialog.Builder alertDialog = builder;
		alertDialog.setTitle("ডাটা ডাউনলোড");
		alertDialog.setMessage("এই সুরার প্রয়োজনীয় তাফসীর ডাউনলোড করে নিন। ডাউনলোড শেষ না হওয়া পর্যন্ত অনুগ্রহ করে অ্যাপটি বন্ধ করবেন না। জাযাকাল্লাহ!");
		DownloadChoiceListener positiveChoiceListener = new DownloadChoiceListener(adapter);
		alertDialog.setPositiveButton("ঠিক আছে", positiveChoiceListener);
		DismissClickListener negativeChoiceListener = new DismissClickListener(adapter);
		alertDialog.setNegativeButton("পরে করব ইনশাআল্লাহ", negativeChoiceListener);
		builder.show();
	}

	public class SurahViewHolder extends RecyclerView.ViewHolder {
		public final TextView numberView;
		public final TextView nameView;
		public final TextView arabicNameView;
		public final TextView meaningView;
		public final TextView ayahCountView;
		public final View circleView;
		public String revelationType;

		public GradientDrawable circleBackground;

		public SurahViewHolder(View itemView) {
			super(itemView);
			numberView = itemView.findViewById(R.id.suraNo);
			nameView = itemView.findViewById(R.id.suraName);
			meaningView = itemView.findViewById(R.id.name_meaning);
			ayahCountView = itemView.findViewById(R.id.ayah_count);
			arabicNameView = itemView.findViewById(R.id.name_arabic);
			circleView = itemView.findViewById(R.id.circle_View);
		}

		void bind(PdfItem item) {
			String position = String.valueOf(item.number);
			position = BengaliDigits.from(position);
			revelationType = item.revelationType;

			// matches is a whole-string regular expression test, so only the exact values Meccan
			// and Medinan are replaced and any other value is shown as given.
			if (revelationType.matches("Meccan")) {
				revelationType = "মাক্কী";
			} else if (revelationType.matches("Medinan")) {
				revelationType = "মাদানী";
			}

			String ayahInfo = revelationType + ", আয়াত - " + BengaliDigits.from(String.valueOf(item.ayahCount));

			numberView.setText(position);
			nameView.setText(item.name);
			arabicNameView.setText(item.arabicName);
			meaningView.setText(item.meaning);
			ayahCountView.setText(ayahInfo);

			// Typefaces are cached so the font asset is loaded only once
			if (FontCache.instance == null) {
				FontCache.instance = new FontCache();
			}
			FontCache fontCache = FontCache.instance;
			Typeface typeface;
			if (TextUtils.isEmpty("fonts/Al_qalam_quran_majeed.ttf")) {
				typeface = null;
			} else {
				// indexOfKey returns a negative value when the key is absent; because
				// FontCache.instance is shared, later binds reuse the same Typeface.
				if (fontCache.cache.indexOfKey("fonts/Al_qalam_quran_majeed.ttf") < 0) {
					fontCache.cache.put("fonts/Al_qalam_quran_majeed.ttf",
							Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf"));
				}
				typeface = fontCache.cache.getOrDefault("fonts/Al_qalam_quran_majeed.ttf", null);
			}
			arabicNameView.setTypeface(typeface);
		}
	}
}
