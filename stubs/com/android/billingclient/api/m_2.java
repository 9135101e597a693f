// Stand-in for the Play Billing PurchasesUpdatedListener (shrunk).
package com.android.billingclient.api;

import java.util.List;

public interface m_2 {
    void c(f billingResult, List purchases);
}
