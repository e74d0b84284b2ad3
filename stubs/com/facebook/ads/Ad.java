// Stand-in for Facebook Audience Network's Ad (com.facebook.ads, not served here): the type both
// ad kinds pass to their listeners.
package com.facebook.ads;

public interface Ad {
}
