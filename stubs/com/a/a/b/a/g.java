// Stand-in for the obfuscated Universal-Image-Loader names the code imports (com.a.a = com.nostra13.universalimageloader), handing on to the served universal-image-loader 1.9.5.
package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** QueueProcessingType. */
public enum g {
    FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType real;

    g(QueueProcessingType real) {
        this.real = real;
    }
}
