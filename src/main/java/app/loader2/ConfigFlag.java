/*
 * Exposes thirty fixed configuration values through ValueSource.get(), one preset instance per
 * value. Each instance stores only an index. get() switches on that index, forces AppUpdater to
 * initialise, checks the holder returned by a() for null and often for its type, and then calls
 * b() on one static entry. Twenty-four indices yield a Boolean, five yield an Integer narrowed
 * from a Long, and index 9 yields a String, so callers must cast according to the instance they
 * hold.
 */
package app.loader2;

import com.google.android.gms.internal.measurement.a6_2;
import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.b6_2;
import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.c6_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.d6_2;
import com.google.android.gms.internal.measurement.d7_2;
import com.google.android.gms.internal.measurement.e6_2;
import com.google.android.gms.internal.measurement.e7_2;
import com.google.android.gms.internal.measurement.f6_2;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.g6_2;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.h6_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.j6_2;
import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.k6_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.o6_2;
import com.google.android.gms.internal.measurement.p6_2;
import com.google.android.gms.internal.measurement.s6_2;
import com.google.android.gms.internal.measurement.t6_2;
import com.google.android.gms.internal.measurement.u6_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.y5_2;
import com.google.android.gms.internal.measurement.z5_2;

import java.util.List;

public final class ConfigFlag implements ValueSource {
    /**
     * The presets flag0 to flag29 are the only instances created here, and the number in each name
     * equals its index, so flag13 yields an Integer and flag9 a String.
     */
    public static final ConfigFlag flag0 = new ConfigFlag(0);
    public static final ConfigFlag flag1 = new ConfigFlag(1);
    public static final ConfigFlag flag2 = new ConfigFlag(2);
    public static final ConfigFlag flag3 = new ConfigFlag(3);
    public static final ConfigFlag flag4 = new ConfigFlag(4);
    public static final ConfigFlag flag5 = new ConfigFlag(5);
    public static final ConfigFlag flag6 = new ConfigFlag(6);
    public static final ConfigFlag flag7 = new ConfigFlag(7);
    public static final ConfigFlag flag8 = new ConfigFlag(8);
    public static final ConfigFlag flag9 = new ConfigFlag(9);
    public static final ConfigFlag flag10 = new ConfigFlag(10);
    public static final ConfigFlag flag11 = new ConfigFlag(11);
    public static final ConfigFlag flag12 = new ConfigFlag(12);
    public static final ConfigFlag flag13 = new ConfigFlag(13);
    public static final ConfigFlag flag14 = new ConfigFlag(14);
    public static final ConfigFlag flag15 = new ConfigFlag(15);
    public static final ConfigFlag flag16 = new ConfigFlag(16);
    public static final ConfigFlag flag17 = new ConfigFlag(17);
    public static final ConfigFlag flag18 = new ConfigFlag(18);
    public static final ConfigFlag flag19 = new ConfigFlag(19);
    public static final ConfigFlag flag20 = new ConfigFlag(20);
    public static final ConfigFlag flag21 = new ConfigFlag(21);
    public static final ConfigFlag flag22 = new ConfigFlag(22);
    public static final ConfigFlag flag23 = new ConfigFlag(23);
    public static final ConfigFlag flag24 = new ConfigFlag(24);
    public static final ConfigFlag flag25 = new ConfigFlag(25);
    public static final ConfigFlag flag26 = new ConfigFlag(26);
    public static final ConfigFlag flag27 = new ConfigFlag(27);
    public static final ConfigFlag flag28 = new ConfigFlag(28);
    public static final ConfigFlag flag29 = new ConfigFlag(29);
    /**
     * Chooses the switch branch in get(); it is fixed at construction, so an instance always reads
     * the same entry.
     */
    public final int index;

    /**
     * Any int is accepted, and an index outside 0 to 28 falls into the default branch and reads
     * the same entry as flag29.
     */
    public ConfigFlag(int i) {
        this.index = i;
    }

