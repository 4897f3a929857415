package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import adstate.AdStateContainer

import backpress.BackPressHandler

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.privacyLinkContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownSeconds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdContent

import fullscreen.ActivityFullscreenEffect

import host.WebViewHost

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import overlay.AdControlsOverlay

import timer.CloseDelayTimer

val DefaultButtonSize: Dp = 12.dp

/**
 * Full-screen web ad showing the view created by [adWebViewRenderer].
 *
 * @param webView WebView instance
 * @param delay Delay before the close button becomes available
 * @param onButtonRendered Callback when button is rendered
 * @param onClose Callback when close is clicked
 * @param adWebViewRenderer Creates the view that hosts the ad
 * @param rendererState Current state of renderer
 * @param onCloseOrSkipButtonShown Callback when close or skip button is shown
 */
@Composable
fun Activity.FullScreenWebView(
  webView: WebView,
  delay: Int,
  onButtonRendered: (String) -> Unit,
  onClose: () -> Unit,
  adWebViewRenderer: (
    context: Context,
    webView: WebView,
    delaySec: Int,
    isDelayCompleted: MutableStateFlow<Boolean>,
    onButtonRendered: (String) -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
    rendererState: AdRendererState?,
    onClose: () -> Unit,
    onSkipOffsetShown: ((Long) -> Unit)?,
    onQuartileShown: (() -> Unit)?,
  ) -> View,
  rendererState: AdRendererState?,
  onCloseOrSkipButtonShown: () -> Unit,
) {
  Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
    // With no delay the close button is available right away
    val isDelayCompleted = remember(delay) { MutableStateFlow(delay == 0) }

    // The factory runs only once, when the view is first created, so later changes to delay,
    // callbacks or rendererState never reach the renderer. Only isDelayCompleted stays live,
    // through the shared flow.
    AndroidView(
      factory = { context ->
        adWebViewRenderer(
          context, webView, delay, isDelayCompleted, onButtonRendered, onCloseOrSkipButtonShown,
          rendererState, onClose, null, null,
        )
      },
    )

    BackPressHandler(false) {
      // Back closes the ad only after the delay is over. Earlier presses never call onClose.
      if (isDelayCompleted.value) {
        onClose()
      }
    }
    ActivityFullscreenEffect(this@FullScreenWebView)
  }
}

@Composable
fun Activity.MraidAdContainer(
  adViewModel: AdContent,
  webView: WebView,
  delay: Int,
  onButtonRendered: (String) -> Unit,
  onClose: () -> Unit,
  adWebViewRenderer: (
    context: Context,
    webView: WebView,
    delaySec: Int,
    isDelayCompleted: MutableStateFlow<Boolean>,
    onButtonRendered: (String) -> Unit,
    onCloseOrSkipButtonShown: () -> Unit,
    rendererState: AdRendererState?,
    onClose: () -> Unit,
    onSkipOffsetShown: ((Long) -> Unit)?,
    onQuartileShown: (() -> Unit)?,
  ) -> View,
  rendererState: AdRendererState?,
  primaryButton: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit>?,
  secondaryButton: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit>?,
  onCloseOrSkipButtonShown: () -> Unit,
) {
  Box(modifier = Modifier
    .fillMaxSize()
    .background(Color.Black)
    .testTag("MraidAdContainerScreen")) {
    // With no delay the close button is available right away
    val isDelayCompleted = remember(delay) { MutableStateFlow(delay == 0) }
    // Recomposes on every adState change, which both the container and the overlay read.
    val adState by adViewModel.adState.collectAsState()

    AdStateContainer(adState) {
      AndroidView(
        factory = { context ->
          adWebViewRenderer(
            context, webView, delay, isDelayCompleted, onButtonRendered, onCloseOrSkipButtonShown,
            rendererState, onClose, null, null,
          )
        },
      )
    }
    // Declared after the web view so the Box draws the controls on top of it.
    AdControlsOverlay(adViewModel, adState, secondaryButton, primaryButton)

    BackPressHandler(false) {
      if (isDelayCompleted.value) {
        onClose()
      }
    }
    ActivityFullscreenEffect(this@MraidAdContainer)
  }
}

/**
 * WebView with an optional close delay timer and a privacy policy link.
 *
 * @param webView WebView instance
 * @param delayTimeSec Delay before the close button becomes available
 * @param isDelayCompleted Whether the delay is over (state managed by the caller)
 * @param onButtonRendered Callback when a button is rendered
 * @param onClose Close button click callback
 * @param onCloseOrSkipButtonShown Callback when the close button is shown after the delay
 * @param modifier Modifier for the layout
 * @param backgroundColor Background color
 * @param closeButton Close button content; no timer is shown without it
 * @param rendererState Current state of renderer
 * @param privacyLinkPadding Padding around the privacy policy link
 */
@Composable
internal fun WebViewWithPrivacyLink(
  webView: WebView,
  delayTimeSec: Int,
  isDelayCompleted: MutableState<Boolean>,
  onButtonRendered: (String) -> Unit,
  onClose: () -> Unit,
  onCloseOrSkipButtonShown: () -> Unit,
  modifier: Modifier = Modifier,
  backgroundColor: Color,
  closeButton: Function11<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Unit>?,
  rendererState: AdRendererState?,
  privacyLinkPadding: Dp,
  timerEnabled: Boolean,
  timerEvents: Flow<Boolean>,
) {
  Box(modifier = modifier.fillMaxSize().background(backgroundColor)) {
    // Added first so the close timer and the privacy link below are drawn above the WebView.
    WebViewHost(webView, Modifier.fillMaxSize(), rendererState)

    // Without a close button there is no countdown at all. Negative delays are clamped to 0 before
    // toUInt, which would otherwise wrap (-1 becomes 4294967295). Keying on delayTimeSec keeps the
    // same countdown object across recompositions.
    closeButton?.let { button ->
      val countdown = remember(delayTimeSec) { CountdownSeconds(delayTimeSec.coerceAtLeast(0).toUInt()) }
      CloseDelayTimer(
        countdown,
        isDelayCompleted.value,
        {
          // Reports the button as shown only when it appears after a pending delay. When the delay
          // is already completed, nothing is reported here.
          if (!isDelayCompleted.value) {
            onCloseOrSkipButtonShown()
          }
        },
        onClose,
        onButtonRendered,
        button,
        timerEnabled,
        timerEvents,
      )
    }

    // Privacy policy link pinned to the bottom start corner
    privacyLinkContent(
      modifier = Modifier.align(Alignment.BottomStart).padding(privacyLinkPadding),
      url = "https://cdn.example/privacy.html",
    ).invoke(this, onButtonRendered)
  }
}
