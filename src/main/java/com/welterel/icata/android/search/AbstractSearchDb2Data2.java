/*
 * Searches two tables and maps each row into two objects, a D1 and a D2. Each object type has its
 * own conversion helper. Only the D1 list becomes the search result. The D2 list is reached
 * through iConv2. Both lists grow together, so the entry at position i in each comes from the same
 * row.
 */
package com.welterel.icata.android.search;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.search.helper.HelperConvDb2;
import com.welterel.icata.android.search.helper.InterfaceConvData;
import com.welterel.icata.android.search.helper.InterfaceConvData2;

import java.util.List;

/**
 * 共通：２テーブル(２データ出力)
 */
public abstract class AbstractSearchDb2Data2<A,T1 extends Enum<T1>&InterfaceTable,T2 extends Enum<T2>&InterfaceTable,D1,D2>
	extends AbstractSearchDb2<A,List<D1>,T1,T2> implements
	InterfaceConvData2<D1,D2>
{
    // Helper
    private final HelperConvDb2<D1,T1,T2> _convert1;
    /**
     * Converts the same rows into D2.
     */
    private final HelperConvDb2<D2,T1,T2> _convert2;


	protected AbstractSearchDb2Data2( final Class<A> clsArgs, final Class<T1> cs1, final Class<T2> cs2
									, final Class<D1> clsData1, final Class<D2> clsData2 )
	{
		super( clsArgs, cs1, cs2 );

		// Helper
		_convert1 = new HelperConvDb2<D1,T1,T2>( clsData1, this );
		// Both converters are given this instance.
		_convert2 = new HelperConvDb2<D2,T1,T2>( clsData2, this );
	}


	@Override
	public void clean()
	{
		if( _convert1 != null )
			_convert1.clean();

		if( _convert2 != null )
			_convert2.clean();

		// Both converters are cleaned before the parent's column helpers and base state.
		super.clean();
	}


	/**
	 * 取得
	 */
	@Override
	protected final List<D1> convertResult( final Cursor cr )
	{
        convertPre();

        while( cr.moveToNext() == true ) {
            iConv1().addData( convert1(cr) );
            // Converting both objects for each row keeps the two lists the same length and in
            // step.
            iConv2().addData( convert2(cr) );
            // Counted once per row, not once per object.
            addCount();
        }

        convertAfter();
		// The result holds only the D1 list; callers read the D2 list through iConv2.
		return iConv1().getList();
	}


    //=========== InterfaceConv ===========//
    @Override
    public final InterfaceConvData<D1> iConv1()
    {
        return _convert1;
    }

    @Override
    public final InterfaceConvData<D2> iConv2()
    {
        return _convert2;
    }

    @Override
    public D1 convert1( final Cursor cr )
    {
        return _convert1.convert( cr, null );
    }

    @Override
    public D2 convert2( final Cursor cr )
    {
        // Conversion is passed null as its second argument, as in convert1.
        return _convert2.convert( cr, null );
    }
}
