// SKELETON G2
package app.subscription;

public class SubscriptionManager {
}
