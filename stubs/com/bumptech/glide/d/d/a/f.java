// Stand-in for the obfuscated Glide name com.bumptech.glide.d.d.a.f
// (com.bumptech.glide.load.resource.bitmap.BitmapTransformation): it is the served one.
package com.bumptech.glide.d.d.a;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public abstract class f extends BitmapTransformation {
}
