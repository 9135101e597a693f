// Stand-in for androidx.credentials:credentials-play-services-auth's provider (the artifact is not in the build).
package androidx.credentials.playservices;

public final class CredentialProviderPlayServicesImpl {
    public static final Companion Companion = new Companion();

    /** The provider's companion object. */
    public static final class Companion {
        private Companion() {
        }
    }
}
