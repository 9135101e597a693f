// SKELETON G1
package com.google.android.gms.internal.play_billing;

public class q3_2 {
}
