/*
 * Holds one batch of sync data for Apache Thrift: two int counters, a servertime string, thirteen
 * lists of ICata structs and thirteen del_ lists of strings. It can encode that batch in two wire
 * layouts. read and write ask the protocol for its scheme class, look it up in the static schemes
 * map and hand off to one of two codecs. The standard codec writes tagged fields ended by a STOP
 * marker. The tuple codec writes a 29-bit presence bitset followed by only the present values in
 * field order. The two ints record presence in the shared __isset_bitfield byte, while every other
 * field counts as present exactly when it is non-null. Java serialization reuses the Thrift path
 * through the compact protocol.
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
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implements TBase so Thrift code can read, write, copy and inspect instances field by field, and
 * Comparable by walking fields in id order. It is Serializable through the private writeObject and
 * readObject below rather than default field serialization. All 29 data fields are public, so
 * callers can assign them directly and bypass the setters; for the two ints such a direct
 * assignment does not touch their isset bits.
 */
public class ICataSyncData implements org.apache.thrift.TBase<ICataSyncData, ICataSyncData._Fields>, java.io.Serializable, Cloneable, Comparable<ICataSyncData> {
  /**
   * Struct descriptor handed to writeStructBegin by the standard writer; decoding never looks at
   * it and relies on field ids instead.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ICataSyncData");

  /**
   * Each descriptor pairs a wire name, a TType and a field id. The standard reader switches on the
   * id (1 here), so each id must match the case labels in findByThriftId and
   * ICataSyncDataStandardScheme.read. It must also match the tuple bit position, which is always
   * the id minus one.
   */
  private static final org.apache.thrift.protocol.TField HIGHEST_USN_FIELD_DESC = new org.apache.thrift.protocol.TField("highest_usn", org.apache.thrift.protocol.TType.I32, (short)1);
  /**
   * Same I32 layout as highest_usn, under id 2 and tuple bit 1.
   */
  private static final org.apache.thrift.protocol.TField MAX_USN_FIELD_DESC = new org.apache.thrift.protocol.TField("max_usn", org.apache.thrift.protocol.TType.I32, (short)2);
  /**
   * Id 3 carries a single STRING value; it is written only when servertime is non-null.
   */
  private static final org.apache.thrift.protocol.TField SERVERTIME_FIELD_DESC = new org.apache.thrift.protocol.TField("servertime", org.apache.thrift.protocol.TType.STRING, (short)3);
  /**
   * Ids 4 through 16 all use TType LIST at the field level. The element type, STRUCT for these
   * thirteen, travels separately in each list header written by the standard writer.
   */
  private static final org.apache.thrift.protocol.TField PROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("projectlist", org.apache.thrift.protocol.TType.LIST, (short)4);
  private static final org.apache.thrift.protocol.TField SHAREDPROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("sharedprojectlist", org.apache.thrift.protocol.TType.LIST, (short)5);
  private static final org.apache.thrift.protocol.TField PUBLISHEDPROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("publishedprojectlist", org.apache.thrift.protocol.TType.LIST, (short)6);
  private static final org.apache.thrift.protocol.TField LINKEDPROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("linkedprojectlist", org.apache.thrift.protocol.TType.LIST, (short)7);
  private static final org.apache.thrift.protocol.TField MYSERVICELIST_FIELD_DESC = new org.apache.thrift.protocol.TField("myservicelist", org.apache.thrift.protocol.TType.LIST, (short)8);
  private static final org.apache.thrift.protocol.TField TAGLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("taglist", org.apache.thrift.protocol.TType.LIST, (short)9);
  private static final org.apache.thrift.protocol.TField BOOKMARKLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("bookmarklist", org.apache.thrift.protocol.TType.LIST, (short)10);
  private static final org.apache.thrift.protocol.TField CATALOGLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("cataloglist", org.apache.thrift.protocol.TType.LIST, (short)11);
  private static final org.apache.thrift.protocol.TField PAGEGROUPLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("pagegrouplist", org.apache.thrift.protocol.TType.LIST, (short)12);
  private static final org.apache.thrift.protocol.TField NOTEBOOKLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("notebooklist", org.apache.thrift.protocol.TType.LIST, (short)13);
  private static final org.apache.thrift.protocol.TField NOTELIST_FIELD_DESC = new org.apache.thrift.protocol.TField("notelist", org.apache.thrift.protocol.TType.LIST, (short)14);
  private static final org.apache.thrift.protocol.TField BINDERLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("binderlist", org.apache.thrift.protocol.TType.LIST, (short)15);
  /**
   * Id 16 is the last struct-element list; everything after it holds strings.
   */
  private static final org.apache.thrift.protocol.TField BINDEDPAGELIST_FIELD_DESC = new org.apache.thrift.protocol.TField("bindedpagelist", org.apache.thrift.protocol.TType.LIST, (short)16);
  /**
   * Ids 17 through 29 are the del_ lists, whose element type on the wire is STRING. Each id is
   * exactly 13 above the list whose name it repeats after the del_ prefix, e.g. 17 versus 4 for
   * projectlist.
   */
  private static final org.apache.thrift.protocol.TField DEL_PROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_projectlist", org.apache.thrift.protocol.TType.LIST, (short)17);
  private static final org.apache.thrift.protocol.TField DEL_SHAREDPROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_sharedprojectlist", org.apache.thrift.protocol.TType.LIST, (short)18);
  private static final org.apache.thrift.protocol.TField DEL_PUBLISHEDPROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_publishedprojectlist", org.apache.thrift.protocol.TType.LIST, (short)19);
  private static final org.apache.thrift.protocol.TField DEL_LINKEDPROJECTLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_linkedprojectlist", org.apache.thrift.protocol.TType.LIST, (short)20);
  private static final org.apache.thrift.protocol.TField DEL_MYSERVICELIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_myservicelist", org.apache.thrift.protocol.TType.LIST, (short)21);
  private static final org.apache.thrift.protocol.TField DEL_TAGLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_taglist", org.apache.thrift.protocol.TType.LIST, (short)22);
  private static final org.apache.thrift.protocol.TField DEL_BOOKMARKLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_bookmarklist", org.apache.thrift.protocol.TType.LIST, (short)23);
  private static final org.apache.thrift.protocol.TField DEL_CATALOGLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_cataloglist", org.apache.thrift.protocol.TType.LIST, (short)24);
  private static final org.apache.thrift.protocol.TField DEL_PAGEGROUPLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_pagegrouplist", org.apache.thrift.protocol.TType.LIST, (short)25);
  private static final org.apache.thrift.protocol.TField DEL_NOTEBOOKLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_notebooklist", org.apache.thrift.protocol.TType.LIST, (short)26);
  private static final org.apache.thrift.protocol.TField DEL_NOTELIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_notelist", org.apache.thrift.protocol.TType.LIST, (short)27);
  private static final org.apache.thrift.protocol.TField DEL_BINDERLIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_binderlist", org.apache.thrift.protocol.TType.LIST, (short)28);
  /**
   * Id 29 is the highest id, which is why both tuple methods size their bitset at 29 bits.
   */
  private static final org.apache.thrift.protocol.TField DEL_BINDEDPAGELIST_FIELD_DESC = new org.apache.thrift.protocol.TField("del_bindedpagelist", org.apache.thrift.protocol.TType.LIST, (short)29);

  /**
   * Maps a scheme class to a factory that builds this struct's codec for it. read and write call
   * getScheme() on the protocol and look the result up here. A protocol that reports a class
   * missing from this map gets null from get, and the following getScheme() call then throws
   * NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    // TProtocol reports StandardScheme unless a subclass overrides it, so binary, compact and JSON
    // protocols all land on the tagged-field codec.
    schemes.put(StandardScheme.class, new ICataSyncDataStandardSchemeFactory());
    // TTupleProtocol reports TupleScheme, which is why the tuple codec below can cast its protocol
    // argument to TTupleProtocol.
    schemes.put(TupleScheme.class, new ICataSyncDataTupleSchemeFactory());
  }

  /**
   * Zero is a legal value, so it cannot signal absence; whether the field was assigned is kept in
   * bit 0 of __isset_bitfield.
   */
  public int highest_usn;
  /**
   * Presence of max_usn is kept in bit 1 of __isset_bitfield, for the same reason as highest_usn.
   */
  public int max_usn;
  /**
   * Null means unset; no separate flag exists, so assigning null is the only way to clear it.
   */
  public String servertime;
  /**
   * Null means unset, while an empty list means set with no elements. The standard writer omits a
   * null field entirely but writes an empty list as a zero-length list.
   */
  public List<ICataProject> projectlist;
  public List<ICataSharedproject> sharedprojectlist;
  public List<ICataPublishedproject> publishedprojectlist;
  public List<ICataLinkedproject> linkedprojectlist;
  public List<ICataMyService> myservicelist;
  public List<ICataTag> taglist;
  public List<ICataBookmark> bookmarklist;
  public List<ICataCatalog> cataloglist;
  public List<ICataPagegroup> pagegrouplist;
  public List<ICataNotebook> notebooklist;
  public List<ICataNote> notelist;
  public List<ICataBinder> binderlist;
  public List<ICataBindedpage> bindedpagelist;
  /**
   * Element type is String rather than a struct, so copies of this list and the other del_ lists
   * are shallow. Null again means unset.
   */
  public List<String> del_projectlist;
  public List<String> del_sharedprojectlist;
  public List<String> del_publishedprojectlist;
  public List<String> del_linkedprojectlist;
  public List<String> del_myservicelist;
  public List<String> del_taglist;
  public List<String> del_bookmarklist;
  public List<String> del_cataloglist;
  public List<String> del_pagegrouplist;
  public List<String> del_notebooklist;
  public List<String> del_notelist;
  public List<String> del_binderlist;
  public List<String> del_bindedpagelist;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant carries the same id and wire name as the matching TField descriptor.
     * Declaration order follows ids 1 to 29, and the EnumMap behind metaDataMap iterates in that
     * order.
     */
    HIGHEST_USN((short)1, "highest_usn"),
    MAX_USN((short)2, "max_usn"),
    SERVERTIME((short)3, "servertime"),
    PROJECTLIST((short)4, "projectlist"),
    SHAREDPROJECTLIST((short)5, "sharedprojectlist"),
    PUBLISHEDPROJECTLIST((short)6, "publishedprojectlist"),
    LINKEDPROJECTLIST((short)7, "linkedprojectlist"),
    MYSERVICELIST((short)8, "myservicelist"),
    TAGLIST((short)9, "taglist"),
    BOOKMARKLIST((short)10, "bookmarklist"),
    CATALOGLIST((short)11, "cataloglist"),
    PAGEGROUPLIST((short)12, "pagegrouplist"),
    NOTEBOOKLIST((short)13, "notebooklist"),
    NOTELIST((short)14, "notelist"),
    BINDERLIST((short)15, "binderlist"),
    BINDEDPAGELIST((short)16, "bindedpagelist"),
    /**
     * DEL_PROJECTLIST opens the string-list block at id 17, directly after BINDEDPAGELIST at 16.
     */
    DEL_PROJECTLIST((short)17, "del_projectlist"),
    DEL_SHAREDPROJECTLIST((short)18, "del_sharedprojectlist"),
    DEL_PUBLISHEDPROJECTLIST((short)19, "del_publishedprojectlist"),
    DEL_LINKEDPROJECTLIST((short)20, "del_linkedprojectlist"),
    DEL_MYSERVICELIST((short)21, "del_myservicelist"),
    DEL_TAGLIST((short)22, "del_taglist"),
    DEL_BOOKMARKLIST((short)23, "del_bookmarklist"),
    DEL_CATALOGLIST((short)24, "del_cataloglist"),
    DEL_PAGEGROUPLIST((short)25, "del_pagegrouplist"),
    DEL_NOTEBOOKLIST((short)26, "del_notebooklist"),
    DEL_NOTELIST((short)27, "del_notelist"),
    DEL_BINDERLIST((short)28, "del_binderlist"),
    DEL_BINDEDPAGELIST((short)29, "del_bindedpagelist");

    /**
     * Filled once during enum initialization. Keys are wire names, not constant names, so
     * findByName("max_usn") returns MAX_USN while findByName("MAX_USN") returns null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // EnumSet.allOf visits every constant, so all 29 wire names end up as keys; duplicate names
      // would keep only the last constant.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Translates a numeric wire id into a constant with a switch; fieldForId delegates here.
      switch(fieldId) {
        case 1: // HIGHEST_USN
          return HIGHEST_USN;
        case 2: // MAX_USN
          return MAX_USN;
        case 3: // SERVERTIME
          return SERVERTIME;
        case 4: // PROJECTLIST
          return PROJECTLIST;
        case 5: // SHAREDPROJECTLIST
          return SHAREDPROJECTLIST;
        case 6: // PUBLISHEDPROJECTLIST
          return PUBLISHEDPROJECTLIST;
        case 7: // LINKEDPROJECTLIST
          return LINKEDPROJECTLIST;
        case 8: // MYSERVICELIST
          return MYSERVICELIST;
        case 9: // TAGLIST
          return TAGLIST;
        case 10: // BOOKMARKLIST
          return BOOKMARKLIST;
        case 11: // CATALOGLIST
          return CATALOGLIST;
        case 12: // PAGEGROUPLIST
          return PAGEGROUPLIST;
        case 13: // NOTEBOOKLIST
          return NOTEBOOKLIST;
        case 14: // NOTELIST
          return NOTELIST;
        case 15: // BINDERLIST
          return BINDERLIST;
        case 16: // BINDEDPAGELIST
          return BINDEDPAGELIST;
        case 17: // DEL_PROJECTLIST
          return DEL_PROJECTLIST;
        case 18: // DEL_SHAREDPROJECTLIST
          return DEL_SHAREDPROJECTLIST;
        case 19: // DEL_PUBLISHEDPROJECTLIST
          return DEL_PUBLISHEDPROJECTLIST;
        case 20: // DEL_LINKEDPROJECTLIST
          return DEL_LINKEDPROJECTLIST;
        case 21: // DEL_MYSERVICELIST
          return DEL_MYSERVICELIST;
        case 22: // DEL_TAGLIST
          return DEL_TAGLIST;
        case 23: // DEL_BOOKMARKLIST
          return DEL_BOOKMARKLIST;
        case 24: // DEL_CATALOGLIST
          return DEL_CATALOGLIST;
        case 25: // DEL_PAGEGROUPLIST
          return DEL_PAGEGROUPLIST;
        case 26: // DEL_NOTEBOOKLIST
          return DEL_NOTEBOOKLIST;
        case 27: // DEL_NOTELIST
          return DEL_NOTELIST;
        case 28: // DEL_BINDERLIST
          return DEL_BINDERLIST;
        case 29: // DEL_BINDEDPAGELIST
          return DEL_BINDEDPAGELIST;
        // Any id outside 1..29, such as 0, 30 or a negative number, lands here.
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Reuses the lenient lookup and turns its null into an exception.
      _Fields fields = findByThriftId(fieldId);
      // Example: findByThriftIdOrThrow(30) throws IllegalArgumentException with the message Field
      // 30 doesn't exist!
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // HashMap.get returns null for an unknown name, and also for a null name.
      return byName.get(name);
    }

    /**
     * Stored as short because Thrift field ids are 16-bit on the wire.
     */
    private final short _thriftId;
    private final String _fieldName;

    /**
     * Enum constructors run once per constant during class initialization, before the static
     * byName block fills the map from getFieldName.
     */
    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    /**
     * Returns the wire id, e.g. 17 for DEL_PROJECTLIST.
     */
    public short getThriftFieldId() {
      return _thriftId;
    }

