/*
 * Handle whose close may throw an IOException.
 */
package app.util;

import java.io.IOException;

public interface ResourceHandle {
  void close() throws IOException;
}
