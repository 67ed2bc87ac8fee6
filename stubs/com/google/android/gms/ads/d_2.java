// Plain stand-in for the ad request, which f builds.
package com.google.android.gms.ads;

public class d_2 {
}