    /**
     * Returns the wire name that byName is keyed by, e.g. "del_projectlist".
     */
    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __HIGHEST_USN_ISSET_ID = 0;
  /**
   * Bit positions within __isset_bitfield: highest_usn uses 0, declared just above, and max_usn
   * uses 1.
   */
  private static final int __MAX_USN_ISSET_ID = 1;
  /**
   * One byte holds presence for the two primitive fields. With both set its value is 3 (binary
   * 11); with only max_usn set it is 2; with neither it is 0. The copy constructor copies the byte
   * whole, and readObject zeroes it before decoding.
   */
  private byte __isset_bitfield = 0;
  /**
   * Describes each field's name, requirement and value type for Thrift code that works by
   * reflection. All 29 entries use DEFAULT requirement, so no field is required, which matches
   * validate having nothing to check.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in _Fields declaration order, which is id order.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // Primitive fields use plain FieldValueMetaData carrying only the TType.
    tmpMap.put(_Fields.HIGHEST_USN, new org.apache.thrift.meta_data.FieldMetaData("highest_usn", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.MAX_USN, new org.apache.thrift.meta_data.FieldMetaData("max_usn", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    // Strings likewise use plain FieldValueMetaData, with TType STRING.
    tmpMap.put(_Fields.SERVERTIME, new org.apache.thrift.meta_data.FieldMetaData("servertime", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // List fields nest metadata: ListMetaData for the container, then StructMetaData naming the
    // element class, here ICataProject.
    tmpMap.put(_Fields.PROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("projectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataProject.class))));
    tmpMap.put(_Fields.SHAREDPROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("sharedprojectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataSharedproject.class))));
    tmpMap.put(_Fields.PUBLISHEDPROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("publishedprojectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataPublishedproject.class))));
    tmpMap.put(_Fields.LINKEDPROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("linkedprojectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataLinkedproject.class))));
    tmpMap.put(_Fields.MYSERVICELIST, new org.apache.thrift.meta_data.FieldMetaData("myservicelist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataMyService.class))));
    tmpMap.put(_Fields.TAGLIST, new org.apache.thrift.meta_data.FieldMetaData("taglist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataTag.class))));
    tmpMap.put(_Fields.BOOKMARKLIST, new org.apache.thrift.meta_data.FieldMetaData("bookmarklist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataBookmark.class))));
    tmpMap.put(_Fields.CATALOGLIST, new org.apache.thrift.meta_data.FieldMetaData("cataloglist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataCatalog.class))));
    tmpMap.put(_Fields.PAGEGROUPLIST, new org.apache.thrift.meta_data.FieldMetaData("pagegrouplist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataPagegroup.class))));
    tmpMap.put(_Fields.NOTEBOOKLIST, new org.apache.thrift.meta_data.FieldMetaData("notebooklist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataNotebook.class))));
    tmpMap.put(_Fields.NOTELIST, new org.apache.thrift.meta_data.FieldMetaData("notelist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataNote.class))));
    tmpMap.put(_Fields.BINDERLIST, new org.apache.thrift.meta_data.FieldMetaData("binderlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataBinder.class))));
    // BINDEDPAGELIST ends the struct-list group with ICataBindedpage as its element class.
    tmpMap.put(_Fields.BINDEDPAGELIST, new org.apache.thrift.meta_data.FieldMetaData("bindedpagelist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ICataBindedpage.class))));
    // The del_ lists nest FieldValueMetaData of STRING instead of StructMetaData, since their
    // elements are plain strings.
    tmpMap.put(_Fields.DEL_PROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("del_projectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_SHAREDPROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("del_sharedprojectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_PUBLISHEDPROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("del_publishedprojectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_LINKEDPROJECTLIST, new org.apache.thrift.meta_data.FieldMetaData("del_linkedprojectlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_MYSERVICELIST, new org.apache.thrift.meta_data.FieldMetaData("del_myservicelist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_TAGLIST, new org.apache.thrift.meta_data.FieldMetaData("del_taglist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_BOOKMARKLIST, new org.apache.thrift.meta_data.FieldMetaData("del_bookmarklist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_CATALOGLIST, new org.apache.thrift.meta_data.FieldMetaData("del_cataloglist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_PAGEGROUPLIST, new org.apache.thrift.meta_data.FieldMetaData("del_pagegrouplist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_NOTEBOOKLIST, new org.apache.thrift.meta_data.FieldMetaData("del_notebooklist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_NOTELIST, new org.apache.thrift.meta_data.FieldMetaData("del_notelist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_BINDERLIST, new org.apache.thrift.meta_data.FieldMetaData("del_binderlist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    tmpMap.put(_Fields.DEL_BINDEDPAGELIST, new org.apache.thrift.meta_data.FieldMetaData("del_bindedpagelist", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING))));
    // Published read-only, so later puts into metaDataMap throw UnsupportedOperationException;
    // tmpMap itself does not escape.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's global registry keyed by ICataSyncData.class, so metadata
    // lookups by class can find it. This runs when the class is initialized.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ICataSyncData.class, metaDataMap);
  }

  /**
   * Leaves every reference field null and both ints at 0 with their isset bits clear, so every
   * isSet method reports false. The schemes' read methods fill an existing instance like this in
   * place.
   */
  public ICataSyncData() {
  }

  /**
   * Stores every argument by reference without copying, so later changes to a passed list are
   * visible through this object. Both ints are marked set even when 0 is passed, while a null
   * reference argument simply leaves that field unset.
   */
  public ICataSyncData(
    int highest_usn,
    int max_usn,
    String servertime,
    List<ICataProject> projectlist,
    List<ICataSharedproject> sharedprojectlist,
    List<ICataPublishedproject> publishedprojectlist,
    List<ICataLinkedproject> linkedprojectlist,
    List<ICataMyService> myservicelist,
    List<ICataTag> taglist,
    List<ICataBookmark> bookmarklist,
    List<ICataCatalog> cataloglist,
    List<ICataPagegroup> pagegrouplist,
    List<ICataNotebook> notebooklist,
    List<ICataNote> notelist,
    List<ICataBinder> binderlist,
    List<ICataBindedpage> bindedpagelist,
    List<String> del_projectlist,
    List<String> del_sharedprojectlist,
    List<String> del_publishedprojectlist,
    List<String> del_linkedprojectlist,
    List<String> del_myservicelist,
    List<String> del_taglist,
    List<String> del_bookmarklist,
    List<String> del_cataloglist,
    List<String> del_pagegrouplist,
    List<String> del_notebooklist,
    List<String> del_notelist,
    List<String> del_binderlist,
    List<String> del_bindedpagelist)
  {
    // Delegates to the no-arg constructor, which has no body, so the assignments that follow see
    // the default field values.
    this();
    this.highest_usn = highest_usn;
    // Marks highest_usn present whatever value was passed; new ICataSyncData(0, 0, null, ...)
    // reports isSetHighest_usn() as true.
    setHighest_usnIsSet(true);
    this.max_usn = max_usn;
    // Same for max_usn, through bit 1.
    setMax_usnIsSet(true);
    // From here on, presence follows nullness alone, so the remaining assignments need no flag
    // calls.
    this.servertime = servertime;
    this.projectlist = projectlist;
    this.sharedprojectlist = sharedprojectlist;
    this.publishedprojectlist = publishedprojectlist;
    this.linkedprojectlist = linkedprojectlist;
    this.myservicelist = myservicelist;
    this.taglist = taglist;
    this.bookmarklist = bookmarklist;
    this.cataloglist = cataloglist;
    this.pagegrouplist = pagegrouplist;
    this.notebooklist = notebooklist;
    this.notelist = notelist;
    this.binderlist = binderlist;
    this.bindedpagelist = bindedpagelist;
    this.del_projectlist = del_projectlist;
    this.del_sharedprojectlist = del_sharedprojectlist;
    this.del_publishedprojectlist = del_publishedprojectlist;
    this.del_linkedprojectlist = del_linkedprojectlist;
    this.del_myservicelist = del_myservicelist;
    this.del_taglist = del_taglist;
    this.del_bookmarklist = del_bookmarklist;
    this.del_cataloglist = del_cataloglist;
    this.del_pagegrouplist = del_pagegrouplist;
    this.del_notebooklist = del_notebooklist;
    this.del_notelist = del_notelist;
    this.del_binderlist = del_binderlist;
    this.del_bindedpagelist = del_bindedpagelist;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ICataSyncData(ICataSyncData other) {
    // Copying the whole byte carries presence of both ints over in one step, including an int that
    // is 0 but marked set.
    __isset_bitfield = other.__isset_bitfield;
    // The ints are copied unconditionally; when the source has them unset, the copied values
    // simply come along with cleared bits.
    this.highest_usn = other.highest_usn;
    this.max_usn = other.max_usn;
    // Strings are immutable, so sharing the reference gives an independent copy in practice.
    if (other.isSetServertime()) {
      this.servertime = other.servertime;
    }
    // Each ICataProject is rebuilt with its own copy constructor, so editing an element of the
    // copy leaves the source untouched. The new ArrayList is presized to the source length to
    // avoid regrowth.
    if (other.isSetProjectlist()) {
      List<ICataProject> __this__projectlist = new ArrayList<ICataProject>(other.projectlist.size());
      for (ICataProject other_element : other.projectlist) {
        __this__projectlist.add(new ICataProject(other_element));
      }
      this.projectlist = __this__projectlist;
    }
    // Same element-by-element copy for sharedprojectlist; a null source list is skipped and stays
    // null here.
    if (other.isSetSharedprojectlist()) {
      List<ICataSharedproject> __this__sharedprojectlist = new ArrayList<ICataSharedproject>(other.sharedprojectlist.size());
      for (ICataSharedproject other_element : other.sharedprojectlist) {
        __this__sharedprojectlist.add(new ICataSharedproject(other_element));
      }
      this.sharedprojectlist = __this__sharedprojectlist;
    }
    // Copies publishedprojectlist through ICataPublishedproject's copy constructor.
    if (other.isSetPublishedprojectlist()) {
      List<ICataPublishedproject> __this__publishedprojectlist = new ArrayList<ICataPublishedproject>(other.publishedprojectlist.size());
      for (ICataPublishedproject other_element : other.publishedprojectlist) {
        __this__publishedprojectlist.add(new ICataPublishedproject(other_element));
      }
      this.publishedprojectlist = __this__publishedprojectlist;
    }
    // Copies linkedprojectlist through ICataLinkedproject's copy constructor.
    if (other.isSetLinkedprojectlist()) {
      List<ICataLinkedproject> __this__linkedprojectlist = new ArrayList<ICataLinkedproject>(other.linkedprojectlist.size());
      for (ICataLinkedproject other_element : other.linkedprojectlist) {
        __this__linkedprojectlist.add(new ICataLinkedproject(other_element));
      }
      this.linkedprojectlist = __this__linkedprojectlist;
    }
    // Copies myservicelist through ICataMyService's copy constructor.
    if (other.isSetMyservicelist()) {
      List<ICataMyService> __this__myservicelist = new ArrayList<ICataMyService>(other.myservicelist.size());
      for (ICataMyService other_element : other.myservicelist) {
        __this__myservicelist.add(new ICataMyService(other_element));
      }
      this.myservicelist = __this__myservicelist;
    }
    // Copies taglist through ICataTag's copy constructor; an empty source yields a new empty list,
    // not null, so presence is preserved.
    if (other.isSetTaglist()) {
      List<ICataTag> __this__taglist = new ArrayList<ICataTag>(other.taglist.size());
      for (ICataTag other_element : other.taglist) {
        __this__taglist.add(new ICataTag(other_element));
      }
      this.taglist = __this__taglist;
    }
    // Copies bookmarklist through ICataBookmark's copy constructor.
    if (other.isSetBookmarklist()) {
      List<ICataBookmark> __this__bookmarklist = new ArrayList<ICataBookmark>(other.bookmarklist.size());
      for (ICataBookmark other_element : other.bookmarklist) {
        __this__bookmarklist.add(new ICataBookmark(other_element));
      }
      this.bookmarklist = __this__bookmarklist;
    }
    // Copies cataloglist through ICataCatalog's copy constructor.
    if (other.isSetCataloglist()) {
      List<ICataCatalog> __this__cataloglist = new ArrayList<ICataCatalog>(other.cataloglist.size());
      for (ICataCatalog other_element : other.cataloglist) {
        __this__cataloglist.add(new ICataCatalog(other_element));
      }
      this.cataloglist = __this__cataloglist;
    }
    // Copies pagegrouplist through ICataPagegroup's copy constructor.
    if (other.isSetPagegrouplist()) {
      List<ICataPagegroup> __this__pagegrouplist = new ArrayList<ICataPagegroup>(other.pagegrouplist.size());
      for (ICataPagegroup other_element : other.pagegrouplist) {
        __this__pagegrouplist.add(new ICataPagegroup(other_element));
      }
      this.pagegrouplist = __this__pagegrouplist;
    }
    // Copies notebooklist through ICataNotebook's copy constructor.
    if (other.isSetNotebooklist()) {
      List<ICataNotebook> __this__notebooklist = new ArrayList<ICataNotebook>(other.notebooklist.size());
      for (ICataNotebook other_element : other.notebooklist) {
        __this__notebooklist.add(new ICataNotebook(other_element));
      }
      this.notebooklist = __this__notebooklist;
    }
    // Copies notelist through ICataNote's copy constructor.
    if (other.isSetNotelist()) {
      List<ICataNote> __this__notelist = new ArrayList<ICataNote>(other.notelist.size());
      for (ICataNote other_element : other.notelist) {
        __this__notelist.add(new ICataNote(other_element));
      }
      this.notelist = __this__notelist;
    }
    // Copies binderlist through ICataBinder's copy constructor.
    if (other.isSetBinderlist()) {
      List<ICataBinder> __this__binderlist = new ArrayList<ICataBinder>(other.binderlist.size());
      for (ICataBinder other_element : other.binderlist) {
        __this__binderlist.add(new ICataBinder(other_element));
      }
      this.binderlist = __this__binderlist;
    }
    // Copies bindedpagelist through ICataBindedpage's copy constructor, the last of the thirteen
    // struct lists.
    if (other.isSetBindedpagelist()) {
      List<ICataBindedpage> __this__bindedpagelist = new ArrayList<ICataBindedpage>(other.bindedpagelist.size());
      for (ICataBindedpage other_element : other.bindedpagelist) {
        __this__bindedpagelist.add(new ICataBindedpage(other_element));
      }
      this.bindedpagelist = __this__bindedpagelist;
    }
    // String lists need only a new ArrayList over the same elements, since the strings themselves
    // cannot be changed. The copy is still a distinct list, so adding to it does not affect the
    // source.
    if (other.isSetDel_projectlist()) {
      // The ArrayList copy constructor takes the elements in the source's iteration order, so the
      // order used by equals and compareTo is kept.
      List<String> __this__del_projectlist = new ArrayList<String>(other.del_projectlist);
      this.del_projectlist = __this__del_projectlist;
    }
    if (other.isSetDel_sharedprojectlist()) {
      List<String> __this__del_sharedprojectlist = new ArrayList<String>(other.del_sharedprojectlist);
      this.del_sharedprojectlist = __this__del_sharedprojectlist;
    }
    if (other.isSetDel_publishedprojectlist()) {
      List<String> __this__del_publishedprojectlist = new ArrayList<String>(other.del_publishedprojectlist);
      this.del_publishedprojectlist = __this__del_publishedprojectlist;
    }
    if (other.isSetDel_linkedprojectlist()) {
      List<String> __this__del_linkedprojectlist = new ArrayList<String>(other.del_linkedprojectlist);
      this.del_linkedprojectlist = __this__del_linkedprojectlist;
    }
    if (other.isSetDel_myservicelist()) {
      List<String> __this__del_myservicelist = new ArrayList<String>(other.del_myservicelist);
      this.del_myservicelist = __this__del_myservicelist;
    }
    if (other.isSetDel_taglist()) {
      List<String> __this__del_taglist = new ArrayList<String>(other.del_taglist);
      this.del_taglist = __this__del_taglist;
    }
    if (other.isSetDel_bookmarklist()) {
      List<String> __this__del_bookmarklist = new ArrayList<String>(other.del_bookmarklist);
      this.del_bookmarklist = __this__del_bookmarklist;
    }
    if (other.isSetDel_cataloglist()) {
      List<String> __this__del_cataloglist = new ArrayList<String>(other.del_cataloglist);
      this.del_cataloglist = __this__del_cataloglist;
    }
    if (other.isSetDel_pagegrouplist()) {
      List<String> __this__del_pagegrouplist = new ArrayList<String>(other.del_pagegrouplist);
      this.del_pagegrouplist = __this__del_pagegrouplist;
    }
    if (other.isSetDel_notebooklist()) {
      List<String> __this__del_notebooklist = new ArrayList<String>(other.del_notebooklist);
      this.del_notebooklist = __this__del_notebooklist;
    }
    if (other.isSetDel_notelist()) {
      List<String> __this__del_notelist = new ArrayList<String>(other.del_notelist);
      this.del_notelist = __this__del_notelist;
    }
    if (other.isSetDel_binderlist()) {
      List<String> __this__del_binderlist = new ArrayList<String>(other.del_binderlist);
      this.del_binderlist = __this__del_binderlist;
    }
    // The last of the thirteen shallow string-list copies; after it, every field of the copy is
    // independent of the source at the list level.
    if (other.isSetDel_bindedpagelist()) {
      List<String> __this__del_bindedpagelist = new ArrayList<String>(other.del_bindedpagelist);
      this.del_bindedpagelist = __this__del_bindedpagelist;
    }
  }

  /**
   * Returns a fresh object through the copy constructor, so struct elements are cloned and string
   * lists are re-wrapped.
   */
  public ICataSyncData deepCopy() {
    return new ICataSyncData(this);
  }

  @Override
  public void clear() {
    // Clearing the bit before zeroing leaves the object in the same state as the no-arg
    // constructor, so afterwards every isSet method reports false and equals with a new
    // ICataSyncData() is true.
    setHighest_usnIsSet(false);
    this.highest_usn = 0;
    setMax_usnIsSet(false);
    this.max_usn = 0;
    // Dropping references rather than emptying the lists leaves any list a caller still holds
    // unchanged.
    this.servertime = null;
    this.projectlist = null;
    this.sharedprojectlist = null;
    this.publishedprojectlist = null;
    this.linkedprojectlist = null;
    this.myservicelist = null;
    this.taglist = null;
    this.bookmarklist = null;
    this.cataloglist = null;
    this.pagegrouplist = null;
    this.notebooklist = null;
    this.notelist = null;
    this.binderlist = null;
    this.bindedpagelist = null;
    this.del_projectlist = null;
    this.del_sharedprojectlist = null;
    this.del_publishedprojectlist = null;
    this.del_linkedprojectlist = null;
    this.del_myservicelist = null;
    this.del_taglist = null;
    this.del_bookmarklist = null;
    this.del_cataloglist = null;
    this.del_pagegrouplist = null;
    this.del_notebooklist = null;
    this.del_notelist = null;
    this.del_binderlist = null;
    this.del_bindedpagelist = null;
  }

  /**
   * Returns the raw value even when unset, so 0 can mean either unset or an explicit 0; use
   * isSetHighest_usn to tell them apart.
   */
  public int getHighest_usn() {
    return this.highest_usn;
  }

  /**
   * Returns this so setters can be chained, e.g. new
   * ICataSyncData().setHighest_usn(5).setMax_usn(9).
   */
  public ICataSyncData setHighest_usn(int highest_usn) {
    this.highest_usn = highest_usn;
    setHighest_usnIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit and leaves the stored number in place, so getHighest_usn still
   * returns the old value. equals, toString and the standard writer ignore this bit and keep using
   * that value.
   */
  public void unsetHighest_usn() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HIGHEST_USN_ISSET_ID);
  }

