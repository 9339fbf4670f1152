package com.bridatec.commonadapter;

public final class R {
}
