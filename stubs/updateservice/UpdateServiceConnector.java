// Stand-in for Play Core's connection to the Play Store app-update service (shrunk library internals).
package updateservice;

import reviewservice.ReviewServiceConnector;

public class UpdateServiceConnector extends ReviewServiceConnector {
}
