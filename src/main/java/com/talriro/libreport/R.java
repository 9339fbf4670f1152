package com.talriro.libreport;

public final class R {
}
