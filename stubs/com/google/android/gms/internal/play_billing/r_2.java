// SKELETON G2
package com.google.android.gms.internal.play_billing;

public class r_2 {
}
