// Stand-in for Play Core's install-state listener registry (shrunk); no install states arrive here.
package com.google.android.play.core.appupdate;

public class c_2 {
}
