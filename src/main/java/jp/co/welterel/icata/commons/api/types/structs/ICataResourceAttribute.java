/*
 * Holds thirteen values, six 32-bit integers and seven strings, as a Thrift struct that can be
 * read from and written to a Thrift protocol, compared, copied and Java-serialized. Each field has
 * a getter, a chainable setter, an unset method and an isset test; integer presence lives in one
 * shared bit byte, while string presence simply means non-null. read and write pick a scheme by
 * the class the protocol reports. The standard scheme writes id-tagged fields and skips ones it
 * does not know; the tuple scheme writes a 13-bit presence mask and then only the present values,
 * in fixed order. Java serialization reuses the same path through the compact protocol.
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

public class ICataResourceAttribute implements TBase<ICataResourceAttribute, ICataResourceAttribute._Fields>, Serializable, Cloneable, Comparable<ICataResourceAttribute> {
  /**
   * Struct name handed to writeStructBegin by the standard scheme; only protocols that record
   * struct names make use of it.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ICataResourceAttribute");

  /**
   * Each descriptor pairs a field's wire name, Thrift type and numeric id. The standard scheme
   * writes these ids, so they must match the _Fields ids and the case labels in its read switch,
   * or a value lands in the wrong field or is skipped on the way back.
   */
  private static final TField SRC_H_FIELD_DESC = new TField("src_h", TType.I32, (short)1);
  private static final TField SRC_W_FIELD_DESC = new TField("src_w", TType.I32, (short)2);
  private static final TField X_FIELD_DESC = new TField("x", TType.I32, (short)3);
  private static final TField Y_FIELD_DESC = new TField("y", TType.I32, (short)4);
  private static final TField H_FIELD_DESC = new TField("h", TType.I32, (short)5);
  private static final TField W_FIELD_DESC = new TField("w", TType.I32, (short)6);
  private static final TField VOLUMEID_FIELD_DESC = new TField("volumeid", TType.STRING, (short)7);
  private static final TField CATALOGID_FIELD_DESC = new TField("catalogid", TType.STRING, (short)8);
  private static final TField PAGEID_FIELD_DESC = new TField("pageid", TType.STRING, (short)9);
  private static final TField TS_FIELD_DESC = new TField("ts", TType.STRING, (short)10);
  private static final TField DG_FIELD_DESC = new TField("dg", TType.STRING, (short)11);
  private static final TField AGE_FIELD_DESC = new TField("age", TType.STRING, (short)12);
  private static final TField FILEID_FIELD_DESC = new TField("fileid", TType.STRING, (short)13);

  /**
   * Maps the scheme class a protocol reports to the factory for this struct's reader and writer.
   * read and write index it directly, so only the two registered scheme classes are found.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ICataResourceAttributeStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataResourceAttributeTupleSchemeFactory());
  }

  /**
   * The integer fields are public and start at 0. Because 0 is a valid value, presence is tracked
   * separately in __isset_bitfield, and assigning one of these fields directly leaves its bit
   * unchanged.
   */
  public int src_h;
  public int src_w;
  public int x;
  public int y;
  public int h;
  public int w;
  /**
   * For the string fields, null means unset, so assigning one directly also changes whether it
   * counts as present; no other bookkeeping is involved.
   */
  public String volumeid;
  public String catalogid;
  public String pageid;
  public String ts;
  public String dg;
  public String age;
  public String fileid;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    SRC_H((short)1, "src_h"),
    SRC_W((short)2, "src_w"),
    X((short)3, "x"),
    Y((short)4, "y"),
    H((short)5, "h"),
    W((short)6, "w"),
    VOLUMEID((short)7, "volumeid"),
    CATALOGID((short)8, "catalogid"),
    PAGEID((short)9, "pageid"),
    TS((short)10, "ts"),
    DG((short)11, "dg"),
    AGE((short)12, "age"),
    FILEID((short)13, "fileid");

    /**
     * Filled once by the static block below from every constant's field name, so findByName is a
     * single map lookup that returns null for any name not listed.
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
      // Ids outside 1 to 13 fall to default and return null, which lets callers such as fieldForId
      // report an unknown field without an exception being thrown.
      switch(fieldId) {
        case 1: // SRC_H
          return SRC_H;
        case 2: // SRC_W
          return SRC_W;
        case 3: // X
          return X;
        case 4: // Y
          return Y;
        case 5: // H
          return H;
        case 6: // W
          return W;
        case 7: // VOLUMEID
          return VOLUMEID;
        case 8: // CATALOGID
          return CATALOGID;
        case 9: // PAGEID
          return PAGEID;
        case 10: // TS
          return TS;
        case 11: // DG
          return DG;
        case 12: // AGE
          return AGE;
        case 13: // FILEID
          return FILEID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null from findByThriftId into an IllegalArgumentException naming the id; for
      // example, 14 produces "Field 14 doesn't exist!".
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
  private static final int __SRC_H_ISSET_ID = 0;
  /**
   * Bit positions 0 through 5 in __isset_bitfield, one per integer field in declaration order. The
   * string fields need no bit, because null already stands for unset.
   */
  private static final int __SRC_W_ISSET_ID = 1;
  private static final int __X_ISSET_ID = 2;
  private static final int __Y_ISSET_ID = 3;
  private static final int __H_ISSET_ID = 4;
  private static final int __W_ISSET_ID = 5;
  /**
   * One byte holds the six presence bits, leaving two unused. EncodingUtils tests and flips single
   * bits in it, while the copy constructor and readObject assign it as a whole.
   */
  private byte __isset_bitfield = 0;
  /**
   * Describes every field's name, requirement and Thrift type, keyed by _Fields. It is built in an
   * EnumMap, wrapped as unmodifiable, and registered with FieldMetaData under this class so
   * generic Thrift code can look it up by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Every entry uses the DEFAULT requirement, and nothing in read, write or validate here
    // insists that any field be present.
    tmpMap.put(_Fields.SRC_H, new FieldMetaData("src_h", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SRC_W, new FieldMetaData("src_w", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.X, new FieldMetaData("x", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.Y, new FieldMetaData("y", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.H, new FieldMetaData("h", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.W, new FieldMetaData("w", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.VOLUMEID, new FieldMetaData("volumeid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CATALOGID, new FieldMetaData("catalogid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.PAGEID, new FieldMetaData("pageid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TS, new FieldMetaData("ts", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DG, new FieldMetaData("dg", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.AGE, new FieldMetaData("age", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.FILEID, new FieldMetaData("fileid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ICataResourceAttribute.class, metaDataMap);
  }

  /**
   * Leaves every integer at 0 with its bit clear and every string null, so a fresh instance
   * reports no field as set.
   */
  public ICataResourceAttribute() {
  }

  public ICataResourceAttribute(
    int src_h,
    int src_w,
    int x,
    int y,
    int h,
    int w,
    String volumeid,
    String catalogid,
    String pageid,
    String ts,
    String dg,
    String age,
    String fileid)
  {
    // Each integer is marked set even when the argument is 0. Strings are stored exactly as given,
    // so a null argument leaves that field unset.
    this();
    this.src_h = src_h;
    setSrc_hIsSet(true);
    this.src_w = src_w;
    setSrc_wIsSet(true);
    this.x = x;
    setXIsSet(true);
    this.y = y;
    setYIsSet(true);
    this.h = h;
    setHIsSet(true);
    this.w = w;
    setWIsSet(true);
    this.volumeid = volumeid;
    this.catalogid = catalogid;
    this.pageid = pageid;
    this.ts = ts;
    this.dg = dg;
    this.age = age;
    this.fileid = fileid;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataResourceAttribute(ICataResourceAttribute other) {
    // Copying the whole bit byte first gives the copy the same integer presence as the source;
    // integer values are copied whether set or not. String references are shared rather than
    // duplicated, and a null source field leaves the copy's field null.
    __isset_bitfield = other.__isset_bitfield;
    this.src_h = other.src_h;
    this.src_w = other.src_w;
    this.x = other.x;
    this.y = other.y;
    this.h = other.h;
    this.w = other.w;
    if (other.isSetVolumeid()) {
      this.volumeid = other.volumeid;
    }
    if (other.isSetCatalogid()) {
      this.catalogid = other.catalogid;
    }
    if (other.isSetPageid()) {
      this.pageid = other.pageid;
    }
    if (other.isSetTs()) {
      this.ts = other.ts;
    }
    if (other.isSetDg()) {
      this.dg = other.dg;
    }
    if (other.isSetAge()) {
      this.age = other.age;
    }
    if (other.isSetFileid()) {
      this.fileid = other.fileid;
    }
  }

  /**
   * Returns a new instance built by the copy constructor, so reassigning the copy's fields
   * afterwards does not touch this one.
   */
  public ICataResourceAttribute deepCopy() {
    return new ICataResourceAttribute(this);
  }

  @Override
  public void clear() {
    // Clears each integer's bit and zeroes its value, then nulls every string, which returns the
    // struct to the state the no-argument constructor produces.
    setSrc_hIsSet(false);
    this.src_h = 0;
    setSrc_wIsSet(false);
    this.src_w = 0;
    setXIsSet(false);
    this.x = 0;
    setYIsSet(false);
    this.y = 0;
    setHIsSet(false);
    this.h = 0;
    setWIsSet(false);
    this.w = 0;
    this.volumeid = null;
    this.catalogid = null;
    this.pageid = null;
    this.ts = null;
    this.dg = null;
    this.age = null;
    this.fileid = null;
  }

  public int getSrc_h() {
    return this.src_h;
  }

  /**
   * Stores the value, marks it set and returns this, so calls can be chained, as in
   * setSrc_h(1).setSrc_w(2).
   */
  public ICataResourceAttribute setSrc_h(int src_h) {
    this.src_h = src_h;
    setSrc_hIsSet(true);
    return this;
  }

  public void unsetSrc_h() {
    // Clears only the presence bit. src_h keeps its old value, so getSrc_h still returns it and
    // toString still prints it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SRC_H_ISSET_ID);
  }

  /** Returns true if field src_h is set (has been assigned a value) and false otherwise */
  public boolean isSetSrc_h() {
    return EncodingUtils.testBit(__isset_bitfield, __SRC_H_ISSET_ID);
  }

  /**
   * Called by the setters, the constructors, clear and both schemes' read paths to record presence
   * without touching the value.
   */
  public void setSrc_hIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SRC_H_ISSET_ID, value);
  }

  public int getSrc_w() {
    return this.src_w;
  }

  public ICataResourceAttribute setSrc_w(int src_w) {
    this.src_w = src_w;
    setSrc_wIsSet(true);
    return this;
  }

  /**
   * The same pattern as src_h, on bit 1; the other integers use bits 2 to 5 in declaration order.
   */
  public void unsetSrc_w() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SRC_W_ISSET_ID);
  }

  /** Returns true if field src_w is set (has been assigned a value) and false otherwise */
  public boolean isSetSrc_w() {
    return EncodingUtils.testBit(__isset_bitfield, __SRC_W_ISSET_ID);
  }

  public void setSrc_wIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SRC_W_ISSET_ID, value);
  }

  public int getX() {
    return this.x;
  }

  public ICataResourceAttribute setX(int x) {
    this.x = x;
    setXIsSet(true);
    return this;
  }

  public void unsetX() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __X_ISSET_ID);
  }

  /** Returns true if field x is set (has been assigned a value) and false otherwise */
  public boolean isSetX() {
    return EncodingUtils.testBit(__isset_bitfield, __X_ISSET_ID);
  }

  public void setXIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __X_ISSET_ID, value);
  }

  public int getY() {
    return this.y;
  }

  public ICataResourceAttribute setY(int y) {
    this.y = y;
    setYIsSet(true);
    return this;
  }

  public void unsetY() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __Y_ISSET_ID);
  }

  /** Returns true if field y is set (has been assigned a value) and false otherwise */
  public boolean isSetY() {
    return EncodingUtils.testBit(__isset_bitfield, __Y_ISSET_ID);
  }

  public void setYIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __Y_ISSET_ID, value);
  }

  /**
   * Like every integer getter, this returns the stored value whether or not the bit is set; after
   * clear or a fresh construction that value is 0.
   */
  public int getH() {
    return this.h;
  }

  public ICataResourceAttribute setH(int h) {
    this.h = h;
    setHIsSet(true);
    return this;
  }

  public void unsetH() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __H_ISSET_ID);
  }

  /** Returns true if field h is set (has been assigned a value) and false otherwise */
  public boolean isSetH() {
    return EncodingUtils.testBit(__isset_bitfield, __H_ISSET_ID);
  }

  public void setHIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __H_ISSET_ID, value);
  }

  public int getW() {
    return this.w;
  }

  public ICataResourceAttribute setW(int w) {
    this.w = w;
    setWIsSet(true);
    return this;
  }

  public void unsetW() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __W_ISSET_ID);
  }

  /** Returns true if field w is set (has been assigned a value) and false otherwise */
  public boolean isSetW() {
    return EncodingUtils.testBit(__isset_bitfield, __W_ISSET_ID);
  }

  public void setWIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __W_ISSET_ID, value);
  }

  /**
   * String getters return null whenever the field is unset.
   */
  public String getVolumeid() {
    return this.volumeid;
  }

  public ICataResourceAttribute setVolumeid(String volumeid) {
    this.volumeid = volumeid;
    return this;
  }

  public void unsetVolumeid() {
    // Unsetting a string nulls it, so, unlike an unset integer, the old value is gone.
    this.volumeid = null;
  }

  /** Returns true if field volumeid is set (has been assigned a value) and false otherwise */
  public boolean isSetVolumeid() {
    return this.volumeid != null;
  }

  public void setVolumeidIsSet(boolean value) {
    // Only false has an effect, and true cannot make a null field present. After a read, a string
    // counts as set only because a scheme has just assigned it a value.
    if (!value) {
      this.volumeid = null;
    }
  }

  public String getCatalogid() {
    return this.catalogid;
  }

  public ICataResourceAttribute setCatalogid(String catalogid) {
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

  public String getPageid() {
    return this.pageid;
  }

  public ICataResourceAttribute setPageid(String pageid) {
    this.pageid = pageid;
    return this;
  }

  public void unsetPageid() {
    this.pageid = null;
  }

  /** Returns true if field pageid is set (has been assigned a value) and false otherwise */
  public boolean isSetPageid() {
    return this.pageid != null;
  }

  public void setPageidIsSet(boolean value) {
    if (!value) {
      this.pageid = null;
    }
  }

  public String getTs() {
    return this.ts;
  }

  public ICataResourceAttribute setTs(String ts) {
    this.ts = ts;
    return this;
  }

  public void unsetTs() {
    this.ts = null;
  }

  /** Returns true if field ts is set (has been assigned a value) and false otherwise */
  public boolean isSetTs() {
    return this.ts != null;
  }

  public void setTsIsSet(boolean value) {
    if (!value) {
      this.ts = null;
    }
  }

  public String getDg() {
    return this.dg;
  }

  public ICataResourceAttribute setDg(String dg) {
    this.dg = dg;
    return this;
  }

  public void unsetDg() {
    this.dg = null;
  }

  /** Returns true if field dg is set (has been assigned a value) and false otherwise */
  public boolean isSetDg() {
    return this.dg != null;
  }

  public void setDgIsSet(boolean value) {
    if (!value) {
      this.dg = null;
    }
  }

  public String getAge() {
    return this.age;
  }

  public ICataResourceAttribute setAge(String age) {
    this.age = age;
    return this;
  }

  public void unsetAge() {
    this.age = null;
  }

  /** Returns true if field age is set (has been assigned a value) and false otherwise */
  public boolean isSetAge() {
    return this.age != null;
  }

  public void setAgeIsSet(boolean value) {
    if (!value) {
      this.age = null;
    }
  }

  public String getFileid() {
    return this.fileid;
  }

  public ICataResourceAttribute setFileid(String fileid) {
    this.fileid = fileid;
    return this;
  }

  public void unsetFileid() {
    this.fileid = null;
  }

  /** Returns true if field fileid is set (has been assigned a value) and false otherwise */
  public boolean isSetFileid() {
    return this.fileid != null;
  }

  public void setFileidIsSet(boolean value) {
    if (!value) {
      this.fileid = null;
    }
  }

  /**
   * A generic setter keyed by _Fields. A null value unsets the field; any other value is cast to
   * Integer for the six integer fields or to String for the rest, so a value of the wrong type
   * throws ClassCastException. Integers are unboxed and marked set through their normal setters.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case SRC_H:
      if (value == null) {
        unsetSrc_h();
      } else {
        setSrc_h((Integer)value);
      }
      break;

    case SRC_W:
      if (value == null) {
        unsetSrc_w();
      } else {
        setSrc_w((Integer)value);
      }
      break;

    case X:
      if (value == null) {
        unsetX();
      } else {
        setX((Integer)value);
      }
      break;

    case Y:
      if (value == null) {
        unsetY();
      } else {
        setY((Integer)value);
      }
      break;

    case H:
      if (value == null) {
        unsetH();
      } else {
        setH((Integer)value);
      }
      break;

    case W:
      if (value == null) {
        unsetW();
      } else {
        setW((Integer)value);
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

    case PAGEID:
      if (value == null) {
        unsetPageid();
      } else {
        setPageid((String)value);
      }
      break;

    case TS:
      if (value == null) {
        unsetTs();
      } else {
        setTs((String)value);
      }
      break;

    case DG:
      if (value == null) {
        unsetDg();
      } else {
        setDg((String)value);
      }
      break;

    case AGE:
      if (value == null) {
        unsetAge();
      } else {
        setAge((String)value);
      }
      break;

    case FILEID:
      if (value == null) {
        unsetFileid();
      } else {
        setFileid((String)value);
      }
      break;

    }
  }

  /**
   * Boxes integers with Integer.valueOf and returns strings as stored. Values come back whether or
   * not they are set, so an unset integer reads as its current value, which is 0 after clear. The
   * trailing throw runs only if no case matched.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SRC_H:
      return Integer.valueOf(getSrc_h());

    case SRC_W:
      return Integer.valueOf(getSrc_w());

    case X:
      return Integer.valueOf(getX());

    case Y:
      return Integer.valueOf(getY());

    case H:
      return Integer.valueOf(getH());

    case W:
      return Integer.valueOf(getW());

    case VOLUMEID:
      return getVolumeid();

    case CATALOGID:
      return getCatalogid();

    case PAGEID:
      return getPageid();

    case TS:
      return getTs();

    case DG:
      return getDg();

    case AGE:
      return getAge();

    case FILEID:
      return getFileid();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException; each case then delegates to
    // the matching isSet method.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SRC_H:
      return isSetSrc_h();
    case SRC_W:
      return isSetSrc_w();
    case X:
      return isSetX();
    case Y:
      return isSetY();
    case H:
      return isSetH();
    case W:
      return isSetW();
    case VOLUMEID:
      return isSetVolumeid();
    case CATALOGID:
      return isSetCatalogid();
    case PAGEID:
      return isSetPageid();
    case TS:
      return isSetTs();
    case DG:
      return isSetDg();
    case AGE:
      return isSetAge();
    case FILEID:
      return isSetFileid();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ICataResourceAttribute)
      return this.equals((ICataResourceAttribute)that);
    return false;
  }

  /**
   * Compares the six integers by value alone, then each string pair. For a string, both null
   * counts as equal, one null and one not counts as unequal, and otherwise String.equals decides;
   * the first mismatch returns false.
   */
  public boolean equals(ICataResourceAttribute that) {
    if (that == null)
      return false;

    if (this.src_h != that.src_h)
      return false;

    if (this.src_w != that.src_w)
      return false;

    if (this.x != that.x)
      return false;

    if (this.y != that.y)
      return false;

    if (this.h != that.h)
      return false;

    if (this.w != that.w)
      return false;

    // The presence check comes before the value check, so volumeid.equals is reached only when
    // both sides are non-null and cannot be called on null.
    boolean this_present_volumeid = this.isSetVolumeid();
    boolean that_present_volumeid = that.isSetVolumeid();
    if (this_present_volumeid || that_present_volumeid) {
      if (!(this_present_volumeid && that_present_volumeid))
        return false;
      if (!this.volumeid.equals(that.volumeid))
        return false;
    }

    boolean this_present_catalogid = this.isSetCatalogid();
    boolean that_present_catalogid = that.isSetCatalogid();
    if (this_present_catalogid || that_present_catalogid) {
      if (!(this_present_catalogid && that_present_catalogid))
        return false;
      if (!this.catalogid.equals(that.catalogid))
        return false;
    }

    boolean this_present_pageid = this.isSetPageid();
    boolean that_present_pageid = that.isSetPageid();
    if (this_present_pageid || that_present_pageid) {
      if (!(this_present_pageid && that_present_pageid))
        return false;
      if (!this.pageid.equals(that.pageid))
        return false;
    }

    boolean this_present_ts = this.isSetTs();
    boolean that_present_ts = that.isSetTs();
    if (this_present_ts || that_present_ts) {
      if (!(this_present_ts && that_present_ts))
        return false;
      if (!this.ts.equals(that.ts))
        return false;
    }

    boolean this_present_dg = this.isSetDg();
    boolean that_present_dg = that.isSetDg();
    if (this_present_dg || that_present_dg) {
      if (!(this_present_dg && that_present_dg))
        return false;
      if (!this.dg.equals(that.dg))
        return false;
    }

    boolean this_present_age = this.isSetAge();
    boolean that_present_age = that.isSetAge();
    if (this_present_age || that_present_age) {
      if (!(this_present_age && that_present_age))
        return false;
      if (!this.age.equals(that.age))
        return false;
    }

    boolean this_present_fileid = this.isSetFileid();
    boolean that_present_fileid = that.isSetFileid();
    if (this_present_fileid || that_present_fileid) {
      if (!(this_present_fileid && that_present_fileid))
        return false;
      if (!this.fileid.equals(that.fileid))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(ICataResourceAttribute other) {
    // An instance of a different runtime class is ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in declaration order, and the first difference decides. For each field,
    // presence comes first: Boolean ordering puts false before true, so an instance with src_h
    // unset sorts before one with src_h set, whatever the values.
    lastComparison = Boolean.valueOf(isSetSrc_h()).compareTo(other.isSetSrc_h());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // The two flags are known to be equal at this point, so testing this side's flag is enough to
    // know that both values are present.
    if (isSetSrc_h()) {
      lastComparison = TBaseHelper.compareTo(this.src_h, other.src_h);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSrc_w()).compareTo(other.isSetSrc_w());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSrc_w()) {
      lastComparison = TBaseHelper.compareTo(this.src_w, other.src_w);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetX()).compareTo(other.isSetX());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetX()) {
      lastComparison = TBaseHelper.compareTo(this.x, other.x);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetY()).compareTo(other.isSetY());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetY()) {
      lastComparison = TBaseHelper.compareTo(this.y, other.y);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetH()).compareTo(other.isSetH());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetH()) {
      lastComparison = TBaseHelper.compareTo(this.h, other.h);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetW()).compareTo(other.isSetW());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetW()) {
      lastComparison = TBaseHelper.compareTo(this.w, other.w);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // The strings follow the same pattern, with presence meaning non-null; once both strings are
    // set, TBaseHelper.compareTo orders them by their natural ordering.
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
    lastComparison = Boolean.valueOf(isSetPageid()).compareTo(other.isSetPageid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPageid()) {
      lastComparison = TBaseHelper.compareTo(this.pageid, other.pageid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTs()).compareTo(other.isSetTs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTs()) {
      lastComparison = TBaseHelper.compareTo(this.ts, other.ts);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDg()).compareTo(other.isSetDg());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDg()) {
      lastComparison = TBaseHelper.compareTo(this.dg, other.dg);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAge()).compareTo(other.isSetAge());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAge()) {
      lastComparison = TBaseHelper.compareTo(this.age, other.age);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFileid()).compareTo(other.isSetFileid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFileid()) {
      lastComparison = TBaseHelper.compareTo(this.fileid, other.fileid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // All thirteen fields matched in both presence and value, so the two instances are equal for
    // ordering.
    return 0;
  }

  /**
   * Delegates to the enum lookup, so an unknown id gives null rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Chooses the scheme by the class the protocol reports, then lets a fresh scheme fill this
    // instance in place. Fields absent from the input keep whatever values and bits they already
    // had.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same lookup for writing, so one struct goes out in tagged form over standard
    // protocols and in packed form over tuple protocols.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field in declaration order without regard to presence: integers always show
    // their values and null strings print as null. A fresh instance, for example, yields
    // "ICataResourceAttribute(src_h:0, src_w:0, x:0, y:0, h:0, w:0, volumeid:null, ...,
    // fileid:null)".
    StringBuilder sb = new StringBuilder("ICataResourceAttribute(");

    sb.append("src_h:");
    sb.append(this.src_h);
    sb.append(", ");
    sb.append("src_w:");
    sb.append(this.src_w);
    sb.append(", ");
    sb.append("x:");
    sb.append(this.x);
    sb.append(", ");
    sb.append("y:");
    sb.append(this.y);
    sb.append(", ");
    sb.append("h:");
    sb.append(this.h);
    sb.append(", ");
    sb.append("w:");
    sb.append(this.w);
    sb.append(", ");
    sb.append("volumeid:");
    if (this.volumeid == null) {
      sb.append("null");
    } else {
      sb.append(this.volumeid);
    }
    sb.append(", ");
    sb.append("catalogid:");
    if (this.catalogid == null) {
      sb.append("null");
    } else {
      sb.append(this.catalogid);
    }
    sb.append(", ");
    sb.append("pageid:");
    if (this.pageid == null) {
      sb.append("null");
    } else {
      sb.append(this.pageid);
    }
    sb.append(", ");
    sb.append("ts:");
    if (this.ts == null) {
      sb.append("null");
    } else {
      sb.append(this.ts);
    }
    sb.append(", ");
    sb.append("dg:");
    if (this.dg == null) {
      sb.append("null");
    } else {
      sb.append(this.dg);
    }
    sb.append(", ");
    sb.append("age:");
    if (this.age == null) {
      sb.append("null");
    } else {
      sb.append(this.age);
    }
    sb.append(", ");
    sb.append("fileid:");
    if (this.fileid == null) {
      sb.append("null");
    } else {
      sb.append(this.fileid);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

  /**
   * Java serialization sends the struct through the compact protocol over the object stream
   * instead of the default field-by-field form. Any TException is wrapped in an IOException, the
   * checked type that serialization callers expect.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Zeroing the bit byte before reading makes sure that only the integers found in the stream
      // end up marked as set.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Builds a new scheme object on each call, and read and write ask for one every time, so no
   * scheme state carries over between calls.
   */
  private static class ICataResourceAttributeStandardSchemeFactory implements SchemeFactory {
    public ICataResourceAttributeStandardScheme getScheme() {
      return new ICataResourceAttributeStandardScheme();
    }
  }

  private static class ICataResourceAttributeStandardScheme extends StandardScheme<ICataResourceAttribute> {

    public void read(TProtocol iprot, ICataResourceAttribute struct) throws TException {
      TField schemeField;
      // Reads field headers until STOP. A known id is accepted only with its expected type, and
      // anything else, whether an unknown id or a type mismatch, is skipped whole with
      // TProtocolUtil.skip, so extra or retyped fields from a peer do not break decoding.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // The switch uses the numeric id, not the name. For example, id 3 arriving as STRING is
        // skipped, leaving x and its bit untouched.
        switch (schemeField.id) {
          case 1: // SRC_H
            if (schemeField.type == TType.I32) {
              struct.src_h = iprot.readI32();
              struct.setSrc_hIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SRC_W
            if (schemeField.type == TType.I32) {
              struct.src_w = iprot.readI32();
              struct.setSrc_wIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // X
            if (schemeField.type == TType.I32) {
              struct.x = iprot.readI32();
              struct.setXIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // Y
            if (schemeField.type == TType.I32) {
              struct.y = iprot.readI32();
              struct.setYIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // H
            if (schemeField.type == TType.I32) {
              struct.h = iprot.readI32();
              struct.setHIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // W
            if (schemeField.type == TType.I32) {
              struct.w = iprot.readI32();
              struct.setWIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // VOLUMEID
            if (schemeField.type == TType.STRING) {
              struct.volumeid = iprot.readString();
              struct.setVolumeidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // CATALOGID
            if (schemeField.type == TType.STRING) {
              struct.catalogid = iprot.readString();
              struct.setCatalogidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // PAGEID
            if (schemeField.type == TType.STRING) {
              struct.pageid = iprot.readString();
              struct.setPageidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // TS
            if (schemeField.type == TType.STRING) {
              struct.ts = iprot.readString();
              struct.setTsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // DG
            if (schemeField.type == TType.STRING) {
              struct.dg = iprot.readString();
              struct.setDgIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // AGE
            if (schemeField.type == TType.STRING) {
              struct.age = iprot.readString();
              struct.setAgeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // FILEID
            if (schemeField.type == TType.STRING) {
              struct.fileid = iprot.readString();
              struct.setFileidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Every field closes with readFieldEnd, whether it was read or skipped, which keeps the
        // protocol aligned for the next header.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // validate runs only after readStructEnd, so it sees the struct with every field from the
      // input already applied.
      struct.validate();
    }

    public void write(TProtocol oprot, ICataResourceAttribute struct) throws TException {
      struct.validate();

      // The six integers are written whether set or not, so reading the result back through this
      // scheme marks all of them set. The strings follow, each written only when non-null.
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(SRC_H_FIELD_DESC);
      oprot.writeI32(struct.src_h);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SRC_W_FIELD_DESC);
      oprot.writeI32(struct.src_w);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(X_FIELD_DESC);
      oprot.writeI32(struct.x);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(Y_FIELD_DESC);
      oprot.writeI32(struct.y);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(H_FIELD_DESC);
      oprot.writeI32(struct.h);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(W_FIELD_DESC);
      oprot.writeI32(struct.w);
      oprot.writeFieldEnd();
      // A null string is left out of the output entirely rather than written as empty, so on
      // reading it stays null.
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
      if (struct.pageid != null) {
        oprot.writeFieldBegin(PAGEID_FIELD_DESC);
        oprot.writeString(struct.pageid);
        oprot.writeFieldEnd();
      }
      if (struct.ts != null) {
        oprot.writeFieldBegin(TS_FIELD_DESC);
        oprot.writeString(struct.ts);
        oprot.writeFieldEnd();
      }
      if (struct.dg != null) {
        oprot.writeFieldBegin(DG_FIELD_DESC);
        oprot.writeString(struct.dg);
        oprot.writeFieldEnd();
      }
      if (struct.age != null) {
        oprot.writeFieldBegin(AGE_FIELD_DESC);
        oprot.writeString(struct.age);
        oprot.writeFieldEnd();
      }
      if (struct.fileid != null) {
        oprot.writeFieldBegin(FILEID_FIELD_DESC);
        oprot.writeString(struct.fileid);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field list, and the read loop above waits for it.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ICataResourceAttributeTupleSchemeFactory implements SchemeFactory {
    public ICataResourceAttributeTupleScheme getScheme() {
      return new ICataResourceAttributeTupleScheme();
    }
  }

  /**
   * No ids or types are sent in this form, so the writer and reader must agree on field order and
   * count for the data to decode.
   */
  private static class ICataResourceAttributeTupleScheme extends TupleScheme<ICataResourceAttribute> {

    @Override
    public void write(TProtocol prot, ICataResourceAttribute struct) throws TException {
      // Casting to TTupleProtocol fails with ClassCastException for any other protocol; this
      // scheme is reached only through the TupleScheme entry in schemes.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks the field with Thrift id i + 1 as present. For example, with only src_h and
      // volumeid set, bits 0 and 6 are on, and after the 13-bit mask come one i32 and one string.
      BitSet optionals = new BitSet();
      if (struct.isSetSrc_h()) {
        optionals.set(0);
      }
      if (struct.isSetSrc_w()) {
        optionals.set(1);
      }
      if (struct.isSetX()) {
        optionals.set(2);
      }
      if (struct.isSetY()) {
        optionals.set(3);
      }
      if (struct.isSetH()) {
        optionals.set(4);
      }
      if (struct.isSetW()) {
        optionals.set(5);
      }
      if (struct.isSetVolumeid()) {
        optionals.set(6);
      }
      if (struct.isSetCatalogid()) {
        optionals.set(7);
      }
      if (struct.isSetPageid()) {
        optionals.set(8);
      }
      if (struct.isSetTs()) {
        optionals.set(9);
      }
      if (struct.isSetDg()) {
        optionals.set(10);
      }
      if (struct.isSetAge()) {
        optionals.set(11);
      }
      if (struct.isSetFileid()) {
        optionals.set(12);
      }
      // 13 is the number of fields and sets the mask width; it must equal the width passed to
      // readBitSet, or every value after the mask is read from the wrong place.
      oprot.writeBitSet(optionals, 13);
      // Values follow in the same order as the bits, and only for fields whose bit is on, because
      // the reader matches them back purely by position.
      if (struct.isSetSrc_h()) {
        oprot.writeI32(struct.src_h);
      }
      if (struct.isSetSrc_w()) {
        oprot.writeI32(struct.src_w);
      }
      if (struct.isSetX()) {
        oprot.writeI32(struct.x);
      }
      if (struct.isSetY()) {
        oprot.writeI32(struct.y);
      }
      if (struct.isSetH()) {
        oprot.writeI32(struct.h);
      }
      if (struct.isSetW()) {
        oprot.writeI32(struct.w);
      }
      if (struct.isSetVolumeid()) {
        oprot.writeString(struct.volumeid);
      }
      if (struct.isSetCatalogid()) {
        oprot.writeString(struct.catalogid);
      }
      if (struct.isSetPageid()) {
        oprot.writeString(struct.pageid);
      }
      if (struct.isSetTs()) {
        oprot.writeString(struct.ts);
      }
      if (struct.isSetDg()) {
        oprot.writeString(struct.dg);
      }
      if (struct.isSetAge()) {
        oprot.writeString(struct.age);
      }
      if (struct.isSetFileid()) {
        oprot.writeString(struct.fileid);
      }
    }

    @Override
    public void read(TProtocol prot, ICataResourceAttribute struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Each bit that is on consumes the next value in the stream, so the bits must be tested in
      // exactly the order write emitted them.
      BitSet incoming = iprot.readBitSet(13);
      // A field whose bit is off is not touched, so it keeps whatever value and presence this
      // instance already held.
      if (incoming.get(0)) {
        struct.src_h = iprot.readI32();
        struct.setSrc_hIsSet(true);
      }
      if (incoming.get(1)) {
        struct.src_w = iprot.readI32();
        struct.setSrc_wIsSet(true);
      }
      if (incoming.get(2)) {
        struct.x = iprot.readI32();
        struct.setXIsSet(true);
      }
      if (incoming.get(3)) {
        struct.y = iprot.readI32();
        struct.setYIsSet(true);
      }
      if (incoming.get(4)) {
        struct.h = iprot.readI32();
        struct.setHIsSet(true);
      }
      if (incoming.get(5)) {
        struct.w = iprot.readI32();
        struct.setWIsSet(true);
      }
      if (incoming.get(6)) {
        struct.volumeid = iprot.readString();
        struct.setVolumeidIsSet(true);
      }
      if (incoming.get(7)) {
        struct.catalogid = iprot.readString();
        struct.setCatalogidIsSet(true);
      }
      if (incoming.get(8)) {
        struct.pageid = iprot.readString();
        struct.setPageidIsSet(true);
      }
      if (incoming.get(9)) {
        struct.ts = iprot.readString();
        struct.setTsIsSet(true);
      }
      if (incoming.get(10)) {
        struct.dg = iprot.readString();
        struct.setDgIsSet(true);
      }
      if (incoming.get(11)) {
        struct.age = iprot.readString();
        struct.setAgeIsSet(true);
      }
      if (incoming.get(12)) {
        struct.fileid = iprot.readString();
        struct.setFileidIsSet(true);
      }
    }
  }

}
