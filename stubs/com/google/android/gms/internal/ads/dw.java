// Stand-in for the ads library's background executor (shrunk name).
package com.google.android.gms.internal.ads;

public interface dw extends java.util.concurrent.Executor {
}
