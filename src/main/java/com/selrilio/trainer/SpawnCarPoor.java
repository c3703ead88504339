/*
 * Shows a horizontal gallery of car images and, when one is tapped, brings the game activity
 * forward and asks a root shell to run the trainer binary with a SpawnCar command for that car.
 * onCreateView inflates the layout and creates the shared RootShell. onActivityCreated then finds
 * the Gallery in that layout, attaches an ImageAdapter and installs the click handler, and
 * executeNDKR starts the activity and builds the shell commands. The click handler turns a tapped
 * position into a drawable through the outer mImageIds, while the adapter draws from its own copy,
 * so both arrays must hold the same ids in the same order.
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

public class SpawnCarPoor extends Fragment {
    /**
     * Root view inflated in onCreateView and read in onActivityCreated to find the gallery.
     */
    View mFragmentView;
    /**
     * Parent container from onCreateView; its context is used to build the adapter.
     */
    ViewGroup mcontainer;
    /**
     * Static, so every SpawnCarPoor instance shares one shell, and each onCreateView replaces it
     * with a new RootShell. executeNDKR needs it set, which happens only once a view has been
     * created with a non-null container.
     */
    static RootShell shell;
    Gallery gallery;

    public SpawnCarPoor() {
    }

    /**
     * Drawable ids in gallery order. The click handler reads this array, not the adapter's, to
     * turn a position into a car: entry 1 is car91, so tapping the second image sends "SpawnCar
     * 91". If its order differed from ImageAdapter.mImageIds, a tap would spawn a car other than
     * the one pictured.
     */
    public Integer[] mImageIds={

            R.drawable.car100,R.drawable.car91,R.drawable.car94,
            R.drawable.car108,R.drawable.car109,R.drawable.car129,
            R.drawable.car130,R.drawable.car103,R.drawable.car104,
            R.drawable.car112,R.drawable.car146
    };


    /**
     * Brings the activity named by the component string to the front, then runs the trainer binary
     * with cmd as its argument. RootShell runs on its own thread, so that it doesn't freeze the UI,
     * and this returns null at once.
     */
    public final String executeNDKR(String cmd) {
        Intent myIntent = new Intent();
        // NEW_TASK puts the game's activity in its own task rather than in this app's task.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.setAction(Intent.ACTION_VIEW);
        // unflattenFromString splits the string at the slash into the package name and the class
        // name of the activity to start.
        myIntent.setComponent(ComponentName.unflattenFromString("com.rockstar.gta3/com.rockstar.gta3.GTA3"));
        try {
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            // The game isn't installed; the trainer still runs and finds no game.
        }
        // chmod runs before the binary on every call so that the file has execute permission
        // first. cmd is appended after one space, so "SpawnCar 91" becomes
        // "/data/data/com.selrilio.trainer/trainer SpawnCar 91".
        String[] commands = new String[] {"chmod 755 /data/data/com.selrilio.trainer/trainer",
                "/data/data/com.selrilio.trainer/trainer " + cmd
        };
        shell.executeInBackground(commands);
        // The value is always null; nothing from the shell comes back through this method.
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mFragmentView and mcontainer are stored by onCreateView, which the framework calls
        // before this method, and only when a container was given.
        gallery = (Gallery) mFragmentView.findViewById(R.id.gallery);
        // A new adapter is made each time this runs, with the container's context used both for
        // the image views and for the theme lookup.
        gallery.setAdapter(new ImageAdapter(mcontainer.getContext()));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Switches on the drawable id at the tapped position and maps each carN id to
                // "SpawnCar N"; for example, position 0 holds car100 and sends "SpawnCar 100". An
                // id with no matching case does nothing.
                switch (mImageIds[position]) {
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
                    // The ids below 100 come after 150 here; case order has no effect on which
                    // case matches.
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

                }
            }
        });

    }

    /**
     * The Adapter which will be used to populate the ImageView and display it
     * through Gallery.
     *
     */
    public class ImageAdapter extends BaseAdapter {
        /**
         * Context for new ImageViews and for reading theme attributes, taken from the fragment's
         * container.
         */
        private Context mContext;

        /**
         * Same ids, in the same order, as the outer mImageIds; getCount and getView read only this
         * copy.
         */
        private Integer[] mImageIds = {

                R.drawable.car100,R.drawable.car91,R.drawable.car94,
                R.drawable.car108,R.drawable.car109,R.drawable.car129,
                R.drawable.car130,R.drawable.car103,R.drawable.car104,
                R.drawable.car112,R.drawable.car146
        };



        public ImageAdapter(Context context) {
            mContext = context;
            // Reads galleryItemBackground from the theme, where the fallback 0 means no
            // background. After recycle() the array goes back to the pool, so nothing may read it
            // afterwards.
            TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
            mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
            attr.recycle();
        }



        /**
         * Eleven entries, so the Gallery asks for positions 0 to 10.
         */
        public int getCount() {
            return mImageIds.length;
        }

        /**
         * Returns the position itself, boxed as an Integer, rather than the drawable id.
         */
        public Object getItem(int position) {
            return position;
        }

        /**
         * The id equals the position, so position 3 has id 3.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every item uses view type 0, so any recycled view may be handed back for any position.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Reuses convertView when the Gallery passes one, casting it to ImageView because this
         * adapter only ever makes ImageViews, and otherwise builds a new one. Every property is
         * set again in both cases, so a reused view keeps nothing from its old item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = null;
            if (convertView == null) {
                i = new ImageView(mContext);
            } else {
                i = (ImageView) convertView;
            }
            i.setImageResource(mImageIds[position]);
            // WRAP_CONTENT sizes the item by its drawable, and FIT_XY stretches the image to fill
            // those bounds without keeping its aspect ratio.
            i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
                    Gallery.LayoutParams.WRAP_CONTENT));
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            // The theme background read in the constructor; a value of 0 leaves the view with no
            // background.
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
         * Observers are not stored; both arrays are fixed after construction, so there are no data
         * changes to report.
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

        /**
         * Resource id of the item background, set once in the constructor.
         */
        int mGalleryItemBackground;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning early leaves shell, mFragmentView and mcontainer as they were before this
        // call.
        if (container == null) {
            // No container to attach to, so no view
            return null;
        }

        // Replaces the static shell shared by all instances of this class.
        shell = new RootShell();
        // With attachToRoot false, the framework adds the returned view to the container itself.
        // The spawncar layout must contain a Gallery with id gallery for onActivityCreated to
        // find.
        mFragmentView = inflater.inflate(R.layout.spawncar, container, false);
        mcontainer = container;

        return mFragmentView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate is not called again then,
        // while onCreateView and onActivityCreated run again for each new view.
        setRetainInstance(true);
    }

}
