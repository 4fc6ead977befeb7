/*
 * Loads one category and its direct children into the bean taken from BeanTop.getLast(). inBefore
 * empties listCate. inBackground then reads the category's own row from the database into the
 * bean's fields and counts stored rows whose p_id is this category. If any exist it reads those
 * children from the database; if none are stored it fetches them from GetCategoryInfoChildWebapi.
 * On both paths each child gets p_id and p_name from the current category before it goes to
 * sendRunning, and inRunning appends the records it receives to listCate.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.category.CategoryListSearch;
import com.welterel.icata.android.xml.category.GetCategoryInfoChildWebapi;

/**
 * カテゴリーリストを取得するクラス<br/>
 */
public class CategoryListTask extends TaskBase<Structs.Category> {

	/**
	 * Shared with the caller through setBean; it supplies the search keys and receives both the
	 * category details and the child list.
	 */
	private final Beans.CategoryList beanCate;

	////////////////////////////////////////////////////////////////////////////////////////////
    //  コンストラクタ
	////////////////////////////////////////////////////////////////////////////////////////////
	public CategoryListTask ( final int unused )
	{
		// The bean is fixed when the task is built, so the task works on whichever entry
		// BeanTop.getLast() returns at that moment; the int argument is never read.
		setBean( beanCate =  BeanTop.getLast() );
	}//public CategoryListTask ( ){}

	/**
	 * Only listCate is cleared; the other bean fields keep their values until getDbCategory
	 * overwrites them.
	 */
	@Override
	protected void inBefore ( ) throws Exception
	{
		LogD( "  <inBefore> beanCate.categorys :" +beanCate.categorys + "<<<" );
		LogD( "    → index          :" + beanCate.index + "<<<" );
		LogD( "    → serviceid      :" + beanCate.serviceid + "<<<" );
		LogD( "    → volumeid       :" + beanCate.volumeid + "<<<" );
		LogD( "    → categoryid     :" + beanCate.categoryid + "<<<" );
		LogD( "    → category_name   :" + beanCate.category_name + "<<<" );
		LogD( "    → webapi_version :" + beanCate.webapi_version + "<<<" );

		//------------------
		//  データの初期化
		//------------------
		beanCate.listCate.clear();
	}//protected void inBefore ( ) throws Exception

	/**
	 * Adds the first record of a call and ignores calls with none, such as the argument-less
	 * sendRunning in getDbCategory.
	 */
	@Override
	protected void inRunning ( final Structs.Category... args )
	{
		LogD( "  <inRunning> args :" + (args==null ? 0 : args.length) + "<<<" );
		if ( (args != null) && (args.length > 0) )
		{
			beanCate.listCate.add( args[0] );
		}//if ( (args != null) && (args.length > 0) ) 
	}//protected void inRunning( final Structs.Category... args ) {}

	/**
	 * The parent row must be read first because getDbCategory sets category_name, which both child
	 * paths copy into each child's p_name and getWebApi also sends to the API.
	 */
	@Override
	protected void inBackground ( ) throws Exception
	{
		//-----------------------------------------
		//  DBからカテゴリー情報を参照
		//-----------------------------------------
		getDbCategory ( );

		//-----------------------------------------
		//  DBに子カテゴリーがあるか試験
		//-----------------------------------------
		if ( isDbChild ( ) ) {
			//----------------
			//  子カテゴリーがある
			//----------------
			getDbChild ( );
		}//if ( isDbChild ( ) ) {
		else
		{
			//----------------
			//  子カテゴリーがない
			//----------------
			getWebApi ( );
		}//else
	}//protected void inBackground ( ) throws Exception

	/**
	 * Searches by serviceid, volumeid and categoryid, then copies p_id, p_name, category_name,
	 * count, clevel and nodeend from the last result row into the bean. getLast() is called once
	 * per field, so all six values come from that same last row.
	 */
	private void getDbCategory ( ) throws Exception
	{
		LogD( "-----------((getDbCategory START))-----------------" );
		//-----------------------------------------
		//  DBからカテゴリー情報を参照
		//-----------------------------------------
		srhCeL().clean();
		srhCeL().selectDb(false);
		srhCeL().args().serviceid = beanCate.serviceid;
		srhCeL().args().volumeid = beanCate.volumeid;
		srhCeL().args().categoryid = beanCate.categoryid;
		srhCeL().execute();
		LogD( "  >> hasData() :" + srhCeL().iConv().hasData() + "<<" );
		LogD( "  >> getList() :" + srhCeL().iConv().getList() + "<<" );
		LogD( "  >> getLast() :" + srhCeL().iConv().getLast() + "<<" );
		LogD( "  >> getSize() :" + srhCeL().iConv().getSize() + "<<" );

		//-----------------------------------------
		//  カテゴリー情報を取り出す
		//-----------------------------------------
		{
			//-----------------------------------------------------------
			//  Form用カテゴリー詳細を設定
			//-----------------------------------------------------------
			beanCate.p_id = (srhCeL().iConv().getLast()).p_id;
			beanCate.p_name = (srhCeL().iConv().getLast()).p_name;
			beanCate.category_name = (srhCeL().iConv().getLast()).category_name;
			beanCate.count = (srhCeL().iConv().getLast()).count;
			beanCate.clevel = (srhCeL().iConv().getLast()).clevel;
			beanCate.nodeend = (srhCeL().iConv().getLast()).nodeend;
			LogD( "  >> getCount() :" + srhCeL().getCount() + "<<" );
		}
		//-----------------------------------------
		//  UIに反映させる
		//-----------------------------------------
		sendRunning();
		LogD( "-----------((getDbCategory END))-----------------" );
	}//private void getDbCategory ( ) throws Exception