    /**
     * No result is cached: each call repeats the holder lookup and the b() call, and the Object
     * return type covers the Boolean, Integer and String branches.
     */
    @Override
    public final Object get() {
        boolean booleanValue;
        Boolean valueOf;
        // Each branch returns directly, so no case falls through to the next.
        switch (this.index) {
            case 0:
                // Reading this static field triggers AppUpdater's class initialisation before any
                // holder is touched; every branch repeats the read.
                List list = AppUpdater.flagList;
                ((l6_2) k6_2.z.y.a()).getClass();
                // The getClass() call above throws NullPointerException if a() returned null, and
                // the cast throws ClassCastException if the result is not an l6_2; only after both
                // checks is entry b read.
                valueOf = (Boolean) l6_2.b.b();
                // Unboxing throws NullPointerException if b() returned null, and re-boxing with
                // Boolean.valueOf yields the shared TRUE or FALSE instance.
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            // Indices 0, 1 and 2 read the entries b, a and c of the same l6_2 holder, in that
            // order.
            case 1:
                List list2 = AppUpdater.flagList;
                ((l6_2) k6_2.z.y.a()).getClass();
                valueOf = (Boolean) l6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 2:
                List list3 = AppUpdater.flagList;
                ((l6_2) k6_2.z.y.a()).getClass();
                valueOf = (Boolean) l6_2.c.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 3:
                List list4 = AppUpdater.flagList;
                // This holder gets only the null check, with no cast, before a d6_2 entry is read;
                // indices 3, 9, 14, 21 and 25 all go through it.
                c6_2.z.a().getClass();
                // The Long is narrowed with an int cast, which keeps only the low 32 bits:
                // 4294967297 becomes 1, and 3000000000 becomes -1294967296.
                return Integer.valueOf((int) ((Long) d6_2.C.b()).longValue());
            // Indices 4 to 8, 10 to 12, 15 and 16 each read entry a of their own holder, after the
            // same null and type check.
            case 4:
                List list5 = AppUpdater.flagList;
                ((j7_2) i7_2.z.y.a()).getClass();
                valueOf = (Boolean) j7_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 5:
                List list6 = AppUpdater.flagList;
                ((t6_2) s6_2.z.y.a()).getClass();
                valueOf = (Boolean) t6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 6:
                List list7 = AppUpdater.flagList;
                ((v6_2) u6_2.z.y.a()).getClass();
                valueOf = (Boolean) v6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 7:
                List list8 = AppUpdater.flagList;
                ((h7_2) g7_2.z.y.a()).getClass();
                valueOf = (Boolean) h7_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 8:
                List list9 = AppUpdater.flagList;
                ((l7_2) k7_2.z.y.a()).getClass();
                valueOf = (Boolean) l7_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 9:
                List list10 = AppUpdater.flagList;
                c6_2.z.a().getClass();
                // Index 9 is the only branch that returns a String; a value of another type fails
                // here with ClassCastException.
                return (String) d6_2.d.b();
            case 10:
                List list11 = AppUpdater.flagList;
                ((j6_2) i6_2.z.y.a()).getClass();
                valueOf = (Boolean) j6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 11:
                List list12 = AppUpdater.flagList;
                ((p6_2) o6_2.z.y.a()).getClass();
                valueOf = (Boolean) p6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 12:
                List list13 = AppUpdater.flagList;
                ((f7_2) e7_2.z.y.a()).getClass();
                valueOf = (Boolean) f7_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 13:
                List list14 = AppUpdater.flagList;
                ((f6_2) e6_2.z.y.a()).getClass();
                // Index 13 is the only Integer branch whose holder is not d6_2, and it narrows its
                // Long in the same way as index 3.
                return Integer.valueOf((int) ((Long) f6_2.a.b()).longValue());
            case 14:
                List list15 = AppUpdater.flagList;
                c6_2.z.a().getClass();
                // Indices 14, 21 and 25 read the d6_2 entries y, x and E, while index 3 reads C.
                return Integer.valueOf((int) ((Long) d6_2.y.b()).longValue());
            case 15:
                List list16 = AppUpdater.flagList;
                ((z5_2) y5_2.z.y.a()).getClass();
                valueOf = (Boolean) z5_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 16:
                List list17 = AppUpdater.flagList;
                ((b6_2) a6_2.z.y.a()).getClass();
                valueOf = (Boolean) b6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 17:
                List list18 = AppUpdater.flagList;
                ((h6_2) g6_2.z.y.a()).getClass();
                valueOf = (Boolean) h6_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            // Indices 17 and 18 share the h6_2 holder and read its entries a and b respectively.
            case 18:
                List list19 = AppUpdater.flagList;
                ((h6_2) g6_2.z.y.a()).getClass();
                valueOf = (Boolean) h6_2.b.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 19:
                List list20 = AppUpdater.flagList;
                // Indices 19, 20, 22, 23, 24, 26 and 27 share this holder, which is only
                // null-checked, and they read the b7_2 entries i, c, l, m, d, n and h in that
                // order.
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.i.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 20:
                List list21 = AppUpdater.flagList;
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.c.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 21:
                List list22 = AppUpdater.flagList;
                c6_2.z.a().getClass();
                return Integer.valueOf((int) ((Long) d6_2.x.b()).longValue());
            case 22:
                List list23 = AppUpdater.flagList;
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.l.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 23:
                List list24 = AppUpdater.flagList;
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.m.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 24:
                List list25 = AppUpdater.flagList;
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.d.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 25:
                List list26 = AppUpdater.flagList;
                c6_2.z.a().getClass();
                return Integer.valueOf((int) ((Long) d6_2.E.b()).longValue());
            case 26:
                List list27 = AppUpdater.flagList;
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.n.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 27:
                List list28 = AppUpdater.flagList;
                a7_2.z.a().getClass();
                valueOf = (Boolean) b7_2.h.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            case 28:
                List list29 = AppUpdater.flagList;
                ((d7_2) c7_2.z.y.a()).getClass();
                // Index 28 and the default branch share the d7_2 holder and read its entries b and
                // a respectively.
                valueOf = (Boolean) d7_2.b.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
            // The default serves index 29 and any out-of-range index given to the public
            // constructor, so such an index behaves exactly like flag29.
            default:
                List list30 = AppUpdater.flagList;
                ((d7_2) c7_2.z.y.a()).getClass();
                valueOf = (Boolean) d7_2.a.b();
                booleanValue = valueOf.booleanValue();
                return Boolean.valueOf(booleanValue);
        }
    }
}
