/*
 * Holds the state of one cloud cabinet screen: its info, its document list, the upload statuses,
 * the rack entries, the selection, the display mode and the sort order. Documents come in through
 * setDocumentList or addDocumentList, or one at a time through upsertDocument, which merges into a
 * matching entry or appends and re-sorts. Upload results are copied onto the documents with the
 * same id. The selected index feeds getLastItem, which makeCatalog and getRackData use together
 * with the cabinet id. Display and sort changes are saved through MngConfig.saveData.
 */
package com.welterel.icata.android.bean;

import android.net.Uri;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceUnique;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;

/**
 * クラウドキャビネット
 *
 */
public class CabinetBean extends AbstractBeanBase {
    //***********************************************************************
    // 構造体

    public static class Info {
        public String id = null;
        public String name = null;
        public String created = null;
        public String updated = null;
        public String specname_for_catalogname = null;
        public List<String> specname_for_listdisplay = null;
    }

    /**
     * A cabinet document; uniqCode is the hash of id, or 0 when id is null, so all documents
     * without an id share code 0.
     */
    public static class Document implements InterfaceUnique {
        public String id = null;
        public String name = null;
        public String origname = null;
        public String comment = null;
        public String type = null;
        public long created = 0;
        public long updated = 0;
        public long filesize = 0;
        public double progress = -1;
        public String author_id = null;
        public DefCabinet.Status status = null;
        public String icon_uri = null;
        public int ext_length = 0;
        public String ext_direction = null;
        public String ext_layout = null;
        public int err_code = 0;
        public String err_message = null;

        public boolean _isChecked = false;
        public boolean _isLocal = false;
        public boolean _delete = false;
        public String _pdf = null;
        public String _icon = null;
        /**
         * Starts at -1 and is overwritten by updateUpload with the matching Upload's _size.
         */
        public long _size = -1;
        public Uri _uri = null;
        public double _version = 0;
        public DefCabinet.Color _color = DefCabinet.Color.RGB;
        public DefCabinet.Display _display = DefCabinet.Display.PDF;

        public int uniqCode() {
            return (id != null) ? id.hashCode() : 0;
        }
    }

    /**
     * An upload record; updateUpload and setUploadList find the Document with the same id and copy
     * _status, _size, _path and filesize onto it.
     */
    public static class Upload implements InterfaceUnique {
        public String id = null;
        public String name = null;
        public String origname = null;
        public String comment = null;
        public String status = null;
        public String type = null;
        public long filesize = 0;
        public String author_id = null;
        public String url = null;
        public String created = null;
        public String updated = null;
        public String _path = null;
        public long _id = 0;
        public long _size = 0;
        public DefCabinet.Status _status = null;
        public long _startdate = 0;
        public long _enddate = 0;
        public double _version = 0;

        public int uniqCode() {
            return (id != null) ? id.hashCode() : 0;
        }
    }


    //***********************************************************************
    // フィールド

    // Bean配下のObject実体
    private Info info = null;
    /**
     * Public and mutable; it is kept in the current sort order only after upsertDocument inserts
     * or internalSort() runs with no argument.
     */
    public final List<Document> listAll = new ArrayList<Document>();
    /**
     * Replaced as a whole by setUploadList; hasUpload reports whether it holds any entry.
     */
    private final List<Upload> listUp = new ArrayList<Upload>();
    /**
     * Rack entries searched by getRackData and merged or appended by upsertCatalog.
     */
    private final List<CatalogRackBean.Data> listRack = new ArrayList<CatalogRackBean.Data>();

    // 選択ポジション(checkedとは別のもの)
    public int select = -1;
    /**
     * setScrollEnd stores -2 here, a value apart from the -1 default.
     */
    public int position = -1;

    // 編集中かどうか
    public boolean isEdit = false;
    public boolean isSort = false;
    /**
     * Defaults to the grid view; nextDisplay cycles it and saves it, while setDisplay does not
     * save it.
     */
    private DefCatalog.Display display = DefCatalog.Display.GRID;
    /**
     * Default order is oldest creation date first.
     */
    private DefCabinet.Sort sort = DefCabinet.Sort.EntryDateAsc;

