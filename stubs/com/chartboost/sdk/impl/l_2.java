// Stands in for a Chartboost SDK internal (Chartboost SDK, not served).
package com.chartboost.sdk.impl;

public class l_2 {
}
