/*
 * Holds one record of eight string fields and two int fields and encodes it through Apache Thrift
 * in either of two layouts. The read and write methods look up a scheme factory by the protocol's
 * scheme class. The standard scheme writes fields tagged with ids 1 to 10 and reads tagged fields
 * until a stop marker. The tuple scheme writes a 10-bit presence mask followed by the present
 * values in a fixed order. A string field counts as set exactly when it is non-null, while the two
 * int fields keep their set state in the bits of __isset_bitfield. Java serialization is routed
 * through the compact protocol, and all ten fields are registered in a static metadata map.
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
 * Implementing TBase lets any Thrift protocol read and write instances through the scheme table
 * below. Comparable orders instances field by field in id order. Serializable is served by the
 * private writeObject and readObject hooks instead of default field serialization.
 */
@SuppressWarnings("serial")
public class ICataBookmark implements TBase<ICataBookmark, ICataBookmark._Fields>, Serializable, Cloneable, Comparable<ICataBookmark> {
  /**
   * The struct name passed to writeStructBegin by the standard scheme; readers match fields by id,
   * not by this name.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ICataBookmark");

  /**
   * Each descriptor pairs a wire name, wire type and field id. The standard scheme's reader
   * switches on the id and checks the type, so changing an id or type here changes which encoded
   * data this class can decode.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.STRING, (short)1);
  private static final TField USER_ID_FIELD_DESC = new TField("user_id", TType.STRING, (short)2);
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", TType.STRING, (short)3);
  private static final TField SERVICEID_FIELD_DESC = new TField("serviceid", TType.STRING, (short)4);
  private static final TField VOLUMEID_FIELD_DESC = new TField("volumeid", TType.STRING, (short)5);
  /**
   * Field 6 is carried as a 32-bit integer, so an incoming field 6 of any other type is skipped
   * rather than decoded.
   */
  private static final TField PAGEGROUPID_FIELD_DESC = new TField("pagegroupid", TType.I32, (short)6);
  private static final TField CATALOGID_FIELD_DESC = new TField("catalogid", TType.STRING, (short)7);
  private static final TField USN_FIELD_DESC = new TField("usn", TType.I32, (short)8);
  private static final TField CREATE_DATE_FIELD_DESC = new TField("create_date", TType.STRING, (short)9);
  private static final TField UPDATE_DATE_FIELD_DESC = new TField("update_date", TType.STRING, (short)10);

  /**
   * read and write pick a factory from this map by the class returned from the protocol's
   * getScheme, so only the standard and tuple layouts are served.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // Each factory builds a new scheme object on every getScheme call, so the scheme objects hold
    // no state between encodings.
    schemes.put(StandardScheme.class, new ICataBookmarkStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataBookmarkTupleSchemeFactory());
  }

  /**
   * The fields are public and can be assigned directly. For the string fields, assigning null has
   * the same effect as unsetting, because their isSet methods only test for non-null.
   */
  public String id;
  public String user_id;
  public String project_id;
  public String serviceid;
  public String volumeid;
  /**
   * Assigning pagegroupid or usn directly leaves the isset bit as it was. Only the setters,
   * constructors and readers update the bit, and the tuple scheme consults the bit when deciding
   * what to encode.
   */
  public int pagegroupid;
  public String catalogid;
  public int usn;
  public String create_date;
  public String update_date;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    ID((short)1, "id"),
    USER_ID((short)2, "user_id"),
    PROJECT_ID((short)3, "project_id"),
    SERVICEID((short)4, "serviceid"),
    VOLUMEID((short)5, "volumeid"),
    PAGEGROUPID((short)6, "pagegroupid"),
    CATALOGID((short)7, "catalogid"),
    USN((short)8, "usn"),
    CREATE_DATE((short)9, "create_date"),
    UPDATE_DATE((short)10, "update_date");

