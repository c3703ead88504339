/*
 * Presents a second gallery of car images and, on a tap, brings the game activity forward and has
 * a root shell run the trainer binary with a SpawnCar command for the chosen car. The lifecycle
 * sets things up in order: onCreateView inflates the layout and makes the shared RootShell, and
 * then onActivityCreated attaches an ImageAdapter to the Gallery and sets the click handler that
 * calls executeNDKR. A tapped position is resolved through the outer mImageIds, while the adapter
 * draws from its own array, so the two must list the same ids in the same order.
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

public class SpawnCarRich extends Fragment {
    /**
     * Inflated root view, stored by onCreateView and used by onActivityCreated to look up the
     * gallery.
     */
    View mFragmentView;
    /**
     * Container passed to onCreateView; its context feeds the adapter.
     */
    ViewGroup mcontainer;
    /**
     * Static and separate from SpawnCarPoor's field; all SpawnCarRich instances share it, and each
     * onCreateView replaces it. executeNDKR relies on it being set by an earlier onCreateView with
     * a non-null container.
     */
    static RootShell shell;
    Gallery gallery;

    public SpawnCarRich() {
    }

    /**
     * Drawable ids in the order the gallery shows them. The click handler reads this array to
     * resolve a position: entry 0 is car96, so tapping the first image sends "SpawnCar 96". It has
     * to match ImageAdapter.mImageIds position for position.
     */
    public Integer[] mImageIds={

            R.drawable.car96,R.drawable.car110,R.drawable.car113,
            R.drawable.car128,R.drawable.car93,R.drawable.car98,
            R.drawable.car118,R.drawable.car121,R.drawable.car127,
            R.drawable.car145
    };


    /**
     * Starts the activity given by the component string, then runs the trainer binary with cmd
     * appended. RootShell runs on its own thread, so that it doesn't freeze the UI, and this
     * returns null at once.
     */
    public final String executeNDKR(String cmd) {
        Intent myIntent = new Intent();
        // NEW_TASK starts the game's activity in a task of its own instead of this app's task.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myIntent.setAction(Intent.ACTION_VIEW);
        // The string is split at the slash into the package and the activity class that are
        // targeted.
        myIntent.setComponent(ComponentName.unflattenFromString("com.rockstar.gta3/com.rockstar.gta3.GTA3"));
        try {
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            // The game isn't installed; the trainer still runs and finds no game.
        }
        // The chmod comes first on each call so the binary is executable before it runs. "SpawnCar
        // 96" yields "/data/data/com.selrilio.trainer/trainer SpawnCar 96".
        String[] commands = new String[] {"chmod 755 /data/data/com.selrilio.trainer/trainer",
                "/data/data/com.selrilio.trainer/trainer " + cmd
        };
        shell.executeInBackground(commands);
        // Always null; any shell output stays with the shell.
        return null;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having run first and stored mFragmentView and mcontainer, which
        // it does only when given a container.
        gallery = (Gallery) mFragmentView.findViewById(R.id.gallery);
        // A fresh adapter is built on each call, with the container's context used for views and
        // theme attributes.
        gallery.setAdapter(new ImageAdapter(mcontainer.getContext()));
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Looks up the drawable id at the tapped position and maps carN to "SpawnCar N";
                // position 4 holds car93, so it sends "SpawnCar 93". An id that matches no case
                // has no effect.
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
                    // Ids below 100 are listed after 150; matching does not depend on the order of
                    // the cases.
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
         * Context used to create ImageViews and read the theme, taken from the fragment's
         * container.
         */
        private Context mContext;

        /**
         * Same ten ids as the outer mImageIds and in the same order; only this copy feeds getCount
         * and getView.
         */
        private Integer[] mImageIds = {

                R.drawable.car96,R.drawable.car110,R.drawable.car113,
                R.drawable.car128,R.drawable.car93,R.drawable.car98,
                R.drawable.car118,R.drawable.car121,R.drawable.car127,
                R.drawable.car145
        };



        public ImageAdapter(Context context) {
            mContext = context;
            // Takes galleryItemBackground, defaulting to 0 for no background. recycle() hands
            // the array back, so it must be the last use.
            TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
            mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
            attr.recycle();
        }



        public int getCount() {
            // Ten entries, so positions run from 0 to 9.
            return mImageIds.length;
        }

        public Object getItem(int position) {
            // The boxed position is returned, not the drawable id.
            return position;
        }

        public long getItemId(int position) {
            // Ids match positions one to one, so position 7 has id 7.
            return position;
        }

        /**
         * A single view type, 0, so the Gallery may recycle any view into any position.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Takes convertView when one is supplied, casting it to ImageView since only ImageViews
         * are made here, or creates a new one. Image, size, scaling and background are all reset
         * each time, so a recycled view shows only its new item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView i = null;
            if (convertView == null) {
                i = new ImageView(mContext);
            } else {
                i = (ImageView) convertView;
            }
            i.setImageResource(mImageIds[position]);
            // The item takes its drawable's size, and FIT_XY fills those bounds by stretching on
            // both axes independently.
            i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
                    Gallery.LayoutParams.WRAP_CONTENT));
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            // Background id read from the theme; 0 means the view gets none.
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
         * No observers are kept; the arrays never change after construction, so there are no
         * changes to announce.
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
         * Item background resource id, set once in the constructor.
         */
        int mGalleryItemBackground;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On this early return, shell, mFragmentView and mcontainer keep whatever they held
        // before.
        if (container == null) {
            // No container to attach to, so no view
            return null;
        }

        // Replaces the static shell used by every instance of this class.
        shell = new RootShell();
        // attachToRoot is false because the framework attaches the returned view itself. The
        // spawncar layout must contain a Gallery with id gallery.
        mFragmentView = inflater.inflate(R.layout.spawncar, container, false);
        mcontainer = container;

        return mFragmentView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so onCreate is skipped on recreation while
        // onCreateView and onActivityCreated run again for the new view.
        setRetainInstance(true);
    }


}
