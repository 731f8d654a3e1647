/*
 * Runs the splash screen until it hands over to MainActivity, then checks that MainActivity shows
 * the Recent and Category tabs with the backend's recent videos. Native graphics mode makes
 * drawing produce real pixels, so the decor view can be rendered into a PNG. collectText walks the
 * same view tree and prints its visible text into the test output.
 */
package com.solmeria.videozavichekesho.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeria.videozavichekesho.Backend;
import com.solmeria.videozavichekesho.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, also run by the README's start command: the splash, then MainActivity with the
 * recent videos of the backend stand-in. It prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashOpensMainWithPageOneOfRecentVideos() throws Exception {
        Backend.start();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressBar).getVisibility());
        // Three seconds of looper time let the splash's delayed start of MainActivity run, and the
        // splash finishes itself in the same step.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // At least ten items and at least one bound child, so getChildAt(0) below is not null.
        Backend.waitFor(() -> list.getAdapter().getItemCount() >= 10 && list.getChildCount() > 0);
        // An extra second lets pending layout settle before the text is read and the screen is
        // drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Recent", tabs.getTabAt(0).getText().toString());
        assertEquals("Category", tabs.getTabAt(1).getText().toString());
        assertEquals("Tool Wall", ((TextView) list.getChildAt(0).findViewById(R.id.video_title)).getText().toString());

        View screen = main.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(screen, text);
        System.out.println("The screen shows:" + text);
        // The size comes from the decor view that setup has laid out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory; the target directory must
        // already exist or the stream cannot be opened.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so only
        // visible text is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text, including empty EditTexts, add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
