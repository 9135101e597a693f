// SKELETON G2
package com.google.android.gms.iid;

public class IMessengerCompat {
}
