/*
 * Copies a native executable bundled in the assets into the app's data directory at startup, then
 * drives it through a root shell with text commands such as cheat names, "isGameFound",
 * "PlayerCords" and "Player_Teleport x y z". One shared click listener swaps screens in the
 * myfragment container and shows only the sub-buttons that belong to the chosen screen.
 * Teleporting works through static fields: updateMap stores the trainer's player position in
 * Teleport, and teleportMe turns the last tap held in TouchImageView back into game coordinates.
 * Saved locations are lines in locations.txt in the app's private files directory, each holding
 * three numbers and then a name, written by saveTeleport and read by loadTeleport.
 */
package com.selrilio.trainer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class GTA3TrainerActivity extends FragmentActivity {
	
	/**
	 * Shared by every command method, including the static executeNDK; it is only assigned in
	 * onCreate, so any call made before onCreate runs would throw a NullPointerException.
	 */
	static RootShell shell;
	Fragment fragment;
	View vPlayerCurrent;
	Button btnHome, btnCarSpawner, btnTeleporter, btnGameTime;
	/**
	 * Car sub-buttons, shown only while one of the car screens is chosen.
	 */
	Button butCarAll, butCarPoor, butCarRich, butCarExec, butCarSpecial, butCarOther;
	/**
	 * Teleporter sub-buttons, shown only while the teleporter screen is chosen; they are not wired
	 * to the shared listener.
	 */
	Button butTeleporterUpdate, butTeleporterTeleport, butTeleporterSave, butTeleporterSaved;
	TouchImageView touchMap;
	
	/**
	 * The chmod runs before every call so that the copied file is executable even though onCreate
	 * never sets its mode. Whatever shell.execute returns is handed straight back, and onCreate
	 * and UpdateUI show it as the game-found text.
	 */
	public static String executeNDK(String params) {
		String[] commands = new String[2];		
		commands[0] = "chmod 755 /data/data/com.selrilio.trainer/trainer";
		commands[1] = "/data/data/com.selrilio.trainer/trainer " + params;
		return shell.execute(commands, false);
	}
	
	// Brings the game to the front, then runs the trainer with the given parameters
	public final String executeNDKR(String params)
	{
		// The explicit component, given in "package/class" form, launches the game or brings it to
		// the front. startActivity returns without waiting for the game to appear, so the trainer
		// command below can start while the switch is still under way.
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
		return shell.execute(commands, false);	
	}
	
	View.OnClickListener btnFragmentOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// All four top buttons are reset to the plain icon on every click, and the branches
			// below then mark only the chosen one.
			btnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_home));
			btnCarSpawner.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_home));
			btnTeleporter.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_home));
			btnGameTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_home));
		
			// btnCarSpawner and all six car sub-buttons count as the car screen. The sub-buttons
			// are shown with the unselected sub icon here, and the branch below gives the one that
			// was clicked the sub2 icon. Opening btnCarSpawner marks butCarAll, because both lead
			// to SpawnCar.
			if (v == btnCarSpawner || v == butCarAll || v == butCarPoor || 
				v == butCarRich || v == butCarExec || v == butCarSpecial || 
				v == butCarOther) {
				butCarAll.setVisibility(View.VISIBLE);
				butCarPoor.setVisibility(View.VISIBLE);
				butCarRich.setVisibility(View.VISIBLE);
				butCarExec.setVisibility(View.VISIBLE);
				butCarSpecial.setVisibility(View.VISIBLE);
				butCarOther.setVisibility(View.VISIBLE);
				
				butCarAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub));
				butCarPoor.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub));
				butCarRich.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub));
				butCarExec.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub));
				butCarSpecial.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub));
				butCarOther.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub));
				btnCarSpawner.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected));
			}
			else {
				butCarAll.setVisibility(View.GONE);
				butCarPoor.setVisibility(View.GONE);
				butCarRich.setVisibility(View.GONE);
				butCarExec.setVisibility(View.GONE);
				butCarSpecial.setVisibility(View.GONE);
				butCarOther.setVisibility(View.GONE);
			}
			// The teleporter buttons are hidden on every click, and only the btnTeleporter branch
			// shows them again.
			butTeleporterUpdate.setVisibility(View.GONE);
			butTeleporterTeleport.setVisibility(View.GONE);
			butTeleporterSave.setVisibility(View.GONE);
			butTeleporterSaved.setVisibility(View.GONE);
			
			Fragment newFragment;
			
			if (v == btnHome) {
		    	newFragment = new Fragments();
		    	btnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected));
		    }
		    else if (v == btnCarSpawner || v == butCarAll) {
		    	newFragment = new SpawnCar();
		    	butCarAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub2));
		    }
		    else if (v == butCarPoor) {
		    	newFragment = new SpawnCarPoor();
		    	butCarPoor.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub2));
		    }
		    else if (v == butCarRich) {
		    	newFragment = new SpawnCarRich();
		    	butCarRich.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub2));
		    }
		    else if (v == butCarExec) {
		    	newFragment = new SpawnCarExec();
		    	butCarExec.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub2));
		    }
		    else if (v == butCarSpecial) {
		    	newFragment = new SpawnCarSpecial();
		    	butCarSpecial.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub2));
		    }
		    else if (v == butCarOther) {
		    	newFragment = new SpawnCarOther();
		    	butCarOther.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected_sub2));
		    }
		    else if (v == btnTeleporter) {
		    	newFragment = new Teleport();
		    	btnTeleporter.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected));
		    	butTeleporterUpdate.setVisibility(View.VISIBLE);
		    	butTeleporterTeleport.setVisibility(View.VISIBLE);
		    	butTeleporterSave.setVisibility(View.VISIBLE);
		    	butTeleporterSaved.setVisibility(View.VISIBLE);
		    }
		    else if (v == btnGameTime) {
		    	newFragment = new GameTime();
		    	btnGameTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected));
		    }
		    else {
		    	newFragment = new Fragments();
		    	btnHome.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_selected));
		    }
			// Each switch slides the old screen out and goes on the back stack, so Back returns to
			// the previous fragment.
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			transaction.replace(R.id.myfragment, newFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	};
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Created first, because the rm below and the isGameFound check at the end of onCreate
        // both go through it.
        shell = new RootShell();
        
        // Any failure while copying, such as a missing asset, is only logged, and the UI still
        // loads and runs the game check.
        try {
        	// Read needed file
			BufferedInputStream is = new BufferedInputStream(this.getAssets().open("trainer"));
			Log.v("GTA3T", "Start File");
			
			// Remove our old executable
			File file = new File("/data/data/com.selrilio.trainer/trainer");

			Log.v("GTA3T", "Creating File...");
			// The old copy is removed through the root shell before the file is recreated. If it
			// is still there, createNewFile returns false, but the FileOutputStream below
			// truncates it, so both branches end with a full overwrite.
			shell.execute("rm /data/data/com.selrilio.trainer/trainer");
			
			if (file.createNewFile()) {
				Log.v("GTA3T", "File created!");
			} else {
				Log.v("GTA3T", "File existed!");
			}
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
			
			// Write the new BIN
			Log.v("GTA3T", "Write executable file..");
			// The copy goes one byte at a time, and the buffered streams on both sides keep this
			// from costing one read or write call per byte.
			for(int ib = is.read(); ib != -1; ib = is.read()){
				os.write(ib);
		    }
			is.close();
			os.close();
			
		} catch (Exception e) {
			Log.v("GTA3T", "ERROR: " + e.getMessage());
		}
    	
        setContentView(R.layout.main);
        btnHome		= (Button) findViewById(R.id.btnHome);
        btnCarSpawner = (Button) findViewById(R.id.btnCarSpawner);
        btnTeleporter = (Button) findViewById(R.id.btnTeleport);
        btnGameTime = (Button) findViewById(R.id.btnGameTime);
        butCarAll 	= (Button) findViewById(R.id.butCarAll);
        butCarPoor 	= (Button) findViewById(R.id.butCarPoor);
        butCarRich 	= (Button) findViewById(R.id.butCarRich);
        butCarExec 	= (Button) findViewById(R.id.butCarExec);
        butCarSpecial 	= (Button) findViewById(R.id.butCarSpecial);
        butCarOther 	= (Button) findViewById(R.id.butCarOther);
        butTeleporterUpdate = (Button) findViewById(R.id.butTeleporterUpdate);
        butTeleporterTeleport = (Button) findViewById(R.id.butTeleporterTeleport);
        butTeleporterSave = (Button) findViewById(R.id.butTeleporterSave);
        butTeleporterSaved = (Button) findViewById(R.id.butTeleporterSaved);
        vPlayerCurrent = findViewById(R.id.vPlayerCurrent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        
        // The home screen is added without addToBackStack, so it stays at the bottom of the stack
        // that the listener pushes onto.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragments myFragment = new Fragments();
        fragmentTransaction.add(R.id.myfragment, myFragment);
        fragmentTransaction.commit();
        
        // Only these ten buttons use the shared listener. The public methods below that take a
        // single View and have no caller here have the signature Android needs for android:onClick
        // handlers set in layout XML.
        btnHome.setOnClickListener(btnFragmentOnClickListener);
        btnCarSpawner.setOnClickListener(btnFragmentOnClickListener);
        btnTeleporter.setOnClickListener(btnFragmentOnClickListener);
        btnGameTime.setOnClickListener(btnFragmentOnClickListener);
        butCarAll.setOnClickListener(btnFragmentOnClickListener);
        butCarPoor.setOnClickListener(btnFragmentOnClickListener);
        butCarRich.setOnClickListener(btnFragmentOnClickListener);
        butCarExec.setOnClickListener(btnFragmentOnClickListener);
        butCarSpecial.setOnClickListener(btnFragmentOnClickListener);
        butCarOther.setOnClickListener(btnFragmentOnClickListener);
        
        TextView txtGameFound = (TextView) findViewById(R.id.txtGameFound);
        txtGameFound.setText(executeNDK("isGameFound"));
    }
    
    /**
     * Expects the trainer's PlayerCords output to begin with three whitespace-separated floats;
     * reading stops at the first missing or non-number token, such as "Game not running", and the
     * coordinates not yet read keep their values.
     */
    public void updateMap(View view) { 
    	vPlayerCurrent = findViewById(R.id.vPlayerCurrent);
    	
    	// Runs the trainer without chmod and without bringing the game forward, so it relies on
    	// the mode set by an earlier executeNDK call. Scanner.nextFloat parses in the default
    	// locale, and a token it can't parse throws InputMismatchException, which the catch below
    	// handles because it is a NoSuchElementException. For example, output "12.5 -40.0 7.0"
    	// sets X=12.5, Y=-40.0 and Z=7.0.
    	String Coords = shell.execute("/data/data/com.selrilio.trainer/trainer PlayerCords");
    	Scanner sc = new Scanner(Coords);
    	try {
    		Teleport.PlayerX = sc.nextFloat();
    		Teleport.PlayerY = sc.nextFloat();
    		Teleport.PlayerZ = sc.nextFloat();
    	} catch (NoSuchElementException e) {
    	}
    }
    
    public void teleportMe(View view)
    {
    	vPlayerCurrent = findViewById(R.id.vPlayerCurrent);
    	
    	// Covert Pixels to Absolute
    	Float AbsX = (TouchImageView.clickX  - TouchImageView.m[Matrix.MTRANS_X]) / TouchImageView.m[Matrix.MSCALE_X];
    	// Undoes the map's image matrix: screen = abs*scale + trans, so abs = (screen -
    	// trans)/scale. For example, clickX 500 with translate 100 and scale 2 gives AbsX 200.
    	Float AbsY = (TouchImageView.clickY - TouchImageView.m[Matrix.MTRANS_Y]) / TouchImageView.m[Matrix.MSCALE_Y];
    	// Convert Absolute to Player
		Float PlayerX = ((AbsX - 396) * (float)4.31);
		// Map pixel (396,215) is taken as the game origin, with 4.31 game units per map pixel, and
		// Y is negated because image rows grow downward. AbsX 200 gives (200-396)*4.31 = -844.76,
		// and AbsY 100 gives (100-215)*-4.31 = 495.65. Z is always 75, whatever was tapped.
		Float PlayerY = ((AbsY - 215) * (float)-4.31);
		Float PlayerZ = (float) 75.00000;
		// Concatenating a Float uses Float.toString, which always writes a '.' decimal point
		// whatever the locale.
		executeNDKR("Player_Teleport " + PlayerX + " " + PlayerY + " " + PlayerZ);
    }
    
    public void loadTeleport(View view) {
    	final List<CharSequence> cs = new ArrayList<CharSequence>();
    	final List locations = new ArrayList();
    	
    	// When locations.txt does not exist yet, the FileNotFoundException is caught below as an
    	// IOException, and an empty dialog is shown.
    	try {
			BufferedReader input =  new BufferedReader(new FileReader(getApplicationContext().getFilesDir() + "/locations.txt"));
			try {
				String line = null; 
			    while (( line = input.readLine()) != null) {
			      try {
			      Scanner sc = new Scanner(line);
			      // As a side effect, parsing each saved line overwrites the Teleport player
			      // fields, so after the loop they hold the last valid line. Lines with fewer than
			      // three numbers throw and are skipped.
			      Teleport.PlayerX = sc.nextFloat();
			      Teleport.PlayerY = sc.nextFloat();
			      Teleport.PlayerZ = sc.nextFloat();
			      
			    
			      // Both lists insert at the front, so the newest saved location is listed first.
			      // The text is rebuilt from the parsed floats so that it can be appended directly
			      // to "Player_Teleport ".
			      locations.add(0, Teleport.PlayerX + " " + Teleport.PlayerY + " " + Teleport.PlayerZ);
			      // With end-of-input as the only delimiter, next() returns everything after the
			      // third number, and this becomes the label shown in the dialog.
			      sc.useDelimiter("\\z");
			      cs.add(0, sc.next());
			      } catch(Exception e) {
			    	  // Invalid Lines
			      }
			    }
			}
			finally {
				input.close();
			}
		}
		catch (IOException ex){
			ex.printStackTrace();
		}
    	 
    	CharSequence[] chars = cs.toArray(new CharSequence[cs.size()]);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Saved Locations");
		builder.setItems(chars, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	// The dialog's item index picks the matching entry from locations.
		    	executeNDKR("Player_Teleport " + locations.get(item));
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
    }
    
    public void saveTeleport(View view)
    {
    	final EditText input = new EditText(this);
    	input.setMaxLines(1);
		new AlertDialog.Builder(this)
		.setTitle("Save Current Location")
		.setMessage("Type a name for this location.")
		.setView(input)
		.setPositiveButton("Save", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		Editable value = input.getText();
		String name = value.toString();
		
		// Whatever the trainer prints is saved as is; if that text does not start with three
		// numbers, loadTeleport skips the line later.
		String cords = shell.execute("/data/data/com.selrilio.trainer/trainer PlayerCords");
    	
    	try {
        	// MODE_APPEND keeps earlier entries. Line breaks are stripped from the coordinates and
        	// the name so that each entry stays on one line, in the numbers-then-name form that
        	// loadTeleport parses.
        	FileOutputStream fOut = openFileOutput("locations.txt",MODE_APPEND);
        	OutputStreamWriter osw = new OutputStreamWriter(fOut);

        	// Write the string to the file
        	osw.write(cords.replaceAll("[\n\r]","") + " " + name.replaceAll("[\n\r]","") + System.getProperty("line.separator"));

        	osw.flush();
        	osw.close();
        } 
        catch (FileNotFoundException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }
		}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		}
		}).show();
    }
    
    /**
     * Runs the same isGameFound check as onCreate again and refreshes the label.
     */
    public void UpdateUI(View view) {
        TextView txtGameFound = (TextView) findViewById(R.id.txtGameFound);
    	txtGameFound.setText(executeNDK("isGameFound"));
    }

    /**
     * Each Cheat_ handler passes its own name as the trainer command, through executeNDKR, which
     * brings the game forward first.
     */
    public void Cheat_AllWeapons(View view) {
    	executeNDKR("Cheat_AllWeapons");
    }
    
    public void Cheat_ExtraMoney(View view) {
    	executeNDKR("Cheat_ExtraMoney");
    }
    
    public void Cheat_FullHealth(View view) {
    	executeNDKR("Cheat_FullHealth");
    }
    
    public void Cheat_HigherWantedLevel(View view) {
    	executeNDKR("Cheat_HigherWantedLevel");
    }
    
    public void Cheat_LowerWantedLevel(View view) {
    	executeNDKR("Cheat_LowerWantedLevel");
    }
    
    public void Cheat_DestroyAllCars(View view) {
    	executeNDKR("Cheat_DestroyAllCars");
    }
    
    public void Cheat_ChangeCostume(View view) {
    	executeNDKR("Cheat_ChangeCostume");
    }
    
    public void Cheat_WeaponsforAll(View view) {
    	executeNDKR("Cheat_WeaponsforAll");
    }

    public void Cheat_AllPedestriansAttackYou(View view) {
    	executeNDKR("Cheat_AllPedestriansAttackYou");
    }
    
    public void Cheat_Mayhem(View view) {
    	executeNDKR("Cheat_Mayhem");
    }
    
    public void Cheat_SlowTime(View view) {
    	executeNDKR("Cheat_SlowTime");
    }

    public void Cheat_FastTime(View view) {
    	executeNDKR("Cheat_FastTime");
    }

    public void Cheat_100Armor(View view) {
    	executeNDKR("Cheat_100Armor");
    }
    
    public void Cheat_ClearWeather(View view) {
    	executeNDKR("Cheat_ClearWeather");
    }

    public void Cheat_CloudyWeather(View view) {
    	executeNDKR("Cheat_CloudyWeather");
    }
    
    public void Cheat_RainyWeather(View view) {
    	executeNDKR("Cheat_RainyWeather");
    }
    
    public void Cheat_FoggyWeather(View view) {
    	executeNDKR("Cheat_FoggyWeather");
    }

    public void Cheat_InvisibleCars(View view) {
    	executeNDKR("Cheat_InvisibleCars");
    }
    
    public void Cheat_Funny(View view) {
    	executeNDKR("Cheat_Funny");
    }

    /**
     * The fixed teleports pass literal coordinate triples in the same x y z order that teleportMe
     * builds.
     */
    public void Teleport1(View view) {
    	executeNDKR("Player_Teleport -10.0478 -276.636 16.0");
    }
    
    public void Teleport2(View view) {
    	executeNDKR("Player_Teleport -662.783 -724.521 19.5076");
    }
    
    public void Teleport3(View view) {
    	executeNDKR("Player_Teleport 0 0 245.661");
    }
}
