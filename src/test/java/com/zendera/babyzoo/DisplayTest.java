/*
 * Checks under Robolectric that Display, opened with the launcher intent and an optional
 * "position" extra, shows a large picture with a caption, plays the matching raw clip and starts
 * finishing exactly five seconds after creation. The open helper registers a media info provider
 * only when a playable clip is wanted, and the last test opens without one and expects no player.
 * assertShown and assertPlaying read the shown drawable's resource id, the caption text and the
 * player's source resource back from the activity.
 */
package com.zendera.babyzoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

  /** Opens Display as the launcher does; playable clips last 5 s, so they still play once it shows. */
  private static Display open(Integer position, boolean playable) {
    if (playable) {
      // MediaInfo takes a duration of 5000 ms and a preparation delay of 0, so preparing completes
      // at once.
      ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.zendera.babyzoo");
    // A null position leaves the extra absent, which exercises Display's default choice.
    if (position != null) {
      intent.putExtra("position", position);
    }
    return Robolectric.buildActivity(Display.class, intent).setup().get();
  }

  private static void assertShown(Display display, int picture, String caption) {
    ImageView img = display.findViewById(R.id.ImageView01);
    // The drawable is compared by the resource id it was created from, not by its pixels.
    assertEquals(picture, shadowOf(img.getDrawable()).getCreatedFromResId());
    assertEquals(caption, ((TextView) display.findViewById(R.id.TextView01)).getText().toString());
  }

  private static void assertPlaying(Display display, int clip) {
    assertTrue(display.player.isPlaying());
    assertEquals(clip, shadowOf(display.player).getSourceResId());
  }

  @Test
  public void showsTheChosenAnimalAndClosesAfterFiveSeconds() {
    // The clock is read before setup(), because setup() itself advances the main looper clock.
    long created = SystemClock.uptimeMillis();
    Display display = open(16, true);
    assertShown(display, R.drawable.lion_large, "\n\n\nLion roars!");
    assertPlaying(display, R.raw.lion_public);

    // Starting ran the animation through and moved the clock on: the 5 s count from creation.
    ShadowLooper.idleMainLooper(created + 4999 - SystemClock.uptimeMillis(),
        TimeUnit.MILLISECONDS);
    // At 4999 ms after creation the activity must still be open, and one more millisecond reaches
    // the 5000 ms mark.
    assertFalse(display.isFinishing());
    ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
    assertTrue(display.isFinishing());
  }

  @Test
  public void choosesTheDogWithoutPositionAndTheCatUnderTheLayoutCaptionForAnUnknownOne() {
    Display dog = open(null, true);
    assertShown(dog, R.drawable.dog_large, "\n\n\nDog Barks!");
    assertPlaying(dog, R.raw.dog_public);

    // Position 40 is expected to fall back to the cat while keeping the layout's own caption
    // "Listen!".
    Display cat = open(40, true);
    assertShown(cat, R.drawable.cat_large, "Listen!");
    assertPlaying(cat, R.raw.cat_public);
  }

  @Test
  public void showsPictureAndCaptionWhenTheClipCannotBePrepared() {
    Display display = open(2, false);
    // No provider was registered here, so the test expects preparation to fail and the player to
    // stay null.
    assertNull(display.player);
    assertShown(display, R.drawable.tiger_large, "\n\n\nTiger growls!");
  }
}
