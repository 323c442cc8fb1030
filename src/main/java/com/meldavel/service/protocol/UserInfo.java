package com.meldavel.service.protocol;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class UserInfo {

	public interface CUserInfoOrBuilder extends MessageOrBuilder {

		// required string userId = 1;
		/**
		 * <code>required string userId = 1;</code>
		 */
		boolean hasUserId();

		/**
		 * <code>required string userId = 1;</code>
		 */
		String getUserId();

		/**
		 * <code>required string userId = 1;</code>
		 */
		ByteString getUserIdBytes();

		// required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;
		/**
		 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
		 */
		boolean hasUserType();

		/**
		 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
		 */
		CUserInfo.UserType getUserType();

		// required string userName = 3;
		/**
		 * <code>required string userName = 3;</code>
		 */
		boolean hasUserName();

		/**
		 * <code>required string userName = 3;</code>
		 */
		String getUserName();

		/**
		 * <code>required string userName = 3;</code>
		 */
		ByteString getUserNameBytes();

		// required string headPortrait = 4;
		/**
		 * <code>required string headPortrait = 4;</code>
		 */
		boolean hasHeadPortrait();

		/**
		 * <code>required string headPortrait = 4;</code>
		 */
		String getHeadPortrait();

		/**
		 * <code>required string headPortrait = 4;</code>
		 */
		ByteString getHeadPortraitBytes();

		// required string intro = 5;
		/**
		 * <code>required string intro = 5;</code>
		 */
		boolean hasIntro();

		/**
		 * <code>required string intro = 5;</code>
		 */
		String getIntro();

		/**
		 * <code>required string intro = 5;</code>
		 */
		ByteString getIntroBytes();
	}

	/**
	 * Protobuf type {@code com.bhj.service.protocol.CUserInfo}
	 */
	public static final class CUserInfo extends GeneratedMessage implements CUserInfoOrBuilder {
		// Use CUserInfo.newBuilder() to construct.
		private CUserInfo(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private CUserInfo(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Its fields stay null until the static block at the end of the class calls initFields.
		 */
		private static final CUserInfo defaultInstance = new CUserInfo(true);

		public static CUserInfo getDefaultInstance() {
			return defaultInstance;
		}

		public CUserInfo getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads tags until the input ends or an end-group tag appears. String fields are kept as
		 * raw bytes, and a repeated occurrence of a field overwrites the earlier value.
		 */
		private CUserInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// 10, 26, 34 and 42 are fields 1, 3, 4 and 5 length-delimited (e.g. 4 << 3 | 2
					// = 34); 16 is field 2 as a varint; 0 means the input ended.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						bitField0_ |= 0x00000001;
						// Stored without UTF-8 validation; getUserId decodes on first read.
						userId_ = input.readBytes();
						break;
					}
					case 16: {
						int rawValue = input.readEnum();
						UserType value = UserType.valueOf(rawValue);
						// A userType number outside 0 to 5 is kept as a raw varint under field 2;
						// hasUserType stays false, so isInitialized fails.
						if (value == null) {
							unknownFields.mergeVarintField(2, rawValue);
						} else {
							bitField0_ |= 0x00000002;
							userType_ = value;
						}
						break;
					}
					case 26: {
						bitField0_ |= 0x00000004;
						userName_ = input.readBytes();
						break;
					}
					case 34: {
						bitField0_ |= 0x00000008;
						headPortrait_ = input.readBytes();
						break;
					}
					case 42: {
						bitField0_ |= 0x00000010;
						intro_ = input.readBytes();
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partial message lets the builder's mergeFrom keep the fields read before the
				// error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and failure alike, so a partial message also carries the unknown
				// fields read so far.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			return UserInfo.descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return UserInfo.fieldAccessorTable.ensureFieldAccessorsInitialized(CUserInfo.class, CUserInfoBuilder.class);
		}

		/**
		 * parsePartialFrom skips the required-field check; the inherited parseFrom helpers apply
		 * it and throw if any of the five fields is missing.
		 */
		public static Parser<CUserInfo> PARSER = new AbstractParser<CUserInfo>() {
			public CUserInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new CUserInfo(input, extensionRegistry);
			}
		};

		@Override
		public Parser<CUserInfo> getParserForType() {
			return PARSER;
		}

		/**
		 * Protobuf enum {@code com.bhj.service.protocol.CUserInfo.UserType}
		 */
		public enum UserType implements ProtocolMessageEnum {
			/**
			 * <code>Gravida = 0;</code>
			 */
			Gravida(0, 0),
			/**
			 * <code>Doctor = 1;</code>
			 */
			Doctor(1, 1),
			/**
			 * <code>DutyDoctor = 2;</code>
			 */
			DutyDoctor(2, 2),
			/**
			 * <code>CustomerService = 3;</code>
			 */
			CustomerService(3, 3),
			/**
			 * <code>MonitorBodyguard = 4;</code>
			 */
			MonitorBodyguard(4, 4),
			/**
			 * <code>System = 5;</code>
			 */
			System(5, 5),;

			/**
			 * <code>Gravida = 0;</code>
			 */
			public static final int Gravida_VALUE = 0;
			/**
			 * <code>Doctor = 1;</code>
			 */
			public static final int Doctor_VALUE = 1;
			/**
			 * <code>DutyDoctor = 2;</code>
			 */
			public static final int DutyDoctor_VALUE = 2;
			/**
			 * <code>CustomerService = 3;</code>
			 */
			public static final int CustomerService_VALUE = 3;
			/**
			 * <code>MonitorBodyguard = 4;</code>
			 */
			public static final int MonitorBodyguard_VALUE = 4;
			/**
			 * <code>System = 5;</code>
			 */
			public static final int System_VALUE = 5;

			public final int getNumber() {
				return value;
			}

			/**
			 * Returns null rather than throwing for numbers outside 0 to 5; the parser then keeps
			 * the value as an unknown field.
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

			public static Internal.EnumLiteMap<UserType> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<UserType> internalValueMap = new Internal.EnumLiteMap<UserType>() {
				public UserType findValueByNumber(int number) {
					return UserType.valueOf(number);
				}
			};

			/**
			 * index is the position in the descriptor and value the wire number. They match here,
			 * but descriptor lookups must use index.
			 */
			public final EnumValueDescriptor getValueDescriptor() {
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final EnumDescriptor getDescriptor() {
				// UserType must be enum type 0 of CUserInfo.
				return CUserInfo.getDescriptor().getEnumTypes().get(0);
			}

			private static final UserType[] VALUES = values();

			/**
			 * Rejects a value from another enum, whose index would otherwise pick an unrelated
			 * constant.
			 */
			public static UserType valueOf(EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private final int index;
			private final int value;

			private UserType(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.bhj.service.protocol.CUserInfo.UserType)
		}

		private int bitField0_;
		// required string userId = 1;
		public static final int USERID_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString; the getters swap the stored object so the form
		 * asked for last is cached.
		 */
		private Object userId_;

		/**
		 * <code>required string userId = 1;</code>
		 */
		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required string userId = 1;</code>
		 */
		public String getUserId() {
			// The decoded string is cached only when the bytes are valid UTF-8. Otherwise the raw
			// bytes stay, so serializing reproduces the input exactly, and every call decodes
			// again.
			Object ref = userId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					userId_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string userId = 1;</code>
		 */
		public ByteString getUserIdBytes() {
			Object ref = userId_;
			if (ref instanceof String) {
				// Encodes and caches the bytes in place of the String, e.g. "abc" becomes 3 bytes.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				userId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;
		public static final int USERTYPE_FIELD_NUMBER = 2;
		private UserType userType_;

		/**
		 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
		 */
		public boolean hasUserType() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
		 */
		public UserType getUserType() {
			return userType_;
		}

		// required string userName = 3;
		public static final int USERNAME_FIELD_NUMBER = 3;
		private Object userName_;

		/**
		 * <code>required string userName = 3;</code>
		 */
		public boolean hasUserName() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <code>required string userName = 3;</code>
		 */
		public String getUserName() {
			Object ref = userName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					userName_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string userName = 3;</code>
		 */
		public ByteString getUserNameBytes() {
			Object ref = userName_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				userName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// required string headPortrait = 4;
		public static final int HEADPORTRAIT_FIELD_NUMBER = 4;
		private Object headPortrait_;

		/**
		 * <code>required string headPortrait = 4;</code>
		 */
		public boolean hasHeadPortrait() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <code>required string headPortrait = 4;</code>
		 */
		public String getHeadPortrait() {
			Object ref = headPortrait_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					headPortrait_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string headPortrait = 4;</code>
		 */
		public ByteString getHeadPortraitBytes() {
			Object ref = headPortrait_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				headPortrait_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// required string intro = 5;
		public static final int INTRO_FIELD_NUMBER = 5;
		private Object intro_;

		/**
		 * <code>required string intro = 5;</code>
		 */
		public boolean hasIntro() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * <code>required string intro = 5;</code>
		 */
		public String getIntro() {
			Object ref = intro_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					intro_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string intro = 5;</code>
		 */
		public ByteString getIntroBytes() {
			Object ref = intro_;
			if (ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				intro_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		/**
		 * Defaults are empty strings and Gravida. An unset field and a field set to "" differ only
		 * in hasX.
		 */
		private void initFields() {
			userId_ = "";
			userType_ = UserType.Gravida;
			userName_ = "";
			headPortrait_ = "";
			intro_ = "";
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * All five fields are required. The result is cached in memoizedIsInitialized (-1 unknown,
		 * 0 false, 1 true) because the message does not change.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasUserType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasUserName()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasHeadPortrait()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasIntro()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * String fields are written through the Bytes getters, which also cache the encoded form
		 * for the next write.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			// Fills memoizedSerializedSize before any bytes are written.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, getUserIdBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, userType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getUserNameBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getHeadPortraitBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(5, getIntroBytes());
			}
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// A string costs a tag byte, a length varint and its bytes: userId "abc" takes 1 +
				// 1 + 3 = 5.
				size += CodedOutputStream.computeBytesSize(1, getUserIdBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				// Doctor (1) under field 2 takes one tag byte plus one value byte.
				size += CodedOutputStream.computeEnumSize(2, userType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream.computeBytesSize(3, getUserNameBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream.computeBytesSize(4, getHeadPortraitBytes());
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream.computeBytesSize(5, getIntroBytes());
			}
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static CUserInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CUserInfo parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CUserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CUserInfo parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CUserInfo parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Expects a varint length prefix before the message bytes; returns null when the stream is
		 * already at its end.
		 */
		public static CUserInfo parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static CUserInfo parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CUserInfo parseFrom(CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CUserInfo parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CUserInfoBuilder newBuilder() {
			return CUserInfoBuilder.create();
		}

		public CUserInfoBuilder newBuilderForType() {
			return newBuilder();
		}

		public static CUserInfoBuilder newBuilder(CUserInfo prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public CUserInfoBuilder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected CUserInfoBuilder newBuilderForType(BuilderParent parent) {
			CUserInfoBuilder builder = new CUserInfoBuilder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.bhj.service.protocol.CUserInfo}
		 */
		public static final class CUserInfoBuilder extends GeneratedMessage.Builder<CUserInfoBuilder> implements CUserInfoOrBuilder {
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return UserInfo.fieldAccessorTable.ensureFieldAccessorsInitialized(CUserInfo.class, CUserInfoBuilder.class);
			}

			// Construct using UserInfo.CUserInfo.newBuilder()
			private CUserInfoBuilder() {
				maybeForceBuilderInitialization();
			}

			private CUserInfoBuilder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static CUserInfoBuilder create() {
				return new CUserInfoBuilder();
			}

			/**
			 * Resets every field to its default and clears every has-bit, leaving none of the
			 * required fields set.
			 */
			public CUserInfoBuilder clear() {
				super.clear();
				userId_ = "";
				bitField0_ = (bitField0_ & ~0x00000001);
				userType_ = UserType.Gravida;
				bitField0_ = (bitField0_ & ~0x00000002);
				userName_ = "";
				bitField0_ = (bitField0_ & ~0x00000004);
				headPortrait_ = "";
				bitField0_ = (bitField0_ & ~0x00000008);
				intro_ = "";
				bitField0_ = (bitField0_ & ~0x00000010);
				return this;
			}

			/**
			 * Goes through buildPartial, so an incomplete builder can still be cloned.
			 */
			public CUserInfoBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return UserInfo.descriptor;
			}

			public CUserInfo getDefaultInstanceForType() {
				return CUserInfo.getDefaultInstance();
			}

			/**
			 * Throws if any of the five required fields was never set.
			 */
			public CUserInfo build() {
				CUserInfo result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Hands over the stored String or ByteString as is. Both are immutable, so later
			 * setters on this builder cannot affect the result. Required fields are not checked
			 * here.
			 */
			public CUserInfo buildPartial() {
				CUserInfo result = new CUserInfo(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.userType_ = userType_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.userName_ = userName_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.headPortrait_ = headPortrait_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.intro_ = intro_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public CUserInfoBuilder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof CUserInfo) {
					return mergeFrom((CUserInfo) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * String fields are copied as the stored object, not through the setters, so bytes are
			 * not decoded here. Fields unset in other leave ours untouched.
			 */
			public CUserInfoBuilder mergeFrom(CUserInfo other) {
				// The default instance has nothing set, so merging it is skipped by identity.
				if (other == CUserInfo.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					bitField0_ |= 0x00000001;
					userId_ = other.userId_;
					onChanged();
				}
				if (other.hasUserType()) {
					// userType goes through setUserType, which sets the has-bit and calls
					// onChanged itself.
					setUserType(other.getUserType());
				}
				if (other.hasUserName()) {
					bitField0_ |= 0x00000004;
					userName_ = other.userName_;
					onChanged();
				}
				if (other.hasHeadPortrait()) {
					bitField0_ |= 0x00000008;
					headPortrait_ = other.headPortrait_;
					onChanged();
				}
				if (other.hasIntro()) {
					bitField0_ |= 0x00000010;
					intro_ = other.intro_;
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasUserId()) {
					return false;
				}
				if (!hasUserType()) {
					return false;
				}
				if (!hasUserName()) {
					return false;
				}
				if (!hasHeadPortrait()) {
					return false;
				}
				if (!hasIntro()) {
					return false;
				}
				return true;
			}

			public CUserInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				CUserInfo parsedMessage = null;
				try {
					// On failure the partly parsed message is still merged in the finally block
					// before the exception propagates.
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (CUserInfo) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// required string userId = 1;
			private Object userId_ = "";

			/**
			 * <code>required string userId = 1;</code>
			 */
			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required string userId = 1;</code>
			 */
			public String getUserId() {
				// Unlike the message getter, this caches the decoded string even for invalid
				// UTF-8, so the bytes written later can differ from the bytes merged in.
				Object ref = userId_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					userId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string userId = 1;</code>
			 */
			public ByteString getUserIdBytes() {
				Object ref = userId_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					userId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string userId = 1;</code>
			 */
			public CUserInfoBuilder setUserId(String value) {
				// Null is rejected, but an empty string counts as set and satisfies the required
				// check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				userId_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string userId = 1;</code>
			 */
			public CUserInfoBuilder clearUserId() {
				bitField0_ = (bitField0_ & ~0x00000001);
				// Restores "", the default instance's value, and clears the has-bit so build fails
				// until userId is set again.
				userId_ = getDefaultInstance().getUserId();
				onChanged();
				return this;
			}

			// required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;
			private UserType userType_ = UserType.Gravida;

			/**
			 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
			 */
			public boolean hasUserType() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
			 */
			public UserType getUserType() {
				return userType_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
			 */
			public CUserInfoBuilder setUserType(UserType value) {
				// Null is rejected; clearUserType unsets the field.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				userType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CUserInfo.UserType userType = 2;</code>
			 */
			public CUserInfoBuilder clearUserType() {
				bitField0_ = (bitField0_ & ~0x00000002);
				userType_ = UserType.Gravida;
				onChanged();
				return this;
			}

			// required string userName = 3;
			private Object userName_ = "";

			/**
			 * <code>required string userName = 3;</code>
			 */
			public boolean hasUserName() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <code>required string userName = 3;</code>
			 */
			public String getUserName() {
				Object ref = userName_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					userName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string userName = 3;</code>
			 */
			public ByteString getUserNameBytes() {
				Object ref = userName_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					userName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string userName = 3;</code>
			 */
			public CUserInfoBuilder setUserName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				userName_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string userName = 3;</code>
			 */
			public CUserInfoBuilder clearUserName() {
				bitField0_ = (bitField0_ & ~0x00000004);
				userName_ = getDefaultInstance().getUserName();
				onChanged();
				return this;
			}

			// required string headPortrait = 4;
			private Object headPortrait_ = "";

			/**
			 * <code>required string headPortrait = 4;</code>
			 */
			public boolean hasHeadPortrait() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <code>required string headPortrait = 4;</code>
			 */
			public String getHeadPortrait() {
				Object ref = headPortrait_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					headPortrait_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string headPortrait = 4;</code>
			 */
			public ByteString getHeadPortraitBytes() {
				Object ref = headPortrait_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					headPortrait_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string headPortrait = 4;</code>
			 */
			public CUserInfoBuilder setHeadPortrait(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				headPortrait_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string headPortrait = 4;</code>
			 */
			public CUserInfoBuilder clearHeadPortrait() {
				bitField0_ = (bitField0_ & ~0x00000008);
				headPortrait_ = getDefaultInstance().getHeadPortrait();
				onChanged();
				return this;
			}

			// required string intro = 5;
			private Object intro_ = "";

			/**
			 * <code>required string intro = 5;</code>
			 */
			public boolean hasIntro() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * <code>required string intro = 5;</code>
			 */
			public String getIntro() {
				Object ref = intro_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					intro_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string intro = 5;</code>
			 */
			public ByteString getIntroBytes() {
				Object ref = intro_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					intro_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string intro = 5;</code>
			 */
			public CUserInfoBuilder setIntro(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				intro_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string intro = 5;</code>
			 */
			public CUserInfoBuilder clearIntro() {
				bitField0_ = (bitField0_ & ~0x00000010);
				intro_ = getDefaultInstance().getIntro();
				onChanged();
				return this;
			}

			// @@protoc_insertion_point(builder_scope:com.bhj.service.protocol.CUserInfo)
		}

		static {
			// Must stay below the defaultInstance field, since static initialisers run in source
			// order.
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.bhj.service.protocol.CUserInfo)
	}

	private static Descriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	private static FileDescriptor fileDescriptor;

	static {
		// Serialized descriptor for this file; it must agree with the tags, enum numbers and field
		// order used by the code above.
		String[] descriptorData = {
				"\n\016UserInfo.proto\022\030com.bhj.service.protoc" +
				"ol\"\376\001\n\tCUserInfo\022\016\n\006userId\030\001 \002(\t\022>\n\010user" +
				"Type\030\002 \002(\0162,.com.bhj.service.protocol.CU" +
				"serInfo.UserType\022\020\n\010userName\030\003 \002(\t\022\024\n\014he" +
				"adPortrait\030\004 \002(\t\022\r\n\005intro\030\005 \002(\t\"j\n\010UserT" +
				"ype\022\013\n\007Gravida\020\000\022\n\n\006Doctor\020\001\022\016\n\nDutyDoct" +
				"or\020\002\022\023\n\017CustomerService\020\003\022\024\n\020MonitorBody" +
				"guard\020\004\022\n\n\006System\020\005"
		};
		FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				fileDescriptor = root;
				descriptor = getFileDescriptor().getMessageTypes().get(0);
				// Accessor suffixes found by reflection, in field-number order; renaming an
				// accessor means renaming it here too.
				fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
						new String[] { "UserId", "UserType", "UserName", "HeadPortrait", "Intro", });
				// No extensions to register.
				return null;
			}
		};
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new FileDescriptor[] {
				}, assigner);
	}

	// @@protoc_insertion_point(outer_class_scope)
}
