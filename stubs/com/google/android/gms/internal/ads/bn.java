// SKELETON G2
package com.google.android.gms.internal.ads;

public class bn {
}
