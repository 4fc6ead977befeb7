/*
 * Holds one record of eleven fields (seven strings, an Authority value, an int usn and two date
 * strings) and converts it to and from Apache Thrift protocols. Reference fields count as unset
 * when they are null. usn, the only primitive, keeps its set state in one bit of a private byte.
 * read and write look up the protocol's scheme class in a static map and hand the work to either a
 * standard scheme, which tags each field with its id and type, or a tuple scheme, which writes a
 * presence bitmap followed by values in fixed order. Java serialization goes through the compact
 * protocol on the same path.
 */
package jp.co.welterel.icata.commons.api.types.structs;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.Authority;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements TBase so Thrift utilities can drive the struct generically through _Fields,
 * Comparable so instances order field by field, and Serializable through the private writeObject
 * and readObject pair further down.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ICataSharedproject implements TBase<ICataSharedproject, ICataSharedproject._Fields>, java.io.Serializable, Cloneable, Comparable<ICataSharedproject> {
  // Struct descriptor passed to writeStructBegin by the standard scheme's writer.
  private static final TStruct STRUCT_DESC = new TStruct("ICataSharedproject");

  // Each field descriptor holds the wire name, wire type and numeric id. The ids 1 to 11 must
  // agree with _Fields, findByThriftId and the case labels in the standard reader. If one changes
  // without the others, a field lands in the wrong member or is skipped on read.
  private static final TField ID_FIELD_DESC = new TField("id", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final TField USER_ID_FIELD_DESC = new TField("user_id", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final TField PROJECT_ID_FIELD_DESC = new TField("project_id", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final TField SHARED_USER_ID_FIELD_DESC = new TField("shared_user_id", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final TField SHARED_USER_NAME_FIELD_DESC = new TField("shared_user_name", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final TField SHARED_USER_PRIVATEID_FIELD_DESC = new TField("shared_user_privateid", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final TField SHARECODE_FIELD_DESC = new TField("sharecode", org.apache.thrift.protocol.TType.STRING, (short)7);
  // authority travels as I32 because both writers send Authority.getValue() and both readers
  // rebuild the value with Authority.findByValue.
  private static final TField AUTHORITY_FIELD_DESC = new TField("authority", org.apache.thrift.protocol.TType.I32, (short)8);
  // usn is the only I32 field backed by a Java primitive, which is why its presence is tracked
  // separately from null.
  private static final TField USN_FIELD_DESC = new TField("usn", org.apache.thrift.protocol.TType.I32, (short)9);
  private static final TField CREATE_DATE_FIELD_DESC = new TField("create_date", org.apache.thrift.protocol.TType.STRING, (short)10);
  private static final TField UPDATE_DATE_FIELD_DESC = new TField("update_date", org.apache.thrift.protocol.TType.STRING, (short)11);

  // Keyed by the scheme class that a protocol reports from getScheme(). TTupleProtocol reports
  // TupleScheme and the other protocols report StandardScheme, so read and write select the
  // matching factory here. The static block fills the map once, and after that it is only read.
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ICataSharedprojectStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataSharedprojectTupleSchemeFactory());
  }

  // Public fields may be assigned directly. For the reference fields this matches the setters,
  // because null alone marks a field as unset.
  public String id;
  public String user_id;
  public String project_id;
  public String shared_user_id;
  public String shared_user_name;
  public String shared_user_privateid;
  public String sharecode;
  /**
   * 
   * @see Authority
   */
  public Authority authority;
  // usn cannot use null for unset, so its presence lives in bit __USN_ISSET_ID of
  // __isset_bitfield. Assigning this field directly leaves that bit unchanged, so the value and
  // isSetUsn() can disagree until setUsn or setUsnIsSet is called.
  public int usn;
  public String create_date;
  public String update_date;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant pairs the numeric wire id with the wire name. findByThriftId resolves the id
     * and byName resolves the name.
     */
    ID((short)1, "id"),
    USER_ID((short)2, "user_id"),
    PROJECT_ID((short)3, "project_id"),
    SHARED_USER_ID((short)4, "shared_user_id"),
    SHARED_USER_NAME((short)5, "shared_user_name"),
    SHARED_USER_PRIVATEID((short)6, "shared_user_privateid"),
    SHARECODE((short)7, "sharecode"),
    /**
     * 
     * @see Authority
     */
    AUTHORITY((short)8, "authority"),
    USN((short)9, "usn"),
    CREATE_DATE((short)10, "create_date"),
    UPDATE_DATE((short)11, "update_date");

    /**
     * Maps the exact wire name to its constant. Lookups are case-sensitive, and an unknown name
     * gives null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Runs once when the enum initialises, after all constants exist, so every constant is
      // registered under its getFieldName().
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 11, including 0 and negative numbers, fall through to the default branch
      // and return null rather than throwing.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // USER_ID
          return USER_ID;
        case 3: // PROJECT_ID
          return PROJECT_ID;
        case 4: // SHARED_USER_ID
          return SHARED_USER_ID;
        case 5: // SHARED_USER_NAME
          return SHARED_USER_NAME;
        case 6: // SHARED_USER_PRIVATEID
          return SHARED_USER_PRIVATEID;
        case 7: // SHARECODE
          return SHARECODE;
        case 8: // AUTHORITY
          return AUTHORITY;
        case 9: // USN
          return USN;
        case 10: // CREATE_DATE
          return CREATE_DATE;
        case 11: // UPDATE_DATE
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
      // For example, an id of 12 makes findByThriftId return null, and this method then throws
      // with the message "Field 12 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Returns null for a name that no constant uses, including null itself.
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
  private static final int __USN_ISSET_ID = 0;
  // Presence flags for primitive fields. Only bit 0 (usn) is used. EncodingUtils sets, clears and
  // tests it, and the copy constructor copies the whole byte.
  private byte __isset_bitfield = 0;
  // Per-field metadata keyed by _Fields. The static block builds it in an EnumMap, wraps it as
  // unmodifiable and registers it under this class so Thrift's reflective helpers can find it.
  // Every field uses DEFAULT requirement, and nothing in this class rejects a struct for a missing
  // field.
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("user_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PROJECT_ID, new FieldMetaData("project_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHARED_USER_ID, new FieldMetaData("shared_user_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHARED_USER_NAME, new FieldMetaData("shared_user_name", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHARED_USER_PRIVATEID, new FieldMetaData("shared_user_privateid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHARECODE, new FieldMetaData("sharecode", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // The metadata records authority as TType.ENUM tied to Authority.class, while the schemes put
    // it on the wire as a plain I32.
    tmpMap.put(_Fields.AUTHORITY, new FieldMetaData("authority", TFieldRequirementType.DEFAULT, 
        new EnumMetaData(org.apache.thrift.protocol.TType.ENUM, Authority.class)));
    tmpMap.put(_Fields.USN, new FieldMetaData("usn", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.CREATE_DATE, new FieldMetaData("create_date", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.UPDATE_DATE, new FieldMetaData("update_date", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // The map is wrapped before it is published, so neither the public field nor the registered
    // entry can be changed later.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ICataSharedproject.class, metaDataMap);
  }

  // Leaves every reference field null and usn at 0 with its bit clear, so isSetUsn() reports false
  // until a value is set.
  public ICataSharedproject() {
  }

  public ICataSharedproject(
    String id,
    String user_id,
    String project_id,
    String shared_user_id,
    String shared_user_name,
    String shared_user_privateid,
    String sharecode,
    Authority authority,
    int usn,
    String create_date,
    String update_date)
  {
    this();
    this.id = id;
    this.user_id = user_id;
    this.project_id = project_id;
    this.shared_user_id = shared_user_id;
    this.shared_user_name = shared_user_name;
    this.shared_user_privateid = shared_user_privateid;
    this.sharecode = sharecode;
    this.authority = authority;
    this.usn = usn;
    // Marks usn as set even when the argument is 0. An instance built this way therefore always
    // reports isSetUsn() true, and the tuple writer includes usn.
    setUsnIsSet(true);
    this.create_date = create_date;
    this.update_date = update_date;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataSharedproject(ICataSharedproject other) {
    // The presence byte is copied first so that usn's set state carries over exactly. Each
    // reference field is taken only when it is set in other, so an unset source field stays null
    // here. Strings and enum constants are immutable, so sharing the references is enough for a
    // full copy.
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
    if (other.isSetShared_user_id()) {
      this.shared_user_id = other.shared_user_id;
    }
    if (other.isSetShared_user_name()) {
      this.shared_user_name = other.shared_user_name;
    }
    if (other.isSetShared_user_privateid()) {
      this.shared_user_privateid = other.shared_user_privateid;
    }
    if (other.isSetSharecode()) {
      this.sharecode = other.sharecode;
    }
    if (other.isSetAuthority()) {
      this.authority = other.authority;
    }
    // Copied without a check, because its set state already came across with the bitfield.
    this.usn = other.usn;
    if (other.isSetCreate_date()) {
      this.create_date = other.create_date;
    }
    if (other.isSetUpdate_date()) {
      this.update_date = other.update_date;
    }
  }

  // Delegates to the copy constructor, so the copy has the same field values and the same usn
  // presence bit as this instance.
  public ICataSharedproject deepCopy() {
    return new ICataSharedproject(this);
  }

  // Returns the instance to the state the no-argument constructor produces: all references null,
  // the usn bit clear and usn equal to 0.
  @Override
  public void clear() {
    this.id = null;
    this.user_id = null;
    this.project_id = null;
    this.shared_user_id = null;
    this.shared_user_name = null;
    this.shared_user_privateid = null;
    this.sharecode = null;
    this.authority = null;
    // The bit is cleared before usn is zeroed, so afterwards both isSetUsn() is false and getUsn()
    // returns 0.
    setUsnIsSet(false);
    this.usn = 0;
    this.create_date = null;
    this.update_date = null;
  }

  public String getId() {
    return this.id;
  }

  // Setters return this so calls can be chained, for example new
  // ICataSharedproject().setId("a").setUsn(3).
  public ICataSharedproject setId(String id) {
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

  // Passing true does nothing, because a reference field becomes set only when a non-null value is
  // assigned. Passing false nulls the field.
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getUser_id() {
    return this.user_id;
  }

  // Null is accepted and leaves user_id unset, the same as unsetUser_id().
  public ICataSharedproject setUser_id(String user_id) {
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

  // Same pattern as setId: null clears the field and any other value marks it present.
  public ICataSharedproject setProject_id(String project_id) {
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

  public String getShared_user_id() {
    return this.shared_user_id;
  }

  // Stores the reference as given. This class does not check content or length.
  public ICataSharedproject setShared_user_id(String shared_user_id) {
    this.shared_user_id = shared_user_id;
    return this;
  }

  public void unsetShared_user_id() {
    this.shared_user_id = null;
  }

  /** Returns true if field shared_user_id is set (has been assigned a value) and false otherwise */
  public boolean isSetShared_user_id() {
    return this.shared_user_id != null;
  }

  public void setShared_user_idIsSet(boolean value) {
    if (!value) {
      this.shared_user_id = null;
    }
  }

  public String getShared_user_name() {
    return this.shared_user_name;
  }

  // Stores the reference as given. An empty string still counts as set, because only null means
  // unset.
  public ICataSharedproject setShared_user_name(String shared_user_name) {
    this.shared_user_name = shared_user_name;
    return this;
  }

  public void unsetShared_user_name() {
    this.shared_user_name = null;
  }

  /** Returns true if field shared_user_name is set (has been assigned a value) and false otherwise */
  public boolean isSetShared_user_name() {
    return this.shared_user_name != null;
  }

  public void setShared_user_nameIsSet(boolean value) {
    if (!value) {
      this.shared_user_name = null;
    }
  }

  public String getShared_user_privateid() {
    return this.shared_user_privateid;
  }

  // Null passed here is equivalent to unsetShared_user_privateid(), and both writers then leave
  // the field out.
  public ICataSharedproject setShared_user_privateid(String shared_user_privateid) {
    this.shared_user_privateid = shared_user_privateid;
    return this;
  }

  public void unsetShared_user_privateid() {
    this.shared_user_privateid = null;
  }

  /** Returns true if field shared_user_privateid is set (has been assigned a value) and false otherwise */
  public boolean isSetShared_user_privateid() {
    return this.shared_user_privateid != null;
  }

  public void setShared_user_privateidIsSet(boolean value) {
    if (!value) {
      this.shared_user_privateid = null;
    }
  }

  public String getSharecode() {
    return this.sharecode;
  }

  // Stores the reference as given. An empty string is set and is written like any other value.
  public ICataSharedproject setSharecode(String sharecode) {
    this.sharecode = sharecode;
    return this;
  }

  public void unsetSharecode() {
    this.sharecode = null;
  }

  /** Returns true if field sharecode is set (has been assigned a value) and false otherwise */
  public boolean isSetSharecode() {
    return this.sharecode != null;
  }

  public void setSharecodeIsSet(boolean value) {
    if (!value) {
      this.sharecode = null;
    }
  }

  /**
   * 
   * @see Authority
   */
  public Authority getAuthority() {
    return this.authority;
  }

  /**
   * 
   * @see Authority
   */
  public ICataSharedproject setAuthority(Authority authority) {
    // Passing null is the same as unsetAuthority(). Both writers then omit the field, and equals
    // treats it as absent.
    this.authority = authority;
    return this;
  }

  public void unsetAuthority() {
    this.authority = null;
  }

  /** Returns true if field authority is set (has been assigned a value) and false otherwise */
  public boolean isSetAuthority() {
    return this.authority != null;
  }

  public void setAuthorityIsSet(boolean value) {
    if (!value) {
      this.authority = null;
    }
  }

  public int getUsn() {
    return this.usn;
  }

  // Always sets the presence bit. For example, setUsn(0) gives isSetUsn() true and getUsn() 0,
  // which differs from a cleared struct only in the bit.
  public ICataSharedproject setUsn(int usn) {
    this.usn = usn;
    setUsnIsSet(true);
    return this;
  }

  public void unsetUsn() {
    // Only the bit is cleared and the stored number stays. After setUsn(7) followed by unsetUsn(),
    // getUsn() still returns 7 while isSetUsn() returns false.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USN_ISSET_ID);
  }

  /** Returns true if field usn is set (has been assigned a value) and false otherwise */
  public boolean isSetUsn() {
    // Tests bit 0 of the presence byte. This is the only place usn presence is read.
    return EncodingUtils.testBit(__isset_bitfield, __USN_ISSET_ID);
  }

  public void setUsnIsSet(boolean value) {
    // Sets or clears bit 0 according to value and leaves usn itself untouched.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USN_ISSET_ID, value);
  }

  public String getCreate_date() {
    return this.create_date;
  }

  public ICataSharedproject setCreate_date(String create_date) {
    // Stored as a plain string. This class does not parse or check its format.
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

  public ICataSharedproject setUpdate_date(String update_date) {
    // Stored as a plain string. A null argument leaves the field unset, so both writers omit it.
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

  // Reflective setter used through the TBase interface. A null value goes to the matching unset
  // method. Any other value is cast to the field's type, so a value of the wrong type throws
  // ClassCastException. A null field throws NullPointerException when the enum switch runs.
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

    case SHARED_USER_ID:
      if (value == null) {
        unsetShared_user_id();
      } else {
        setShared_user_id((String)value);
      }
      break;

    case SHARED_USER_NAME:
      if (value == null) {
        unsetShared_user_name();
      } else {
        setShared_user_name((String)value);
      }
      break;

    case SHARED_USER_PRIVATEID:
      if (value == null) {
        unsetShared_user_privateid();
      } else {
        setShared_user_privateid((String)value);
      }
      break;

    case SHARECODE:
      if (value == null) {
        unsetSharecode();
      } else {
        setSharecode((String)value);
      }
      break;

    case AUTHORITY:
      if (value == null) {
        unsetAuthority();
      } else {
        setAuthority((Authority)value);
      }
      break;

    // A null value only clears the presence bit. An Integer is unboxed and passed to setUsn, which
    // marks the field set.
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

  // Returns the current value, boxed where needed. usn comes back as an Integer even when its bit
  // is clear, so a caller that needs to know presence should call isSet. A null field throws
  // NullPointerException at the switch.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case USER_ID:
      return getUser_id();

    case PROJECT_ID:
      return getProject_id();

    case SHARED_USER_ID:
      return getShared_user_id();

    case SHARED_USER_NAME:
      return getShared_user_name();

    case SHARED_USER_PRIVATEID:
      return getShared_user_privateid();

    case SHARECODE:
      return getSharecode();

    case AUTHORITY:
      return getAuthority();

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
    // Unlike getFieldValue and setFieldValue, this method rejects a null field with
    // IllegalArgumentException before the switch runs.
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
    case SHARED_USER_ID:
      return isSetShared_user_id();
    case SHARED_USER_NAME:
      return isSetShared_user_name();
    case SHARED_USER_PRIVATEID:
      return isSetShared_user_privateid();
    case SHARECODE:
      return isSetSharecode();
    case AUTHORITY:
      return isSetAuthority();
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
    // Returns false for null or for any object that is not an ICataSharedproject. Otherwise it
    // delegates to the typed overload.
    if (that == null)
      return false;
    if (that instanceof ICataSharedproject)
      return this.equals((ICataSharedproject)that);
    return false;
  }

  // Walks the fields in id order and returns at the first difference. Two unset fields match, a
  // set field never matches an unset one, and two set values are compared with equals.
  public boolean equals(ICataSharedproject that) {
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

    boolean this_present_shared_user_id = true && this.isSetShared_user_id();
    boolean that_present_shared_user_id = true && that.isSetShared_user_id();
    if (this_present_shared_user_id || that_present_shared_user_id) {
      if (!(this_present_shared_user_id && that_present_shared_user_id))
        return false;
      if (!this.shared_user_id.equals(that.shared_user_id))
        return false;
    }

    boolean this_present_shared_user_name = true && this.isSetShared_user_name();
    boolean that_present_shared_user_name = true && that.isSetShared_user_name();
    if (this_present_shared_user_name || that_present_shared_user_name) {
      if (!(this_present_shared_user_name && that_present_shared_user_name))
        return false;
      if (!this.shared_user_name.equals(that.shared_user_name))
        return false;
    }

    boolean this_present_shared_user_privateid = true && this.isSetShared_user_privateid();
    boolean that_present_shared_user_privateid = true && that.isSetShared_user_privateid();
    if (this_present_shared_user_privateid || that_present_shared_user_privateid) {
      if (!(this_present_shared_user_privateid && that_present_shared_user_privateid))
        return false;
      if (!this.shared_user_privateid.equals(that.shared_user_privateid))
        return false;
    }

    boolean this_present_sharecode = true && this.isSetSharecode();
    boolean that_present_sharecode = true && that.isSetSharecode();
    if (this_present_sharecode || that_present_sharecode) {
      if (!(this_present_sharecode && that_present_sharecode))
        return false;
      if (!this.sharecode.equals(that.sharecode))
        return false;
    }

    boolean this_present_authority = true && this.isSetAuthority();
    boolean that_present_authority = true && that.isSetAuthority();
    if (this_present_authority || that_present_authority) {
      if (!(this_present_authority && that_present_authority))
        return false;
      if (!this.authority.equals(that.authority))
        return false;
    }

    // usn is treated as always present, so it is compared by raw value whatever the presence bits
    // say. A cleared usn of 0 therefore equals a set usn of 0.
    boolean this_present_usn = true;
    boolean that_present_usn = true;
    if (this_present_usn || that_present_usn) {
      if (!(this_present_usn && that_present_usn))
        return false;
      if (this.usn != that.usn)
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

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  // Orders by class name first when the runtime classes differ. After that it goes field by field
  // in id order: an unset field sorts before a set one, because Boolean false precedes true, and
  // two set values are compared through TBaseHelper. For example, if this instance has a null id
  // and other has id "a", the result is -1 and no later field is examined.
  @Override
  public int compareTo(ICataSharedproject other) {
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
    lastComparison = Boolean.valueOf(isSetShared_user_id()).compareTo(other.isSetShared_user_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShared_user_id()) {
      lastComparison = TBaseHelper.compareTo(this.shared_user_id, other.shared_user_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShared_user_name()).compareTo(other.isSetShared_user_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShared_user_name()) {
      lastComparison = TBaseHelper.compareTo(this.shared_user_name, other.shared_user_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShared_user_privateid()).compareTo(other.isSetShared_user_privateid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShared_user_privateid()) {
      lastComparison = TBaseHelper.compareTo(this.shared_user_privateid, other.shared_user_privateid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSharecode()).compareTo(other.isSetSharecode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSharecode()) {
      lastComparison = TBaseHelper.compareTo(this.sharecode, other.sharecode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAuthority()).compareTo(other.isSetAuthority());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAuthority()) {
      lastComparison = TBaseHelper.compareTo(this.authority, other.authority);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, this step honours usn's presence bit. An unset usn sorts before a set one,
    // whatever the stored numbers are.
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

  // Returns null for an unknown id, as findByThriftId does.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  // Gets a new scheme from the factory for the protocol's reported scheme class and reads into
  // this instance. Existing values are not cleared first, so a field absent from the input keeps
  // whatever this instance already held.
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  // Uses the same dispatch as read. A struct written with one scheme can only be decoded by a
  // reader using the matching protocol family.
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists every field as name:value in id order. Unset reference fields print as null, and usn
    // prints its raw number even when its bit is clear. Output has the form
    // ICataSharedproject(id:a, user_id:null, ..., usn:0, ...).
    StringBuilder sb = new StringBuilder("ICataSharedproject(");
    boolean first = true;

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    first = false;
    // The separator is added before every entry except the first, because first becomes false
    // right after the id entry.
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
    sb.append("shared_user_id:");
    if (this.shared_user_id == null) {
      sb.append("null");
    } else {
      sb.append(this.shared_user_id);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("shared_user_name:");
    if (this.shared_user_name == null) {
      sb.append("null");
    } else {
      sb.append(this.shared_user_name);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("shared_user_privateid:");
    if (this.shared_user_privateid == null) {
      sb.append("null");
    } else {
      sb.append(this.shared_user_privateid);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sharecode:");
    if (this.sharecode == null) {
      sb.append("null");
    } else {
      sb.append(this.sharecode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("authority:");
    if (this.authority == null) {
      sb.append("null");
    } else {
      sb.append(this.authority);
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

  // There is nothing to check here, since every field has DEFAULT requirement. The standard scheme
  // calls this method after reading and before writing, while the tuple scheme never calls it.
  public void validate() throws TException {
  }

  // Replaces default Java serialization with the Thrift compact encoding written straight into the
  // object stream. Because writeObject may only throw IOException, a TException is wrapped in one.
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Must use the same protocol as writeObject, or the bytes it reads will not decode.
  // TCompactProtocol reports StandardScheme, so decoding goes through the tagged standard reader.
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // field initializers are not run on deserialization
      __isset_bitfield = 0;
      // On TException, no step here restores any fields already filled from the stream before the
      // failure, and the error surfaces as an IOException.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Hands out a new scheme on every call. The scheme object holds no state of its own between
  // calls.
  private static class ICataSharedprojectStandardSchemeFactory implements SchemeFactory {
    public ICataSharedprojectStandardScheme getScheme() {
      return new ICataSharedprojectStandardScheme();
    }
  }

  private static class ICataSharedprojectStandardScheme extends StandardScheme<ICataSharedproject> {

    /**
     * Reads tagged fields in any order until a STOP marker. A known id is accepted only with its
     * expected wire type. A type mismatch or an unknown id is skipped with TProtocolUtil.skip, so
     * input carrying extra or retyped fields still decodes. If an id appears twice, the later
     * value overwrites the earlier one.
     */
    public void read(TProtocol iprot, ICataSharedproject struct) throws TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each field header carries its type and id. The STOP type check must come before the
        // switch, because the STOP marker is not a field.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.id = iprot.readString();
              // For a reference field this call changes nothing, since the non-null string just
              // read already makes the field count as set.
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
          case 4: // SHARED_USER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.shared_user_id = iprot.readString();
              struct.setShared_user_idIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SHARED_USER_NAME
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.shared_user_name = iprot.readString();
              struct.setShared_user_nameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // SHARED_USER_PRIVATEID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.shared_user_privateid = iprot.readString();
              struct.setShared_user_privateidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // SHARECODE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.sharecode = iprot.readString();
              struct.setSharecodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // AUTHORITY
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // The raw integer is passed through Authority.findByValue and its result is stored
              // as read.
              struct.authority = Authority.findByValue(iprot.readI32());
              struct.setAuthorityIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // USN
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.usn = iprot.readI32();
              // Unlike the reference fields, usn needs this call: without it a decoded value would
              // still report isSetUsn() false.
              struct.setUsnIsSet(true);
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
          default:
            // An unknown id is consumed according to its wire type, so the next readFieldBegin
            // starts at the following field.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct has been consumed, so it sees the fully decoded state.
      struct.validate();
    }

    /**
     * Writes only non-null reference fields, so unset ones are absent on the wire. usn is written
     * every time, even when its bit is clear. For example, after clear() the output holds only
     * usn=0 followed by STOP.
     */
    public void write(TProtocol oprot, ICataSharedproject struct) throws TException {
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
      if (struct.shared_user_id != null) {
        oprot.writeFieldBegin(SHARED_USER_ID_FIELD_DESC);
        oprot.writeString(struct.shared_user_id);
        oprot.writeFieldEnd();
      }
      if (struct.shared_user_name != null) {
        oprot.writeFieldBegin(SHARED_USER_NAME_FIELD_DESC);
        oprot.writeString(struct.shared_user_name);
        oprot.writeFieldEnd();
      }
      if (struct.shared_user_privateid != null) {
        oprot.writeFieldBegin(SHARED_USER_PRIVATEID_FIELD_DESC);
        oprot.writeString(struct.shared_user_privateid);
        oprot.writeFieldEnd();
      }
      if (struct.sharecode != null) {
        oprot.writeFieldBegin(SHARECODE_FIELD_DESC);
        oprot.writeString(struct.sharecode);
        oprot.writeFieldEnd();
      }
      if (struct.authority != null) {
        oprot.writeFieldBegin(AUTHORITY_FIELD_DESC);
        oprot.writeI32(struct.authority.getValue());
        oprot.writeFieldEnd();
      }
      // Written without a presence check. A standard-scheme reader will therefore always mark usn
      // as set.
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
      // The STOP marker is what ends the reader's loop. Without it, the reader would treat the
      // following bytes as another field header.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ICataSharedprojectTupleSchemeFactory implements SchemeFactory {
    public ICataSharedprojectTupleScheme getScheme() {
      return new ICataSharedprojectTupleScheme();
    }
  }

  // A compact form with no field ids or types: a fixed 11-bit presence set, then the present
  // values in id order. Writer and reader must agree on the field count and order. Adding,
  // removing or reordering fields breaks decoding of data written under the old layout.
  private static class ICataSharedprojectTupleScheme extends TupleScheme<ICataSharedproject> {

    @Override
    public void write(TProtocol prot, ICataSharedproject struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1. For example, with only id and usn set, bits 0 and 8 are on,
      // and the output is the bitset, then the id string, then the usn I32.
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
      if (struct.isSetShared_user_id()) {
        optionals.set(3);
      }
      if (struct.isSetShared_user_name()) {
        optionals.set(4);
      }
      if (struct.isSetShared_user_privateid()) {
        optionals.set(5);
      }
      if (struct.isSetSharecode()) {
        optionals.set(6);
      }
      if (struct.isSetAuthority()) {
        optionals.set(7);
      }
      // Here usn is written only when its presence bit is set, unlike in the standard writer.
      if (struct.isSetUsn()) {
        optionals.set(8);
      }
      if (struct.isSetCreate_date()) {
        optionals.set(9);
      }
      if (struct.isSetUpdate_date()) {
        optionals.set(10);
      }
      // The width of 11 must equal the width passed to readBitSet in read, or every later value is
      // read out of step.
      oprot.writeBitSet(optionals, 11);
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetUser_id()) {
        oprot.writeString(struct.user_id);
      }
      if (struct.isSetProject_id()) {
        oprot.writeString(struct.project_id);
      }
      if (struct.isSetShared_user_id()) {
        oprot.writeString(struct.shared_user_id);
      }
      if (struct.isSetShared_user_name()) {
        oprot.writeString(struct.shared_user_name);
      }
      if (struct.isSetShared_user_privateid()) {
        oprot.writeString(struct.shared_user_privateid);
      }
      if (struct.isSetSharecode()) {
        oprot.writeString(struct.sharecode);
      }
      if (struct.isSetAuthority()) {
        // authority goes out as its integer value, matching the I32 that the reader expects at bit
        // 7.
        oprot.writeI32(struct.authority.getValue());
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
    public void read(TProtocol prot, ICataSharedproject struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 11-bit presence set. The values that follow must be read in exactly the
      // order the writer emitted them.
      BitSet incoming = iprot.readBitSet(11);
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
        struct.shared_user_id = iprot.readString();
        struct.setShared_user_idIsSet(true);
      }
      if (incoming.get(4)) {
        struct.shared_user_name = iprot.readString();
        struct.setShared_user_nameIsSet(true);
      }
      if (incoming.get(5)) {
        struct.shared_user_privateid = iprot.readString();
        struct.setShared_user_privateidIsSet(true);
      }
      if (incoming.get(6)) {
        struct.sharecode = iprot.readString();
        struct.setSharecodeIsSet(true);
      }
      if (incoming.get(7)) {
        // Bit 7 holds authority's integer, which is mapped back through Authority.findByValue.
        struct.authority = Authority.findByValue(iprot.readI32());
        struct.setAuthorityIsSet(true);
      }
      if (incoming.get(8)) {
        // usn is read only when bit 8 was set. Otherwise this instance keeps its previous usn and
        // presence bit.
        struct.usn = iprot.readI32();
        struct.setUsnIsSet(true);
      }
      if (incoming.get(9)) {
        struct.create_date = iprot.readString();
        struct.setCreate_dateIsSet(true);
      }
      if (incoming.get(10)) {
        // update_date is the last field in the layout, so nothing is read after it. Fields whose
        // bits are clear keep their existing values.
        struct.update_date = iprot.readString();
        struct.setUpdate_dateIsSet(true);
      }
    }
  }

}
