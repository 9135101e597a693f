/*
 * Lazily creates one SharedClient kept in a static holder and hands the same object to every
 * caller.
 */
package app.holder;

import android.content.Context;

import app.client.SharedClient;

public final class SharedInstanceHolder {
    public static final SharedInstanceHolder INSTANCE;
    public SharedClient instance;

    static {
        SharedInstanceHolder sharedInstanceHolder = new SharedInstanceHolder();
        INSTANCE = sharedInstanceHolder;
        sharedInstanceHolder.instance = null;
    }

    public static SharedClient getInstance(Context context) {
        SharedClient client;
        SharedInstanceHolder sharedInstanceHolder = INSTANCE;
        // Locking on the holder makes the null check and creation atomic, so concurrent first
        // calls build one client and later contexts are ignored; the application context is used
        // when non-null, otherwise the given context is kept.
        synchronized (sharedInstanceHolder) {
            if (sharedInstanceHolder.instance == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                sharedInstanceHolder.instance = new SharedClient(context, 2);
            }
            client = sharedInstanceHolder.instance;
        }
        return client;
    }
}
