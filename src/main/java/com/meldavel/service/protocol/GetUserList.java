/*
 * Defines a protocol buffer message that carries a packet type, a user type, a user id, a target
 * user type and a repeated list of CUserInfo entries, together with an immutable message class,
 * its builder and three enums. Bytes enter through PARSER, which runs the stream-reading
 * constructor. The builder collects field values, and buildPartial hands those values and their
 * has-bits to a new message. In both classes a bit field records which fields were set, and
 * serialization writes only those fields. The outer static block builds the descriptors that
 * reflection, enum descriptor lookups and field accessors read.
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
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Holder for the file-level descriptor state and the message type; it has no instance members of
 * its own.
 */
public final class GetUserList {


    /**
     * Message descriptor, set once by the assigner in the static block at the end of this class;
     * CGetUserList.getDescriptor and every enum getDescriptor read it.
     */
    private static Descriptors.Descriptor descriptor;
    /**
     * Reflection accessor table built from the descriptor and the property names listed in the
     * static block; it is finished lazily by ensureFieldAccessorsInitialized on first use.
     */
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Root file descriptor assigned by the static block's callback; it stays null until that block
     * has run.
     */
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Read-only view shared by the immutable message and its Builder, so callers can inspect
     * either one through the same calls.
     */
    public interface CGetUserListOrBuilder extends
            MessageOrBuilder {

        // required .com.meldavel.service.protocol.CGetUserList.PacketType packetType = 1;
        boolean hasPacketType();

        /**
         * Returns the stored enum even when hasPacketType is false, in which case it is the
         * default Command.
         */
        CGetUserList.PacketType getPacketType();

        // required .com.meldavel.service.protocol.CGetUserList.UserType userType = 2;
        boolean hasUserType();

        /**
         * Without the has-bit this returns the default Gravida.
         */
        CGetUserList.UserType getUserType();

        // required string userId = 3;
        boolean hasUserId();

        /**
         * Without the has-bit this returns the empty string default.
         */
        String getUserId();

        ByteString
        getUserIdBytes();

        // required .com.meldavel.service.protocol.CGetUserList.TargetUserType targetUserType = 4;
        boolean hasTargetUserType();

        /**
         * Without the has-bit this returns the default Friend.
         */
        CGetUserList.TargetUserType getTargetUserType();

        // repeated .com.meldavel.service.protocol.CUserInfo userList = 5;
        java.util.List<UserInfo.CUserInfo>
        getUserListList();

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to getUserListCount() - 1.
         */
        UserInfo.CUserInfo getUserList(int index);

        int getUserListCount();

        java.util.List<? extends UserInfo.CUserInfoOrBuilder>
        getUserListOrBuilderList();

        UserInfo.CUserInfoOrBuilder getUserListOrBuilder(
                int index);
    }

