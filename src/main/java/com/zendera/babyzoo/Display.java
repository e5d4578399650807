/*
 * Shows one animal full screen for about five seconds: it reads an integer index from the
 * launching intent, picks a large image, a sound clip and a caption for it, plays the sound and
 * starts a zoom animation. An inner handler posts a delayed message to itself, and receiving it
 * finishes the activity. The media player is the only resource held across callbacks; onCreate
 * creates it and onDestroy releases it.
 */
package com.zendera.babyzoo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One screen per launch: the index is read once in onCreate and nothing changes it afterwards, so
 * showing another animal means starting a new instance.
 */
public class  Display extends Activity {
	
	/**
	 * Stays 0 when the intent has no extras. Bundle.getInt also returns 0 when the "position" key
	 * is absent, so both cases show the dog.
	 */
	int position = 0;
	
	/**
	 * Set by whichever switch case runs. It can be null, because MediaPlayer.create returns null
	 * when the clip cannot be prepared.
	 */
	MediaPlayer player;
	
	/**
	 * Built during field initialisation with the no-argument Handler constructor, so it uses the
	 * looper of the thread that constructs the activity, and handleMessage runs there.
	 */
	private RefreshHandler mCloseHandler = new RefreshHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws. This call therefore has to stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.display);
		ImageView img = findViewById(R.id.ImageView01);	
		TextView tView = findViewById(R.id.TextView01);
		
	    // getExtras returns null when the intent carries no extras at all, hence the check before
	    // reading the index.
	    Bundle extras = getIntent().getExtras(); 
		if (extras != null) {
			position = extras.getInt("position");
		}
			
		// Maps indexes 0 to 39 to a drawable, a raw clip and a caption. The leading newlines push
		// the caption down inside the text view. Cases 28 and 37 load the same image and clip, as
		// do 30 and 38. Any other index, for example -1 or 40, takes the default branch.
		switch(position) {
		case 0:
			img.setImageResource(R.drawable.dog_large);
		    player = MediaPlayer.create(Display.this,R.raw.dog_public);
		    tView.setText("\n\n\nDog Barks!");
			break;
		case 1:
			img.setImageResource(R.drawable.swan_large);
		    player = MediaPlayer.create(Display.this,R.raw.swan_public);
		    tView.setText("\n\n\nSwan cries!");
			break;
		case 2:
			img.setImageResource(R.drawable.tiger_large);
		    player = MediaPlayer.create(Display.this,R.raw.tiger_public);
		    tView.setText("\n\n\nTiger growls!");
			break;
		case 3:
			img.setImageResource(R.drawable.penguin_large);
		    player = MediaPlayer.create(Display.this,R.raw.penguin_public);
		    tView.setText("\n\n\nPenguin honks!");
			break;
		case 4:
			img.setImageResource(R.drawable.cat_large);
		    player = MediaPlayer.create(Display.this,R.raw.cat_public);
		    tView.setText("\n\n\nCat mews!");
			break;
		case 5:
			img.setImageResource(R.drawable.monkey_large);
		    player = MediaPlayer.create(Display.this,R.raw.monkey_public);
		    tView.setText("\n\n\nMonkey gibbers!");
			break;
		case 6:
			img.setImageResource(R.drawable.koala_large);
		    player = MediaPlayer.create(Display.this,R.raw.koala_public);
		    tView.setText("\n\n\nKoala bellows!");
			break;
		case 7:
			img.setImageResource(R.drawable.squirrel_large);
		    player = MediaPlayer.create(Display.this,R.raw.squirrel_public);
		    tView.setText("\n\n\nSquirrel squeaks!");
			break;
		case 8:
			img.setImageResource(R.drawable.rhino_large);
		    player = MediaPlayer.create(Display.this,R.raw.rhino_public);
		    tView.setText("\n\n\nRhinoceros bellows!");
			break;
		case 9:
			img.setImageResource(R.drawable.goat_large);
		    player = MediaPlayer.create(Display.this,R.raw.goat_public);
		    tView.setText("\n\n\nGoat bleats!");
			break;
		case 10:
			img.setImageResource(R.drawable.owl_large);
		    player = MediaPlayer.create(Display.this,R.raw.owl_public);
		    tView.setText("\n\n\nOwl hoots!");
			break;
		case 11:
			img.setImageResource(R.drawable.horse_large);
		    player = MediaPlayer.create(Display.this,R.raw.horse_public);
		    tView.setText("\n\n\nHorse neighs!");
			break;
		case 12:
			img.setImageResource(R.drawable.elephant_large);
		    player = MediaPlayer.create(Display.this,R.raw.elephant_public);
		    tView.setText("\n\n\nElephant trumpets!");
			break;
		case 13:
			img.setImageResource(R.drawable.polarbear_large);
		    player = MediaPlayer.create(Display.this,R.raw.polarbear_public);
		    tView.setText("\n\n\nPolar bear growls!");
			break;
		case 14:
			img.setImageResource(R.drawable.rooster_large);
		    player = MediaPlayer.create(Display.this,R.raw.rooster_public);
		    tView.setText("\n\n\nRooster cock-a\'doodle-doo!");
			break;
		case 15:
			img.setImageResource(R.drawable.cow_large);
		    player = MediaPlayer.create(Display.this,R.raw.cow_public);
		    tView.setText("\n\n\nCow lows!");
			break;		
		case 16:
			img.setImageResource(R.drawable.lion_large);
		    player = MediaPlayer.create(Display.this,R.raw.lion_public);
		    tView.setText("\n\n\nLion roars!");
			break;	
		case 17:
			img.setImageResource(R.drawable.frog_large);
		    player = MediaPlayer.create(Display.this,R.raw.frog_public);
		    tView.setText("\n\n\nFrog croaks!");
			break;
		case 18:
			img.setImageResource(R.drawable.killerwhale_large);
		    player = MediaPlayer.create(Display.this,R.raw.killerwhale_public);
		    tView.setText("\n\n\nKiller whale sings!");
			break;	
		case 19:
			img.setImageResource(R.drawable.wolf_large);
		    player = MediaPlayer.create(Display.this,R.raw.wolf_public);
		    tView.setText("\n\n\nWolf howls!");
			break;	
		case 20:
			img.setImageResource(R.drawable.sealion_large);
		    player = MediaPlayer.create(Display.this,R.raw.sealion_public);
		    tView.setText("\n\n\nSeal barks!");
			break;	
		case 21:
			img.setImageResource(R.drawable.crocodile_large);
		    player = MediaPlayer.create(Display.this,R.raw.crocodile_public);
		    tView.setText("\n\n\nCrocodile hisses!");
			break;	
		case 22:
			img.setImageResource(R.drawable.bison_large);
		    player = MediaPlayer.create(Display.this,R.raw.bison_public);
		    tView.setText("\n\n\nBison moos!");
			break;	
		case 23:
			img.setImageResource(R.drawable.elk_large);
		    player = MediaPlayer.create(Display.this,R.raw.elk_public);
		    tView.setText("\n\n\nElk screams!");
			break;	
		case 24:
			img.setImageResource(R.drawable.pig_large);
		    player = MediaPlayer.create(Display.this,R.raw.pig_public);
		    tView.setText("\n\n\nPig snorts!");
			break;	
		case 25:
			img.setImageResource(R.drawable.america_robin_large);
		    player = MediaPlayer.create(Display.this,R.raw.america_robin);				
		    tView.setText("\n\n\nAmerica Robin chirps!");
			break;	
		case 26:
			img.setImageResource(R.drawable.anhinga_large);
		    player = MediaPlayer.create(Display.this,R.raw.anhinga);				
		    tView.setText("\n\n\nAnhinga whistles!");
			break;	
		case 27:
			img.setImageResource(R.drawable.bald_eagle_large);
		    player = MediaPlayer.create(Display.this,R.raw.bald_eagle);				
		    tView.setText("\n\n\nBald Eagle screams!");
			break;	
		case 28:
			img.setImageResource(R.drawable.calliope_hummingbird_large);
		    player = MediaPlayer.create(Display.this,R.raw.hummingbird);				
		    tView.setText("\n\n\nCalliope Hummingbird whistles!");
			break;	
		case 29:
			img.setImageResource(R.drawable.canada_goose_large);
		    player = MediaPlayer.create(Display.this,R.raw.canada_goose);				
		    tView.setText("\n\n\nCanada Goose cackles!");
			break;	
		case 30:
			img.setImageResource(R.drawable.clarks_nutcracker_large);
		    player = MediaPlayer.create(Display.this,R.raw.clarks_nutcracker);				
		    tView.setText("\n\n\nClarks Nutcracker whistles!");
			break;	
		case 31:
			img.setImageResource(R.drawable.common_raven_large);
		    player = MediaPlayer.create(Display.this,R.raw.common_raven);				
		    tView.setText("\n\n\nCommon Raven whistles!");
			break;	
		case 32:
			img.setImageResource(R.drawable.hawaiian_petreal_large);
		    player = MediaPlayer.create(Display.this,R.raw.hawaiian_petreal);				
		    tView.setText("\n\n\nHawaiian Petreal whistles!");
			break;	
		case 33:
			img.setImageResource(R.drawable.cheetah_large);
		    player = MediaPlayer.create(Display.this,R.raw.cheetah_public);
		    tView.setText("\n\n\nCheetah growls!");
			break;	
		case 34:
			img.setImageResource(R.drawable.western_gull_large);
		    player = MediaPlayer.create(Display.this,R.raw.western_gull);	
		    tView.setText("\n\n\nWestern Gull whistles!");
			break;		
		case 35:
			img.setImageResource(R.drawable.sparrow_large);
		    player = MediaPlayer.create(Display.this,R.raw.sparrow);	
		    tView.setText("\n\n\nWhite-crowned sparrow whistles!");
			break;	
		case 36:
			img.setImageResource(R.drawable.warbler_large);
		    player = MediaPlayer.create(Display.this,R.raw.warbler);	
		    tView.setText("\n\n\nYellow-rumped Warbler whistles!");
			break;	
		case 37:
			img.setImageResource(R.drawable.calliope_hummingbird_large);
		    player = MediaPlayer.create(Display.this,R.raw.hummingbird);				
		    tView.setText("\n\n\nCalliope Hummingbird whistles!");
			break;	
		case 38:
			img.setImageResource(R.drawable.clarks_nutcracker_large);
		    player = MediaPlayer.create(Display.this,R.raw.clarks_nutcracker);
		    tView.setText("\n\n\nClark's Nutcracker whistles!");
			break;	
		case 39:
			img.setImageResource(R.drawable.nuthatch_large);
		    player = MediaPlayer.create(Display.this,R.raw.nuthatch);	
		    tView.setText("\n\n\nRed-Breasted Nuthatch whistles!");
			break;	
		// Shows the cat image and sound but sets no caption, so the text view keeps whatever text
		// the layout gives it.
		default:
			img.setImageResource(R.drawable.cat_large);
		    player = MediaPlayer.create(Display.this,R.raw.cat_public);
		    break;
		}	
		// Skips playback, without failing, when create returned null for the chosen clip.
		if(player != null) { 
			player.start();
		}
		
		// Schedules finish() 5000 ms after creation, so the screen closes itself about 5 seconds
		// after it opens. The sound is released in onDestroy, so it ends with the activity.
		mCloseHandler.closeAfter(5000);
		
		
		// Runs last, after playback has started and the close timer is set; the animation resource
		// decides its duration.
		img.startAnimation(AnimationUtils.loadAnimation(this, R.anim.zoo_animation));
	}

	/**
	 * Runs however the activity ends, whether the timer fires or the user leaves first. Releasing
	 * here stops any sound still playing and frees the player's native resources.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where no player was ever created.
		if(player != null) {
			player.release();
		}
	}
	
	// Closes the activity once the delayed message arrives
	class RefreshHandler extends Handler {
	/**
	 * Ignores the message contents: any message delivered to this handler finishes the activity.
	 * closeAfter only ever sends what = 0.
	 */
	@Override
	public void handleMessage(Message msg) {
	    Display.this.finish();
	}

	/**
	 * Restarts rather than stacks the countdown. Calling closeAfter(5000) at 0 ms and again at
	 * 2000 ms removes the first pending message, so finish runs at about 7000 ms, not at 5000 ms.
	 */
	public void closeAfter(long delayMillis) {
		this.removeMessages(0);
		// Uses the same what code of 0 that removeMessages clears. The delay counts from this call
		// on the handler's message queue.
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
	};
}
