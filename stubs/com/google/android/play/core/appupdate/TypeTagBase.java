// SKELETON G1
package com.google.android.play.core.appupdate;

public class TypeTagBase {
}