    /**
     * This map is filled once from every constant in the static block. findByName is therefore an
     * exact, case-sensitive lookup that returns null for any unknown name.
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
      // Maps a wire id to its constant. For example, 6 gives PAGEGROUPID, and 0 or 11 gives null.
      // The standard scheme's reader does its own switch on ids rather than calling this.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // USER_ID
          return USER_ID;
        case 3: // PROJECT_ID
          return PROJECT_ID;
        case 4: // SERVICEID
          return SERVICEID;
        case 5: // VOLUMEID
          return VOLUMEID;
        case 6: // PAGEGROUPID
          return PAGEGROUPID;
        case 7: // CATALOGID
          return CATALOGID;
        case 8: // USN
          return USN;
        case 9: // CREATE_DATE
          return CREATE_DATE;
        case 10: // UPDATE_DATE
          return UPDATE_DATE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but a miss is an error. For example, an id of 11 throws
      // IllegalArgumentException with the message "Field 11 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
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
  private static final int __PAGEGROUPID_ISSET_ID = 0;
  /**
   * These are bit positions inside __isset_bitfield: bit 0 tracks pagegroupid and bit 1 tracks
   * usn. The field is a byte, so it has room for eight such flags.
   */
  private static final int __USN_ISSET_ID = 1;
  /**
   * Holds the set state of the two int fields, because an int cannot be null. For example, with
   * both set the value is 3; with only usn set it is 2; with neither set it is 0.
   */
  private byte __isset_bitfield = 0;
  /**
   * An unmodifiable EnumMap describing each field's name, wire type and DEFAULT requirement.
   * Because no field is marked required, validate has nothing to check.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("user_id", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PROJECT_ID, new FieldMetaData("project_id", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SERVICEID, new FieldMetaData("serviceid", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.VOLUMEID, new FieldMetaData("volumeid", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PAGEGROUPID, new FieldMetaData("pagegroupid", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CATALOGID, new FieldMetaData("catalogid", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.USN, new FieldMetaData("usn", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CREATE_DATE, new FieldMetaData("create_date", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.UPDATE_DATE, new FieldMetaData("update_date", TFieldRequirementType.DEFAULT,
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata under this class so that Thrift's FieldMetaData.getStructMetaDataMap
    // can return it for ICataBookmark.
    FieldMetaData.addStructMetaDataMap(ICataBookmark.class, metaDataMap);
  }

  /**
   * Leaves every string null and both ints 0 with their isset bits clear, so no field counts as
   * set.
   */
  public ICataBookmark() {
  }

  public ICataBookmark(
    String id,
    String user_id,
    String project_id,
    String serviceid,
    String volumeid,
    int pagegroupid,
    String catalogid,
    int usn,
    String create_date,
    String update_date)
  {
    // Both ints are marked set even when the values passed are 0. The tuple scheme will therefore
    // encode them, and compareTo will treat them as present.
    this();
    this.id = id;
    this.user_id = user_id;
    this.project_id = project_id;
    this.serviceid = serviceid;
    this.volumeid = volumeid;
    this.pagegroupid = pagegroupid;
    setPagegroupidIsSet(true);
    this.catalogid = catalogid;
    this.usn = usn;
    setUsnIsSet(true);
    this.create_date = create_date;
    this.update_date = update_date;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataBookmark(ICataBookmark other) {
    // The bitfield is copied first so the copy keeps the set state of both ints. Strings are
    // immutable in Java, so sharing the references is enough for a deep copy.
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
    if (other.isSetServiceid()) {
      this.serviceid = other.serviceid;
    }
    if (other.isSetVolumeid()) {
      this.volumeid = other.volumeid;
    }
    // The ints are copied unconditionally; whether they count as set comes from the bitfield
    // copied above.
    this.pagegroupid = other.pagegroupid;
    if (other.isSetCatalogid()) {
      this.catalogid = other.catalogid;
    }
    this.usn = other.usn;
    if (other.isSetCreate_date()) {
      this.create_date = other.create_date;
    }
    if (other.isSetUpdate_date()) {
      this.update_date = other.update_date;
    }
  }

  public ICataBookmark deepCopy() {
    return new ICataBookmark(this);
  }

  @Override
  public void clear() {
    // Every string is nulled and each isset bit is cleared before its int is zeroed, leaving the
    // object in the same state as one built by the no-arg constructor.
    this.id = null;
    this.user_id = null;
    this.project_id = null;
    this.serviceid = null;
    this.volumeid = null;
    setPagegroupidIsSet(false);
    this.pagegroupid = 0;
    this.catalogid = null;
    setUsnIsSet(false);
    this.usn = 0;
    this.create_date = null;
    this.update_date = null;
  }

  public String getId() {
    return this.id;
  }

  /**
   * Returns this so setters can be chained. Passing null leaves the field unset, because presence
   * of a string field follows its value.
   */
  public ICataBookmark setId(String id) {
    this.id = id;
    return this;
  }

  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return this.id != null;
  }

  /**
   * Only false has an effect here, since a string field's presence cannot be raised without a
   * value. The readers call this with true purely for symmetry with the int fields.
   */
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getUser_id() {
    return this.user_id;
  }

