package com.cybero.yxg.station.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cybero.yxg.TestSupport;

import org.robolectric.Robolectric;

/** Starting the screen another one asked for, and reading list rows, for the station tests. */
final class Screens {

    private Screens() {
    }

    /** The activity that `from` started last, set up as the system would. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            Class<A> c = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Row i of the list's data, as the adapter draws it. */
    static View row(ListView lv, int i) {
        int head = lv.getHeaderViewsCount();
        return lv.getAdapter().getView(i + head, null, lv);
    }

    /** Lets a drawer's slide run to its end (nothing draws here, so its scroller is driven by hand). */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 30; i++) {
            TestSupport.advance(20);
            drawer.computeScroll();
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
