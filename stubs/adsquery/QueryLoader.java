// Stand-in for Google Mobile Ads internals: loads query info; the stand-in loads nothing.
package adsquery;

import android.content.Context;

import adrequest.RequestOptions;

public class QueryLoader {
    public static void load(Context context, RequestOptions options, Object callback) {
    }
}
