/*
 * Callback that receives a single int value.
 */
package app.util;

public interface IntListener {
  void onValue(int value);
}
