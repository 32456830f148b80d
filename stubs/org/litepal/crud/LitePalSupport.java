// Stand-in for LitePal's LitePalSupport (not served): a row of its class's table.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

/**
 * baseObjId is the row id, 0 until the object is saved or read from the table.
 */
public class LitePalSupport {
    long baseObjId;

    /**
     * Writes only this object's own columns, while LitePal's save also stores the models
     * associated with it.
     */
    public boolean save() {
        if (baseObjId > 0 && LitePal.db().update(LitePal.table(getClass()), LitePal.values(this),
                "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        baseObjId = LitePal.db().insert(LitePal.table(getClass()), null, LitePal.values(this));
        return baseObjId > 0;
    }

    /**
     * Updates every row matching conditions with this object's values, or saves it as a new row
     * when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        List<? extends LitePalSupport> rows = LitePal.where(conditions).find(getClass());
        if (rows.isEmpty()) {
            return save();
        }
        for (LitePalSupport row : rows) {
            baseObjId = row.baseObjId;
            save();
        }
        return true;
    }

    public int delete() {
        return LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
    }
}