    // ETag/MODIFIED
    public String ETag = null;
    /**
     * Both validators are cleared together when setInfo receives null.
     */
    public long lastModified = 0;

    // ストレージアクセス権取得
    public boolean requestPermission = false;
    /**
     * Set only by uploadPdf; it is not added to listAll there.
     */
    public Document upload = null;

    //***********************************************************************
    // 表示

    public boolean isGrid() { return (this.display == DefCatalog.Display.GRID); }

    /**
     * Moves to the next enum value through EnumUtil.nextEnum, saves its name under
     * cabinet_list_display and returns it.
     */
    public DefCatalog.Display nextDisplay() {
        this.display = EnumUtil.nextEnum(display);
        MngConfig.saveData(EnumConfig.cabinet_list_display, this.display.name());
        return this.display;
    }

    /**
     * A null argument keeps the current mode; nothing is saved here.
     */
    public void setDisplay(DefCatalog.Display d) {
        if (d != null) {
            display = d;
        }
    }

    public void setScrollEnd() {
        position = -2;
    }

    //***********************************************************************
    // 基本情報

    public String getId() { return (info != null) ? info.id: null; }

    /**
     * False when no info is set; otherwise compares info.id with the argument.
     */
    public boolean isId(String id) {
        return ((info != null) && info.id.equals(id));
    }

    /**
     * Only a null info resets ETag and lastModified; setting a new non-null info leaves them as
     * they were.
     */
    public void setInfo(Info i) {
        info = i;
        if (info == null) {
            ETag = null;
            lastModified = 0;
        }
    }

    public void clearChecked() {
        for(Document d : listAll) {
            d._isChecked = false;
        }
    }

    // カタログ用ヘルパー
    public Document getLastItem() {
        // Returns null for the -1 default or an index past the end, e.g. select 3 with three
        // documents.
        if ((select >= 0) && (select < listAll.size())) {
            return listAll.get(select);
        }
        return null;
    }

    //***********************************************************************
    // ソート

    public DefCabinet.Sort getSort() {
        return sort;
    }

    /**
     * True only when the sort kind actually changes, in which case its name is saved; listAll is
     * not reordered here.
     */
    public boolean setSort(DefCabinet.Sort s) {
        if ((s != null) && (s != sort)) {
            sort = s;
            MngConfig.saveData(EnumConfig.cabinet_list_sort, sort.name());
            return true;
        }
        return false;
    }


    /**
     * Maps the position to a Sort constant through EnumUtil.getEnum; a null result makes setSort
     * return false and keeps the current sort.
     */
    public boolean setSort(int position) {
        DefCabinet.Sort s = EnumUtil.getEnum(DefCabinet.Sort.class, position);
        return this.setSort(s);
    }


    /**
     * Two null documents, or one null and one not, compare as equal; the name branches call equals
     * and compareTo on x.name, so names must be non-null.
     */
    private class SortComparator implements Comparator<Document> {

        private DefCabinet.Sort elem;

        public SortComparator(DefCabinet.Sort nm) {
            super();
            this.elem = nm;
        }

        @Override
        public int compare (Document x, Document y) {
            if(x == null || y == null) {
                return 0;
            }

            // NameDesc shares its branch with default, so any Sort constant not listed below
            // orders names descending.
            switch (elem) {
                case NameAsc:
                    if (x.name.equals(y.name)) {
                        return 0;
                    } else {
                        return x.name.compareTo(y.name);
                    }
                case NameDesc:
                default:
                    if (x.name.equals(y.name)) {
                        return 0;
                    } else {
                        return y.name.compareTo(x.name);
                    }
                // Longs are compared by branches rather than subtraction, since their difference
                // cannot be returned as an int; e.g. created 100 against 200 gives -1, so older
                // documents come first.
                case EntryDateAsc:
                    if (x.created == y.created) {
                        return 0;
                    } else if (x.created < y.created) {
                        return -1;
                    } else {
                        return 1;
                    }
                // Same test as EntryDateAsc with the signs reversed, so newer documents come
                // first.
                case EntryDateDesc:
                    if (x.created == y.created) {
                        return 0;
                    } else if (x.created < y.created) {
                        return 1;
                    } else {
                        return -1;
                    }
                case TotalSizeAsc:
                    if (x.filesize == y.filesize) {
                        return 0;
                    } else if (x.filesize < y.filesize) {
                        return -1;
                    } else {
                        return 1;
                    }
                case TotalSizeDesc:
                    if (x.filesize == y.filesize) {
                        return 0;
                    } else if (x.filesize < y.filesize) {
                        return 1;
                    } else {
                        return -1;
                    }
            }
        }
    }


