// Stand-in for the uni-app host's entry Activity, the app's launcher: a plain Activity here.
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
