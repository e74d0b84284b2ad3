// Stand-in for Facebook Audience Network's AdError (com.facebook.ads, not served here). The
// stand-in ads never fail, so no error is ever made; the listeners only name the type.
package com.facebook.ads;

public class AdError {
}
