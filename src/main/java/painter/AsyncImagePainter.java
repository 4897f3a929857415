/*
 * Paints an image that loads asynchronously, as a Painter that also gets remember, forget and
 * abandon lifecycle calls. Alpha, color filter, the current painter, the request and its
 * parameters live in Compose state cells, so drawing reads them as observable state. Each new
 * ImageState passes through the transform, then replaces the painter that onDraw delegates to.
 * Being remembered creates a coroutine scope and launches the load, or in preview mode only sets a
 * loading state. Being forgotten or abandoned cancels that scope. The first draw publishes the
 * canvas size into a flow that collectors await.
 */
package painter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.ads.vast.MultiStateSuspendLambda;

import app.draw.DrawHelpers;

import app.view.attach.ImageRequest;
import app.view.attach.ImageRequestBuilder;
import app.view.attach.ImageRequestDefaults;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineUtils;
import coroutines.IoDispatchers;
import coroutines.JobElement;

import drawable.DrawablePainter;

import flow.Flows;
import flow.MutableFlow;

import geometry.Size;

import graphics.BitmapWrapper;
import graphics.ColorFilterHolder;
import graphics.Offset;

import imageload.ImageParameters;

import imageutils.Registry;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import layout.ContentScale;
import layout.ContentScales;

import paint.BitmapPainter;
import paint.ColorPainter;
import paint.Painter;

import scheduling.BackgroundDispatcher;

import scope.ScopeHandle;

import state.MutableStateCell;
import state.ParcelableState;
import state.Rememberable;

import threads.ThreadContexts;

public final class AsyncImagePainter extends Painter implements Rememberable {
    public static final ResultCastLambda DEFAULT_TRANSFORM = ResultCastLambda.INSTANCE;
    public ScopeHandle scope;
    public Painter painter;
    public boolean isPreview;
    /**
     * Starts at a zero Size, which marks the size as not yet known. onDraw replaces it only while
     * it still holds that zero value.
     */
    public final MutableFlow size = Flows.mutableFlowOf(new Size(0L));
    public final ParcelableState painterState = androidx.compose.runtime.d_2.g(null);
    public final ParcelableState alpha = androidx.compose.runtime.d_2.g(1.0F);
    public final ParcelableState colorFilter = androidx.compose.runtime.d_2.g(null);
    /**
     * Plain copy of the last transformed state. updateState reads it to compare the old and new
     * painters, and stateHolder mirrors it for observers.
     */
    public ImageState state;
    public Function1 transform;
    public ContentScale contentScale;
    /**
     * Starts at 1 and is copied into each BitmapPainter that toPainter creates.
     */
    public int filterQuality;
    public final ParcelableState stateHolder;
    public final ParcelableState request;
    public final ParcelableState parameters;

    public AsyncImagePainter(ImageRequest imageRequest, ImageParameters imageParameters) {
        EmptyImageState emptyState = EmptyImageState.INSTANCE;
        this.state = emptyState;
        this.transform = DEFAULT_TRANSFORM;
        this.contentScale = ContentScales.DEFAULT;
        this.filterQuality = 1;
        this.stateHolder = androidx.compose.runtime.d_2.g(emptyState);
        this.request = androidx.compose.runtime.d_2.g(imageRequest);
        this.parameters = androidx.compose.runtime.d_2.g(imageParameters);
    }

    @Override
    public final boolean setAlpha(float alpha) {
        // Storing alpha in state and returning true means this painter applies alpha itself inside
        // onDraw, instead of the caller layering it on.
        Float boxedAlpha = alpha;
        ((MutableStateCell) this.alpha).setValue(boxedAlpha);
        return true;
    }

    @Override
    public final boolean setColorFilter(ColorFilterHolder colorFilter) {
        ((MutableStateCell) this.colorFilter).setValue(colorFilter);
        return true;
    }

    @Override
    public final long getIntrinsicSize() {
        Painter value = (Painter) ((MutableStateCell) this.painterState).getValue();
        // Packed unspecified size when no painter is set
        return value != null ? value.getIntrinsicSize() : 9205357640488583168L;
    }

    @Override
    public final void onDraw(DrawHelpers drawHelpers) {
        // compareAndSet succeeds only while the flow still holds the zero Size. Later resizes are
        // therefore not recorded, and a zero-sized draw leaves the size unset.
        this.size.compareAndSet(new Size(0L), new Size(drawHelpers.getSize()));
        Painter value = (Painter) ((MutableStateCell) this.painterState).getValue();
        // Nothing is drawn until a state with a painter arrives, because EmptyImageState yields
        // null.
        if (value != null) {
            value.draw(drawHelpers, drawHelpers.getSize(), ((Number) ((MutableStateCell) this.alpha).getValue()).floatValue(), (ColorFilterHolder) ((MutableStateCell) this.colorFilter).getValue());
        }
    }

