// SKELETON G1
package com.google.android.material.dockedtoolbar;

public class DockedToolbarLayout {
}
