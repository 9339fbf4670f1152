package com.talvetor.lib_ldnet;

public final class R {
}
