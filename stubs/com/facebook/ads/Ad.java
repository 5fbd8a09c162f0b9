// Stand-in for the Facebook Audience Network SDK (not served by Maven Central): what callbacks name.
package com.facebook.ads;

public interface Ad {
}