	/**
	 * Counts, in count mode, the rows whose p_id equals the current categoryid, which are the
	 * children of this category. It reports isExist() rather than the raw count.
	 */
	private boolean isDbChild ( ) throws Exception
	{
		LogD( "-----------((isDbChild START))-----------------" );
		//---------------------
		//  countを使う
		//---------------------
		srhCeL().clean();
		srhCeL().selectDb( false );
		srhCeL().setCountMode(true);
		srhCeL().args().serviceid = beanCate.serviceid;
		srhCeL().args().volumeid = beanCate.volumeid;
		srhCeL().args().p_id = beanCate.categoryid;
		srhCeL().execute();
		//---------------------
		//  parent_idのカテゴリが存在する？
		//---------------------
		LogD( "  <SQL New> getCount()  :" + srhCeL().getCount() + "<<<" );
		LogD( "  <SQL New> isExisted() :" + srhCeL().isExist() + "<<<" );

		LogD( "-----------((isDbChild END))-----------------" );
		return ( srhCeL().isExist() );
	}//private boolean isDbChild ( ) throws Exception

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	///	サブカテゴリーをデータベースから取得
	///	コールバックを使用しデータ発生毎にsendRunning を
	///   呼ぶ
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void getDbChild ( ) throws Exception
	{
		// The callback is set before execute so that each child row passes through it. The filter
		// is the same p_id match as in isDbChild, so the rows read here are the ones just counted.
		LogD( "-----------((getDbChild START))-----------------" );
		srhCeL().clean();
		srhCeL().selectDb( false );
		//-----------------------------------------------
		//  コールバック (検索結果１件毎にコール）
		//-----------------------------------------------
		srhCeL().iConv().setCallback( new AbstractCallbackEx<Structs.Category >() {
			@Override
			public void onDataEx( final Structs.Category data ) throws Exception {
				LogD( "  <WW> p_id          :" + data.p_id + "<<<" );
				LogD( "  <WW> p_name        :" + data.p_name + "<<<" );
				LogD( "  <WW> categoryid    :" + data.categoryid + "<<<" );
				LogD( "  <WW> category_name  :" + data.category_name + "<<<" );
				LogD( "  <WW> no            :" + data.no + "<<<" );
				LogD( "  <WW> clevel        :" + data.clevel + "<<<" );
				LogD( "  <WW> count         :" + data.count + "<<<" );
				LogD( "  <WW> nodeend       :" + data.nodeend + "<<<" );
				LogD( "  <WW> beanCate.categoryid      :" + beanCate.categoryid + "<<<" );
				LogD( "  <WW> beanCate.category_name    :" + beanCate.category_name + "<<<" );
				LogD( "  <WW> beanCate.webapi_version  :" + beanCate.webapi_version + "<<<" );
				//--------------------------------------
				//  親カテゴリーを設定してUIに反映させる
				//--------------------------------------
				data.p_id = beanCate.categoryid;
				data.p_name = beanCate.category_name;
				// Rows reach listCate only through this call. The p_id and p_name just set make
				// every child point at the category being loaded.
				sendRunning( data );
			}//public void onDataEx( final Structs.Category data ) throws Exception {}
		});//srhCeL().iConv().setCallback() {}
		//-----------------------------------------
		//  カテゴリーデータ取得
		//-----------------------------------------
		srhCeL().args().serviceid = beanCate.serviceid;
		srhCeL().args().volumeid = beanCate.volumeid;
		srhCeL().args().p_id = beanCate.categoryid;
		srhCeL().execute();
		LogD( "  >> getCount() :" + srhCeL().getCount() + "<<" );
		LogD( "-----------((getDbChild START))-----------------" );
	}//private void getDbChild ( ) throws Exception

	/**
	 * Used only when no children are stored. Children arrive through the iData callback rather
	 * than iConv and are stamped with the parent exactly as database rows are, so both sources
	 * give listCate records of the same shape.
	 */
	private void getWebApi ( ) throws Exception
	{
		LogD( "-----------((getWebApi START))-----------------" );
		//---------------------------------------------
		//  parent_idの子カテゴリが存在しない
		//  ＞WebAPIからカテゴリデータをとってくる
		//---------------------------------------------
		insWGCIC().clean();
		insWGCIC().args().serviceid = beanCate.serviceid;
		insWGCIC().args().apiurl = beanCate.apiurl;
		insWGCIC().args().appkey = beanCate.appkey;
		insWGCIC().args().volumeid = beanCate.volumeid;
		insWGCIC().args().categoryid = beanCate.categoryid;
		insWGCIC().args().category_name = beanCate.category_name;
		insWGCIC().args().webapi_version = beanCate.webapi_version;
		insWGCIC().selectDb( true );
		insWGCIC().iData().setCallback( new AbstractCallbackEx<Structs.Category >() {
			@Override
			public void onDataEx( final Structs.Category data ) throws Exception {
				//--------------------------------------
				//  親カテゴリーを設定してUIに反映させる
				//--------------------------------------
				data.p_id = beanCate.categoryid;
				data.p_name = beanCate.category_name;
				sendRunning( data );
			}//public void onDataEx(final Structs.Category data) throws Exception {}
		});//insWGCIC().iData().setCallback() {}
		insWGCIC().execute();
		LogD( "-----------((getWebApi END))-----------------" );
	}//private void getWebApi ( ) throws Exception
}//public class CategoryListTask...
