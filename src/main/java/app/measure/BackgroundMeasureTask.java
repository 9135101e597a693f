/*
 * Packs one of two background jobs into a Runnable, chosen by the mode that each constructor
 * fixes. Mode 0 measures a string's maximum intrinsic width inside a nested mutable Compose
 * snapshot, wrapped in a trace section, and applies that snapshot only when measuring succeeds.
 * Any other mode runs a Function0 and reports SUCCESS or FAILURE to both a MutableLiveData and a
 * SettableFuture. The five Object and String fields are shared by both jobs and cast back to their
 * types in run, so what each field holds depends on mode.
 */
package app.measure;

import android.os.Trace;

import androidx.compose.runtime.snapshots.MutableSnapshot;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.text.ParagraphIntrinsicsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.TextStyleKt;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import app.trace.TaskUtils;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class BackgroundMeasureTask implements Runnable {

    /**
     * 0 selects the text measurement branch; every other value falls to the default branch, and
     * the constructors only ever set 0 or 1.
     */
    public final int mode;
    public final Object payload;
    public final Object source;
    public final String text;
    public final Object listener;
    public final Object callback;

    public BackgroundMeasureTask(
            TextStyle textStyle,
            LayoutDirection layoutDirection,
            String text,
            Density density,
            Font.ResourceLoader fontFamilyResolver
    ) {
        this.mode = 0;
        this.payload = textStyle;
        this.source = layoutDirection;
        this.text = text;
        this.listener = density;
        this.callback = fontFamilyResolver;
    }

    /**
     * Fields are filled crosswise to the parameter names: the Operation goes to payload, the
     * String to text and the Function0 to source.
     */
    public BackgroundMeasureTask(
            Operation text,
            String textLayoutResultProvider,
            Function0 viewModel,
            MutableLiveData viewLifecycleOwner,
            SettableFuture cancellationSignal
    ) {
        this.mode = 1;
        this.payload = text;
        this.text = textLayoutResultProvider;
        this.source = viewModel;
        this.listener = viewLifecycleOwner;
        this.callback = cancellationSignal;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TextStyle style = (TextStyle) this.payload;
                LayoutDirection layoutDirection = (LayoutDirection) this.source;
                String measuredText = this.text;
                Density densityProvider = (Density) this.listener;
                Font.ResourceLoader fontResolver = (Font.ResourceLoader) this.callback;
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    // A nested snapshot can only be taken from a writable one, so a current
                    // snapshot that is not a MutableSnapshot ends in IllegalStateException before
                    // any measuring.
                    Snapshot current = Snapshot.Companion.getCurrent();
                    MutableSnapshot writable = current instanceof MutableSnapshot ? (MutableSnapshot) current : null;
                    MutableSnapshot nested = writable != null ? writable.takeNestedMutableSnapshot(null, null) : null;
                    if (nested == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }
                    try {
                        // makeCurrent returns the snapshot that was current, which the finally
                        // block puts back even if measuring throws.
                        Snapshot previous = nested.makeCurrent();
                        try {
                            TextStyle resolvedStyle = TextStyleKt.resolveDefaults(style, layoutDirection);
                            EmptyList emptyList = EmptyList.INSTANCE;
                            // Only the measuring work is done here; the returned width is not
                            // stored.
                            ParagraphIntrinsicsKt.ParagraphIntrinsics(measuredText, resolvedStyle, emptyList, emptyList, densityProvider, fontResolver).getMaxIntrinsicWidth();
                        } finally {
                            Snapshot.Companion.restoreCurrent(previous);
                        }
                    } catch (Throwable th) {
                        nested.dispose();
                        throw th;
                    }
                    // on success the changes are applied before disposing
                    nested.apply().check();
                    nested.dispose();
                } finally {
                    // Runs on every path, so the section opened above is always closed.
                    Trace.endSection();
                }
                break;
            default:
                Operation operation = (Operation) this.payload;
                String label = this.text;
                Function0 action = (Function0) this.source;
                MutableLiveData stateData = (MutableLiveData) this.listener;
                SettableFuture completer = (SettableFuture) this.callback;
                // Read once so that beginSection and both endSection calls test the same value.
                boolean tracing = TaskUtils.isTracing();
                try {
                    if (tracing) {
                        Trace.beginSection(TaskUtils.sectionName(label));
                    }
                    try {
                        // Errors from the action become a FAILURE state here, so the outer catch
                        // only sees errors from tracing or from reporting the result.
                        action.invoke();
                        Operation.State.SUCCESS success = Operation.SUCCESS;
                        // postValue hands the state to the main thread, while the future is
                        // completed directly on this thread.
                        stateData.postValue(success);
                        completer.set(success);
                    } catch (Throwable th) {
                        Operation.State.FAILURE failure = new Operation.State.FAILURE(th);
                        stateData.postValue(failure);
                        completer.setException(th);
                    }
                    // Without tracing there is no section to close.
                    if (!tracing) {
                        return;
                    }
                } catch (Throwable th2) {
                    if (tracing) {
                        Trace.endSection();
                    }
                    throw th2;
                }
                Trace.endSection();
                return;
        }
    }
}
