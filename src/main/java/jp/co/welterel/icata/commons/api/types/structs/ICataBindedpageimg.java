/*
 * Holds one record of nine fields and moves it to and from Thrift protocols: string ids, a
 * directory path, two date strings, an int position, and a map from string keys to ICataPageimg
 * structs. read and write look up the protocol's scheme class in the static schemes map. They then
 * hand off to one of two nested schemes: a field-tagged standard scheme or a compact tuple scheme.
 * Presence of each reference field means non-null, while the primitive position has its own flag
 * in __isset_bitfield, which its setters, the full constructor and both readers set. Java
 * serialization is routed through the compact protocol.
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
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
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

public class ICataBindedpageimg implements TBase<ICataBindedpageimg, ICataBindedpageimg._Fields>, Serializable, Cloneable, Comparable<ICataBindedpageimg> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ICataBindedpageimg");

  /**
   * Each descriptor pairs a wire name, a wire type and a field id; ids 1 to 9 must match
   * findByThriftId and the cases in the standard scheme's read switch, or a field written here is
   * skipped when read back.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.STRING, (short)1);
  private static final TField BINDEDPAGEGROUP_ID_FIELD_DESC = new TField("bindedpagegroup_id", TType.STRING, (short)2);
  private static final TField POSITION_FIELD_DESC = new TField("position", TType.I32, (short)3);
  private static final TField PAGEID_FIELD_DESC = new TField("pageid", TType.STRING, (short)4);
  private static final TField FILEID_FIELD_DESC = new TField("fileid", TType.STRING, (short)5);
  private static final TField DIRPATH_FIELD_DESC = new TField("dirpath", TType.STRING, (short)6);
  private static final TField CREATE_DATE_FIELD_DESC = new TField("create_date", TType.STRING, (short)7);
  private static final TField UPDATE_DATE_FIELD_DESC = new TField("update_date", TType.STRING, (short)8);
  private static final TField PAGEIMAGES_FIELD_DESC = new TField("pageimages", TType.MAP, (short)9);

  /**
   * Keyed by the IScheme class a protocol reports from getScheme(); filled once in the static
   * block below, and read and write do a plain get on it, so a protocol reporting any other scheme
   * class gets null there and fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();

  /**
   * Fields are public, so callers may assign them directly; doing that for position leaves its set
   * flag unchanged.
   */
  public String id;
  public String bindedpagegroup_id;
  /**
   * A primitive cannot be null, so 0 cannot mean absent; whether position was assigned is kept as
   * bit __POSITION_ISSET_ID of __isset_bitfield.
   */
  public int position;
  public String pageid;
  public String fileid;
  public String dirpath;
  public String create_date;
  public String update_date;
  /**
   * Absent when null; an empty map still counts as set.
   */
  public Map<String,ICataPageimg> pageimages;

  /**
   * Links each field to its numeric Thrift id and wire name, for generic access through
   * setFieldValue, getFieldValue and isSet.
   */
  public enum _Fields implements TFieldIdEnum {
    ID((short)1, "id"),
    BINDEDPAGEGROUP_ID((short)2, "bindedpagegroup_id"),
    POSITION((short)3, "position"),
    PAGEID((short)4, "pageid"),
    FILEID((short)5, "fileid"),
    DIRPATH((short)6, "dirpath"),
    CREATE_DATE((short)7, "create_date"),
    UPDATE_DATE((short)8, "update_date"),
    PAGEIMAGES((short)9, "pageimages");

    /**
     * Filled once by the static block below from every constant, keyed by wire name such as
     * "bindedpagegroup_id".
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Returns null rather than throwing for an id with no field, e.g. 10, so callers can skip
     * unknown fields.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1:
          return ID;
        case 2:
          return BINDEDPAGEGROUP_ID;
        case 3:
          return POSITION;
        case 4:
          return PAGEID;
        case 5:
          return FILEID;
        case 6:
          return DIRPATH;
        case 7:
          return CREATE_DATE;
        case 8:
          return UPDATE_DATE;
        case 9:
          return PAGEIMAGES;
        default:
          return null;
      }
    }

    /**
     * For example findByThriftIdOrThrow(0) throws IllegalArgumentException with the message "Field
     * 0 doesn't exist!".
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Exact, case-sensitive lookup of a wire name; unknown names give null.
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

  /**
   * Bit index 0 of __isset_bitfield; the byte has room for eight such flags and only this one is
   * used.
   */
  private static final int __POSITION_ISSET_ID = 0;
  private byte __isset_bitfield = 0;
  /**
   * Read-only per-field metadata in _Fields order, registered with FieldMetaData so it can be
   * found by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Runs once at class load, so both schemes are registered before any read or write can look
    // them up.
    schemes.put(StandardScheme.class, new ICataBindedpageimgStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataBindedpageimgTupleSchemeFactory());
    // EnumMap keeps entries in _Fields declaration order; the map is wrapped unmodifiable before
    // being published.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.BINDEDPAGEGROUP_ID, new FieldMetaData("bindedpagegroup_id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.POSITION, new FieldMetaData("position", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.PAGEID, new FieldMetaData("pageid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.FILEID, new FieldMetaData("fileid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DIRPATH, new FieldMetaData("dirpath", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CREATE_DATE, new FieldMetaData("create_date", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.UPDATE_DATE, new FieldMetaData("update_date", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    // Nested metadata: string keys and ICataPageimg struct values.
    tmpMap.put(_Fields.PAGEIMAGES, new FieldMetaData("pageimages", TFieldRequirementType.DEFAULT, 
        new MapMetaData(TType.MAP, 
            new FieldValueMetaData(TType.STRING), 
            new StructMetaData(TType.STRUCT, ICataPageimg.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ICataBindedpageimg.class, metaDataMap);
  }

  /**
   * Leaves every reference null and the bitfield 0, so no field counts as set; the schemes'
   * readers fill instances made this way.
   */
  public ICataBindedpageimg() {
  }

  /**
   * Stores each argument as given, sharing the caller's map rather than copying it.
   */
  public ICataBindedpageimg(
    String id,
    String bindedpagegroup_id,
    int position,
    String pageid,
    String fileid,
    String dirpath,
    String create_date,
    String update_date,
    Map<String,ICataPageimg> pageimages)
  {
    this();
    this.id = id;
    this.bindedpagegroup_id = bindedpagegroup_id;
    this.position = position;
    // Marks position as set even when 0; without this isSetPosition is false and the tuple writer
    // would leave position out.
    setPositionIsSet(true);
    this.pageid = pageid;
    this.fileid = fileid;
    this.dirpath = dirpath;
    this.create_date = create_date;
    this.update_date = update_date;
    this.pageimages = pageimages;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataBindedpageimg(ICataBindedpageimg other) {
    // Copying the whole bitfield carries over position's set flag, which is why position's value
    // below is copied without a check.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetId()) {
      this.id = other.id;
    }
    if (other.isSetBindedpagegroup_id()) {
      this.bindedpagegroup_id = other.bindedpagegroup_id;
    }
    this.position = other.position;
    if (other.isSetPageid()) {
      this.pageid = other.pageid;
    }
    if (other.isSetFileid()) {
      this.fileid = other.fileid;
    }
    if (other.isSetDirpath()) {
      this.dirpath = other.dirpath;
    }
    if (other.isSetCreate_date()) {
      this.create_date = other.create_date;
    }
    if (other.isSetUpdate_date()) {
      this.update_date = other.update_date;
    }
    if (other.isSetPageimages()) {
      // String keys are immutable and reused as they are; each value is passed to new
      // ICataPageimg(...), so the copy holds its own value objects and a new HashMap sized to the
      // source.
      Map<String,ICataPageimg> __this__pageimages = new HashMap<String,ICataPageimg>(other.pageimages.size());
      for (Map.Entry<String, ICataPageimg> other_element : other.pageimages.entrySet()) {

        String other_element_key = other_element.getKey();
        ICataPageimg other_element_value = other_element.getValue();

        String __this__pageimages_copy_key = other_element_key;

        ICataPageimg __this__pageimages_copy_value = new ICataPageimg(other_element_value);

        __this__pageimages.put(__this__pageimages_copy_key, __this__pageimages_copy_value);
      }
      this.pageimages = __this__pageimages;
    }
  }

  /**
   * Delegates to the copy constructor above.
   */
  public ICataBindedpageimg deepCopy() {
    return new ICataBindedpageimg(this);
  }

  /**
   * Returns the object to the state the no-arg constructor gives: all references null, position 0
   * and its flag cleared.
   */
  @Override
  public void clear() {
    this.id = null;
    this.bindedpagegroup_id = null;
    setPositionIsSet(false);
    this.position = 0;
    this.pageid = null;
    this.fileid = null;
    this.dirpath = null;
    this.create_date = null;
    this.update_date = null;
    this.pageimages = null;
  }

  public String getId() {
    return this.id;
  }

  /**
   * Setters return this so calls can be chained, e.g. new
   * ICataBindedpageimg().setId("a").setPosition(3).
   */
  public ICataBindedpageimg setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * Presence of id is just non-null, so setId(null) and unsetId() leave the same state.
   */
  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return this.id != null;
  }

  /**
   * Passing true does nothing, since a reference field is set only by holding a non-null value;
   * the readers still call it after assigning.
   */
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getBindedpagegroup_id() {
    return this.bindedpagegroup_id;
  }

  public ICataBindedpageimg setBindedpagegroup_id(String bindedpagegroup_id) {
    this.bindedpagegroup_id = bindedpagegroup_id;
    return this;
  }

  public void unsetBindedpagegroup_id() {
    this.bindedpagegroup_id = null;
  }

  /** Returns true if field bindedpagegroup_id is set (has been assigned a value) and false otherwise */
  public boolean isSetBindedpagegroup_id() {
    return this.bindedpagegroup_id != null;
  }

  public void setBindedpagegroup_idIsSet(boolean value) {
    if (!value) {
      this.bindedpagegroup_id = null;
    }
  }

  public int getPosition() {
    return this.position;
  }

  /**
   * Also raises the set flag, so setPosition(0) is distinguishable from never assigning position.
   */
  public ICataBindedpageimg setPosition(int position) {
    this.position = position;
    setPositionIsSet(true);
    return this;
  }

  /**
   * Clears only the flag: the old value stays, getPosition still returns it, and equals, toString
   * and the standard writer still use it.
   */
  public void unsetPosition() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __POSITION_ISSET_ID);
  }

  /** Returns true if field position is set (has been assigned a value) and false otherwise */
  public boolean isSetPosition() {
    return EncodingUtils.testBit(__isset_bitfield, __POSITION_ISSET_ID);
  }

  /**
   * EncodingUtils.setBit sets or clears bit 0 according to value, leaving the other bits of the
   * byte alone.
   */
  public void setPositionIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __POSITION_ISSET_ID, value);
  }

  public String getPageid() {
    return this.pageid;
  }

  public ICataBindedpageimg setPageid(String pageid) {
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

  public String getFileid() {
    return this.fileid;
  }

  public ICataBindedpageimg setFileid(String fileid) {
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

  public String getDirpath() {
    return this.dirpath;
  }

  public ICataBindedpageimg setDirpath(String dirpath) {
    this.dirpath = dirpath;
    return this;
  }

  public void unsetDirpath() {
    this.dirpath = null;
  }

  /** Returns true if field dirpath is set (has been assigned a value) and false otherwise */
  public boolean isSetDirpath() {
    return this.dirpath != null;
  }

  public void setDirpathIsSet(boolean value) {
    if (!value) {
      this.dirpath = null;
    }
  }

  public String getCreate_date() {
    return this.create_date;
  }

  public ICataBindedpageimg setCreate_date(String create_date) {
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

  public ICataBindedpageimg setUpdate_date(String update_date) {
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
   * Returns 0 both when the map is null and when it is empty; isSetPageimages tells the two apart.
   */
  public int getPageimagesSize() {
    return (this.pageimages == null) ? 0 : this.pageimages.size();
  }

  /**
   * Creates the map on first use; a repeated key replaces the earlier value, and a map installed
   * by setPageimages is modified in place.
   */
  public void putToPageimages(String key, ICataPageimg val) {
    if (this.pageimages == null) {
      this.pageimages = new HashMap<String,ICataPageimg>();
    }
    this.pageimages.put(key, val);
  }

  public Map<String,ICataPageimg> getPageimages() {
    return this.pageimages;
  }

  /**
   * Keeps the caller's map itself, so later changes through either reference are seen by both.
   */
  public ICataBindedpageimg setPageimages(Map<String,ICataPageimg> pageimages) {
    this.pageimages = pageimages;
    return this;
  }

  public void unsetPageimages() {
    this.pageimages = null;
  }

  /** Returns true if field pageimages is set (has been assigned a value) and false otherwise */
  public boolean isSetPageimages() {
    return this.pageimages != null;
  }

  public void setPageimagesIsSet(boolean value) {
    if (!value) {
      this.pageimages = null;
    }
  }

  /**
   * A null value unsets the field; otherwise value is cast to the field's type, so e.g. a String
   * passed for POSITION throws ClassCastException.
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

    case BINDEDPAGEGROUP_ID:
      if (value == null) {
        unsetBindedpagegroup_id();
      } else {
        setBindedpagegroup_id((String)value);
      }
      break;

    case POSITION:
      if (value == null) {
        unsetPosition();
      } else {
        // Casting to Integer then auto-unboxing; this route also raises position's set flag.
        setPosition((Integer)value);
      }
      break;

    case PAGEID:
      if (value == null) {
        unsetPageid();
      } else {
        setPageid((String)value);
      }
      break;

    case FILEID:
      if (value == null) {
        unsetFileid();
      } else {
        setFileid((String)value);
      }
      break;

    case DIRPATH:
      if (value == null) {
        unsetDirpath();
      } else {
        setDirpath((String)value);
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

    case PAGEIMAGES:
      if (value == null) {
        unsetPageimages();
      } else {
        setPageimages((Map<String,ICataPageimg>)value);
      }
      break;

    }
  }

  /**
   * position is boxed into an Integer and returned even when its flag is clear.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return getId();

    case BINDEDPAGEGROUP_ID:
      return getBindedpagegroup_id();

    case POSITION:
      return Integer.valueOf(getPosition());

    case PAGEID:
      return getPageid();

    case FILEID:
      return getFileid();

    case DIRPATH:
      return getDirpath();

    case CREATE_DATE:
      return getCreate_date();

    case UPDATE_DATE:
      return getUpdate_date();

    case PAGEIMAGES:
      return getPageimages();

    }
    // A null field makes the switch throw NullPointerException before this point; the throw is
    // reached only by a constant with no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected up front with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case BINDEDPAGEGROUP_ID:
      return isSetBindedpagegroup_id();
    case POSITION:
      return isSetPosition();
    case PAGEID:
      return isSetPageid();
    case FILEID:
      return isSetFileid();
    case DIRPATH:
      return isSetDirpath();
    case CREATE_DATE:
      return isSetCreate_date();
    case UPDATE_DATE:
      return isSetUpdate_date();
    case PAGEIMAGES:
      return isSetPageimages();
    }
    throw new IllegalStateException();
  }

  /**
   * Routes instances of this class to the typed overload; anything else, including null, is
   * unequal.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ICataBindedpageimg)
      return this.equals((ICataBindedpageimg)that);
    return false;
  }

  /**
   * For each field in id order: absent on both sides counts as equal, present on only one side
   * returns false, and present on both compares values.
   */
  public boolean equals(ICataBindedpageimg that) {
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

    boolean this_present_bindedpagegroup_id = true && this.isSetBindedpagegroup_id();
    boolean that_present_bindedpagegroup_id = true && that.isSetBindedpagegroup_id();
    if (this_present_bindedpagegroup_id || that_present_bindedpagegroup_id) {
      if (!(this_present_bindedpagegroup_id && that_present_bindedpagegroup_id))
        return false;
      if (!this.bindedpagegroup_id.equals(that.bindedpagegroup_id))
        return false;
    }

    // position is treated as present on both sides, so the set flag is ignored: an object with
    // position unset and 0 equals one with position set to 0.
    boolean this_present_position = true;
    boolean that_present_position = true;
    if (this_present_position || that_present_position) {
      if (!(this_present_position && that_present_position))
        return false;
      if (this.position != that.position)
        return false;
    }

    boolean this_present_pageid = true && this.isSetPageid();
    boolean that_present_pageid = true && that.isSetPageid();
    if (this_present_pageid || that_present_pageid) {
      if (!(this_present_pageid && that_present_pageid))
        return false;
      if (!this.pageid.equals(that.pageid))
        return false;
    }

    boolean this_present_fileid = true && this.isSetFileid();
    boolean that_present_fileid = true && that.isSetFileid();
    if (this_present_fileid || that_present_fileid) {
      if (!(this_present_fileid && that_present_fileid))
        return false;
      if (!this.fileid.equals(that.fileid))
        return false;
    }

    boolean this_present_dirpath = true && this.isSetDirpath();
    boolean that_present_dirpath = true && that.isSetDirpath();
    if (this_present_dirpath || that_present_dirpath) {
      if (!(this_present_dirpath && that_present_dirpath))
        return false;
      if (!this.dirpath.equals(that.dirpath))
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

    boolean this_present_pageimages = true && this.isSetPageimages();
    boolean that_present_pageimages = true && that.isSetPageimages();
    if (this_present_pageimages || that_present_pageimages) {
      if (!(this_present_pageimages && that_present_pageimages))
        return false;
      // Map.equals compares entry by entry, using ICataPageimg's own equals for values.
      if (!this.pageimages.equals(that.pageimages))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders field by field in id order; for each, an unset field sorts before a set one (Boolean
   * false before true), then set values are compared; the first difference decides.
   */
  @Override
  public int compareTo(ICataBindedpageimg other) {
    // Objects of different runtime classes are ordered by class name instead of by field.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Example: this has no id and other has id "a", so false compares to true and a negative
    // result is returned at once.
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
    lastComparison = Boolean.valueOf(isSetBindedpagegroup_id()).compareTo(other.isSetBindedpagegroup_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBindedpagegroup_id()) {
      lastComparison = TBaseHelper.compareTo(this.bindedpagegroup_id, other.bindedpagegroup_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPosition()).compareTo(other.isSetPosition());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Unlike equals, position's value is compared only when this side's flag is set; the flags
    // already matched in the step above.
    if (isSetPosition()) {
      lastComparison = TBaseHelper.compareTo(this.position, other.position);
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
    lastComparison = Boolean.valueOf(isSetDirpath()).compareTo(other.isSetDirpath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDirpath()) {
      lastComparison = TBaseHelper.compareTo(this.dirpath, other.dirpath);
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
    lastComparison = Boolean.valueOf(isSetPageimages()).compareTo(other.isSetPageimages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPageimages()) {
      lastComparison = TBaseHelper.compareTo(this.pageimages, other.pageimages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Same lookup as _Fields.findByThriftId, null for unknown ids.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The scheme follows the protocol: TTupleProtocol reports TupleScheme and other protocols report
   * StandardScheme, and each call gets a fresh scheme object from the factory.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints every field in id order, null references as "null"; position is printed whether or
    // not its flag is set, and the map uses its own toString.
    StringBuilder sb = new StringBuilder("ICataBindedpageimg(");

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    sb.append(", ");
    sb.append("bindedpagegroup_id:");
    if (this.bindedpagegroup_id == null) {
      sb.append("null");
    } else {
      sb.append(this.bindedpagegroup_id);
    }
    sb.append(", ");
    sb.append("position:");
    sb.append(this.position);
    sb.append(", ");
    sb.append("pageid:");
    if (this.pageid == null) {
      sb.append("null");
    } else {
      sb.append(this.pageid);
    }
    sb.append(", ");
    sb.append("fileid:");
    if (this.fileid == null) {
      sb.append("null");
    } else {
      sb.append(this.fileid);
    }
    sb.append(", ");
    sb.append("dirpath:");
    if (this.dirpath == null) {
      sb.append("null");
    } else {
      sb.append(this.dirpath);
    }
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
    sb.append("pageimages:");
    if (this.pageimages == null) {
      sb.append("null");
    } else {
      sb.append(this.pageimages);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Body is empty, so the calls from read and write perform no field checks.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization writes the compact protocol encoding straight onto the object stream; a
   * TException is rethrown wrapped in an IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Must use the same protocol as writeObject, since the bytes are only decodable by the protocol
   * that wrote them.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Java serialization skips the constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Hands out a new standard scheme on every getScheme call.
   */
  private static class ICataBindedpageimgStandardSchemeFactory implements SchemeFactory {
    public ICataBindedpageimgStandardScheme getScheme() {
      return new ICataBindedpageimgStandardScheme();
    }
  }

  /**
   * Field-tagged encoding: each present field is written with its id and type, so the reader can
   * skip unknown or mistyped fields.
   */
  private static class ICataBindedpageimgStandardScheme extends StandardScheme<ICataBindedpageimg> {

    public void read(TProtocol iprot, ICataBindedpageimg struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Reads field headers until a STOP marker; each header gives the field id and wire type.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // A known id arriving with the wrong wire type is skipped rather than failing; e.g. id 3
        // sent as a STRING leaves position and its flag as they were.
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == TType.STRING) {
              struct.id = iprot.readString();
              struct.setIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // BINDEDPAGEGROUP_ID
            if (schemeField.type == TType.STRING) {
              struct.bindedpagegroup_id = iprot.readString();
              struct.setBindedpagegroup_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // POSITION
            if (schemeField.type == TType.I32) {
              struct.position = iprot.readI32();
              struct.setPositionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PAGEID
            if (schemeField.type == TType.STRING) {
              struct.pageid = iprot.readString();
              struct.setPageidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // FILEID
            if (schemeField.type == TType.STRING) {
              struct.fileid = iprot.readString();
              struct.setFileidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DIRPATH
            if (schemeField.type == TType.STRING) {
              struct.dirpath = iprot.readString();
              struct.setDirpathIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CREATE_DATE
            if (schemeField.type == TType.STRING) {
              struct.create_date = iprot.readString();
              struct.setCreate_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // UPDATE_DATE
            if (schemeField.type == TType.STRING) {
              struct.update_date = iprot.readString();
              struct.setUpdate_dateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // PAGEIMAGES
            if (schemeField.type == TType.MAP) {
              {
                TMap map = iprot.readMapBegin();
                // The entry count comes from the wire, and the HashMap is sized to twice that
                // count.
                struct.pageimages = new HashMap<String,ICataPageimg>(2*map.size);
                String key;
                ICataPageimg value;
                for (int i = 0; i < map.size; ++i)
                {
                  // Each entry is a string key then an ICataPageimg read by its own read method; a
                  // repeated key keeps the later value.
                  key = iprot.readString();
                  value = new ICataPageimg();
                  value.read(iprot);
                  struct.pageimages.put(key, value);
                }
                iprot.readMapEnd();
              }
              struct.setPageimagesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids other than 1 to 9 are skipped, so input carrying extra fields still reads.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, skipped ones included, to keep the protocol in step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the struct end has been consumed.
      struct.validate();
    }

    public void write(TProtocol oprot, ICataBindedpageimg struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Null references are left out entirely; a reader then leaves those fields as they were.
      if (struct.id != null) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
      if (struct.bindedpagegroup_id != null) {
        oprot.writeFieldBegin(BINDEDPAGEGROUP_ID_FIELD_DESC);
        oprot.writeString(struct.bindedpagegroup_id);
        oprot.writeFieldEnd();
      }
      // position is written every time, with no check of its flag, so an unset position goes out
      // as its current value, 0 if never assigned.
      oprot.writeFieldBegin(POSITION_FIELD_DESC);
      oprot.writeI32(struct.position);
      oprot.writeFieldEnd();
      if (struct.pageid != null) {
        oprot.writeFieldBegin(PAGEID_FIELD_DESC);
        oprot.writeString(struct.pageid);
        oprot.writeFieldEnd();
      }
      if (struct.fileid != null) {
        oprot.writeFieldBegin(FILEID_FIELD_DESC);
        oprot.writeString(struct.fileid);
        oprot.writeFieldEnd();
      }
      if (struct.dirpath != null) {
        oprot.writeFieldBegin(DIRPATH_FIELD_DESC);
        oprot.writeString(struct.dirpath);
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
      if (struct.pageimages != null) {
        oprot.writeFieldBegin(PAGEIMAGES_FIELD_DESC);
        {
          // The map header declares string keys, struct values and the entry count before the
          // entries follow.
          oprot.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, struct.pageimages.size()));
          for (Map.Entry<String, ICataPageimg> entry : struct.pageimages.entrySet())
          {
            oprot.writeString(entry.getKey());
            entry.getValue().write(oprot);
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field loop on the reading side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Hands out a new tuple scheme on every getScheme call.
   */
  private static class ICataBindedpageimgTupleSchemeFactory implements SchemeFactory {
    public ICataBindedpageimgTupleScheme getScheme() {
      return new ICataBindedpageimgTupleScheme();
    }
  }

  /**
   * Compact encoding with no per-field headers: a 9-bit presence mask, then the present values in
   * fixed id order, so both ends must use this same field list and order.
   */
  private static class ICataBindedpageimgTupleScheme extends TupleScheme<ICataBindedpageimg> {

    @Override
    public void write(TProtocol prot, ICataBindedpageimg struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1; e.g. with only id and position set, bits 0 and 2 are set
      // and two values follow.
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetBindedpagegroup_id()) {
        optionals.set(1);
      }
      if (struct.isSetPosition()) {
        optionals.set(2);
      }
      if (struct.isSetPageid()) {
        optionals.set(3);
      }
      if (struct.isSetFileid()) {
        optionals.set(4);
      }
      if (struct.isSetDirpath()) {
        optionals.set(5);
      }
      if (struct.isSetCreate_date()) {
        optionals.set(6);
      }
      if (struct.isSetUpdate_date()) {
        optionals.set(7);
      }
      if (struct.isSetPageimages()) {
        optionals.set(8);
      }
      // The width 9 must equal the one passed to readBitSet on the reading side.
      oprot.writeBitSet(optionals, 9);
      if (struct.isSetId()) {
        oprot.writeString(struct.id);
      }
      if (struct.isSetBindedpagegroup_id()) {
        oprot.writeString(struct.bindedpagegroup_id);
      }
      // Here position is guarded by its set flag, unlike the standard writer, so an unset position
      // is not sent.
      if (struct.isSetPosition()) {
        oprot.writeI32(struct.position);
      }
      if (struct.isSetPageid()) {
        oprot.writeString(struct.pageid);
      }
      if (struct.isSetFileid()) {
        oprot.writeString(struct.fileid);
      }
      if (struct.isSetDirpath()) {
        oprot.writeString(struct.dirpath);
      }
      if (struct.isSetCreate_date()) {
        oprot.writeString(struct.create_date);
      }
      if (struct.isSetUpdate_date()) {
        oprot.writeString(struct.update_date);
      }
      if (struct.isSetPageimages()) {
        {
          // The entry count is a bare i32 with no type header, since the key and value types are
          // fixed by this struct.
          oprot.writeI32(struct.pageimages.size());
          for (Map.Entry<String, ICataPageimg> entry : struct.pageimages.entrySet())
          {
            oprot.writeString(entry.getKey());
            entry.getValue().write(oprot);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, ICataBindedpageimg struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 9-bit presence mask the writer produced.
      BitSet incoming = iprot.readBitSet(9);
      // A field whose bit is clear is not touched, so reading into an already populated object
      // keeps its earlier value.
      if (incoming.get(0)) {
        struct.id = iprot.readString();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.bindedpagegroup_id = iprot.readString();
        struct.setBindedpagegroup_idIsSet(true);
      }
      if (incoming.get(2)) {
        struct.position = iprot.readI32();
        struct.setPositionIsSet(true);
      }
      if (incoming.get(3)) {
        struct.pageid = iprot.readString();
        struct.setPageidIsSet(true);
      }
      if (incoming.get(4)) {
        struct.fileid = iprot.readString();
        struct.setFileidIsSet(true);
      }
      if (incoming.get(5)) {
        struct.dirpath = iprot.readString();
        struct.setDirpathIsSet(true);
      }
      if (incoming.get(6)) {
        struct.create_date = iprot.readString();
        struct.setCreate_dateIsSet(true);
      }
      if (incoming.get(7)) {
        struct.update_date = iprot.readString();
        struct.setUpdate_dateIsSet(true);
      }
      if (incoming.get(8)) {
        {
          // The TMap only carries the count read from the wire; its key and value types are filled
          // in locally, not read.
          TMap map = new TMap(TType.STRING, TType.STRUCT, iprot.readI32());
          struct.pageimages = new HashMap<String,ICataPageimg>(2*map.size);
          String key;
          ICataPageimg value;
          for (int i = 0; i < map.size; ++i)
          {
            key = iprot.readString();
            value = new ICataPageimg();
            value.read(iprot);
            struct.pageimages.put(key, value);
          }
        }
        struct.setPageimagesIsSet(true);
      }
    }
  }

}
