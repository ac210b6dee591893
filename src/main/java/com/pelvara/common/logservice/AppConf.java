/*
 * Thrift struct for an application's log configuration: a status, a token, a threshold, a
 * string-keyed map of LogConf values and a version number. Each field has a getter, a chaining
 * setter, an unset method and an isSet test. The three int fields record presence as bits of
 * __isset_bitfield, while appToken and logConf count as present when non-null. read and write look
 * up the protocol's scheme class in schemes and hand the struct to the standard scheme, which
 * writes tagged fields, or to the tuple scheme, which writes a presence bitset followed by bare
 * values. Java serialization reuses the compact protocol.
 */
package com.pelvara.common.logservice;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TTupleProtocol;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class AppConf implements TBase<AppConf, AppConf._Fields>, Serializable, Cloneable, Comparable<AppConf> {
  public static final TStruct STRUCT_DESC = new TStruct("AppConf");

  // field type codes: 8 = i32, 11 = string, 12 = struct, 13 = map
  public static final TField APP_STATUS_FIELD_DESC = new TField("appStatus", (byte) 8, (short)1);
  /**
   * Each descriptor pairs a field name with its wire type and field id; the ids must stay in step
   * with findByThriftId and with the case labels in the standard scheme's read switch.
   */
  public static final TField APP_TOKEN_FIELD_DESC = new TField("appToken", (byte) 11, (short)2);
  public static final TField THRESH_MAX_FIELD_DESC = new TField("threshMAX", (byte) 8, (short)3);
  public static final TField LOG_CONF_FIELD_DESC = new TField("logConf", (byte) 13, (short)4);
  public static final TField S_VERSION_FIELD_DESC = new TField("sVersion", (byte) 8, (short)5);

  /**
   * Maps a protocol's scheme class to the factory for the matching scheme; read and write look up
   * getScheme() here, so a protocol reporting any other scheme class gets null and the call fails
   * with NullPointerException.
   */
  public static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AppConfStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AppConfTupleSchemeFactory());
  }

  /**
   * An int holds 0 whether or not it was assigned, so presence for appStatus, threshMAX and
   * sVersion is kept in __isset_bitfield rather than in the value.
   */
  public int appStatus;
  public String appToken;
  public int threshMAX;
  /**
   * Null means absent; appToken and logConf have no isset bits.
   */
  public Map<String,LogConf> logConf;
  public int sVersion;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    APP_STATUS((short)1, "appStatus"),
    APP_TOKEN((short)2, "appToken"),
    THRESH_MAX((short)3, "threshMAX"),
    LOG_CONF((short)4, "logConf"),
    S_VERSION((short)5, "sVersion");

    /**
     * Filled once from every constant's field name when the enum loads, so findByName is a single
     * lookup that returns null for unknown names.
     */
    public static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids outside 1 to 5 give null rather than an exception; findByThriftIdOrThrow turns that
      // null into an IllegalArgumentException.
      switch(fieldId) {
        case 1: // APP_STATUS
          return APP_STATUS;
        case 2: // APP_TOKEN
          return APP_TOKEN;
        case 3: // THRESH_MAX
          return THRESH_MAX;
        case 4: // LOG_CONF
          return LOG_CONF;
        case 5: // S_VERSION
          return S_VERSION;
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
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    public final short _thriftId;
    public final String _fieldName;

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
  public static final int __APPSTATUS_ISSET_ID = 0;
  public static final int __THRESHMAX_ISSET_ID = 1;
  public static final int __SVERSION_ISSET_ID = 2;
  /**
   * One byte holds the three presence bits at positions 0, 1 and 2; with appStatus and sVersion
   * set it holds 1 + 4 = 5, and the full constructor leaves it at 7.
   */
  public byte __isset_bitfield = 0;
  /**
   * Built in the static block below, wrapped read-only and registered with FieldMetaData under
   * AppConf.class so generic Thrift code can find it by struct class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // requirement type 3 = default
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.APP_STATUS, new FieldMetaData("appStatus", (byte) 3, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.APP_TOKEN, new FieldMetaData("appToken", (byte) 3, 
        new FieldValueMetaData((byte) 11)));
    tmpMap.put(_Fields.THRESH_MAX, new FieldMetaData("threshMAX", (byte) 3, 
        new FieldValueMetaData((byte) 8)));
    // logConf is described as a map with string keys and LogConf struct values, the same element
    // types the standard scheme puts in its map header.
    tmpMap.put(_Fields.LOG_CONF, new FieldMetaData("logConf", (byte) 3, 
        new MapMetaData((byte) 13, 
            new FieldValueMetaData((byte) 11), 
            new StructMetaData((byte) 12, LogConf.class))));
    tmpMap.put(_Fields.S_VERSION, new FieldMetaData("sVersion", (byte) 3, 
        new FieldValueMetaData((byte) 8)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(AppConf.class, metaDataMap);
  }

  /**
   * Leaves every int at 0 with its bit clear and both references null, so a fresh instance reports
   * no field as set.
   */
  public AppConf() {
  }

  /**
   * Marks all three int fields as set even when passed 0, while appToken and logConf count as set
   * only when the arguments are non-null.
   */
  public AppConf(
    int appStatus,
    String appToken,
    int threshMAX,
    Map<String,LogConf> logConf,
    int sVersion)
  {
    this();
    this.appStatus = appStatus;
    setAppStatusIsSet(true);
    this.appToken = appToken;
    this.threshMAX = threshMAX;
    setThreshMAXIsSet(true);
    this.logConf = logConf;
    this.sVersion = sVersion;
    setSVersionIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AppConf(AppConf other) {
    // Copying the raw bitfield first carries over which int fields were set, including those whose
    // value is 0.
    __isset_bitfield = other.__isset_bitfield;
    this.appStatus = other.appStatus;
    if (other.isSetAppToken()) {
      this.appToken = other.appToken;
    }
    this.threshMAX = other.threshMAX;
    if (other.isSetLogConf()) {
      // Each value goes through the LogConf(LogConf) constructor into a new HashMap, so the two
      // AppConf objects never share a map; the string keys are reused as they are.
      Map<String,LogConf> __this__logConf = new HashMap<String,LogConf>(other.logConf.size());
      for (Map.Entry<String, LogConf> other_element : other.logConf.entrySet()) {

        String other_element_key = other_element.getKey();
        LogConf other_element_value = other_element.getValue();

        String __this__logConf_copy_key = other_element_key;

        LogConf __this__logConf_copy_value = new LogConf(other_element_value);

        __this__logConf.put(__this__logConf_copy_key, __this__logConf_copy_value);
      }
      this.logConf = __this__logConf;
    }
    this.sVersion = other.sVersion;
  }

  public AppConf deepCopy() {
    return new AppConf(this);
  }

  @Override
  public void clear() {
    // Returns the struct to the state of the no-argument constructor: bits cleared, ints zeroed,
    // references nulled.
    setAppStatusIsSet(false);
    this.appStatus = 0;
    this.appToken = null;
    setThreshMAXIsSet(false);
    this.threshMAX = 0;
    this.logConf = null;
    setSVersionIsSet(false);
    this.sVersion = 0;
  }

  public int getAppStatus() {
    return this.appStatus;
  }

  /**
   * Returns this so setters can be chained, and sets the bit so the tuple scheme and compareTo
   * treat the field as present even when the value is 0.
   */
  public AppConf setAppStatus(int appStatus) {
    this.appStatus = appStatus;
    setAppStatusIsSet(true);
    return this;
  }

  public void unsetAppStatus() {
    // Only the bit is cleared; the stored int keeps its old value, which getAppStatus, equals and
    // the standard scheme's write still see.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __APPSTATUS_ISSET_ID);
  }

  /** Returns true if field appStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetAppStatus() {
    return EncodingUtils.testBit(__isset_bitfield, __APPSTATUS_ISSET_ID);
  }

  public void setAppStatusIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __APPSTATUS_ISSET_ID, value);
  }

  public String getAppToken() {
    return this.appToken;
  }

  /**
   * Presence here is the non-null value itself, so no bit is touched; passing null has the same
   * effect as unsetAppToken.
   */
  public AppConf setAppToken(String appToken) {
    this.appToken = appToken;
    return this;
  }

  public void unsetAppToken() {
    this.appToken = null;
  }

  /** Returns true if field appToken is set (has been assigned a value) and false otherwise */
  public boolean isSetAppToken() {
    return this.appToken != null;
  }

  public void setAppTokenIsSet(boolean value) {
    // Passing true changes nothing, since presence follows the reference; only false has an
    // effect, dropping the token.
    if (!value) {
      this.appToken = null;
    }
  }

  public int getThreshMAX() {
    return this.threshMAX;
  }

  public AppConf setThreshMAX(int threshMAX) {
    this.threshMAX = threshMAX;
    setThreshMAXIsSet(true);
    return this;
  }

  public void unsetThreshMAX() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __THRESHMAX_ISSET_ID);
  }

  /** Returns true if field threshMAX is set (has been assigned a value) and false otherwise */
  public boolean isSetThreshMAX() {
    return EncodingUtils.testBit(__isset_bitfield, __THRESHMAX_ISSET_ID);
  }

  public void setThreshMAXIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __THRESHMAX_ISSET_ID, value);
  }

  public int getLogConfSize() {
    // An absent map counts as size 0 instead of failing on null.
    return (this.logConf == null) ? 0 : this.logConf.size();
  }

  public void putToLogConf(String key, LogConf val) {
    // Creates the map on first use, so adding an entry also makes logConf count as set.
    if (this.logConf == null) {
      this.logConf = new HashMap<String,LogConf>();
    }
    this.logConf.put(key, val);
  }

  public Map<String,LogConf> getLogConf() {
    return this.logConf;
  }

  public AppConf setLogConf(Map<String,LogConf> logConf) {
    // Keeps the caller's map itself, so later changes made through that reference show up in this
    // struct and in what it writes.
    this.logConf = logConf;
    return this;
  }

  public void unsetLogConf() {
    this.logConf = null;
  }

  /** Returns true if field logConf is set (has been assigned a value) and false otherwise */
  public boolean isSetLogConf() {
    return this.logConf != null;
  }

  public void setLogConfIsSet(boolean value) {
    if (!value) {
      this.logConf = null;
    }
  }

  public int getSVersion() {
    return this.sVersion;
  }

  public AppConf setSVersion(int sVersion) {
    this.sVersion = sVersion;
    setSVersionIsSet(true);
    return this;
  }

  public void unsetSVersion() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SVERSION_ISSET_ID);
  }

  /** Returns true if field sVersion is set (has been assigned a value) and false otherwise */
  public boolean isSetSVersion() {
    return EncodingUtils.testBit(__isset_bitfield, __SVERSION_ISSET_ID);
  }

  public void setSVersionIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SVERSION_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    // Null unsets the field; any other value is cast to the field's type, so a value of the wrong
    // type fails with ClassCastException.
    switch (field) {
    case APP_STATUS:
      if (value == null) {
        unsetAppStatus();
      } else {
        setAppStatus((Integer)value);
      }
      break;

    case APP_TOKEN:
      if (value == null) {
        unsetAppToken();
      } else {
        setAppToken((String)value);
      }
      break;

    case THRESH_MAX:
      if (value == null) {
        unsetThreshMAX();
      } else {
        setThreshMAX((Integer)value);
      }
      break;

    case LOG_CONF:
      if (value == null) {
        unsetLogConf();
      } else {
        setLogConf((Map<String,LogConf>)value);
      }
      break;

    case S_VERSION:
      if (value == null) {
        unsetSVersion();
      } else {
        setSVersion((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    // Int fields come back boxed as Integer even when unset; every current constant returns inside
    // the switch, and a null field fails in the switch itself with NullPointerException.
    switch (field) {
    case APP_STATUS:
      return getAppStatus();

    case APP_TOKEN:
      return getAppToken();

    case THRESH_MAX:
      return getThreshMAX();

    case LOG_CONF:
      return getLogConf();

    case S_VERSION:
      return getSVersion();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null up front with IllegalArgumentException before the switch is reached.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case APP_STATUS:
      return isSetAppStatus();
    case APP_TOKEN:
      return isSetAppToken();
    case THRESH_MAX:
      return isSetThreshMAX();
    case LOG_CONF:
      return isSetLogConf();
    case S_VERSION:
      return isSetSVersion();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AppConf)
      return this.equals((AppConf)that);
    return false;
  }

  public boolean equals(AppConf that) {
    if (that == null)
      return false;

    // The int fields count as always present, so two structs with equal values are equal even if
    // only one has the bit set; appToken and logConf must be both null, or both non-null and
    // equal.
    boolean this_present_appStatus = true;
    boolean that_present_appStatus = true;
    if (this_present_appStatus || that_present_appStatus) {
      if (!(this_present_appStatus && that_present_appStatus))
        return false;
      if (this.appStatus != that.appStatus)
        return false;
    }

    boolean this_present_appToken = true && this.isSetAppToken();
    boolean that_present_appToken = true && that.isSetAppToken();
    if (this_present_appToken || that_present_appToken) {
      if (!(this_present_appToken && that_present_appToken))
        return false;
      if (!this.appToken.equals(that.appToken))
        return false;
    }

    boolean this_present_threshMAX = true;
    boolean that_present_threshMAX = true;
    if (this_present_threshMAX || that_present_threshMAX) {
      if (!(this_present_threshMAX && that_present_threshMAX))
        return false;
      if (this.threshMAX != that.threshMAX)
        return false;
    }

    boolean this_present_logConf = true && this.isSetLogConf();
    boolean that_present_logConf = true && that.isSetLogConf();
    if (this_present_logConf || that_present_logConf) {
      if (!(this_present_logConf && that_present_logConf))
        return false;
      // Map equality falls to LogConf.equals for each value with a matching key.
      if (!this.logConf.equals(that.logConf))
        return false;
    }

    boolean this_present_sVersion = true;
    boolean that_present_sVersion = true;
    if (this_present_sVersion || that_present_sVersion) {
      if (!(this_present_sVersion && that_present_sVersion))
        return false;
      if (this.sVersion != that.sVersion)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes a list of presence flags and values built with the same presence rules as equals, so
    // equal structs hash alike; for example a null appToken adds only false, while a set one adds
    // true and the string.
    List<Object> list = new ArrayList<Object>();

    boolean present_appStatus = true;
    list.add(present_appStatus);
    if (present_appStatus)
      list.add(appStatus);

    boolean present_appToken = true && (isSetAppToken());
    list.add(present_appToken);
    if (present_appToken)
      list.add(appToken);

    boolean present_threshMAX = true;
    list.add(present_threshMAX);
    if (present_threshMAX)
      list.add(threshMAX);

    boolean present_logConf = true && (isSetLogConf());
    list.add(present_logConf);
    if (present_logConf)
      list.add(logConf);

    boolean present_sVersion = true;
    list.add(present_sVersion);
    if (present_sVersion)
      list.add(sVersion);

    return list.hashCode();
  }

  @Override
  public int compareTo(AppConf other) {
    // Objects of a different runtime class, such as a subclass, are ordered by class name before
    // any field is compared.
    if (!AppConf.class.equals(other.getClass())) {
      return AppConf.class.getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared before value, and Boolean orders false before true, so a struct with
    // appStatus unset sorts before one with it set whatever the values; the first differing field,
    // in id order 1 to 5, decides the result.
    lastComparison = Boolean.valueOf(isSetAppStatus()).compareTo(other.isSetAppStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppStatus()) {
      lastComparison = TBaseHelper.compareTo(this.appStatus, other.appStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAppToken()).compareTo(other.isSetAppToken());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppToken()) {
      lastComparison = TBaseHelper.compareTo(this.appToken, other.appToken);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetThreshMAX()).compareTo(other.isSetThreshMAX());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetThreshMAX()) {
      lastComparison = TBaseHelper.compareTo(this.threshMAX, other.threshMAX);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLogConf()).compareTo(other.isSetLogConf());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLogConf()) {
      lastComparison = TBaseHelper.compareTo(this.logConf, other.logConf);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSVersion()).compareTo(other.isSetSVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSVersion()) {
      lastComparison = TBaseHelper.compareTo(this.sVersion, other.sVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // A new scheme object is made for each call and fills this instance; fields missing from the
    // input keep whatever values they held before.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Int fields are printed even when their bits are clear and absent references print as null;
    // first only decides whether a separator goes before each later field.
    StringBuilder sb = new StringBuilder("AppConf(");
    boolean first = true;

    sb.append("appStatus:");
    sb.append(this.appStatus);
    first = false;
    if (!first) sb.append(", ");
    sb.append("appToken:");
    if (this.appToken == null) {
      sb.append("null");
    } else {
      sb.append(this.appToken);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("threshMAX:");
    sb.append(this.threshMAX);
    first = false;
    if (!first) sb.append(", ");
    sb.append("logConf:");
    if (this.logConf == null) {
      sb.append("null");
    } else {
      sb.append(this.logConf);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("sVersion:");
    sb.append(this.sVersion);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * The body is empty, so neither reading nor writing rejects a struct with missing fields.
   */
  public void validate() throws TException {
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      // Java serialization writes the compact Thrift encoding to the object stream instead of the
      // default field layout, wrapping any TException in IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Reading mirrors writeObject; because read assigns only the fields found in the stream, a
      // zeroed bitfield leaves absent int fields reported as unset.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  public static class AppConfStandardSchemeFactory implements SchemeFactory {
    private AppConfStandardSchemeFactory() {
    }

    public AppConfStandardScheme getScheme() {
      return new AppConfStandardScheme();
    }
  }

  public static class AppConfStandardScheme extends StandardScheme<AppConf> {

    private AppConfStandardScheme() {
    }

    public void read(TProtocol iprot, AppConf struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until the stop field, whose type is 0; each case assigns only when
        // the wire type matches, otherwise it skips the value, so a known id with the wrong type
        // is dropped rather than misread.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // APP_STATUS
            if (schemeField.type == 8) {
              struct.appStatus = iprot.readI32();
              struct.setAppStatusIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // APP_TOKEN
            if (schemeField.type == 11) {
              struct.appToken = iprot.readString();
              struct.setAppTokenIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // THRESH_MAX
            if (schemeField.type == 8) {
              struct.threshMAX = iprot.readI32();
              struct.setThreshMAXIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // LOG_CONF
            if (schemeField.type == 13) {
              {
                TMap _map16 = iprot.readMapBegin();
                // Presizes the map at twice the announced entry count; each value is a new LogConf
                // that reads its own encoding from the same protocol.
                struct.logConf = new HashMap<String,LogConf>(2*_map16.size);
                for (int _i17 = 0; _i17 < _map16.size; ++_i17)
                {
                  String _key18;
                  LogConf _val19;
                  _key18 = iprot.readString();
                  _val19 = new LogConf();
                  _val19.read(iprot);
                  struct.logConf.put(_key18, _val19);
                }
                iprot.readMapEnd();
              }
              struct.setLogConfIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // S_VERSION
            if (schemeField.type == 8) {
              struct.sVersion = iprot.readI32();
              struct.setSVersionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids this struct does not know are skipped whole, so input carrying extra fields
            // still parses.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    public void write(TProtocol oprot, AppConf struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // The int fields are written every time, even with their bits clear, while appToken and
      // logConf are left out when null.
      oprot.writeFieldBegin(APP_STATUS_FIELD_DESC);
      oprot.writeI32(struct.appStatus);
      oprot.writeFieldEnd();
      if (struct.appToken != null) {
        oprot.writeFieldBegin(APP_TOKEN_FIELD_DESC);
        oprot.writeString(struct.appToken);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(THRESH_MAX_FIELD_DESC);
      oprot.writeI32(struct.threshMAX);
      oprot.writeFieldEnd();
      if (struct.logConf != null) {
        oprot.writeFieldBegin(LOG_CONF_FIELD_DESC);
        {
          // The header records string keys and struct values (types 11 and 12) plus the entry
          // count; each key is then followed by its LogConf's own encoding.
          oprot.writeMapBegin(new TMap((byte) 11, (byte) 12, struct.logConf.size()));
          for (Map.Entry<String, LogConf> _iter20 : struct.logConf.entrySet())
          {
            oprot.writeString(_iter20.getKey());
            _iter20.getValue().write(oprot);
          }
          oprot.writeMapEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(S_VERSION_FIELD_DESC);
      oprot.writeI32(struct.sVersion);
      oprot.writeFieldEnd();
      // The stop marker ends the field list, and the read loop relies on it to finish.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  public static class AppConfTupleSchemeFactory implements SchemeFactory {
    private AppConfTupleSchemeFactory() {
    }

    public AppConfTupleScheme getScheme() {
      return new AppConfTupleScheme();
    }
  }

  public static class AppConfTupleScheme extends TupleScheme<AppConf> {

    private AppConfTupleScheme() {
    }

    @Override
    public void write(TProtocol prot, AppConf struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // One bit per field, in id order from bit 0 to bit 4, tells which values follow; with only
      // appStatus and sVersion set, bits 0 and 4 are written and then just those two ints.
      BitSet optionals = new BitSet();
      if (struct.isSetAppStatus()) {
        optionals.set(0);
      }
      if (struct.isSetAppToken()) {
        optionals.set(1);
      }
      if (struct.isSetThreshMAX()) {
        optionals.set(2);
      }
      if (struct.isSetLogConf()) {
        optionals.set(3);
      }
      if (struct.isSetSVersion()) {
        optionals.set(4);
      }
      // Always five bits, so the reader must ask for the same count with readBitSet(5).
      oprot.writeBitSet(optionals, 5);
      if (struct.isSetAppStatus()) {
        oprot.writeI32(struct.appStatus);
      }
      if (struct.isSetAppToken()) {
        oprot.writeString(struct.appToken);
      }
      if (struct.isSetThreshMAX()) {
        oprot.writeI32(struct.threshMAX);
      }
      if (struct.isSetLogConf()) {
        {
          // Only the entry count is written, without element types; the reader rebuilds the header
          // with fixed string and struct types.
          oprot.writeI32(struct.logConf.size());
          for (Map.Entry<String, LogConf> _iter21 : struct.logConf.entrySet())
          {
            oprot.writeString(_iter21.getKey());
            _iter21.getValue().write(oprot);
          }
        }
      }
      if (struct.isSetSVersion()) {
        oprot.writeI32(struct.sVersion);
      }
    }

    @Override
    public void read(TProtocol prot, AppConf struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The tuple encoding carries no field ids, so values must be read in exactly the order write
      // emitted them; adding or reordering fields means changing both methods together.
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.appStatus = iprot.readI32();
        struct.setAppStatusIsSet(true);
      }
      if (incoming.get(1)) {
        struct.appToken = iprot.readString();
        struct.setAppTokenIsSet(true);
      }
      if (incoming.get(2)) {
        struct.threshMAX = iprot.readI32();
        struct.setThreshMAXIsSet(true);
      }
      if (incoming.get(3)) {
        {
          // Rebuilds the map header from the count alone, using the same string key and struct
          // value types the writer assumes.
          TMap _map22 = new TMap((byte) 11, (byte) 12, iprot.readI32());
          struct.logConf = new HashMap<String,LogConf>(2*_map22.size);
          for (int _i23 = 0; _i23 < _map22.size; ++_i23)
          {
            String _key24;
            LogConf _val25;
            _key24 = iprot.readString();
            _val25 = new LogConf();
            _val25.read(iprot);
            struct.logConf.put(_key24, _val25);
          }
        }
        struct.setLogConfIsSet(true);
      }
      if (incoming.get(4)) {
        struct.sVersion = iprot.readI32();
        struct.setSVersionIsSet(true);
      }
    }
  }

}
