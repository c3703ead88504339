/*
 * Shows a scrolling gallery of car pictures; tapping one launches the game activity and runs a
 * bundled trainer binary with a SpawnCar argument holding that picture's number. onCreateView
 * inflates the layout and creates the shared RootShell. onActivityCreated runs after it, finds the
 * gallery in that view and attaches ImageAdapter and the click listener, so it relies on
 * mFragmentView already being set. The click handler maps the tapped position to a drawable id
 * through the outer mImageIds array, and a switch turns that id into the command text. The
 * fragment keeps its instance across configuration changes.
 */
package com.selrilio.trainer;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class SpawnCar extends Fragment {
	/**
	 * Static, so it is shared by every instance of this fragment and holds whichever view was
	 * inflated last; onActivityCreated reads it.
	 */
	static View mFragmentView;

	/**
	 * Drawable ids in gallery order; the click handler indexes this with the tapped position, so
	 * it must match the adapter's own copy entry for entry, or a tap would spawn a different car
	 * than the one shown. There are 56 entries, and numbers 124, 125, 140, 141 and 147 are absent
	 * from both arrays.
	 */
	public Integer[] mImageIds = { R.drawable.car90, R.drawable.car91,
			R.drawable.car92, R.drawable.car93, R.drawable.car94,
			R.drawable.car95, R.drawable.car96, R.drawable.car97,
			R.drawable.car98, R.drawable.car99, R.drawable.car100,
			R.drawable.car101, R.drawable.car102, R.drawable.car103,
			R.drawable.car104, R.drawable.car105, R.drawable.car106,
			R.drawable.car107, R.drawable.car108, R.drawable.car109,
			R.drawable.car110, R.drawable.car111, R.drawable.car112,
			R.drawable.car113, R.drawable.car114, R.drawable.car115,
			R.drawable.car116, R.drawable.car117, R.drawable.car118,
			R.drawable.car119, R.drawable.car120, R.drawable.car121,
			R.drawable.car122, R.drawable.car123, R.drawable.car126,
			R.drawable.car127, R.drawable.car128, R.drawable.car129,
			R.drawable.car130, R.drawable.car131, R.drawable.car132,
			R.drawable.car133, R.drawable.car134, R.drawable.car135,
			R.drawable.car136, R.drawable.car137, R.drawable.car138,
			R.drawable.car139, R.drawable.car142, R.drawable.car143,
			R.drawable.car144, R.drawable.car145, R.drawable.car146,
			R.drawable.car148, R.drawable.car149, R.drawable.car150 };

	/**
	 * Supplies one ImageView per car picture to the gallery, using the position as both the item
	 * and its id.
	 */
	public class ImageAdapter extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;

		/**
		 * The gallery's count and pictures come from this copy, not from the outer array.
		 */
		private Integer[] mImageIds = { R.drawable.car90, R.drawable.car91,
				R.drawable.car92, R.drawable.car93, R.drawable.car94,
				R.drawable.car95, R.drawable.car96, R.drawable.car97,
				R.drawable.car98, R.drawable.car99, R.drawable.car100,
				R.drawable.car101, R.drawable.car102, R.drawable.car103,
				R.drawable.car104, R.drawable.car105, R.drawable.car106,
				R.drawable.car107, R.drawable.car108, R.drawable.car109,
				R.drawable.car110, R.drawable.car111, R.drawable.car112,
				R.drawable.car113, R.drawable.car114, R.drawable.car115,
				R.drawable.car116, R.drawable.car117, R.drawable.car118,
				R.drawable.car119, R.drawable.car120, R.drawable.car121,
				R.drawable.car122, R.drawable.car123, R.drawable.car126,
				R.drawable.car127, R.drawable.car128, R.drawable.car129,
				R.drawable.car130, R.drawable.car131, R.drawable.car132,
				R.drawable.car133, R.drawable.car134, R.drawable.car135,
				R.drawable.car136, R.drawable.car137, R.drawable.car138,
				R.drawable.car139, R.drawable.car142, R.drawable.car143,
				R.drawable.car144, R.drawable.car145, R.drawable.car146,
				R.drawable.car148, R.drawable.car149, R.drawable.car150 };

		public ImageAdapter(Context context) {
			mContext = context;

			// Reads the gallery item background from the theme
			TypedArray attributes = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
			// Falls back to 0 when the theme has no galleryItemBackground;
			// setBackgroundResource(0) later leaves the view without a background.
			mGalleryItemBackground = attributes.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
			// The TypedArray goes back to the framework here and must not be read afterwards.
			attributes.recycle();
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A recycled view passed back by the gallery is reused; this adapter only ever creates
			// ImageViews, so the cast holds for views it made.
			if (convertView == null) {
				imageView = new ImageView(mContext);
			} else {
				imageView = (ImageView) convertView;
			}
			// Sets the images for the image view via the adapter
			imageView.setImageResource(mImageIds[position]);
			// Sets the layout parameters for the image view
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
			// Sets the image scale for the image view
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// Gives every item the theme's gallery frame, looked up once in the constructor.
			imageView.setBackgroundResource(mGalleryItemBackground);
			
			return imageView;
		}

		@Override
		public int getViewTypeCount() {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public int getCount() {
			// One item per entry in the adapter's array, 56 in all.
			return mImageIds.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return null;
		}

	}

	Gallery gallery;
	/**
	 * Kept from onCreateView so that onActivityCreated can build the adapter with the container's
	 * context.
	 */
	ViewGroup mcontainer;

	/**
	 * Static and replaced on every onCreateView; executeNDKR uses whichever instance was made
	 * last.
	 */
	static RootShell shell;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a container the fragment's view is not shown
		if (container == null) {
			return null;
		}

		shell = new RootShell();

		mFragmentView = inflater.inflate(R.layout.spawncar, container, false);
		mcontainer = container;

		return mFragmentView;
	}

	/**
	 * Starts the game activity before running the trainer binary. The binary is made executable
	 * first, then run with param as its argument. The root shell runs on its own thread, so that a
	 * root prompt doesn't freeze the UI, and this returns null at once instead of the output.
	 */
	public final String executeNDKR(String param) {

		/* Now we can start the GTA3 Game ! */
		Intent runGta = new Intent();
		// The flag starts the game in its own task, apart from this app's back stack.
		runGta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		runGta.setAction(Intent.ACTION_VIEW);
		// The string names the package and the activity class, separated by a slash.
		runGta.setComponent(ComponentName
				.unflattenFromString("com.rockstar.gta3/com.rockstar.gta3.GTA3"));
		try {
			startActivity(runGta);
		} catch (ActivityNotFoundException e) {
			// The game isn't installed; the trainer still runs and finds no game.
		}

		/* Now we can execute trainer ! */
		String[] commands = new String[] { "chmod 755 /data/data/com.selrilio.trainer/trainer",
				"/data/data/com.selrilio.trainer/trainer " + param };

		// Standard error is not captured.
		shell.executeInBackground(commands);
		// The caller gets no output or status, since the shell is still running on its thread.
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Relies on onCreateView having set mFragmentView; if that returned null for lack of a
		// container, this lookup throws a NullPointerException.
		gallery = (Gallery) mFragmentView.findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(mcontainer.getContext()));

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {

				// The switch is on the drawable id, not the position, so each case's number
				// follows the picture itself. Example: position 34 is the 35th picture, and since
				// the 34 pictures for 90 to 123 come first, it is car126, so the trainer receives
				// SpawnCar 126.
				switch (mImageIds[position]) {
				// Each case passes the number from its drawable's name as the trainer argument.
				case R.drawable.car90:
					executeNDKR("SpawnCar 90");
					break;
				case R.drawable.car91:
					executeNDKR("SpawnCar 91");
					break;
				case R.drawable.car92:
					executeNDKR("SpawnCar 92");
					break;
				case R.drawable.car93:
					executeNDKR("SpawnCar 93");
					break;
				case R.drawable.car94:
					executeNDKR("SpawnCar 94");
					break;
				case R.drawable.car95:
					executeNDKR("SpawnCar 95");
					break;
				case R.drawable.car96:
					executeNDKR("SpawnCar 96");
					break;
				case R.drawable.car97:
					executeNDKR("SpawnCar 97");
					break;
				case R.drawable.car98:
					executeNDKR("SpawnCar 98");
					break;
				case R.drawable.car99:
					executeNDKR("SpawnCar 99");
					break;
				case R.drawable.car100:
					executeNDKR("SpawnCar 100");
					break;
				case R.drawable.car101:
					executeNDKR("SpawnCar 101");
					break;
				case R.drawable.car102:
					executeNDKR("SpawnCar 102");
					break;
				case R.drawable.car103:
					executeNDKR("SpawnCar 103");
					break;
				case R.drawable.car104:
					executeNDKR("SpawnCar 104");
					break;
				case R.drawable.car105:
					executeNDKR("SpawnCar 105");
					break;
				case R.drawable.car106:
					executeNDKR("SpawnCar 106");
					break;
				case R.drawable.car107:
					executeNDKR("SpawnCar 107");
					break;
				case R.drawable.car108:
					executeNDKR("SpawnCar 108");
					break;
				case R.drawable.car109:
					executeNDKR("SpawnCar 109");
					break;
				case R.drawable.car110:
					executeNDKR("SpawnCar 110");
					break;
				case R.drawable.car111:
					executeNDKR("SpawnCar 111");
					break;
				case R.drawable.car112:
					executeNDKR("SpawnCar 112");
					break;
				case R.drawable.car113:
					executeNDKR("SpawnCar 113");
					break;
				case R.drawable.car114:
					executeNDKR("SpawnCar 114");
					break;
				case R.drawable.car115:
					executeNDKR("SpawnCar 115");
					break;
				case R.drawable.car116:
					executeNDKR("SpawnCar 116");
					break;
				case R.drawable.car117:
					executeNDKR("SpawnCar 117");
					break;
				case R.drawable.car118:
					executeNDKR("SpawnCar 118");
					break;
				case R.drawable.car119:
					executeNDKR("SpawnCar 119");
					break;
				case R.drawable.car120:
					executeNDKR("SpawnCar 120");
					break;
				case R.drawable.car121:
					executeNDKR("SpawnCar 121");
					break;
				case R.drawable.car122:
					executeNDKR("SpawnCar 122");
					break;
				case R.drawable.car123:
					executeNDKR("SpawnCar 123");
					break;
				case R.drawable.car126:
					executeNDKR("SpawnCar 126");
					break;
				case R.drawable.car127:
					executeNDKR("SpawnCar 127");
					break;
				case R.drawable.car128:
					executeNDKR("SpawnCar 128");
					break;
				case R.drawable.car129:
					executeNDKR("SpawnCar 129");
					break;
				case R.drawable.car130:
					executeNDKR("SpawnCar 130");
					break;
				case R.drawable.car131:
					executeNDKR("SpawnCar 131");
					break;
				case R.drawable.car132:
					executeNDKR("SpawnCar 132");
					break;
				case R.drawable.car133:
					executeNDKR("SpawnCar 133");
					break;
				case R.drawable.car134:
					executeNDKR("SpawnCar 134");
					break;
				case R.drawable.car135:
					executeNDKR("SpawnCar 135");
					break;
				case R.drawable.car136:
					executeNDKR("SpawnCar 136");
					break;
				case R.drawable.car137:
					executeNDKR("SpawnCar 137");
					break;
				case R.drawable.car138:
					executeNDKR("SpawnCar 138");
					break;
				case R.drawable.car139:
					executeNDKR("SpawnCar 139");
					break;
				case R.drawable.car142:
					executeNDKR("SpawnCar 142");
					break;
				case R.drawable.car143:
					executeNDKR("SpawnCar 143");
					break;
				case R.drawable.car144:
					executeNDKR("SpawnCar 144");
					break;
				case R.drawable.car145:
					executeNDKR("SpawnCar 145");
					break;
				case R.drawable.car146:
					executeNDKR("SpawnCar 146");
					break;
				case R.drawable.car148:
					executeNDKR("SpawnCar 148");
					break;
				case R.drawable.car149:
					executeNDKR("SpawnCar 149");
					break;
				// Last picture, at position 55.
				case R.drawable.car150:
					executeNDKR("SpawnCar 150");
					break;
				}

			}

		});

	}

	/**
	 * onCreate runs before onCreateView, so retention is set before any view exists; a retained
	 * instance keeps its fields, such as gallery and mcontainer, across configuration changes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// We want this fragment to be retained across activity
		// configuration changes:
		setRetainInstance(true);
	}

}
