/*
 * Runs Display once as a launcher would and reports what it showed, with native graphics so
 * drawing produces real pixels. An optional -Dposition system property becomes the "position"
 * extra. The window's decor view is drawn into a bitmap saved as target/display.png. Then the
 * caption, the clip's resource entry name and whether the activity finished after five idle
 * seconds are printed.
 */
package com.zendera.babyzoo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app's start under Robolectric: opens Display as a launcher would (mvn test -Dtest=Start [-Dposition=N]). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    // A 500 ms clip lets preparation succeed.
    ShadowMediaPlayer.setMediaInfoProvider(clip -> new ShadowMediaPlayer.MediaInfo(500, 0));
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.zendera.babyzoo");
    if (System.getProperty("position") != null) {
      // A non-numeric property makes parseInt throw NumberFormatException, failing the test before
      // the activity starts.
      intent.putExtra("position", Integer.parseInt(System.getProperty("position")));
    }
    Display display = Robolectric.buildActivity(Display.class, intent).setup().get();
    View screen = display.getWindow().getDecorView();
    // The size comes from the layout done by setup(), and createBitmap throws if either side is
    // zero.
    Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/display.png")) {
      // PNG is lossless, so the quality value of 100 has no effect.
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // trim() drops leading newlines such as those in "\n\n\nLion roars!".
    System.out.println("caption: " + display.<TextView>findViewById(R.id.TextView01).getText().toString().trim());
    System.out.println("clip: " + (display.player == null ? "none"
        : display.getResources().getResourceEntryName(shadowOf(display.player).getSourceResId())));
    // Five idle seconds cover the close delay that DisplayTest expects, which counts 5000 ms from
    // creation.
    ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    System.out.println("closed itself after 5 s: " + display.isFinishing());
  }
}
