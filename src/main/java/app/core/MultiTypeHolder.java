/*
 * Keeps an int kind and two untyped slots, first and second, and uses kind to decide what the
 * slots hold and which methods apply. Each constructor fills the slots for one role. Roles include
 * a RecyclerView holder-record map (kind 12), a layout scan helper (kind 11), fragment lifecycle
 * forwarding (kind 9), a billing event logger (kind 21), a cross-process file lock (kind 19) and
 * window-inset handling (kinds 24 and 29). Methods cast the slots without checking kind, so a
 * method called on a holder built for another role fails with ClassCastException. The slots are
 * the only shared state: the logging methods may replace first, and detachSource clears second.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.o1_2;
import androidx.recyclerview.widget.p1_2;
import androidx.recyclerview.widget.q1_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.play_billing.b3_2;
import com.google.android.gms.internal.play_billing.e3_2;
import com.google.android.gms.internal.play_billing.f3_2;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.gms.internal.play_billing.k3_2;
import com.google.android.gms.internal.play_billing.l3_2;
import com.google.android.gms.internal.play_billing.m1_2;
import com.google.android.gms.internal.play_billing.m3_2;
import com.google.android.gms.internal.play_billing.p3_2;
import com.google.android.gms.internal.play_billing.q3_2;
import com.google.android.gms.internal.play_billing.u2_2;
import com.google.android.gms.internal.play_billing.v2_2;
import com.google.android.gms.internal.play_billing.y2_2;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Most interface methods cast first and second to the types that one particular constructor
 * stores, so only the implementation matching the holder's kind is meaningful.
 */
