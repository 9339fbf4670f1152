// Stand-in for greenDAO 2.2 de.greenrobot.dao.DaoException; it is the served org.greenrobot:greendao 3.3.0
// org.greenrobot.greendao.DaoException under the old name.
package de.greenrobot.dao;

/**
 * Exception thrown when something goes wrong in the DAO/ORM layer.
 */
public class DaoException extends org.greenrobot.greendao.DaoException {

    /**
     * Only the message constructor is here; greenDAO's DaoException also takes a cause.
     */
    public DaoException(String detailMessage) {
        super(detailMessage);
    }
}