    /**
     * Converts a loaded Drawable into a painter. A bitmap becomes a BitmapPainter at its pixel
     * size with this painter's filter quality, and a solid color becomes a ColorPainter. Any other
     * drawable is mutated first, so the DrawablePainter does not share drawable state with other
     * users.
     */
    public final Painter toPainter(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapWrapper image = new BitmapWrapper(bitmap);
            int filterQuality = this.filterQuality;
            // Width in the high 32 bits, height in the low 32 bits
            long sourceSize = (long) bitmap.getWidth() << 32 | bitmap.getHeight() & 0xffffffffL;
            // For a 200x100 bitmap, sourceSize is 200L << 32 | 100 = 858993459300.
            BitmapPainter bitmapPainter = new BitmapPainter(image, sourceSize);
            bitmapPainter.filterQuality = filterQuality;
            return bitmapPainter;
        }
        if (drawable instanceof ColorDrawable) {
            return new ColorPainter(Offset.fromArgb(((ColorDrawable) drawable).getColor()));
        }
        return new DrawablePainter(drawable.mutate());
    }

    /**
     * Every new state runs through transform before it is stored, so state, stateHolder and
     * painterState hold the transformed result rather than the raw input.
     */
    public final void updateState(ImageState imageState) {
        ImageState imageState2 = this.state;
        ImageState imageState3 = (ImageState) this.transform.invoke(imageState);
        this.state = imageState3;
        ((MutableStateCell) this.stateHolder).setValue(imageState3);
        if (imageState3 instanceof SuccessResult) {
            ((SuccessResult) imageState3).result.getRequest();
        } else if (imageState3 instanceof ErrorResult) {
            ((ErrorResult) imageState3).result.getRequest();
        }
        Painter painter = imageState3.getPainter();
        this.painter = painter;
        ((MutableStateCell) this.painterState).setValue(painter);
        // Lifecycle is forwarded only while remembered, and only when the painter instance
        // changed. This keeps the same painter from being forgotten and then remembered again. The
        // old painter is forgotten before the new one is remembered.
        if (this.scope != null && imageState2.getPainter() != imageState3.getPainter()) {
            Painter painter2 = imageState2.getPainter();
            Rememberable remembered = painter2 instanceof Rememberable ? (Rememberable) painter2 : null;
            if (remembered != null) {
                remembered.onForgotten();
            }
            Painter painter3 = imageState3.getPainter();
            Rememberable remembered2 = painter3 instanceof Rememberable ? (Rememberable) painter3 : null;
            if (remembered2 != null) {
                remembered2.onRemembered();
            }
        }
    }

    @Override
    public final void onRemembered() {
        // Remembering again while a scope exists does nothing, so no second load is launched.
        if (this.scope != null) {
            return;
        }
        JobElement job = CoroutineBuilders.newJob();
        BackgroundDispatcher backgroundDispatcher = IoDispatchers.background;
        // The fresh job lets this scope be cancelled on its own, so onForgotten and onAbandoned
        // stop only this painter's work.
        ScopeHandle scopeHandle = CoroutineUtils.createScope(CoroutineContext.Element.DefaultImpls.plus(job, ThreadContexts.INSTANCE.context));
        this.scope = scopeHandle;
        Painter painter = this.painter;
        // The current painter is remembered here because updateState forwards lifecycle calls only
        // while scope is non-null, and scope was null until just above.
        Rememberable remembered = painter instanceof Rememberable ? (Rememberable) painter : null;
        if (remembered != null) {
            remembered.onRemembered();
        }
        // In preview mode no load is launched
        if (this.isPreview) {
            ImageRequestBuilder imageRequestBuilder = ImageRequest.newBuilder((ImageRequest) ((MutableStateCell) this.request).getValue());
            ImageParameters imageParameters = (ImageParameters) ((MutableStateCell) this.parameters).getValue();
            imageRequestBuilder.defaults = imageParameters.defaults;
            imageRequestBuilder.precision = 0;
            imageRequestBuilder.build();
            ImageRequestDefaults requestDefaults = Registry.DEFAULT;
            updateState(new LoadingState(null));
            return;
        }
        CoroutineBuilders.launch(scopeHandle, null, null, new MultiStateSuspendLambda(this, null, 26), 3);
    }

    @Override
    public final void onForgotten() {
        ScopeHandle scopeHandle = this.scope;
        if (scopeHandle != null) {
            CoroutineUtils.cancel(scopeHandle, null);
        }
        // Clearing scope lets a later onRemembered build a fresh scope and load. It also stops
        // updateState from forwarding lifecycle calls.
        this.scope = null;
        Painter painter = this.painter;
        Rememberable remembered = painter instanceof Rememberable ? (Rememberable) painter : null;
        if (remembered != null) {
            remembered.onForgotten();
        }
    }

    /**
     * Same teardown as onForgotten, except that the inner painter is told it was abandoned rather
     * than forgotten.
     */
    @Override
    public final void onAbandoned() {
        ScopeHandle scopeHandle = this.scope;
        if (scopeHandle != null) {
            CoroutineUtils.cancel(scopeHandle, null);
        }
        this.scope = null;
        Painter painter = this.painter;
        Rememberable remembered = painter instanceof Rememberable ? (Rememberable) painter : null;
        if (remembered != null) {
            remembered.onAbandoned();
        }
    }
}