  /** Returns true if field highest_usn is set (has been assigned a value) and false otherwise */
  public boolean isSetHighest_usn() {
    // Reads bit 0 of the byte: with __isset_bitfield equal to 2, only max_usn is set and this
    // returns false.
    return EncodingUtils.testBit(__isset_bitfield, __HIGHEST_USN_ISSET_ID);
  }

  /**
   * Used by the constructor, setter and both readers. Passing false has the same effect as
   * unsetHighest_usn.
   */
  public void setHighest_usnIsSet(boolean value) {
    // EncodingUtils.setBit sets or clears a single bit and returns the new byte, so the assignment
    // is needed for the change to stick.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HIGHEST_USN_ISSET_ID, value);
  }

  /**
   * As with highest_usn, the value comes back regardless of bit 1.
   */
  public int getMax_usn() {
    return this.max_usn;
  }

  /**
   * Writes the value, then sets bit 1. With highest_usn already set, the byte goes from 1 to 3.
   */
  public ICataSyncData setMax_usn(int max_usn) {
    this.max_usn = max_usn;
    setMax_usnIsSet(true);
    return this;
  }

  /**
   * Clearing bit 1 on a byte of 3 leaves 1, so highest_usn's presence is untouched.
   */
  public void unsetMax_usn() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MAX_USN_ISSET_ID);
  }

  /** Returns true if field max_usn is set (has been assigned a value) and false otherwise */
  public boolean isSetMax_usn() {
    // Tests bit 1 only.
    return EncodingUtils.testBit(__isset_bitfield, __MAX_USN_ISSET_ID);
  }

  /**
   * Setting true without assigning a value marks the current number, possibly 0, as present.
   */
  public void setMax_usnIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MAX_USN_ISSET_ID, value);
  }

  /**
   * Null here means the field was never assigned or was unset; an empty string counts as set.
   */
  public String getServertime() {
    return this.servertime;
  }

  /**
   * Assigning null through this setter is equivalent to unsetServertime.
   */
  public ICataSyncData setServertime(String servertime) {
    this.servertime = servertime;
    return this;
  }

  public void unsetServertime() {
    this.servertime = null;
  }

  /** Returns true if field servertime is set (has been assigned a value) and false otherwise */
  public boolean isSetServertime() {
    // Presence is derived purely from nullness.
    return this.servertime != null;
  }

  /**
   * Only false has an effect; true cannot mark a null string as present, because presence is
   * nullness itself.
   */
  public void setServertimeIsSet(boolean value) {
    if (!value) {
      this.servertime = null;
    }
  }

  /**
   * Returns 0 both when the list is null and when it is empty, so it cannot tell unset from empty;
   * isSetProjectlist can.
   */
  public int getProjectlistSize() {
    return (this.projectlist == null) ? 0 : this.projectlist.size();
  }

  /**
   * Returns null rather than an empty iterator when unset, so callers must check before looping.
   */
  public java.util.Iterator<ICataProject> getProjectlistIterator() {
    return (this.projectlist == null) ? null : this.projectlist.iterator();
  }

  /**
   * Creates the list on first use, so calling this on an unset field makes it set. If a caller
   * installed its own list through setProjectlist, the element is added to that caller's list.
   */
  public void addToProjectlist(ICataProject elem) {
    if (this.projectlist == null) {
      this.projectlist = new ArrayList<ICataProject>();
    }
    this.projectlist.add(elem);
  }

  /**
   * Returns the live list, not a copy; changes made through it are changes to this object.
   */
  public List<ICataProject> getProjectlist() {
    return this.projectlist;
  }

  /**
   * Keeps the caller's reference. Passing null is the same as unsetProjectlist.
   */
  public ICataSyncData setProjectlist(List<ICataProject> projectlist) {
    this.projectlist = projectlist;
    return this;
  }

  public void unsetProjectlist() {
    this.projectlist = null;
  }

  /** Returns true if field projectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetProjectlist() {
    return this.projectlist != null;
  }

  /**
   * Only false has an effect, as with the other reference fields; true leaves a null list null.
   */
  public void setProjectlistIsSet(boolean value) {
    if (!value) {
      this.projectlist = null;
    }
  }

  /**
   * Zero for both unset and empty, as with projectlist.
   */
  public int getSharedprojectlistSize() {
    return (this.sharedprojectlist == null) ? 0 : this.sharedprojectlist.size();
  }

  /**
   * Null when unset; check isSetSharedprojectlist first.
   */
  public java.util.Iterator<ICataSharedproject> getSharedprojectlistIterator() {
    return (this.sharedprojectlist == null) ? null : this.sharedprojectlist.iterator();
  }

  /**
   * Lazily creates an ArrayList on the first add, which also makes the field count as set.
   */
  public void addToSharedprojectlist(ICataSharedproject elem) {
    if (this.sharedprojectlist == null) {
      this.sharedprojectlist = new ArrayList<ICataSharedproject>();
    }
    this.sharedprojectlist.add(elem);
  }

  public List<ICataSharedproject> getSharedprojectlist() {
    return this.sharedprojectlist;
  }

  /**
   * Stores the caller's list by reference; passing null unsets the field.
   */
  public ICataSyncData setSharedprojectlist(List<ICataSharedproject> sharedprojectlist) {
    this.sharedprojectlist = sharedprojectlist;
    return this;
  }

  public void unsetSharedprojectlist() {
    this.sharedprojectlist = null;
  }

  /** Returns true if field sharedprojectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetSharedprojectlist() {
    return this.sharedprojectlist != null;
  }

  public void setSharedprojectlistIsSet(boolean value) {
    if (!value) {
      this.sharedprojectlist = null;
    }
  }

  /**
   * Size of publishedprojectlist, or 0 when it is null.
   */
  public int getPublishedprojectlistSize() {
    return (this.publishedprojectlist == null) ? 0 : this.publishedprojectlist.size();
  }

  public java.util.Iterator<ICataPublishedproject> getPublishedprojectlistIterator() {
    return (this.publishedprojectlist == null) ? null : this.publishedprojectlist.iterator();
  }

  /**
   * The first add turns an unset publishedprojectlist into a one-element ArrayList.
   */
  public void addToPublishedprojectlist(ICataPublishedproject elem) {
    if (this.publishedprojectlist == null) {
      this.publishedprojectlist = new ArrayList<ICataPublishedproject>();
    }
    this.publishedprojectlist.add(elem);
  }

  /**
   * Live list; edits through it change this object directly.
   */
  public List<ICataPublishedproject> getPublishedprojectlist() {
    return this.publishedprojectlist;
  }

  public ICataSyncData setPublishedprojectlist(List<ICataPublishedproject> publishedprojectlist) {
    this.publishedprojectlist = publishedprojectlist;
    return this;
  }

  public void unsetPublishedprojectlist() {
    this.publishedprojectlist = null;
  }

  /** Returns true if field publishedprojectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetPublishedprojectlist() {
    return this.publishedprojectlist != null;
  }

  public void setPublishedprojectlistIsSet(boolean value) {
    if (!value) {
      this.publishedprojectlist = null;
    }
  }

  /**
   * Size of linkedprojectlist, or 0 when it is null.
   */
  public int getLinkedprojectlistSize() {
    return (this.linkedprojectlist == null) ? 0 : this.linkedprojectlist.size();
  }

  public java.util.Iterator<ICataLinkedproject> getLinkedprojectlistIterator() {
    return (this.linkedprojectlist == null) ? null : this.linkedprojectlist.iterator();
  }

  /**
   * Lazily creates the list, so after one add isSetLinkedprojectlist returns true.
   */
  public void addToLinkedprojectlist(ICataLinkedproject elem) {
    if (this.linkedprojectlist == null) {
      this.linkedprojectlist = new ArrayList<ICataLinkedproject>();
    }
    this.linkedprojectlist.add(elem);
  }

  public List<ICataLinkedproject> getLinkedprojectlist() {
    return this.linkedprojectlist;
  }

  /**
   * Stores the reference unchanged; no defensive copy is made.
   */
  public ICataSyncData setLinkedprojectlist(List<ICataLinkedproject> linkedprojectlist) {
    this.linkedprojectlist = linkedprojectlist;
    return this;
  }

  public void unsetLinkedprojectlist() {
    this.linkedprojectlist = null;
  }

  /** Returns true if field linkedprojectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkedprojectlist() {
    return this.linkedprojectlist != null;
  }

  public void setLinkedprojectlistIsSet(boolean value) {
    if (!value) {
      this.linkedprojectlist = null;
    }
  }

  /**
   * Size of myservicelist, or 0 when it is null.
   */
  public int getMyservicelistSize() {
    return (this.myservicelist == null) ? 0 : this.myservicelist.size();
  }

  public java.util.Iterator<ICataMyService> getMyservicelistIterator() {
    return (this.myservicelist == null) ? null : this.myservicelist.iterator();
  }

  /**
   * The first add creates the ArrayList; later adds append in call order, which is the order
   * written to the wire.
   */
  public void addToMyservicelist(ICataMyService elem) {
    if (this.myservicelist == null) {
      this.myservicelist = new ArrayList<ICataMyService>();
    }
    this.myservicelist.add(elem);
  }

  public List<ICataMyService> getMyservicelist() {
    return this.myservicelist;
  }

  public ICataSyncData setMyservicelist(List<ICataMyService> myservicelist) {
    this.myservicelist = myservicelist;
    return this;
  }

  /**
   * Nulls the field, so the standard writer omits id 8 and the tuple writer leaves bit 7 clear.
   */
  public void unsetMyservicelist() {
    this.myservicelist = null;
  }

  /** Returns true if field myservicelist is set (has been assigned a value) and false otherwise */
  public boolean isSetMyservicelist() {
    return this.myservicelist != null;
  }

  public void setMyservicelistIsSet(boolean value) {
    if (!value) {
      this.myservicelist = null;
    }
  }

  /**
   * Size of taglist, or 0 when it is null.
   */
  public int getTaglistSize() {
    return (this.taglist == null) ? 0 : this.taglist.size();
  }

  public java.util.Iterator<ICataTag> getTaglistIterator() {
    return (this.taglist == null) ? null : this.taglist.iterator();
  }

  /**
   * Lazily creates the list and appends; duplicates are kept, since it is a List.
   */
  public void addToTaglist(ICataTag elem) {
    if (this.taglist == null) {
      this.taglist = new ArrayList<ICataTag>();
    }
    this.taglist.add(elem);
  }

  public List<ICataTag> getTaglist() {
    return this.taglist;
  }

  public ICataSyncData setTaglist(List<ICataTag> taglist) {
    this.taglist = taglist;
    return this;
  }

  /**
   * After this, getTaglistIterator returns null and getTaglistSize returns 0.
   */
  public void unsetTaglist() {
    this.taglist = null;
  }

  /** Returns true if field taglist is set (has been assigned a value) and false otherwise */
  public boolean isSetTaglist() {
    return this.taglist != null;
  }

  public void setTaglistIsSet(boolean value) {
    if (!value) {
      this.taglist = null;
    }
  }

  /**
   * Size of bookmarklist, or 0 when it is null.
   */
  public int getBookmarklistSize() {
    return (this.bookmarklist == null) ? 0 : this.bookmarklist.size();
  }

  public java.util.Iterator<ICataBookmark> getBookmarklistIterator() {
    return (this.bookmarklist == null) ? null : this.bookmarklist.iterator();
  }

  /**
   * The first add creates the ArrayList and makes bookmarklist present.
   */
  public void addToBookmarklist(ICataBookmark elem) {
    if (this.bookmarklist == null) {
      this.bookmarklist = new ArrayList<ICataBookmark>();
    }
    this.bookmarklist.add(elem);
  }

  public List<ICataBookmark> getBookmarklist() {
    return this.bookmarklist;
  }

  /**
   * Keeps the caller's list; later changes the caller makes to it are seen here and at write time.
   */
  public ICataSyncData setBookmarklist(List<ICataBookmark> bookmarklist) {
    this.bookmarklist = bookmarklist;
    return this;
  }

  public void unsetBookmarklist() {
    this.bookmarklist = null;
  }

  /** Returns true if field bookmarklist is set (has been assigned a value) and false otherwise */
  public boolean isSetBookmarklist() {
    return this.bookmarklist != null;
  }

  public void setBookmarklistIsSet(boolean value) {
    if (!value) {
      this.bookmarklist = null;
    }
  }

  /**
   * Size of cataloglist, or 0 when it is null.
   */
  public int getCataloglistSize() {
    return (this.cataloglist == null) ? 0 : this.cataloglist.size();
  }

  public java.util.Iterator<ICataCatalog> getCataloglistIterator() {
    return (this.cataloglist == null) ? null : this.cataloglist.iterator();
  }

  /**
   * The first add creates the ArrayList; elements keep insertion order.
   */
  public void addToCataloglist(ICataCatalog elem) {
    if (this.cataloglist == null) {
      this.cataloglist = new ArrayList<ICataCatalog>();
    }
    this.cataloglist.add(elem);
  }

  public List<ICataCatalog> getCataloglist() {
    return this.cataloglist;
  }

  public ICataSyncData setCataloglist(List<ICataCatalog> cataloglist) {
    this.cataloglist = cataloglist;
    return this;
  }

  /**
   * Unsetting drops the list, so id 11 disappears from standard output.
   */
  public void unsetCataloglist() {
    this.cataloglist = null;
  }

  /** Returns true if field cataloglist is set (has been assigned a value) and false otherwise */
  public boolean isSetCataloglist() {
    return this.cataloglist != null;
  }

  public void setCataloglistIsSet(boolean value) {
    if (!value) {
      this.cataloglist = null;
    }
  }

  /**
   * Size of pagegrouplist, or 0 when it is null.
   */
  public int getPagegrouplistSize() {
    return (this.pagegrouplist == null) ? 0 : this.pagegrouplist.size();
  }

  public java.util.Iterator<ICataPagegroup> getPagegrouplistIterator() {
    return (this.pagegrouplist == null) ? null : this.pagegrouplist.iterator();
  }

  /**
   * The first add creates the ArrayList for pagegrouplist.
   */
  public void addToPagegrouplist(ICataPagegroup elem) {
    if (this.pagegrouplist == null) {
      this.pagegrouplist = new ArrayList<ICataPagegroup>();
    }
    this.pagegrouplist.add(elem);
  }

  public List<ICataPagegroup> getPagegrouplist() {
    return this.pagegrouplist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setPagegrouplist(List<ICataPagegroup> pagegrouplist) {
    this.pagegrouplist = pagegrouplist;
    return this;
  }

  public void unsetPagegrouplist() {
    this.pagegrouplist = null;
  }

  /** Returns true if field pagegrouplist is set (has been assigned a value) and false otherwise */
  public boolean isSetPagegrouplist() {
    return this.pagegrouplist != null;
  }

  public void setPagegrouplistIsSet(boolean value) {
    if (!value) {
      this.pagegrouplist = null;
    }
  }

  /**
   * Size of notebooklist, or 0 when it is null.
   */
  public int getNotebooklistSize() {
    return (this.notebooklist == null) ? 0 : this.notebooklist.size();
  }

  public java.util.Iterator<ICataNotebook> getNotebooklistIterator() {
    return (this.notebooklist == null) ? null : this.notebooklist.iterator();
  }

  /**
   * Lazily creates and appends, which makes tuple bit 12 set on the next tuple write.
   */
  public void addToNotebooklist(ICataNotebook elem) {
    if (this.notebooklist == null) {
      this.notebooklist = new ArrayList<ICataNotebook>();
    }
    this.notebooklist.add(elem);
  }

  public List<ICataNotebook> getNotebooklist() {
    return this.notebooklist;
  }

  public ICataSyncData setNotebooklist(List<ICataNotebook> notebooklist) {
    this.notebooklist = notebooklist;
    return this;
  }

  /**
   * Dropping the list clears presence for id 13.
   */
  public void unsetNotebooklist() {
    this.notebooklist = null;
  }

  /** Returns true if field notebooklist is set (has been assigned a value) and false otherwise */
  public boolean isSetNotebooklist() {
    return this.notebooklist != null;
  }

  public void setNotebooklistIsSet(boolean value) {
    if (!value) {
      this.notebooklist = null;
    }
  }

  /**
   * Size of notelist, or 0 when it is null.
   */
  public int getNotelistSize() {
    return (this.notelist == null) ? 0 : this.notelist.size();
  }

  public java.util.Iterator<ICataNote> getNotelistIterator() {
    return (this.notelist == null) ? null : this.notelist.iterator();
  }

  /**
   * The first add creates the ArrayList for notelist.
   */
  public void addToNotelist(ICataNote elem) {
    if (this.notelist == null) {
      this.notelist = new ArrayList<ICataNote>();
    }
    this.notelist.add(elem);
  }

  public List<ICataNote> getNotelist() {
    return this.notelist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setNotelist(List<ICataNote> notelist) {
    this.notelist = notelist;
    return this;
  }

  public void unsetNotelist() {
    this.notelist = null;
  }

  /** Returns true if field notelist is set (has been assigned a value) and false otherwise */
  public boolean isSetNotelist() {
    return this.notelist != null;
  }

  public void setNotelistIsSet(boolean value) {
    if (!value) {
      this.notelist = null;
    }
  }

  /**
   * Size of binderlist, or 0 when it is null.
   */
  public int getBinderlistSize() {
    return (this.binderlist == null) ? 0 : this.binderlist.size();
  }

  public java.util.Iterator<ICataBinder> getBinderlistIterator() {
    return (this.binderlist == null) ? null : this.binderlist.iterator();
  }

  /**
   * The first add creates the ArrayList for binderlist.
   */
  public void addToBinderlist(ICataBinder elem) {
    if (this.binderlist == null) {
      this.binderlist = new ArrayList<ICataBinder>();
    }
    this.binderlist.add(elem);
  }

  public List<ICataBinder> getBinderlist() {
    return this.binderlist;
  }

  public ICataSyncData setBinderlist(List<ICataBinder> binderlist) {
    this.binderlist = binderlist;
    return this;
  }

  /**
   * Dropping the list clears presence for id 15.
   */
  public void unsetBinderlist() {
    this.binderlist = null;
  }

  /** Returns true if field binderlist is set (has been assigned a value) and false otherwise */
  public boolean isSetBinderlist() {
    return this.binderlist != null;
  }

  public void setBinderlistIsSet(boolean value) {
    if (!value) {
      this.binderlist = null;
    }
  }

  /**
   * Size of bindedpagelist, or 0 when it is null.
   */
  public int getBindedpagelistSize() {
    return (this.bindedpagelist == null) ? 0 : this.bindedpagelist.size();
  }

  public java.util.Iterator<ICataBindedpage> getBindedpagelistIterator() {
    return (this.bindedpagelist == null) ? null : this.bindedpagelist.iterator();
  }

  /**
   * The first add creates the ArrayList for bindedpagelist, the last struct list.
   */
  public void addToBindedpagelist(ICataBindedpage elem) {
    if (this.bindedpagelist == null) {
      this.bindedpagelist = new ArrayList<ICataBindedpage>();
    }
    this.bindedpagelist.add(elem);
  }

  public List<ICataBindedpage> getBindedpagelist() {
    return this.bindedpagelist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setBindedpagelist(List<ICataBindedpage> bindedpagelist) {
    this.bindedpagelist = bindedpagelist;
    return this;
  }

  public void unsetBindedpagelist() {
    this.bindedpagelist = null;
  }

  /** Returns true if field bindedpagelist is set (has been assigned a value) and false otherwise */
  public boolean isSetBindedpagelist() {
    return this.bindedpagelist != null;
  }

  public void setBindedpagelistIsSet(boolean value) {
    if (!value) {
      this.bindedpagelist = null;
    }
  }

  /**
   * Same size rule for the string lists: 0 for null and for empty alike.
   */
  public int getDel_projectlistSize() {
    return (this.del_projectlist == null) ? 0 : this.del_projectlist.size();
  }

  /**
   * Null when del_projectlist is unset.
   */
  public java.util.Iterator<String> getDel_projectlistIterator() {
    return (this.del_projectlist == null) ? null : this.del_projectlist.iterator();
  }

  /**
   * Lazily creates an ArrayList of strings. A null string can be added here, although the writers
   * later pass each element to writeString.
   */
  public void addToDel_projectlist(String elem) {
    if (this.del_projectlist == null) {
      this.del_projectlist = new ArrayList<String>();
    }
    this.del_projectlist.add(elem);
  }

  public List<String> getDel_projectlist() {
    return this.del_projectlist;
  }

  /**
   * Stores by reference; null unsets id 17.
   */
  public ICataSyncData setDel_projectlist(List<String> del_projectlist) {
    this.del_projectlist = del_projectlist;
    return this;
  }

  public void unsetDel_projectlist() {
    this.del_projectlist = null;
  }

  /** Returns true if field del_projectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_projectlist() {
    return this.del_projectlist != null;
  }

  public void setDel_projectlistIsSet(boolean value) {
    if (!value) {
      this.del_projectlist = null;
    }
  }

  /**
   * Size of del_sharedprojectlist, or 0 when it is null.
   */
  public int getDel_sharedprojectlistSize() {
    return (this.del_sharedprojectlist == null) ? 0 : this.del_sharedprojectlist.size();
  }

  public java.util.Iterator<String> getDel_sharedprojectlistIterator() {
    return (this.del_sharedprojectlist == null) ? null : this.del_sharedprojectlist.iterator();
  }

  /**
   * The first add creates the string list for id 18.
   */
  public void addToDel_sharedprojectlist(String elem) {
    if (this.del_sharedprojectlist == null) {
      this.del_sharedprojectlist = new ArrayList<String>();
    }
    this.del_sharedprojectlist.add(elem);
  }

  public List<String> getDel_sharedprojectlist() {
    return this.del_sharedprojectlist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setDel_sharedprojectlist(List<String> del_sharedprojectlist) {
    this.del_sharedprojectlist = del_sharedprojectlist;
    return this;
  }

  public void unsetDel_sharedprojectlist() {
    this.del_sharedprojectlist = null;
  }

  /** Returns true if field del_sharedprojectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_sharedprojectlist() {
    return this.del_sharedprojectlist != null;
  }

  public void setDel_sharedprojectlistIsSet(boolean value) {
    if (!value) {
      this.del_sharedprojectlist = null;
    }
  }

  /**
   * Size of del_publishedprojectlist, or 0 when it is null.
   */
  public int getDel_publishedprojectlistSize() {
    return (this.del_publishedprojectlist == null) ? 0 : this.del_publishedprojectlist.size();
  }

  public java.util.Iterator<String> getDel_publishedprojectlistIterator() {
    return (this.del_publishedprojectlist == null) ? null : this.del_publishedprojectlist.iterator();
  }

  /**
   * The first add creates the string list for id 19.
   */
  public void addToDel_publishedprojectlist(String elem) {
    if (this.del_publishedprojectlist == null) {
      this.del_publishedprojectlist = new ArrayList<String>();
    }
    this.del_publishedprojectlist.add(elem);
  }

  public List<String> getDel_publishedprojectlist() {
    return this.del_publishedprojectlist;
  }

  public ICataSyncData setDel_publishedprojectlist(List<String> del_publishedprojectlist) {
    this.del_publishedprojectlist = del_publishedprojectlist;
    return this;
  }

  /**
   * Nulling the field clears tuple bit 18 on the next tuple write.
   */
  public void unsetDel_publishedprojectlist() {
    this.del_publishedprojectlist = null;
  }

  /** Returns true if field del_publishedprojectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_publishedprojectlist() {
    return this.del_publishedprojectlist != null;
  }

  public void setDel_publishedprojectlistIsSet(boolean value) {
    if (!value) {
      this.del_publishedprojectlist = null;
    }
  }

  /**
   * Size of del_linkedprojectlist, or 0 when it is null.
   */
  public int getDel_linkedprojectlistSize() {
    return (this.del_linkedprojectlist == null) ? 0 : this.del_linkedprojectlist.size();
  }

  public java.util.Iterator<String> getDel_linkedprojectlistIterator() {
    return (this.del_linkedprojectlist == null) ? null : this.del_linkedprojectlist.iterator();
  }

  /**
   * The first add creates the string list for id 20.
   */
  public void addToDel_linkedprojectlist(String elem) {
    if (this.del_linkedprojectlist == null) {
      this.del_linkedprojectlist = new ArrayList<String>();
    }
    this.del_linkedprojectlist.add(elem);
  }

  public List<String> getDel_linkedprojectlist() {
    return this.del_linkedprojectlist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setDel_linkedprojectlist(List<String> del_linkedprojectlist) {
    this.del_linkedprojectlist = del_linkedprojectlist;
    return this;
  }

  public void unsetDel_linkedprojectlist() {
    this.del_linkedprojectlist = null;
  }

  /** Returns true if field del_linkedprojectlist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_linkedprojectlist() {
    return this.del_linkedprojectlist != null;
  }

  public void setDel_linkedprojectlistIsSet(boolean value) {
    if (!value) {
      this.del_linkedprojectlist = null;
    }
  }

  /**
   * Size of del_myservicelist, or 0 when it is null.
   */
  public int getDel_myservicelistSize() {
    return (this.del_myservicelist == null) ? 0 : this.del_myservicelist.size();
  }

  public java.util.Iterator<String> getDel_myservicelistIterator() {
    return (this.del_myservicelist == null) ? null : this.del_myservicelist.iterator();
  }

  /**
   * The first add creates the string list for id 21.
   */
  public void addToDel_myservicelist(String elem) {
    if (this.del_myservicelist == null) {
      this.del_myservicelist = new ArrayList<String>();
    }
    this.del_myservicelist.add(elem);
  }

  public List<String> getDel_myservicelist() {
    return this.del_myservicelist;
  }

  public ICataSyncData setDel_myservicelist(List<String> del_myservicelist) {
    this.del_myservicelist = del_myservicelist;
    return this;
  }

  /**
   * Nulling the field removes id 21 from standard output.
   */
  public void unsetDel_myservicelist() {
    this.del_myservicelist = null;
  }

  /** Returns true if field del_myservicelist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_myservicelist() {
    return this.del_myservicelist != null;
  }

  public void setDel_myservicelistIsSet(boolean value) {
    if (!value) {
      this.del_myservicelist = null;
    }
  }

  /**
   * Size of del_taglist, or 0 when it is null.
   */
  public int getDel_taglistSize() {
    return (this.del_taglist == null) ? 0 : this.del_taglist.size();
  }

  public java.util.Iterator<String> getDel_taglistIterator() {
    return (this.del_taglist == null) ? null : this.del_taglist.iterator();
  }

  /**
   * The first add creates the string list for id 22.
   */
  public void addToDel_taglist(String elem) {
    if (this.del_taglist == null) {
      this.del_taglist = new ArrayList<String>();
    }
    this.del_taglist.add(elem);
  }

  public List<String> getDel_taglist() {
    return this.del_taglist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setDel_taglist(List<String> del_taglist) {
    this.del_taglist = del_taglist;
    return this;
  }

  public void unsetDel_taglist() {
    this.del_taglist = null;
  }

  /** Returns true if field del_taglist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_taglist() {
    return this.del_taglist != null;
  }

  public void setDel_taglistIsSet(boolean value) {
    if (!value) {
      this.del_taglist = null;
    }
  }

  /**
   * Size of del_bookmarklist, or 0 when it is null.
   */
  public int getDel_bookmarklistSize() {
    return (this.del_bookmarklist == null) ? 0 : this.del_bookmarklist.size();
  }

  public java.util.Iterator<String> getDel_bookmarklistIterator() {
    return (this.del_bookmarklist == null) ? null : this.del_bookmarklist.iterator();
  }

  /**
   * The first add creates the string list for id 23.
   */
  public void addToDel_bookmarklist(String elem) {
    if (this.del_bookmarklist == null) {
      this.del_bookmarklist = new ArrayList<String>();
    }
    this.del_bookmarklist.add(elem);
  }

  public List<String> getDel_bookmarklist() {
    return this.del_bookmarklist;
  }

  public ICataSyncData setDel_bookmarklist(List<String> del_bookmarklist) {
    this.del_bookmarklist = del_bookmarklist;
    return this;
  }

  /**
   * Nulling the field clears tuple bit 22.
   */
  public void unsetDel_bookmarklist() {
    this.del_bookmarklist = null;
  }

  /** Returns true if field del_bookmarklist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_bookmarklist() {
    return this.del_bookmarklist != null;
  }

  public void setDel_bookmarklistIsSet(boolean value) {
    if (!value) {
      this.del_bookmarklist = null;
    }
  }

  /**
   * Size of del_cataloglist, or 0 when it is null.
   */
  public int getDel_cataloglistSize() {
    return (this.del_cataloglist == null) ? 0 : this.del_cataloglist.size();
  }

  public java.util.Iterator<String> getDel_cataloglistIterator() {
    return (this.del_cataloglist == null) ? null : this.del_cataloglist.iterator();
  }

  /**
   * The first add creates the string list for id 24.
   */
  public void addToDel_cataloglist(String elem) {
    if (this.del_cataloglist == null) {
      this.del_cataloglist = new ArrayList<String>();
    }
    this.del_cataloglist.add(elem);
  }

  public List<String> getDel_cataloglist() {
    return this.del_cataloglist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setDel_cataloglist(List<String> del_cataloglist) {
    this.del_cataloglist = del_cataloglist;
    return this;
  }

  public void unsetDel_cataloglist() {
    this.del_cataloglist = null;
  }

  /** Returns true if field del_cataloglist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_cataloglist() {
    return this.del_cataloglist != null;
  }

  public void setDel_cataloglistIsSet(boolean value) {
    if (!value) {
      this.del_cataloglist = null;
    }
  }

  /**
   * Size of del_pagegrouplist, or 0 when it is null.
   */
  public int getDel_pagegrouplistSize() {
    return (this.del_pagegrouplist == null) ? 0 : this.del_pagegrouplist.size();
  }

  public java.util.Iterator<String> getDel_pagegrouplistIterator() {
    return (this.del_pagegrouplist == null) ? null : this.del_pagegrouplist.iterator();
  }

  /**
   * The first add creates the string list for id 25.
   */
  public void addToDel_pagegrouplist(String elem) {
    if (this.del_pagegrouplist == null) {
      this.del_pagegrouplist = new ArrayList<String>();
    }
    this.del_pagegrouplist.add(elem);
  }

  public List<String> getDel_pagegrouplist() {
    return this.del_pagegrouplist;
  }

  public ICataSyncData setDel_pagegrouplist(List<String> del_pagegrouplist) {
    this.del_pagegrouplist = del_pagegrouplist;
    return this;
  }

  /**
   * Nulling the field removes id 25 from standard output.
   */
  public void unsetDel_pagegrouplist() {
    this.del_pagegrouplist = null;
  }

  /** Returns true if field del_pagegrouplist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_pagegrouplist() {
    return this.del_pagegrouplist != null;
  }

  public void setDel_pagegrouplistIsSet(boolean value) {
    if (!value) {
      this.del_pagegrouplist = null;
    }
  }

  /**
   * Size of del_notebooklist, or 0 when it is null.
   */
  public int getDel_notebooklistSize() {
    return (this.del_notebooklist == null) ? 0 : this.del_notebooklist.size();
  }

  public java.util.Iterator<String> getDel_notebooklistIterator() {
    return (this.del_notebooklist == null) ? null : this.del_notebooklist.iterator();
  }

  /**
   * The first add creates the string list for id 26.
   */
  public void addToDel_notebooklist(String elem) {
    if (this.del_notebooklist == null) {
      this.del_notebooklist = new ArrayList<String>();
    }
    this.del_notebooklist.add(elem);
  }

  public List<String> getDel_notebooklist() {
    return this.del_notebooklist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setDel_notebooklist(List<String> del_notebooklist) {
    this.del_notebooklist = del_notebooklist;
    return this;
  }

  public void unsetDel_notebooklist() {
    this.del_notebooklist = null;
  }

  /** Returns true if field del_notebooklist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_notebooklist() {
    return this.del_notebooklist != null;
  }

  public void setDel_notebooklistIsSet(boolean value) {
    if (!value) {
      this.del_notebooklist = null;
    }
  }

  /**
   * Size of del_notelist, or 0 when it is null.
   */
  public int getDel_notelistSize() {
    return (this.del_notelist == null) ? 0 : this.del_notelist.size();
  }

  public java.util.Iterator<String> getDel_notelistIterator() {
    return (this.del_notelist == null) ? null : this.del_notelist.iterator();
  }

  /**
   * The first add creates the string list for id 27.
   */
  public void addToDel_notelist(String elem) {
    if (this.del_notelist == null) {
      this.del_notelist = new ArrayList<String>();
    }
    this.del_notelist.add(elem);
  }

  public List<String> getDel_notelist() {
    return this.del_notelist;
  }

  public ICataSyncData setDel_notelist(List<String> del_notelist) {
    this.del_notelist = del_notelist;
    return this;
  }

  /**
   * Nulling the field clears tuple bit 26.
   */
  public void unsetDel_notelist() {
    this.del_notelist = null;
  }

  /** Returns true if field del_notelist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_notelist() {
    return this.del_notelist != null;
  }

  public void setDel_notelistIsSet(boolean value) {
    if (!value) {
      this.del_notelist = null;
    }
  }

  /**
   * Size of del_binderlist, or 0 when it is null.
   */
  public int getDel_binderlistSize() {
    return (this.del_binderlist == null) ? 0 : this.del_binderlist.size();
  }

  public java.util.Iterator<String> getDel_binderlistIterator() {
    return (this.del_binderlist == null) ? null : this.del_binderlist.iterator();
  }

  /**
   * The first add creates the string list for id 28.
   */
  public void addToDel_binderlist(String elem) {
    if (this.del_binderlist == null) {
      this.del_binderlist = new ArrayList<String>();
    }
    this.del_binderlist.add(elem);
  }

  public List<String> getDel_binderlist() {
    return this.del_binderlist;
  }

  /**
   * Stores by reference; null unsets.
   */
  public ICataSyncData setDel_binderlist(List<String> del_binderlist) {
    this.del_binderlist = del_binderlist;
    return this;
  }

  public void unsetDel_binderlist() {
    this.del_binderlist = null;
  }

  /** Returns true if field del_binderlist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_binderlist() {
    return this.del_binderlist != null;
  }

  public void setDel_binderlistIsSet(boolean value) {
    if (!value) {
      this.del_binderlist = null;
    }
  }

  /**
   * Size of del_bindedpagelist, the last field, or 0 when it is null.
   */
  public int getDel_bindedpagelistSize() {
    return (this.del_bindedpagelist == null) ? 0 : this.del_bindedpagelist.size();
  }

  public java.util.Iterator<String> getDel_bindedpagelistIterator() {
    return (this.del_bindedpagelist == null) ? null : this.del_bindedpagelist.iterator();
  }

  /**
   * The first add creates the string list for id 29.
   */
  public void addToDel_bindedpagelist(String elem) {
    if (this.del_bindedpagelist == null) {
      this.del_bindedpagelist = new ArrayList<String>();
    }
    this.del_bindedpagelist.add(elem);
  }

  public List<String> getDel_bindedpagelist() {
    return this.del_bindedpagelist;
  }

  public ICataSyncData setDel_bindedpagelist(List<String> del_bindedpagelist) {
    this.del_bindedpagelist = del_bindedpagelist;
    return this;
  }

  /**
   * Nulling the field clears tuple bit 28, the highest bit used.
   */
  public void unsetDel_bindedpagelist() {
    this.del_bindedpagelist = null;
  }

  /** Returns true if field del_bindedpagelist is set (has been assigned a value) and false otherwise */
  public boolean isSetDel_bindedpagelist() {
    return this.del_bindedpagelist != null;
  }

  public void setDel_bindedpagelistIsSet(boolean value) {
    if (!value) {
      this.del_bindedpagelist = null;
    }
  }

  /**
   * Generic setter keyed by _Fields: null routes to the matching unset method, anything else to
   * the typed setter. A null field throws NullPointerException at the switch, as any Java switch
   * on a null enum does.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case HIGHEST_USN:
      if (value == null) {
        unsetHighest_usn();
      } else {
        // The cast to Integer and auto-unboxing mean a Long or String argument throws
        // ClassCastException. A valid Integer also marks the field set.
        setHighest_usn((Integer)value);
      }
      break;

    case MAX_USN:
      if (value == null) {
        unsetMax_usn();
      } else {
        setMax_usn((Integer)value);
      }
      break;

    case SERVERTIME:
      if (value == null) {
        unsetServertime();
      } else {
        // A non-String value throws ClassCastException here.
        setServertime((String)value);
      }
      break;

    case PROJECTLIST:
      if (value == null) {
        unsetProjectlist();
      } else {
        // The cast checks only that the value is a List; element types are unchecked, so a list of
        // the wrong elements is stored and fails later, when an element is used as an
        // ICataProject.
        setProjectlist((List<ICataProject>)value);
      }
      break;

    case SHAREDPROJECTLIST:
      if (value == null) {
        unsetSharedprojectlist();
      } else {
        setSharedprojectlist((List<ICataSharedproject>)value);
      }
      break;

    case PUBLISHEDPROJECTLIST:
      if (value == null) {
        unsetPublishedprojectlist();
      } else {
        setPublishedprojectlist((List<ICataPublishedproject>)value);
      }
      break;

    case LINKEDPROJECTLIST:
      if (value == null) {
        unsetLinkedprojectlist();
      } else {
        setLinkedprojectlist((List<ICataLinkedproject>)value);
      }
      break;

    case MYSERVICELIST:
      if (value == null) {
        unsetMyservicelist();
      } else {
        setMyservicelist((List<ICataMyService>)value);
      }
      break;

    case TAGLIST:
      if (value == null) {
        unsetTaglist();
      } else {
        setTaglist((List<ICataTag>)value);
      }
      break;

    case BOOKMARKLIST:
      if (value == null) {
        unsetBookmarklist();
      } else {
        setBookmarklist((List<ICataBookmark>)value);
      }
      break;

    case CATALOGLIST:
      if (value == null) {
        unsetCataloglist();
      } else {
        setCataloglist((List<ICataCatalog>)value);
      }
      break;

    case PAGEGROUPLIST:
      if (value == null) {
        unsetPagegrouplist();
      } else {
        setPagegrouplist((List<ICataPagegroup>)value);
      }
      break;

    case NOTEBOOKLIST:
      if (value == null) {
        unsetNotebooklist();
      } else {
        setNotebooklist((List<ICataNotebook>)value);
      }
      break;

    case NOTELIST:
      if (value == null) {
        unsetNotelist();
      } else {
        setNotelist((List<ICataNote>)value);
      }
      break;

    case BINDERLIST:
      if (value == null) {
        unsetBinderlist();
      } else {
        setBinderlist((List<ICataBinder>)value);
      }
      break;

    case BINDEDPAGELIST:
      if (value == null) {
        unsetBindedpagelist();
      } else {
        setBindedpagelist((List<ICataBindedpage>)value);
      }
      break;

    case DEL_PROJECTLIST:
      if (value == null) {
        unsetDel_projectlist();
      } else {
        // For the string lists a non-String element likewise gets through here and fails only when
        // the writer passes it to writeString.
        setDel_projectlist((List<String>)value);
      }
      break;

    case DEL_SHAREDPROJECTLIST:
      if (value == null) {
        unsetDel_sharedprojectlist();
      } else {
        setDel_sharedprojectlist((List<String>)value);
      }
      break;

    case DEL_PUBLISHEDPROJECTLIST:
      if (value == null) {
        unsetDel_publishedprojectlist();
      } else {
        setDel_publishedprojectlist((List<String>)value);
      }
      break;

    case DEL_LINKEDPROJECTLIST:
      if (value == null) {
        unsetDel_linkedprojectlist();
      } else {
        setDel_linkedprojectlist((List<String>)value);
      }
      break;

    case DEL_MYSERVICELIST:
      if (value == null) {
        unsetDel_myservicelist();
      } else {
        setDel_myservicelist((List<String>)value);
      }
      break;

    case DEL_TAGLIST:
      if (value == null) {
        unsetDel_taglist();
      } else {
        setDel_taglist((List<String>)value);
      }
      break;

    case DEL_BOOKMARKLIST:
      if (value == null) {
        unsetDel_bookmarklist();
      } else {
        setDel_bookmarklist((List<String>)value);
      }
      break;

    case DEL_CATALOGLIST:
      if (value == null) {
        unsetDel_cataloglist();
      } else {
        setDel_cataloglist((List<String>)value);
      }
      break;

    case DEL_PAGEGROUPLIST:
      if (value == null) {
        unsetDel_pagegrouplist();
      } else {
        setDel_pagegrouplist((List<String>)value);
      }
      break;

    case DEL_NOTEBOOKLIST:
      if (value == null) {
        unsetDel_notebooklist();
      } else {
        setDel_notebooklist((List<String>)value);
      }
      break;

    case DEL_NOTELIST:
      if (value == null) {
        unsetDel_notelist();
      } else {
        setDel_notelist((List<String>)value);
      }
      break;

    case DEL_BINDERLIST:
      if (value == null) {
        unsetDel_binderlist();
      } else {
        setDel_binderlist((List<String>)value);
      }
      break;

    case DEL_BINDEDPAGELIST:
      if (value == null) {
        unsetDel_bindedpagelist();
      } else {
        setDel_bindedpagelist((List<String>)value);
      }
      break;

    }
  }

  /**
   * Generic getter: the ints come back boxed as Integer, and values are returned even when unset.
   * List fields return the live list, not a copy.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case HIGHEST_USN:
      return getHighest_usn();

    case MAX_USN:
      return getMax_usn();

    case SERVERTIME:
      return getServertime();

    case PROJECTLIST:
      return getProjectlist();

    case SHAREDPROJECTLIST:
      return getSharedprojectlist();

    case PUBLISHEDPROJECTLIST:
      return getPublishedprojectlist();

    case LINKEDPROJECTLIST:
      return getLinkedprojectlist();

    case MYSERVICELIST:
      return getMyservicelist();

    case TAGLIST:
      return getTaglist();

    case BOOKMARKLIST:
      return getBookmarklist();

    case CATALOGLIST:
      return getCataloglist();

    case PAGEGROUPLIST:
      return getPagegrouplist();

    case NOTEBOOKLIST:
      return getNotebooklist();

    case NOTELIST:
      return getNotelist();

    case BINDERLIST:
      return getBinderlist();

    case BINDEDPAGELIST:
      return getBindedpagelist();

    case DEL_PROJECTLIST:
      return getDel_projectlist();

    case DEL_SHAREDPROJECTLIST:
      return getDel_sharedprojectlist();

    case DEL_PUBLISHEDPROJECTLIST:
      return getDel_publishedprojectlist();

    case DEL_LINKEDPROJECTLIST:
      return getDel_linkedprojectlist();

    case DEL_MYSERVICELIST:
      return getDel_myservicelist();

    case DEL_TAGLIST:
      return getDel_taglist();

    case DEL_BOOKMARKLIST:
      return getDel_bookmarklist();

    case DEL_CATALOGLIST:
      return getDel_cataloglist();

    case DEL_PAGEGROUPLIST:
      return getDel_pagegrouplist();

    case DEL_NOTEBOOKLIST:
      return getDel_notebooklist();

    case DEL_NOTELIST:
      return getDel_notelist();

    case DEL_BINDERLIST:
      return getDel_binderlist();

    case DEL_BINDEDPAGELIST:
      return getDel_bindedpagelist();

    }
    // Reached only if a constant has no case above, since a null field has already failed at the
    // switch with NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike setFieldValue and getFieldValue, a null field is rejected here with
    // IllegalArgumentException before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case HIGHEST_USN:
      return isSetHighest_usn();
    case MAX_USN:
      return isSetMax_usn();
    case SERVERTIME:
      return isSetServertime();
    case PROJECTLIST:
      return isSetProjectlist();
    case SHAREDPROJECTLIST:
      return isSetSharedprojectlist();
    case PUBLISHEDPROJECTLIST:
      return isSetPublishedprojectlist();
    case LINKEDPROJECTLIST:
      return isSetLinkedprojectlist();
    case MYSERVICELIST:
      return isSetMyservicelist();
    case TAGLIST:
      return isSetTaglist();
    case BOOKMARKLIST:
      return isSetBookmarklist();
    case CATALOGLIST:
      return isSetCataloglist();
    case PAGEGROUPLIST:
      return isSetPagegrouplist();
    case NOTEBOOKLIST:
      return isSetNotebooklist();
    case NOTELIST:
      return isSetNotelist();
    case BINDERLIST:
      return isSetBinderlist();
    case BINDEDPAGELIST:
      return isSetBindedpagelist();
    case DEL_PROJECTLIST:
      return isSetDel_projectlist();
    case DEL_SHAREDPROJECTLIST:
      return isSetDel_sharedprojectlist();
    case DEL_PUBLISHEDPROJECTLIST:
      return isSetDel_publishedprojectlist();
    case DEL_LINKEDPROJECTLIST:
      return isSetDel_linkedprojectlist();
    case DEL_MYSERVICELIST:
      return isSetDel_myservicelist();
    case DEL_TAGLIST:
      return isSetDel_taglist();
    case DEL_BOOKMARKLIST:
      return isSetDel_bookmarklist();
    case DEL_CATALOGLIST:
      return isSetDel_cataloglist();
    case DEL_PAGEGROUPLIST:
      return isSetDel_pagegrouplist();
    case DEL_NOTEBOOKLIST:
      return isSetDel_notebooklist();
    case DEL_NOTELIST:
      return isSetDel_notelist();
    case DEL_BINDERLIST:
      return isSetDel_binderlist();
    case DEL_BINDEDPAGELIST:
      return isSetDel_bindedpagelist();
    }
    // Reached only if a constant has no case above; each current constant returns from the switch.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Object-typed entry point: null and objects of other types are unequal, and ICataSyncData
    // instances go to the typed overload below.
    if (that == null)
      return false;
    if (that instanceof ICataSyncData)
      return this.equals((ICataSyncData)that);
    return false;
  }

  /**
   * Compares field by field in id order and returns false at the first difference; true means
   * every field matched.
   */
  public boolean equals(ICataSyncData that) {
    if (that == null)
      return false;

    // Both ints count as present on both sides regardless of their isset bits, so only the stored
    // numbers matter. Two objects that differ only in whether highest_usn is marked set compare
    // equal.
    boolean this_present_highest_usn = true;
    boolean that_present_highest_usn = true;
    if (this_present_highest_usn || that_present_highest_usn) {
      if (!(this_present_highest_usn && that_present_highest_usn))
        return false;
      if (this.highest_usn != that.highest_usn)
        return false;
    }

    // Same unconditional comparison for max_usn.
    boolean this_present_max_usn = true;
    boolean that_present_max_usn = true;
    if (this_present_max_usn || that_present_max_usn) {
      if (!(this_present_max_usn && that_present_max_usn))
        return false;
      if (this.max_usn != that.max_usn)
        return false;
    }

    // For reference fields presence is nullness. When exactly one side is null the objects differ;
    // when both are null the field is skipped.
    boolean this_present_servertime = true && this.isSetServertime();
    boolean that_present_servertime = true && that.isSetServertime();
    if (this_present_servertime || that_present_servertime) {
      if (!(this_present_servertime && that_present_servertime))
        return false;
      // String.equals compares contents, so two distinct strings with the same characters match.
      if (!this.servertime.equals(that.servertime))
        return false;
    }

    // A null projectlist and an empty one differ: the first is absent, the second present.
    boolean this_present_projectlist = true && this.isSetProjectlist();
    boolean that_present_projectlist = true && that.isSetProjectlist();
    if (this_present_projectlist || that_present_projectlist) {
      if (!(this_present_projectlist && that_present_projectlist))
        return false;
      // List.equals compares size, then elements pairwise in order, using each element's equals;
      // the same elements in another order make the lists unequal.
      if (!this.projectlist.equals(that.projectlist))
        return false;
    }

    // Same presence-then-contents rule for sharedprojectlist.
    boolean this_present_sharedprojectlist = true && this.isSetSharedprojectlist();
    boolean that_present_sharedprojectlist = true && that.isSetSharedprojectlist();
    if (this_present_sharedprojectlist || that_present_sharedprojectlist) {
      if (!(this_present_sharedprojectlist && that_present_sharedprojectlist))
        return false;
      if (!this.sharedprojectlist.equals(that.sharedprojectlist))
        return false;
    }

    // Same rule for publishedprojectlist.
    boolean this_present_publishedprojectlist = true && this.isSetPublishedprojectlist();
    boolean that_present_publishedprojectlist = true && that.isSetPublishedprojectlist();
    if (this_present_publishedprojectlist || that_present_publishedprojectlist) {
      if (!(this_present_publishedprojectlist && that_present_publishedprojectlist))
        return false;
      if (!this.publishedprojectlist.equals(that.publishedprojectlist))
        return false;
    }

    // Same rule for linkedprojectlist.
    boolean this_present_linkedprojectlist = true && this.isSetLinkedprojectlist();
    boolean that_present_linkedprojectlist = true && that.isSetLinkedprojectlist();
    if (this_present_linkedprojectlist || that_present_linkedprojectlist) {
      if (!(this_present_linkedprojectlist && that_present_linkedprojectlist))
        return false;
      if (!this.linkedprojectlist.equals(that.linkedprojectlist))
        return false;
    }

    // Same rule for myservicelist.
    boolean this_present_myservicelist = true && this.isSetMyservicelist();
    boolean that_present_myservicelist = true && that.isSetMyservicelist();
    if (this_present_myservicelist || that_present_myservicelist) {
      if (!(this_present_myservicelist && that_present_myservicelist))
        return false;
      if (!this.myservicelist.equals(that.myservicelist))
        return false;
    }

    // Same rule for taglist.
    boolean this_present_taglist = true && this.isSetTaglist();
    boolean that_present_taglist = true && that.isSetTaglist();
    if (this_present_taglist || that_present_taglist) {
      if (!(this_present_taglist && that_present_taglist))
        return false;
      if (!this.taglist.equals(that.taglist))
        return false;
    }

    // Same rule for bookmarklist.
    boolean this_present_bookmarklist = true && this.isSetBookmarklist();
    boolean that_present_bookmarklist = true && that.isSetBookmarklist();
    if (this_present_bookmarklist || that_present_bookmarklist) {
      if (!(this_present_bookmarklist && that_present_bookmarklist))
        return false;
      if (!this.bookmarklist.equals(that.bookmarklist))
        return false;
    }

    // Same rule for cataloglist.
    boolean this_present_cataloglist = true && this.isSetCataloglist();
    boolean that_present_cataloglist = true && that.isSetCataloglist();
    if (this_present_cataloglist || that_present_cataloglist) {
      if (!(this_present_cataloglist && that_present_cataloglist))
        return false;
      if (!this.cataloglist.equals(that.cataloglist))
        return false;
    }

    // Same rule for pagegrouplist.
    boolean this_present_pagegrouplist = true && this.isSetPagegrouplist();
    boolean that_present_pagegrouplist = true && that.isSetPagegrouplist();
    if (this_present_pagegrouplist || that_present_pagegrouplist) {
      if (!(this_present_pagegrouplist && that_present_pagegrouplist))
        return false;
      if (!this.pagegrouplist.equals(that.pagegrouplist))
        return false;
    }

    // Same rule for notebooklist.
    boolean this_present_notebooklist = true && this.isSetNotebooklist();
    boolean that_present_notebooklist = true && that.isSetNotebooklist();
    if (this_present_notebooklist || that_present_notebooklist) {
      if (!(this_present_notebooklist && that_present_notebooklist))
        return false;
      if (!this.notebooklist.equals(that.notebooklist))
        return false;
    }

    // Same rule for notelist.
    boolean this_present_notelist = true && this.isSetNotelist();
    boolean that_present_notelist = true && that.isSetNotelist();
    if (this_present_notelist || that_present_notelist) {
      if (!(this_present_notelist && that_present_notelist))
        return false;
      if (!this.notelist.equals(that.notelist))
        return false;
    }

    // Same rule for binderlist.
    boolean this_present_binderlist = true && this.isSetBinderlist();
    boolean that_present_binderlist = true && that.isSetBinderlist();
    if (this_present_binderlist || that_present_binderlist) {
      if (!(this_present_binderlist && that_present_binderlist))
        return false;
      if (!this.binderlist.equals(that.binderlist))
        return false;
    }

    // Same rule for bindedpagelist, the last struct list.
    boolean this_present_bindedpagelist = true && this.isSetBindedpagelist();
    boolean that_present_bindedpagelist = true && that.isSetBindedpagelist();
    if (this_present_bindedpagelist || that_present_bindedpagelist) {
      if (!(this_present_bindedpagelist && that_present_bindedpagelist))
        return false;
      if (!this.bindedpagelist.equals(that.bindedpagelist))
        return false;
    }

    // The string lists follow the same rule, comparing strings in order with String.equals.
    boolean this_present_del_projectlist = true && this.isSetDel_projectlist();
    boolean that_present_del_projectlist = true && that.isSetDel_projectlist();
    if (this_present_del_projectlist || that_present_del_projectlist) {
      if (!(this_present_del_projectlist && that_present_del_projectlist))
        return false;
      if (!this.del_projectlist.equals(that.del_projectlist))
        return false;
    }

    boolean this_present_del_sharedprojectlist = true && this.isSetDel_sharedprojectlist();
    boolean that_present_del_sharedprojectlist = true && that.isSetDel_sharedprojectlist();
    if (this_present_del_sharedprojectlist || that_present_del_sharedprojectlist) {
      if (!(this_present_del_sharedprojectlist && that_present_del_sharedprojectlist))
        return false;
      if (!this.del_sharedprojectlist.equals(that.del_sharedprojectlist))
        return false;
    }

    boolean this_present_del_publishedprojectlist = true && this.isSetDel_publishedprojectlist();
    boolean that_present_del_publishedprojectlist = true && that.isSetDel_publishedprojectlist();
    if (this_present_del_publishedprojectlist || that_present_del_publishedprojectlist) {
      if (!(this_present_del_publishedprojectlist && that_present_del_publishedprojectlist))
        return false;
      if (!this.del_publishedprojectlist.equals(that.del_publishedprojectlist))
        return false;
    }

    boolean this_present_del_linkedprojectlist = true && this.isSetDel_linkedprojectlist();
    boolean that_present_del_linkedprojectlist = true && that.isSetDel_linkedprojectlist();
    if (this_present_del_linkedprojectlist || that_present_del_linkedprojectlist) {
      if (!(this_present_del_linkedprojectlist && that_present_del_linkedprojectlist))
        return false;
      if (!this.del_linkedprojectlist.equals(that.del_linkedprojectlist))
        return false;
    }

    boolean this_present_del_myservicelist = true && this.isSetDel_myservicelist();
    boolean that_present_del_myservicelist = true && that.isSetDel_myservicelist();
    if (this_present_del_myservicelist || that_present_del_myservicelist) {
      if (!(this_present_del_myservicelist && that_present_del_myservicelist))
        return false;
      if (!this.del_myservicelist.equals(that.del_myservicelist))
        return false;
    }

    boolean this_present_del_taglist = true && this.isSetDel_taglist();
    boolean that_present_del_taglist = true && that.isSetDel_taglist();
    if (this_present_del_taglist || that_present_del_taglist) {
      if (!(this_present_del_taglist && that_present_del_taglist))
        return false;
      if (!this.del_taglist.equals(that.del_taglist))
        return false;
    }

    boolean this_present_del_bookmarklist = true && this.isSetDel_bookmarklist();
    boolean that_present_del_bookmarklist = true && that.isSetDel_bookmarklist();
    if (this_present_del_bookmarklist || that_present_del_bookmarklist) {
      if (!(this_present_del_bookmarklist && that_present_del_bookmarklist))
        return false;
      if (!this.del_bookmarklist.equals(that.del_bookmarklist))
        return false;
    }

    boolean this_present_del_cataloglist = true && this.isSetDel_cataloglist();
    boolean that_present_del_cataloglist = true && that.isSetDel_cataloglist();
    if (this_present_del_cataloglist || that_present_del_cataloglist) {
      if (!(this_present_del_cataloglist && that_present_del_cataloglist))
        return false;
      if (!this.del_cataloglist.equals(that.del_cataloglist))
        return false;
    }

    boolean this_present_del_pagegrouplist = true && this.isSetDel_pagegrouplist();
    boolean that_present_del_pagegrouplist = true && that.isSetDel_pagegrouplist();
    if (this_present_del_pagegrouplist || that_present_del_pagegrouplist) {
      if (!(this_present_del_pagegrouplist && that_present_del_pagegrouplist))
        return false;
      if (!this.del_pagegrouplist.equals(that.del_pagegrouplist))
        return false;
    }

    boolean this_present_del_notebooklist = true && this.isSetDel_notebooklist();
    boolean that_present_del_notebooklist = true && that.isSetDel_notebooklist();
    if (this_present_del_notebooklist || that_present_del_notebooklist) {
      if (!(this_present_del_notebooklist && that_present_del_notebooklist))
        return false;
      if (!this.del_notebooklist.equals(that.del_notebooklist))
        return false;
    }

    boolean this_present_del_notelist = true && this.isSetDel_notelist();
    boolean that_present_del_notelist = true && that.isSetDel_notelist();
    if (this_present_del_notelist || that_present_del_notelist) {
      if (!(this_present_del_notelist && that_present_del_notelist))
        return false;
      if (!this.del_notelist.equals(that.del_notelist))
        return false;
    }

    boolean this_present_del_binderlist = true && this.isSetDel_binderlist();
    boolean that_present_del_binderlist = true && that.isSetDel_binderlist();
    if (this_present_del_binderlist || that_present_del_binderlist) {
      if (!(this_present_del_binderlist && that_present_del_binderlist))
        return false;
      if (!this.del_binderlist.equals(that.del_binderlist))
        return false;
    }

    // The last comparison, for id 29; passing it means every field matched.
    boolean this_present_del_bindedpagelist = true && this.isSetDel_bindedpagelist();
    boolean that_present_del_bindedpagelist = true && that.isSetDel_bindedpagelist();
    if (this_present_del_bindedpagelist || that_present_del_bindedpagelist) {
      if (!(this_present_del_bindedpagelist && that_present_del_bindedpagelist))
        return false;
      if (!this.del_bindedpagelist.equals(that.del_bindedpagelist))
        return false;
    }

    // Every field matched in presence and content.
    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, so hash-based collections fall back entirely on equals to tell
    // instances apart. The equals contract still holds, because equal objects always share this
    // code.
    return 0;
  }

  /**
   * Orders by field id. For each field an unset value sorts before a set one, since Boolean false
   * is below true; when both are set the values are compared, and the first nonzero result is
   * returned.
   */
  public int compareTo(ICataSyncData other) {
    // Objects of different runtime classes are ordered by class name, so a subclass instance is
    // never compared field by field with this class.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Unlike equals, this step reads the isset bit. Two objects with highest_usn = 0, one marked
    // set and one not, give -1 here from the unset side even though equals reports them equal.
    lastComparison = Boolean.valueOf(isSetHighest_usn()).compareTo(other.isSetHighest_usn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHighest_usn()) {
      // Both sides are set here, since the presence comparison above returned 0. Example: 3 versus
      // 7 gives a negative result, and no later field is looked at.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.highest_usn, other.highest_usn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Presence of max_usn decides next, then its value.
    lastComparison = Boolean.valueOf(isSetMax_usn()).compareTo(other.isSetMax_usn());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMax_usn()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.max_usn, other.max_usn);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetServertime()).compareTo(other.isSetServertime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServertime()) {
      // String comparison is lexicographic by char value, so "10" sorts before "9".
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.servertime, other.servertime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProjectlist()).compareTo(other.isSetProjectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProjectlist()) {
      // TBaseHelper compares list sizes first and then elements pairwise. A two-element list
      // therefore sorts before any three-element list regardless of contents, and elements are
      // compared only when the sizes match.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.projectlist, other.projectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSharedprojectlist()).compareTo(other.isSetSharedprojectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSharedprojectlist()) {
      // Same size-then-elements comparison for sharedprojectlist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sharedprojectlist, other.sharedprojectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPublishedprojectlist()).compareTo(other.isSetPublishedprojectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPublishedprojectlist()) {
      // Same comparison for publishedprojectlist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.publishedprojectlist, other.publishedprojectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLinkedprojectlist()).compareTo(other.isSetLinkedprojectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkedprojectlist()) {
      // Same comparison for linkedprojectlist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.linkedprojectlist, other.linkedprojectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMyservicelist()).compareTo(other.isSetMyservicelist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMyservicelist()) {
      // Same comparison for myservicelist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.myservicelist, other.myservicelist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTaglist()).compareTo(other.isSetTaglist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTaglist()) {
      // Same comparison for taglist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.taglist, other.taglist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBookmarklist()).compareTo(other.isSetBookmarklist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBookmarklist()) {
      // Same comparison for bookmarklist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bookmarklist, other.bookmarklist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCataloglist()).compareTo(other.isSetCataloglist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCataloglist()) {
      // Same comparison for cataloglist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cataloglist, other.cataloglist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPagegrouplist()).compareTo(other.isSetPagegrouplist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPagegrouplist()) {
      // Same comparison for pagegrouplist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pagegrouplist, other.pagegrouplist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNotebooklist()).compareTo(other.isSetNotebooklist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNotebooklist()) {
      // Same comparison for notebooklist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.notebooklist, other.notebooklist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetNotelist()).compareTo(other.isSetNotelist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetNotelist()) {
      // Same comparison for notelist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.notelist, other.notelist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBinderlist()).compareTo(other.isSetBinderlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBinderlist()) {
      // Same comparison for binderlist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.binderlist, other.binderlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBindedpagelist()).compareTo(other.isSetBindedpagelist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBindedpagelist()) {
      // Same comparison for bindedpagelist.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bindedpagelist, other.bindedpagelist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_projectlist()).compareTo(other.isSetDel_projectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_projectlist()) {
      // String lists are also compared by size first, then string by string lexicographically:
      // ["a","b"] sorts before ["a","c"], and both sort before ["a","b","c"].
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_projectlist, other.del_projectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_sharedprojectlist()).compareTo(other.isSetDel_sharedprojectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_sharedprojectlist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_sharedprojectlist, other.del_sharedprojectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_publishedprojectlist()).compareTo(other.isSetDel_publishedprojectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_publishedprojectlist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_publishedprojectlist, other.del_publishedprojectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_linkedprojectlist()).compareTo(other.isSetDel_linkedprojectlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_linkedprojectlist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_linkedprojectlist, other.del_linkedprojectlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_myservicelist()).compareTo(other.isSetDel_myservicelist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_myservicelist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_myservicelist, other.del_myservicelist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_taglist()).compareTo(other.isSetDel_taglist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_taglist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_taglist, other.del_taglist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_bookmarklist()).compareTo(other.isSetDel_bookmarklist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_bookmarklist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_bookmarklist, other.del_bookmarklist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_cataloglist()).compareTo(other.isSetDel_cataloglist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_cataloglist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_cataloglist, other.del_cataloglist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_pagegrouplist()).compareTo(other.isSetDel_pagegrouplist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_pagegrouplist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_pagegrouplist, other.del_pagegrouplist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_notebooklist()).compareTo(other.isSetDel_notebooklist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_notebooklist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_notebooklist, other.del_notebooklist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_notelist()).compareTo(other.isSetDel_notelist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_notelist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_notelist, other.del_notelist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_binderlist()).compareTo(other.isSetDel_binderlist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_binderlist()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_binderlist, other.del_binderlist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDel_bindedpagelist()).compareTo(other.isSetDel_bindedpagelist());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDel_bindedpagelist()) {
      // The last field compared, id 29; if it ties, the objects are ordered as equal.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.del_bindedpagelist, other.del_bindedpagelist);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Every field tied in presence and value.
    return 0;
  }

  /**
   * Delegates to the lenient lookup, so an unknown id yields null rather than an exception.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Picks the codec matching the protocol's scheme class and decodes into this object in place.
   * Fields missing from the input keep their current values, so call clear first when reusing an
   * instance.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Picks the codec the same way; the standard codec writes tagged fields, the tuple codec a
   * presence bitset followed by values.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Builds a representation of every field, set or not, in id order.
    StringBuilder sb = new StringBuilder("ICataSyncData(");
    boolean first = true;

    sb.append("highest_usn:");
    // Prints the raw int even when unset, so an unset highest_usn shows as 0.
    sb.append(this.highest_usn);
    // The first flag turns false after the first entry, so each later entry is preceded by a comma
    // and space.
    first = false;
    if (!first) sb.append(", ");
    sb.append("max_usn:");
    sb.append(this.max_usn);
    first = false;
    if (!first) sb.append(", ");
    sb.append("servertime:");
    // Null prints as null; a list prints through its own toString, which in turn calls each
    // element's toString.
    if (this.servertime == null) {
      sb.append("null");
    } else {
      sb.append(this.servertime);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("projectlist:");
    if (this.projectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.projectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sharedprojectlist:");
    if (this.sharedprojectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.sharedprojectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("publishedprojectlist:");
    if (this.publishedprojectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.publishedprojectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("linkedprojectlist:");
    if (this.linkedprojectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.linkedprojectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("myservicelist:");
    if (this.myservicelist == null) {
      sb.append("null");
    } else {
      sb.append(this.myservicelist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("taglist:");
    if (this.taglist == null) {
      sb.append("null");
    } else {
      sb.append(this.taglist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bookmarklist:");
    if (this.bookmarklist == null) {
      sb.append("null");
    } else {
      sb.append(this.bookmarklist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("cataloglist:");
    if (this.cataloglist == null) {
      sb.append("null");
    } else {
      sb.append(this.cataloglist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("pagegrouplist:");
    if (this.pagegrouplist == null) {
      sb.append("null");
    } else {
      sb.append(this.pagegrouplist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("notebooklist:");
    if (this.notebooklist == null) {
      sb.append("null");
    } else {
      sb.append(this.notebooklist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("notelist:");
    if (this.notelist == null) {
      sb.append("null");
    } else {
      sb.append(this.notelist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("binderlist:");
    if (this.binderlist == null) {
      sb.append("null");
    } else {
      sb.append(this.binderlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("bindedpagelist:");
    if (this.bindedpagelist == null) {
      sb.append("null");
    } else {
      sb.append(this.bindedpagelist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_projectlist:");
    if (this.del_projectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_projectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_sharedprojectlist:");
    if (this.del_sharedprojectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_sharedprojectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_publishedprojectlist:");
    if (this.del_publishedprojectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_publishedprojectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_linkedprojectlist:");
    if (this.del_linkedprojectlist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_linkedprojectlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_myservicelist:");
    if (this.del_myservicelist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_myservicelist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_taglist:");
    if (this.del_taglist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_taglist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_bookmarklist:");
    if (this.del_bookmarklist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_bookmarklist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_cataloglist:");
    if (this.del_cataloglist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_cataloglist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_pagegrouplist:");
    if (this.del_pagegrouplist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_pagegrouplist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_notebooklist:");
    if (this.del_notebooklist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_notebooklist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_notelist:");
    if (this.del_notelist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_notelist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_binderlist:");
    if (this.del_binderlist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_binderlist);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("del_bindedpagelist:");
    if (this.del_bindedpagelist == null) {
      sb.append("null");
    } else {
      sb.append(this.del_bindedpagelist);
    }
    first = false;
    // The output reads like ICataSyncData(highest_usn:0, max_usn:0, servertime:null,
    // projectlist:null, ...) for a fresh instance.
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks, since no field is required. The standard codec still calls it after every read
   * and before every write.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  /**
   * Java serialization writes this object as a TCompactProtocol stream over the
   * ObjectOutputStream. The compact protocol reports StandardScheme, so the tagged-field layout is
   * used, and a TException is wrapped in IOException to fit the serialization signature.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Restores the object by decoding the compact stream that writeObject produced, rather than by
   * default field deserialization.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // reset the isset flags before reading
      __isset_bitfield = 0;
      // The compact protocol routes to the standard codec, which fills fields in place and sets
      // presence as it goes.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      // Decoding failures surface as IOException, as readObject's signature requires.
      throw new java.io.IOException(te);
    }
  }

  /**
   * Creates a new codec on each call; the codec holds no state between calls.
   */
  private static class ICataSyncDataStandardSchemeFactory implements SchemeFactory {
    public ICataSyncDataStandardScheme getScheme() {
      return new ICataSyncDataStandardScheme();
    }
  }

  /**
   * Tagged-field codec: every value travels with its field id and TType, so unknown or mistyped
   * fields can be skipped.
   */
  private static class ICataSyncDataStandardScheme extends StandardScheme<ICataSyncData> {

    /**
     * Reads field headers until STOP and dispatches each by id. A known id with the wrong type is
     * skipped, and so is any unknown id, so input carrying extra ids still decodes.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, ICataSyncData struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each field begins with a header carrying its type and id; a STOP header carries no id
        // and ends the struct.
        schemeField = iprot.readFieldBegin();
        // Without this check the loop would never end, because STOP is the only exit.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // HIGHEST_USN
            // If id 1 arrives with a type other than I32, the value is skipped rather than misread
            // and highest_usn keeps its previous value.
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.highest_usn = iprot.readI32();
              // Reading the value also marks it present, so decoded ints are distinguishable from
              // default zeros.
              struct.setHighest_usnIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MAX_USN
            // Id 2 is read only when it arrives as I32, and the value is then marked present in
            // bit 1.
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.max_usn = iprot.readI32();
              struct.setMax_usnIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // SERVERTIME
            // Id 3 must arrive as STRING; otherwise it is skipped and servertime keeps its
            // previous value.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.servertime = iprot.readString();
              // Has no effect, since setting true does nothing for a reference field, and the
              // non-null string already counts as present.
              struct.setServertimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PROJECTLIST
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list header supplies element type and count. The element type is not
                // compared with STRUCT, and the count presizes the ArrayList, so a header claiming
                // 1000 elements allocates room for 1000 before any are read.
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                // Replaces any previous list instead of appending to it, so a repeated id 4 in the
                // input keeps only its last occurrence.
                struct.projectlist = new ArrayList<ICataProject>(list.size);
                ICataProject elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataProject();
                  // Each element decodes itself from the same protocol position, which consumes
                  // exactly one struct and leaves the stream at the next element.
                  elem.read(iprot);
                  struct.projectlist.add(elem);
                }
                // Closes the list frame; protocols without list framing do nothing here.
                iprot.readListEnd();
              }
              struct.setProjectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // SHAREDPROJECTLIST
            // Id 5 decodes a list of ICataSharedproject the same way, each element reading itself.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.sharedprojectlist = new ArrayList<ICataSharedproject>(list.size);
                ICataSharedproject elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataSharedproject();
                  elem.read(iprot);
                  struct.sharedprojectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setSharedprojectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // PUBLISHEDPROJECTLIST
            // Id 6 decodes a list of ICataPublishedproject.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.publishedprojectlist = new ArrayList<ICataPublishedproject>(list.size);
                ICataPublishedproject elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataPublishedproject();
                  elem.read(iprot);
                  struct.publishedprojectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setPublishedprojectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // LINKEDPROJECTLIST
            // Id 7 decodes a list of ICataLinkedproject.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.linkedprojectlist = new ArrayList<ICataLinkedproject>(list.size);
                ICataLinkedproject elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataLinkedproject();
                  elem.read(iprot);
                  struct.linkedprojectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setLinkedprojectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // MYSERVICELIST
            // Id 8 decodes a list of ICataMyService.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.myservicelist = new ArrayList<ICataMyService>(list.size);
                ICataMyService elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataMyService();
                  elem.read(iprot);
                  struct.myservicelist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setMyservicelistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // TAGLIST
            // Id 9 decodes a list of ICataTag.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.taglist = new ArrayList<ICataTag>(list.size);
                ICataTag elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataTag();
                  elem.read(iprot);
                  struct.taglist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setTaglistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // BOOKMARKLIST
            // Id 10 decodes a list of ICataBookmark.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.bookmarklist = new ArrayList<ICataBookmark>(list.size);
                ICataBookmark elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataBookmark();
                  elem.read(iprot);
                  struct.bookmarklist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setBookmarklistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // CATALOGLIST
            // Id 11 decodes a list of ICataCatalog.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.cataloglist = new ArrayList<ICataCatalog>(list.size);
                ICataCatalog elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataCatalog();
                  elem.read(iprot);
                  struct.cataloglist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setCataloglistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // PAGEGROUPLIST
            // Id 12 decodes a list of ICataPagegroup.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.pagegrouplist = new ArrayList<ICataPagegroup>(list.size);
                ICataPagegroup elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataPagegroup();
                  elem.read(iprot);
                  struct.pagegrouplist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setPagegrouplistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // NOTEBOOKLIST
            // Id 13 decodes a list of ICataNotebook.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.notebooklist = new ArrayList<ICataNotebook>(list.size);
                ICataNotebook elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataNotebook();
                  elem.read(iprot);
                  struct.notebooklist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setNotebooklistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // NOTELIST
            // Id 14 decodes a list of ICataNote.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.notelist = new ArrayList<ICataNote>(list.size);
                ICataNote elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataNote();
                  elem.read(iprot);
                  struct.notelist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setNotelistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // BINDERLIST
            // Id 15 decodes a list of ICataBinder.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.binderlist = new ArrayList<ICataBinder>(list.size);
                ICataBinder elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataBinder();
                  elem.read(iprot);
                  struct.binderlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setBinderlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // BINDEDPAGELIST
            // Id 16 decodes a list of ICataBindedpage, the last struct list.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.bindedpagelist = new ArrayList<ICataBindedpage>(list.size);
                ICataBindedpage elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = new ICataBindedpage();
                  elem.read(iprot);
                  struct.bindedpagelist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setBindedpagelistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 17: // DEL_PROJECTLIST
            // Id 17 opens the string lists: each element is a single readString, with no nested
            // struct.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                // Presized from the header count, then filled with exactly that many strings.
                struct.del_projectlist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_projectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_projectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 18: // DEL_SHAREDPROJECTLIST
            // Id 18 decodes a string list into del_sharedprojectlist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_sharedprojectlist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_sharedprojectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_sharedprojectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 19: // DEL_PUBLISHEDPROJECTLIST
            // Id 19 decodes a string list into del_publishedprojectlist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_publishedprojectlist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_publishedprojectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_publishedprojectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // DEL_LINKEDPROJECTLIST
            // Id 20 decodes a string list into del_linkedprojectlist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_linkedprojectlist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_linkedprojectlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_linkedprojectlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // DEL_MYSERVICELIST
            // Id 21 decodes a string list into del_myservicelist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_myservicelist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_myservicelist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_myservicelistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // DEL_TAGLIST
            // Id 22 decodes a string list into del_taglist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_taglist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_taglist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_taglistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 23: // DEL_BOOKMARKLIST
            // Id 23 decodes a string list into del_bookmarklist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_bookmarklist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_bookmarklist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_bookmarklistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 24: // DEL_CATALOGLIST
            // Id 24 decodes a string list into del_cataloglist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_cataloglist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_cataloglist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_cataloglistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 25: // DEL_PAGEGROUPLIST
            // Id 25 decodes a string list into del_pagegrouplist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_pagegrouplist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_pagegrouplist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_pagegrouplistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 26: // DEL_NOTEBOOKLIST
            // Id 26 decodes a string list into del_notebooklist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_notebooklist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_notebooklist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_notebooklistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 27: // DEL_NOTELIST
            // Id 27 decodes a string list into del_notelist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_notelist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_notelist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_notelistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 28: // DEL_BINDERLIST
            // Id 28 decodes a string list into del_binderlist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_binderlist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_binderlist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_binderlistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 29: // DEL_BINDEDPAGELIST
            // Id 29 decodes a string list into del_bindedpagelist.
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList list = iprot.readListBegin();
                struct.del_bindedpagelist = new ArrayList<String>(list.size);
                String elem;
                for (int i = 0; i < list.size; ++i)
                {
                  elem = iprot.readString();
                  struct.del_bindedpagelist.add(elem);
                }
                iprot.readListEnd();
              }
              struct.setDel_bindedpagelistIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids, such as 30 or 0, are skipped by type, so the stream stays aligned for
            // the next header.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, whether it was decoded or skipped.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs once the whole struct is in; with no required fields it always passes.
      struct.validate();
    }

    /**
     * Writes fields in id order, each with its header. Null reference fields are omitted entirely,
     * and the sequence ends with STOP so the reader's loop can finish.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, ICataSyncData struct) throws org.apache.thrift.TException {
      // Checked before anything is written, so a failing check would leave the output untouched.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Both ints are written unconditionally whatever their isset bits, so an unset highest_usn
      // still goes out as 0 under id 1. The tuple writer, by contrast, sends them only when set.
      oprot.writeFieldBegin(HIGHEST_USN_FIELD_DESC);
      oprot.writeI32(struct.highest_usn);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(MAX_USN_FIELD_DESC);
      oprot.writeI32(struct.max_usn);
      oprot.writeFieldEnd();
      // A null servertime is left out, and a reader then keeps whatever value it already had.
      if (struct.servertime != null) {
        oprot.writeFieldBegin(SERVERTIME_FIELD_DESC);
        oprot.writeString(struct.servertime);
        oprot.writeFieldEnd();
      }
      // A null list is omitted, while an empty list is written as a header with size 0, which a
      // reader decodes as a present empty list.
      if (struct.projectlist != null) {
        oprot.writeFieldBegin(PROJECTLIST_FIELD_DESC);
        {
          // The header records STRUCT as the element type and the current size; the loop must then
          // write exactly that many elements.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.projectlist.size()));
          for (ICataProject elem : struct.projectlist)
          {
            // Each element encodes itself as a nested struct with its own STOP marker.
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.sharedprojectlist != null) {
        // Id 5 is written the same way, with ICataSharedproject elements.
        oprot.writeFieldBegin(SHAREDPROJECTLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.sharedprojectlist.size()));
          for (ICataSharedproject elem : struct.sharedprojectlist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.publishedprojectlist != null) {
        // Id 6, with ICataPublishedproject elements.
        oprot.writeFieldBegin(PUBLISHEDPROJECTLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.publishedprojectlist.size()));
          for (ICataPublishedproject elem : struct.publishedprojectlist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.linkedprojectlist != null) {
        // Id 7, with ICataLinkedproject elements.
        oprot.writeFieldBegin(LINKEDPROJECTLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.linkedprojectlist.size()));
          for (ICataLinkedproject elem : struct.linkedprojectlist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.myservicelist != null) {
        // Id 8, with ICataMyService elements.
        oprot.writeFieldBegin(MYSERVICELIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.myservicelist.size()));
          for (ICataMyService elem : struct.myservicelist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.taglist != null) {
        // Id 9, with ICataTag elements.
        oprot.writeFieldBegin(TAGLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.taglist.size()));
          for (ICataTag elem : struct.taglist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.bookmarklist != null) {
        // Id 10, with ICataBookmark elements.
        oprot.writeFieldBegin(BOOKMARKLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.bookmarklist.size()));
          for (ICataBookmark elem : struct.bookmarklist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.cataloglist != null) {
        // Id 11, with ICataCatalog elements.
        oprot.writeFieldBegin(CATALOGLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.cataloglist.size()));
          for (ICataCatalog elem : struct.cataloglist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.pagegrouplist != null) {
        // Id 12, with ICataPagegroup elements.
        oprot.writeFieldBegin(PAGEGROUPLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.pagegrouplist.size()));
          for (ICataPagegroup elem : struct.pagegrouplist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.notebooklist != null) {
        // Id 13, with ICataNotebook elements.
        oprot.writeFieldBegin(NOTEBOOKLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.notebooklist.size()));
          for (ICataNotebook elem : struct.notebooklist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.notelist != null) {
        // Id 14, with ICataNote elements.
        oprot.writeFieldBegin(NOTELIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.notelist.size()));
          for (ICataNote elem : struct.notelist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.binderlist != null) {
        // Id 15, with ICataBinder elements.
        oprot.writeFieldBegin(BINDERLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.binderlist.size()));
          for (ICataBinder elem : struct.binderlist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.bindedpagelist != null) {
        // Id 16, with ICataBindedpage elements.
        oprot.writeFieldBegin(BINDEDPAGELIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.bindedpagelist.size()));
          for (ICataBindedpage elem : struct.bindedpagelist)
          {
            elem.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_projectlist != null) {
        oprot.writeFieldBegin(DEL_PROJECTLIST_FIELD_DESC);
        {
          // String-list headers record STRING as the element type, matching what the reader passes
          // to readString.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_projectlist.size()));
          for (String elem : struct.del_projectlist)
          {
            // Each element goes out through writeString.
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_sharedprojectlist != null) {
        // Id 18, as a string list.
        oprot.writeFieldBegin(DEL_SHAREDPROJECTLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_sharedprojectlist.size()));
          for (String elem : struct.del_sharedprojectlist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_publishedprojectlist != null) {
        // Id 19, as a string list.
        oprot.writeFieldBegin(DEL_PUBLISHEDPROJECTLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_publishedprojectlist.size()));
          for (String elem : struct.del_publishedprojectlist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_linkedprojectlist != null) {
        // Id 20, as a string list.
        oprot.writeFieldBegin(DEL_LINKEDPROJECTLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_linkedprojectlist.size()));
          for (String elem : struct.del_linkedprojectlist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_myservicelist != null) {
        // Id 21, as a string list.
        oprot.writeFieldBegin(DEL_MYSERVICELIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_myservicelist.size()));
          for (String elem : struct.del_myservicelist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_taglist != null) {
        // Id 22, as a string list.
        oprot.writeFieldBegin(DEL_TAGLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_taglist.size()));
          for (String elem : struct.del_taglist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_bookmarklist != null) {
        // Id 23, as a string list.
        oprot.writeFieldBegin(DEL_BOOKMARKLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_bookmarklist.size()));
          for (String elem : struct.del_bookmarklist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_cataloglist != null) {
        // Id 24, as a string list.
        oprot.writeFieldBegin(DEL_CATALOGLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_cataloglist.size()));
          for (String elem : struct.del_cataloglist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_pagegrouplist != null) {
        // Id 25, as a string list.
        oprot.writeFieldBegin(DEL_PAGEGROUPLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_pagegrouplist.size()));
          for (String elem : struct.del_pagegrouplist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_notebooklist != null) {
        // Id 26, as a string list.
        oprot.writeFieldBegin(DEL_NOTEBOOKLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_notebooklist.size()));
          for (String elem : struct.del_notebooklist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_notelist != null) {
        // Id 27, as a string list.
        oprot.writeFieldBegin(DEL_NOTELIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_notelist.size()));
          for (String elem : struct.del_notelist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_binderlist != null) {
        // Id 28, as a string list.
        oprot.writeFieldBegin(DEL_BINDERLIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_binderlist.size()));
          for (String elem : struct.del_binderlist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.del_bindedpagelist != null) {
        // Id 29, the last field written before STOP.
        oprot.writeFieldBegin(DEL_BINDEDPAGELIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, struct.del_bindedpagelist.size()));
          for (String elem : struct.del_bindedpagelist)
          {
            oprot.writeString(elem);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the reader's loop; without it the reader would go on into whatever
      // bytes follow.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Creates a new tuple codec on each call; the codec holds no state.
   */
  private static class ICataSyncDataTupleSchemeFactory implements SchemeFactory {
    public ICataSyncDataTupleScheme getScheme() {
      return new ICataSyncDataTupleScheme();
    }
  }

  /**
   * Compact positional codec. No field ids or types go on the wire, so reader and writer must
   * agree on the exact field list and order, and unknown fields cannot be skipped.
   */
  private static class ICataSyncDataTupleScheme extends TupleScheme<ICataSyncData> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ICataSyncData struct) throws org.apache.thrift.TException {
      // The cast holds because this codec is chosen only when the protocol reports TupleScheme,
      // which TTupleProtocol does.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i + 1: bit 0 is highest_usn and bit 28 is del_bindedpagelist.
      BitSet optionals = new BitSet();
      // Unlike the standard writer, the ints here depend on their isset bits, so an unset
      // highest_usn is not sent at all and is unset again after decoding.
      if (struct.isSetHighest_usn()) {
        optionals.set(0);
      }
      if (struct.isSetMax_usn()) {
        optionals.set(1);
      }
      // Bit 2 is set only for a non-null servertime.
      if (struct.isSetServertime()) {
        optionals.set(2);
      }
      // Bits 3 through 15 mark the thirteen struct lists; an empty list is non-null, so its bit is
      // set and its size 0 is sent.
      if (struct.isSetProjectlist()) {
        optionals.set(3);
      }
      if (struct.isSetSharedprojectlist()) {
        optionals.set(4);
      }
      if (struct.isSetPublishedprojectlist()) {
        optionals.set(5);
      }
      if (struct.isSetLinkedprojectlist()) {
        optionals.set(6);
      }
      if (struct.isSetMyservicelist()) {
        optionals.set(7);
      }
      if (struct.isSetTaglist()) {
        optionals.set(8);
      }
      if (struct.isSetBookmarklist()) {
        optionals.set(9);
      }
      if (struct.isSetCataloglist()) {
        optionals.set(10);
      }
      if (struct.isSetPagegrouplist()) {
        optionals.set(11);
      }
      if (struct.isSetNotebooklist()) {
        optionals.set(12);
      }
      if (struct.isSetNotelist()) {
        optionals.set(13);
      }
      if (struct.isSetBinderlist()) {
        optionals.set(14);
      }
      if (struct.isSetBindedpagelist()) {
        optionals.set(15);
      }
      // Bits 16 through 28 mark the thirteen string lists, each bit equal to the field id minus 17
      // plus 16.
      if (struct.isSetDel_projectlist()) {
        optionals.set(16);
      }
      if (struct.isSetDel_sharedprojectlist()) {
        optionals.set(17);
      }
      if (struct.isSetDel_publishedprojectlist()) {
        optionals.set(18);
      }
      if (struct.isSetDel_linkedprojectlist()) {
        optionals.set(19);
      }
      if (struct.isSetDel_myservicelist()) {
        optionals.set(20);
      }
      if (struct.isSetDel_taglist()) {
        optionals.set(21);
      }
      if (struct.isSetDel_bookmarklist()) {
        optionals.set(22);
      }
      if (struct.isSetDel_cataloglist()) {
        optionals.set(23);
      }
      if (struct.isSetDel_pagegrouplist()) {
        optionals.set(24);
      }
      if (struct.isSetDel_notebooklist()) {
        optionals.set(25);
      }
      if (struct.isSetDel_notelist()) {
        optionals.set(26);
      }
      if (struct.isSetDel_binderlist()) {
        optionals.set(27);
      }
      if (struct.isSetDel_bindedpagelist()) {
        optionals.set(28);
      }
      // TTupleProtocol writes the 29 bits as ceil(29 / 8) = 4 bytes. Example: with only
      // highest_usn and servertime set, bits 0 and 2 are on and only those two values follow.
      oprot.writeBitSet(optionals, 29);
      // Values follow in bit order with no headers, and the reader relies on that order to know
      // which value comes next.
      if (struct.isSetHighest_usn()) {
        oprot.writeI32(struct.highest_usn);
      }
      if (struct.isSetMax_usn()) {
        oprot.writeI32(struct.max_usn);
      }
      if (struct.isSetServertime()) {
        oprot.writeString(struct.servertime);
      }
      if (struct.isSetProjectlist()) {
        {
          // A list is sent as a plain I32 count followed by its elements, with no element type,
          // since both sides know it from the field.
          oprot.writeI32(struct.projectlist.size());
          for (ICataProject elem : struct.projectlist)
          {
            // Each element writes itself with the same tuple protocol.
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetSharedprojectlist()) {
        {
          // Bit 4, sharedprojectlist: count, then ICataSharedproject elements.
          oprot.writeI32(struct.sharedprojectlist.size());
          for (ICataSharedproject elem : struct.sharedprojectlist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetPublishedprojectlist()) {
        {
          // Bit 5, publishedprojectlist.
          oprot.writeI32(struct.publishedprojectlist.size());
          for (ICataPublishedproject elem : struct.publishedprojectlist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetLinkedprojectlist()) {
        {
          // Bit 6, linkedprojectlist.
          oprot.writeI32(struct.linkedprojectlist.size());
          for (ICataLinkedproject elem : struct.linkedprojectlist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetMyservicelist()) {
        {
          // Bit 7, myservicelist.
          oprot.writeI32(struct.myservicelist.size());
          for (ICataMyService elem : struct.myservicelist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetTaglist()) {
        {
          // Bit 8, taglist.
          oprot.writeI32(struct.taglist.size());
          for (ICataTag elem : struct.taglist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetBookmarklist()) {
        {
          // Bit 9, bookmarklist.
          oprot.writeI32(struct.bookmarklist.size());
          for (ICataBookmark elem : struct.bookmarklist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetCataloglist()) {
        {
          // Bit 10, cataloglist.
          oprot.writeI32(struct.cataloglist.size());
          for (ICataCatalog elem : struct.cataloglist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetPagegrouplist()) {
        {
          // Bit 11, pagegrouplist.
          oprot.writeI32(struct.pagegrouplist.size());
          for (ICataPagegroup elem : struct.pagegrouplist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetNotebooklist()) {
        {
          // Bit 12, notebooklist.
          oprot.writeI32(struct.notebooklist.size());
          for (ICataNotebook elem : struct.notebooklist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetNotelist()) {
        {
          // Bit 13, notelist.
          oprot.writeI32(struct.notelist.size());
          for (ICataNote elem : struct.notelist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetBinderlist()) {
        {
          // Bit 14, binderlist.
          oprot.writeI32(struct.binderlist.size());
          for (ICataBinder elem : struct.binderlist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetBindedpagelist()) {
        {
          // Bit 15, bindedpagelist.
          oprot.writeI32(struct.bindedpagelist.size());
          for (ICataBindedpage elem : struct.bindedpagelist)
          {
            elem.write(oprot);
          }
        }
      }
      if (struct.isSetDel_projectlist()) {
        {
          // Bit 16, del_projectlist: count, then each string.
          oprot.writeI32(struct.del_projectlist.size());
          for (String elem : struct.del_projectlist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_sharedprojectlist()) {
        {
          // Bit 17, del_sharedprojectlist.
          oprot.writeI32(struct.del_sharedprojectlist.size());
          for (String elem : struct.del_sharedprojectlist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_publishedprojectlist()) {
        {
          // Bit 18, del_publishedprojectlist.
          oprot.writeI32(struct.del_publishedprojectlist.size());
          for (String elem : struct.del_publishedprojectlist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_linkedprojectlist()) {
        {
          // Bit 19, del_linkedprojectlist.
          oprot.writeI32(struct.del_linkedprojectlist.size());
          for (String elem : struct.del_linkedprojectlist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_myservicelist()) {
        {
          // Bit 20, del_myservicelist.
          oprot.writeI32(struct.del_myservicelist.size());
          for (String elem : struct.del_myservicelist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_taglist()) {
        {
          // Bit 21, del_taglist.
          oprot.writeI32(struct.del_taglist.size());
          for (String elem : struct.del_taglist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_bookmarklist()) {
        {
          // Bit 22, del_bookmarklist.
          oprot.writeI32(struct.del_bookmarklist.size());
          for (String elem : struct.del_bookmarklist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_cataloglist()) {
        {
          // Bit 23, del_cataloglist.
          oprot.writeI32(struct.del_cataloglist.size());
          for (String elem : struct.del_cataloglist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_pagegrouplist()) {
        {
          // Bit 24, del_pagegrouplist.
          oprot.writeI32(struct.del_pagegrouplist.size());
          for (String elem : struct.del_pagegrouplist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_notebooklist()) {
        {
          // Bit 25, del_notebooklist.
          oprot.writeI32(struct.del_notebooklist.size());
          for (String elem : struct.del_notebooklist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_notelist()) {
        {
          // Bit 26, del_notelist.
          oprot.writeI32(struct.del_notelist.size());
          for (String elem : struct.del_notelist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_binderlist()) {
        {
          // Bit 27, del_binderlist.
          oprot.writeI32(struct.del_binderlist.size());
          for (String elem : struct.del_binderlist)
          {
            oprot.writeString(elem);
          }
        }
      }
      if (struct.isSetDel_bindedpagelist()) {
        {
          // Bit 28, del_bindedpagelist, the last value in the tuple.
          oprot.writeI32(struct.del_bindedpagelist.size());
          for (String elem : struct.del_bindedpagelist)
          {
            oprot.writeString(elem);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ICataSyncData struct) throws org.apache.thrift.TException {
      // Same cast as in write: only a TTupleProtocol reports TupleScheme.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 4 bytes the writer produced. The width 29 must match the writer, or every
      // later value would be read at the wrong position.
      BitSet incoming = iprot.readBitSet(29);
      // Checks run in the same order as the writer's, so each value is consumed exactly where it
      // was written. A clear bit leaves that field as it was.
      if (incoming.get(0)) {
        struct.highest_usn = iprot.readI32();
        // Marks the int present, so presence survives a tuple round trip exactly.
        struct.setHighest_usnIsSet(true);
      }
      if (incoming.get(1)) {
        struct.max_usn = iprot.readI32();
        struct.setMax_usnIsSet(true);
      }
      if (incoming.get(2)) {
        // Bit 2: servertime arrives as a bare string.
        struct.servertime = iprot.readString();
        struct.setServertimeIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // The TList is built locally only to carry the count read from the wire; STRUCT is
          // filled in here, since the type is not sent.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          // Replaces any existing list rather than appending to it.
          struct.projectlist = new ArrayList<ICataProject>(list.size);
          ICataProject elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataProject();
            // Each element reads its own tuple encoding from the current position.
            elem.read(iprot);
            struct.projectlist.add(elem);
          }
        }
        // Has no effect beyond documenting the step; the non-null list already counts as present.
        struct.setProjectlistIsSet(true);
      }
      if (incoming.get(4)) {
        {
          // Bit 4 rebuilds sharedprojectlist from a count and elements.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.sharedprojectlist = new ArrayList<ICataSharedproject>(list.size);
          ICataSharedproject elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataSharedproject();
            elem.read(iprot);
            struct.sharedprojectlist.add(elem);
          }
        }
        struct.setSharedprojectlistIsSet(true);
      }
      if (incoming.get(5)) {
        {
          // Bit 5 rebuilds publishedprojectlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.publishedprojectlist = new ArrayList<ICataPublishedproject>(list.size);
          ICataPublishedproject elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataPublishedproject();
            elem.read(iprot);
            struct.publishedprojectlist.add(elem);
          }
        }
        struct.setPublishedprojectlistIsSet(true);
      }
      if (incoming.get(6)) {
        {
          // Bit 6 rebuilds linkedprojectlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.linkedprojectlist = new ArrayList<ICataLinkedproject>(list.size);
          ICataLinkedproject elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataLinkedproject();
            elem.read(iprot);
            struct.linkedprojectlist.add(elem);
          }
        }
        struct.setLinkedprojectlistIsSet(true);
      }
      if (incoming.get(7)) {
        {
          // Bit 7 rebuilds myservicelist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.myservicelist = new ArrayList<ICataMyService>(list.size);
          ICataMyService elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataMyService();
            elem.read(iprot);
            struct.myservicelist.add(elem);
          }
        }
        struct.setMyservicelistIsSet(true);
      }
      if (incoming.get(8)) {
        {
          // Bit 8 rebuilds taglist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.taglist = new ArrayList<ICataTag>(list.size);
          ICataTag elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataTag();
            elem.read(iprot);
            struct.taglist.add(elem);
          }
        }
        struct.setTaglistIsSet(true);
      }
      if (incoming.get(9)) {
        {
          // Bit 9 rebuilds bookmarklist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.bookmarklist = new ArrayList<ICataBookmark>(list.size);
          ICataBookmark elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataBookmark();
            elem.read(iprot);
            struct.bookmarklist.add(elem);
          }
        }
        struct.setBookmarklistIsSet(true);
      }
      if (incoming.get(10)) {
        {
          // Bit 10 rebuilds cataloglist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.cataloglist = new ArrayList<ICataCatalog>(list.size);
          ICataCatalog elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataCatalog();
            elem.read(iprot);
            struct.cataloglist.add(elem);
          }
        }
        struct.setCataloglistIsSet(true);
      }
      if (incoming.get(11)) {
        {
          // Bit 11 rebuilds pagegrouplist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.pagegrouplist = new ArrayList<ICataPagegroup>(list.size);
          ICataPagegroup elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataPagegroup();
            elem.read(iprot);
            struct.pagegrouplist.add(elem);
          }
        }
        struct.setPagegrouplistIsSet(true);
      }
      if (incoming.get(12)) {
        {
          // Bit 12 rebuilds notebooklist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.notebooklist = new ArrayList<ICataNotebook>(list.size);
          ICataNotebook elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataNotebook();
            elem.read(iprot);
            struct.notebooklist.add(elem);
          }
        }
        struct.setNotebooklistIsSet(true);
      }
      if (incoming.get(13)) {
        {
          // Bit 13 rebuilds notelist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.notelist = new ArrayList<ICataNote>(list.size);
          ICataNote elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataNote();
            elem.read(iprot);
            struct.notelist.add(elem);
          }
        }
        struct.setNotelistIsSet(true);
      }
      if (incoming.get(14)) {
        {
          // Bit 14 rebuilds binderlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.binderlist = new ArrayList<ICataBinder>(list.size);
          ICataBinder elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataBinder();
            elem.read(iprot);
            struct.binderlist.add(elem);
          }
        }
        struct.setBinderlistIsSet(true);
      }
      if (incoming.get(15)) {
        {
          // Bit 15 rebuilds bindedpagelist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.bindedpagelist = new ArrayList<ICataBindedpage>(list.size);
          ICataBindedpage elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = new ICataBindedpage();
            elem.read(iprot);
            struct.bindedpagelist.add(elem);
          }
        }
        struct.setBindedpagelistIsSet(true);
      }
      if (incoming.get(16)) {
        {
          // Bit 16 opens the string lists; the local TList records STRING and the count, and each
          // element is a single readString.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_projectlist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_projectlist.add(elem);
          }
        }
        struct.setDel_projectlistIsSet(true);
      }
      if (incoming.get(17)) {
        {
          // Bit 17 rebuilds del_sharedprojectlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_sharedprojectlist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_sharedprojectlist.add(elem);
          }
        }
        struct.setDel_sharedprojectlistIsSet(true);
      }
      if (incoming.get(18)) {
        {
          // Bit 18 rebuilds del_publishedprojectlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_publishedprojectlist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_publishedprojectlist.add(elem);
          }
        }
        struct.setDel_publishedprojectlistIsSet(true);
      }
      if (incoming.get(19)) {
        {
          // Bit 19 rebuilds del_linkedprojectlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_linkedprojectlist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_linkedprojectlist.add(elem);
          }
        }
        struct.setDel_linkedprojectlistIsSet(true);
      }
      if (incoming.get(20)) {
        {
          // Bit 20 rebuilds del_myservicelist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_myservicelist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_myservicelist.add(elem);
          }
        }
        struct.setDel_myservicelistIsSet(true);
      }
      if (incoming.get(21)) {
        {
          // Bit 21 rebuilds del_taglist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_taglist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_taglist.add(elem);
          }
        }
        struct.setDel_taglistIsSet(true);
      }
      if (incoming.get(22)) {
        {
          // Bit 22 rebuilds del_bookmarklist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_bookmarklist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_bookmarklist.add(elem);
          }
        }
        struct.setDel_bookmarklistIsSet(true);
      }
      if (incoming.get(23)) {
        {
          // Bit 23 rebuilds del_cataloglist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_cataloglist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_cataloglist.add(elem);
          }
        }
        struct.setDel_cataloglistIsSet(true);
      }
      if (incoming.get(24)) {
        {
          // Bit 24 rebuilds del_pagegrouplist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_pagegrouplist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_pagegrouplist.add(elem);
          }
        }
        struct.setDel_pagegrouplistIsSet(true);
      }
      if (incoming.get(25)) {
        {
          // Bit 25 rebuilds del_notebooklist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_notebooklist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_notebooklist.add(elem);
          }
        }
        struct.setDel_notebooklistIsSet(true);
      }
      if (incoming.get(26)) {
        {
          // Bit 26 rebuilds del_notelist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_notelist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_notelist.add(elem);
          }
        }
        struct.setDel_notelistIsSet(true);
      }
      if (incoming.get(27)) {
        {
          // Bit 27 rebuilds del_binderlist.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_binderlist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_binderlist.add(elem);
          }
        }
        struct.setDel_binderlistIsSet(true);
      }
      if (incoming.get(28)) {
        {
          // Bit 28 rebuilds del_bindedpagelist, the last value. Unlike the standard reader, this
          // codec never calls validate.
          org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRING, iprot.readI32());
          struct.del_bindedpagelist = new ArrayList<String>(list.size);
          String elem;
          for (int i = 0; i < list.size; ++i)
          {
            elem = iprot.readString();
            struct.del_bindedpagelist.add(elem);
          }
        }
        // The final step; once it runs, every field whose bit was on has been replaced, and all
        // others keep their previous values.
        struct.setDel_bindedpagelistIsSet(true);
      }
    }
  }

}