  public ICataBookmark setUser_id(String user_id) {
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

  public ICataBookmark setProject_id(String project_id) {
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

  public String getServiceid() {
    return this.serviceid;
  }

  public ICataBookmark setServiceid(String serviceid) {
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

  public ICataBookmark setVolumeid(String volumeid) {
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

  public int getPagegroupid() {
    return this.pagegroupid;
  }

  /**
   * Assigning through this setter also raises bit 0, so a value of 0 set here still counts as
   * present.
   */
  public ICataBookmark setPagegroupid(int pagegroupid) {
    this.pagegroupid = pagegroupid;
    setPagegroupidIsSet(true);
    return this;
  }

  public void unsetPagegroupid() {
    // Clears only the flag and leaves the stored number untouched. getPagegroupid and equals still
    // see the old value, and the standard scheme still writes it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PAGEGROUPID_ISSET_ID);
  }

  /** Returns true if field pagegroupid is set (has been assigned a value) and false otherwise */
  public boolean isSetPagegroupid() {
    return EncodingUtils.testBit(__isset_bitfield, __PAGEGROUPID_ISSET_ID);
  }

  public void setPagegroupidIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PAGEGROUPID_ISSET_ID, value);
  }

  public String getCatalogid() {
    return this.catalogid;
  }

  public ICataBookmark setCatalogid(String catalogid) {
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

  public int getUsn() {
    return this.usn;
  }

  /**
   * Raises bit 1 together with the value; compare this with assigning the public usn field
   * directly, which leaves the bit unchanged.
   */
  public ICataBookmark setUsn(int usn) {
    this.usn = usn;
    setUsnIsSet(true);
    return this;
  }

  public void unsetUsn() {
    // Like unsetPagegroupid, this clears bit 1 only, so the last usn value stays in the field.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USN_ISSET_ID);
  }

  /** Returns true if field usn is set (has been assigned a value) and false otherwise */
  public boolean isSetUsn() {
    return EncodingUtils.testBit(__isset_bitfield, __USN_ISSET_ID);
  }

  public void setUsnIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USN_ISSET_ID, value);
  }

  public String getCreate_date() {
    return this.create_date;
  }

  public ICataBookmark setCreate_date(String create_date) {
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

  public ICataBookmark setUpdate_date(String update_date) {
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

  /**
   * A null value unsets the selected field. Otherwise the value must be a String, or an Integer
   * for PAGEGROUPID and USN, or the cast throws ClassCastException. Integers are unboxed and
   * passed through the setters, so their isset bits are raised.
   */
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

    case PAGEGROUPID:
      if (value == null) {
        unsetPagegroupid();
      } else {
        setPagegroupid((Integer)value);
      }
      break;

    case CATALOGID:
      if (value == null) {
        unsetCatalogid();
      } else {
        setCatalogid((String)value);
      }
      break;

    case USN:
      if (value == null) {
        unsetUsn();
      } else {
        setUsn((Integer)value);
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

    }
  }

  /**
   * Returns the current value whether or not the field is set. The int fields come back boxed as
   * Integer, so an unset int yields 0 or whatever value it last held.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case USER_ID:
      return getUser_id();

    case PROJECT_ID:
      return getProject_id();

    case SERVICEID:
      return getServiceid();

    case VOLUMEID:
      return getVolumeid();

    case PAGEGROUPID:
      return getPagegroupid();

    case CATALOGID:
      return getCatalogid();

    case USN:
      return getUsn();

    case CREATE_DATE:
      return getCreate_date();

    case UPDATE_DATE:
      return getUpdate_date();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly; every non-null constant reaches one of the cases below.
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
    case SERVICEID:
      return isSetServiceid();
    case VOLUMEID:
      return isSetVolumeid();
    case PAGEGROUPID:
      return isSetPagegroupid();
    case CATALOGID:
      return isSetCatalogid();
    case USN:
      return isSetUsn();
    case CREATE_DATE:
      return isSetCreate_date();
    case UPDATE_DATE:
      return isSetUpdate_date();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Routes to the typed overload, so an object of any other class is never equal to this one.
    if (that instanceof ICataBookmark)
      return this.equals((ICataBookmark)that);
    return false;
  }

  /**
   * Each string field must be either absent on both sides or present and equal on both sides. For
   * example, if id is null on one side and "a" on the other, the result is false. The two ints are
   * compared by value alone, ignoring their isset bits.
   */
  public boolean equals(ICataBookmark that) {
    if (that == null)
      return false;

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

    // An unset pagegroupid of 0 therefore equals a set pagegroupid of 0.
    if (this.pagegroupid != that.pagegroupid)
      return false;

    boolean this_present_catalogid = true && this.isSetCatalogid();
    boolean that_present_catalogid = true && that.isSetCatalogid();
    if (this_present_catalogid || that_present_catalogid) {
      if (!(this_present_catalogid && that_present_catalogid))
        return false;
      if (!this.catalogid.equals(that.catalogid))
        return false;
    }

    if (this.usn != that.usn)
      return false;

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

    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, which keeps it consistent with equals whatever
    // fields are set or unset.
    return 0;
  }

  @Override
  public int compareTo(ICataBookmark other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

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
    lastComparison = Boolean.valueOf(isSetServiceid()).compareTo(other.isSetServiceid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServiceid()) {
      lastComparison = TBaseHelper.compareTo(this.serviceid, other.serviceid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVolumeid()).compareTo(other.isSetVolumeid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVolumeid()) {
      lastComparison = TBaseHelper.compareTo(this.volumeid, other.volumeid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPagegroupid()).compareTo(other.isSetPagegroupid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPagegroupid()) {
      // Reached only when both sides have the bit raised, since an unequal flag already returned
      // above.
      lastComparison = TBaseHelper.compareTo(this.pagegroupid, other.pagegroupid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCatalogid()).compareTo(other.isSetCatalogid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCatalogid()) {
      lastComparison = TBaseHelper.compareTo(this.catalogid, other.catalogid);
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
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * TTupleProtocol reports TupleScheme and the other protocols report StandardScheme, which
   * selects the layout. Fields missing from the input keep whatever values this object already
   * had, so reading into a reused instance merges rather than replaces.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Every field is printed, with null strings shown as "null" and unset ints shown as their
    // stored number. For example: ICataBookmark(id:a, user_id:null, project_id:null,
    // serviceid:null, volumeid:null, pagegroupid:0, catalogid:null, usn:3, create_date:null,
    // update_date:null).
    StringBuilder sb = new StringBuilder("ICataBookmark(");
    boolean first = true;

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    // first is false from here on, so each later field is always preceded by ", ".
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
    sb.append("pagegroupid:");
    sb.append(this.pagegroupid);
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
    sb.append("usn:");
    sb.append(this.usn);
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
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty because no field is required, so neither scheme ever rejects a struct here.
   */
  public void validate() throws TException {
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization stores the compact-protocol encoding, which goes through the standard
      // scheme, rather than the fields themselves. Thrift errors are rethrown as IOException to
      // fit the serialization contract.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run the default constructor, so reset the isset flags here.
      __isset_bitfield = 0;
      // read merges into the existing fields, which is why the flags are cleared just before this
      // call.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private static class ICataBookmarkStandardSchemeFactory implements SchemeFactory {
    public ICataBookmarkStandardScheme getScheme() {
      return new ICataBookmarkStandardScheme();
    }
  }

  /**
   * Reads and writes self-describing fields, each tagged with its id and type, so the two sides
   * can tolerate fields they do not know.
   */
  private static class ICataBookmarkStandardScheme extends StandardScheme<ICataBookmark> {

    public void read(TProtocol iprot, ICataBookmark struct) throws TException {
      TField schemeField;
      // Fields may arrive in any order. The loop ends only at a STOP marker; an unknown id, or a
      // known id with an unexpected type, is skipped with TProtocolUtil.skip so the rest of the
      // input still decodes.
      iprot.readStructBegin();
      while (true) {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) {
          break;
        }
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == TType.STRING) {
              struct.id = iprot.readString();
              // For string fields this call does nothing, because the non-null value just read
              // already marks the field as present.
              struct.setIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // USER_ID
            if (schemeField.type == TType.STRING) {
              struct.user_id = iprot.readString();
              struct.setUser_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // PROJECT_ID
            if (schemeField.type == TType.STRING) {
              struct.project_id = iprot.readString();
              struct.setProject_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SERVICEID
            if (schemeField.type == TType.STRING) {
              struct.serviceid = iprot.readString();
              struct.setServiceidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // VOLUMEID
            if (schemeField.type == TType.STRING) {
              struct.volumeid = iprot.readString();
              struct.setVolumeidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // PAGEGROUPID
            if (schemeField.type == TType.I32) {
              struct.pagegroupid = iprot.readI32();
              struct.setPagegroupidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CATALOGID
            if (schemeField.type == TType.STRING) {
              struct.catalogid = iprot.readString();
              struct.setCatalogidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // USN
            if (schemeField.type == TType.I32) {
              struct.usn = iprot.readI32();
              struct.setUsnIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // CREATE_DATE
            if (schemeField.type == TType.STRING) {
              struct.create_date = iprot.readString();
              struct.setCreate_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // UPDATE_DATE
            if (schemeField.type == TType.STRING) {
              struct.update_date = iprot.readString();
              struct.setUpdate_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
            break;
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the whole struct is consumed, so a rejection would still leave the fields that
      // were already read in place.
      struct.validate();
    }

    public void write(TProtocol oprot, ICataBookmark struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Strings are written only when non-null, so an unset string field is absent on the wire.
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
      // Both ints are written unconditionally, even when unset. For example, new ICataBookmark()
      // encodes only fields 6 and 8, each with value 0, and a reader then sees both as set.
      oprot.writeFieldBegin(PAGEGROUPID_FIELD_DESC);
      oprot.writeI32(struct.pagegroupid);
      oprot.writeFieldEnd();
      if (struct.catalogid != null) {
        oprot.writeFieldBegin(CATALOGID_FIELD_DESC);
        oprot.writeString(struct.catalogid);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(USN_FIELD_DESC);
      oprot.writeI32(struct.usn);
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
      // The stop marker ends the field list; it is what breaks the reader's loop above.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ICataBookmarkTupleSchemeFactory implements SchemeFactory {
    public ICataBookmarkTupleScheme getScheme() {
      return new ICataBookmarkTupleScheme();
    }
  }

  /**
   * Writes no field ids or types, only a presence mask followed by the values in fixed id order.
   * Reader and writer must therefore agree on the field count and the order of fields.
   */
  private static class ICataBookmarkTupleScheme extends TupleScheme<ICataBookmark> {

    @Override
    public void write(TProtocol prot, ICataBookmark struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit n marks the field with id n+1 as present. For example, id and usn set gives bits 0 and
      // 7.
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
      if (struct.isSetServiceid()) {
        optionals.set(3);
      }
      if (struct.isSetVolumeid()) {
        optionals.set(4);
      }
      if (struct.isSetPagegroupid()) {
        optionals.set(5);
      }
      if (struct.isSetCatalogid()) {
        optionals.set(6);
      }
      if (struct.isSetUsn()) {
        optionals.set(7);
      }
      if (struct.isSetCreate_date()) {
        optionals.set(8);
      }
      if (struct.isSetUpdate_date()) {
        optionals.set(9);
      }
      // The count of 10 fixes the mask width and must match the readBitSet call in read.
      oprot.writeBitSet(optionals, 10);
      // Values follow in the same order as their bits, and only for set fields. Any reordering
      // here must be mirrored in read.
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetUser_id()) {
        oprot.writeString(struct.user_id);
      }
      if (struct.isSetProject_id()) {
        oprot.writeString(struct.project_id);
      }
      if (struct.isSetServiceid()) {
        oprot.writeString(struct.serviceid);
      }
      if (struct.isSetVolumeid()) {
        oprot.writeString(struct.volumeid);
      }
      // Unlike the standard scheme, ints are sent only when their isset bit is raised, so an unset
      // int is not transmitted at all.
      if (struct.isSetPagegroupid()) {
        oprot.writeI32(struct.pagegroupid);
      }
      if (struct.isSetCatalogid()) {
        oprot.writeString(struct.catalogid);
      }
      if (struct.isSetUsn()) {
        oprot.writeI32(struct.usn);
      }
      if (struct.isSetCreate_date()) {
        oprot.writeString(struct.create_date);
      }
      if (struct.isSetUpdate_date()) {
        oprot.writeString(struct.update_date);
      }
    }

    @Override
    public void read(TProtocol prot, ICataBookmark struct) throws TException {
      // The cast holds because read is reached only through the tuple entry in the scheme table,
      // which is selected by TTupleProtocol.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(10);
      // A clear bit leaves the field untouched, so as with the standard scheme, absent fields keep
      // any earlier value.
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
        struct.serviceid = iprot.readString();
        struct.setServiceidIsSet(true);
      }
      if (incoming.get(4)) {
        struct.volumeid = iprot.readString();
        struct.setVolumeidIsSet(true);
      }
      if (incoming.get(5)) {
        struct.pagegroupid = iprot.readI32();
        struct.setPagegroupidIsSet(true);
      }
      if (incoming.get(6)) {
        struct.catalogid = iprot.readString();
        struct.setCatalogidIsSet(true);
      }
      if (incoming.get(7)) {
        // The bit is raised with the value, so an int that was set when written is also set after
        // reading.
        struct.usn = iprot.readI32();
        struct.setUsnIsSet(true);
      }
      if (incoming.get(8)) {
        struct.create_date = iprot.readString();
        struct.setCreate_dateIsSet(true);
      }
      if (incoming.get(9)) {
        struct.update_date = iprot.readString();
        struct.setUpdate_dateIsSet(true);
      }
    }
  }

}
