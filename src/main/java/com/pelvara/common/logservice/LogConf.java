/*
 * Holds a record of three int values and two strings, and converts it to and from Thrift
 * protocols. Reads and writes look up the static schemes map by the scheme class that a protocol
 * reports. That yields either a field-by-field standard scheme or a compact tuple scheme. Each int
 * field records whether it was assigned in a shared bit field, while a string counts as assigned
 * when it is non-null. Setters, clear, copying, compareTo and the tuple scheme all consult these
 * flags. Java serialization goes through the Thrift compact protocol rather than default field
 * serialization.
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
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TTupleProtocol;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Implementing TBase lets the Thrift runtime read, write, copy and inspect instances generically.
 * Comparable is backed by compareTo, which orders field by field.
 */
public class LogConf implements TBase<LogConf, LogConf._Fields>, Serializable, Cloneable, Comparable<LogConf> {
    public static final TStruct STRUCT_DESC = new TStruct("LogConf");

    /**
     * Each descriptor pairs a wire name with a Thrift type and field id: type 8 is I32 and 11 is
     * STRING. Ids 1 to 5 must match findByThriftId and the standard scheme's read switch, or one
     * side skips what the other writes.
     */
    public static final TField LOG_STATUS_FIELD_DESC = new TField("logStatus", (byte)8, (short)1);
    public static final TField THRESH_NUM_FIELD_DESC = new TField("threshNum", (byte)8, (short)2);
    public static final TField THRESH_TIME_FIELD_DESC = new TField("threshTime", (byte)8, (short)3);
    public static final TField LOG_DEFINE_FIELD_DESC = new TField("logDefine", (byte)11, (short)4);
    public static final TField LOG_TYPE_DEFINE_FIELD_DESC = new TField("logTypeDefine", (byte)11, (short)5);

    /**
     * read and write call get with the class from getScheme(). A protocol that reports any other
     * scheme class gets null here, and the chained getScheme() call then throws a
     * NullPointerException.
     */
    public static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();
    static {
        // Each factory has a private constructor, so these two entries are the only instances ever
        // created.
        schemes.put(StandardScheme.class, new LogConfStandardSchemeFactory());
        schemes.put(TupleScheme.class, new LogConfTupleSchemeFactory());
    }

    /**
     * The int fields are public, so they can be assigned directly, but that bypasses the isset
     * bits. For example, writing logStatus = 4 leaves isSetLogStatus() false unless
     * setLogStatusIsSet(true) is also called, and the tuple scheme would then omit the value.
     */
    public int logStatus;
    public int threshNum;
    public int threshTime;
    /**
     * The two strings have no isset bit; null is the only "unset" state for them.
     */
    public String logDefine;
    public String logTypeDefine;

    /**
     * Links each field to its Thrift id and wire name, for the generic setFieldValue,
     * getFieldValue and isSet paths.
     */
    public enum _Fields implements TFieldIdEnum{

        LOG_STATUS((short)1, "logStatus"),
        THRESH_NUM((short)2, "threshNum"),
        THRESH_TIME((short)3, "threshTime"),
        LOG_DEFINE((short)4, "logDefine"),
        LOG_TYPE_DEFINE((short)5, "logTypeDefine");

