package app.ui;

import android.content.Context;

import app.storage.Serializer;
import app.util.AppLog;
import app.util.CityRelease;

/**
 * Mode 0 processes the city release and then sets state to FALSE. Any other mode only launches a
 * new mode-0 instance, with a null completion and the same state.
 */
public final class CacheLoadCoroutine extends cg.i_2 implements kg.p_2 {
    public final Context context;
    public final androidx.compose.runtime.c1_2 state;
    public final int mode;

    public CacheLoadCoroutine(Context context, androidx.compose.runtime.c1_2 state, ag.d_2 completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object o(Object result) {
        wf.q_2 unit = wf.q_2.a;
        Context context = this.context;
        switch (this.mode) {
            case 0:
                va.a_2.y(result);
                // Failures are logged and not rethrown, so state is still set to FALSE below.
                try {
                    CityRelease release = CityRelease.getInstance(context);
                    Serializer.process(release, context);
                } catch (Exception e) {
                    AppLog.getInstance().logThrowable(e);
                }
                // Reached after both success and failure.
                this.state.setValue(Boolean.FALSE);
                return unit;
            default: {
                va.a_2.y(result);
                ch.e_2 dispatcher = vg.d0_2.a;
                vg.v_2.u(vg.v_2.b(ch.d_2.A), null, null, new CacheLoadCoroutine(context, this.state, null, 0), 3);
                return unit;
            }
        }
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        int i = this.mode;
        vg.t_2 coroutineScope = (vg.t_2) obj;
        ag.d_2 completion = (ag.d_2) obj2;
        switch (i) {
            case 0: {
                // l creates a fresh instance bound to completion, and o then runs it at once with
                // unit.
                CacheLoadCoroutine coroutine = (CacheLoadCoroutine) l(completion, coroutineScope);
                wf.q_2 unit = wf.q_2.a;
                coroutine.o(unit);
                return unit;
            }
            default: {
                CacheLoadCoroutine coroutine = (CacheLoadCoroutine) l(completion, coroutineScope);
                wf.q_2 unit = wf.q_2.a;
                coroutine.o(unit);
                return unit;
            }
        }
    }

    @Override
    public final ag.d_2 l(ag.d_2 completion, Object obj) {
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.c1_2 state = this.state;
                // The copy keeps this instance's mode.
                return new CacheLoadCoroutine(this.context, state, completion, 0);
            }
            default: {
                androidx.compose.runtime.c1_2 state = this.state;
                return new CacheLoadCoroutine(this.context, state, completion, 1);
            }
        }
    }
}
