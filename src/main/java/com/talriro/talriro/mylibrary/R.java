package com.talriro.talriro.mylibrary;

public final class R {
}
