/*
 * Integer bit flags: bits 8 to 15 select an action to open and bits 21 to 31 mark which arguments
 * are present. FLG_NULL (0) sets none, and flags combine with |.
 */
package com.welterel.icata.android.base;

public interface InterfaceUri {
    /**
     * フラグISSET値
     */
    int FLG_NULL = 0;
    int FLG_IS_OPENWEBVIEW = 1<<9;
    int FLG_IS_OPENAD = 1<<8;
    int FLG_IS_OPENLOGIN = 1<<10;
    int FLG_IS_OPENURL = 1<<11;
    int FLG_IS_SERVICE_DETAIL = 1<<12;
    int FLG_IS_OPENCATALOG = 1<<13;
    int FLG_IS_OPENSERVICE = 1<<14;
    int FLG_IS_ADDSERVICE = 1<<15;

    /**
     * フラグARGS値　有無
     */
    int FLG_ARG_AID = 1<<21;
    int FLG_ARG_URL = 1<<22;
    int FLG_ARG_CBTITLE = 1<<23;
    int FLG_ARG_CBURI = 1<<24;
    int FLG_ARG_PAGEID = 1<<25;
    int FLG_ARG_CATALOGID = 1<<26;
    int FLG_ARG_VOLUMEID = 1<<27;
    int FLG_ARG_SERVICEID = 1<<28;
    int FLG_ARG_CODE = 1<<29;
    int FLG_ARG_HOST = 1<<30;
    /**
     * 1<<31 is Integer.MIN_VALUE, so this flag is negative.
     */
    int FLG_ARG_SCHEME = 1<<31;
}
