/*
 * Reacts to a click result: a reported click notifies the IAB callback and passes the click data
 * to the ad's process callback, and onComplete follows in both cases.
 */
package app.adclick

import adcallback.AdCallback

import callbacks.AdInterface

import clicks.ClickHandler
import clicks.InputHandler

import ew.IabClickCallback as ServiceHost

import io.bidmachine.AdProcessCallback

class ClickCallbackHandler(
    val callback: AdCallback,
    val iabClickCallback: ServiceHost,
) : InputHandler {
    override fun handle(value: Any?) {
        val result = value as ClickHandler
        if (result.clicked) {
            iabClickCallback.onClick()
            ((callback as AdInterface).callback as AdProcessCallback).processClicked(result.clickData)
        }
        iabClickCallback.onComplete()
    }
}
