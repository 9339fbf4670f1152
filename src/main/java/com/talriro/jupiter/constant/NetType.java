/*
 * Maps network kinds to an int code and a text label, and looks up codes by label.
 */
package com.talriro.jupiter.constant;

public enum NetType {

    NO_NET(-1, "NO_NET"), WIFI(1, "WIFI"), MOBILE_2G(2, "2G"),
    MOBILE_3G(3, "3G"), MOBILE_4G(4, "4G") ;

    public int type;
    public String net;

    NetType(int code, String desc) {
        this.type = code;
        this.net = desc;
    }

    /**
     * The comparison ignores case, so "4g" gives 4. Null or unknown labels give -1, the same code
     * as NO_NET.
     */
    public static int getNetType(String type) {
        for (NetType s : NetType.values()) {
            if (s.net.equalsIgnoreCase(type)) {
                return s.type;
            }
        }
        return -1;
    }

}