    // 引数があればソート種別を変更、なければ現在の種別で並べ替え
    public boolean internalSort(DefCabinet.Sort... s) {
        // A call with no arguments passes an empty array and sorts listAll in the current order,
        // returning true; with an argument only the sort kind changes and the result is setSort's.
        if ((s != null) && (s.length > 0)) {
            return setSort(s[0]);
        } else {
            Collections.sort(listAll, new SortComparator(sort));
        }
        return true;
    }


    //***********************************************************************
    // Document

    public void setDocumentList(List<Document> list) {
        // A null or empty argument leaves the list empty.
        listAll.clear();
        addDocumentList(list);
    }

    public void addDocumentList(List<Document> list) {
        if ((list != null) && (list.size() > 0)) {
            listAll.addAll(list);
        }
    }

    /**
     * Removal goes by equals, which Document does not override, so only the same instances are
     * removed.
     */
    public void delDocumentList(List<Document> list) {
        if ((list != null) && (list.size() >= 1)) {
            listAll.removeAll(list);
        }
    }

    public void setUploadList(List<Upload> list) {
        // リスト取得
        listUp.clear();
        if ((list != null) && (list.size() > 0)) {
            listUp.addAll(list);
        }

        // 既存のリストに反映
        for(Document doc : listAll) {
            for(Upload up : listUp) {
                if (doc.id.equals(up.id)) {
                    doc.status = up._status;
                    break;
                }
            }
        }
    }

    public boolean hasUpload() {
        return !listUp.isEmpty();
    }

    public void setRackList(List<CatalogRackBean.Data> list) {
        listRack.clear();
        if ((list != null) && (list.size() > 0)) {
            listRack.addAll(list);
        }
    }


    /**
     * Returns false for null or when an existing document was updated; true only when doc is
     * appended, after which the whole list is re-sorted.
     */
    public boolean upsertDocument(Document doc) {
        // リストに永続化しない
        if (doc == null) {
            return false;
        }

        // 更新したらで帰る(INSERTじゃない)
        if (updateDocument(doc) != null) {
            return false;
        }

        // 追加でreturn
        LogD(" upsertDocument(01)  listAll.size() : " + listAll.size() + "<<");
        listAll.add(doc);
        LogD(" upsertDocument(02)  listAll.size() : " + listAll.size() + "<<");
        Collections.sort(listAll, new SortComparator(sort));
        return true;
    }

    /**
     * Finds the first document with the same id and merges usr into it through BeanUtil.chain, so
     * references to the listed instance stay valid; null means no match.
     */
    public Document updateDocument(Document usr) {
        if (usr == null) {
            return null;
        }
        LogD(" updateDocument(01) : " + usr + "<<");
        for(Document cur : listAll) {
            if (usr.id.equals(cur.id)) {
                LogD("  ...  (from): " + cur.status + "<<");
                BeanUtil.chain(usr, cur);
                LogD(" updateDocument(02) : " + usr.id + "<<");
                LogD("  ...  (to): " + cur.status + "<<");
                return cur;
            }
        }
        LogD(" updateDocument(03) : " + usr.id + "<<");
        LogD("  ...  : " + usr.status + "<<");
        return null;
    }

    /**
     * Copies the size, the local path as _pdf and the upload status onto the first document with
     * the same id, and returns it, or null when none matches.
     */
    public Document updateUpload(Upload upl) {
        if (upl == null) {
            return null;
        }
        LogD(" updateUpload(01) : " + upl + "<<");
        BeanUtil.print(upl);
        for(Document cur : listAll) {
            if (upl.id.equals(cur.id)) {
                cur.filesize = upl.filesize;
                cur._size = upl._size;
                cur._pdf = upl._path;
                cur.status = upl._status;
                BeanUtil.print(cur);
                return cur;
            }
        }
        return null;
    }


