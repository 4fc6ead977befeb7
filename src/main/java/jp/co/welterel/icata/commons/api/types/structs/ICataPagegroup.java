/*
 * Holds one page group record of thirteen fields: eight strings, two ints and two lists, one of
 * ICataContent and one of String. It converts the record to and from Apache Thrift protocols. The
 * _Fields enum and metaDataMap describe each field by wire id and name. The generic accessors
 * setFieldValue, getFieldValue and isSet dispatch through that enum. read and write pick a nested
 * scheme by the protocol's scheme class: the standard scheme writes tagged fields, and the tuple
 * scheme writes a presence bit mask followed by bare values. Object fields count as set when they
 * are non-null. The two int fields track presence in a private bit field that every setter, copier
 * and reader has to keep in step.
 */
package jp.co.welterel.icata.commons.api.types.structs;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * A Thrift struct that is also Comparable and Java-Serializable. Java serialization is routed
 * through writeObject and readObject below, which use Thrift's compact protocol instead of default
 * field serialization.
 */
@SuppressWarnings({"unused", "rawtypes", "unchecked"})
public class ICataPagegroup implements org.apache.thrift.TBase<ICataPagegroup, ICataPagegroup._Fields>, java.io.Serializable, Cloneable, Comparable<ICataPagegroup> {
  // The struct name passed to writeStructBegin by the standard scheme.
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ICataPagegroup");

