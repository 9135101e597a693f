// Stand-in for Google Analytics measurement internals: an event-editing failure.
package com.google.android.gms.internal.measurement;

public class t0_2 extends Exception {
}
