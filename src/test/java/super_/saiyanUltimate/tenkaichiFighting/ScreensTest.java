/*
 * Checks navigation between the start, how-to-play and main screens. The manifest's launcher entry
 * must be Activity_Start, and each button must start the expected activity and finish the one it
 * was pressed on. assertStartedAndFinished reads the next started intent from the shadow activity
 * and returns it, so the how-to-play test can build the following screen from that same intent.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void theLauncherOpensTheStartScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher entry the same way a home screen looks it up.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0);
        assertEquals(Activity_Start.class.getName(), launcher.activityInfo.name);

        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        // isShown is true only when the view and all of its ancestors are visible and attached to
        // a window.
        assertTrue(start.findViewById(R.id.btn_start_game).isShown());
        assertTrue(start.findViewById(R.id.btn_how_to_play).isShown());
    }

    @Test
    public void startGameOpensTheMainScreen() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        start.findViewById(R.id.btn_start_game).performClick();
        assertStartedAndFinished(start, Activity_Main.class);
    }

    @Test
    public void howToPlayLeadsToTheMainScreen() {
        Activity_Start start = Robolectric.buildActivity(Activity_Start.class).setup().get();
        start.findViewById(R.id.btn_how_to_play).performClick();
        Intent howPlayIntent = assertStartedAndFinished(start, Activity_How_Play.class);

        Activity_How_Play howPlay = Robolectric.buildActivity(Activity_How_Play.class, howPlayIntent).setup().get();
        howPlay.findViewById(R.id.btn_start_game).performClick();
        assertStartedAndFinished(howPlay, Activity_Main.class);
    }

    private static Intent assertStartedAndFinished(Activity from, Class<? extends Activity> next) {
        // getNextStartedActivity takes the intent off the queue. It returns null if nothing was
        // started, and the next line then fails the test.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return started;
    }
}
