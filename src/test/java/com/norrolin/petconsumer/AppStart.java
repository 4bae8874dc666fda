package com.norrolin.petconsumer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.norrolin.petconsumer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app the way its host does. The backend stand-in starts in this JVM (the
 * build's proxy settings send every http request to it), Robolectric creates BaseApplication and
 * launches the launcher activity, MainActivity, on its Home tab. Writes a screenshot to
 * target/app-start.png and prints the texts on screen. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        Harness.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View decor = main.getWindow().getDecorView();
        Harness.waitUntil(() -> {
            ListView list = decor.findViewById(R.id.fragment_home_lv);
            return list != null && list.getCount() > 0;
        });
        Harness.settle();

        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Texts on screen: " + Harness.texts(decor));
    }
}
