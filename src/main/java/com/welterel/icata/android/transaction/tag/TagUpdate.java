/*
 * Updates tags in one of two modes, chosen by whether list is set. With a list, each tag's id
 * becomes its own condition, paired with a full set of that tag's column values. Without a list,
 * one condition from _id and user_idR is paired with only the non-null fields among _delete,
 * _unsync, name and user_idW. onDb runs the update over what onBefore prepared.
 */
package com.welterel.icata.android.transaction.tag;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

@SuppressWarnings("unused")
public class TagUpdate extends AbstractTransactionDb1<TagUpdate.Arg, TagTable> {

    protected TagUpdate() {
        super(Arg.class, TagTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {

        super.checkParameters();

        // The single-row fields are read only when list is null, so when both are given they are
        // ignored.
        if (args().list != null) {
            assertTrue("list is invalid.", args().list.size() < 1);
        } else {
            // Conditions and values are checked as separate groups, matching the two maps onBefore
            // fills.
            assertNullAll("condition param is null.", args()._id, args().user_idR);
            assertNullAll("values param is null.",
                    args()._delete, args()._unsync, args().name, args().user_idW);
        }

    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {

        super.onBefore();

        if (args().list != null) {
            for (Structs.Tag v : args().list) {
                // addConditions and addValues are called once per tag, so the n-th condition set
                // lines up with the n-th values set.
                iDb().addConditions();
                iDb().getConditions().put(TagTable._id, v.id);
                iDb().addValues();
                iDb().getValues().put(TagTable.name, v.name);
                // Unlike in TagInsert, these columns are written even when null or zero, so each
                // listed tag replaces its stored name, dates, user and usn.
                iDb().getValues().put(TagTable.create_date, v.create_date);
                iDb().getValues().put(TagTable.update_date, v.update_date);
                iDb().getValues().put(TagTable.modified_user_id, v.modified_user_id);
                iDb().getValues().put(TagTable.usn, v.usn);
                iDb().getValues().put(TagTable._unsync, v._unsync);
                iDb().getValues().put(TagTable._delete, v._delete);
                // _last_sync_time is the one column left untouched when the tag has none.
                if (v._last_sync_time != null)
                    iDb().getValues().put(TagTable._last_sync_time, v._last_sync_time);
            }
        } else {
            // This branch builds a single condition set and a single values set for one update.
            iDb().setConditions();
            if (args()._id != null) iDb().getConditions().put(TagTable._id, args()._id);
            // user_idR filters by the current owner, while user_idW writes a new one, so user_idR
            // "a" with user_idW "b" moves the matching tags from user "a" to user "b".
            if (args().user_idR != null)
                iDb().getConditions().put(TagTable.user_id, args().user_idR);
            iDb().setValues();
            if (args()._delete != null) iDb().getValues().put(TagTable._delete, args()._delete);
            if (args()._unsync != null) iDb().getValues().put(TagTable._unsync, args()._unsync);
            if (args().name != null) iDb().getValues().put(TagTable.name, args().name);
            if (args().user_idW != null) iDb().getValues().put(TagTable.user_id, args().user_idW);
        }

    }

    @Override
    final protected Integer onDb() throws Exception {
        return execUpdate();
    }

    public static class Arg {
        public List<Structs.Tag> list = null;
        public String _id = null;
        public String user_idR = null;
        public Boolean _delete = null;
        public Boolean _unsync = null;
        public String name = null;
        public String user_idW = null;
    }

}
