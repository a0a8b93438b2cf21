/*
 * Renders the first screen under Robolectric's native graphics on a 360 by 640 dp xhdpi screen,
 * prints the title and each laid-out row of today's tasks with its tick label, and saves the whole
 * window as a PNG.
 */
package fr.dradaro.myramadan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a device's launcher would, under Robolectric:
 * mvn -B test -Dtest=StartApp
 * It prints the title and the rows shown, and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.frag1_recycler_view);
        // getChildCount counts only the rows laid out on screen, not every card.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.card_title)).getText()
                    + " [" + ((TextView) row.findViewById(R.id.check_btn)).getText() + "]");
        }
        System.out.println("Rows: " + list.getChildCount());

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out,
        // which setup does.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must exist; PNG is lossless, so the quality of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
