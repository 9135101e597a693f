/*
 * Static helpers that each build a message and throw one exception type, plus instances that
 * implement several one-method interfaces. The kind field, fixed at construction, picks the
 * behaviour of transfer and supply. transfer applies the sRGB transfer function and its inverse,
 * or hands off to TransferCurves. The other interface methods encode report entries, map corners,
 * give empty results and create a version set.
 */
package app.util;

import a9.AdsSettings;

import color.DoubleOperator;
import color.TransferCurves;

import com.google.android.material.carousel.MaskableFrameLayout;

import corners.BoundedCorner;
import corners.Corner;
import corners.CornerOperator;
import corners.FixedCorner;

import events.ChangeEvent;
import events.ReadyEvent;

import inject.InstanceFactory;
import inject.TypeKey;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;

import reports.ReportEntry;
import taskutil.TaskUtils;

import results.PendingResult;
import results.ResultSupplier;

import serial.JsonEncoder;

import transform.Transformer;

import version.DispatchHolder;
import version.LibraryVersion;
import version.LibraryVersionSet;

public final class UtilFunctions implements CornerOperator, InstanceFactory, ResultSupplier, DoubleOperator, Transformer {
    /**
     * transfer uses kinds 18 to 23 and supply uses kind 16; any other kind makes transfer return
     * its input.
     */
    public final int kind;

    public UtilFunctions(int i) {
        this.kind = i;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwLengthTooLarge(int i, int length) {
        String msg = "Length too large: " + i + length;
        throw new IllegalArgumentException(msg);
    }

    public static void throwIntegerOverflow(Object param, long limit) throws androidx.datastore.preferences.protobuf.k_2 {
        throw new androidx.datastore.preferences.protobuf.k_2("Integer value " + limit + param);
    }

    public static void throwIoError(Object field, String str) throws IOException {
        String msg = new StringBuilder(str).append(field).toString();
        throw new IOException(msg);
    }

    public static void throwUnsupported(String s) {
        throw new UnsupportedOperationException(s);
    }

    public static void throwIoErrorDetailed(String str, Object a, Object value, Object param) throws IOException {
        String msg = new StringBuilder(str).append(a).append(value).append(param).toString();
        throw new IOException(msg);
    }

    public static void throwStateWithCause(String message, Throwable th) {
        throw new IllegalStateException(message, th);
    }

    public static void throwArgumentWithCause(Throwable th) {
        throw new IllegalArgumentException(th);
    }

    public static void throwStateWithDetail(Object param, String str) {
        String msg = new StringBuilder(str).append(param).toString().toString();
        throw new IllegalStateException(msg);
    }

    /**
     * Throws a checked IOException through rethrow, so callers need no throws clause.
     */
    public static void throwIoChecked(String message) {
        try {
            throw new IOException(message);
        } catch(Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwArgument(String value) {
        throw new IllegalArgumentException(value);
    }

    public static void throwState(String msg) {
        throw new IllegalStateException(msg);
    }

    @Override
    public double transfer(double paramDouble) {
        switch(this.kind) {
            case 18:
                double f;
                if (paramDouble < 0.0) {
                    f = -paramDouble;
                } else {
                    f = paramDouble;
                }
                // Linear to sRGB-encoded. Example: 0.002 is below the threshold and gives
                // 0.002/0.0774 ≈ 0.0258, and -0.002 gives -0.0258.
                if (f >= 0.0031308049535603718) {
                    f = (Math.pow(f, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991;
                } else {
                    f /= 0.07739938080495357;
                }
                if (!(paramDouble < 0.0)) {
                    return f;
                } else {
                    return -f;
                }

            case 19:
                double v1;
                if (paramDouble < 0.0) {
                    v1 = -paramDouble;
                } else {
                    v1 = paramDouble;
                }
                // sRGB-encoded to linear, the inverse of kind 18. Example: 0.5 gives
                // (0.9479·0.5+0.0521)^2.4 ≈ 0.214.
                if (v1 >= 0.04045) {
                    v1 = Math.pow(0.9478672985781991 * v1 + 0.05213270142180095, 2.4);
                } else {
                    v1 *= 0.07739938080495357;
                }
                if (!(paramDouble < 0.0)) {
                    return v1;
                } else {
                    return -v1;
                }

            case 20:
                float[] fArray = TransferCurves.values;
                return (double) TransferCurves.encodeFirst(TransferCurves.firstCurve, paramDouble);

            case 21:
                fArray = TransferCurves.values;
                return (double) TransferCurves.decodeFirst(TransferCurves.firstCurve, paramDouble);

            case 22:
                fArray = TransferCurves.values;
                return (double) TransferCurves.encodeSecond(TransferCurves.secondCurve, paramDouble);

            case 23:
                fArray = TransferCurves.values;
                return (double) TransferCurves.decodeSecond(TransferCurves.secondCurve, paramDouble);

            default:
                return paramDouble;
        }
    }

    @Override
    public Object apply(Object obj) {
        ReportEntry entry = (ReportEntry) obj;
        return JsonEncoder.shared.encode(entry).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Corner map(Corner obj) {
        int i = MaskableFrameLayout.G;
        if (obj instanceof FixedCorner) {
            return new BoundedCorner(((FixedCorner) obj).size);
        }
        return obj;
    }

    @Override
    public PendingResult supply(Object obj) {
        switch(this.kind) {
            case 16:
                ReadyEvent readyEvent = (ReadyEvent) obj;
                return TaskUtils.forValue(null);

            default:
                ChangeEvent changeEvent = (ChangeEvent) obj;
                return TaskUtils.forValue(null);
        }
    }

    @Override
    public Object create(AdsSettings adsSettings) {
        Set set = adsSettings.getAllOf(TypeKey.of(LibraryVersion.class));
        DispatchHolder holder = DispatchHolder.instance;
        if(holder == null) {
            // The second read inside the lock keeps two threads that both saw null from creating
            // two holders.
            synchronized(DispatchHolder.class) {
                holder = DispatchHolder.instance;
                if(holder == null) {
                    holder = new DispatchHolder(0);
                    DispatchHolder.instance = holder;
                }
            }
        }

        return new LibraryVersionSet(set, holder);
    }

    // Rzuca wyjątek bez deklarowania go w sygnaturze.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T {
        throw (T)thr;
    }
}
