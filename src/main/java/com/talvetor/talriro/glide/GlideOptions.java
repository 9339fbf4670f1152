package com.talvetor.talriro.glide;

import com.bumptech.glide.g.d;

/**
 * The request options GlideRequestManager keeps as its defaults.
 */
public final class GlideOptions extends d
{
}
