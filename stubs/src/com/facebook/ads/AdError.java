// Stand-in for the Facebook Audience Network error type.
package com.facebook.ads;

public class AdError {
}
