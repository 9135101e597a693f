// SKELETON G1
package com.android.billingclient.api;

public class ProxyBillingActivityV2 {
}
