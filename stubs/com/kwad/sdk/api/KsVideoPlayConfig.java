/* Stand-in for the Kuaishou (kwad) ad SDK: a placeholder ad whose taps, buttons and timers drive the callbacks. */
package com.kwad.sdk.api;

/** How a rewarded video plays; null plays it the default way. */
public class KsVideoPlayConfig {
}
