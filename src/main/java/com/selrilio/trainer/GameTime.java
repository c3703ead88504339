package com.selrilio.trainer;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

public class GameTime extends Fragment {
	
	/**
	 * A separate static shell from the activity's, replaced each time the view is created.
	 */
	static RootShell shell;
	static TimePicker time;
	
	View mFragmentView;
	ViewGroup mcontainer;
	
	/**
	 * Unlike the activity's static executeNDK, this version brings the game to the front before
	 * running the trainer, and runs the root shell on its own thread, so that it doesn't freeze the
	 * UI; it returns null at once.
	 */
	public String executeNDK(String params) {
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setComponent(ComponentName.unflattenFromString("com.rockstar.gta3/com.rockstar.gta3.GTA3"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			// The game isn't installed; the trainer still runs and finds no game.
		}
		
		String[] commands = new String[2];		
		commands[0] = "chmod 755 /data/data/com.selrilio.trainer/trainer";
		commands[1] = "/data/data/com.selrilio.trainer/trainer " + params;
		shell.executeInBackground(commands);
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No container means the fragment is not placed in the layout, so no view is inflated.
		if (container == null) {
			return null;
		}
		shell = new RootShell();
		mFragmentView = inflater.inflate(R.layout.gametime, container, false);
		mcontainer = container;
		return mFragmentView;
	}
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes; onCreateView still runs again, replacing
        // the shell and the view.
        setRetainInstance(true);
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Button butSetGameTime = (Button) mFragmentView.findViewById(R.id.butSetGameTime);
		time = (TimePicker) mFragmentView.findViewById(R.id.editTime);
		
		View.OnClickListener butSetGameTimeOnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Looked up from the current view rather than the static field; getCurrentHour is
				// 0–23, and minutes are not zero-padded, e.g. "setTime 14 5".
				TimePicker time = (TimePicker) mFragmentView.findViewById(R.id.editTime);
				executeNDK(
						"setTime " 
						+ time.getCurrentHour() + " " 
						+ time.getCurrentMinute()
				);
			}
		};
		butSetGameTime.setOnClickListener(butSetGameTimeOnClickListener);
	}
	
	
}
