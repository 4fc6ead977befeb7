/*
 * Holds one record of thirteen Apache Thrift fields (seven strings, three 32-bit ints and three
 * nested structs) and moves it to and from Thrift protocols and Java serialization. Presence is
 * tracked in two ways. A reference field counts as set when it is non-null, while each int field
 * keeps a flag in the __isset_bitfield byte that its setter raises and its unset method clears.
 * read and write look up the protocol's scheme class in the static schemes map. They then hand off
 * either to a standard scheme that tags every field with its id and type, or to a tuple scheme
 * that sends a 13-bit presence mask followed by the bare values. Java serialization goes through
 * the same write and read path over a TCompactProtocol. The nested _Fields enum lets
 * setFieldValue, getFieldValue and isSet address fields generically by id or by name.
 */
package jp.co.welterel.icata.commons.api.types.structs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * The class serves as a Thrift struct, a Java Serializable and a Comparable, so one instance can
 * be sent over Thrift, stored through Java serialization, copied and sorted.
 */
@SuppressWarnings({ "unused", "serial" })
public class ICataBindedpage implements TBase<ICataBindedpage, ICataBindedpage._Fields>, Serializable, Cloneable, Comparable<ICataBindedpage> {
  // The standard scheme passes this descriptor to writeStructBegin, so the struct name it carries
  // is what that protocol sees.
  private static final TStruct STRUCT_DESC = new TStruct("ICataBindedpage");

  // Each descriptor pairs a wire name, a Thrift type and a field id. The id must agree with the
  // matching _Fields constant and with the case numbers in the standard scheme's read switch, or
  // incoming values land in the wrong field or are skipped.
  private static final TField ID_FIELD_DESC = new TField("id", TType.STRING, (short)1);
  private static final TField BINDER_ID_FIELD_DESC = new TField("binder_id", TType.STRING, (short)2);
  private static final TField B_TYPE_FIELD_DESC = new TField("b_type", TType.I32, (short)3);
  private static final TField USER_ID_FIELD_DESC = new TField("user_id", TType.STRING, (short)4);
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", TType.STRING, (short)5);
  private static final TField USN_FIELD_DESC = new TField("usn", TType.I32, (short)6);
  private static final TField ORDERNUM_FIELD_DESC = new TField("ordernum", TType.I32, (short)7);
  private static final TField CREATE_DATE_FIELD_DESC = new TField("create_date", TType.STRING, (short)8);
  private static final TField UPDATE_DATE_FIELD_DESC = new TField("update_date", TType.STRING, (short)9);
  private static final TField MODIFIED_USER_ID_FIELD_DESC = new TField("modified_user_id", TType.STRING, (short)10);
  // The three nested fields are sent as STRUCT, so their contents are written by the nested
  // object's own write rather than by this class.
  private static final TField THUMB_FIELD_DESC = new TField("thumb", TType.STRUCT, (short)11);
  private static final TField BINDEDPAGEGROUP_FIELD_DESC = new TField("bindedpagegroup", TType.STRUCT, (short)12);
  private static final TField BINDEDNOTE_FIELD_DESC = new TField("bindednote", TType.STRUCT, (short)13);

