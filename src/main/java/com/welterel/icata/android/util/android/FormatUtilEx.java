/*
 * Converts comma-separated text into int arrays, either by reading the named public static int
 * fields of a given class through reflection or by parsing each token as a decimal integer. Both
 * methods collect values into a List<Integer>, then copy them into a primitive array, and both
 * return null instead of an empty array when nothing is produced.
 */
package com.welterel.icata.android.util.android;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Androidの書式文字列から文字列⇒整数の変換を行うUtility Classです<p>
 *
 */
public class FormatUtilEx
{
    private static final String DEF_SPLIT_STR = ","; // 区切り文字

    //-------------------------------------------------------------------------- 文字列→整数列
    // Field名リスト = name0,name1,name2,,,, → 各Fieldのint値
    public static int[] getStr2FieldIds(String strFileds, Class<?> clsR)
    {
        if ( clsR == null || strFileds == null || strFileds.length() < 1 ) return null;

        Field field = null;
        List<Integer> listSubst = new ArrayList<>();
        for ( String strField : strFileds.split(DEF_SPLIT_STR) )
        {
            field = null;
            // Names are trimmed, so "a, b" finds a and b. A name with no matching public field, or
            // a field whose static int can't be read, is skipped without notice.
            try { field = clsR.getField(strField.trim());   }
            catch (SecurityException | NoSuchFieldException e ) {}
            if ( field == null ) continue;
            try { listSubst.add(field.getInt(null));        }
            catch (IllegalArgumentException | IllegalAccessException e) {}
        }
        if ( listSubst.isEmpty() ) return null;
        int cntInt = listSubst.size();
        int[] intFileds= new int[cntInt];
        for ( int i=0; i<cntInt; i++ ) intFileds[i] = listSubst.get(i);

        return intFileds;
    }

    public static int[] getStr2Ints(String strInts) { return getStr2Ints(strInts, DEF_SPLIT_STR); }
    public static int[] getStr2Ints(String strInts, String strSplit)
    {
        if ( strInts == null || strInts.length() < 1 ) return null;

        List<Integer> listSubst = new ArrayList<>();
        // strSplit is a regular expression and tokens are not trimmed. "1,2," gives {1,2} because
        // split drops trailing empty tokens, while "1, 2" or "1,,2" makes parseInt throw
        // NumberFormatException.
        for ( String strField : strInts.split(strSplit) )
        {
            listSubst.add(Integer.parseInt(strField));
        }
        if ( listSubst.isEmpty() ) return null;

        int cntInt = listSubst.size();
        int[] intFileds= new int[cntInt];
        for ( int i=0; i<cntInt; i++ ) intFileds[i] = listSubst.get(i);

        return intFileds;
    }
}
