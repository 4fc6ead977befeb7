/*
 * Lists one table's columns as enum constants, each holding a kind and an optional default, and
 * exposes them through InterfaceTable. Column positions follow declaration order after the table
 * constant.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CategoryListTable implements InterfaceTable {
    category_list$cr ( 32768 ),
               _id ( 13 ),
         serviceid ( 4098 ),
          volumeid ( 4098 ),
               c_no ( 4097 ),
               p_id ( 2 ),
             p_name ( 2 ),
         categoryid ( 4098 ),
       categoryname ( 2 ),
              count ( 1 ),
             clevel ( 1 ),
            nodeend ( 2 ),
        ;
    
    private int kind;
    private Object defaultValue = null;
    
    /**
     * No constant supplies a default, so getDefault returns null for all of them.
     */
    CategoryListTable ( int kind, Object... objHolder ) {
        this.kind = kind;
        if ( objHolder != null && objHolder.length > 0 ) {
            this.defaultValue = objHolder[ 0 ];
        }
    }

    @Override
    public int getKind() {
        return this.kind;
    }

    @Override
    public int getOrdinal () {
        // For example, count is the ninth constant and returns 8.
        return this.ordinal() - 1;
    }

    @Override
    public Object getDefault() {
        return this.defaultValue;
    }
}
