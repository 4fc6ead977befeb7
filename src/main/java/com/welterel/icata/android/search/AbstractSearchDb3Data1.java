/*
 * Searches three tables and returns a single list of D. A conversion helper that is given this
 * instance maps each cursor row to one D. convertResult converts, adds and counts every row
 * between the convertPre and convertAfter hooks. It then returns the helper's list.
 */
package com.welterel.icata.android.search;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.search.helper.HelperConvDb3;
import com.welterel.icata.android.search.helper.InterfaceConvData;
import com.welterel.icata.android.search.helper.InterfaceConvData1;

import java.util.List;

//----------------------------------------------------------------------------//
/**
 * 共通：３テーブル(１データ出力)
 */
public abstract class AbstractSearchDb3Data1<A, T1 extends Enum<T1>&InterfaceTable, T2 extends Enum<T2>&InterfaceTable, T3 extends Enum<T3>&InterfaceTable, D>
	extends AbstractSearchDb3<A,List<D>,T1,T2,T3> implements
	InterfaceConvData1<D>
{
    // Helper
    private final HelperConvDb3<D,T1,T2,T3> _convert;


	protected AbstractSearchDb3Data1( final Class<A> clsArgs, final Class<T1> cs1, final Class<T2> cs2, final Class<T3> cs3, final Class<D> clsData )
	{
		// The three table classes go to the parent, which builds the chained column helpers.
		super( clsArgs, cs1, cs2, cs3 );

        // Helper
        _convert = new HelperConvDb3<D,T1,T2,T3>( clsData, this );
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
        // Runs the convertPre hook before the first row is read.
        convertPre();

        while( cr.moveToNext() == true ) {
            iConv().addData( convert(cr) );
            // Counting once per row makes the stored count equal the number of rows converted.
            addCount();
        }

        convertAfter();
        // The conversion helper's list becomes the search result.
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
