/*
 * Holds seven optional Thrift fields (six strings and a list of localized message structs) and
 * converts them to and from any Thrift protocol. A field counts as set exactly when it is
 * non-null. The presence checks, equals, compareTo, the copy constructor and both serializers all
 * rely on that one rule. read and write pick a scheme by the protocol's scheme class. The standard
 * scheme writes tagged fields with ids 1 to 7. The tuple scheme writes a seven-bit presence mask
 * followed by the present values in a fixed order. Java serialization goes through the same read
 * and write path, using a compact protocol.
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

import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Fields are public and setters only assign, so writing a field directly has the same effect as
 * calling its setter. No separate presence flag has to be kept in step.
 */
public class ICataBrowseRestrictedContent implements org.apache.thrift.TBase<ICataBrowseRestrictedContent, ICataBrowseRestrictedContent._Fields>, java.io.Serializable, Cloneable, Comparable<ICataBrowseRestrictedContent> {
  /**
   * Struct name handed to writeStructBegin by the standard scheme.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ICataBrowseRestrictedContent");

  /**
   * Each descriptor carries the field name, wire type and field id. The ids here must match the
   * _Fields constants and the case labels in the standard scheme's read switch, or written fields
   * will not be recognised on read.
   */
  private static final org.apache.thrift.protocol.TField SERVICEID_FIELD_DESC = new org.apache.thrift.protocol.TField("serviceid", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField VOLUMEID_FIELD_DESC = new org.apache.thrift.protocol.TField("volumeid", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField CONTENTID_FIELD_DESC = new org.apache.thrift.protocol.TField("contentid", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField SPECNAME_FOR_CONTENTID_FIELD_DESC = new org.apache.thrift.protocol.TField("specname_for_contentid", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField BROWSE_RESTRICTED_UPDATE_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("browse_restricted_update_date", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField DEFAULT_MESSAGE_FIELD_DESC = new org.apache.thrift.protocol.TField("default_message", org.apache.thrift.protocol.TType.STRING, (short)6);
  /**
   * Declared as LIST on the wire. The list header written later gives STRUCT as the element type.
   */
  private static final org.apache.thrift.protocol.TField LOCALIZED_MESSAGES_FIELD_DESC = new org.apache.thrift.protocol.TField("localized_messages", org.apache.thrift.protocol.TType.LIST, (short)7);

  /**
   * Maps a scheme class to the factory for this struct. The static block below fills it with
   * exactly two entries, standard and tuple, and read and write look it up on every call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ICataBrowseRestrictedContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ICataBrowseRestrictedContentTupleSchemeFactory());
  }

  public String serviceid;
  public String volumeid;
  public String contentid;
  public String specname_for_contentid;
  public String browse_restricted_update_date;
  public String default_message;
  /**
   * Null means unset. An empty list is set, and it is written out as a list of size zero.
   */
  public List<ICataBrowseRestrictedContentLocalizedMessage> localized_messages;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    SERVICEID((short)1, "serviceid"),
    VOLUMEID((short)2, "volumeid"),
    CONTENTID((short)3, "contentid"),
    SPECNAME_FOR_CONTENTID((short)4, "specname_for_contentid"),
    BROWSE_RESTRICTED_UPDATE_DATE((short)5, "browse_restricted_update_date"),
    DEFAULT_MESSAGE((short)6, "default_message"),
    LOCALIZED_MESSAGES((short)7, "localized_messages");

    /**
     * Filled once from every constant's field name, so findByName needs no switch. It only matches
     * the exact snake_case names such as "specname_for_contentid".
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
      // Maps wire ids 1 to 7 to constants. Any other id, including ids from a newer schema, yields
      // null, which callers treat as an unknown field.
      switch(fieldId) {
        case 1: // SERVICEID
          return SERVICEID;
        case 2: // VOLUMEID
          return VOLUMEID;
        case 3: // CONTENTID
          return CONTENTID;
        case 4: // SPECNAME_FOR_CONTENTID
          return SPECNAME_FOR_CONTENTID;
        case 5: // BROWSE_RESTRICTED_UPDATE_DATE
          return BROWSE_RESTRICTED_UPDATE_DATE;
        case 6: // DEFAULT_MESSAGE
          return DEFAULT_MESSAGE;
        case 7: // LOCALIZED_MESSAGES
          return LOCALIZED_MESSAGES;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      // The lookup is the same as findByThriftId; this method only turns the null result into an
      // exception that names the id.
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

  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // Built in an EnumMap and then wrapped as unmodifiable, so the published metaDataMap cannot be
    // altered by callers.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // Every field uses the DEFAULT requirement, which is why validate has nothing to check.
    tmpMap.put(_Fields.SERVICEID, new org.apache.thrift.meta_data.FieldMetaData("serviceid", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.VOLUMEID, new org.apache.thrift.meta_data.FieldMetaData("volumeid", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CONTENTID, new org.apache.thrift.meta_data.FieldMetaData("contentid", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SPECNAME_FOR_CONTENTID, new org.apache.thrift.meta_data.FieldMetaData("specname_for_contentid", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.BROWSE_RESTRICTED_UPDATE_DATE, new org.apache.thrift.meta_data.FieldMetaData("browse_restricted_update_date", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DEFAULT_MESSAGE, new org.apache.thrift.meta_data.FieldMetaData("default_message", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.LOCALIZED_MESSAGES, new org.apache.thrift.meta_data.FieldMetaData("localized_messages", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataBrowseRestrictedContentLocalizedMessage.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata under this class so that Thrift's generic metadata lookups can find
    // it by class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ICataBrowseRestrictedContent.class, metaDataMap);
  }

  /**
   * Leaves every field null, so a new instance has no field set.
   */
  public ICataBrowseRestrictedContent() {
  }

  /**
   * Stores the arguments as given. The list reference is kept rather than copied, so later changes
   * to the caller's list show through here.
   */
  public ICataBrowseRestrictedContent(
    String serviceid,
    String volumeid,
    String contentid,
    String specname_for_contentid,
    String browse_restricted_update_date,
    String default_message,
    List<ICataBrowseRestrictedContentLocalizedMessage> localized_messages)
  {
    this();
    this.serviceid = serviceid;
    this.volumeid = volumeid;
    this.contentid = contentid;
    this.specname_for_contentid = specname_for_contentid;
    this.browse_restricted_update_date = browse_restricted_update_date;
    this.default_message = default_message;
    this.localized_messages = localized_messages;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataBrowseRestrictedContent(ICataBrowseRestrictedContent other) {
    // Strings are immutable and are shared. Only the list is rebuilt, and each element is passed
    // to its own copy constructor, so changing this copy's list does not touch the source's list.
    // Unset fields stay null.
    if (other.isSetServiceid()) {
      this.serviceid = other.serviceid;
    }
    if (other.isSetVolumeid()) {
      this.volumeid = other.volumeid;
    }
    if (other.isSetContentid()) {
      this.contentid = other.contentid;
    }
    if (other.isSetSpecname_for_contentid()) {
      this.specname_for_contentid = other.specname_for_contentid;
    }
    if (other.isSetBrowse_restricted_update_date()) {
      this.browse_restricted_update_date = other.browse_restricted_update_date;
    }
    if (other.isSetDefault_message()) {
      this.default_message = other.default_message;
    }
    if (other.isSetLocalized_messages()) {
      // Presized to the source size. For example, a source list of 3 messages gives a new
      // ArrayList holding 3 new element copies in the same order.
      List<ICataBrowseRestrictedContentLocalizedMessage> __this__localized_messages = new ArrayList<ICataBrowseRestrictedContentLocalizedMessage>(other.localized_messages.size());
      for (ICataBrowseRestrictedContentLocalizedMessage other_element : other.localized_messages) {
        __this__localized_messages.add(new ICataBrowseRestrictedContentLocalizedMessage(other_element));
      }
      this.localized_messages = __this__localized_messages;
    }
  }

  /**
   * Same as the copy constructor; the result equals this instance but shares no list with it.
   */
  public ICataBrowseRestrictedContent deepCopy() {
    return new ICataBrowseRestrictedContent(this);
  }

  /**
   * Returns the instance to the state of the no-argument constructor, with every field unset.
   */
  @Override
  public void clear() {
    this.serviceid = null;
    this.volumeid = null;
    this.contentid = null;
    this.specname_for_contentid = null;
    this.browse_restricted_update_date = null;
    this.default_message = null;
    this.localized_messages = null;
  }

  public String getServiceid() {
    return this.serviceid;
  }

  /**
   * Returns this for chaining. Passing null is allowed and simply unsets the field.
   */
  public ICataBrowseRestrictedContent setServiceid(String serviceid) {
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

  /**
   * Passing true does nothing, because presence comes from the value itself. The readers call it
   * with true right after assigning, so it has no effect there. Passing false clears the value.
   */
  public void setServiceidIsSet(boolean value) {
    if (!value) {
      this.serviceid = null;
    }
  }

  public String getVolumeid() {
    return this.volumeid;
  }

  public ICataBrowseRestrictedContent setVolumeid(String volumeid) {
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

  public String getContentid() {
    return this.contentid;
  }

  public ICataBrowseRestrictedContent setContentid(String contentid) {
    this.contentid = contentid;
    return this;
  }

  public void unsetContentid() {
    this.contentid = null;
  }

  /** Returns true if field contentid is set (has been assigned a value) and false otherwise */
  public boolean isSetContentid() {
    return this.contentid != null;
  }

  public void setContentidIsSet(boolean value) {
    if (!value) {
      this.contentid = null;
    }
  }

  public String getSpecname_for_contentid() {
    return this.specname_for_contentid;
  }

  public ICataBrowseRestrictedContent setSpecname_for_contentid(String specname_for_contentid) {
    this.specname_for_contentid = specname_for_contentid;
    return this;
  }

  public void unsetSpecname_for_contentid() {
    this.specname_for_contentid = null;
  }

  /** Returns true if field specname_for_contentid is set (has been assigned a value) and false otherwise */
  public boolean isSetSpecname_for_contentid() {
    return this.specname_for_contentid != null;
  }

  public void setSpecname_for_contentidIsSet(boolean value) {
    if (!value) {
      this.specname_for_contentid = null;
    }
  }

  public String getBrowse_restricted_update_date() {
    return this.browse_restricted_update_date;
  }

  public ICataBrowseRestrictedContent setBrowse_restricted_update_date(String browse_restricted_update_date) {
    this.browse_restricted_update_date = browse_restricted_update_date;
    return this;
  }

  public void unsetBrowse_restricted_update_date() {
    this.browse_restricted_update_date = null;
  }

  /** Returns true if field browse_restricted_update_date is set (has been assigned a value) and false otherwise */
  public boolean isSetBrowse_restricted_update_date() {
    return this.browse_restricted_update_date != null;
  }

  public void setBrowse_restricted_update_dateIsSet(boolean value) {
    if (!value) {
      this.browse_restricted_update_date = null;
    }
  }

  public String getDefault_message() {
    return this.default_message;
  }

  public ICataBrowseRestrictedContent setDefault_message(String default_message) {
    this.default_message = default_message;
    return this;
  }

  public void unsetDefault_message() {
    this.default_message = null;
  }

  /** Returns true if field default_message is set (has been assigned a value) and false otherwise */
  public boolean isSetDefault_message() {
    return this.default_message != null;
  }

  public void setDefault_messageIsSet(boolean value) {
    if (!value) {
      this.default_message = null;
    }
  }

  /**
   * Returns 0 both when the list is unset and when it is empty, so this method cannot tell the two
   * apart; use isSetLocalized_messages for that.
   */
  public int getLocalized_messagesSize() {
    return (this.localized_messages == null) ? 0 : this.localized_messages.size();
  }

  public java.util.Iterator<ICataBrowseRestrictedContentLocalizedMessage> getLocalized_messagesIterator() {
    // Returns null rather than an empty iterator when the list is unset, so callers must check for
    // null before iterating.
    return (this.localized_messages == null) ? null : this.localized_messages.iterator();
  }

  /**
   * Creates an ArrayList on first use, which also makes the field set. Otherwise it appends to
   * whatever list is held, which may be a list the caller passed to the setter or constructor.
   */
  public void addToLocalized_messages(ICataBrowseRestrictedContentLocalizedMessage elem) {
    if (this.localized_messages == null) {
      this.localized_messages = new ArrayList<ICataBrowseRestrictedContentLocalizedMessage>();
    }
    this.localized_messages.add(elem);
  }

  public List<ICataBrowseRestrictedContentLocalizedMessage> getLocalized_messages() {
    return this.localized_messages;
  }

  /**
   * Keeps the caller's list by reference. Null unsets the field.
   */
  public ICataBrowseRestrictedContent setLocalized_messages(List<ICataBrowseRestrictedContentLocalizedMessage> localized_messages) {
    this.localized_messages = localized_messages;
    return this;
  }

  public void unsetLocalized_messages() {
    this.localized_messages = null;
  }

  /** Returns true if field localized_messages is set (has been assigned a value) and false otherwise */
  public boolean isSetLocalized_messages() {
    return this.localized_messages != null;
  }

  public void setLocalized_messagesIsSet(boolean value) {
    if (!value) {
      this.localized_messages = null;
    }
  }

  /**
   * Generic setter keyed by field. A null value unsets the field, and any other value is cast to
   * the field's type. A value of the wrong class fails with ClassCastException at the cast.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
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

    case CONTENTID:
      if (value == null) {
        unsetContentid();
      } else {
        setContentid((String)value);
      }
      break;

    case SPECNAME_FOR_CONTENTID:
      if (value == null) {
        unsetSpecname_for_contentid();
      } else {
        setSpecname_for_contentid((String)value);
      }
      break;

    case BROWSE_RESTRICTED_UPDATE_DATE:
      if (value == null) {
        unsetBrowse_restricted_update_date();
      } else {
        setBrowse_restricted_update_date((String)value);
      }
      break;

    case DEFAULT_MESSAGE:
      if (value == null) {
        unsetDefault_message();
      } else {
        setDefault_message((String)value);
      }
      break;

    case LOCALIZED_MESSAGES:
      if (value == null) {
        unsetLocalized_messages();
      } else {
        // The cast is unchecked because of generic erasure, so the element type of the list is not
        // verified here. A wrong element type would only surface when an element is used, for
        // example when it is written.
        setLocalized_messages((List<ICataBrowseRestrictedContentLocalizedMessage>)value);
      }
      break;

    }
  }

  /**
   * Returns the raw field value, which is null when the field is unset. The list is returned by
   * reference, not copied.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case SERVICEID:
      return getServiceid();

    case VOLUMEID:
      return getVolumeid();

    case CONTENTID:
      return getContentid();

    case SPECNAME_FOR_CONTENTID:
      return getSpecname_for_contentid();

    case BROWSE_RESTRICTED_UPDATE_DATE:
      return getBrowse_restricted_update_date();

    case DEFAULT_MESSAGE:
      return getDefault_message();

    case LOCALIZED_MESSAGES:
      return getLocalized_messages();

    }
    // Only reached if a _Fields constant has no case above. A null field fails earlier, at the
    // switch, with NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly, so a null field gives IllegalArgumentException here rather than
    // NullPointerException from the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case SERVICEID:
      return isSetServiceid();
    case VOLUMEID:
      return isSetVolumeid();
    case CONTENTID:
      return isSetContentid();
    case SPECNAME_FOR_CONTENTID:
      return isSetSpecname_for_contentid();
    case BROWSE_RESTRICTED_UPDATE_DATE:
      return isSetBrowse_restricted_update_date();
    case DEFAULT_MESSAGE:
      return isSetDefault_message();
    case LOCALIZED_MESSAGES:
      return isSetLocalized_messages();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ICataBrowseRestrictedContent)
      return this.equals((ICataBrowseRestrictedContent)that);
    return false;
  }

  /**
   * Compares field by field in id order and returns false at the first difference.
   */
  public boolean equals(ICataBrowseRestrictedContent that) {
    if (that == null)
      return false;

    boolean this_present_serviceid = true && this.isSetServiceid();
    boolean that_present_serviceid = true && that.isSetServiceid();
    // If exactly one side has the field set, the objects differ. If neither has it set, the field
    // is skipped, so two fresh instances are equal. Only when both are set are the values compared
    // with String.equals.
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

    boolean this_present_contentid = true && this.isSetContentid();
    boolean that_present_contentid = true && that.isSetContentid();
    if (this_present_contentid || that_present_contentid) {
      if (!(this_present_contentid && that_present_contentid))
        return false;
      if (!this.contentid.equals(that.contentid))
        return false;
    }

    boolean this_present_specname_for_contentid = true && this.isSetSpecname_for_contentid();
    boolean that_present_specname_for_contentid = true && that.isSetSpecname_for_contentid();
    if (this_present_specname_for_contentid || that_present_specname_for_contentid) {
      if (!(this_present_specname_for_contentid && that_present_specname_for_contentid))
        return false;
      if (!this.specname_for_contentid.equals(that.specname_for_contentid))
        return false;
    }

    boolean this_present_browse_restricted_update_date = true && this.isSetBrowse_restricted_update_date();
    boolean that_present_browse_restricted_update_date = true && that.isSetBrowse_restricted_update_date();
    if (this_present_browse_restricted_update_date || that_present_browse_restricted_update_date) {
      if (!(this_present_browse_restricted_update_date && that_present_browse_restricted_update_date))
        return false;
      if (!this.browse_restricted_update_date.equals(that.browse_restricted_update_date))
        return false;
    }

    boolean this_present_default_message = true && this.isSetDefault_message();
    boolean that_present_default_message = true && that.isSetDefault_message();
    if (this_present_default_message || that_present_default_message) {
      if (!(this_present_default_message && that_present_default_message))
        return false;
      if (!this.default_message.equals(that.default_message))
        return false;
    }

    boolean this_present_localized_messages = true && this.isSetLocalized_messages();
    boolean that_present_localized_messages = true && that.isSetLocalized_messages();
    if (this_present_localized_messages || that_present_localized_messages) {
      if (!(this_present_localized_messages && that_present_localized_messages))
        return false;
      // List equality needs the same size and pairwise-equal elements in the same order, so two
      // lists holding the same messages in a different order are unequal.
      if (!this.localized_messages.equals(that.localized_messages))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders by the fields in id order, with presence checked before value. The first difference
   * found decides the result.
   */
  public int compareTo(ICataBrowseRestrictedContent other) {
    // For instances of different runtime classes, for example a subclass, the result is decided by
    // comparing class names alone.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance with serviceid unset sorts before
    // one with it set. For example, unset compared with "a" gives a negative result before any
    // value is looked at.
    lastComparison = Boolean.valueOf(isSetServiceid()).compareTo(other.isSetServiceid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both sides are set, because the presence check above has
    // already returned whenever the two sides differ.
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
    lastComparison = Boolean.valueOf(isSetContentid()).compareTo(other.isSetContentid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContentid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.contentid, other.contentid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSpecname_for_contentid()).compareTo(other.isSetSpecname_for_contentid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSpecname_for_contentid()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.specname_for_contentid, other.specname_for_contentid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBrowse_restricted_update_date()).compareTo(other.isSetBrowse_restricted_update_date());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBrowse_restricted_update_date()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.browse_restricted_update_date, other.browse_restricted_update_date);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDefault_message()).compareTo(other.isSetDefault_message());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDefault_message()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.default_message, other.default_message);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLocalized_messages()).compareTo(other.isSetLocalized_messages());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLocalized_messages()) {
      // TBaseHelper compares the two lists. This is reached only when both lists are set.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.localized_messages, other.localized_messages);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Delegates to the enum lookup, so an unknown id gives null rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Fills this instance in place. Fields that are absent from the input are not cleared, so
    // reading into a used instance can leave old values behind; call clear first if a fresh result
    // is needed.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // The scheme chosen depends on the protocol. For example, a tuple protocol selects the tuple
    // scheme, and a binary or compact protocol selects the standard scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists every field in id order, printing "null" for unset ones. The list prints through
    // List.toString, and so through each element's toString.
    StringBuilder sb = new StringBuilder("ICataBrowseRestrictedContent(");
    boolean first = true;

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
    sb.append("contentid:");
    if (this.contentid == null) {
      sb.append("null");
    } else {
      sb.append(this.contentid);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("specname_for_contentid:");
    if (this.specname_for_contentid == null) {
      sb.append("null");
    } else {
      sb.append(this.specname_for_contentid);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("browse_restricted_update_date:");
    if (this.browse_restricted_update_date == null) {
      sb.append("null");
    } else {
      sb.append(this.browse_restricted_update_date);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("default_message:");
    if (this.default_message == null) {
      sb.append("null");
    } else {
      sb.append(this.default_message);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("localized_messages:");
    if (this.localized_messages == null) {
      sb.append("null");
    } else {
      sb.append(this.localized_messages);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty because every field is optional. Both schemes still call it, on read after the last
   * field and on write before the first.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization writes this struct as compact-protocol Thrift bytes on the object stream. A
   * TException is rethrown wrapped in IOException so the method fits the serialization signature.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirror of writeObject. The stream must hold bytes produced by writeObject, because the compact
   * protocol reads them back with the standard scheme.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme on each call. The schemes keep no state between calls.
   */
  private static class ICataBrowseRestrictedContentStandardSchemeFactory implements SchemeFactory {
    public ICataBrowseRestrictedContentStandardScheme getScheme() {
      return new ICataBrowseRestrictedContentStandardScheme();
    }
  }

  private static class ICataBrowseRestrictedContentStandardScheme extends StandardScheme<ICataBrowseRestrictedContent> {

    /**
     * Reads fields until the STOP marker, in whatever order they arrive, dispatching on the field
     * id.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, ICataBrowseRestrictedContent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP is the only way to end the loop, so a stream without one keeps reading until the
        // protocol throws.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // The id decides the target field, but the value is read only if the wire type also
        // matches. For example, id 3 arriving as I32 is skipped, and contentid keeps its previous
        // value.
        switch (schemeField.id) {
          case 1: // SERVICEID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.serviceid = iprot.readString();
              struct.setServiceidIsSet(true);
            } else { 
              // Skipping consumes exactly the bytes of the value's declared type, which keeps the
              // stream aligned for the next field header.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // VOLUMEID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.volumeid = iprot.readString();
              struct.setVolumeidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // CONTENTID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.contentid = iprot.readString();
              struct.setContentidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SPECNAME_FOR_CONTENTID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.specname_for_contentid = iprot.readString();
              struct.setSpecname_for_contentidIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // BROWSE_RESTRICTED_UPDATE_DATE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.browse_restricted_update_date = iprot.readString();
              struct.setBrowse_restricted_update_dateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DEFAULT_MESSAGE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.default_message = iprot.readString();
              struct.setDefault_messageIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // LOCALIZED_MESSAGES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list header gives the element count. Each element is decoded by its own
                // read. A new ArrayList replaces any existing list rather than adding to it.
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.localized_messages = new ArrayList<ICataBrowseRestrictedContentLocalizedMessage>(list.size);
                ICataBrowseRestrictedContentLocalizedMessage element;
                for (int i = 0; i < list.size; ++i)
                {
                  element = new ICataBrowseRestrictedContentLocalizedMessage();
                  element.read(iprot);
                  struct.localized_messages.add(element);
                }
                iprot.readListEnd();
              }
              struct.setLocalized_messagesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, not rejected, so data written with extra fields can still
            // be read.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs after the whole struct has been consumed, so a failure here cannot leave the stream
      // part-way through the struct.
      struct.validate();
    }

    /**
     * Writes only the non-null fields, each tagged with its id. The receiver tells unset fields
     * apart by their absence.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, ICataBrowseRestrictedContent struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // An unset field writes nothing at all, not even a header, so it reads back as null.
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
      if (struct.contentid != null) {
        oprot.writeFieldBegin(CONTENTID_FIELD_DESC);
        oprot.writeString(struct.contentid);
        oprot.writeFieldEnd();
      }
      if (struct.specname_for_contentid != null) {
        oprot.writeFieldBegin(SPECNAME_FOR_CONTENTID_FIELD_DESC);
        oprot.writeString(struct.specname_for_contentid);
        oprot.writeFieldEnd();
      }
      if (struct.browse_restricted_update_date != null) {
        oprot.writeFieldBegin(BROWSE_RESTRICTED_UPDATE_DATE_FIELD_DESC);
        oprot.writeString(struct.browse_restricted_update_date);
        oprot.writeFieldEnd();
      }
      if (struct.default_message != null) {
        oprot.writeFieldBegin(DEFAULT_MESSAGE_FIELD_DESC);
        oprot.writeString(struct.default_message);
        oprot.writeFieldEnd();
      }
      if (struct.localized_messages != null) {
        oprot.writeFieldBegin(LOCALIZED_MESSAGES_FIELD_DESC);
        {
          // The header records STRUCT as the element type and the current size, followed by each
          // element in list order.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.localized_messages.size()));
          for (ICataBrowseRestrictedContentLocalizedMessage element : struct.localized_messages)
          {
            element.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the field sequence; the standard reader's loop depends on it to
      // finish.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ICataBrowseRestrictedContentTupleSchemeFactory implements SchemeFactory {
    public ICataBrowseRestrictedContentTupleScheme getScheme() {
      return new ICataBrowseRestrictedContentTupleScheme();
    }
  }

  /**
   * Compact form used with TTupleProtocol: no field ids or types go on the wire. Reader and writer
   * must therefore agree on field order and on the seven presence bits, or the values will be
   * misread.
   */
  private static class ICataBrowseRestrictedContentTupleScheme extends TupleScheme<ICataBrowseRestrictedContent> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ICataBrowseRestrictedContent struct) throws org.apache.thrift.TException {
      // The cast fails with ClassCastException if the protocol is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks whether field id i+1 is present. For example, with only serviceid and
      // localized_messages set, bits 0 and 6 are set, and the body holds one string followed by
      // the list.
      BitSet optionals = new BitSet();
      if (struct.isSetServiceid()) {
        optionals.set(0);
      }
      if (struct.isSetVolumeid()) {
        optionals.set(1);
      }
      if (struct.isSetContentid()) {
        optionals.set(2);
      }
      if (struct.isSetSpecname_for_contentid()) {
        optionals.set(3);
      }
      if (struct.isSetBrowse_restricted_update_date()) {
        optionals.set(4);
      }
      if (struct.isSetDefault_message()) {
        optionals.set(5);
      }
      if (struct.isSetLocalized_messages()) {
        optionals.set(6);
      }
      // Writes exactly 7 bits, which must match readBitSet(7) on the reading side.
      oprot.writeBitSet(optionals, 7);
      // Values follow in bit order. Changing this order, or the order in read, breaks the pairing
      // between bits and values.
      if (struct.isSetServiceid()) {
        oprot.writeString(struct.serviceid);
      }
      if (struct.isSetVolumeid()) {
        oprot.writeString(struct.volumeid);
      }
      if (struct.isSetContentid()) {
        oprot.writeString(struct.contentid);
      }
      if (struct.isSetSpecname_for_contentid()) {
        oprot.writeString(struct.specname_for_contentid);
      }
      if (struct.isSetBrowse_restricted_update_date()) {
        oprot.writeString(struct.browse_restricted_update_date);
      }
      if (struct.isSetDefault_message()) {
        oprot.writeString(struct.default_message);
      }
      if (struct.isSetLocalized_messages()) {
        {
          // The list is written as an I32 count with no element-type header. The reader rebuilds
          // the header from the count alone.
          oprot.writeI32(struct.localized_messages.size());
          for (ICataBrowseRestrictedContentLocalizedMessage element : struct.localized_messages)
          {
            element.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ICataBrowseRestrictedContent struct) throws org.apache.thrift.TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the seven presence bits first. Only the fields whose bits are set are then read, in
      // the same order the writer used.
      BitSet incoming = iprot.readBitSet(7);
      if (incoming.get(0)) {
        struct.serviceid = iprot.readString();
        struct.setServiceidIsSet(true);
      }
      if (incoming.get(1)) {
        struct.volumeid = iprot.readString();
        struct.setVolumeidIsSet(true);
      }
      if (incoming.get(2)) {
        struct.contentid = iprot.readString();
        struct.setContentidIsSet(true);
      }
      if (incoming.get(3)) {
        struct.specname_for_contentid = iprot.readString();
        struct.setSpecname_for_contentidIsSet(true);
      }
      if (incoming.get(4)) {
        struct.browse_restricted_update_date = iprot.readString();
        struct.setBrowse_restricted_update_dateIsSet(true);
      }
      if (incoming.get(5)) {
        struct.default_message = iprot.readString();
        struct.setDefault_messageIsSet(true);
      }
      if (incoming.get(6)) {
        {
          // The TList only carries the count here. The STRUCT type is filled in locally because
          // the tuple form does not send an element type.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.localized_messages = new ArrayList<ICataBrowseRestrictedContentLocalizedMessage>(list.size);
          ICataBrowseRestrictedContentLocalizedMessage element;
          for (int i = 0; i < list.size; ++i)
          {
            element = new ICataBrowseRestrictedContentLocalizedMessage();
            element.read(iprot);
            struct.localized_messages.add(element);
          }
        }
        // Fields whose bits were clear are left untouched, so, as with the standard read, stale
        // values can survive on a reused instance.
        struct.setLocalized_messagesIsSet(true);
      }
    }
  }

}
