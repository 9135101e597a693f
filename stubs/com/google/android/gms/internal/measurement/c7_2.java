// SKELETON G2
package com.google.android.gms.internal.measurement;

public class c7_2 {
}
