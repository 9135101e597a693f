// Stand-in for Play Core's app-update listener registry (shrunk).
package com.google.android.play.core.appupdate;

public class j_2 {
}