    /**
     * Immutable message whose values are fixed once it is built or parsed; memoized sizes and the
     * initialization flag rely on that immutability.
     */
    public static final class CGetUserList extends
            GeneratedMessage implements CGetUserListOrBuilder {


        private static final long serialVersionUID = 0L;

        // Use CGetUserList.newBuilder() to construct.
        private CGetUserList(GeneratedMessage.Builder<?> builder) {
            // Base-class construction from a builder; the field values are copied in afterwards by
            // Builder.buildPartial.
            super(builder);
            // Unknown fields collected by the builder travel with the message so that they are
            // written back out by writeTo.
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block to create the default instance; the flag is ignored, and
         * initFields is called separately there.
         */
        private CGetUserList(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty instance whose fields hold their defaults and whose has-bits are all clear;
         * mergeList uses identity with it as a shortcut.
         */
        private static final CGetUserList defaultInstance;


        public static CGetUserList getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public CGetUserList getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Fields whose numbers or enum values are not recognised, kept so they survive a parse
         * followed by a write.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Reads tags until end of input or an end-group tag; each known field number sets its
         * has-bit and value, and anything else goes to unknownFields. Field defaults are set first
         * so that absent fields read as their defaults.
         */
        private CGetUserList(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Must run before the loop; otherwise an absent field would be left null instead of
            // holding its default.
            initFields();
            // Local to parsing; bit 0x10 marks that userList_ has been replaced by a fresh
            // ArrayList that this constructor may add to.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // A zero tag is what readTag returns at end of input, so parsing stops
                        // normally.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with varint wire type, (1 << 3) | 0.
                        case 8: {
                            int rawValue = input.readEnum();
                            PacketType value = PacketType.valueOf(rawValue);
                            // An enum number this build does not know is kept as an unknown varint
                            // so it round-trips, but the has-bit stays clear; isInitialized then
                            // reports false for this required field.
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                packetType_ = value;
                            }
                            break;
                        }
                        // Tag 16 is field 2, (2 << 3) | 0.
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
                        // Tag 26 is field 3 with length-delimited wire type, (3 << 3) | 2; the raw
                        // bytes are stored and decoded to a String only when asked.
                        case 26: {
                            bitField0_ |= 0x00000004;
                            userId_ = input.readBytes();
                            break;
                        }
                        // Tag 32 is field 4, (4 << 3) | 0.
                        case 32: {
                            int rawValue = input.readEnum();
                            TargetUserType value = TargetUserType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(4, rawValue);
                            } else {
                                bitField0_ |= 0x00000008;
                                targetUserType_ = value;
                            }
                            break;
                        }
                        // Tag 42 is field 5 length-delimited, (5 << 3) | 2; each occurrence
                        // appends one nested message.
                        case 42: {
                            // The first element replaces the shared empty list from initFields
                            // with a private ArrayList, since that empty list cannot be added to.
                            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                                userList_ = new java.util.ArrayList<UserInfo.CUserInfo>();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            userList_.add(input.readMessage(UserInfo.CUserInfo.PARSER, extensionRegistry));
                            break;
                        }
                    }


                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly filled message lets Builder.mergeFrom keep the fields read
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Other I/O failures are rethrown as the protocol exception type, again carrying
                // the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even on failure, so a partial message still exposes a read-only list and
                // never the parser's working ArrayList.
                if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                    userList_ = java.util.Collections.unmodifiableList(userList_);
                }
                this.unknownFields = unknownFields.build();
                // Completes extension freezing for the base class; this message declares no
                // extensions of its own.
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return GetUserList.descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the accessor table to this class and its Builder on first call; later calls
            // return the table already built.
            return GetUserList.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GetUserList.CGetUserList.class, GetUserList.CGetUserList.Builder.class);
        }

        /**
         * Entry point for every static parseFrom; parsePartialFrom does not check required fields,
         * while the AbstractParser parseFrom methods check them before returning.
         */
        public static Parser<CGetUserList> PARSER =
                new AbstractParser<CGetUserList>() {
                    public CGetUserList parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new CGetUserList(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<CGetUserList> getParserForType() {
            return PARSER;
        }

        /**
         * Packet kind carried in field 1; each constant holds its index in the descriptor and its
         * wire number, which are equal here.
         */
        public enum PacketType
                implements ProtocolMessageEnum {
            Command(0, 0),
            Request(1, 1),
            Response(2, 2),
            ;

            public static final int Command_VALUE = 0;
            public static final int Request_VALUE = 1;
            public static final int Response_VALUE = 2;


            public final int getNumber() {
                return value;
            }

            /**
             * Returns null rather than throwing for an unknown number; the parsing constructor
             * relies on that to route such numbers to unknown fields.
             */
            public static PacketType valueOf(int value) {
                switch (value) {
                    case 0:
                        return Command;
                    case 1:
                        return Request;
                    case 2:
                        return Response;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<PacketType>
            internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Lookup object handed to the runtime for mapping wire numbers to constants; it
             * delegates to valueOf(int), so unknown numbers also yield null.
             */
            private static Internal.EnumLiteMap<PacketType>
                    internalValueMap =
                    new Internal.EnumLiteMap<PacketType>() {
                        public PacketType findValueByNumber(int number) {
                            return PacketType.valueOf(number);
                        }
                    };

            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                // Uses the descriptor index, not the wire number, to pick the value descriptor.
                return getDescriptor().getValues().get(index);
            }

            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                // Position 0 assumes PacketType is the first enum declared inside the message
                // descriptor; UserType and TargetUserType use positions 1 and 2.
                return GetUserList.CGetUserList.getDescriptor().getEnumTypes().get(0);
            }

            /**
             * Cached once because values() copies the array on every call.
             */
            private static final PacketType[] VALUES = values();

            public static PacketType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                // Rejects a value descriptor that belongs to another enum type; comparison is by
                // descriptor identity.
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                // Relies on the constant declaration order matching the descriptor's value order;
                // for example, index 2 gives Response.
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
         * Kind of user making the request, sent as field 2; index and wire number coincide for all
         * six constants.
         */
        public enum UserType
                implements ProtocolMessageEnum {
            Gravida(0, 0),
            Doctor(1, 1),
            DutyDoctor(2, 2),
            CustomerService(3, 3),
            MonitorBodyguard(4, 4),
            System(5, 5),
            ;

            public static final int Gravida_VALUE = 0;
            public static final int Doctor_VALUE = 1;
            public static final int DutyDoctor_VALUE = 2;
            public static final int CustomerService_VALUE = 3;
            public static final int MonitorBodyguard_VALUE = 4;
            public static final int System_VALUE = 5;


            public final int getNumber() {
                return value;
            }

            /**
             * Maps 0 to 5 onto constants and returns null for any other number, such as 6 or -1.
             */
            public static UserType valueOf(int value) {
                switch (value) {
                    case 0:
                        return Gravida;
                    case 1:
                        return Doctor;
                    case 2:
                        return DutyDoctor;
                    case 3:
                        return CustomerService;
                    case 4:
                        return MonitorBodyguard;
                    case 5:
                        return System;
                    default:
                        return null;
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
                return GetUserList.CGetUserList.getDescriptor().getEnumTypes().get(1);
            }

            /**
             * Indexed by descriptor position in valueOf(EnumValueDescriptor), so the declaration
             * order must follow the descriptor.
             */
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
         * Kind of user being listed, sent as field 4.
         */
        public enum TargetUserType
                implements ProtocolMessageEnum {
            Friend(0, 0),
            Monitor(1, 1),
            ;

            public static final int Friend_VALUE = 0;
            public static final int Monitor_VALUE = 1;


            public final int getNumber() {
                return value;
            }

            /**
             * Only 0 and 1 are known; every other number returns null.
             */
            public static TargetUserType valueOf(int value) {
                switch (value) {
                    case 0:
                        return Friend;
                    case 1:
                        return Monitor;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<TargetUserType>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static Internal.EnumLiteMap<TargetUserType>
                    internalValueMap =
                    new Internal.EnumLiteMap<TargetUserType>() {
                        public TargetUserType findValueByNumber(int number) {
                            return TargetUserType.valueOf(number);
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
                return GetUserList.CGetUserList.getDescriptor().getEnumTypes().get(2);
            }

            private static final TargetUserType[] VALUES = values();

            public static TargetUserType valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                return VALUES[desc.getIndex()];
            }

            private final int index;
            private final int value;

            private TargetUserType(int index, int value) {
                this.index = index;
                this.value = value;
            }

        }

        /**
         * Has-bits for this message: 0x1 packetType, 0x2 userType, 0x4 userId, 0x8 targetUserType;
         * the repeated list has no has-bit here.
         */
        private int bitField0_;
        // required .com.meldavel.service.protocol.CGetUserList.PacketType packetType = 1;
        public static final int PACKETTYPE_FIELD_NUMBER = 1;
        private PacketType packetType_;

        public boolean hasPacketType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public PacketType getPacketType() {
            return packetType_;
        }

        // required .com.meldavel.service.protocol.CGetUserList.UserType userType = 2;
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
         * Holds either a String or a ByteString and switches between them lazily, so each form is
         * computed at most once in the common case.
         */
        private Object userId_;

        public boolean hasUserId() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * Decodes stored bytes as UTF-8 and caches the String only if the bytes are valid UTF-8,
         * so invalid input keeps its original bytes for reserialization.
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
         * Encodes a String once and caches the bytes; writeTo and getSerializedSize both call
         * this, so the second call reuses the first encoding.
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

        // required .com.meldavel.service.protocol.CGetUserList.TargetUserType targetUserType = 4;
        public static final int TARGETUSERTYPE_FIELD_NUMBER = 4;
        private TargetUserType targetUserType_;

        public boolean hasTargetUserType() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public TargetUserType getTargetUserType() {
            return targetUserType_;
        }

        // repeated .com.meldavel.service.protocol.CUserInfo userList = 5;
        public static final int USERLIST_FIELD_NUMBER = 5;
        /**
         * Always a read-only list after construction, either the shared empty list or an
         * unmodifiable wrapper.
         */
        private java.util.List<UserInfo.CUserInfo> userList_;

        public java.util.List<UserInfo.CUserInfo> getUserListList() {
            return userList_;
        }

        /**
         * The same list object serves as its own OrBuilder view because each CUserInfo implements
         * CUserInfoOrBuilder.
         */
        public java.util.List<? extends UserInfo.CUserInfoOrBuilder>
        getUserListOrBuilderList() {
            return userList_;
        }

        public int getUserListCount() {
            return userList_.size();
        }

        public UserInfo.CUserInfo getUserList(int index) {
            return userList_.get(index);
        }

        public UserInfo.CUserInfoOrBuilder getUserListOrBuilder(
                int index) {
            return userList_.get(index);
        }

        /**
         * Defaults are the enum constants numbered 0 and the empty string; has-bits are left
         * untouched.
         */
        private void initFields() {
            packetType_ = PacketType.Command;
            userType_ = UserType.Gravida;
            userId_ = "";
            targetUserType_ = TargetUserType.Friend;
            userList_ = java.util.Collections.emptyList();
        }

        /**
         * Tri-state cache: -1 not yet computed, 0 false, 1 true; valid because the message cannot
         * change.
         */
        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            // Each of the four required fields must have its has-bit set, whatever value it holds.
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
            if (!hasTargetUserType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Nested entries must also report initialized, so a missing required field inside any
            // CUserInfo fails the whole message.
            for (int i = 0; i < getUserListCount(); i++) {
                if (!getUserList(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only fields whose has-bits are set, in field-number order, followed by the
         * unknown fields.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and memoizes sizes for this message before writing; writeMessage needs each
            // nested message's size to write its length prefix.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, packetType_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, userType_.getNumber());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getUserIdBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeEnum(4, targetUserType_.getNumber());
            }
            // Each list element is written as its own length-delimited field 5 entry, one per
            // element.
            for (int i = 0; i < userList_.size(); i++) {
                output.writeMessage(5, userList_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means not yet computed; the cache is valid because the message is immutable.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Sums tag plus payload sizes for each present field. For example, packetType Request
         * alone costs 2 bytes (one tag byte, one varint byte), and userId "ab" adds 4 (tag,
         * length, two bytes).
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
                        .computeEnumSize(4, targetUserType_.getNumber());
            }
            for (int i = 0; i < userList_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(5, userList_.get(i));
            }
            // Unknown fields count too, so a value kept from parsing still fits the buffer size
            // computed here.
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization writes a replacement object built by the superclass instead of these
         * private fields.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * These overloads delegate to PARSER, which throws if any required field is missing after
         * reading.
         */
        public static CGetUserList parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CGetUserList parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CGetUserList parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CGetUserList parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static CGetUserList parseFrom(java.io.InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CGetUserList parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so several messages
         * can share one stream.
         */
        public static CGetUserList parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static CGetUserList parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static CGetUserList parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static CGetUserList parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }


        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the prototype's set fields, list and unknown fields into a fresh builder through
         * mergeList.
         */
        public static Builder newBuilder(GetUserList.CGetUserList prototype) {
            return newBuilder().mergeList(prototype);
        }

        /**
         * The new builder starts from this message's values, and later changes to it do not affect
         * this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Used when this message is edited as a child of another builder, so changes are reported
         * to the parent.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of CGetUserList; the list is held either as a plain list or, once
         * requested, through a RepeatedFieldBuilder, and never both at once.
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements GetUserList.CGetUserListOrBuilder {

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return GetUserList.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GetUserList.CGetUserList.class, GetUserList.CGetUserList.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the runtime flag is set, the field builder is created eagerly and all list
             * access then goes through it.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getUserListFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores every default and clears its has-bit; a list managed by the field builder
             * is cleared inside it instead of being replaced.
             */
            public Builder clear() {
                super.clear();
                packetType_ = PacketType.Command;
                bitField0_ = (bitField0_ & ~0x00000001);
                userType_ = UserType.Gravida;
                bitField0_ = (bitField0_ & ~0x00000002);
                userId_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                targetUserType_ = TargetUserType.Friend;
                bitField0_ = (bitField0_ & ~0x00000008);
                if (userListBuilder_ == null) {
                    userList_ = java.util.Collections.emptyList();
                    // Dropping bit 0x10 marks the list as shared and read-only, so the next add
                    // first copies it.
                    bitField0_ = (bitField0_ & ~0x00000010);
                } else {
                    userListBuilder_.clear();
                }
                return this;
            }

            /**
             * Copies through buildPartial, so the clone and this builder share the now read-only
             * list until either one copies on write.
             */
            public Builder clone() {
                return create().mergeList(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return GetUserList.CGetUserList.getDescriptor();
            }

            public GetUserList.CGetUserList getDefaultInstanceForType() {
                return GetUserList.CGetUserList.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException listing what is missing when any required field
             * or nested entry is unset.
             */
            public GetUserList.CGetUserList build() {
                GetUserList.CGetUserList result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message without checking required fields, copying the has-bits 0x1 to
             * 0x8 and all values, including defaults whose bits are clear.
             */
            public GetUserList.CGetUserList buildPartial() {
                GetUserList.CGetUserList result = new GetUserList.CGetUserList(this);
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
                result.targetUserType_ = targetUserType_;
                // A private list is wrapped read-only and the builder gives up ownership; a later
                // add in this builder then copies instead of changing the built message.
                if (userListBuilder_ == null) {
                    if (((bitField0_ & 0x00000010) == 0x00000010)) {
                        userList_ = java.util.Collections.unmodifiableList(userList_);
                        bitField0_ = (bitField0_ & ~0x00000010);
                    }
                    result.userList_ = userList_;
                } else {
                    result.userList_ = userListBuilder_.build();
                }
                // Bit 0x10 is never passed on, because in the message it has no meaning.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Same-type messages take the typed fast path; any other message type is merged by the
             * superclass using descriptors.
             */
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof GetUserList.CGetUserList) {
                    return mergeList((GetUserList.CGetUserList) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites only the fields that other has set, and appends other's list to this one;
             * merging the default instance changes nothing.
             */
            public Builder mergeList(GetUserList.CGetUserList other) {
                if (other == GetUserList.CGetUserList.getDefaultInstance()) return this;
                if (other.hasPacketType()) {
                    setPacketType(other.getPacketType());
                }
                if (other.hasUserType()) {
                    setUserType(other.getUserType());
                }
                // Copies the raw String or ByteString form directly, avoiding a decode and
                // re-encode.
                if (other.hasUserId()) {
                    bitField0_ |= 0x00000004;
                    userId_ = other.userId_;
                    onChanged();
                }
                if (other.hasTargetUserType()) {
                    setTargetUserType(other.getTargetUserType());
                }
                if (userListBuilder_ == null) {
                    if (!other.userList_.isEmpty()) {
                        // When this list is empty it simply shares other's read-only list and
                        // clears bit 0x10; otherwise it copies and appends, so [a] merged with [b,
                        // c] becomes [a, b, c].
                        if (userList_.isEmpty()) {
                            userList_ = other.userList_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                        } else {
                            ensureUserListIsMutable();
                            userList_.addAll(other.userList_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.userList_.isEmpty()) {
                        // An empty field builder is discarded and other's list is shared directly,
                        // then a field builder is recreated only if the runtime flag requires one.
                        if (userListBuilder_.isEmpty()) {
                            userListBuilder_.dispose();
                            userListBuilder_ = null;
                            userList_ = other.userList_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                            userListBuilder_ =
                                    GeneratedMessage.alwaysUseFieldBuilders ?
                                            getUserListFieldBuilder() : null;
                        } else {
                            userListBuilder_.addAllMessages(other.userList_);
                        }
                    }
                }
                // Unknown fields from other are merged into those already held, not substituted
                // for them.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not memoized, because builder fields can change between calls.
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
                if (!hasTargetUserType()) {

                    return false;
                }
                for (int i = 0; i < getUserListCount(); i++) {
                    if (!getUserList(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses a whole message and merges it into this builder; on a parse error the partial
             * message is still merged before the exception is rethrown.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GetUserList.CGetUserList parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GetUserList.CGetUserList) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeList(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder has-bits use the same 0x1 to 0x8 meanings as the message, plus 0x10 meaning
             * userList_ is a private ArrayList this builder may change.
             */
            private int bitField0_;

            // required .com.meldavel.service.protocol.CGetUserList.PacketType packetType = 1;
            private PacketType packetType_ = PacketType.Command;

            public boolean hasPacketType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public PacketType getPacketType() {
                return packetType_;
            }

            /**
             * Null is rejected; the value is stored, its has-bit set, and onChanged tells any
             * parent builder.
             */
            public Builder setPacketType(PacketType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                packetType_ = value;
                onChanged();
                return this;
            }

            // required .com.meldavel.service.protocol.CGetUserList.UserType userType = 2;
            private UserType userType_ = UserType.Gravida;

            public boolean hasUserType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            public UserType getUserType() {
                return userType_;
            }

            public Builder setUserType(UserType value) {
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
             * Unlike the message getter, this caches the decoded String even when the bytes are
             * not valid UTF-8.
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


            // required .com.meldavel.service.protocol.CGetUserList.TargetUserType targetUserType = 4;
            private TargetUserType targetUserType_ = TargetUserType.Friend;

            public boolean hasTargetUserType() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            public TargetUserType getTargetUserType() {
                return targetUserType_;
            }

            public Builder setTargetUserType(TargetUserType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                targetUserType_ = value;
                onChanged();
                return this;
            }


            // repeated .com.meldavel.service.protocol.CUserInfo userList = 5;
            private java.util.List<UserInfo.CUserInfo> userList_ =
                    java.util.Collections.emptyList();

            /**
             * Copy-on-write: replaces a shared or read-only list with a private ArrayList copy
             * before the first change, then marks it owned with bit 0x10.
             */
            private void ensureUserListIsMutable() {
                if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                    userList_ = new java.util.ArrayList<UserInfo.CUserInfo>(userList_);
                    bitField0_ |= 0x00000010;
                }
            }

            /**
             * Null until getUserListFieldBuilder runs; once set, it holds the list and userList_
             * becomes null.
             */
            private RepeatedFieldBuilder<
                    UserInfo.CUserInfo, UserInfo.CUserInfo.CUserInfoBuilder, UserInfo.CUserInfoOrBuilder> userListBuilder_;

            /**
             * Returns a read-only view in both modes, so callers cannot change the builder's list
             * through it.
             */
            public java.util.List<UserInfo.CUserInfo> getUserListList() {
                if (userListBuilder_ == null) {
                    return java.util.Collections.unmodifiableList(userList_);
                } else {
                    return userListBuilder_.getMessageList();
                }
            }

            public int getUserListCount() {
                if (userListBuilder_ == null) {
                    return userList_.size();
                } else {
                    return userListBuilder_.getCount();
                }
            }

            public UserInfo.CUserInfo getUserList(int index) {
                if (userListBuilder_ == null) {
                    return userList_.get(index);
                } else {
                    return userListBuilder_.getMessage(index);
                }
            }

            /**
             * Without a field builder this returns the stored immutable message, since a CUserInfo
             * is also a CUserInfoOrBuilder.
             */
            public UserInfo.CUserInfoOrBuilder getUserListOrBuilder(
                    int index) {
                if (userListBuilder_ == null) {
                    return userList_.get(index);
                } else {
                    return userListBuilder_.getMessageOrBuilder(index);
                }
            }

            public java.util.List<? extends UserInfo.CUserInfoOrBuilder>
            getUserListOrBuilderList() {
                if (userListBuilder_ != null) {
                    return userListBuilder_.getMessageOrBuilderList();
                } else {
                    return java.util.Collections.unmodifiableList(userList_);
                }
            }

            /**
             * Switches the list into field-builder mode, passing the current list, whether this
             * builder owns it, the parent for change notices and the clean state.
             */
            private RepeatedFieldBuilder<
                    UserInfo.CUserInfo, UserInfo.CUserInfo.CUserInfoBuilder, UserInfo.CUserInfoOrBuilder>
            getUserListFieldBuilder() {
                if (userListBuilder_ == null) {
                    userListBuilder_ = new RepeatedFieldBuilder<
                            UserInfo.CUserInfo, UserInfo.CUserInfo.CUserInfoBuilder, UserInfo.CUserInfoOrBuilder>(
                            userList_,
                            ((bitField0_ & 0x00000010) == 0x00000010),
                            getParentForChildren(),
                            isClean());
                    // Cleared so that every later list call goes through userListBuilder_, which
                    // now holds the elements.
                    userList_ = null;
                }
                return userListBuilder_;
            }


        }

        static {
            // Built after the enums and fields above are ready, then filled with defaults; it is
            // shared by getDefaultInstance and by the builder.
            defaultInstance = new CGetUserList(true);
            defaultInstance.initFields();
        }

    }

    static {
        // Encoded file descriptor for the message and its enums, parsed when the class loads; its
        // message, field and enum order must match the indexes used above.
        String[] descriptorData = {
                "\n\021GetUserList.proto\022\030com.bhj.service.pro" +
                        "tocol\032\016UserInfo.proto\"\373\003\n\014CGetUserList\022E\n" +
                        "\npacketType\030\001 \002(\01621.com.bhj.service.pro" +
                        "tocol.CGetUserList.PacketType\022A\n\010userTyp" +
                        "e\030\002 \002(\0162/.com.bhj.service.protocol.CGetU" +
                        "serList.UserType\022\016\n\006userId\030\003 \002(\t\022M\n\016targ" +
                        "etUserType\030\004 \002(\01625.com.bhj.service.proto" +
                        "col.CGetUserList.TargetUserType\0225\n\010userLi" +
                        "st\030\005 \003(\0132#.com.bhj.service.protocol.CUse" +
                        "rInfo\"4\n\nPacketType\022\013\n\007Command\020\000\022\013\n\007Requ" +
                        "est\020\001\022\014\n\010Response\020\002\"j\n\010UserType\022\013\n\007Grav" +
                        "ida\020\000\022\n\n\006Doctor\020\001\022\016\n\nDutyDoctor\020\002\022\023\n\017Cus" +
                        "tomerService\020\003\022\024\n\020MonitorBodyguard\020\004\022\n\n" +
                        "\006System\020\005\")\n\016TargetUserType\022\n\n\006Friend\020\000" +
                        "\022\013\n\007Monitor\020\001"
        };
        // Callback run once the descriptor is built; it fills the three static fields that every
        // descriptor and reflection call in this file reads.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        descriptor = getFileDescriptor().getMessageTypes().get(0);
                        // Property names are given in field order and must line up with the
                        // descriptor's fields for reflective get and set to work.
                        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                descriptor,
                                new String[]{"PacketType", "UserType", "UserId", "TargetUserType", "UserList",});
                        // Null means no extensions are registered by this file.
                        return null;
                    }
                };
        // The UserInfo file descriptor is a dependency and must be built first, since field 5
        // refers to its CUserInfo type.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                        UserInfo.getFileDescriptor(),
                }, assigner);
    }

}
