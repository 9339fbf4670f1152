/*
 * Scaling modes that ImageLoader maps to centerCrop or fitCenter.
 */
package com.talvetor.talriro.glide.scale;

public enum ScaleType
{
    CENTER_CROP,

    FIT_CENTER,
}
