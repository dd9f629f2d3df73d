package com.facebook.ads;

/** Stand-in for the Facebook Audience Network SDK's Ad: the type of every ad object. */
public interface Ad {
}
