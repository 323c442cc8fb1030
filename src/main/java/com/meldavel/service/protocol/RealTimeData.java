/*
 * Defines an immutable protocol-buffers message with four required fields (a packet kind, a user
 * kind, a user id string and a nested fetal-monitor message), along with a mutable builder and two
 * enums. Bytes enter through the static parseFrom overloads, which all go to PARSER, and PARSER
 * runs the stream-reading constructor. Messages assembled in code go through CRealTimeDataBuilder,
 * whose buildPartial copies its values and has-bits into a new message. Message and builder each
 * track which fields were set in a bitField0_ word with one bit per field, and the required-field
 * checks and serialization read those bits. The outer class's static block builds the file
 * descriptor, which the descriptor getters, the enum descriptors and the reflection accessor table
 * all read.
 */
package com.meldavel.service.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the message type and for the descriptor state that its static block fills in when the
 * class first loads.
 */
public final class RealTimeData{

    /**
     * Read-only view shared by the message and its builder, so callers can read either one. Each
     * has method reports whether that field's bit is set. Each getter returns the stored value,
     * which is the field's default when the field is unset.
     */
    public interface CRealTimeDataOrBuilder
            extends com.google.protobuf.MessageOrBuilder {
        boolean hasPacketType();

        CRealTimeData.PacketType getPacketType();

        boolean hasUserType();

        CRealTimeData.UserType getUserType();

        boolean hasUserId();

        String getUserId();

        ByteString getUserIdBytes();

        boolean hasFetalMonitorData();

        FetalMonitorData.CFetalMonitorData getFetalMonitorData();

        FetalMonitorData.CFetalMonitorDataOrBuilder getFetalMonitorDataOrBuilder();

    }
    /**
     * Immutable message instance. Its fields are assigned only in constructors, in initFields or
     * by the builder's buildPartial before the object is handed out, so the memoized size and
     * initialization results stay valid.
     */
    public static final class CRealTimeData extends
            GeneratedMessage
            implements CRealTimeDataOrBuilder {

        // Use CRealTimeData.newBuilder() to construct.
        private CRealTimeData(GeneratedMessage.Builder<?> builder) {
            super(builder);
            // Unknown fields collected by the builder, such as unrecognised enum numbers, are kept
            // so they are written back out by writeTo.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only to create defaultInstance. The flag is ignored, and the fields are given
         * defaults afterwards by initFields in the static block.
         */
        private CRealTimeData(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty message returned by getDefaultInstance. Its bitField0_ is 0, so every has
         * method on it returns false.
         */
        private static final CRealTimeData defaultInstance;

        public static CRealTimeData getDefaultInstance() {
            return defaultInstance;
        }

        public CRealTimeData getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until end of input or an end-group tag. Each known field sets its bit and
         * value; anything else goes to the unknown-field set. When a tag appears twice, the later
         * value wins for the first three fields, while field 4 is merged.
         */
        private CRealTimeData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults must be in place before reading, so that fields absent from the input hold
            // default values rather than null.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 when the input is exhausted, which is what ends the loop
                    // through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognised tags are preserved in unknownFields. parseUnknownField
                            // returns false on an end-group tag, which also stops reading.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with varint wire type, since (1 << 3) | 0 = 8.
                        case 8: {
                            int rawValue = input.readEnum();
                            PacketType value = PacketType.valueOf(rawValue);
                            // An enum number this code does not know, for example 7, is kept as an
                            // unknown varint under field 1 instead of being dropped. hasPacketType
                            // then stays false, so isInitialized reports false.
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                packetType_ = value;
                            }
                            break;
                        }
                        // Tag 16 is field 2 as a varint: (2 << 3) | 0.
                        case 16: {
                            int rawValue = input.readEnum();
                            UserType value = UserType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(2, rawValue);
                            } else {
                                bitField0_ |= 0x00000002;
                                userType_ = value;
                            }
                            break;
                        }
                        // Tag 26 is field 3 as length-delimited bytes: (3 << 3) | 2. The raw bytes
                        // are stored, and getUserId decodes them on first use.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            userId_ = input.readBytes();
                            break;
                        }
                        // Tag 34 is field 4 as a length-delimited nested message: (4 << 3) | 2.
                        case 34: {
                            FetalMonitorData.CFetalMonitorData.CFetalMonitorDataBuilder subBuilder = null;
                            // If field 4 already appeared earlier in the stream, the new
                            // occurrence is merged into the earlier one rather than replacing it.
                            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                subBuilder = fetalMonitorData_.toBuilder();
                            }
                            fetalMonitorData_ = input.readMessage(FetalMonitorData.CFetalMonitorData.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeData(fetalMonitorData_);
                                fetalMonitorData_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000008;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so that callers such as the builder's
                // mergeFrom can still recover what was read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rethrown as a protocol exception that carries the partial
                // message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so that even a partial message has a built
                // unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return RealTimeData.descriptor;
        }

