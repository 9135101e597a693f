// Stand-in for the callback a subscription manager delivers to.
package app.subscription;

public class Subscriber {
}
