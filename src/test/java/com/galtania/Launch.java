/*
 * Boots MainActivity through Robolectric's full startup, prints the LCD text, then draws the
 * window's decor view into an ARGB bitmap and saves it as a PNG. Native graphics mode makes the
 * draw call render real pixels into the bitmap.
 */
package com.galtania;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.ltc_pretend_phone_for_kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as a launcher would, with Robolectric as the host: `mvn test -Dtest=Launch`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("LCD: " + ((TextView) activity.findViewById(R.id.lcdTextView)).getText());

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup(). A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create a
        // missing target folder. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
