/*
 * Builds the main screen and idles the main looper for up to ten seconds, until the screen starts
 * another one or shows its reload view. If no screen was started, it prints the latest toast.
 * Otherwise it builds the started screen and walks its views: it prints each list row through its
 * item's toString, prints each text view's text and recurses into groups.
 */
package com.calmevio.conference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its users do, with Robolectric as the host, and prints what the screen after
 * the start shows. Not a test: the README runs it with the conference server's stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idleUntil(10000, () -> shadowOf(main).peekNextStartedActivity() != null
                || main.findViewById(R.id.reload).getVisibility() == View.VISIBLE);
        // No started screen means the wait ended on the reload view or on the timeout.
        if (shadowOf(main).peekNextStartedActivity() == null) {
            System.out.println(ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity screen = AppHost.next(main);
        System.out.println(screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // ListView is a ViewGroup, so it must be tested first; otherwise its child views would be
        // walked instead of its adapter rows.
        if (view instanceof ListView) {
            ListAdapter rows = ((ListView) view).getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                System.out.println("  " + rows.getItem(i));
            }
        } else if (view instanceof TextView) {
            // Buttons extend TextView, so their labels print here as well.
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
