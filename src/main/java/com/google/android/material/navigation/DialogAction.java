package com.google.android.material.navigation;

import app.util.ResourceHandle;

/**
 * A dialog button's action: close() runs when the button is pressed.
 */
public interface DialogAction extends ResourceHandle {
}
