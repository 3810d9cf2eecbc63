// Stand-in for the Cocos engine's game screen, which is not part of this code.
package com.cocos.game;

import android.app.Activity;

public class MainActivity extends Activity {
}
