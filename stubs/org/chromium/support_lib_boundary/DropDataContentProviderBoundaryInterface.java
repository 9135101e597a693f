// Stand-in for a WebView support-library boundary interface that merged classes implement; nothing calls it.
package org.chromium.support_lib_boundary;

public interface DropDataContentProviderBoundaryInterface {
}
