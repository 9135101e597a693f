// SKELETON G2
package com.google.android.gms.internal.play_billing;

public class t_2 {
}
