// Stand-in for greenDAO 2.2 de.greenrobot.dao.internal.DaoConfig; hands on to the served
// org.greenrobot:greendao 3.3.0 org.greenrobot.greendao.internal.DaoConfig (a final class, so it is held).
package de.greenrobot.dao.internal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.database.Database;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.identityscope.IdentityScope;

/**
 * Table name, columns, properties, statements and identity scope of one DAO, read from the DAO
 * class's TABLENAME and Properties.
 */
public final class DaoConfig implements Cloneable {

    private final org.greenrobot.greendao.internal.DaoConfig config;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public DaoConfig(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        // The served config only reads TABLENAME and the $Properties class by reflection, so a DAO
        // class of this package is fine for it.
        this(new org.greenrobot.greendao.internal.DaoConfig(db, (Class) daoClass));
    }

    private DaoConfig(org.greenrobot.greendao.internal.DaoConfig config) {
        this.config = config;
    }

    /** A copy sharing the compiled statements, without identity scope. */
    @Override
    public DaoConfig clone() {
        return new DaoConfig(config.clone());
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return config.getIdentityScope();
    }

    public void initIdentityScope(IdentityScopeType type) {
        config.initIdentityScope(type.toServed());
    }

    /** The served config this one hands on to (used by AbstractDao). */
    public org.greenrobot.greendao.internal.DaoConfig getServedConfig() {
        return config;
    }
}
