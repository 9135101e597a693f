// Stand-in for the Firebase Sessions subscriber (the sessions SDK is not part of this build).
package subscription;

public interface Subscriber {
}
