/*
 * Queries the tag table into Structs.Tag rows. onBefore picks one filter mode by priority: _id,
 * then user_id with an optional _unsync, then project_id with optional type, name and delete flag.
 * Before that, checkParameters hands field combinations to assertTrue. createOrderby sorts every
 * result by tag name. With none of _id, user_id or project_id set, no condition is added and all
 * tags are returned.
 */
package com.welterel.icata.android.search.tag;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

import jp.co.welterel.icata.commons.api.types.enums.TagType;

/**
 * 基幹DB / ローカルDB タグマスタ
 * 
 */
public class TagSearch
        extends AbstractSearchDb1Data1<TagSearch.Arg, TagTable, Structs.Tag> {

    /**
     * 引数
     * 
     */
    public static class Arg {

        /** ID */
        public String _id = null;

        /** ユーザID */
        public String user_id = null;

        /** 未同期フラグ */
        public Boolean _unsync = null;

        /** プロジェクトID */
        public String project_id = null;

        /** タイプ */
        public TagType type = null;

        /** タグ名 */
        public String name = null;

        /** 削除フラグ */
        public Boolean _delete = null;
    }

    /**
     * コンストラクタ
     */
    protected TagSearch() {
        super(Arg.class, TagTable.class, Structs.Tag.class);
    }

    /**
     * args の入力チェックを行います。
     * 
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        // The three checks are given the cases where _unsync, type or a non-empty name is present
        // while its anchor field is absent. onBefore reads _unsync only under user_id, and reads
        // type and name only under project_id.
        super.checkParameters();
        // 同期フラグ・ユーザIDチェック
        assertTrue("unsync conditions is invalid."
                , args()._unsync != null
                        && args().user_id == null);
        // プロジェクトID・タイプチェック
        assertTrue("project type conditions is invalid."
                , args().type != null
                        && args().project_id == null);
        // プロジェクトID・タグ名チェック
        assertTrue("project name conditions is invalid."
                , StringUtil.hasLength(args().name)
                        && args().project_id == null);
    }

    /**
     * TAG_LIST からデータ取得を行います。
     * 
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Priority example: _id "T1" plus user_id "U1" matches only _id. user_id "U1" plus
        // project_id "P1" matches only user_id, and the project fields are ignored.
        if (args()._id != null) {
            // IDが指定されている場合
            iCol().setConditions();
            iCol().getConditions().put(TagTable._id, args()._id);
        } else if (args().user_id != null) {
            // ユーザーIDが指定されている場合
            iCol().setConditions();
            iCol().getConditions().put(TagTable.user_id, args().user_id);
            // _unsync narrows the user's tags only when it is given; with it null, all tags of
            // that user match.
            if (args()._unsync != null) {
                // 未同期フラグが指定されている場合
                iCol().getConditions().put(TagTable._unsync, args()._unsync);
            }
        } else if (args().project_id != null) {
            // プロジェクトIDが指定されている場合
            iCol().setConditions();
            iCol().getConditions().put(TagTable.project_id, args().project_id);
            // type is converted with getValue before it is stored, so the condition holds that
            // value rather than the enum object.
            if (args().type != null) {
                // タイプが指定されている場合
                iCol().getConditions().put(TagTable.type, args().type.getValue());
            }
            // Unlike the name check in checkParameters, this uses a null test, so an empty name
            // still adds a condition matching an empty tag name.
            if (args().name != null) {
                // タグ名が指定されている場合
                iCol().getConditions().put(TagTable.name, args().name);
            }
            if (args()._delete != null) {
                // 削除フラグが指定されている場合
                iCol().getConditions().put(TagTable._delete, args()._delete);
            }
        }
    }

    /**
     * ORDER BY句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createOrderby() {
        // Ordering by name applies in every filter mode, including the unfiltered case.
        return SqlUtil.sql("ORDER BY"
                , iCol().column(TagTable.name));
    }

}