    /**
     * True as soon as any non-null document is checked.
     */
    public boolean isDispChecked() {
        for(Document doc : listAll) {
            if ((doc!= null) && doc._isChecked) {
                return true;
            }
        }
        return false;
    }


    //***********************************************************************
    // カタログ

    public final Beans.ServiceVolume makeService() {
        // Null without info; otherwise fields are copied from info and the cabinet id and name
        // fill both the service and volume fields, as a catalog-delivered, both-accessible,
        // custom-type service.
        if (info == null) {
            return null;
        }
        Beans.ServiceVolume service = BeanUtil.create(info, Beans.ServiceVolume.class, null);

        service.serviceid = info.id; // API
        service.volumeid = info.id; // API
        service.service_name = info.name; // API
        service.volume_name = info.name; // API
        service.delivery_type = DeliveryType.CATALOG;
        service.access_type = AccessType.BOTH_ACCESSIBLE;
        service.type = PublicType.CUSTOM;
        return service;
    }


    /**
     * Needs both a cabinet id and a selected document; the document id becomes catalogid, and the
     * project and user ids come from BeanPL and BeanUser.
     */
    public Structs.Catalog makeCatalog() {
        if (getId() == null) {
            return null;
        }
        Document doc = getLastItem();
        if (doc == null) {
            return null;
        }
        Structs.Catalog service = new Structs.Catalog();

        service.serviceid = getId();
        service.volumeid = getId();

        service.catalogid = doc.id; // ドキュメットIDみたいなもの
        service.name = doc.name;

        service.project_id = BeanPL.getId();
        service.user_id = BeanUser.getId();
        return service;
    }

    public boolean isInRack() {
        return getRackData() != null;
    }

    /**
     * Key is the cabinet id as service and volume id plus the selected document id.
     */
    public CatalogRackBean.Data getRackData() {
        if (getId() == null) {
            return null;
        }
        Document doc = getLastItem();
        if (doc == null) {
            return null;
        }

        for(CatalogRackBean.Data cur : listRack) {
            // The first entry matching all three ids ends the search: it is returned only if it
            // has an id and is not flagged _delete, otherwise null, so a later duplicate is never
            // checked.
            if (!cur.serviceid.equals(getId()) ||
                !cur.volumeid.equals(getId()) ||
                !cur.catalogid.equals(doc.id)) {
                continue;
            }
            if ((cur.id != null) && !cur._delete) {
                return cur;
            }
            break;
        }

        return null;
    }

    /**
     * True when an entry with the same three ids is found and src is copied onto it through
     * BeanUtil.chainAll; false when a new entry is built from src and appended.
     */
    public boolean upsertCatalog(Structs.Catalog src) {
        if (src == null) {
            return false;
        }
        LogD(" upsertCatalog() :" + src + ")-----");

        for(CatalogRackBean.Data cur : listRack) {
            if (!src.serviceid.equals(cur.serviceid) ||
                !src.volumeid.equals(cur.volumeid) ||
                !src.catalogid.equals(cur.catalogid)) {
                continue;
            }
            BeanUtil.print(cur);
            BeanUtil.chainAll(src, cur);
            BeanUtil.print(cur);
            return true;
        }

        listRack.add(BeanUtil.create(src, CatalogRackBean.Data.class));
        return false;
    }



    //***********************************************************************
    // 表示 <--> 更新

    public Document uploadPdf() {
        // Named after the base file of BeanUri.uriPath, or the new_document string when that path
        // is null; origname repeats the name, and the content uri and path are kept as _uri and
        // _pdf.
        upload = new Document();
        upload.name = (BeanUri.uriPath != null) ? FileUtil.getBaseFile(BeanUri.uriPath) :
                                                      ResUtil.getString(R.string.new_document);
        upload.origname = upload.name;
        upload.comment = "";
        upload._uri = BeanUri.uriContent;
        upload._pdf = BeanUri.uriPath;
        return upload;
    }

}
