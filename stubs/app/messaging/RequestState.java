// SKELETON G2
package app.messaging;

public class RequestState {
}
