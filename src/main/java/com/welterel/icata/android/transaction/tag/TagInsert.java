/*
 * Inserts a batch of tags. checkParameters checks the list with the message that it is required,
 * and onBefore adds one value row per tag, generating an id where none is given. onDb then runs
 * the insert over those rows.
 */
package com.welterel.icata.android.transaction.tag;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;
import java.util.UUID;

@SuppressWarnings("unused")
public class TagInsert extends AbstractTransactionDb1<TagInsert.Arg, TagTable> {

    protected TagInsert() {
        super(Arg.class, TagTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {

        super.checkParameters();

        assertNoSize("list is required.", args().list);

    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {

        super.onBefore();

        // Each tag gets its own values set through addValues before its columns are put, so the
        // rows stay separate and in list order.
        for (Structs.Tag v : args().list) {
            iDb().addValues();
            // A missing or empty id is replaced by a random UUID written back into the caller's
            // Tag object, so the caller can read the new ids after the insert.
            if (!StringUtil.hasLength(v.id)) v.id = UUID.randomUUID().toString();
            iDb().getValues().put(TagTable._id, v.id);
            iDb().getValues().put(TagTable.user_id, v.user_id);
            iDb().getValues().put(TagTable.project_id, v.project_id);
            iDb().getValues().put(TagTable.name, v.name);
            // type must be set, as its value is read without a null check.
            iDb().getValues().put(TagTable.type, v.type.getValue());
            iDb().getValues().put(TagTable.modified_user_id, v.modified_user_id);
            iDb().getValues().put(TagTable._unsync, v._unsync);
            // New rows are stored as not deleted, whatever the input.
            iDb().getValues().put(TagTable._delete, false);
            // Optional columns are put only when given: a usn of 0 or less, or a null date, leaves
            // that column out of the row.
            if (v.usn > 0) iDb().getValues().put(TagTable.usn, v.usn);
            if (v.create_date != null) iDb().getValues().put(TagTable.create_date, v.create_date);
            if (v.update_date != null) iDb().getValues().put(TagTable.update_date, v.update_date);
            if (v._last_sync_time != null)
                iDb().getValues().put(TagTable._last_sync_time, v._last_sync_time);
        }

    }

    @Override
    final protected Integer onDb() throws Exception {
        return execInsert();
    }

    public static class Arg {
        public List<Structs.Tag> list = null;
    }

}
