/*
 * Searches one table and returns a list of D. The list is built row by row by a conversion helper
 * that is given this instance. convertResult walks the cursor, converts each row, adds it to the
 * helper and counts it. It then returns the helper's list.
 */
package com.welterel.icata.android.search;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.search.helper.HelperConvDb1;
import com.welterel.icata.android.search.helper.InterfaceConvData;
import com.welterel.icata.android.search.helper.InterfaceConvData1;

import java.util.List;

/**
 * 共通：１テーブル(１データ出力)
 */
public abstract class AbstractSearchDb1Data1<A,T1 extends Enum<T1>&InterfaceTable,D> extends
	AbstractSearchDb1<A,List<D>,T1> implements
	InterfaceConvData1<D>
{
    // Helper
    private final HelperConvDb1<D,T1> _convert;


	protected AbstractSearchDb1Data1( final Class<A> clsArgs, final Class<T1> cs1, final Class<D> clsData )
	{
		super( clsArgs, cs1 );

        // Helper
        _convert = new HelperConvDb1<D,T1>( clsData, this );
	}


	@Override
	public void clean()
	{
		if( _convert != null )
			_convert.clean();

		super.clean();
	}


	/**
	 * 取得
	 */
	@Override
	protected final List<D> convertResult( final Cursor cr )
	{
        // Runs the convertPre hook before any row is read.
        convertPre();

        while( cr.moveToNext() == true ) {
            iConv().addData( convert(cr) );
            // Counting once per converted row makes the stored count equal the number of rows
            // added.
            addCount();
        }

        convertAfter();
        // The list held by the conversion helper is the search result.
        return iConv().getList();
	}


    //=========== InterfaceConv ===========//
    @Override
    public final InterfaceConvData<D> iConv()
    {
        return _convert;
    }

    @Override
    public D convert( final Cursor cr )
    {
        // Conversion is passed null as its second argument.
        return _convert.convert( cr, null );
    }
}
