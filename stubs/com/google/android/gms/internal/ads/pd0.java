// Stand-in for the ads debug menu's gesture modes (shrunk name).
package com.google.android.gms.internal.ads;

public enum pd0 {
    NONE,
    SHAKE,
    FLICK
}
