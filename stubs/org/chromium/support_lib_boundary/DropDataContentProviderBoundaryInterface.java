// SKELETON G1
package org.chromium.support_lib_boundary;

public interface DropDataContentProviderBoundaryInterface {
}
