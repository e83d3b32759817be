// Stand-in for Facebook Audience Network's Ad: what every ad is, as its listeners receive it.
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad.
 */
public interface Ad {
}
