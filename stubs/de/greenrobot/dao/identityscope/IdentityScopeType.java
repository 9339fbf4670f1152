// Stand-in for greenDAO 2.2 de.greenrobot.dao.identityscope.IdentityScopeType; maps one to one onto the
// served org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.identityscope.IdentityScopeType.
package de.greenrobot.dao.identityscope;

/**
 * Session: a DAO keeps one object per key while the session lives; None: every load builds a new object.
 */
public enum IdentityScopeType {
    Session, None;

    /** The served constant of the same name. */
    public org.greenrobot.greendao.identityscope.IdentityScopeType toServed() {
        return org.greenrobot.greendao.identityscope.IdentityScopeType.valueOf(name());
    }
}
