// Stand-in for the Play Billing ProductDetails (shrunk); the stand-in client never loads any.
package com.android.billingclient.api;

public class k_2 {
}