        /**
         * Keys are the wire names from getFieldName, such as "logStatus", not the constant names.
         * So findByName("LOG_STATUS") returns null.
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
            // Any id outside 1 to 5, such as 0 or 6, returns null rather than throwing. fieldForId
            // passes this null through.
            switch (fieldId) {
                case 1: // LOG_STATUS
                    return LOG_STATUS;
                case 2: // THRESH_NUM
                    return THRESH_NUM;
                case 3: // THRESH_TIME
                    return THRESH_TIME;
                case 4: // LOG_DEFINE
                    return LOG_DEFINE;
                case 5: // LOG_TYPE_DEFINE
                    return LOG_TYPE_DEFINE;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // For example, findByThriftIdOrThrow(7) throws IllegalArgumentException with the
            // message "Field 7 doesn't exist!".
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
    public static final int __LOGSTATUS_ISSET_ID = 0;
    /**
     * These constants are bit positions inside __isset_bitfield. They must stay distinct and below
     * 8, because the flags live in a single byte.
     */
    public static final int __THRESHNUM_ISSET_ID = 1;
    public static final int __THRESHTIME_ISSET_ID = 2;
    /**
     * Bit 0 flags logStatus, bit 1 threshNum and bit 2 threshTime. For example, the value 5
     * (binary 101) means logStatus and threshTime are set and threshNum is not.
     */
    public byte __isset_bitfield = 0;
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // Requirement type 3 is Thrift's DEFAULT requirement, and the value types repeat the wire
        // types of the descriptors. The map is made unmodifiable and registered globally under
        // LogConf.class, so metadata lookups by class find it.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.LOG_STATUS, new FieldMetaData("logStatus", (byte) 3,
                new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.THRESH_NUM, new FieldMetaData("threshNum", (byte) 3,
                new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.THRESH_TIME, new FieldMetaData("threshTime", (byte) 3,
                new FieldValueMetaData((byte)8)));
        tmpMap.put(_Fields.LOG_DEFINE, new FieldMetaData("logDefine", (byte) 3,
                new FieldValueMetaData((byte)11)));
        tmpMap.put(_Fields.LOG_TYPE_DEFINE, new FieldMetaData("logTypeDefine", (byte) 3,
                new FieldValueMetaData((byte)11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(LogConf.class, metaDataMap);
    }

    /**
     * A fresh instance has all ints 0 with their flags clear and both strings null, so isSet
     * reports false for every field.
     */
    public LogConf() {
    }

    /**
     * All three int flags are marked set even when the value passed is 0. The strings count as set
     * only if the arguments are non-null.
     */
    public LogConf(
            int logStatus,
            int threshNum,
            int threshTime,
            String logDefine,
            String logTypeDefine)
    {
        this();
        this.logStatus = logStatus;
        setLogStatusIsSet(true);
        this.threshNum = threshNum;
        setThreshNumIsSet(true);
        this.threshTime = threshTime;
        setThreshTimeIsSet(true);
        this.logDefine = logDefine;
        this.logTypeDefine = logTypeDefine;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public LogConf(LogConf other) {
        // Copying the whole byte carries all three int flags at once. The strings are copied by
        // reference, which is enough because String is immutable; an unset (null) source leaves
        // the target null.
        __isset_bitfield = other.__isset_bitfield;
        this.logStatus = other.logStatus;
        this.threshNum = other.threshNum;
        this.threshTime = other.threshTime;
        if (other.isSetLogDefine()) {
            this.logDefine = other.logDefine;
        }
        if (other.isSetLogTypeDefine()) {
            this.logTypeDefine = other.logTypeDefine;
        }
    }

    @Override
    public LogConf deepCopy() {
        return new LogConf(this);
    }

    @Override
    public void clear() {
        // Restores the state of the no-argument constructor: flags cleared, ints zeroed, strings
        // nulled.
        setLogStatusIsSet(false);
        this.logStatus = 0;
        setThreshNumIsSet(false);
        this.threshNum = 0;
        setThreshTimeIsSet(false);
        this.threshTime = 0;
        this.logDefine = null;
        this.logTypeDefine = null;
    }

    public int getLogStatus() {
        return this.logStatus;
    }

    /**
     * Each int setter stores the value and raises its flag, and returns this so calls can be
     * chained.
     */
    public LogConf setLogStatus(int logStatus) {
        this.logStatus = logStatus;
        setLogStatusIsSet(true);
        return this;
    }

    public void unsetLogStatus() {
        // Only the flag is cleared; the old value stays in the field. getLogStatus still returns
        // it, and the standard scheme still writes it.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LOGSTATUS_ISSET_ID);
    }

    /** Returns true if field logStatus is set (has been assigned a value) and false otherwise */
    public boolean isSetLogStatus() {
        return EncodingUtils.testBit(__isset_bitfield, __LOGSTATUS_ISSET_ID);
    }

    public void setLogStatusIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LOGSTATUS_ISSET_ID, value);
    }

    public int getThreshNum() {
        return this.threshNum;
    }

    public LogConf setThreshNum(int threshNum) {
        this.threshNum = threshNum;
        setThreshNumIsSet(true);
        return this;
    }

    public void unsetThreshNum() {
        // As with logStatus, threshNum keeps its value; only bit 1 is cleared.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __THRESHNUM_ISSET_ID);
    }

    /** Returns true if field threshNum is set (has been assigned a value) and false otherwise */
    public boolean isSetThreshNum() {
        return EncodingUtils.testBit(__isset_bitfield, __THRESHNUM_ISSET_ID);
    }

    public void setThreshNumIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __THRESHNUM_ISSET_ID, value);
    }

