/*
 * Gathers one-line static helpers that each pass their arguments straight to a single platform
 * call. The targets are track-change and playback-metrics builders, the render-effect factory,
 * view-translation requests and responses, and an attached surface control. No state is kept
 * between calls, so the helpers can be called in any order. The track-change setters return
 * nothing, while the playback-metrics helpers return the builder that the platform call gives
 * back.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

// Thin static wrappers around newer platform APIs.
public abstract class BlurApiHelpers {

    /**
     * This and the seven helpers after it call one setter each and discard its result, so callers
     * keep using their own builder reference.
     */
    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void applyContainerMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setContainerMimeType(mimeType);
    }

    public static void applySampleMimeType(TrackChangeEvent.Builder builder, String mimeType) {
        builder.setSampleMimeType(mimeType);
    }

    public static void applyCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static void applyBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void applyWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }

    public static void applyHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }

    public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static RenderEffect createBlurEffect(float radiusX, float radiusY) {
        // Both radii go to the platform unchanged, and MIRROR tile mode fills samples read past
        // the edges with a mirrored copy of the content.
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.MIRROR);
    }

    public static PlaybackMetrics.Builder applyPlayerVersion(PlaybackMetrics.Builder builder) {
        // A fixed string is written on every call, and the builder is returned so that calls can
        // be chained.
        return builder.setPlayerVersion("2.18.7");
    }

    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse response) {
        // Reads the value under the same "android:text" key that setTranslationValue writes.
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder newTranslationRequest(AutofillId autofillId, long supportedFormats) {
        // Returns a new builder, to which the caller adds values, for example through
        // setTranslationValue, before building.
        return new ViewTranslationRequest.Builder(autofillId, supportedFormats);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }

    public static void applyTransactionOnDraw(AttachedSurfaceControl surfaceControl, SurfaceControl.Transaction transaction) {
        // Hands the transaction to the surface control to apply with its next draw.
        surfaceControl.applyTransactionOnDraw(transaction);
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void noOp() {}
}
