// The start: Robolectric stands in for Android as the app's host. Run by the README's start command
// (`mvn test -Dtest=AppStart`), it starts the backend stand-in, then the Application class the
// manifest names and the launcher Activity, passes the splash and the first-run guide, prints the
// texts the main screen shows and writes a PNG of the window to target/start.png.
package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /** Runs the main looper for the given real time, so replies from the network threads arrive. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Advances the app's clock by the given time, running what falls due, with real time for replies. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 500) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            pump(40);
        }
    }

    /** Android lists the app's own task as running; ToastUtils asks for it before each toast. */
    public static void runningTask(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    public static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        backend.Backend.start();
        ActivityController<TaxingMainActivity> controller = Robolectric.buildActivity(TaxingMainActivity.class).setup();
        Activity activity = controller.get();
        runningTask(activity);
        pass(6000);     // the splash
        View guide = activity.findViewById(R.id.guide_right);
        if (guide != null) {
            guide.performClick();
        }
        pass(6000);     // the main map, with the nearby taxis polled every 5 s
        View window = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        texts(window, shown);
        System.out.println("=== the screen shows ===\n" + shown);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("=== window written to target/start.png ===");
    }
}
