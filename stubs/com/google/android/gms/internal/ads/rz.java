// Stand-in for an ads SDK internal: the executor provider of an ads component.
package com.google.android.gms.internal.ads;

public class rz implements dq1 {
}