    public int getThreshTime() {
        return this.threshTime;
    }

    public LogConf setThreshTime(int threshTime) {
        this.threshTime = threshTime;
        setThreshTimeIsSet(true);
        return this;
    }

    public void unsetThreshTime() {
        // Clears bit 2 only; threshTime keeps its last value.
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __THRESHTIME_ISSET_ID);
    }

    /** Returns true if field threshTime is set (has been assigned a value) and false otherwise */
    public boolean isSetThreshTime() {
        return EncodingUtils.testBit(__isset_bitfield, __THRESHTIME_ISSET_ID);
    }

    public void setThreshTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __THRESHTIME_ISSET_ID, value);
    }

    public String getLogDefine() {
        return this.logDefine;
    }

    /**
     * Passing null here has the same effect as unsetLogDefine, since presence is derived from
     * non-null.
     */
    public LogConf setLogDefine(String logDefine) {
        this.logDefine = logDefine;
        return this;
    }

    public void unsetLogDefine() {
        this.logDefine = null;
    }

    /** Returns true if field logDefine is set (has been assigned a value) and false otherwise */
    public boolean isSetLogDefine() {
        return this.logDefine != null;
    }

    /**
     * Passing true does nothing, because a string cannot be marked set without a value. Only false
     * has an effect: it nulls the string.
     */
    public void setLogDefineIsSet(boolean value) {
        if (!value) {
            this.logDefine = null;
        }
    }

    public String getLogTypeDefine() {
        return this.logTypeDefine;
    }

    /**
     * As with logDefine, setting null unsets logTypeDefine.
     */
    public LogConf setLogTypeDefine(String logTypeDefine) {
        this.logTypeDefine = logTypeDefine;
        return this;
    }

    public void unsetLogTypeDefine() {
        this.logTypeDefine = null;
    }

    /** Returns true if field logTypeDefine is set (has been assigned a value) and false otherwise */
    public boolean isSetLogTypeDefine() {
        return this.logTypeDefine != null;
    }

    /**
     * The true case is a no-op, as for logDefine; the readers call it after assigning a non-null
     * string.
     */
    public void setLogTypeDefineIsSet(boolean value) {
        if (!value) {
            this.logTypeDefine = null;
        }
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        // A null value unsets the field; any other value is cast. For example, passing a Long for
        // THRESH_NUM throws ClassCastException. A null field throws NullPointerException from the
        // enum switch.
        switch (field) {
            case LOG_STATUS:
                if (value == null) {
                    unsetLogStatus();
                } else {
                    setLogStatus((Integer)value);
                }
                break;

            case THRESH_NUM:
                if (value == null) {
                    unsetThreshNum();
                } else {
                    setThreshNum((Integer)value);
                }
                break;

            case THRESH_TIME:
                if (value == null) {
                    unsetThreshTime();
                } else {
                    setThreshTime((Integer)value);
                }
                break;

            case LOG_DEFINE:
                if (value == null) {
                    unsetLogDefine();
                } else {
                    setLogDefine((String)value);
                }
                break;

            case LOG_TYPE_DEFINE:
                if (value == null) {
                    unsetLogTypeDefine();
                } else {
                    setLogTypeDefine((String)value);
                }
                break;

        }
    }

    @Override
    public Object getFieldValue(_Fields field) {
        // The int fields are returned boxed as Integer even when their flag is clear. For example,
        // after unsetThreshNum a previously set 9 is still returned.
        switch (field) {
            case LOG_STATUS:
                return getLogStatus();

            case THRESH_NUM:
                return getThreshNum();

            case THRESH_TIME:
                return getThreshTime();

            case LOG_DEFINE:
                return getLogDefine();

            case LOG_TYPE_DEFINE:
                return getLogTypeDefine();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
        // A null field is rejected with IllegalArgumentException, whereas setFieldValue and
        // getFieldValue would fail on the switch instead.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case LOG_STATUS:
                return isSetLogStatus();
            case THRESH_NUM:
                return isSetThreshNum();
            case THRESH_TIME:
                return isSetThreshTime();
            case LOG_DEFINE:
                return isSetLogDefine();
            case LOG_TYPE_DEFINE:
                return isSetLogTypeDefine();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        // Only LogConf and its subclasses can compare equal; any other type, and null, gives
        // false.
        if (that instanceof LogConf)
            return this.equals((LogConf)that);
        return false;
    }

    /**
     * The ints are compared by value alone, regardless of their flags. So two instances holding
     * threshNum 0 are equal even if only one has the flag set. Each string must be null on both
     * sides, or non-null and equal by String.equals.
     */
    public boolean equals(LogConf that) {
        if (that == null)
            return false;

        // The presence values are constant true for the ints, so the mismatch check never returns
        // false and only the value comparison decides.
        boolean this_present_logStatus = true;
        boolean that_present_logStatus = true;
        if (this_present_logStatus || that_present_logStatus) {
            if (!(this_present_logStatus && that_present_logStatus))
                return false;
            if (this.logStatus != that.logStatus)
                return false;
        }

        boolean this_present_threshNum = true;
        boolean that_present_threshNum = true;
        if (this_present_threshNum || that_present_threshNum) {
            if (!(this_present_threshNum && that_present_threshNum))
                return false;
            if (this.threshNum != that.threshNum)
                return false;
        }

        boolean this_present_threshTime = true;
        boolean that_present_threshTime = true;
        if (this_present_threshTime || that_present_threshTime) {
            if (!(this_present_threshTime && that_present_threshTime))
                return false;
            if (this.threshTime != that.threshTime)
                return false;
        }

        // A null string counts as absent. One side null and the other non-null returns false, and
        // equals on logDefine is reached only when both are non-null.
        boolean this_present_logDefine = true && this.isSetLogDefine();
        boolean that_present_logDefine = true && that.isSetLogDefine();
        if (this_present_logDefine || that_present_logDefine) {
            if (!(this_present_logDefine && that_present_logDefine))
                return false;
            if (!this.logDefine.equals(that.logDefine))
                return false;
        }

        boolean this_present_logTypeDefine = true && this.isSetLogTypeDefine();
        boolean that_present_logTypeDefine = true && that.isSetLogTypeDefine();
        if (this_present_logTypeDefine || that_present_logTypeDefine) {
            if (!(this_present_logTypeDefine && that_present_logTypeDefine))
                return false;
            if (!this.logTypeDefine.equals(that.logTypeDefine))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field contributes a presence flag and, if present, its value, using the same
        // presence rules as equals. So objects that are equal get the same List hash. For example,
        // a null logDefine adds only false.
        List<Object> list = new ArrayList<Object>();

        boolean present_logStatus = true;
        list.add(present_logStatus);
        if (present_logStatus)
            list.add(logStatus);

        boolean present_threshNum = true;
        list.add(present_threshNum);
        if (present_threshNum)
            list.add(threshNum);

        boolean present_threshTime = true;
        list.add(present_threshTime);
        if (present_threshTime)
            list.add(threshTime);

        boolean present_logDefine = true && (isSetLogDefine());
        list.add(present_logDefine);
        if (present_logDefine)
            list.add(logDefine);

        boolean present_logTypeDefine = true && (isSetLogTypeDefine());
        list.add(present_logTypeDefine);
        if (present_logTypeDefine)
            list.add(logTypeDefine);

        return list.hashCode();
    }

    @Override
    public int compareTo(LogConf other) {
        // An instance of a subclass is ordered against this by class name before any field is
        // examined. A null other throws NullPointerException at getClass.
        if (!LogConf.class.equals(other.getClass())) {
            return LogConf.class.getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // For each field in id order, an unset field sorts before a set one, since Boolean false
        // is below true. For example, if this threshNum is unset and the other's is set, the
        // result is -1 at that step, and later fields are not examined.
        lastComparison = Boolean.valueOf(isSetLogStatus()).compareTo(other.isSetLogStatus());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Values are compared only when both sides are set, because the flag comparison above
        // already returned if they differed.
        if (isSetLogStatus()) {
            lastComparison = TBaseHelper.compareTo(this.logStatus, other.logStatus);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetThreshNum()).compareTo(other.isSetThreshNum());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetThreshNum()) {
            lastComparison = TBaseHelper.compareTo(this.threshNum, other.threshNum);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetThreshTime()).compareTo(other.isSetThreshTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetThreshTime()) {
            lastComparison = TBaseHelper.compareTo(this.threshTime, other.threshTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLogDefine()).compareTo(other.isSetLogDefine());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLogDefine()) {
            // Strings are compared through their natural String ordering, and only when both are
            // non-null.
            lastComparison = TBaseHelper.compareTo(this.logDefine, other.logDefine);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLogTypeDefine()).compareTo(other.isSetLogTypeDefine());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLogTypeDefine()) {
            lastComparison = TBaseHelper.compareTo(this.logTypeDefine, other.logTypeDefine);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // The protocol's scheme class selects the standard or tuple implementation. A new scheme
        // object is created for every call.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Int values are printed even when their flags are clear, and null strings print as the
        // word null. first becomes false after the first field, so every later field is preceded
        // by a comma separator.
        StringBuilder sb = new StringBuilder("LogConf(");
        boolean first = true;

        sb.append("logStatus:");
        sb.append(this.logStatus);
        first = false;
        if (!first) sb.append(", ");
        sb.append("threshNum:");
        sb.append(this.threshNum);
        first = false;
        if (!first) sb.append(", ");
        sb.append("threshTime:");
        sb.append(this.threshTime);
        first = false;
        if (!first) sb.append(", ");
        sb.append("logDefine:");
        if (this.logDefine == null) {
            sb.append("null");
        } else {
            sb.append(this.logDefine);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("logTypeDefine:");
        if (this.logTypeDefine == null) {
            sb.append("null");
        } else {
            sb.append(this.logTypeDefine);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, yet both standard scheme methods call it, so a check added here would run
     * before every standard write and after every standard read.
     */
    public void validate() throws TException {
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            // TCompactProtocol reports StandardScheme, so this path writes all three ints even
            // when they are unset. A TException is wrapped in IOException to fit the serialization
            // contract.
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java serialization doesn't call the default constructor, so the isset flags are reset here.
            __isset_bitfield = 0;
            // Because the standard scheme is used, an instance read back here has every int flag
            // set, since writeObject always sent all three ints.
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    public static class LogConfStandardSchemeFactory implements SchemeFactory {
        private LogConfStandardSchemeFactory() {
        }

        @Override
        public LogConfStandardScheme getScheme() {
            return new LogConfStandardScheme();
        }
    }

    public static class LogConfStandardScheme extends StandardScheme<LogConf> {
        private LogConfStandardScheme() {
        }

        @Override
        public void read(TProtocol iprot, LogConf struct) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true)
            {
                field = iprot.readFieldBegin();
                // Type 0 is Thrift's STOP marker, which write emits through writeFieldStop;
                // without it the loop would keep reading past the struct.
                if (field.type == (byte)0) {
                    break;
                }
                switch (field.id) {
                    case 1: // LOG_STATUS
                        // A known id arriving with the wrong type is skipped, not rejected. For
                        // example, field 1 sent as a string (type 11) leaves logStatus and its
                        // flag unchanged.
                        if (field.type == (byte)8) {
                            struct.logStatus = iprot.readI32();
                            struct.setLogStatusIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2: // THRESH_NUM
                        if (field.type == (byte)8) {
                            struct.threshNum = iprot.readI32();
                            struct.setThreshNumIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3: // THRESH_TIME
                        if (field.type == (byte)8) {
                            struct.threshTime = iprot.readI32();
                            struct.setThreshTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4: // LOG_DEFINE
                        if (field.type == (byte)11) {
                            struct.logDefine = iprot.readString();
                            // This call makes no change, since a non-null string is already set;
                            // presence follows from the assignment above.
                            struct.setLogDefineIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 5: // LOG_TYPE_DEFINE
                        if (field.type == (byte)11) {
                            struct.logTypeDefine = iprot.readString();
                            struct.setLogTypeDefineIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        // Unknown ids are skipped with their full payload, so input carrying extra
                        // fields still reads the five known ones.
                        TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, LogConf struct) throws TException {
            // The struct is checked first, so validate runs before any byte is written.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // The three ints are written whatever their flags say. A reader of this output
            // therefore always sees all three as set.
            oprot.writeFieldBegin(LOG_STATUS_FIELD_DESC);
            oprot.writeI32(struct.logStatus);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(THRESH_NUM_FIELD_DESC);
            oprot.writeI32(struct.threshNum);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(THRESH_TIME_FIELD_DESC);
            oprot.writeI32(struct.threshTime);
            oprot.writeFieldEnd();
            // A null string is left out entirely, and the reader then keeps its own existing value
            // for that field.
            if (struct.logDefine != null) {
                oprot.writeFieldBegin(LOG_DEFINE_FIELD_DESC);
                oprot.writeString(struct.logDefine);
                oprot.writeFieldEnd();
            }
            if (struct.logTypeDefine != null) {
                oprot.writeFieldBegin(LOG_TYPE_DEFINE_FIELD_DESC);
                oprot.writeString(struct.logTypeDefine);
                oprot.writeFieldEnd();
            }
            // The stop marker ends the field list; the read loop above breaks only on it.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    public static class LogConfTupleSchemeFactory implements SchemeFactory {
        private LogConfTupleSchemeFactory() {
        }

        @Override
        public LogConfTupleScheme getScheme() {
            return new LogConfTupleScheme();
        }
    }

    public static class LogConfTupleScheme extends TupleScheme<LogConf> {
        private LogConfTupleScheme() {
        }

        @Override
        public void write(TProtocol prot, LogConf struct) throws TException {
            // The cast means this scheme works only with a TTupleProtocol; any other protocol
            // throws ClassCastException.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit positions 0 to 4 follow field ids 1 to 5. For example, with only threshNum and
            // logDefine set, bits 1 and 3 are on, and the output is the bit set followed by one
            // int and then one string.
            BitSet optionals = new BitSet();
            if (struct.isSetLogStatus()) {
                optionals.set(0);
            }
            if (struct.isSetThreshNum()) {
                optionals.set(1);
            }
            if (struct.isSetThreshTime()) {
                optionals.set(2);
            }
            if (struct.isSetLogDefine()) {
                optionals.set(3);
            }
            if (struct.isSetLogTypeDefine()) {
                optionals.set(4);
            }
            // The width of 5 must equal the readBitSet(5) in read, or the reader would misplace
            // every value that follows.
            oprot.writeBitSet(optionals, 5);
            // Values carry no ids or types, so meaning comes only from this order. Read must
            // consume them in the same sequence.
            if (struct.isSetLogStatus()) {
                oprot.writeI32(struct.logStatus);
            }
            if (struct.isSetThreshNum()) {
                oprot.writeI32(struct.threshNum);
            }
            if (struct.isSetThreshTime()) {
                oprot.writeI32(struct.threshTime);
            }
            if (struct.isSetLogDefine()) {
                oprot.writeString(struct.logDefine);
            }
            if (struct.isSetLogTypeDefine()) {
                oprot.writeString(struct.logTypeDefine);
            }
        }

        @Override
        public void read(TProtocol prot, LogConf struct) throws TException {
            // The incoming bit set alone decides which values follow. Fields whose bit is clear
            // keep whatever the struct held before the call.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            BitSet incoming = iprot.readBitSet(5);
            if (incoming.get(0)) {
                // The order of reads mirrors write exactly; reading a string where an int was
                // written would corrupt every later value.
                struct.logStatus = iprot.readI32();
                struct.setLogStatusIsSet(true);
            }
            if (incoming.get(1)) {
                struct.threshNum = iprot.readI32();
                struct.setThreshNumIsSet(true);
            }
            if (incoming.get(2)) {
                struct.threshTime = iprot.readI32();
                struct.setThreshTimeIsSet(true);
            }
            if (incoming.get(3)) {
                struct.logDefine = iprot.readString();
                struct.setLogDefineIsSet(true);
            }
            if (incoming.get(4)) {
                struct.logTypeDefine = iprot.readString();
                struct.setLogTypeDefineIsSet(true);
            }
        }
    }

}
