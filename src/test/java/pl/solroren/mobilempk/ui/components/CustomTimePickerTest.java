package pl.solroren.mobilempk.ui.components;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomTimePickerTest {

    static class Parent extends FrameLayout {
        boolean disallowed;

        Parent(Context context) {
            super(context);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            disallowed = disallow;
        }
    }

    @Test
    public void touchDownKeepsTheGestureInThePicker() {
        Context context = RuntimeEnvironment.getApplication();
        Parent parent = new Parent(context);
        CustomTimePicker picker = new CustomTimePicker(context);
        parent.addView(picker);
        long now = SystemClock.uptimeMillis();

        assertFalse(picker.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, 1, 0)));
        assertFalse(parent.disallowed);
        assertFalse(picker.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(parent.disallowed);
    }
}
