// Stand-in for a subscription manager: its callback, live subscriptions and pending work.
package app.subscription;

import java.util.ArrayList;

public class SubscriptionManager {
    public Subscriber subscriber;
    public final ArrayList<Subscription> subscriptions = new ArrayList<>();
    public Object pending;
}
