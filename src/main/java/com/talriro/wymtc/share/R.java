package com.talriro.wymtc.share;

public final class R {
}
