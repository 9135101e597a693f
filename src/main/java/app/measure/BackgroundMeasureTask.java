package app.measure;

import android.os.Trace;

import androidx.lifecycle.a0_2;

import app.concurrent.ResultCompleter;
import app.fonts.FontResolver;
import app.functions.Action;
import app.lists.EmptyListValue;
import app.paragraph.TextIntrinsics;
import app.snapshot.SnapshotBase;
import app.snapshot.SnapshotRegistry;
import app.snapshot.WritableSnapshot;
import app.textstyle.StyleResolver;
import app.textstyle.TextStyleSpec;
import app.trace.TaskUtils;
import app.units.DensityProvider;
import app.units.LayoutDirectionValue;
import app.work.FailureState;
import app.work.SuccessState;
import app.work.WorkOperation;

/**
 * One Runnable with two jobs picked by mode. Mode 0 pre-measures text intrinsics; mode 1 runs an
 * action and reports its outcome. The shared fields hold different types per mode and are cast
 * back in run().
 */
public final class BackgroundMeasureTask implements Runnable {

    public final int mode;
    public final Object payload;
    public final Object source;
    public final String text;
    public final Object listener;
    public final Object callback;

    public BackgroundMeasureTask(
            TextStyleSpec textStyle,
            LayoutDirectionValue layoutDirection,
            String text,
            DensityProvider density,
            FontResolver fontFamilyResolver
    ) {
        this.mode = 0;
        this.payload = textStyle;
        this.source = layoutDirection;
        this.text = text;
        this.listener = density;
        this.callback = fontFamilyResolver;
    }

    public BackgroundMeasureTask(
            WorkOperation text,
            String textLayoutResultProvider,
            Action viewModel,
            a0_2 viewLifecycleOwner,
            ResultCompleter cancellationSignal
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
                TextStyleSpec style = (TextStyleSpec) this.payload;
                LayoutDirectionValue layoutDirection = (LayoutDirectionValue) this.source;
                String measuredText = this.text;
                DensityProvider densityProvider = (DensityProvider) this.listener;
                FontResolver fontResolver = (FontResolver) this.callback;
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    // Measurement runs inside a nested mutable snapshot so its state reads and
                    // writes stay isolated. A read-only current snapshot cannot nest and raises
                    // the exception.
                    SnapshotBase current = SnapshotRegistry.current();
                    WritableSnapshot writable = current instanceof WritableSnapshot ? (WritableSnapshot) current : null;
                    WritableSnapshot nested = writable != null ? writable.takeNested(null, null) : null;
                    if (nested == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }
                    try {
                        SnapshotBase previous = nested.makeCurrent();
                        try {
                            TextStyleSpec resolvedStyle = StyleResolver.resolve(style, layoutDirection);
                            EmptyListValue emptyList = EmptyListValue.INSTANCE;
                            new TextIntrinsics(measuredText, resolvedStyle, emptyList, emptyList, fontResolver, densityProvider).compute();
                        } finally {
                            // The previous snapshot becomes current again even when measurement
                            // throws.
                            SnapshotBase.restoreCurrent(previous);
                        }
                    } catch (Throwable th) {
                        // On failure the nested snapshot is discarded without applying its
                        // changes.
                        nested.dispose();
                        throw th;
                    }
                    // on success the changes are applied before disposing
                    nested.applyChanges().check();
                    nested.dispose();
                } finally {
                    Trace.endSection();
                }
                break;
            default:
                WorkOperation operation = (WorkOperation) this.payload;
                String label = this.text;
                Action action = (Action) this.source;
                a0_2 stateData = (a0_2) this.listener;
                ResultCompleter completer = (ResultCompleter) this.callback;
                // Read once so beginSection and endSection stay paired.
                boolean tracing = TaskUtils.isTracing();
                try {
                    if (tracing) {
                        Trace.beginSection(TaskUtils.sectionName(label));
                    }
                    try {
                        action.invoke();
                        SuccessState success = WorkOperation.SUCCESS;
                        // The outcome goes to both the state holder and the completer. A failing
                        // action is captured as a failure state, not rethrown.
                        stateData.g(success);
                        completer.set(success);
                    } catch (Throwable th) {
                        FailureState failure = new FailureState(th);
                        stateData.g(failure);
                        completer.setException(th);
                    }
                    if (!tracing) {
                        return;
                    }
                } catch (Throwable th2) {
                    // Only failures from tracing or reporting get here; the section is closed
                    // before rethrowing.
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