        /**
         * Reflection table that maps this class and its builder onto the field accessor methods.
         * It is initialized lazily on first use.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RealTimeData.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CRealTimeData.class, CRealTimeDataBuilder.class);
        }

        /**
         * Single parser for this type. All parseFrom and parseDelimitedFrom overloads delegate to
         * it, and its partial parse simply runs the stream constructor.
         */
        public static Parser<CRealTimeData> PARSER =
                new AbstractParser<CRealTimeData>() {
                    public CRealTimeData parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new CRealTimeData(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<CRealTimeData> getParserForType() {
            return PARSER;
        }

        /**
         * Packet kind. index is the position in the descriptor's value list, and value is the
         * number written on the wire. Here the two are equal for every constant.
         */
        public enum PacketType
                implements com.google.protobuf.ProtocolMessageEnum {
            Command(0, 0),
            Request(1, 1),
            Response(2, 2),
            ;

            public final int getNumber() { return value; }

            /**
             * Maps a wire number to a constant. It returns null for any number outside 0 to 2,
             * which the parser treats as an unknown field.
             */
            public static PacketType valueOf(int value) {
                switch (value) {
                    case 0: return Command;
                    case 1: return Request;
                    case 2: return Response;
                    default: return null;
                }
            }

            /**
             * Lookup object exposed so that library code can turn a wire number into a constant
             * through the same valueOf.
             */
            public static Internal.EnumLiteMap<PacketType>
            internalGetValueMap() {
                return internalValueMap;
            }
            private static Internal.EnumLiteMap<PacketType>
                    internalValueMap =
                    new Internal.EnumLiteMap<PacketType>() {
                        public PacketType findValueByNumber(int number) {
                            return PacketType.valueOf(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                // Uses index, not the wire number, to pick the matching descriptor entry.
                return getDescriptor().getValues().get(index);
            }
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }
            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                // PacketType is the first enum type declared in the message descriptor, hence
                // position 0.
                return CRealTimeData.getDescriptor().getEnumTypes().get(0);
            }

            private static final PacketType[] VALUES = values();

            /**
             * Rejects descriptors that belong to another enum type, then maps the descriptor's
             * index back to the constant in declaration order.
             */
            public static PacketType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                return VALUES[desc.getIndex()];
            }

            private final int index;
            private final int value;

            private PacketType(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }

        /**
         * User kind, laid out the same way as PacketType, with wire numbers 0 to 5 matching the
         * declaration order.
         */
        public enum UserType
                implements com.google.protobuf.ProtocolMessageEnum {
            Gravida(0, 0),
            Doctor(1, 1),
            DutyDoctor(2, 2),
            CustomerService(3, 3),
            MonitorBodyguard(4, 4),
            System(5, 5),
            ;

            public final int getNumber() { return value; }

            /**
             * Returns null for any number outside 0 to 5, so the parser keeps such values as
             * unknown fields.
             */
            public static UserType valueOf(int value) {
                switch (value) {
                    case 0: return Gravida;
                    case 1: return Doctor;
                    case 2: return DutyDoctor;
                    case 3: return CustomerService;
                    case 4: return MonitorBodyguard;
                    case 5: return System;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<UserType>
            internalGetValueMap() {
                return internalValueMap;
            }
            private static Internal.EnumLiteMap<UserType>
                    internalValueMap =
                    new Internal.EnumLiteMap<UserType>() {
                        public UserType findValueByNumber(int number) {
                            return UserType.valueOf(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(index);
            }
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }
            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                // UserType is the second enum type in the message descriptor, hence position 1.
                return CRealTimeData.getDescriptor().getEnumTypes().get(1);
            }

            private static final UserType[] VALUES = values();

            public static UserType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                return VALUES[desc.getIndex()];
            }

            private final int index;
            private final int value;

            private UserType(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }

        /**
         * Presence bits: 0x1 packetType, 0x2 userType, 0x4 userId, 0x8 fetalMonitorData. A field
         * counts as set only when its bit is on, whatever its stored value.
         */
        private int bitField0_;
        // required .com.meldavel.service.protocol.CRealTimeData.PacketType packetType = 1;
        public static final int PACKETTYPE_FIELD_NUMBER = 1;
        private PacketType packetType_;
        public boolean hasPacketType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        public PacketType getPacketType() {
            return packetType_;
        }

        // required .com.meldavel.service.protocol.CRealTimeData.UserType userType = 2;
        public static final int USERTYPE_FIELD_NUMBER = 2;
        private UserType userType_;
        public boolean hasUserType() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        public UserType getUserType() {
            return userType_;
        }

        // required string userId = 3;
        public static final int USERID_FIELD_NUMBER = 3;
        /**
         * Holds either a String or a ByteString. It is converted on demand by the two getters and
         * the cached form replaces the stored one.
         */
        private Object userId_;
        public boolean hasUserId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }
        /**
         * When the stored form is bytes, they are decoded as UTF-8. The decoded String is cached
         * only if the bytes are valid UTF-8, so invalid input keeps its original bytes for
         * getUserIdBytes and for serialization.
         */
        public String getUserId() {
            Object ref = userId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userId_ = s;
                }
                return s;
            }
        }
        /**
         * Encodes a stored String to UTF-8 once and caches the bytes. Later calls and
         * serialization then reuse that ByteString.
         */
        public ByteString
        getUserIdBytes() {
            Object ref = userId_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                userId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required .com.meldavel.service.protocol.CFetalMonitorData fetalMonitorData = 4;
        public static final int FETALMONITORDATA_FIELD_NUMBER = 4;
        private FetalMonitorData.CFetalMonitorData fetalMonitorData_;
        public boolean hasFetalMonitorData() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        public FetalMonitorData.CFetalMonitorData getFetalMonitorData() {
            return fetalMonitorData_;
        }
        public FetalMonitorData.CFetalMonitorDataOrBuilder getFetalMonitorDataOrBuilder() {
            // The nested message is itself immutable, so the same object serves as its read-only
            // view.
            return fetalMonitorData_;
        }

        /**
         * Default values for every field: first constants of both enums, an empty id and the
         * nested type's default instance. Presence bits are not touched.
         */
        private void initFields() {
            packetType_ = PacketType.Command;
            userType_ = UserType.Gravida;
            userId_ = "";
            fetalMonitorData_ = FetalMonitorData.CFetalMonitorData.getDefaultInstance();
        }
        /**
         * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Returns the cached answer, since the message's fields do not change after
            // construction.
            if (isInitialized != -1) return isInitialized == 1;

            if (!hasPacketType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasFetalMonitorData()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // All four bits present is not enough, because the nested message must also have its
            // own required fields set.
            if (!getFetalMonitorData().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only the fields whose bits are set, in field-number order, followed by any
         * preserved unknown fields.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches the total size before writing begins. The result itself is not
            // needed here.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, packetType_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, userType_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Writes the UTF-8 bytes, which also caches the bytes form of userId_.
                output.writeBytes(3, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, fetalMonitorData_);
            }
            // Unknown fields, including unrecognised enum numbers, are re-emitted so that reading
            // and then writing a message keeps them.
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        /**
         * Sums the encoded size of each set field plus the unknown fields, and caches the total in
         * memoizedSerializedSize. The value -1 means not yet computed.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, packetType_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, userType_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, fetalMonitorData_);
            }
            // Unknown fields count toward the size because writeTo emits them too.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed serialization id, used together with writeReplace for Java serialization.
         */
        private static final long serialVersionUID = 0L;
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            // Java serialization writes the object the base class returns here instead of this
            // instance.
            return super.writeReplace();
        }

        /**
         * These overloads parse a complete message through PARSER. Each throws
         * InvalidProtocolBufferException when a required field or a required field of the nested
         * message is missing.
         */
        public static CRealTimeData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static CRealTimeData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static CRealTimeData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static CRealTimeData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static CRealTimeData parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static CRealTimeData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then that many bytes, so several messages can share one
         * stream. It returns null when the stream is already at its end.
         */
        public static CRealTimeData parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static CRealTimeData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static CRealTimeData parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static CRealTimeData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Fresh builder with every field unset.
         */
        public static CRealTimeDataBuilder newBuilder() { return CRealTimeDataBuilder.create(); }
        public CRealTimeDataBuilder newBuilderForType() { return newBuilder(); }
        /**
         * Builder pre-filled with the prototype's set fields and unknown fields.
         */
        public static CRealTimeDataBuilder newBuilder(CRealTimeData prototype) {
            return newBuilder().mergeRealTimeData(prototype);
        }
        public CRealTimeDataBuilder toBuilder() { return newBuilder(this); }

        @Override
        protected CRealTimeDataBuilder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            CRealTimeDataBuilder builder = new CRealTimeDataBuilder(parent);
            return builder;
        }
        /**
         * Mutable counterpart of the message. Setters and merges update values and presence bits,
         * and build or buildPartial copy them into a new immutable message.
         */
        public static final class CRealTimeDataBuilder extends
                GeneratedMessage.Builder<CRealTimeDataBuilder>
                implements CRealTimeDataOrBuilder {

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return RealTimeData.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                CRealTimeData.class, CRealTimeDataBuilder.class);
            }

            private CRealTimeDataBuilder() {
                maybeForceBuilderInitialization();
            }

            private CRealTimeDataBuilder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the base class flag alwaysUseFieldBuilders is set, creates the nested field
             * builder eagerly instead of on first use.
             */
            private void maybeForceBuilderInitialization() {
                if (CRealTimeData.alwaysUseFieldBuilders) {
                    getFetalMonitorDataFieldBuilder();
                }
            }
            private static CRealTimeDataBuilder create() {
                return new CRealTimeDataBuilder();
            }

            /**
             * Resets every value to its default and clears all four presence bits.
             */
            public CRealTimeDataBuilder clear() {
                super.clear();
                packetType_ = PacketType.Command;
                bitField0_ = (bitField0_ & ~0x00000001);
                userType_ = UserType.Gravida;
                bitField0_ = (bitField0_ & ~0x00000002);
                userId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                // If a nested builder already exists it is cleared in place, because
                // fetalMonitorData_ is null in that state and no longer the source of truth.
                if (fetalMonitorDataBuilder_ == null) {
                    fetalMonitorData_ = FetalMonitorData.CFetalMonitorData.getDefaultInstance();
                } else {
                    fetalMonitorDataBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            public CRealTimeDataBuilder clone() {
                // Copies through an unchecked partial build, so a builder with missing required
                // fields can still be cloned.
                return create().mergeRealTimeData(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return RealTimeData.descriptor;
            }

            public CRealTimeData getDefaultInstanceForType() {
                return CRealTimeData.getDefaultInstance();
            }

            /**
             * Like buildPartial, but throws when a required field is missing, either at the top
             * level or inside the nested message.
             */
            public CRealTimeData build() {
                CRealTimeData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value into a new message, whether or not its field is set, and carries
             * over only the set bits. This keeps getters on the result returning defaults for
             * unset fields.
             */
            public CRealTimeData buildPartial() {
                CRealTimeData result = new CRealTimeData(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.packetType_ = packetType_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.userType_ = userType_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.userId_ = userId_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                // Once a nested builder exists, the nested message is built from it, since
                // fetalMonitorData_ is null by then.
                if (fetalMonitorDataBuilder_ == null) {
                    result.fetalMonitorData_ = fetalMonitorData_;
                } else {
                    result.fetalMonitorData_ = fetalMonitorDataBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                // Lets the base class note that a message was built, so later changes can be
                // reported to a parent builder.
                onBuilt();
                return result;
            }

            /**
             * A message of this exact type takes the field-by-field merge. Any other message goes
             * through the base class's generic merge.
             */
            public CRealTimeDataBuilder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof CRealTimeData) {
                    return mergeRealTimeData((CRealTimeData)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Copies only the fields that are set in other, so unset fields there never overwrite
             * values here. Merging the shared default instance changes nothing and returns at
             * once.
             */
            public CRealTimeDataBuilder mergeRealTimeData(CRealTimeData other) {
                if (other == CRealTimeData.getDefaultInstance()) return this;
                if (other.hasPacketType()) {
                    setPacketType(other.getPacketType());
                }
                if (other.hasUserType()) {
                    setUserType(other.getUserType());
                }
                if (other.hasUserId()) {
                    bitField0_ |= 0x00000004;
                    // The stored id is copied as is, whether String or ByteString, which avoids a
                    // UTF-8 conversion.
                    userId_ = other.userId_;
                    onChanged();
                }
                if (other.hasFetalMonitorData()) {
                    // The nested message is merged into any existing value rather than replacing
                    // it. See mergeFetalMonitorData.
                    mergeFetalMonitorData(other.getFetalMonitorData());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same checks as the message's isInitialized but not cached, since the builder can
             * change between calls.
             */
            public final boolean isInitialized() {
                if (!hasPacketType()) {

                    return false;
                }
                if (!hasUserType()) {

                    return false;
                }
                if (!hasUserId()) {

                    return false;
                }
                if (!hasFetalMonitorData()) {

                    return false;
                }
                if (!getFetalMonitorData().isInitialized()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses a message from the stream and merges it into this builder. On a parse error,
             * whatever was read is merged before the exception is rethrown.
             */
            public CRealTimeDataBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                CRealTimeData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partially read message attached by the stream constructor, so
                    // the finally block can still merge it.
                    parsedMessage = (CRealTimeData) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeRealTimeData(parsedMessage);
                    }
                }
                return this;
            }
            /**
             * Same presence-bit layout as the message's bitField0_. buildPartial copies these bits
             * across one by one.
             */
            private int bitField0_;

            // required .com.meldavel.service.protocol.CRealTimeData.PacketType packetType = 1;
            private PacketType packetType_ = PacketType.Command;
            public boolean hasPacketType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }
            public PacketType getPacketType() {
                return packetType_;
            }
            public CRealTimeDataBuilder setPacketType(PacketType value) {
                // Null is refused so that a set bit always comes with a real constant.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packetType_ = value;
                onChanged();
                return this;
            }

            // required .com.meldavel.service.protocol.CRealTimeData.UserType userType = 2;
            private UserType userType_ = UserType.Gravida;
            public boolean hasUserType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }
            public UserType getUserType() {
                return userType_;
            }
            public CRealTimeDataBuilder setUserType(UserType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userType_ = value;
                onChanged();
                return this;
            }

            // required string userId = 3;
            private Object userId_ = "";
            public boolean hasUserId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }
            /**
             * Decodes stored bytes to a String and always caches the String, unlike the message's
             * getter, which caches only valid UTF-8.
             */
            public String getUserId() {
                Object ref = userId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            public ByteString
            getUserIdBytes() {
                Object ref = userId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8((String) ref);
                    userId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            // required .com.meldavel.service.protocol.CFetalMonitorData fetalMonitorData = 4;
            private FetalMonitorData.CFetalMonitorData fetalMonitorData_ = FetalMonitorData.CFetalMonitorData.getDefaultInstance();
            /**
             * Created lazily by getFetalMonitorDataFieldBuilder. While it exists it holds the
             * nested value and fetalMonitorData_ stays null.
             */
            private SingleFieldBuilder<
                    FetalMonitorData.CFetalMonitorData, FetalMonitorData.CFetalMonitorData.CFetalMonitorDataBuilder, FetalMonitorData.CFetalMonitorDataOrBuilder> fetalMonitorDataBuilder_;
            public boolean hasFetalMonitorData() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }
            /**
             * Reads from whichever holder is active: the plain field, or the nested builder once
             * one exists.
             */
            public FetalMonitorData.CFetalMonitorData getFetalMonitorData() {
                if (fetalMonitorDataBuilder_ == null) {
                    return fetalMonitorData_;
                } else {
                    return fetalMonitorDataBuilder_.getMessage();
                }
            }
            /**
             * If field 4 is already set to a non-default value, the new message is merged into it.
             * Otherwise it replaces the stored value. For example, with the bit clear, value is
             * stored as is. The bit is set in both cases.
             */
            public CRealTimeDataBuilder mergeFetalMonitorData(FetalMonitorData.CFetalMonitorData value) {
                if (fetalMonitorDataBuilder_ == null) {
                    if (((bitField0_ & 0x00000008) == 0x00000008) &&
                            fetalMonitorData_ != FetalMonitorData.CFetalMonitorData.getDefaultInstance()) {
                        fetalMonitorData_ =
                                FetalMonitorData.CFetalMonitorData.newBuilder(fetalMonitorData_).mergeData(value).buildPartial();
                    } else {
                        fetalMonitorData_ = value;
                    }
                    onChanged();
                } else {
                    fetalMonitorDataBuilder_.mergeFrom(value);
                }
                // Marks field 4 as present even when the merged value is the default instance.
                bitField0_ |= 0x00000008;
                return this;
            }
            public FetalMonitorData.CFetalMonitorDataOrBuilder getFetalMonitorDataOrBuilder() {
                if (fetalMonitorDataBuilder_ != null) {
                    return fetalMonitorDataBuilder_.getMessageOrBuilder();
                } else {
                    return fetalMonitorData_;
                }
            }
            /**
             * Moves the current nested message into a SingleFieldBuilder tied to this builder's
             * parent, so nested edits reach it and mark it changed.
             */
            private SingleFieldBuilder<
                    FetalMonitorData.CFetalMonitorData, FetalMonitorData.CFetalMonitorData.CFetalMonitorDataBuilder, FetalMonitorData.CFetalMonitorDataOrBuilder>
            getFetalMonitorDataFieldBuilder() {
                if (fetalMonitorDataBuilder_ == null) {
                    fetalMonitorDataBuilder_ = new SingleFieldBuilder<
                            FetalMonitorData.CFetalMonitorData, FetalMonitorData.CFetalMonitorData.CFetalMonitorDataBuilder, FetalMonitorData.CFetalMonitorDataOrBuilder>(
                            fetalMonitorData_,
                            getParentForChildren(),
                            isClean());
                    // From here on the nested builder is the only holder of the value. Every
                    // reader checks fetalMonitorDataBuilder_ first for this reason.
                    fetalMonitorData_ = null;
                }
                return fetalMonitorDataBuilder_;
            }
        }

        static {
            // Builds the shared default instance with default values and no presence bits set.
            defaultInstance = new CRealTimeData(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Descriptor of this message, set by the assigner in the static block below.
     * CRealTimeData.getDescriptor returns it.
     */
    private static Descriptors.Descriptor
            descriptor;
    /**
     * Reflection table set together with descriptor. Both internalGetFieldAccessorTable methods
     * initialize it before use.
     */
    private static
    GeneratedMessage.FieldAccessorTable
            fieldAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }

    private static Descriptors.FileDescriptor
            fileDescriptor;

    static {
        // Serialized file descriptor that declares the message, its fields and its enums. It is
        // parsed at class load.
        String[] descriptorData = {
                "\n\022RealTimeData.proto\022\030com.bhj.service.pr"
                        + "otocol\032\026FetalMonitorData.proto\"\224\003\n\rCRealT"
                        + "imeData\022F\n\npacketType\030\001 \002(\0162" +
                        "2.com.bhj.service.protocol.CRealTimeData.PacketType\022B\n\buserType\030\002 \002(" +
                        "\01620.com.bhj.service.protocol.CRealTimeDat" +
                        "a.UserType\022\016\n\006userId\030\003 \002(\t\022E\n\020fetalMonito" +
                        "rData\030\004 \002(\0132+.com.bhj.service.protocol.C" +
                        "FetalMonitorData\"4\n\nPacketType\022\013\n\007Comman" +
                        "d\020\000\022\013\n\007Request\020\001\022\014\n\010Response\020\002\"j\n\010UserTy" +
                        "pe\022\013\n\007Gravida\020\000\022\n\n\006Doctor\020\001\022\016\n\nDutyDoctor" +
                        "\020\002\022\023\n\017CustomerService\020\003\022\024\n\020MonitorBodygu" +
                        "ard\020\004\022\n\n\006System\020\005"
        };
        // Callback run once the file descriptor is built. It stores the file descriptor, the
        // message descriptor and the reflection table in the static fields.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        // CRealTimeData is the first message type in the file descriptor, so
                        // position 0 is taken.
                        descriptor = getDescriptor().getMessageTypes().get(0);
                        // Base names in field order. The table maps each one onto the matching
                        // has, get and set methods, for example UserId onto hasUserId and
                        // getUserId.
                        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                descriptor,
                                new String[] { "PacketType", "UserType", "UserId", "FetalMonitorData", });
                        return null;
                    }
                };
        // Builds the file descriptor from the serialized data. FetalMonitorData's file descriptor
        // is passed in as a dependency, so field 4's nested type can be resolved.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] {
                                FetalMonitorData.getFileDescriptor(),
                        }, assigner);
    }
}
