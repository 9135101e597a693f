// Stand-in for a shrunk play-core internal: the base of the type tags, holding one int value.
package com.google.android.play.core.appupdate;

public class TypeTagBase {
    public final int value;

    public TypeTagBase(int value) {
        this.value = value;
    }
}
