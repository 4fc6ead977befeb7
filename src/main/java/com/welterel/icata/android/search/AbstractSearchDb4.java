package com.welterel.icata.android.search;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.helper.HelperColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns;
import com.welterel.icata.android.search.helper.InterfaceColumns4;
import com.welterel.icata.android.util.SqlUtil;

/**
 * Abstract class of searching data joined from four tables in the database.
 * @param <R> type of search result
 * @param <T1> type of Table in table-1
 * @param <T2> type of Table in table-2
 * @param <T3> type of Table in table-3
 * @param <T4> type of Table in table-4
 */
public abstract class AbstractSearchDb4<A,R,T1 extends Enum<T1>& InterfaceTable,T2 extends Enum<T2>& InterfaceTable, T3 extends Enum<T3>& InterfaceTable, T4 extends Enum<T4>& InterfaceTable> 	
extends 		AbstractSearch<A,R>
implements 		InterfaceColumns4<T1, T2, T3, T4>
{
	private final HelperColumns<T1> helperColumns1;
	private final HelperColumns<T2> helperColumns2;
	private final HelperColumns<T3> helperColumns3;
	private final HelperColumns<T4> helperColumns4;
	/**
	 * Constructor
	 * @param classCast class of Cast
	 * @param classT1 class of Enum implements InterfaceTable
	 * @param classT2 class of Enum implements InterfaceTable
	 * @param classT3 class of Enum implements InterfaceTable
	 * @param classT4 class of Enum implements InterfaceTable
	 */
	AbstractSearchDb4(
			final Class<A> classCast, 
			final Class<T1> classT1,
			final Class<T2> classT2,
			final Class<T3> classT3,
			final Class<T4> classT4) {
		// The constructor has package access, so concrete subclasses must be in this package.
		super(classCast);
		// Each helper is given the one before it, and helper 1 gets null, so they must be created
		// in order 1 to 4.
		helperColumns1 = new HelperColumns<>(this,classT1,null);
		helperColumns2 = new HelperColumns<>(this,classT2,helperColumns1);
		helperColumns3 = new HelperColumns<>(this,classT3,helperColumns2);
		helperColumns4 = new HelperColumns<>(this,classT4,helperColumns3);
	}

	/**
	 * These null checks matter only if clean() runs before the constructor has assigned the
	 * helpers, such as an overriding call made from a superclass constructor.
	 */
	@Override
	public void clean() {
		if(this.helperColumns1!=null) this.helperColumns1	.clean();
		if(this.helperColumns2!=null) this.helperColumns2	.clean();
		if(this.helperColumns3!=null) this.helperColumns3	.clean();
		if(this.helperColumns4!=null) this.helperColumns4	.clean();
		super.clean();
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		// The search is rejected with "Db is null" when getDb() returns null.
		assertNullAll("Db is null",getDb());
	}
	
	/**
	 * Positional arguments bind in the order given. Keep the table order 1 to 4 here the same as
	 * in createWhere(), or values go to the wrong placeholders.
	 */
	@Override
	public String[] createArgs(){
		return SqlUtil.mergeParameters(
					iCol1().parameters(),
					iCol2().parameters(),
					iCol3().parameters(),
					iCol4().parameters()
				);
	}
	/**
	 * SELECT, FROM, WHERE and ORDER BY all list the tables in the same order, 1 to 4.
	 */
	@Override
	protected String createSelect(){
		return SqlUtil.sql("SELECT",
				iCol1().setColumns(),
				iCol2().setColumns(),
				iCol3().setColumns(),
				iCol4().setColumns()
				);
	}
	
	@Override
	protected String createFrom(){
		return SqlUtil.sql("FROM",
				iCol1().table(),
				iCol2().table(),
				iCol3().table(),
				iCol4().table());
	}
	
	@Override
	protected String createWhere(){
		return SqlUtil.mergeWhere(
				iCol1().where(),
				iCol2().where(),
				iCol3().where(),
				iCol4().where()
				);
	}
	
	@Override
	protected String createOrderby(){
		return SqlUtil.mergeOrderby(
				iCol1().orderby(),
				iCol2().orderby(),
				iCol3().orderby(),
				iCol4().orderby());
	}
	
	@Override
	public final InterfaceColumns<T1> iCol1() {
		return this.helperColumns1;
	}
	@Override
	public final InterfaceColumns<T2> iCol2() {
		return this.helperColumns2;
	}
	@Override
	public final InterfaceColumns<T3> iCol3() {
		return this.helperColumns3;
	}
	@Override
	public final InterfaceColumns<T4> iCol4() {
		return this.helperColumns4;
	}
}
