/* Stand-in for the Noah ad SDK (com.noah.api): a native ad. */
package com.noah.api;

/** A native ad. */
public class NativeAd {
}