public final class MultiTypeHolder implements a2.h1_2, androidx.compose.runtime.i_2, z3.c_2, b1.k_2,
        androidx.core.os.CancellationSignal.OnCancelListener, androidx.core.view.OnApplyWindowInsetsListener, ld.c_2 {
    /**
     * Every constructor sets kind, and it never changes afterwards; toString and
     * onApplyWindowInsets switch on it to choose a branch.
     */
    public final int kind;
    /**
     * The type depends on kind; logEventWithCode and logEventWithCodeAndFlag replace it with an
     * updated log context.
     */
    public Object first;
    /**
     * The type depends on kind; detachSource sets it back to null.
     */
    public Object second;

    /**
     * Pre-allocates empty containers for kinds 10, 12, 13, 17, 23 and 26. Kind 17 leaves second
     * null. Any other kind falls to the default and gets two v.h0_2 instances rather than an
     * error.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                this.first = new SparseIntArray();
                this.second = new SparseIntArray();
                break;
            case 12:
                this.first = new androidx.collection.SimpleArrayMap(0);
                this.second = new androidx.collection.LongSparseArray();
                break;
            case 13:
                this.first = new y1.c_2(0);
                this.second = new y1.c_2(0);
                break;
            // s0.e_2 wraps an array of 16 slots, the same starting size that updateNodes uses for
            // its pending list.
            case 17:
                this.first = new s0.e_2(new c2.e0_2[16]);
                break;
            case 23:
                this.first = new Rect();
                this.second = new Rect();
                break;
            // Kind 26 pairs a holder of 16 Reference slots with a ReferenceQueue.
            case 26:
                this.first = new s0.e_2(new Reference[16]);
                this.second = new ReferenceQueue();
                break;
            default:
                this.first = new v.h0_2();
                this.second = new v.h0_2();
                break;
        }
    }

    @Override
    public final String toString() {
        // Only kinds 27 and 28 produce custom text; every other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 27:
                d3.f variable = (d3.f) this.first;
                String str = "[ ";
                // When first is null the loop is skipped and the result is "[ ] null". Otherwise
                // the first nine values of F are printed, so F needs at least nine entries or an
                // ArrayIndexOutOfBoundsException follows.
                if (variable != null) {
                    int i = 0;
                    while (i < 9) {
                        StringBuilder builder = new StringBuilder(str);
                        builder.append(((d3.f) this.first).F[i]);
                        builder.append(" ");
                        str = builder.toString();
                        i++;
                    }
                }
                // The object is appended after the bracket through its own toString.
                return str + "] " + (d3.f) this.first;
            case 28:
                return "Bounds{lower=" + ((androidx.core.graphics.Insets) this.first) + " upper=" + ((androidx.core.graphics.Insets) this.second) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Kind 0 stores the owner that detachSource notifies; second starts null, so detachSource does
     * nothing until second is assigned.
     */
    public MultiTypeHolder(a0.b0_2 owner) {
        this.kind = 0;
        this.first = owner;
    }

    /**
     * Kind 27 keeps the source in second and leaves first null, which toString prints as an empty
     * list.
     */
    public MultiTypeHolder(d3.d_2 source) {
        this.kind = 27;
        this.second = source;
    }

    /**
     * Converts the platform bounds to compat Insets once, so toString for kind 28 reads these
     * stored copies.
     */
    public MultiTypeHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 28;
        this.first = androidx.core.graphics.Insets.toCompatInsets(bounds.getLowerBound());
        this.second = androidx.core.graphics.Insets.toCompatInsets(bounds.getUpperBound());
    }

    /**
     * The ViewPager case is handled by the default branch of onApplyWindowInsets, and the Rect is
     * scratch space reused on every dispatch.
     */
    public MultiTypeHolder(ViewPager viewPager) {
        this.kind = 29;
        this.second = viewPager;
        this.first = new Rect();
    }

    /**
     * This kind 8 layout puts the Animator in second and leaves first null. The Animation
     * constructor below also uses kind 8 but puts its object in first, so code must check which
     * slot is non-null.
     */
    public MultiTypeHolder(Animator animator) {
        this.kind = 8;
        this.first = null;
        this.second = animator;
    }

    public MultiTypeHolder(EditText editText) {
        this.kind = 15;
        this.first = editText;
    }

    /**
     * Kind 18: true builds an animator running from 1 to 0, and false builds one running from 0 to
     * 1. buildAnimator returns it.
     */
    public MultiTypeHolder(boolean z) {
        this.kind = 18;
        if (z) {
            this.first = ValueAnimator.ofFloat(1.0f, 0.0f);
        } else {
            this.first = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
    }

    public MultiTypeHolder(Animation animation) {
        super();
        this.kind = 8;
        this.first = animation;
        this.second = null;
    }

    /**
     * Kind 6: the counter starts at 0, and the first cancel changes it to 1.
     */
    public MultiTypeHolder(androidx.compose.runtime.p_2 target) {
        super();
        this.kind = 6;
        this.first = target;
        this.second = new java.util.concurrent.atomic.AtomicInteger(0);
    }

    /**
     * Kind 21: any Throwable from transport setup is caught, so construction never fails. The
     * failure is marked by setting z, and the holder and context are stored either way.
     */
    public MultiTypeHolder(Context context, f3_2 logContext) {
        super();
        this.kind = 21;
        androidx.appcompat.app.k0_2 transportHolder = new androidx.appcompat.app.k0_2(3);
        try {
            i8.p_2.b(context);
            transportHolder.A = i8.p_2.a().c(g8.a_2.e).a("PLAY_BILLING_LIBRARY", new f8.c_2("proto"), new dd.f(7));
        } catch (Throwable unused) {
            transportHolder.z = true;
        }
        this.second = transportHolder;
        this.first = logContext;
    }

    /**
     * Kind 11: one o1_2 instance is shared by findViewInRange and isViewInBounds, which overwrite
     * its fields on every test.
     */
    public MultiTypeHolder(p1_2 callback) {
        super();
        this.kind = 11;
        this.first = callback;
        o1_2 boundFlags = new o1_2();
        boundFlags.a = 0;
        this.second = boundFlags;
    }

    /**
     * Kind 3: second is the per-key counter map that e clears and refills on each call.
     */
    public MultiTypeHolder(androidx.compose.foundation.lazy.layout.c0_2 keyProvider) {
        this.kind = 3;
        this.first = keyProvider;
        v.c0_2 emptyMap = v.l0_2.a;
        this.second = new v.c0_2();
    }

    /**
     * Kind 9: the CopyOnWriteArrayList lets the dispatch methods iterate without a lock while
     * listeners are added or removed. Second is the fragment manager whose parent the dispatch
     * methods forward to.
     */
    public MultiTypeHolder(androidx.fragment.app.o0_2 fragmentManager) {
        this.kind = 9;
        this.first = new CopyOnWriteArrayList();
        this.second = fragmentManager;
    }

    /**
     * Both slots stay null, and callers assign them afterwards.
     */
    public MultiTypeHolder(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Takes second before first, the reverse of the three-argument constructor. The boolean is not
     * stored.
     */
    public MultiTypeHolder(int kind, Object second, Object first, boolean flag) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * acquireLock uses this with kind 19, so first is the FileChannel and second the FileLock,
     * matching the casts in releaseLock.
     */
    public MultiTypeHolder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * currentRowCap counts the items in the row being filled. Reaching columnCount closes that row
     * and resets the count to 0. Example: 4 children in 2 columns gives counts 1, 2 (row 1
     * closed), 1, 2 (row 2 closed), ending at 0. The final test 0 + 1 > 2 is false, so 2 is
     * returned.
     */
    public static int countRows(int childCount, int columnCount) {
        int currentRowCap = 0;
        int rowCount = 0;

        for (int i = 0; i < childCount; i++) {
            currentRowCap++;
            if (currentRowCap != columnCount) {
                // This branch is reached only when columnCount is 0 or negative. Otherwise
                // currentRowCap hits columnCount exactly before it could exceed it.
                if (currentRowCap > columnCount) {
                    rowCount++;
                    currentRowCap = 1;
                }
            } else {
                rowCount++;
                currentRowCap = 0;
            }
        }

        // With zero children the loop never runs: the result is 0 when columnCount is at least 1,
        // and 1 when it is 0 or negative.
        return currentRowCap + 1 > columnCount ? rowCount + 1 : rowCount;
    }

    /**
     * Takes an exclusive lock on a file in the app's private files directory, so separate
     * processes of the app wait on one another. FileChannel.lock() blocks until the lock is free.
     * On success it returns a kind-19 holder that must later go through releaseLock; on failure it
     * returns null.
     */
    public static MultiTypeHolder acquireLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");

            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            fileLock = fileChannel.lock();

            return new MultiTypeHolder(19, fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Undoes whatever was obtained before the failure, the lock before the channel.
            // Secondary IOExceptions are ignored so that the logged exception stays the original
            // one.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Null tells the caller that no lock is held and nothing needs releasing.
        return null;
    }

    /**
     * Only valid on a holder returned by acquireLock. The lock is released first and then the
     * channel is closed; IOExceptions are logged and swallowed.
     */
    public void releaseLock() {
        // Closing a FileChannel also releases any locks held through it, so the channel stays open
        // until after the explicit release.
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Walks the layout-node tree depth-first. A node whose n0 is 0 or less returns at once, so its
     * m0 stays as it was and its children are not visited. Otherwise, when the node is Idle and
     * passes the p, q, o0 and G checks, each matching node on its chain gets b0. Then m0 is
     * cleared and every child is visited.
     */
    public static void updateNodes(c2.e0_2 stopInfo) {
        if (stopInfo.n0 <= 0) {
            return;
        }

        c2.a0_2 currentMeasurePolicy = stopInfo.e0.d;
        c2.a0_2 idleLayoutState = c2.a0_2.Idle;

        if (currentMeasurePolicy == idleLayoutState
                && !stopInfo.p()
                && !stopInfo.q()
                && !stopInfo.o0
                && stopInfo.G()) {

            e1.l_2 kotlinNodeCollectionAdapter = (e1.l_2) stopInfo.d0.g;
            // B of the first chain node is tested before walking, and B of each visited node is
            // tested after it. The walk stops as soon as B lacks bit 0x100.
            if ((kotlinNodeCollectionAdapter.B & 0x100) != 0) {
                for (; kotlinNodeCollectionAdapter != null; kotlinNodeCollectionAdapter = kotlinNodeCollectionAdapter.D) {
                    if ((kotlinNodeCollectionAdapter.A & 0x100) != 0) {
                        e1.l_2 index = kotlinNodeCollectionAdapter;
                        s0.e_2 properties = null;
                        // The inner loop handles one node and then pulls pending ones. A c2.m_2
                        // node gets b0 called with c2.k_2.q(targetNode, 256), where 256 is the
                        // same bit as 0x100.
                        while (index != null) {
                            if (index instanceof c2.m_2) {
                                c2.m_2 targetNode = (c2.m_2) index;
                                targetNode.b0(c2.k_2.q(targetNode, 256));
                            } else if ((index.A & 0x100) != 0 && index instanceof c2.j_2) {
                                e1.l_2 delegate = ((c2.j_2) index).N;
                                int count = 0;
                                // If exactly one delegate carries the bit, the loop continues
                                // directly with it. With two or more, the current node, if still
                                // held, and every matching delegate are added to properties. That
                                // list is created with 16 slots only when first needed.
                                while (delegate != null) {
                                    if ((delegate.A & 0x100) != 0) {
                                        count++;
                                        if (count == 1) {
                                            index = delegate;
                                        } else {
                                            if (properties == null) {
                                                properties = new s0.e_2(new e1.l_2[16]);
                                            }
                                            if (index != null) {
                                                properties.b(index);
                                                index = null;
                                            }
                                            properties.b(delegate);
                                        }
                                    }
                                    delegate = delegate.D;
                                }

                                if (count == 1) {
                                    continue;
                                }
                            }

                            // The next node to handle comes from c2.k_2.e(properties); properties
                            // is still null when nothing was pushed.
                            index = c2.k_2.e(properties);
                        }
                    }
                    if ((kotlinNodeCollectionAdapter.B & 0x100) == 0) {
                        break;
                    }
                }
            }
        }

        // Cleared after this node's chain is handled and before any child is visited, so a parent
        // is always cleared before its children.
        stopInfo.m0 = false;

        s0.e_2 children = stopInfo.x();
        Object[] items = children.y;
        int size = children.A;

        // The child array and its size are read once before the loop; recursion depth equals the
        // depth of the tree.
        for (int index = 0; index < size; index++) {
            updateNodes((c2.e0_2) items[index]);
        }
    }

    /**
     * Kind 24 has its own branch and every other kind takes the ViewPager branch, so this listener
     * is meaningful only for kind 24 and the ViewPager holder.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.kind) {
            case 24:
                ViewUtils.OnApplyWindowInsetsListener insetsListener = (ViewUtils.OnApplyWindowInsetsListener) this.first;
                ViewUtils.RelativePadding initialPadding = (ViewUtils.RelativePadding) this.second;

                // Gives the listener a fresh copy of the padding captured at setup. Each dispatch
                // then starts from the original values, and changes the listener makes never build
                // up in the stored padding.
                ViewUtils.RelativePadding paddingCopy = new ViewUtils.RelativePadding(0, 0, 0, 0);
                paddingCopy.start = initialPadding.start;
                paddingCopy.top = initialPadding.top;
                paddingCopy.end = initialPadding.end;
                paddingCopy.bottom = initialPadding.bottom;

                return insetsListener.onApplyWindowInsets(view, windowInsets, paddingCopy);
            default:
                // The pager applies the insets to itself first. If they come back consumed, the
                // children are not dispatched and the result is returned as is.
                ViewPager viewPager = (ViewPager) this.second;

                WindowInsetsCompat appliedInsets = ViewCompat.onApplyWindowInsets(view, windowInsets);

                if (!appliedInsets.isConsumed()) {
                    Rect rect = (Rect) this.first;
                    rect.left = appliedInsets.getSystemWindowInsetLeft();
                    rect.top = appliedInsets.getSystemWindowInsetTop();
                    rect.right = appliedInsets.getSystemWindowInsetRight();
                    rect.bottom = appliedInsets.getSystemWindowInsetBottom();

                    // Every child receives the same appliedInsets, not what an earlier sibling
                    // left over, so one child consuming insets does not hide them from the others.
                    int childCount = viewPager.getChildCount();

                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        WindowInsetsCompat insets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(childIndex), appliedInsets);
                        // Keeps, per side, the smallest inset any child returned. Example: with a
                        // top inset of 48, child A returning top 0 and child B returning 48 gives
                        // min(0, 48) = 0, so the pager reports the top as consumed.
                        rect.left = Math.min(insets.getSystemWindowInsetLeft(), rect.left);
                        rect.top = Math.min(insets.getSystemWindowInsetTop(), rect.top);
                        rect.right = Math.min(insets.getSystemWindowInsetRight(), rect.right);
                        rect.bottom = Math.min(insets.getSystemWindowInsetBottom(), rect.bottom);
                    }

                    // The parent sees only the insets that no child consumed. With no children the
                    // Rect keeps the pager's own values, and the insets pass through unchanged.
                    return appliedInsets.replaceSystemWindowInsets(
                            rect.left,
                            rect.top,
                            rect.right,
                            rect.bottom
                    );
                }

                return appliedInsets;
        }
    }

    /**
     * Kind 10: empties only the map in first; the second SparseIntArray keeps its entries.
     */
    public void clearValues() {
        ((SparseIntArray) first).clear();
    }

    /**
     * Kind 11: visits positions from from toward to, excluding to, in either direction; for
     * example, from 5 to 2 visits 5, 4 and 3. The first child that passes helper.a() with
     * preferredFlags is returned at once. Otherwise the result is the last child that passed with
     * fallbackFlags, or null. A flag value of 0 skips that test.
     */
    public View findViewInRange(int from, int to, int preferredFlags, int fallbackFlags) {
        o1_2 helper = (o1_2) second;
        p1_2 layoutManager = (p1_2) first;

        int parentStart = layoutManager.b();
        int parentEnd = layoutManager.c();
        int step = to > from ? 1 : -1;

        View fallback = null;

        // When from equals to, no position is visited and the result is null.
        for (int position = from; position != to; position += step) {
            View child = layoutManager.d(position);
            int childStart = layoutManager.a(child);
            int childEnd = layoutManager.e(child);

            // The parent and child edges are rewritten before each test because the helper is
            // shared and still holds the values of the last child checked.
            helper.b = parentStart;
            helper.c = parentEnd;
            helper.d = childStart;
            helper.e = childEnd;

            if (preferredFlags != 0) {
                helper.a = preferredFlags;
                if (helper.a()) {
                    return child;
                }
            }

            if (fallbackFlags != 0) {
                helper.a = fallbackFlags;
                if (helper.a()) {
                    // A later match overwrites an earlier one, so the fallback is the match
                    // farthest along the scan.
                    fallback = child;
                }
            }
        }

        return fallback;
    }

    /**
     * Runs the same single test as findViewInRange for one view, using the fixed flag set 24579.
     * It overwrites the shared helper's fields and flags.
     */
    public boolean isViewInBounds(View view) {
        o1_2 helper = (o1_2) second;
        p1_2 layoutManager = (p1_2) first;

        int parentStart = layoutManager.b();
        int parentEnd = layoutManager.c();
        int childStart = layoutManager.a(view);
        int childEnd = layoutManager.e(view);

        helper.b = parentStart;
        helper.c = parentEnd;
        helper.d = childStart;
        helper.e = childEnd;
        helper.a = 24579;

        return helper.a();
    }

    /**
     * Steps in order: the app callback's onDestroyActionMode runs with the wrapped mode. Then
     * delegate.V is removed from the decor view when U is set, and a fade of T to alpha 0 starts.
     * Finally S is cleared, insets are requested again on Y, and delegate.I() is called.
     */
    public void finishActionMode(androidx.appcompat.view.ActionMode actionMode) {
        hf.o_2 billingSetupListener = (hf.o_2) this.first;
        ((ActionMode.Callback) billingSetupListener.z).onDestroyActionMode(billingSetupListener.q(actionMode));

        androidx.appcompat.app.f0_2 delegate = (androidx.appcompat.app.f0_2) this.second;

        if (delegate.U != null) {
            delegate.J.getDecorView().removeCallbacks(delegate.V);
        }
        // Cancelling W before starting the new fade stops two animators from driving T's alpha at
        // once. The new animation is stored in W so the next call can cancel it in turn.
        if (delegate.T != null) {
            androidx.core.view.ViewPropertyAnimatorCompat currentAnimation = delegate.W;
            if (currentAnimation != null) {
                currentAnimation.cancel();
            }

            androidx.core.view.ViewPropertyAnimatorCompat animation = ViewCompat.animate(delegate.T);
            animation.alpha(0.0f);
            delegate.W = animation;
            animation.setListener(new androidx.appcompat.app.u_2(2, this));
        }

        delegate.S = null;

        ViewGroup viewGroup = delegate.Y;
        WeakHashMap weakHashMap = d4.q0_2.a;
        ViewCompat.requestApplyInsets(viewGroup);

        delegate.I();
    }

    /**
     * Kind 12: clears only bit 1 of the holder's record flags, so 13 becomes 12. A holder with no
     * record is ignored.
     */
    public void clearPendingFlag(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        q1_2 record = (q1_2) ((androidx.collection.SimpleArrayMap) this.first).get(viewHolder);

        if (record == null) {
            return;
        }

        record.a &= ~1;
    }

    /**
     * Insets are requested before the callback runs. Each support Menu is wrapped once and cached
     * in C, so repeated prepares for the same menu pass the same wrapper object to
     * onPrepareActionMode.
     */
    public boolean prepareActionMode(androidx.appcompat.view.ActionMode actionMode, Menu menu) {
        ViewGroup viewGroup = ((androidx.appcompat.app.f0_2) this.second).Y;
        WeakHashMap weakHashMap = d4.q0_2.a;
        ViewCompat.requestApplyInsets(viewGroup);

        hf.o_2 billingSetupListener = (hf.o_2) this.first;
        ActionMode.Callback callback = (ActionMode.Callback) billingSetupListener.z;
        android.view.ActionMode wrappedMode = billingSetupListener.q(actionMode);

        androidx.collection.SimpleArrayMap menuCache = (androidx.collection.SimpleArrayMap) billingSetupListener.C;
        Menu wrappedMenu = (Menu) menuCache.get(menu);

        if (wrappedMenu == null) {
            wrappedMenu = new androidx.appcompat.view.menu.MenuWrapperICS((Context) billingSetupListener.A, (androidx.core.internal.view.SupportMenu) menu);
            menuCache.put(menu, wrappedMenu);
        }

        return callback.onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Kind 12: scans the LongSparseArray from the highest index down and removes the first entry
     * whose value is this exact holder, compared by identity. At most one entry goes. The holder's
     * record is then removed from the map.
     */
    public void removeHolderInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder) {
        androidx.collection.LongSparseArray holderList = (androidx.collection.LongSparseArray) this.second;

        int index = holderList.size() - 1;
        while (true) {
            if (index < 0) {
                break;
            }

            if (viewHolder != holderList.valueAt(index)) {
                index--;
                continue;
            }

            holderList.removeAt(index);

            break;
        }

        q1_2 record = (q1_2) ((androidx.collection.SimpleArrayMap) this.first).remove(viewHolder);

        // The record's flags and both infos are reset before it is handed to q1_2.d.c, so it keeps
        // no reference to the old holder or its infos.
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            q1_2.d.c(record);
        }
    }

    /**
     * A result code of 0 runs the success task with the typeface; any other code goes to the
     * failure task. Both are passed to the executor, so the callback runs wherever that executor
     * runs tasks, not on the caller's thread.
     */
    public void onTypefaceResult(a4.i_2 result) {
        java.util.concurrent.Executor executor = (java.util.concurrent.Executor) this.second;
        androidx.core.provider.FontsContractCompat.FontRequestCallback multiServiceAdapter = (androidx.core.provider.FontsContractCompat.FontRequestCallback) this.first;

        int i = result.b;

        if (i == 0) {
            Typeface typeface = result.a;
            executor.execute(new a4.a_2(0, multiServiceAdapter, typeface));
            return;
        }

        a4.b_2 failureTask = new a4.b_2(i, multiServiceAdapter, 0);
        executor.execute(failureTask);
    }

    /**
     * Kind 0: second is cleared before owner.u0(true) is called, so a repeated call, including one
     * made from inside u0, finds null and does nothing.
     */
    public void detachSource() {
        if ((u1.b_2) this.second != null) {
            this.second = null;
            ((a0.b0_2) this.first).u0(true);
        }
    }

    /**
     * Kind 3: limits keySet to seven elements per key. The counts are cleared first, so each call
     * starts fresh. The walk follows the set's linked order from index e and stops at
     * Integer.MAX_VALUE. Example: with nine elements sharing one key, the first seven raise the
     * count to 1 through 7, and the eighth and ninth are removed.
     */
    @Override
    public void e(a2.g1_2 keySet) {
        v.c0_2 counts = (v.c0_2) this.second;
        counts.a();

        v.e0_2 backingSet = (v.e0_2) keySet.z;
        Object[] elements = backingSet.b;
        long[] metadata = backingSet.c;
        int index = backingSet.e;

        while (index != Integer.MAX_VALUE) {

            // The next index sits in the metadata bits above bit 30. It is read before the element
            // can be removed, so removing the current element does not cut the walk short.
            int next = (int) ((metadata[index] >> 31) & Integer.MAX_VALUE);
            Object element = elements[index];
            androidx.compose.foundation.lazy.layout.c0_2 keyProvider = (androidx.compose.foundation.lazy.layout.c0_2) this.first;
            Object key = keyProvider.b(element);
            int slot = counts.d(key);
            // A key not yet in counts has a negative slot and counts as 0.
            int count = slot >= 0 ? counts.c[slot] : 0;

            if (count == 7) {
                keySet.remove(element);
            } else {
                counts.g(count + 1, key);
            }

            index = next;
        }
    }

    /**
     * Kind 12: on first use a record is created with q1_2.a() and stored for the holder. The info
     * then replaces any earlier c and bit 8 is set, while other bits are kept.
     */
    public void setHolderInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo info) {
        androidx.collection.SimpleArrayMap records = (androidx.collection.SimpleArrayMap) this.first;
        q1_2 record = (q1_2) records.get(viewHolder);

        if (record == null) {
            record = q1_2.a();
            records.put(viewHolder, record);
        }

        record.c = info;
        record.a |= 8;
    }

    /**
     * Kind 12: flag 4 returns b and flag 8 returns c. The result is null when the holder has no
     * record or the flag's bit is not set. The bit is cleared as the value is taken, so a second
     * pop with the same flag returns null.
     */
    public androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo popHolderInfo(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int flag) {
        androidx.collection.SimpleArrayMap records = (androidx.collection.SimpleArrayMap) this.first;

        int index = records.indexOfKey(viewHolder);
        if (index >= 0) {
            q1_2 record = (q1_2) records.valueAt(index);

            if (record != null) {
                int flags = record.a;

                if ((flags & flag) != 0) {
                    int remaining = ~flag & flags;
                    record.a = remaining;

                    androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo info;
                    if (flag == 4) {
                        info = record.b;
                    } else if (flag == 8) {
                        info = record.c;
                    } else {
                        // Reached only for a flag other than 4 or 8 whose bits are set in the
                        // record; ii.f0_2.o receives the message and null is returned.
                        ii.f0_2.o("Must provide flag PRE or POST");
                        return null;
                    }

                    // 0xc is 4 | 8, so the record is dropped once neither remains, even if other
                    // bits do. Example: flags 9 popped with 8 leave 1, and 1 & 12 = 0, so the
                    // record is removed. Flags 12 popped with 8 leave 4, so the record is kept.
                    if ((remaining & 0xc) == 0) {
                        records.removeAt(index);
                        record.a = 0;
                        record.b = null;
                        record.c = null;
                        q1_2.d.c(record);
                    }

                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Locks the same list monitor as enqueueTask and containsTask, so a clear cannot fall between
     * their check and their add.
     */
    public void clearQueue() {
        LinkedList linkedList = (LinkedList) this.first;

        synchronized (linkedList) {
            linkedList.clear();
        }
    }

    /**
     * The duplicate check and the add happen inside one synchronized block, so racing callers
     * cannot queue the same key twice. containsTask re-enters the monitor, which Java allows.
     * notify wakes one thread waiting on the list and needs the monitor held, which it is here.
     */
    public void enqueueTask(app.map.TileKey tileKey) {
        synchronized (((LinkedList) this.first)) {
            if (!this.containsTask(tileKey)) {
                LinkedList linkedList = (LinkedList) this.first;
                linkedList.addLast(tileKey);
                linkedList.notify();
            }
        }
    }

    /**
     * True when the key is waiting in the list or equals any loader's currentRequest, so
     * enqueueTask also refuses keys already being loaded. The key must be non-null because
     * key.equals is called; a loader whose currentRequest is null just does not match.
     */
    public boolean containsTask(app.map.TileKey key) {
        synchronized (((LinkedList) this.first)) {
            if (((LinkedList) this.first).contains(key)) {
                return true;
            }

            app.map.TileLoader[] array = (app.map.TileLoader[]) this.second;
            for (app.map.TileLoader tileLoader : array) {
                if (key.equals(tileLoader.currentRequest)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Sets running to false on every loader and wakes every thread waiting on that loader's
     * requestQueue. notifyAll needs the monitor held, or IllegalMonitorStateException is thrown.
     * The pending list in first is left untouched.
     */
    public void notifyAllTasks() {
        app.map.TileLoader[] array = (app.map.TileLoader[]) this.second;
        for (app.map.TileLoader tileLoader : array) {
            synchronized (tileLoader.requestQueue) {
                tileLoader.running = false;
                tileLoader.requestQueue.notifyAll();
            }
        }
    }

    /**
     * Kind 18: returns the animator built by the constructor. When second is non-null, an a7.f0_2
     * listener that holds this holder is attached first.
     */
    public ValueAnimator buildAnimator() {
        ValueAnimator valueAnimator = (ValueAnimator) this.first;

        if ((c8.a_2) this.second != null) {
            valueAnimator.addListener(new a7.f0_2(3, this));
        }

        return valueAnimator;
    }

    /**
     * Two elements match when keyProvider yields equal keys; Objects.equals treats two null keys
     * as equal and cannot throw on null.
     */
    @Override
    public boolean d(Object obj, Object obj2) {
        androidx.compose.foundation.lazy.layout.c0_2 keyProvider = (androidx.compose.foundation.lazy.layout.c0_2) this.first;
        return java.util.Objects.equals(keyProvider.b(obj), keyProvider.b(obj2));
    }

    /**
     * Builds a new i_2 on each call from the Context inside first's holder and the listener
     * supplied by second.a(). Second can itself be one of these holders, since this class
     * implements ld.c_2.
     */
    @Override
    public Object a() {
        com.google.android.play.core.appupdate.e_2 contextHolder = (com.google.android.play.core.appupdate.e_2) ((kf.c_2) this.first).z;
        Context context = contextHolder.a;
        Object listener = ((ld.c_2) this.second).a();

        return new com.google.android.play.core.appupdate.i_2(context, (com.google.android.play.core.appupdate.j_2) listener);
    }

    /**
     * Forwards the value to the kg.l_2 held in second and returns its result.
     */
    @Override
    public Object b(Object obj) {
        return ((kg.l_2) this.second).g(obj);
    }

    /**
     * Forwards the scope and value to the kg.p_2 held in first.
     */
    @Override
    public Object c(b1.b_2 scope, Object obj) {
        return ((kg.p_2) this.first).j(scope, obj);
    }

    @Override
    public void cancel() {
        // compareAndSet(0, 1) succeeds only on the first call, so target.a() is called once.
        if (((java.util.concurrent.atomic.AtomicInteger) this.second).compareAndSet(0, 1)) {
            ((androidx.compose.runtime.p_2) this.first).a();
        }
    }

    /**
     * Animator.end() jumps the animator in first to its final values and notifies the
     * onAnimationEnd of its listeners. The message, which includes the operation in second, is
     * logged only when o0_2.H(2) returns true.
     */
    @Override
    public void onCancel() {
        ((Animator) this.first).end();
        if (androidx.fragment.app.o0_2.H(2)) {
            Log.v("FragmentManager", "Animator from operation " + ((androidx.fragment.app.c1_2) this.second) + " has been canceled.");
        }
    }

    /**
     * Kind 9: the parent fragment's holder is called first with recursive set to true, before this
     * manager's own listener list is read. An empty list returns with nothing more to do.
     */
    public void dispatchPreCreate(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;
        if (parentFragment != null) {
            parentFragment.p().l.dispatchPreCreate(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the create event: the parent's holder runs first, and an empty
     * list returns.
     */
    public void dispatchCreate(boolean recursive) {
        androidx.fragment.app.o0_2 fragmentManagerImpl = (androidx.fragment.app.o0_2) this.second;
        FragmentActivity currentContext = fragmentManagerImpl.t.z;
        androidx.fragment.app.w_2 parentFragment = fragmentManagerImpl.v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchCreate(true);
        }

        Iterator listenerIterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (!listenerIterator.hasNext()) {
            return;
        }

        if (listenerIterator.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the start event.
     */
    public void dispatchStart(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchStart(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the resume event.
     */
    public void dispatchResume(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;
        if (parentFragment != null) {
            parentFragment.p().l.dispatchResume(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the pause event.
     */
    public void dispatchPause(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchPause(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the stop event.
     */
    public void dispatchStop(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;
        if (parentFragment != null) {
            parentFragment.p().l.dispatchStop(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the destroy-view event.
     */
    public void dispatchDestroyView(boolean recursive) {
        androidx.fragment.app.o0_2 fragmentManagerImpl = (androidx.fragment.app.o0_2) this.second;
        FragmentActivity currentContext = fragmentManagerImpl.t.z;
        androidx.fragment.app.w_2 parentFragment = fragmentManagerImpl.v;
        if (parentFragment != null) {
            parentFragment.p().l.dispatchDestroyView(true);
        }
        Iterator listenerIterator = ((CopyOnWriteArrayList) this.first).iterator();
        if (!listenerIterator.hasNext()) {
            return;
        }

        if (listenerIterator.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the destroy event.
     */
    public void dispatchDestroy(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchDestroy(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the attach event.
     */
    public void dispatchAttach(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchAttach(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the detach event.
     */
    public void dispatchDetach(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchDetach(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the activity-created event.
     */
    public void dispatchActivityCreated(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchActivityCreated(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the view-created event.
     */
    public void dispatchViewCreated(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;
        if (parentFragment != null) {
            parentFragment.p().l.dispatchViewCreated(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the save-state event.
     */
    public void dispatchSaveState(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;
        if (parentFragment != null) {
            parentFragment.p().l.dispatchSaveState(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Same as dispatchPreCreate for the post-resume event.
     */
    public void dispatchPostResume(boolean recursive) {
        androidx.fragment.app.w_2 parentFragment = ((androidx.fragment.app.o0_2) this.second).v;

        if (parentFragment != null) {
            parentFragment.p().l.dispatchPostResume(true);
        }

        Iterator it = ((CopyOnWriteArrayList) this.first).iterator();
        if (!it.hasNext()) {
            return;
        }

        if (it.next() == null) {
            if (recursive) {
                throw null;
            }
            throw null;
        }
        ii.f0_2.c();
    }

    /**
     * Kind 21: sends the event with the stored context. Any Throwable is logged under
     * BillingLogger and swallowed, so a logging failure never reaches the caller.
     */
    public void logEvent(v2_2 event) {
        try {
            sendEvent(event, (f3_2) this.first);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * The code goes into a rebuilt copy of the stored context, and that copy replaces first, so
     * every later entry from this holder carries the code. A timestamp of 0 means none. A nonzero
     * timestamp goes only into this call's copy and is not stored.
     */
    public void logEventWithCode(v2_2 event, int code, long timestamp) {
        try {
            m1_2 contextBuilder = (e3_2) ((f3_2) this.first).l();
            contextBuilder.b();
            f3_2.B((f3_2) contextBuilder.z, code);
            f3_2 logContext = (f3_2) contextBuilder.a();
            this.first = logContext;
            if (timestamp != 0L) {
                m1_2 timedBuilder = (e3_2) logContext.l();
                timedBuilder.b();
                f3_2.D((f3_2) timedBuilder.z, timestamp);
                logContext = (f3_2) timedBuilder.a();
            }
            sendEvent(event, logContext);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Rebuilds the event with the flag set in its t() details. If that throws, nothing is sent.
     * The stored context is not changed, and the timestamp is handled as in logEventWithCode.
     */
    public void logEventWithFlag(v2_2 event, long timestamp, boolean flag) {
        v2_2 updatedEvent;
        try {
            m1_2 eventBuilder = (u2_2) event.l();
            m1_2 detailsBuilder = (i3_2) event.t().l();
            detailsBuilder.b();
            k3_2.p((k3_2) detailsBuilder.z, flag);
            eventBuilder.b();
            v2_2.o((v2_2) eventBuilder.z, (k3_2) detailsBuilder.a());
            updatedEvent = (v2_2) eventBuilder.a();
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
            return;
        }
        f3_2 logContext = (f3_2) this.first;
        try {
            if (timestamp != 0L) {
                m1_2 timedBuilder = (e3_2) logContext.l();
                timedBuilder.b();
                f3_2.D((f3_2) timedBuilder.z, timestamp);
                logContext = (f3_2) timedBuilder.a();
            }
            sendEvent(updatedEvent, logContext);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Combines the two methods above. The code is saved into first before the event is rebuilt, so
     * if the rebuild throws, the new code stays stored although nothing is sent.
     */
    public void logEventWithCodeAndFlag(v2_2 event, int code, long timestamp, boolean flag) {
        v2_2 updatedEvent;
        try {
            m1_2 contextBuilder = (e3_2) ((f3_2) this.first).l();
            contextBuilder.b();
            f3_2.B((f3_2) contextBuilder.z, code);
            this.first = (f3_2) contextBuilder.a();
            m1_2 eventBuilder = (u2_2) event.l();
            m1_2 detailsBuilder = (i3_2) event.t().l();
            detailsBuilder.b();
            k3_2.p((k3_2) detailsBuilder.z, flag);
            eventBuilder.b();
            v2_2.o((v2_2) eventBuilder.z, (k3_2) detailsBuilder.a());
            updatedEvent = (v2_2) eventBuilder.a();
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
            return;
        }
        f3_2 logContext = (f3_2) this.first;
        try {
            if (timestamp != 0L) {
                m1_2 timedBuilder = (e3_2) logContext.l();
                timedBuilder.b();
                f3_2.D((f3_2) timedBuilder.z, timestamp);
                logContext = (f3_2) timedBuilder.a();
            }
            sendEvent(updatedEvent, logContext);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Wraps the status in an entry built from the stored context and hands it to the transport
     * holder's q.
     */
    public void logStatus(b3_2 status) {
        try {
            l3_2 entryBuilder = m3_2.p();
            entryBuilder.c((f3_2) this.first);
            entryBuilder.b();
            m3_2.s((m3_2) entryBuilder.z, status);
            m3_2 entry = (m3_2) entryBuilder.a();
            ((androidx.appcompat.app.k0_2) this.second).q(entry);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Same as logStatus but places a report in the entry through m3_2.u.
     */
    public void logReport(p3_2 report) {
        try {
            androidx.appcompat.app.k0_2 transportHolder = (androidx.appcompat.app.k0_2) this.second;
            l3_2 entryBuilder = m3_2.p();
            entryBuilder.c((f3_2) this.first);
            entryBuilder.b();
            m3_2.u((m3_2) entryBuilder.z, report);
            transportHolder.q((m3_2) entryBuilder.a());
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Null details return before any builder work, so no entry is created.
     */
    public void logDetails(q3_2 details) {
        if (details == null) {
            return;
        }
        try {
            l3_2 entryBuilder = m3_2.p();
            entryBuilder.c((f3_2) this.first);
            entryBuilder.b();
            m3_2.o((m3_2) entryBuilder.z, details);
            ((androidx.appcompat.app.k0_2) this.second).q((m3_2) entryBuilder.a());
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * The context is a parameter so callers can send with a per-call copy, such as a timestamped
     * one, without changing first. A null event is skipped.
     */
    public void sendEvent(v2_2 event, f3_2 logContext) {
        if (event == null) {
            return;
        }
        try {
            l3_2 entryBuilder = m3_2.p();
            entryBuilder.c(logContext);
            entryBuilder.b();
            m3_2.q((m3_2) entryBuilder.z, event);
            m3_2 entry = (m3_2) entryBuilder.a();
            ((androidx.appcompat.app.k0_2) this.second).q(entry);
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }

    /**
     * Same as sendEvent, but places a y2_2 event in the entry through m3_2.r.
     */
    public void sendSecondaryEvent(y2_2 event, f3_2 logContext) {
        if (event == null) {
            return;
        }
        try {
            l3_2 entryBuilder = m3_2.p();
            entryBuilder.c(logContext);
            entryBuilder.b();
            m3_2.r((m3_2) entryBuilder.z, event);
            ((androidx.appcompat.app.k0_2) this.second).q((m3_2) entryBuilder.a());
        } catch (Throwable e) {
            com.google.android.gms.internal.play_billing.t_2.i("BillingLogger", "Unable to log.", e);
        }
    }
}