  // Each descriptor pairs a field name, a wire type and a wire id. The standard scheme writes
  // these ids, and its read switch and _Fields.findByThriftId must use the same numbers for a
  // round trip to restore the field.
  private static final org.apache.thrift.protocol.TField ID_FIELD_DESC = new org.apache.thrift.protocol.TField("id", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField USER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("user_id", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField PROJECT_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("project_id", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField USN_FIELD_DESC = new org.apache.thrift.protocol.TField("usn", org.apache.thrift.protocol.TType.I32, (short)4);
  private static final org.apache.thrift.protocol.TField SERVICEID_FIELD_DESC = new org.apache.thrift.protocol.TField("serviceid", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField VOLUMEID_FIELD_DESC = new org.apache.thrift.protocol.TField("volumeid", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final org.apache.thrift.protocol.TField CATALOGID_FIELD_DESC = new org.apache.thrift.protocol.TField("catalogid", org.apache.thrift.protocol.TType.STRING, (short)7);
  private static final org.apache.thrift.protocol.TField PAGEGROUPID_FIELD_DESC = new org.apache.thrift.protocol.TField("pagegroupid", org.apache.thrift.protocol.TType.I32, (short)8);
  private static final org.apache.thrift.protocol.TField PAGEDISPLAY_FIELD_DESC = new org.apache.thrift.protocol.TField("pagedisplay", org.apache.thrift.protocol.TType.STRING, (short)9);
  private static final org.apache.thrift.protocol.TField CREATE_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("create_date", org.apache.thrift.protocol.TType.STRING, (short)10);
  private static final org.apache.thrift.protocol.TField UPDATE_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("update_date", org.apache.thrift.protocol.TType.STRING, (short)11);
  // Declared as LIST here. The element type written on the wire (STRUCT) is set separately when
  // the list header is written.
  private static final org.apache.thrift.protocol.TField CONTENTS_FIELD_DESC = new org.apache.thrift.protocol.TField("contents", org.apache.thrift.protocol.TType.LIST, (short)12);
  private static final org.apache.thrift.protocol.TField ORDER_CONTENTS_FIELD_DESC = new org.apache.thrift.protocol.TField("order_contents", org.apache.thrift.protocol.TType.LIST, (short)13);

  // Maps a scheme class to the factory that builds its reader/writer. read and write look up the
  // protocol's getScheme() here. A protocol reporting a scheme class that is not one of the two
  // keys would get null from the map, and the following getScheme() call would throw a
  // NullPointerException.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ICataPagegroupStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataPagegroupTupleSchemeFactory());
  }

  // Every String and List field uses null to mean unset, so isSetX is just a null check and no bit
  // is kept for these fields.
  public String id;
  public String user_id;
  public String project_id;
  // Primitive ints cannot be null, so presence of usn and pagegroupid is tracked separately in
  // __isset_bitfield.
  public int usn;
  public String serviceid;
  public String volumeid;
  public String catalogid;
  public int pagegroupid;
  public String pagedisplay;
  public String create_date;
  public String update_date;
  // Holds nested ICataContent structs. Its list order is kept on the wire and is significant to
  // equals and compareTo.
  public List<ICataContent> contents;
  public List<String> order_contents;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant pairs the wire id used by the schemes with the field name used by findByName
     * and metaDataMap.
     */
    ID((short)1, "id"),
    USER_ID((short)2, "user_id"),
    PROJECT_ID((short)3, "project_id"),
    USN((short)4, "usn"),
    SERVICEID((short)5, "serviceid"),
    VOLUMEID((short)6, "volumeid"),
    CATALOGID((short)7, "catalogid"),
    PAGEGROUPID((short)8, "pagegroupid"),
    PAGEDISPLAY((short)9, "pagedisplay"),
    CREATE_DATE((short)10, "create_date"),
    UPDATE_DATE((short)11, "update_date"),
    CONTENTS((short)12, "contents"),
    ORDER_CONTENTS((short)13, "order_contents");

    /**
     * Name-to-constant index, filled once when the enum class initialises, so findByName is a
     * single hash lookup.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Registers every constant under getFieldName(), so the keys are the snake_case wire names
      // such as "user_id", not the constant names.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Plain switch from wire id to constant. Ids outside 1..13 return null, which callers such
      // as fieldForId pass straight through.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // USER_ID
          return USER_ID;
        case 3: // PROJECT_ID
          return PROJECT_ID;
        case 4: // USN
          return USN;
        case 5: // SERVICEID
          return SERVICEID;
        case 6: // VOLUMEID
          return VOLUMEID;
        case 7: // CATALOGID
          return CATALOGID;
        case 8: // PAGEGROUPID
          return PAGEGROUPID;
        case 9: // PAGEDISPLAY
          return PAGEDISPLAY;
        case 10: // CREATE_DATE
          return CREATE_DATE;
        case 11: // UPDATE_DATE
          return UPDATE_DATE;
        case 12: // CONTENTS
          return CONTENTS;
        case 13: // ORDER_CONTENTS
          return ORDER_CONTENTS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Adds a failure path to findByThriftId: for example, an id of 14 finds no constant and
      // raises IllegalArgumentException("Field 14 doesn't exist!").
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on the wire name. "user_id" returns USER_ID, while "USER_ID"
      // or an unknown name returns null.
      return byName.get(name);
    }

    /**
     * Both values are fixed per constant by the enum constructor and exposed through the
     * TFieldIdEnum getters.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __USN_ISSET_ID = 0;
  // Bit positions inside __isset_bitfield: bit 0 records whether usn is set and bit 1 whether
  // pagegroupid is set.
  private static final int __PAGEGROUPID_ISSET_ID = 1;
  // Only two bits are used, so a byte is enough. The copy constructor copies it whole, and clear
  // and the setters edit single bits through EncodingUtils.
  private byte __isset_bitfield = 0;
  // Per-field requirement and type descriptions keyed by _Fields, published read-only once the
  // class initialises.
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in enum declaration order, which is field id order 1 to 13.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("user_id", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PROJECT_ID, new FieldMetaData("project_id", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.USN, new FieldMetaData("usn", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.SERVICEID, new FieldMetaData("serviceid", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.VOLUMEID, new FieldMetaData("volumeid", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CATALOGID, new FieldMetaData("catalogid", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PAGEGROUPID, new FieldMetaData("pagegroupid", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.PAGEDISPLAY, new FieldMetaData("pagedisplay", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CREATE_DATE, new FieldMetaData("create_date", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.UPDATE_DATE, new FieldMetaData("update_date", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // contents is described as a list whose elements are structs of class ICataContent.
    // order_contents, just below, is a list of plain strings.
    tmpMap.put(_Fields.CONTENTS, new FieldMetaData("contents", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new ListMetaData(org.apache.thrift.protocol.TType.LIST,
            new StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataContent.class))));
    tmpMap.put(_Fields.ORDER_CONTENTS, new FieldMetaData("order_contents", org.apache.thrift.TFieldRequirementType.DEFAULT,
        new ListMetaData(org.apache.thrift.protocol.TType.LIST,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    // Wrapped read-only so callers of the public map cannot add or replace entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in Thrift's global metadata table, so library code can
    // look up the field descriptions by class.
    FieldMetaData.addStructMetaDataMap(ICataPagegroup.class, metaDataMap);
  }

  // Leaves every object field null and both ints at 0 with their isset bits clear, so isSet
  // returns false for all thirteen fields.
  public ICataPagegroup() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataPagegroup(ICataPagegroup other) {
    // Copying the byte first carries over the usn and pagegroupid presence bits. The int values
    // themselves are copied unconditionally a few lines below.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetId()) {
      this.id = other.id;
    }
    if (other.isSetUser_id()) {
      this.user_id = other.user_id;
    }
    if (other.isSetProject_id()) {
      this.project_id = other.project_id;
    }
    // Copied whether or not its bit is set. An unset usn therefore still carries over its stored
    // number.
    this.usn = other.usn;
    if (other.isSetServiceid()) {
      this.serviceid = other.serviceid;
    }
    if (other.isSetVolumeid()) {
      this.volumeid = other.volumeid;
    }
    if (other.isSetCatalogid()) {
      this.catalogid = other.catalogid;
    }
    this.pagegroupid = other.pagegroupid;
    if (other.isSetPagedisplay()) {
      this.pagedisplay = other.pagedisplay;
    }
    if (other.isSetCreate_date()) {
      this.create_date = other.create_date;
    }
    if (other.isSetUpdate_date()) {
      this.update_date = other.update_date;
    }
    if (other.isSetContents()) {
      // Builds a new list of the same size and creates each element with ICataContent's copy
      // constructor. Adding to or removing from this copy's list never changes the source list.
      List<ICataContent> __this__contents = new ArrayList<ICataContent>(other.contents.size());
      for (ICataContent other_element : other.contents) {
        __this__contents.add(new ICataContent(other_element));
      }
      this.contents = __this__contents;
    }
    if (other.isSetOrder_contents()) {
      // A new ArrayList, so the two objects do not share list structure. The String elements are
      // immutable and are shared.
      List<String> __this__order_contents = new ArrayList<String>(other.order_contents);
      this.order_contents = __this__order_contents;
    }
  }

  // All-fields constructor. It marks usn and pagegroupid as set even when 0 is passed. The two
  // lists are stored as given, so the caller's list and this object share one instance.
  public ICataPagegroup(
      String id,
      String user_id,
      String project_id,
      int usn,
      String serviceid,
      String volumeid,
      String catalogid,
      int pagegroupid,
      String pagedisplay,
      String create_date,
      String update_date,
      List<ICataContent> contents,
      List<String> order_contents)
  {
    // Runs the no-argument constructor first, so the bit field starts at 0 before the two
    // setXIsSet(true) calls.
    this();
    this.id = id;
    this.user_id = user_id;
    this.project_id = project_id;
    this.usn = usn;
    setUsnIsSet(true);
    this.serviceid = serviceid;
    this.volumeid = volumeid;
    this.catalogid = catalogid;
    this.pagegroupid = pagegroupid;
    setPagegroupidIsSet(true);
    this.pagedisplay = pagedisplay;
    this.create_date = create_date;
    this.update_date = update_date;
    // Stored by reference, not copied: later changes to the caller's list show through
    // getContents.
    this.contents = contents;
    this.order_contents = order_contents;
  }

  // Delegates to the copy constructor, so the result holds fresh lists and freshly constructed
  // ICataContent elements.
  public ICataPagegroup deepCopy() {
    return new ICataPagegroup(this);
  }

  @Override
  public void clear() {
    // Resets every field to the state the no-argument constructor leaves. The ints are zeroed and
    // their bits cleared.
    this.id = null;
    this.user_id = null;
    this.project_id = null;
    // Clearing the bit is what makes isSetUsn false. Zeroing usn alone would still leave it marked
    // as set.
    setUsnIsSet(false);
    this.usn = 0;
    this.serviceid = null;
    this.volumeid = null;
    this.catalogid = null;
    setPagegroupidIsSet(false);
    this.pagegroupid = 0;
    this.pagedisplay = null;
    this.create_date = null;
    this.update_date = null;
    this.contents = null;
    this.order_contents = null;
  }

  public String getId() {
    return this.id;
  }

  // Returns this so setters can be chained. Passing null is the same as unsetId.
  public ICataPagegroup setId(String id) {
    this.id = id;
    return this;
  }

  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    // Presence is purely non-null, so an empty string counts as set and is written by both
    // schemes.
    return this.id != null;
  }

  // Only false has an effect, clearing the field. true changes nothing, because a String field
  // becomes set only by assigning a value.
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getUser_id() {
    return this.user_id;
  }

  public ICataPagegroup setUser_id(String user_id) {
    this.user_id = user_id;
    return this;
  }

  public void unsetUser_id() {
    this.user_id = null;
  }

  /** Returns true if field user_id is set (has been assigned a value) and false otherwise */
  public boolean isSetUser_id() {
    return this.user_id != null;
  }

  public void setUser_idIsSet(boolean value) {
    if (!value) {
      this.user_id = null;
    }
  }

  public String getProject_id() {
    return this.project_id;
  }

  public ICataPagegroup setProject_id(String project_id) {
    this.project_id = project_id;
    return this;
  }

  public void unsetProject_id() {
    this.project_id = null;
  }

  /** Returns true if field project_id is set (has been assigned a value) and false otherwise */
  public boolean isSetProject_id() {
    return this.project_id != null;
  }

  public void setProject_idIsSet(boolean value) {
    if (!value) {
      this.project_id = null;
    }
  }

  // Returns the stored number even when isSetUsn is false, for example 0 on a fresh object. Check
  // isSetUsn to tell "unset" from "0".
  public int getUsn() {
    return this.usn;
  }

  // Assigns the value and raises bit 0, so setUsn(0) yields a set field holding 0.
  public ICataPagegroup setUsn(int usn) {
    this.usn = usn;
    setUsnIsSet(true);
    return this;
  }

  public void unsetUsn() {
    // Clears only the presence bit and keeps the stored number, so getUsn still returns the old
    // value after unsetUsn.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USN_ISSET_ID);
  }

  /** Returns true if field usn is set (has been assigned a value) and false otherwise */
  public boolean isSetUsn() {
    // Reads bit 0 of __isset_bitfield and does not look at the value of usn.
    return EncodingUtils.testBit(__isset_bitfield, __USN_ISSET_ID);
  }

  public void setUsnIsSet(boolean value) {
    // Sets or clears bit 0 and leaves the pagegroupid bit untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USN_ISSET_ID, value);
  }

  public String getServiceid() {
    return this.serviceid;
  }

  public ICataPagegroup setServiceid(String serviceid) {
    this.serviceid = serviceid;
    return this;
  }

  public void unsetServiceid() {
    this.serviceid = null;
  }

  /** Returns true if field serviceid is set (has been assigned a value) and false otherwise */
  public boolean isSetServiceid() {
    return this.serviceid != null;
  }

  public void setServiceidIsSet(boolean value) {
    if (!value) {
      this.serviceid = null;
    }
  }

  public String getVolumeid() {
    return this.volumeid;
  }

  public ICataPagegroup setVolumeid(String volumeid) {
    this.volumeid = volumeid;
    return this;
  }

  public void unsetVolumeid() {
    this.volumeid = null;
  }

  /** Returns true if field volumeid is set (has been assigned a value) and false otherwise */
  public boolean isSetVolumeid() {
    return this.volumeid != null;
  }

  public void setVolumeidIsSet(boolean value) {
    if (!value) {
      this.volumeid = null;
    }
  }

  public String getCatalogid() {
    return this.catalogid;
  }

  public ICataPagegroup setCatalogid(String catalogid) {
    this.catalogid = catalogid;
    return this;
  }

  public void unsetCatalogid() {
    this.catalogid = null;
  }

  /** Returns true if field catalogid is set (has been assigned a value) and false otherwise */
  public boolean isSetCatalogid() {
    return this.catalogid != null;
  }

  public void setCatalogidIsSet(boolean value) {
    if (!value) {
      this.catalogid = null;
    }
  }

  public int getPagegroupid() {
    return this.pagegroupid;
  }

  // Same pattern as setUsn, using bit 1.
  public ICataPagegroup setPagegroupid(int pagegroupid) {
    this.pagegroupid = pagegroupid;
    setPagegroupidIsSet(true);
    return this;
  }

  public void unsetPagegroupid() {
    // Clears only bit 1 and keeps the stored pagegroupid value.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PAGEGROUPID_ISSET_ID);
  }

  /** Returns true if field pagegroupid is set (has been assigned a value) and false otherwise */
  public boolean isSetPagegroupid() {
    // Reads bit 1 of __isset_bitfield.
    return EncodingUtils.testBit(__isset_bitfield, __PAGEGROUPID_ISSET_ID);
  }

  public void setPagegroupidIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PAGEGROUPID_ISSET_ID, value);
  }

  public String getPagedisplay() {
    return this.pagedisplay;
  }

  public ICataPagegroup setPagedisplay(String pagedisplay) {
    this.pagedisplay = pagedisplay;
    return this;
  }

  public void unsetPagedisplay() {
    this.pagedisplay = null;
  }

  /** Returns true if field pagedisplay is set (has been assigned a value) and false otherwise */
  public boolean isSetPagedisplay() {
    return this.pagedisplay != null;
  }

  public void setPagedisplayIsSet(boolean value) {
    if (!value) {
      this.pagedisplay = null;
    }
  }

  public String getCreate_date() {
    return this.create_date;
  }

  public ICataPagegroup setCreate_date(String create_date) {
    this.create_date = create_date;
    return this;
  }

  public void unsetCreate_date() {
    this.create_date = null;
  }

  /** Returns true if field create_date is set (has been assigned a value) and false otherwise */
  public boolean isSetCreate_date() {
    return this.create_date != null;
  }

  public void setCreate_dateIsSet(boolean value) {
    if (!value) {
      this.create_date = null;
    }
  }

  public String getUpdate_date() {
    return this.update_date;
  }

  public ICataPagegroup setUpdate_date(String update_date) {
    this.update_date = update_date;
    return this;
  }

  public void unsetUpdate_date() {
    this.update_date = null;
  }

  /** Returns true if field update_date is set (has been assigned a value) and false otherwise */
  public boolean isSetUpdate_date() {
    return this.update_date != null;
  }

  public void setUpdate_dateIsSet(boolean value) {
    if (!value) {
      this.update_date = null;
    }
  }

  // Returns 0 both for an unset list and for an empty one. Use isSetContents to tell the two
  // apart.
  public int getContentsSize() {
    return (this.contents == null) ? 0 : this.contents.size();
  }

  // Returns null rather than an empty iterator when the list is unset, so callers must check
  // before iterating.
  public java.util.Iterator<ICataContent> getContentsIterator() {
    return (this.contents == null) ? null : this.contents.iterator();
  }

  // Creates the list lazily on first add, so after one call isSetContents becomes true and
  // getContentsSize returns 1.
  public void addToContents(ICataContent elem) {
    if (this.contents == null) {
      this.contents = new ArrayList<ICataContent>();
    }
    this.contents.add(elem);
  }

  public List<ICataContent> getContents() {
    return this.contents;
  }

  // Stores the caller's list by reference. Passing null unsets the field.
  public ICataPagegroup setContents(List<ICataContent> contents) {
    this.contents = contents;
    return this;
  }

  public void unsetContents() {
    this.contents = null;
  }

  /** Returns true if field contents is set (has been assigned a value) and false otherwise */
  public boolean isSetContents() {
    return this.contents != null;
  }

  public void setContentsIsSet(boolean value) {
    if (!value) {
      this.contents = null;
    }
  }

  // As with contents, 0 covers both unset and empty.
  public int getOrder_contentsSize() {
    return (this.order_contents == null) ? 0 : this.order_contents.size();
  }

  // Returns null when the list is unset.
  public java.util.Iterator<String> getOrder_contentsIterator() {
    return (this.order_contents == null) ? null : this.order_contents.iterator();
  }

  // Lazily creates the list, so the first add also marks order_contents as set.
  public void addToOrder_contents(String elem) {
    if (this.order_contents == null) {
      this.order_contents = new ArrayList<String>();
    }
    this.order_contents.add(elem);
  }

  public List<String> getOrder_contents() {
    return this.order_contents;
  }

  // Stores the list by reference, so later edits by the caller are visible here.
  public ICataPagegroup setOrder_contents(List<String> order_contents) {
    this.order_contents = order_contents;
    return this;
  }

  public void unsetOrder_contents() {
    this.order_contents = null;
  }

  /** Returns true if field order_contents is set (has been assigned a value) and false otherwise */
  public boolean isSetOrder_contents() {
    return this.order_contents != null;
  }

  public void setOrder_contentsIsSet(boolean value) {
    if (!value) {
      this.order_contents = null;
    }
  }

  // Generic setter keyed by field. A null value unsets the field, and any other value is cast to
  // the field's declared type. A value of the wrong class, such as a Long for USN, fails with
  // ClassCastException.
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        setId((String)value);
      }
      break;

    case USER_ID:
      if (value == null) {
        unsetUser_id();
      } else {
        setUser_id((String)value);
      }
      break;

    case PROJECT_ID:
      if (value == null) {
        unsetProject_id();
      } else {
        setProject_id((String)value);
      }
      break;

    case USN:
      if (value == null) {
        unsetUsn();
      } else {
        // The Integer is auto-unboxed into setUsn, which also raises the presence bit.
        setUsn((Integer)value);
      }
      break;

    case SERVICEID:
      if (value == null) {
        unsetServiceid();
      } else {
        setServiceid((String)value);
      }
      break;

    case VOLUMEID:
      if (value == null) {
        unsetVolumeid();
      } else {
        setVolumeid((String)value);
      }
      break;

    case CATALOGID:
      if (value == null) {
        unsetCatalogid();
      } else {
        setCatalogid((String)value);
      }
      break;

    case PAGEGROUPID:
      if (value == null) {
        unsetPagegroupid();
      } else {
        setPagegroupid((Integer)value);
      }
      break;

    case PAGEDISPLAY:
      if (value == null) {
        unsetPagedisplay();
      } else {
        setPagedisplay((String)value);
      }
      break;

    case CREATE_DATE:
      if (value == null) {
        unsetCreate_date();
      } else {
        setCreate_date((String)value);
      }
      break;

    case UPDATE_DATE:
      if (value == null) {
        unsetUpdate_date();
      } else {
        setUpdate_date((String)value);
      }
      break;

    case CONTENTS:
      if (value == null) {
        unsetContents();
      } else {
        // Unchecked cast: the list's element type is not verified here. A wrong element type only
        // surfaces when an element is later used, for example during write.
        setContents((List<ICataContent>)value);
      }
      break;

    case ORDER_CONTENTS:
      if (value == null) {
        unsetOrder_contents();
      } else {
        setOrder_contents((List<String>)value);
      }
      break;

    }
  }

  // Generic getter keyed by field. For USN and PAGEGROUPID it returns the boxed stored number even
  // when the field is unset, for example Integer 0 on a fresh object.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case USER_ID:
      return getUser_id();

    case PROJECT_ID:
      return getProject_id();

    case USN:
      return getUsn();

    case SERVICEID:
      return getServiceid();

    case VOLUMEID:
      return getVolumeid();

    case CATALOGID:
      return getCatalogid();

    case PAGEGROUPID:
      return getPagegroupid();

    case PAGEDISPLAY:
      return getPagedisplay();

    case CREATE_DATE:
      return getCreate_date();

    case UPDATE_DATE:
      return getUpdate_date();

    case CONTENTS:
      return getContents();

    case ORDER_CONTENTS:
      return getOrder_contents();

    }
    // Reached only if a _Fields constant has no case above. Every current constant returns before
    // this point.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects a null field explicitly with IllegalArgumentException before dispatching to the
    // matching isSetX method.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case USER_ID:
      return isSetUser_id();
    case PROJECT_ID:
      return isSetProject_id();
    case USN:
      return isSetUsn();
    case SERVICEID:
      return isSetServiceid();
    case VOLUMEID:
      return isSetVolumeid();
    case CATALOGID:
      return isSetCatalogid();
    case PAGEGROUPID:
      return isSetPagegroupid();
    case PAGEDISPLAY:
      return isSetPagedisplay();
    case CREATE_DATE:
      return isSetCreate_date();
    case UPDATE_DATE:
      return isSetUpdate_date();
    case CONTENTS:
      return isSetContents();
    case ORDER_CONTENTS:
      return isSetOrder_contents();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Accepts any object, but only another ICataPagegroup, including a subclass, can compare
    // equal. Other types and null yield false.
    if (that == null)
      return false;
    if (that instanceof ICataPagegroup)
      return this.equals((ICataPagegroup)that);
    return false;
  }

  // Compares fields in id order and stops at the first difference.
  public boolean equals(ICataPagegroup that) {
    if (that == null)
      return false;

    // For each object field: if both are absent, the field matches; if only one is present, the
    // result is false; if both are present, the values are compared with equals.
    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }

    boolean this_present_user_id = true && this.isSetUser_id();
    boolean that_present_user_id = true && that.isSetUser_id();
    if (this_present_user_id || that_present_user_id) {
      if (!(this_present_user_id && that_present_user_id))
        return false;
      if (!this.user_id.equals(that.user_id))
        return false;
    }

    boolean this_present_project_id = true && this.isSetProject_id();
    boolean that_present_project_id = true && that.isSetProject_id();
    if (this_present_project_id || that_present_project_id) {
      if (!(this_present_project_id && that_present_project_id))
        return false;
      if (!this.project_id.equals(that.project_id))
        return false;
    }

    // Presence is fixed to true for usn, so only the raw numbers are compared. An object whose usn
    // bit is clear and one set to 0 still match on this field.
    boolean this_present_usn = true;
    boolean that_present_usn = true;
    if (this_present_usn || that_present_usn) {
      if (!(this_present_usn && that_present_usn))
        return false;
      if (this.usn != that.usn)
        return false;
    }

    boolean this_present_serviceid = true && this.isSetServiceid();
    boolean that_present_serviceid = true && that.isSetServiceid();
    if (this_present_serviceid || that_present_serviceid) {
      if (!(this_present_serviceid && that_present_serviceid))
        return false;
      if (!this.serviceid.equals(that.serviceid))
        return false;
    }

    boolean this_present_volumeid = true && this.isSetVolumeid();
    boolean that_present_volumeid = true && that.isSetVolumeid();
    if (this_present_volumeid || that_present_volumeid) {
      if (!(this_present_volumeid && that_present_volumeid))
        return false;
      if (!this.volumeid.equals(that.volumeid))
        return false;
    }

    boolean this_present_catalogid = true && this.isSetCatalogid();
    boolean that_present_catalogid = true && that.isSetCatalogid();
    if (this_present_catalogid || that_present_catalogid) {
      if (!(this_present_catalogid && that_present_catalogid))
        return false;
      if (!this.catalogid.equals(that.catalogid))
        return false;
    }

    // Same fixed-presence rule as usn: the pagegroupid isset bit plays no part in equals.
    boolean this_present_pagegroupid = true;
    boolean that_present_pagegroupid = true;
    if (this_present_pagegroupid || that_present_pagegroupid) {
      if (!(this_present_pagegroupid && that_present_pagegroupid))
        return false;
      if (this.pagegroupid != that.pagegroupid)
        return false;
    }

    boolean this_present_pagedisplay = true && this.isSetPagedisplay();
    boolean that_present_pagedisplay = true && that.isSetPagedisplay();
    if (this_present_pagedisplay || that_present_pagedisplay) {
      if (!(this_present_pagedisplay && that_present_pagedisplay))
        return false;
      if (!this.pagedisplay.equals(that.pagedisplay))
        return false;
    }

    boolean this_present_create_date = true && this.isSetCreate_date();
    boolean that_present_create_date = true && that.isSetCreate_date();
    if (this_present_create_date || that_present_create_date) {
      if (!(this_present_create_date && that_present_create_date))
        return false;
      if (!this.create_date.equals(that.create_date))
        return false;
    }

    boolean this_present_update_date = true && this.isSetUpdate_date();
    boolean that_present_update_date = true && that.isSetUpdate_date();
    if (this_present_update_date || that_present_update_date) {
      if (!(this_present_update_date && that_present_update_date))
        return false;
      if (!this.update_date.equals(that.update_date))
        return false;
    }

    boolean this_present_contents = true && this.isSetContents();
    boolean that_present_contents = true && that.isSetContents();
    if (this_present_contents || that_present_contents) {
      if (!(this_present_contents && that_present_contents))
        return false;
      // Uses List.equals, which compares sizes and then each ICataContent pair in order. The same
      // items in a different order are not equal.
      if (!this.contents.equals(that.contents))
        return false;
    }

    boolean this_present_order_contents = true && this.isSetOrder_contents();
    boolean that_present_order_contents = true && that.isSetOrder_contents();
    if (this_present_order_contents || that_present_order_contents) {
      if (!(this_present_order_contents && that_present_order_contents))
        return false;
      // Order matters here as well: ["a","b"] and ["b","a"] differ.
      if (!this.order_contents.equals(that.order_contents))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  // Orders first by class name when the classes differ. Otherwise it walks the fields in id order,
  // and the first field that differs in presence or value decides the result.
  @Override
  public int compareTo(ICataPagegroup other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an object without id sorts before one with an
    // id, whatever the values.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      // Values are compared only when both sides are set, since the presence check above has
      // already returned on any mismatch.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUser_id()).compareTo(other.isSetUser_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_id()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.user_id, other.user_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProject_id()).compareTo(other.isSetProject_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProject_id()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.project_id, other.project_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, compareTo consults the usn presence bit. Two objects with usn 0, one with the
    // bit set and one without, compare as non-zero.
    lastComparison = Boolean.valueOf(isSetUsn()).compareTo(other.isSetUsn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUsn()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.usn, other.usn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetServiceid()).compareTo(other.isSetServiceid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServiceid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.serviceid, other.serviceid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVolumeid()).compareTo(other.isSetVolumeid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVolumeid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.volumeid, other.volumeid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCatalogid()).compareTo(other.isSetCatalogid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCatalogid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.catalogid, other.catalogid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPagegroupid()).compareTo(other.isSetPagegroupid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPagegroupid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pagegroupid, other.pagegroupid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPagedisplay()).compareTo(other.isSetPagedisplay());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPagedisplay()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pagedisplay, other.pagedisplay);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreate_date()).compareTo(other.isSetCreate_date());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreate_date()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.create_date, other.create_date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpdate_date()).compareTo(other.isSetUpdate_date());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdate_date()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.update_date, other.update_date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContents()).compareTo(other.isSetContents());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContents()) {
      // Lists are compared through Thrift's helper, which uses their sizes and their elements in
      // order.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.contents, other.contents);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOrder_contents()).compareTo(other.isSetOrder_contents());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOrder_contents()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.order_contents, other.order_contents);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has the same presence and the same value on both sides.
    return 0;
  }

  // Delegates to the enum lookup, so unknown ids give null.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Picks the scheme by the protocol's scheme class: TTupleProtocol selects the tuple scheme,
    // and other protocols select the standard scheme. The scheme then fills this object in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Serialises through the same scheme lookup as read, so the same protocol type must be used on
    // both ends.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints all thirteen fields in id order as "name:value". Null object fields print as "null",
    // and the ints print their stored value whether or not their bits are set.
    StringBuilder sb = new StringBuilder("ICataPagegroup(");
    boolean first = true;

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    // first is false after the first field, so ", " goes before every later field and never before
    // the first.
    first = false;
    if (!first) sb.append(", ");
    sb.append("user_id:");
    if (this.user_id == null) {
      sb.append("null");
    } else {
      sb.append(this.user_id);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("project_id:");
    if (this.project_id == null) {
      sb.append("null");
    } else {
      sb.append(this.project_id);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("usn:");
    sb.append(this.usn);
    first = false;
    if (!first) sb.append(", ");
    sb.append("serviceid:");
    if (this.serviceid == null) {
      sb.append("null");
    } else {
      sb.append(this.serviceid);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("volumeid:");
    if (this.volumeid == null) {
      sb.append("null");
    } else {
      sb.append(this.volumeid);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("catalogid:");
    if (this.catalogid == null) {
      sb.append("null");
    } else {
      sb.append(this.catalogid);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("pagegroupid:");
    sb.append(this.pagegroupid);
    first = false;
    if (!first) sb.append(", ");
    sb.append("pagedisplay:");
    if (this.pagedisplay == null) {
      sb.append("null");
    } else {
      sb.append(this.pagedisplay);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("create_date:");
    if (this.create_date == null) {
      sb.append("null");
    } else {
      sb.append(this.create_date);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("update_date:");
    if (this.update_date == null) {
      sb.append("null");
    } else {
      sb.append(this.update_date);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("contents:");
    if (this.contents == null) {
      sb.append("null");
    } else {
      sb.append(this.contents);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("order_contents:");
    if (this.order_contents == null) {
      sb.append("null");
    } else {
      sb.append(this.order_contents);
    }
    first = false;
    // Closes the parenthesis opened in the StringBuilder prefix.
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws org.apache.thrift.TException {
  }

  // Java serialization hook: writes this struct with Thrift's compact protocol over the object
  // stream, wrapping any TException in an IOException.
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // readObject must read with the same compact protocol, or the bytes will not decode.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Java deserialization hook, the mirror of writeObject. It reads the compact-protocol bytes back
  // into this instance.
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // reset the isset flags before reading the serialized fields
      __isset_bitfield = 0;
      // Reads compact-encoded fields directly from the object stream. A TException is rethrown as
      // IOException below.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Returns a new standard scheme instance on each call. The instance holds no state between
  // calls.
  private static class ICataPagegroupStandardSchemeFactory implements SchemeFactory {
    public ICataPagegroupStandardScheme getScheme() {
      return new ICataPagegroupStandardScheme();
    }
  }

  private static class ICataPagegroupStandardScheme extends StandardScheme<ICataPagegroup> {

    /**
     * Reads tagged fields until the STOP marker, matching each by id and expected type. Unknown
     * ids and fields of the wrong type are skipped. The struct is not cleared first, so fields
     * missing from the stream keep their earlier values.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, ICataPagegroup struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker written by writeFieldStop is the only way out of this loop.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ID
            // If id arrives with another wire type, for example I32, it is skipped and struct.id
            // keeps its earlier value.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.id = iprot.readString();
              // For String fields this call has no effect. The non-null value just assigned is
              // what makes the field count as set.
              struct.setIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // USER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.user_id = iprot.readString();
              struct.setUser_idIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // PROJECT_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.project_id = iprot.readString();
              struct.setProject_idIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // USN
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.usn = iprot.readI32();
              // Here the call matters: it raises bit 0 so isSetUsn reports the value that was just
              // read.
              struct.setUsnIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SERVICEID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.serviceid = iprot.readString();
              struct.setServiceidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // VOLUMEID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.volumeid = iprot.readString();
              struct.setVolumeidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CATALOGID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.catalogid = iprot.readString();
              struct.setCatalogidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // PAGEGROUPID
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.pagegroupid = iprot.readI32();
              struct.setPagegroupidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // PAGEDISPLAY
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.pagedisplay = iprot.readString();
              struct.setPagedisplayIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // CREATE_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.create_date = iprot.readString();
              struct.setCreate_dateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // UPDATE_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.update_date = iprot.readString();
              struct.setUpdate_dateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // CONTENTS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list header supplies the element count. Exactly that many ICataContent
                // structs are then read, each by its own read method, before readListEnd.
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                // Replaces any list already present rather than appending to it.
                struct.contents = new ArrayList<ICataContent>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  ICataContent elem;
                  elem = new ICataContent();
                  elem.read(iprot);
                  struct.contents.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setContentsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // ORDER_CONTENTS
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                // Each element is read as a plain string. The element type given in the header is
                // not checked against STRING.
                struct.order_contents = new ArrayList<String>(list.size);
                for (int i = 0; i < list.size; ++i)
                {
                  String elem;
                  elem = iprot.readString();
                  struct.order_contents.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setOrder_contentsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids 14 and above, or anything else unknown, are skipped according to their wire type,
          // so data from a sender with extra fields is still accepted.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field, including skipped ones, before the next header is read.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs the struct's validate hook once all fields have been read.
      struct.validate();
    }

    /**
     * Writes each non-null object field with its descriptor. usn and pagegroupid are always
     * written, even with their bits clear, so a fresh object sends usn 0 and pagegroupid 0.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, ICataPagegroup struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.id != null) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
      if (struct.user_id != null) {
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeString(struct.user_id);
        oprot.writeFieldEnd();
      }
      if (struct.project_id != null) {
        oprot.writeFieldBegin(PROJECT_ID_FIELD_DESC);
        oprot.writeString(struct.project_id);
        oprot.writeFieldEnd();
      }
      // No presence check here: readers of this stream always receive usn and will mark it set.
      oprot.writeFieldBegin(USN_FIELD_DESC);
      oprot.writeI32(struct.usn);
      oprot.writeFieldEnd();
      if (struct.serviceid != null) {
        oprot.writeFieldBegin(SERVICEID_FIELD_DESC);
        oprot.writeString(struct.serviceid);
        oprot.writeFieldEnd();
      }
      if (struct.volumeid != null) {
        oprot.writeFieldBegin(VOLUMEID_FIELD_DESC);
        oprot.writeString(struct.volumeid);
        oprot.writeFieldEnd();
      }
      if (struct.catalogid != null) {
        oprot.writeFieldBegin(CATALOGID_FIELD_DESC);
        oprot.writeString(struct.catalogid);
        oprot.writeFieldEnd();
      }
      // Written unconditionally, like usn.
      oprot.writeFieldBegin(PAGEGROUPID_FIELD_DESC);
      oprot.writeI32(struct.pagegroupid);
      oprot.writeFieldEnd();
      if (struct.pagedisplay != null) {
        oprot.writeFieldBegin(PAGEDISPLAY_FIELD_DESC);
        oprot.writeString(struct.pagedisplay);
        oprot.writeFieldEnd();
      }
      if (struct.create_date != null) {
        oprot.writeFieldBegin(CREATE_DATE_FIELD_DESC);
        oprot.writeString(struct.create_date);
        oprot.writeFieldEnd();
      }
      if (struct.update_date != null) {
        oprot.writeFieldBegin(UPDATE_DATE_FIELD_DESC);
        oprot.writeString(struct.update_date);
        oprot.writeFieldEnd();
      }
      if (struct.contents != null) {
        oprot.writeFieldBegin(CONTENTS_FIELD_DESC);
        {
          // The list header records STRUCT as the element type and the current size. Each element
          // then writes itself through ICataContent.write.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.contents.size()));
          for (ICataContent elem : struct.contents)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.order_contents != null) {
        oprot.writeFieldBegin(ORDER_CONTENTS_FIELD_DESC);
        {
          // Header with STRING element type and the list size, then each string. A null element
          // would reach writeString.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.order_contents.size()));
          for (String elem : struct.order_contents)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field sequence. The standard read loop depends on it to
      // terminate.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  // Returns a new tuple scheme for each lookup.
  private static class ICataPagegroupTupleSchemeFactory implements SchemeFactory {
    public ICataPagegroupTupleScheme getScheme() {
      return new ICataPagegroupTupleScheme();
    }
  }

  // Compact positional format: a 13-bit presence mask followed by the present values in fixed
  // field order, with no field ids or type tags. Writer and reader must agree on the bit order and
  // the field order.
  private static class ICataPagegroupTupleScheme extends TupleScheme<ICataPagegroup> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ICataPagegroup struct) throws org.apache.thrift.TException {
      // This cast fails with ClassCastException for any protocol that is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit n stands for field id n+1. For example, bit 3 stands for usn (id 4) and bit 12 for
      // order_contents (id 13).
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetUser_id()) {
        optionals.set(1);
      }
      if (struct.isSetProject_id()) {
        optionals.set(2);
      }
      // Unlike the standard scheme, usn is sent only when its presence bit is set.
      if (struct.isSetUsn()) {
        optionals.set(3);
      }
      if (struct.isSetServiceid()) {
        optionals.set(4);
      }
      if (struct.isSetVolumeid()) {
        optionals.set(5);
      }
      if (struct.isSetCatalogid()) {
        optionals.set(6);
      }
      if (struct.isSetPagegroupid()) {
        optionals.set(7);
      }
      if (struct.isSetPagedisplay()) {
        optionals.set(8);
      }
      if (struct.isSetCreate_date()) {
        optionals.set(9);
      }
      if (struct.isSetUpdate_date()) {
        optionals.set(10);
      }
      if (struct.isSetContents()) {
        optionals.set(11);
      }
      if (struct.isSetOrder_contents()) {
        optionals.set(12);
      }
      // Always writes exactly 13 bits, matching readBitSet(13) on the reading side.
      oprot.writeBitSet(optionals, 13);
      // Values follow in the same order as the bits. Any reordering here would shift every later
      // value on read.
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetUser_id()) {
        oprot.writeString(struct.user_id);
      }
      if (struct.isSetProject_id()) {
        oprot.writeString(struct.project_id);
      }
      if (struct.isSetUsn()) {
        oprot.writeI32(struct.usn);
      }
      if (struct.isSetServiceid()) {
        oprot.writeString(struct.serviceid);
      }
      if (struct.isSetVolumeid()) {
        oprot.writeString(struct.volumeid);
      }
      if (struct.isSetCatalogid()) {
        oprot.writeString(struct.catalogid);
      }
      if (struct.isSetPagegroupid()) {
        oprot.writeI32(struct.pagegroupid);
      }
      if (struct.isSetPagedisplay()) {
        oprot.writeString(struct.pagedisplay);
      }
      if (struct.isSetCreate_date()) {
        oprot.writeString(struct.create_date);
      }
      if (struct.isSetUpdate_date()) {
        oprot.writeString(struct.update_date);
      }
      if (struct.isSetContents()) {
        {
          // Only the element count is written, with no element type. The reader assumes STRUCT
          // elements.
          oprot.writeI32(struct.contents.size());
          for (ICataContent elem : struct.contents)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetOrder_contents()) {
        {
          // Count, then each string, again with no type tag.
          oprot.writeI32(struct.order_contents.size());
          for (String elem : struct.order_contents)
          {
            oprot.writeString(elem);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ICataPagegroup struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 13-bit mask written above. Only fields whose bit is set are read, and the rest
      // keep their current values in struct.
      BitSet incoming = iprot.readBitSet(13);
      if (incoming.get(0)) {
        struct.id = iprot.readString();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.user_id = iprot.readString();
        struct.setUser_idIsSet(true);
      }
      if (incoming.get(2)) {
        struct.project_id = iprot.readString();
        struct.setProject_idIsSet(true);
      }
      if (incoming.get(3)) {
        // The value is read as a 32-bit int, and setUsnIsSet(true) records that it came from the
        // stream.
        struct.usn = iprot.readI32();
        struct.setUsnIsSet(true);
      }
      if (incoming.get(4)) {
        struct.serviceid = iprot.readString();
        struct.setServiceidIsSet(true);
      }
      if (incoming.get(5)) {
        struct.volumeid = iprot.readString();
        struct.setVolumeidIsSet(true);
      }
      if (incoming.get(6)) {
        struct.catalogid = iprot.readString();
        struct.setCatalogidIsSet(true);
      }
      if (incoming.get(7)) {
        struct.pagegroupid = iprot.readI32();
        struct.setPagegroupidIsSet(true);
      }
      if (incoming.get(8)) {
        struct.pagedisplay = iprot.readString();
        struct.setPagedisplayIsSet(true);
      }
      if (incoming.get(9)) {
        struct.create_date = iprot.readString();
        struct.setCreate_dateIsSet(true);
      }
      if (incoming.get(10)) {
        struct.update_date = iprot.readString();
        struct.setUpdate_dateIsSet(true);
      }
      if (incoming.get(11)) {
        {
          // Builds a local TList from the count on the wire, with the element type taken as STRUCT
          // because the tuple format does not carry it.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          // Replaces any existing contents list with a new one sized to the incoming count.
          struct.contents = new ArrayList<ICataContent>(list.size);
          for (int i = 0; i < list.size; ++i)
          {
            ICataContent elem;
            elem = new ICataContent();
            elem.read(iprot);
            struct.contents.add(elem);
          }
        }
        // Has no effect for a list field. The non-null list assigned above is what marks it set.
        struct.setContentsIsSet(true);
      }
      if (incoming.get(12)) {
        {
          // Same reconstruction for the string list: the count comes from the wire and the element
          // type is taken as STRING.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.order_contents = new ArrayList<String>(list.size);
          for (int i = 0; i < list.size; ++i)
          {
            String elem;
            elem = iprot.readString();
            struct.order_contents.add(elem);
          }
        }
        struct.setOrder_contentsIsSet(true);
      }
    }
  }

}
