/*
 * Runs the app under Robolectric the way a launcher would and prints the texts of the first
 * screen, then those of MainActivity once its home feed holds more than two items.
 */
package com.telbelia;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.telbelia.activity.MainActivity;

import org.junit.Test;

/** The start command (README): launches the app as Android does and prints what the main screen shows. */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity welcome = launch().get();
        System.out.println("== " + welcome.getClass().getSimpleName() + " shows:\n" + visibleTexts(welcome.getWindow().getDecorView()));
        idleFor(1000);
        MainActivity main = startNext(MainActivity.class).get();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.rc_recyclerview);
        waitFor("the home feed", () -> feed.getAdapter().getItemCount() > 2);
        idleFor(600);
        // A RecyclerView creates its child rows only on layout, so measuring it and laying it out
        // at 1080 by 5000 pixels brings enough rows into being for visibleTexts to print them.
        feed.measure(0, 0);
        feed.layout(0, 0, 1080, 5000);
        System.out.println("== MainActivity shows:\n" + visibleTexts(main.getWindow().getDecorView()));
    }
}
