// Stand-in for the ads client utility object (shrunk name); the code only reads it.
package com.google.android.gms.internal.ads;

public class eu0 {
}
