// SKELETON G2
package com.google.android.gms.measurement.internal;

public class zzau {
}
