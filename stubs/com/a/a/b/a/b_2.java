// Stand-in for the obfuscated Universal-Image-Loader names the code imports (com.a.a = com.nostra13.universalimageloader), handing on to the served universal-image-loader 1.9.5.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/** FailReason. */
public class b_2 {
    private final FailReason real;

    public b_2(FailReason real) {
        this.real = real;
    }

    /** getType */
    public FailReason.FailType a() {
        return real.getType();
    }

    /** getCause */
    public Throwable b() {
        return real.getCause();
    }
}
