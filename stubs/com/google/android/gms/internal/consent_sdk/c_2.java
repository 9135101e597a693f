// Stand-in for a shrunk Google consent-SDK internal class; the crash handler receives it as its settings provider.
package com.google.android.gms.internal.consent_sdk;

public class c_2 {
}
