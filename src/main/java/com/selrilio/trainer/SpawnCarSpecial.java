/*
 * Shows a Gallery of car pictures and, when one is tapped, sends a matching "SpawnCar N" command
 * to a trainer binary through a root shell. onCreateView builds the shell and inflates the layout.
 * onActivityCreated then attaches an ImageAdapter and a click listener. The listener turns the
 * tapped position into a picture resource, then a command string, then a call to executeNDKR.
 * executeNDKR first brings the game activity to the front and then queues the chmod and trainer
 * commands on the static shell.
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

public class SpawnCarSpecial extends Fragment {
	View mFragmentView;
	/**
	 * Shared by every instance of this fragment; it is set in onCreateView and read by
	 * executeNDKR.
	 */
	static RootShell shell;
	Gallery gallery;
	/**
	 * Parent passed to the last onCreateView; onActivityCreated uses its context to build the
	 * adapter.
	 */
	ViewGroup mcontainer;

	// Reference to the images array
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
			R.drawable.car148,  R.drawable.car149,  R.drawable.car150 };

	// end of images array
	
	// Brings the game to the front and runs the trainer binary with the given command
	public final String executeNDKR(String cmd) {
		
		// Explicit intent naming the game's package and activity; FLAG_ACTIVITY_NEW_TASK lets it
		// open in its own task rather than on top of this app's.
		Intent LaunchIntent = new Intent();
		LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LaunchIntent.setAction(Intent.ACTION_VIEW);
		// unflattenFromString expects "package/class".
		LaunchIntent.setComponent(ComponentName.unflattenFromString("com.rockstar.gta3/com.rockstar.gta3.GTA3"));
		try {
			startActivity(LaunchIntent);
		} catch (ActivityNotFoundException e) {
			// The game isn't installed; the trainer still runs and finds no game.
		}
		// chmod runs first so the binary is executable before the second command starts it. cmd is
		// appended after a space, so "SpawnCar 126" runs the trainer with SpawnCar and 126 as its
		// arguments.
		String[] commands = { "chmod 755 /data/data/com.selrilio.trainer/trainer",
						"/data/data/com.selrilio.trainer/trainer " +cmd};
		// shell is static, is null until the first onCreateView and is replaced in each later one,
		// so this must not run before the view has been created. The shell runs on its own thread
		// so that it doesn't freeze the UI, and this returns null at once instead of the output.
		shell.executeInBackground(commands);
		return null;
	}

	// This is the Adapter for the Gallery view.
	public class ImageAdapter extends BaseAdapter {
		/**
		 * A separate copy of the outer list. The adapter shows pictures from this array while the
		 * click listener reads the outer mImageIds at the same position, so both must keep the
		 * same entries in the same order or a tap spawns a car other than the one shown. The
		 * numbers skip 124, 125, 140, 141 and 147, so position 34 holds car126, not car124.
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
				R.drawable.car148,  R.drawable.car149,  R.drawable.car150 };
		/**
		 * Resource id of the style's item background, or 0 when the style sets none.
		 */
		int mGalleryItemBackground;
		private Context mContext;

		/**
		 * A galleryItemBackground of 0 leaves items without a background. recycle() hands the TypedArray back, so attr must not be used
		 * after it.
		 */
		public ImageAdapter(Context c) {
			mContext = c;
			// Read the gallery item background from the HelloGallery style
			TypedArray attr = mContext
					.obtainStyledAttributes(R.styleable.HelloGallery);
			mGalleryItemBackground = attr
					.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
			attr.recycle();
		}

		@Override
		public int getCount() {
			// The gallery shows exactly as many items as this array has entries, 56 here.
			return mImageIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the drawable id; code that needs the car reads the
			// array at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView i;
			// Reuses a view the gallery hands back, so scrolling doesn't build a new ImageView per
			// item; the cast holds because this adapter only ever creates ImageViews.
			if (convertView == null) {
				i = new ImageView(mContext);
			} else {
				i = (ImageView) convertView;
			}

			i.setImageResource(mImageIds[position]);

			// Set the proper aspect ratio and bounds for the Gallery.
			
			 
			 i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
 
				  
			 // FIT_XY stretches the picture to the view's bounds and doesn't keep its aspect
			 // ratio.
			 i.setScaleType(ImageView.ScaleType.FIT_XY);

			i.setBackgroundResource(mGalleryItemBackground);
			
			
			

			return i;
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

		/**
		 * Observers are not kept, so the gallery is never told of changes; the picture list here
		 * never changes after construction.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return null;
		}

	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// mFragmentView was inflated in onCreateView, which runs before this callback, so the
		// gallery can be looked up here.
		gallery = (Gallery) mFragmentView.findViewById(R.id.gallery);

		gallery.setAdapter(new ImageAdapter(mcontainer.getContext()));

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {

				// position indexes the outer mImageIds, giving the tapped picture's resource id.
				// Each case sends the number in that picture's name, so tapping position 0 (car90)
				// sends "SpawnCar 90". An id with no case does nothing.
				switch (mImageIds[position]) {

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

				case R.drawable.car150:

					executeNDKR("SpawnCar 150");
					break;

				}
			}
		});
		
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container the fragment has no UI, so nothing is inflated and no shell is made.
		if (container == null) {
			return null;
		}
		// A new shell is made each time the view is created and replaces the static one, so later
		// commands go through the newest shell.
		shell = new RootShell();
		mFragmentView = inflater.inflate(R.layout.spawncar,
				container, false);
		mcontainer=container;
		
		
		
		return mFragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained: the same instance, fields included, survives activity recreation and onCreate
		// isn't called again for it, while onCreateView and onActivityCreated are.
		setRetainInstance(true);
	}
	
	
	
}
