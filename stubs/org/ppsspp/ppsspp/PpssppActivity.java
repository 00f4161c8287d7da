// Stand-in for the PSP emulator's activity, which Activity_Main hands the game file to:
// the emulator is a whole host program and is not rebuilt here.
package org.ppsspp.ppsspp;

import android.app.Activity;

public class PpssppActivity extends Activity {
}
