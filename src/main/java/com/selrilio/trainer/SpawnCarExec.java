/*
 * Shows a horizontal gallery of car pictures; when one is tapped, it brings the game forward and
 * runs the trainer binary as root with a "SpawnCar N" argument. Android calls onCreate, then
 * onCreateView, which inflates the layout and makes a new shared RootShell, then
 * onActivityCreated, which binds an ImageAdapter to the gallery and installs the click handler.
 * The handler reads the tapped position from the fragment's mImageIds, while the adapter draws
 * from its own copy, so the two lists must match in order and length. The drawable id, not the
 * position, picks the number passed to executeNDKR.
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

public class SpawnCarExec extends Fragment{
	View mFragmentView;
	ViewGroup mcontainer;
	static RootShell shell;
	Gallery gallery;
	/**
	 * Drawable ids in gallery order; index i here must be the picture the adapter shows at
	 * position i. Tapping position 2 reads car99, which the switch turns into "SpawnCar 99".
	 */
	public Integer[] mImageIds = {
	            R.drawable.car92,
	            R.drawable.car95,
	            R.drawable.car99,
	            R.drawable.car105,
	            R.drawable.car119,
	    };
    
	// Brings the game to the front, then runs the trainer binary with the given arguments as root.
	public final String executeNDKR(String command) {
		// The explicit component set below sends the intent straight to that activity instead of
		// having it resolved from its action.
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setComponent(ComponentName
				.unflattenFromString("com.rockstar.gta3/com.rockstar.gta3.GTA3"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			// The game isn't installed; the trainer still runs and finds no game.
		}
		// chmod runs first in the same batch, so the binary has execute permission before the
		// second command starts it. The argument is appended after one space with no quoting. For
		// example, "SpawnCar 92" gives "/data/data/com.selrilio.trainer/trainer SpawnCar 92".
		String[] commands = { "chmod 755 /data/data/com.selrilio.trainer/trainer",
				"/data/data/com.selrilio.trainer/trainer " + command };
		// shell is static and only assigned in onCreateView, so this must not run before a view
		// has been created. The shell runs on its own thread so that it doesn't freeze the UI, and
		// null is returned at once; the click handler discards it.
		shell.executeInBackground(commands);
		return null;

	}
	
	  
	  @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // mFragmentView is the view returned by onCreateView, which runs before this callback;
	        // the gallery is looked up in it rather than in the activity.
	        gallery = (Gallery) mFragmentView.findViewById(R.id.gallery);
	        
	        // The adapter takes the container's context for its ImageViews and for the styled
	        // attribute it reads.
	        gallery.setAdapter(new ImageAdapter(mcontainer.getContext()));

	        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView parent, View v, int position, long id) {
	            // The switch keys on the drawable id, so the spawned number follows the picture
	            // even if both lists are reordered together. Only the five ids in mImageIds can
	            // reach a case here, and a tapped id with no case runs nothing.
	            switch (mImageIds[position]) {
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
			
			if (container == null) {
				return null;
			}
			// A new shell replaces the static one on each view creation, so executeNDKR uses the
			// shell made by the latest onCreateView.
			SpawnCarExec.shell = new RootShell();
			// attachToRoot is false because the fragment manager adds the returned view to
			// container itself.
			mFragmentView = inflater.inflate(R.layout.spawncar,
					container, false);
			// Used later as the Context source for the adapter in onActivityCreated.
			mcontainer = container;
			return mFragmentView;
			}
	    
	    @Override
		public void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			// Retaining the instance keeps its fields across a configuration change such as
			// rotation; the view callbacks still rerun for the new view, making a fresh shell and
			// adapter.
			setRetainInstance(true);
	    }
	
	  /**
	   * Supplies one ImageView per entry of its own mImageIds, keyed by position.
	   */
	  public class ImageAdapter extends BaseAdapter {
		    int mGalleryItemBackground;
		    private Context mContext;
		 
		    /**
		     * Must list the same ids in the same order as the fragment's mImageIds, because the
		     * click handler maps positions through that other array.
		     */
		    private Integer[] mImageIds = { 
		    										
		                R.drawable.car92,
		            R.drawable.car95,
		            R.drawable.car99,
		            R.drawable.car105,
		            R.drawable.car119,

		    };

		    public ImageAdapter(Context c) {
		    mContext = c;
		    // Takes the galleryItemBackground attribute as the item background, falling back to 0
		    // when unset. recycle returns the pooled TypedArray, so attr must not be read after
		    // it.
		    TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		    mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
		    attr.recycle();
		    }

		    public int getCount() {
		        return mImageIds.length;
       		
		    }
		 
		    public Object getItem(int position) {
		        // Both the item and its id are just the position; the click handler looks up the
		        // drawable id itself.
		        return position;
		    }

		    public long getItemId(int position) {
		        return position;
		    }
		 
		    public View getView(int position, View convertView, ViewGroup parent) {
		    	ImageView i;
		        // A recycled view is reused as is, and each property below is set again so no
		        // previous picture or background carries over.
		        if (convertView == null) {
		        i = new ImageView(mContext);
		    } else {
		        i = (ImageView) convertView;
		    }
		        i.setImageResource(mImageIds[position]);
		        i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        // FIT_XY stretches the picture to the view bounds without keeping its aspect
		        // ratio.
		        i.setScaleType(ImageView.ScaleType.FIT_XY);
		        // A value of 0 clears the background.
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
			 * Observers are not stored; the image list does not change after construction.
			 */
			@Override
			public void registerDataSetObserver(
					DataSetObserver observer) {
				
			}

			@Override
			public void unregisterDataSetObserver(
					DataSetObserver observer) {
				
			}
			@Override
			public int getItemViewType(int position) {
				return 0;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				return null;
			}

		    }

    }
