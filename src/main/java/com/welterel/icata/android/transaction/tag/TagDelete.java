/*
 * Deletes tag rows matching whichever of id, user id and unsync flag the caller sets.
 * checkParameters passes all three fields to one check. onBefore turns each non-null field into an
 * equality condition, and onDb runs the delete and returns its Integer result.
 */
package com.welterel.icata.android.transaction.tag;

import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

@SuppressWarnings("unused")
public class TagDelete extends AbstractTransactionDb1<TagDelete.Arg, TagTable> {

    protected TagDelete() {
        super(Arg.class, TagTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {

        super.checkParameters();

        // All three condition fields go through one check, matching onBefore, where any subset of
        // them may be set.
        assertNullAll("delete condition is null", args()._id, args().user_id, args()._unsync);

    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {

        super.onBefore();

        iDb().addConditions();
        // Null fields are skipped. Setting only user_id, for example, leaves a filter on that user
        // alone, whatever the id or sync state.
        if (args()._id != null) iDb().getConditions().put(TagTable._id, args()._id);
        if (args().user_id != null) iDb().getConditions().put(TagTable.user_id, args().user_id);
        if (args()._unsync != null) iDb().getConditions().put(TagTable._unsync, args()._unsync);

    }

    @Override
    final protected Integer onDb() throws Exception {
        return execDelete();
    }

    public static class Arg {
        public String _id = null;
        public String user_id = null;
        public Boolean _unsync = null;
    }

}
