package kr.co.telbera.openrider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchStartTest {
    @Test
    public void startsAndShowsTheNotice() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TextView notice = activity.findViewById(R.id.txtNotice);
        System.out.println("notice: " + notice.getText() + " visible=" + (activity.findViewById(R.id.llNotice).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNotice).getVisibility());
    }
}
