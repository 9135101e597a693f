// SKELETON G2
package com.google.android.gms.internal.consent_sdk;

public class x2_2 {
}
