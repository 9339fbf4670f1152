// Stand-in for the obfuscated Universal-Image-Loader names the code imports (com.a.a = com.nostra13.universalimageloader), handing on to the served universal-image-loader 1.9.5.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Md5FileNameGenerator. */
public class c_2 extends Md5FileNameGenerator {
}
