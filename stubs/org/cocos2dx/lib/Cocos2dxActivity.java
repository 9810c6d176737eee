// Plain stand-in for cocos2d-x's Java base activity, which no registry serves; the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