  // The map is keyed by scheme class. read and write call getScheme() on the protocol and use the
  // result as the key. A protocol whose scheme is neither StandardScheme nor TupleScheme finds no
  // entry, and get returns null before any field is read or written.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ICataBindedpageStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataBindedpageTupleSchemeFactory());
  }

  // The fields are public, so callers can assign them directly. A direct assignment to b_type, usn
  // or ordernum does not raise its isset flag, so isSetB_type stays false and the tuple scheme
  // leaves the value out. The setters raise the flag.
  public String id;
  public String binder_id;
  public int b_type;
  public String user_id;
  public String project_id;
  public int usn;
  public int ordernum;
  public String create_date;
  public String update_date;
  public String modified_user_id;
  public ICataImageData thumb;
  public ICataBindedpagegroup bindedpagegroup;
  public ICataBindednote bindednote;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant carries the same id and name as the field descriptor above it. Adding a field
     * means adding a constant here and a case in findByThriftId, because that switch does not look
     * at the enum.
     */
    ID((short)1, "id"),
    BINDER_ID((short)2, "binder_id"),
    B_TYPE((short)3, "b_type"),
    USER_ID((short)4, "user_id"),
    PROJECT_ID((short)5, "project_id"),
    USN((short)6, "usn"),
    ORDERNUM((short)7, "ordernum"),
    CREATE_DATE((short)8, "create_date"),
    UPDATE_DATE((short)9, "update_date"),
    MODIFIED_USER_ID((short)10, "modified_user_id"),
    THUMB((short)11, "thumb"),
    BINDEDPAGEGROUP((short)12, "bindedpagegroup"),
    BINDEDNOTE((short)13, "bindednote");

    /**
     * The static block fills this map once from getFieldName of every constant. Lookups are exact
     * and case-sensitive, so "binder_id" finds BINDER_ID but "BINDER_ID" finds nothing.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Maps a wire id straight to its constant. For example, 7 returns ORDERNUM, while 0, 14 or
      // any negative id falls to the default and returns null.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // BINDER_ID
          return BINDER_ID;
        case 3: // B_TYPE
          return B_TYPE;
        case 4: // USER_ID
          return USER_ID;
        case 5: // PROJECT_ID
          return PROJECT_ID;
        case 6: // USN
          return USN;
        case 7: // ORDERNUM
          return ORDERNUM;
        case 8: // CREATE_DATE
          return CREATE_DATE;
        case 9: // UPDATE_DATE
          return UPDATE_DATE;
        case 10: // MODIFIED_USER_ID
          return MODIFIED_USER_ID;
        case 11: // THUMB
          return THUMB;
        case 12: // BINDEDPAGEGROUP
          return BINDEDPAGEGROUP;
        case 13: // BINDEDNOTE
          return BINDEDNOTE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId and turns its null into an exception. For example, id 14 throws
      // IllegalArgumentException with the message "Field 14 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // HashMap.get returns null for any name not among the thirteen lower-case field names, and
      // also for a null name.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __B_TYPE_ISSET_ID = 0;
  // These are bit positions inside __isset_bitfield: b_type uses bit 0, usn bit 1 and ordernum bit
  // 2. With all three set, the byte holds binary 111, which is 7. With only usn set, it holds 2.
  private static final int __USN_ISSET_ID = 1;
  private static final int __ORDERNUM_ISSET_ID = 2;
  // Starts at 0, so every int field begins unset. The copy constructor copies the whole byte at
  // once, which is how int presence carries over to a copy.
  private byte __isset_bitfield = 0;
  // Describes each field's name, requirement level and value type. Every entry here uses DEFAULT
  // requirement, and validate enforces no presence rule for any of the thirteen fields.
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps its entries in _Fields declaration order, which is field-id order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BINDER_ID, new FieldMetaData("binder_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.B_TYPE, new FieldMetaData("b_type", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("user_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PROJECT_ID, new FieldMetaData("project_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USN, new FieldMetaData("usn", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ORDERNUM, new FieldMetaData("ordernum", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CREATE_DATE, new FieldMetaData("create_date", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.UPDATE_DATE, new FieldMetaData("update_date", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MODIFIED_USER_ID, new FieldMetaData("modified_user_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.THUMB, new FieldMetaData("thumb", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ICataImageData.class)));
    tmpMap.put(_Fields.BINDEDPAGEGROUP, new FieldMetaData("bindedpagegroup", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ICataBindedpagegroup.class)));
    tmpMap.put(_Fields.BINDEDNOTE, new FieldMetaData("bindednote", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, ICataBindednote.class)));
    // The map is wrapped as unmodifiable before it is published, so callers cannot add or replace
    // entries.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the same map in Thrift's class-keyed metadata registry, so code that only holds
    // the Class object can find the field descriptions.
    FieldMetaData.addStructMetaDataMap(ICataBindedpage.class, metaDataMap);
  }

  // Leaves every reference null and the bitfield 0, so isSet reports false for all thirteen fields
  // until something is assigned.
  public ICataBindedpage() {
  }

  public ICataBindedpage(
    String id,
    String binder_id,
    int b_type,
    String user_id,
    String project_id,
    int usn,
    int ordernum,
    String create_date,
    String update_date,
    String modified_user_id,
    ICataImageData thumb,
    ICataBindedpagegroup bindedpagegroup,
    ICataBindednote bindednote)
  {
    // All three int flags are raised whatever the values are. Passing b_type 0 still makes
    // isSetB_type true. A reference argument passed as null stays unset.
    this();
    this.id = id;
    this.binder_id = binder_id;
    this.b_type = b_type;
    setB_typeIsSet(true);
    this.user_id = user_id;
    this.project_id = project_id;
    this.usn = usn;
    setUsnIsSet(true);
    this.ordernum = ordernum;
    setOrdernumIsSet(true);
    this.create_date = create_date;
    this.update_date = update_date;
    this.modified_user_id = modified_user_id;
    this.thumb = thumb;
    this.bindedpagegroup = bindedpagegroup;
    this.bindednote = bindednote;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataBindedpage(ICataBindedpage other) {
    // The bitfield is copied first so that the int flags match the source. Passing a null other
    // throws NullPointerException here.
    __isset_bitfield = other.__isset_bitfield;
    // Strings are shared by reference, which is enough because Java strings are immutable. A null
    // source field is simply not copied and stays null.
    if (other.isSetId()) {
      this.id = other.id;
    }
    if (other.isSetBinder_id()) {
      this.binder_id = other.binder_id;
    }
    // Int values are copied whatever their flags say. Presence already came across with the
    // bitfield.
    this.b_type = other.b_type;
    if (other.isSetUser_id()) {
      this.user_id = other.user_id;
    }
    if (other.isSetProject_id()) {
      this.project_id = other.project_id;
    }
    this.usn = other.usn;
    this.ordernum = other.ordernum;
    if (other.isSetCreate_date()) {
      this.create_date = other.create_date;
    }
    if (other.isSetUpdate_date()) {
      this.update_date = other.update_date;
    }
    if (other.isSetModified_user_id()) {
      this.modified_user_id = other.modified_user_id;
    }
    if (other.isSetThumb()) {
      // The nested value is built with ICataImageData's copy constructor instead of sharing the
      // source's reference.
      this.thumb = new ICataImageData(other.thumb);
    }
    if (other.isSetBindedpagegroup()) {
      this.bindedpagegroup = new ICataBindedpagegroup(other.bindedpagegroup);
    }
    if (other.isSetBindednote()) {
      this.bindednote = new ICataBindednote(other.bindednote);
    }
  }

  // Delegates to the copy constructor, so a copy made this way matches one made with new
  // ICataBindedpage(other).
  public ICataBindedpage deepCopy() {
    return new ICataBindedpage(this);
  }

  @Override
  public void clear() {
    // Returns the object to the same state as the no-argument constructor: all references null and
    // all three int flags cleared.
    this.id = null;
    this.binder_id = null;
    // Each int flag is cleared and its value reset to 0, so neither the flag nor a stale value
    // survives the reset.
    setB_typeIsSet(false);
    this.b_type = 0;
    this.user_id = null;
    this.project_id = null;
    setUsnIsSet(false);
    this.usn = 0;
    setOrdernumIsSet(false);
    this.ordernum = 0;
    this.create_date = null;
    this.update_date = null;
    this.modified_user_id = null;
    this.thumb = null;
    this.bindedpagegroup = null;
    this.bindednote = null;
  }

  public String getId() {
    return this.id;
  }

  // Returns this so that setters can be chained. Passing null makes the field unset, because
  // presence for this field is only a non-null test.
  public ICataBindedpage setId(String id) {
    this.id = id;
    return this;
  }

  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    // Presence for string and struct fields is never stored separately. It is worked out from the
    // reference each time it is asked for.
    return this.id != null;
  }

  // Only false has an effect, and it nulls the field. Passing true changes nothing, because a
  // string counts as present only once a non-null value is assigned.
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getBinder_id() {
    return this.binder_id;
  }

  public ICataBindedpage setBinder_id(String binder_id) {
    this.binder_id = binder_id;
    return this;
  }

  public void unsetBinder_id() {
    this.binder_id = null;
  }

  /** Returns true if field binder_id is set (has been assigned a value) and false otherwise */
  public boolean isSetBinder_id() {
    return this.binder_id != null;
  }

  public void setBinder_idIsSet(boolean value) {
    if (!value) {
      this.binder_id = null;
    }
  }

  public int getB_type() {
    return this.b_type;
  }

  // Raising the flag here is what separates a deliberate 0 from the default 0 for the tuple scheme
  // and for compareTo.
  public ICataBindedpage setB_type(int b_type) {
    this.b_type = b_type;
    setB_typeIsSet(true);
    return this;
  }

  public void unsetB_type() {
    // Only the flag bit is cleared. The stored value stays, so getB_type still returns it, and the
    // standard scheme still writes it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __B_TYPE_ISSET_ID);
  }

  /** Returns true if field b_type is set (has been assigned a value) and false otherwise */
  public boolean isSetB_type() {
    // Tests bit 0 of the bitfield. For example, a bitfield of 6 (binary 110) gives false here,
    // while isSetUsn and isSetOrdernum give true.
    return EncodingUtils.testBit(__isset_bitfield, __B_TYPE_ISSET_ID);
  }

  public void setB_typeIsSet(boolean value) {
    // setBit sets or clears the one bit selected by value and returns the new byte. The other two
    // flags are untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __B_TYPE_ISSET_ID, value);
  }

  public String getUser_id() {
    return this.user_id;
  }

  public ICataBindedpage setUser_id(String user_id) {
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

  public ICataBindedpage setProject_id(String project_id) {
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

  public int getUsn() {
    return this.usn;
  }

  // As with b_type, the flag is raised even when the value is 0.
  public ICataBindedpage setUsn(int usn) {
    this.usn = usn;
    setUsnIsSet(true);
    return this;
  }

  // The bit is cleared but the value is left in place, so getUsn still returns it.
  public void unsetUsn() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USN_ISSET_ID);
  }

  /** Returns true if field usn is set (has been assigned a value) and false otherwise */
  public boolean isSetUsn() {
    return EncodingUtils.testBit(__isset_bitfield, __USN_ISSET_ID);
  }

  public void setUsnIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USN_ISSET_ID, value);
  }

  public int getOrdernum() {
    return this.ordernum;
  }

  // As with b_type, the flag is raised even when the value is 0.
  public ICataBindedpage setOrdernum(int ordernum) {
    this.ordernum = ordernum;
    setOrdernumIsSet(true);
    return this;
  }

  // The bit is cleared but the value is left in place, so getOrdernum still returns it.
  public void unsetOrdernum() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ORDERNUM_ISSET_ID);
  }

  /** Returns true if field ordernum is set (has been assigned a value) and false otherwise */
  public boolean isSetOrdernum() {
    return EncodingUtils.testBit(__isset_bitfield, __ORDERNUM_ISSET_ID);
  }

  public void setOrdernumIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ORDERNUM_ISSET_ID, value);
  }

  public String getCreate_date() {
    return this.create_date;
  }

  public ICataBindedpage setCreate_date(String create_date) {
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

  public ICataBindedpage setUpdate_date(String update_date) {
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

  public String getModified_user_id() {
    return this.modified_user_id;
  }

  public ICataBindedpage setModified_user_id(String modified_user_id) {
    this.modified_user_id = modified_user_id;
    return this;
  }

  public void unsetModified_user_id() {
    this.modified_user_id = null;
  }

  /** Returns true if field modified_user_id is set (has been assigned a value) and false otherwise */
  public boolean isSetModified_user_id() {
    return this.modified_user_id != null;
  }

  public void setModified_user_idIsSet(boolean value) {
    if (!value) {
      this.modified_user_id = null;
    }
  }

  public ICataImageData getThumb() {
    return this.thumb;
  }

  // Stores the caller's instance without copying it, so later changes made through either
  // reference are seen by both.
  public ICataBindedpage setThumb(ICataImageData thumb) {
    this.thumb = thumb;
    return this;
  }

  public void unsetThumb() {
    this.thumb = null;
  }

  /** Returns true if field thumb is set (has been assigned a value) and false otherwise */
  public boolean isSetThumb() {
    return this.thumb != null;
  }

  public void setThumbIsSet(boolean value) {
    if (!value) {
      this.thumb = null;
    }
  }

  public ICataBindedpagegroup getBindedpagegroup() {
    return this.bindedpagegroup;
  }

  public ICataBindedpage setBindedpagegroup(ICataBindedpagegroup bindedpagegroup) {
    this.bindedpagegroup = bindedpagegroup;
    return this;
  }

  public void unsetBindedpagegroup() {
    this.bindedpagegroup = null;
  }

  /** Returns true if field bindedpagegroup is set (has been assigned a value) and false otherwise */
  public boolean isSetBindedpagegroup() {
    return this.bindedpagegroup != null;
  }

  public void setBindedpagegroupIsSet(boolean value) {
    if (!value) {
      this.bindedpagegroup = null;
    }
  }

  public ICataBindednote getBindednote() {
    return this.bindednote;
  }

  public ICataBindedpage setBindednote(ICataBindednote bindednote) {
    this.bindednote = bindednote;
    return this;
  }

  public void unsetBindednote() {
    this.bindednote = null;
  }

  /** Returns true if field bindednote is set (has been assigned a value) and false otherwise */
  public boolean isSetBindednote() {
    return this.bindednote != null;
  }

  public void setBindednoteIsSet(boolean value) {
    if (!value) {
      this.bindednote = null;
    }
  }

  // Generic setter: a null value unsets the field and any other value is cast to the field's type.
  // The int fields expect an Integer, so a Long or a String throws ClassCastException. A null
  // field throws NullPointerException when the switch runs.
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        setId((String)value);
      }
      break;

    case BINDER_ID:
      if (value == null) {
        unsetBinder_id();
      } else {
        setBinder_id((String)value);
      }
      break;

    case B_TYPE:
      if (value == null) {
        unsetB_type();
      } else {
        // Auto-unboxing the Integer and calling setB_type raises the isset flag, unlike a direct
        // assignment to the field.
        setB_type((Integer)value);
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
        setUsn((Integer)value);
      }
      break;

    case ORDERNUM:
      if (value == null) {
        unsetOrdernum();
      } else {
        setOrdernum((Integer)value);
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

    case MODIFIED_USER_ID:
      if (value == null) {
        unsetModified_user_id();
      } else {
        setModified_user_id((String)value);
      }
      break;

    case THUMB:
      if (value == null) {
        unsetThumb();
      } else {
        setThumb((ICataImageData)value);
      }
      break;

    case BINDEDPAGEGROUP:
      if (value == null) {
        unsetBindedpagegroup();
      } else {
        setBindedpagegroup((ICataBindedpagegroup)value);
      }
      break;

    case BINDEDNOTE:
      if (value == null) {
        unsetBindednote();
      } else {
        setBindednote((ICataBindednote)value);
      }
      break;

    }
  }

  // Int fields come back boxed as Integer even when unset, giving 0 or whatever value was last
  // stored. Reference fields come back as null when unset.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case BINDER_ID:
      return getBinder_id();

    case B_TYPE:
      return Integer.valueOf(getB_type());

    case USER_ID:
      return getUser_id();

    case PROJECT_ID:
      return getProject_id();

    case USN:
      return Integer.valueOf(getUsn());

    case ORDERNUM:
      return Integer.valueOf(getOrdernum());

    case CREATE_DATE:
      return getCreate_date();

    case UPDATE_DATE:
      return getUpdate_date();

    case MODIFIED_USER_ID:
      return getModified_user_id();

    case THUMB:
      return getThumb();

    case BINDEDPAGEGROUP:
      return getBindedpagegroup();

    case BINDEDNOTE:
      return getBindednote();

    }
    // Reached only if the switch matches no case. Every constant has a case that returns, so any
    // non-null field returns before this line.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null argument is rejected up front with IllegalArgumentException rather than failing
    // inside the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case BINDER_ID:
      return isSetBinder_id();
    case B_TYPE:
      return isSetB_type();
    case USER_ID:
      return isSetUser_id();
    case PROJECT_ID:
      return isSetProject_id();
    case USN:
      return isSetUsn();
    case ORDERNUM:
      return isSetOrdernum();
    case CREATE_DATE:
      return isSetCreate_date();
    case UPDATE_DATE:
      return isSetUpdate_date();
    case MODIFIED_USER_ID:
      return isSetModified_user_id();
    case THUMB:
      return isSetThumb();
    case BINDEDPAGEGROUP:
      return isSetBindedpagegroup();
    case BINDEDNOTE:
      return isSetBindednote();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not an ICataBindedpage, including null, is unequal. Matching objects go on
    // to the typed overload.
    if (that == null)
      return false;
    if (that instanceof ICataBindedpage)
      return this.equals((ICataBindedpage)that);
    return false;
  }

  public boolean equals(ICataBindedpage that) {
    if (that == null)
      return false;

    // For each reference field: both absent counts as equal, exactly one present returns false,
    // and both present compares values with equals. The same three-way pattern repeats below for
    // the other reference fields.
    boolean this_present_id = this.isSetId();
    boolean that_present_id = that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }

    boolean this_present_binder_id = this.isSetBinder_id();
    boolean that_present_binder_id = that.isSetBinder_id();
    if (this_present_binder_id || that_present_binder_id) {
      if (!(this_present_binder_id && that_present_binder_id))
        return false;
      if (!this.binder_id.equals(that.binder_id))
        return false;
    }

    // Int fields are compared by value alone and their isset flags are ignored. An instance with
    // b_type unset and 0 equals one with b_type set to 0.
    if (this.b_type != that.b_type)
      return false;

    boolean this_present_user_id = this.isSetUser_id();
    boolean that_present_user_id = that.isSetUser_id();
    if (this_present_user_id || that_present_user_id) {
      if (!(this_present_user_id && that_present_user_id))
        return false;
      if (!this.user_id.equals(that.user_id))
        return false;
    }

    boolean this_present_project_id = this.isSetProject_id();
    boolean that_present_project_id = that.isSetProject_id();
    if (this_present_project_id || that_present_project_id) {
      if (!(this_present_project_id && that_present_project_id))
        return false;
      if (!this.project_id.equals(that.project_id))
        return false;
    }

    if (this.usn != that.usn)
      return false;

    if (this.ordernum != that.ordernum)
      return false;

    boolean this_present_create_date = this.isSetCreate_date();
    boolean that_present_create_date = that.isSetCreate_date();
    if (this_present_create_date || that_present_create_date) {
      if (!(this_present_create_date && that_present_create_date))
        return false;
      if (!this.create_date.equals(that.create_date))
        return false;
    }

    boolean this_present_update_date = this.isSetUpdate_date();
    boolean that_present_update_date = that.isSetUpdate_date();
    if (this_present_update_date || that_present_update_date) {
      if (!(this_present_update_date && that_present_update_date))
        return false;
      if (!this.update_date.equals(that.update_date))
        return false;
    }

    boolean this_present_modified_user_id = this.isSetModified_user_id();
    boolean that_present_modified_user_id = that.isSetModified_user_id();
    if (this_present_modified_user_id || that_present_modified_user_id) {
      if (!(this_present_modified_user_id && that_present_modified_user_id))
        return false;
      if (!this.modified_user_id.equals(that.modified_user_id))
        return false;
    }

    boolean this_present_thumb = this.isSetThumb();
    boolean that_present_thumb = that.isSetThumb();
    if (this_present_thumb || that_present_thumb) {
      if (!(this_present_thumb && that_present_thumb))
        return false;
      // Equality of the nested struct depends on ICataImageData's own equals.
      if (!this.thumb.equals(that.thumb))
        return false;
    }

    boolean this_present_bindedpagegroup = this.isSetBindedpagegroup();
    boolean that_present_bindedpagegroup = that.isSetBindedpagegroup();
    if (this_present_bindedpagegroup || that_present_bindedpagegroup) {
      if (!(this_present_bindedpagegroup && that_present_bindedpagegroup))
        return false;
      if (!this.bindedpagegroup.equals(that.bindedpagegroup))
        return false;
    }

    boolean this_present_bindednote = this.isSetBindednote();
    boolean that_present_bindednote = that.isSetBindednote();
    if (this_present_bindednote || that_present_bindednote) {
      if (!(this_present_bindednote && that_present_bindednote))
        return false;
      if (!this.bindednote.equals(that.bindednote))
        return false;
    }

    // Reaching here means all thirteen fields passed their checks.
    return true;
  }

  @Override
  public int hashCode() {
    // Every instance returns 0, so any two objects that equals calls equal also share a hash code.
    return 0;
  }

  // Orders first by class name when the runtime classes differ, then field by field in id order.
  // At each field an unset value sorts before a set one, and if both are set their values decide.
  // The first non-zero result is returned. Passing null throws NullPointerException at getClass.
  public int compareTo(ICataBindedpage other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true. If this has no id and other has id "a", the result
    // is Boolean.FALSE.compareTo(TRUE) = -1, and this sorts first.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      lastComparison = TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBinder_id()).compareTo(other.isSetBinder_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBinder_id()) {
      lastComparison = TBaseHelper.compareTo(this.binder_id, other.binder_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, the int fields are ordered by their isset flags before their values. An unset
    // b_type of 0 sorts before a set b_type of 0.
    lastComparison = Boolean.valueOf(isSetB_type()).compareTo(other.isSetB_type());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetB_type()) {
      // TBaseHelper compares the two ints numerically. For example, 3 against 5 gives a negative
      // result.
      lastComparison = TBaseHelper.compareTo(this.b_type, other.b_type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUser_id()).compareTo(other.isSetUser_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_id()) {
      lastComparison = TBaseHelper.compareTo(this.user_id, other.user_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProject_id()).compareTo(other.isSetProject_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProject_id()) {
      lastComparison = TBaseHelper.compareTo(this.project_id, other.project_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUsn()).compareTo(other.isSetUsn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUsn()) {
      lastComparison = TBaseHelper.compareTo(this.usn, other.usn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOrdernum()).compareTo(other.isSetOrdernum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOrdernum()) {
      lastComparison = TBaseHelper.compareTo(this.ordernum, other.ordernum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreate_date()).compareTo(other.isSetCreate_date());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreate_date()) {
      lastComparison = TBaseHelper.compareTo(this.create_date, other.create_date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUpdate_date()).compareTo(other.isSetUpdate_date());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdate_date()) {
      lastComparison = TBaseHelper.compareTo(this.update_date, other.update_date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetModified_user_id()).compareTo(other.isSetModified_user_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetModified_user_id()) {
      lastComparison = TBaseHelper.compareTo(this.modified_user_id, other.modified_user_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetThumb()).compareTo(other.isSetThumb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetThumb()) {
      // Nested structs are compared through TBaseHelper's Comparable overload, so the result comes
      // from ICataImageData's own compareTo.
      lastComparison = TBaseHelper.compareTo(this.thumb, other.thumb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBindedpagegroup()).compareTo(other.isSetBindedpagegroup());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBindedpagegroup()) {
      lastComparison = TBaseHelper.compareTo(this.bindedpagegroup, other.bindedpagegroup);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBindednote()).compareTo(other.isSetBindednote());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBindednote()) {
      lastComparison = TBaseHelper.compareTo(this.bindednote, other.bindednote);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field matched in both presence and value.
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    // Same result as _Fields.findByThriftId, so an unknown id gives null.
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Picks the scheme from the protocol's scheme class and reads into this instance. Fields that
    // are missing from the input keep whatever values they had before.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Picks the scheme the same way as read and writes this instance.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Builds "ICataBindedpage(id:..., ...)" in field-id order. A null reference prints as "null",
    // nested structs print through their own toString, and int fields print their value whether or
    // not they are set.
    StringBuilder sb = new StringBuilder("ICataBindedpage(");

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    sb.append(", ");
    sb.append("binder_id:");
    if (this.binder_id == null) {
      sb.append("null");
    } else {
      sb.append(this.binder_id);
    }
    sb.append(", ");
    sb.append("b_type:");
    sb.append(this.b_type);
    sb.append(", ");
    sb.append("user_id:");
    if (this.user_id == null) {
      sb.append("null");
    } else {
      sb.append(this.user_id);
    }
    sb.append(", ");
    sb.append("project_id:");
    if (this.project_id == null) {
      sb.append("null");
    } else {
      sb.append(this.project_id);
    }
    sb.append(", ");
    sb.append("usn:");
    sb.append(this.usn);
    sb.append(", ");
    sb.append("ordernum:");
    sb.append(this.ordernum);
    sb.append(", ");
    sb.append("create_date:");
    if (this.create_date == null) {
      sb.append("null");
    } else {
      sb.append(this.create_date);
    }
    sb.append(", ");
    sb.append("update_date:");
    if (this.update_date == null) {
      sb.append("null");
    } else {
      sb.append(this.update_date);
    }
    sb.append(", ");
    sb.append("modified_user_id:");
    if (this.modified_user_id == null) {
      sb.append("null");
    } else {
      sb.append(this.modified_user_id);
    }
    sb.append(", ");
    sb.append("thumb:");
    if (this.thumb == null) {
      sb.append("null");
    } else {
      sb.append(this.thumb);
    }
    sb.append(", ");
    sb.append("bindedpagegroup:");
    if (this.bindedpagegroup == null) {
      sb.append("null");
    } else {
      sb.append(this.bindedpagegroup);
    }
    sb.append(", ");
    sb.append("bindednote:");
    if (this.bindednote == null) {
      sb.append("null");
    } else {
      sb.append(this.bindednote);
    }
    sb.append(")");
    return sb.toString();
  }

  // Enforces no rule on this struct's own fields. It only asks each non-null nested struct to
  // validate itself, and any TException from one of them propagates.
  public void validate() throws TException {
    // check for sub-struct validity
    if (thumb != null) {
      thumb.validate();
    }
    if (bindedpagegroup != null) {
      bindedpagegroup.validate();
    }
    if (bindednote != null) {
      bindednote.validate();
    }
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization writes the Thrift compact encoding to the object stream instead of the
      // default field-by-field form.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      // Thrift's TException is not an IOException, so it is wrapped to fit the signature that Java
      // serialization requires.
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization doesn't run the field initializers, so reset the isset flags here.
      __isset_bitfield = 0;
      // Reads the compact encoding written by writeObject. If the two methods used different
      // protocols, the bytes would not decode.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  // Returns a fresh scheme object on each call, so no state is shared between reads or writes.
  private static class ICataBindedpageStandardSchemeFactory implements SchemeFactory {
    public ICataBindedpageStandardScheme getScheme() {
      return new ICataBindedpageStandardScheme();
    }
  }

  private static class ICataBindedpageStandardScheme extends StandardScheme<ICataBindedpage> {

    /**
     * Reads field headers until STOP. A header whose id and wire type both match is stored. A
     * known id with the wrong type, or any unknown id, is skipped through TProtocolUtil, so extra
     * fields in the input are tolerated. The struct is not cleared first, so fields absent from
     * the input keep their prior values.
     */
    public void read(TProtocol iprot, ICataBindedpage struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker ends the loop. writeFieldStop puts it at the end of each struct, and the
        // reader depends on it to stop.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == TType.STRING) {
              struct.id = iprot.readString();
              // For a string field this call does nothing, because passing true has no effect. The
              // field is present because readString assigned a non-null value.
              struct.setIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // BINDER_ID
            if (schemeField.type == TType.STRING) {
              struct.binder_id = iprot.readString();
              struct.setBinder_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // B_TYPE
            if (schemeField.type == TType.I32) {
              struct.b_type = iprot.readI32();
              // Raising the flag here means any b_type received on the wire reads as set, even a
              // value of 0.
              struct.setB_typeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // USER_ID
            if (schemeField.type == TType.STRING) {
              struct.user_id = iprot.readString();
              struct.setUser_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // PROJECT_ID
            if (schemeField.type == TType.STRING) {
              struct.project_id = iprot.readString();
              struct.setProject_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // USN
            if (schemeField.type == TType.I32) {
              struct.usn = iprot.readI32();
              struct.setUsnIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // ORDERNUM
            if (schemeField.type == TType.I32) {
              struct.ordernum = iprot.readI32();
              struct.setOrdernumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // CREATE_DATE
            if (schemeField.type == TType.STRING) {
              struct.create_date = iprot.readString();
              struct.setCreate_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // UPDATE_DATE
            if (schemeField.type == TType.STRING) {
              struct.update_date = iprot.readString();
              struct.setUpdate_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // MODIFIED_USER_ID
            if (schemeField.type == TType.STRING) {
              struct.modified_user_id = iprot.readString();
              struct.setModified_user_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // THUMB
            if (schemeField.type == TType.STRUCT) {
              // A fresh nested instance is created for each read, so an earlier thumb object is
              // replaced rather than filled in again.
              struct.thumb = new ICataImageData();
              struct.thumb.read(iprot);
              struct.setThumbIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // BINDEDPAGEGROUP
            if (schemeField.type == TType.STRUCT) {
              struct.bindedpagegroup = new ICataBindedpagegroup();
              struct.bindedpagegroup.read(iprot);
              struct.setBindedpagegroupIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // BINDEDNOTE
            if (schemeField.type == TType.STRUCT) {
              struct.bindednote = new ICataBindednote();
              struct.bindednote.read(iprot);
              struct.setBindednoteIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are consumed and dropped so that the fields after them can still
            // be read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // readFieldEnd runs after every header except STOP, including skipped ones, to keep the
        // protocol's field framing matched.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Validation runs only after the whole struct has been consumed, so a failure leaves this
      // object already filled with the decoded fields.
      struct.validate();
    }

    public void write(TProtocol oprot, ICataBindedpage struct) throws TException {
      // Validating before writeStructBegin means a failing nested struct throws before any bytes
      // reach the protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null reference field is left off the wire entirely, and the reader then keeps that
      // field's previous value.
      if (struct.id != null) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
      if (struct.binder_id != null) {
        oprot.writeFieldBegin(BINDER_ID_FIELD_DESC);
        oprot.writeString(struct.binder_id);
        oprot.writeFieldEnd();
      }
      // The three int fields are written whatever their isset flags say. Because the reader raises
      // each flag, an unset b_type of 0 comes back as a set b_type of 0.
      oprot.writeFieldBegin(B_TYPE_FIELD_DESC);
      oprot.writeI32(struct.b_type);
      oprot.writeFieldEnd();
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
      oprot.writeFieldBegin(USN_FIELD_DESC);
      oprot.writeI32(struct.usn);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(ORDERNUM_FIELD_DESC);
      oprot.writeI32(struct.ordernum);
      oprot.writeFieldEnd();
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
      if (struct.modified_user_id != null) {
        oprot.writeFieldBegin(MODIFIED_USER_ID_FIELD_DESC);
        oprot.writeString(struct.modified_user_id);
        oprot.writeFieldEnd();
      }
      if (struct.thumb != null) {
        oprot.writeFieldBegin(THUMB_FIELD_DESC);
        // The nested struct writes its own contents, including its own field stop, inside this
        // field's framing.
        struct.thumb.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.bindedpagegroup != null) {
        oprot.writeFieldBegin(BINDEDPAGEGROUP_FIELD_DESC);
        struct.bindedpagegroup.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.bindednote != null) {
        oprot.writeFieldBegin(BINDEDNOTE_FIELD_DESC);
        struct.bindednote.write(oprot);
        oprot.writeFieldEnd();
      }
      // Writes the STOP marker that the read loop waits for. Without it, a reader would go on
      // taking the bytes that follow as more fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ICataBindedpageTupleSchemeFactory implements SchemeFactory {
    public ICataBindedpageTupleScheme getScheme() {
      return new ICataBindedpageTupleScheme();
    }
  }

  // Sends no field ids or types: only a presence mask and then the present values in a fixed
  // order. Both ends must therefore agree on the field list and its order.
  private static class ICataBindedpageTupleScheme extends TupleScheme<ICataBindedpage> {

    @Override
    public void write(TProtocol prot, ICataBindedpage struct) throws TException {
      // The cast requires a TTupleProtocol. Any other protocol that reports TupleScheme throws
      // ClassCastException here.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit n stands for field id n+1. For example, with only id and usn present, bits 0 and 5 are
      // set.
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetBinder_id()) {
        optionals.set(1);
      }
      if (struct.isSetB_type()) {
        optionals.set(2);
      }
      if (struct.isSetUser_id()) {
        optionals.set(3);
      }
      if (struct.isSetProject_id()) {
        optionals.set(4);
      }
      if (struct.isSetUsn()) {
        optionals.set(5);
      }
      if (struct.isSetOrdernum()) {
        optionals.set(6);
      }
      if (struct.isSetCreate_date()) {
        optionals.set(7);
      }
      if (struct.isSetUpdate_date()) {
        optionals.set(8);
      }
      if (struct.isSetModified_user_id()) {
        optionals.set(9);
      }
      if (struct.isSetThumb()) {
        optionals.set(10);
      }
      if (struct.isSetBindedpagegroup()) {
        optionals.set(11);
      }
      if (struct.isSetBindednote()) {
        optionals.set(12);
      }
      // Exactly 13 bits are written, one per field. The reader must ask for the same count to stay
      // aligned with the value bytes that follow.
      oprot.writeBitSet(optionals, 13);
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetBinder_id()) {
        oprot.writeString(struct.binder_id);
      }
      // Unlike the standard scheme, an int field is written only when its flag is set, so an unset
      // usn takes no space and stays unset at the reader.
      if (struct.isSetB_type()) {
        oprot.writeI32(struct.b_type);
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
      if (struct.isSetOrdernum()) {
        oprot.writeI32(struct.ordernum);
      }
      if (struct.isSetCreate_date()) {
        oprot.writeString(struct.create_date);
      }
      if (struct.isSetUpdate_date()) {
        oprot.writeString(struct.update_date);
      }
      if (struct.isSetModified_user_id()) {
        oprot.writeString(struct.modified_user_id);
      }
      if (struct.isSetThumb()) {
        // The nested struct is written through the same tuple protocol, so it must also support
        // this scheme.
        struct.thumb.write(oprot);
      }
      if (struct.isSetBindedpagegroup()) {
        struct.bindedpagegroup.write(oprot);
      }
      if (struct.isSetBindednote()) {
        struct.bindednote.write(oprot);
      }
    }

    @Override
    public void read(TProtocol prot, ICataBindedpage struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 13-bit mask that write produced. Each set bit promises one value, read in the
      // same order it was written.
      BitSet incoming = iprot.readBitSet(13);
      // A clear bit leaves that field as it was. Decoding into a reused object can therefore keep
      // stale values for fields the sender left out.
      if (incoming.get(0)) {
        struct.id = iprot.readString();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.binder_id = iprot.readString();
        struct.setBinder_idIsSet(true);
      }
      if (incoming.get(2)) {
        struct.b_type = iprot.readI32();
        struct.setB_typeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.user_id = iprot.readString();
        struct.setUser_idIsSet(true);
      }
      if (incoming.get(4)) {
        struct.project_id = iprot.readString();
        struct.setProject_idIsSet(true);
      }
      if (incoming.get(5)) {
        struct.usn = iprot.readI32();
        struct.setUsnIsSet(true);
      }
      if (incoming.get(6)) {
        struct.ordernum = iprot.readI32();
        struct.setOrdernumIsSet(true);
      }
      if (incoming.get(7)) {
        struct.create_date = iprot.readString();
        struct.setCreate_dateIsSet(true);
      }
      if (incoming.get(8)) {
        struct.update_date = iprot.readString();
        struct.setUpdate_dateIsSet(true);
      }
      if (incoming.get(9)) {
        struct.modified_user_id = iprot.readString();
        struct.setModified_user_idIsSet(true);
      }
      if (incoming.get(10)) {
        // A new nested instance is created and filled from the stream, replacing any earlier one.
        struct.thumb = new ICataImageData();
        struct.thumb.read(iprot);
        struct.setThumbIsSet(true);
      }
      if (incoming.get(11)) {
        struct.bindedpagegroup = new ICataBindedpagegroup();
        struct.bindedpagegroup.read(iprot);
        struct.setBindedpagegroupIsSet(true);
      }
      if (incoming.get(12)) {
        // The last value in the tuple order. After it, the stream is positioned just past this
        // struct.
        struct.bindednote = new ICataBindednote();
        struct.bindednote.read(iprot);
        struct.setBindednoteIsSet(true);
      }
    }
  }

}
