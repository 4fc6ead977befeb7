/*
 * Lets the user choose which tags are attached, narrow the tag list by a typed prefix, and add a
 * new catalog tag. inCreateDialog copies BeanTag.listAll into listDisp and BeanTag.listEdit into
 * listEdit. inResume binds listDisp to a multiple-choice list and checks the rows found in
 * listEdit. Before any change to the visible rows, setListEdit folds the current checks into
 * listEdit. OK writes listEdit back to BeanTag.listEdit and queues CatalogTagEdit only when it
 * differs. Add queues TagAdd, and its end message resets the filter. On dismiss, TagList is queued
 * only when BeanTag.isEdited was set.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs.Tag;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

public class CatalogTagEditDialog extends AbstractMsgDialog
      implements TextWatcher, View.OnClickListener, InterfaceMessage {
   //
   private ListView               viewList  = null;
   private EditText               editText  = null;
   private Button                 btnAdd    = null;
   //
   private ArrayAdapter<Tag> adapter = null;
   /**
    * Rows now shown: all of BeanTag.listAll, or the tags whose names start with the typed text.
    * The adapter wraps this list directly, so it is changed in place and followed by
    * notifyDataSetChanged.
    */
   private final List<Tag>   listDisp  = new ArrayList<Tag>();
   /**
    * Working selection; it reaches BeanTag.listEdit only when OK finds it changed.
    */
   private final List<Tag>   listEdit  = new ArrayList<Tag>();
   

   public CatalogTagEditDialog() {
      super( EnumExecutor.CatalogTagEdit
           , EnumExecutor.TagList
           , EnumExecutor.TagAdd
           , EnumExecutor.Sync );
   }
   
   @Override
   Dialog inCreateDialog( Bundle savedState ) {
      //
      listDisp.addAll( BeanTag.listAll );
      // These are new lists, so filtering and checking never touch BeanTag's lists until OK copies
      // listEdit back.
      listEdit.addAll( BeanTag.listEdit );
      //
      return super.inCreateDialog( savedState );
   }
   
   @Override
   protected void inResume() {
      adapter = new ArrayAdapter<Tag>( getActivity()
                                      , android.R.layout.simple_list_item_multiple_choice
                                      , listDisp );
      viewList = (ListView)ResUtil.findView( getDialog(), R.id.tag_edit_list );
      viewList.setChoiceMode( ListView.CHOICE_MODE_MULTIPLE );
      viewList.setAdapter( adapter );
      // Must follow setAdapter, because setChecked reads rows through viewList.getItemAtPosition.
      setChecked();
      //
      editText = (EditText)ResUtil.findView( getDialog(), R.id.tag_edit_text );
      editText.addTextChangedListener( this );
      btnAdd = (Button)ResUtil.findView( getDialog(), R.id.tag_edit_add );
      btnAdd.setOnClickListener( this );
      // Add stays off until afterTextChanged finds a valid name that is not yet a tag.
      btnAdd.setEnabled( false );
      //
      getPositiveButton().setOnClickListener( this );
      //
      LogD( "  getWidth()  :: " + getWidth() + "<<" );
      LogD( "  getHeight() :: " + getHeight() + "<<" );
      LogD( "  viewList.getLayoutParams() width :: " + viewList.getLayoutParams().width + "<<" );
      LogD( "  viewList.getLayoutParams() height ::" + viewList.getLayoutParams().height + "<<" );
   }
   
   
   @Override
   protected void inDismiss( DialogInterface dialog ) {
      // In sync mode a Sync task is queued and the edited flag is forced on, so the TagList reload
      // below also runs.
      if ( AppUtil.isSync() ) {
         MngExec.addTask( EnumExecutor.Sync, false );
         BeanTag.isEdited = true;
      }
      //
      if ( !BeanTag.isEdited ) return ;
      //
      BeanTag.isEdited = false;
      MngExec.addTask( EnumExecutor.TagList );
   }

   
   @Override
   public void onClick( View viewClick ) {
      //
      if ( viewClick == btnAdd ) {
         String strText = editText.getText().toString();
         //
         LogD( " onClick :: editText ... " + strText + "<<" );
         // Invalid text is ignored here without a message; the same rule already keeps Add
         // disabled for it.
         if ( !validateName( strText ) ) return;
         //
         Tag tag = new Tag();
         tag.project_id = BeanPL.getId();
         tag.user_id    = BeanTag.user_id;
         tag.type       = TagType.CATALOG;
         tag.name       = strText;
         //
         MngExec.addTask( EnumExecutor.TagAdd, tag );
         //
      } else if ( viewClick == getPositiveButton() ) {
         // Checks made since the last filter change exist only in the ListView, so they are folded
         // into listEdit before comparing.
         setListEdit();
         // The comparison is by position, so the same tags in a different order also count as an
         // edit.
         if ( isListEdited( BeanTag.listEdit, listEdit ) ) {
            BeanTag.isEdited = true;
            //
            BeanTag.listEdit.clear();
            BeanTag.listEdit.addAll( listEdit );
            MngExec.addTask( EnumExecutor.CatalogTagEdit );
         }
         // Dismisses whether or not anything changed.
         dismiss();
      }
   }
   
   //
   @Override
   public void afterTextChanged( Editable editable ) {
      // Must run before listDisp is cleared, because getCheckedList maps checked positions to rows
      // of the current listDisp.
      setListEdit();
      //
      listDisp.clear();
      String strText = editable.toString();
      if ( !StringUtil.hasLength( strText ) ) {
         listDisp.addAll( BeanTag.listAll );
         btnAdd.setEnabled( false );
         //
      } else if ( validateName( strText ) ) {
         // The prefix match is case-sensitive: typing "ab" keeps "ab" and "abc" but drops "Ab".
         for( Tag tag : BeanTag.listAll ) {
            if ( tag.name.startsWith( strText ) ) listDisp.add( tag );
         }
         //
         if ( listDisp.size() == 0 ) {
            // With no match, Add is enabled only while fewer than 100 tags exist in total.
            if ( BeanTag.listAll.size() < 100 ) btnAdd.setEnabled( true );
         } else {
            boolean isExist = false;
            for( Tag tag : listDisp ) {
               // An exact name match means the tag already exists, so Add stays off. For example,
               // typing "ab" with tags "ab" and "abc" shows both rows but disables Add.
               if ( strText.equals( tag.name ) ) { isExist = true; break; }
            }
            btnAdd.setEnabled( !isExist && BeanTag.listAll.size() < 100 );
         }
      } else {
         // Invalid text leaves listDisp empty, so the list shows no rows.
         btnAdd.setEnabled( false );
      }
      //
      adapter.notifyDataSetChanged();
      // Rows have moved, so the checks are rebuilt from listEdit.
      setChecked();
   }

   //
   @Override
   public boolean onMessage( EnumMsg msg, int arg1
                           , int arg2
                           , Object obj ) {
      switch ( msg ) {
         case TagAdd :
            // Only the end of the TagAdd task is handled.
            if( msg.isTaskEnd( arg1 ) ) {
               // Marks the tags as changed so that dismissal queues a TagList reload.
               BeanTag.isEdited = true;
               //
               editText.clearComposingText();
               // Clearing the text fires afterTextChanged, which already restores the full list.
               // The lines below then set the same state again.
               editText.setText( "" );
               //
               btnAdd.setEnabled( false );
               //
               listDisp.clear();
               listDisp.addAll( BeanTag.listAll );
               adapter.notifyDataSetChanged();
               //
               viewList.setItemChecked( 0, true );    // 表示している一覧の先頭にチェック
               // Records the newly checked first row in listEdit.
               setListEdit();                //編集中一覧
            }
            break;
      }
      return false;
   }


   /**
    * Both filtering and adding go through this rule, so a name that can be added is always one
    * that can be filtered.
    */
   private boolean validateName(   String strName ) { 
      return StringUtil.validate( strName, 0, 255, false, false, false, "!\"%&'<>|/;:*," );
   }
   
   /**
    * Syncs listEdit with the checks of the visible rows only. A checked row missing from listEdit
    * is appended, and an unchecked row in listEdit is removed. Selections hidden by the filter
    * survive. Example: listEdit [A,B], visible [B,C], C checked and B not, gives [A,C].
    */
   private void setListEdit() {
      List<Tag> listChecked = getCheckedList();
      //
      boolean isCheck, isRegist;
      for( int p = 0; p < listDisp.size(); p++ ) {
         Tag tagDisp = listDisp.get( p );
         if ( tagDisp == null || tagDisp.id == null ) continue;
         //
         isCheck    = false;
         for( Tag tagCk : listChecked ) {
            if ( tagCk == null || tagCk.id == null ) continue;
            if ( tagDisp.id.equals( tagCk.id ) ) { isCheck = true; break; }
         }
         //
         isRegist = false;
         Iterator<Tag> iterEdit = listEdit.iterator();
         while( iterEdit.hasNext() ) {
            Tag tagEdit = iterEdit.next();
            if ( tagEdit == null || tagEdit.id == null ) continue;
            //
            if ( tagDisp.id.equals( tagEdit.id ) ) {
               if ( !isCheck ) iterEdit.remove();
               isRegist = true;
               break;
            }
         }
         //
         if ( !isRegist && isCheck ) listEdit.add( tagDisp );
      }
   }
   
   
   /**
    * Position-wise id comparison, and entries with a null element or id are skipped. Sizes 2 and 3
    * give true at once, and [A,B] against [B,A] gives true at index 0.
    */
   private boolean isListEdited(   List<Tag> listLeft, List<Tag> listRight ) {
      int sizeLeft  = ListUtil.safeSize( listLeft );
      int sizeRight = ListUtil.safeSize( listRight );
      //
      if ( sizeLeft != sizeRight ) return true;
      //
      for( int i = 0; i < sizeRight; i++ ) {
         if ( listLeft.get( i ) == null || listLeft.get( i ).id == null ) continue;
         if ( listRight.get( i ) == null || listRight.get( i ).id == null ) continue;
         //
         if ( !listRight.get( i ).id.equals( listLeft.get( i ).id ) ) return true;
      }
      //
      return false;
   }
   
   
   private void setChecked() {
      // With an empty listEdit there is nothing to check, so the method returns before
      // clearChoices.
      if ( !ListUtil.hasSize( listEdit ) ) return;
      //
      viewList.clearChoices();
      // Compares every row with every listEdit entry by id, so the cost is rows times selections.
      for( int p = 0; p < viewList.getCount(); p++ ) {
         ICataTag tagNow = (ICataTag)viewList.getItemAtPosition( p );
         if ( tagNow == null || tagNow.id == null ) continue;
         //
         for( ICataTag tag : listEdit ) {
            if ( tag == null || tag.id == null ) continue;
            if ( tagNow.id.equals( tag.id ) ) viewList.setItemChecked( p, true );
         }
      }
   }
   
   
   /**
    * Indexes come from the current adapter, so the result is only valid while listDisp is
    * unchanged.
    */
   private List<Tag> getCheckedList() {
      List<Integer>    listInt = getCheckedIndex();
      List<Tag> listTag  = new ArrayList<Tag>();
      //
      if ( listInt.size() > 0 ) {
         for( int i = 0; i < listInt.size(); i++ ) {
            int index = listInt.get( i );
            Tag tag    = adapter.getItem( index );
            listTag.add( tag );
         }
      }
      //
      return listTag;
   }
   
   //
   private List<Integer> getCheckedIndex() {
      List<Integer> listInt  = new ArrayList<Integer>();
      // This array can keep entries whose value is false for rows that were unchecked, so only the
      // true values are kept.
      SparseBooleanArray boolArray = viewList.getCheckedItemPositions();
      //
      for( int p = 0; p < boolArray.size(); p++ ) {
         if ( boolArray.valueAt( p ) ) {
            listInt.add( boolArray.keyAt( p ) );
         }
      }
      //
      return listInt;
   }
   
   //
   @Override
   public void beforeTextChanged( CharSequence sequence, int start, int count, int after ) {}
   @Override
   public void onTextChanged( CharSequence sequence, int start, int before, int count ) {}
}
