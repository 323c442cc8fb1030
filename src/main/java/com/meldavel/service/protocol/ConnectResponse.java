/*
 * Defines a protocol buffer message for a connection reply that carries a packet type, a result
 * code and a list of CUserInfo entries, along with its builder and the descriptor wiring both rely
 * on. Incoming bytes reach the static parseFrom methods, which hand off to PARSER; PARSER runs the
 * stream constructor, which reads tags until it gets 0. Outgoing bytes come from writeTo, which
 * first fills the cached size. Builders record field presence in bitField0_, and buildPartial
 * copies their state into a message whose fields are not changed after that. The static block at
 * the bottom builds the file descriptor, which depends on UserInfo's descriptor, and stores
 * connectResponseDescriptor and fieldAccessorTable, which getDescriptor and
 * internalGetFieldAccessorTable then read.
 */
package com.meldavel.service.protocol;

import com.meldavel.service.protocol.UserInfo.CUserInfo;
import com.meldavel.service.protocol.UserInfo.CUserInfo.CUserInfoBuilder;
import com.meldavel.service.protocol.UserInfo.CUserInfoOrBuilder;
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outer holder for the message class, the read interface that message and builder share, and the
 * static descriptor state they both use.
 */
public final class ConnectResponse {

	// \u8fde\u63a5\u7ed3\u679c\u4fe1\u606f
	public static final class CConnectResponse extends GeneratedMessage
			implements CConnectResponseOrBuilder {
		// Use CConnectResponse.newBuilder() to construct.
		private CConnectResponse(GeneratedMessage.Builder<?> builder) {
			super(builder);
			// Only unknown fields are taken here; buildPartial assigns the declared fields and
			// presence bits once this constructor returns.
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only for defaultInstance, whose fields stay null until the static block near the
		 * end of the message class calls initFields.
		 */
		private CConnectResponse(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final CConnectResponse defaultInstance = new CConnectResponse(
				true);

		public static CConnectResponse getDefaultInstance() {
			return defaultInstance;
		}

		public CConnectResponse getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Fields this message did not recognise, either kept from parsing or merged in by a
		 * builder, and written back out by writeTo.
		 */
		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Parsing constructor behind PARSER. initFields runs first, so any field missing from the
		 * input reads as its default. mutable_bitField0_ bit 0x4 records whether this parse has
		 * already swapped userList_ for its own ArrayList.
		 */
		private CConnectResponse(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet
					.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// readTag returns 0 at end of input. Otherwise a tag is field number shifted
					// left by 3, ORed with the wire type: 8 is field 1 as a varint (1<<3|0), 16 is
					// field 2 as a varint, and 26 is field 3 as a length-delimited value (3<<3|2).
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Any other tag is kept in unknownFields. parseUnknownField returns false
						// for an end-group tag, and that stops the loop.
						if (!parseUnknownField(input, unknownFields,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						int rawValue = input.readEnum();
						PacketType value = PacketType.valueOf(rawValue);
						// A number that is not a known PacketType, for example 7, is stored as
						// unknown varint field 1 so that writeTo sends it back out. The presence
						// bit stays clear, so hasPacketType returns false.
						if (value == null) {
							unknownFields.mergeVarintField(1, rawValue);
						} else {
							bitField0_ |= 0x00000001;
							packetType_ = value;
						}
						break;
					}
					case 16: {
						int rawValue = input.readEnum();
						ConnectRequestResultCode value = ConnectRequestResultCode
								.valueOf(rawValue);
						// Same handling as field 1: a result code outside 0..3 goes into unknown
						// field 2 and leaves hasResultCode false.
						if (value == null) {
							unknownFields.mergeVarintField(2, rawValue);
						} else {
							bitField0_ |= 0x00000002;
							resultCode_ = value;
						}
						break;
					}
					case 26: {
						// The first userList entry replaces the shared empty default with a fresh
						// list. Every later entry is appended, so wire order is kept, and the same
						// entry appearing twice gives two elements.
						if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
							userList_ = new ArrayList<CUserInfo>();
							mutable_bitField0_ |= 0x00000004;
						}
						userList_.add(input.readMessage(CUserInfo.PARSER,
								extensionRegistry));
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// setUnfinishedMessage attaches this partly filled message to the exception, so
				// the builder's stream mergeFrom can still merge whatever was read before the
				// failure.
				throw e.setUnfinishedMessage(this);
			} catch (java.io.IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage())
						.setUnfinishedMessage(this);
			} finally {
				// Runs on failure too, so even a partial message ends up with an unmodifiable list
				// and built unknown fields.
				if ((mutable_bitField0_ & 0x00000004) == 0x00000004) {
					userList_ = Collections.unmodifiableList(userList_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			return ConnectResponse.connectResponseDescriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return ConnectResponse.fieldAccessorTable.ensureFieldAccessorsInitialized(
					CConnectResponse.class, CConnectResponseBuilder.class);
		}

		/**
		 * Shared parser that every static parseFrom and parseDelimitedFrom method delegates to.
		 */
		public static Parser<CConnectResponse> PARSER = new AbstractParser<CConnectResponse>() {
			@Override
			public CConnectResponse parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new CConnectResponse(input, extensionRegistry);
			}
		};

		@Override
		public Parser<CConnectResponse> getParserForType() {
			return PARSER;
		}

		/**
		 * Protobuf enum {@code com.meldavel.service.protocol.CConnectResponse.PacketType}
		 *
		 * \u6570\u636e\u5305\u7c7b\u578b
		 */
		public enum PacketType implements ProtocolMessageEnum {
			/**
			 * <code>Command = 0;</code>
			 */
			Command(0, 0),
			/**
			 * <code>Request = 1;</code>
			 */
			Request(1, 1),
			/**
			 * <code>Response = 2;</code>
			 */
			Response(2, 2),;

			/**
			 * <code>Command = 0;</code>
			 */
			public static final int Command_VALUE = 0;
			/**
			 * <code>Request = 1;</code>
			 */
			public static final int Request_VALUE = 1;
			/**
			 * <code>Response = 2;</code>
			 */
			public static final int Response_VALUE = 2;

			public final int getNumber() {
				return value;
			}

			/**
			 * Maps a wire number to a constant and returns null for anything outside 0..2. The
			 * parsing constructor depends on that null to route the value into unknown fields.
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

			public static Internal.EnumLiteMap<PacketType> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<PacketType> internalValueMap = new Internal.EnumLiteMap<PacketType>() {
				public PacketType findValueByNumber(int number) {
					return PacketType.valueOf(number);
				}
			};

			public final EnumValueDescriptor getValueDescriptor() {
				// index is the constant's position in the descriptor's value list; for each
				// constant here it equals both the wire number and the ordinal.
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final EnumDescriptor getDescriptor() {
				// Index 0 means this enum must be the first enum declared inside the message in
				// the embedded descriptor.
				return CConnectResponse.getDescriptor()
						.getEnumTypes().get(0);
			}

			private static final PacketType[] VALUES = values();

			public static PacketType valueOf(
					EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				}
				// Uses the descriptor index directly as an array position, so the order of the
				// constants must match the descriptor's value order.
				return VALUES[desc.getIndex()];
			}

			private final int index;
			private final int value;

			private PacketType(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.meldavel.service.protocol.CConnectResponse.PacketType)
		}

		/**
		 * Protobuf enum {@code com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode}
		 */
		public enum ConnectRequestResultCode implements ProtocolMessageEnum {
			/**
			 * <code>Succeed = 0;</code>
			 */
			Succeed(0, 0),
			/**
			 * <code>IllegalUser = 1;</code>
			 */
			IllegalUser(1, 1),
			/**
			 * <code>RepeatClient = 2;</code>
			 */
			RepeatClient(2, 2),
			/**
			 * <code>Failure = 3;</code>
			 */
			Failure(3, 3),;

			/**
			 * <code>Succeed = 0;</code>
			 */
			public static final int Succeed_VALUE = 0;
			/**
			 * <code>IllegalUser = 1;</code>
			 */
			public static final int IllegalUser_VALUE = 1;
			/**
			 * <code>RepeatClient = 2;</code>
			 */
			public static final int RepeatClient_VALUE = 2;
			/**
			 * <code>Failure = 3;</code>
			 */
			public static final int Failure_VALUE = 3;

			public final int getNumber() {
				return value;
			}

			/**
			 * Returns null for any number outside 0..3, for example 4, and the parsing constructor
			 * then keeps the raw value as unknown field 2.
			 */
			public static ConnectRequestResultCode valueOf(
					int value) {
				switch (value) {
				case 0:
					return Succeed;
				case 1:
					return IllegalUser;
				case 2:
					return RepeatClient;
				case 3:
					return Failure;
				default:
					return null;
				}
			}

			public static Internal.EnumLiteMap<ConnectRequestResultCode> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<ConnectRequestResultCode> internalValueMap = new Internal.EnumLiteMap<ConnectRequestResultCode>() {
				public ConnectRequestResultCode findValueByNumber(
						int number) {
					return ConnectRequestResultCode
							.valueOf(number);
				}
			};

			public final EnumValueDescriptor getValueDescriptor() {
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final EnumDescriptor getDescriptor() {
				// Index 1 means this enum must be the second enum declared inside the message in
				// the descriptor.
				return CConnectResponse.getDescriptor()
						.getEnumTypes().get(1);
			}

			private static final ConnectRequestResultCode[] VALUES = values();

			public static ConnectRequestResultCode valueOf(
					EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				}
				// Same requirement as PacketType: the constant order must match the descriptor's
				// value order.
				return VALUES[desc.getIndex()];
			}

			private final int index;
			private final int value;

			private ConnectRequestResultCode(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode)
		}

		/**
		 * Bit 0x1 marks packetType as present and bit 0x2 marks resultCode as present. The
		 * repeated field has no presence bit on the message.
		 */
		private int bitField0_;
		// required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;
		public static final int PACKETTYPE_FIELD_NUMBER = 1;
		private PacketType packetType_;

		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
		 */
		public boolean hasPacketType() {
			// Presence is tracked separately from the value: packetType_ can be Command while this
			// returns false.
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
		 */
		public PacketType getPacketType() {
			return packetType_;
		}

		// required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;
		public static final int RESULTCODE_FIELD_NUMBER = 2;
		private ConnectRequestResultCode resultCode_;

		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
		 */
		public boolean hasResultCode() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
		 */
		public ConnectRequestResultCode getResultCode() {
			return resultCode_;
		}

		// repeated .com.meldavel.service.protocol.CUserInfo userList = 3;
		public static final int USERLIST_FIELD_NUMBER = 3;
		private List<CUserInfo> userList_;

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		public List<CUserInfo> getUserListList() {
			return userList_;
		}

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		public List<? extends CUserInfoOrBuilder> getUserListOrBuilderList() {
			return userList_;
		}

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		public int getUserListCount() {
			// userList_ is never null here, because initFields, parsing and buildPartial each
			// assign a list.
			return userList_.size();
		}

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		public CUserInfo getUserList(int index) {
			return userList_.get(index);
		}

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		public CUserInfoOrBuilder getUserListOrBuilder(int index) {
			return userList_.get(index);
		}

		/**
		 * Defaults are the constants numbered 0 and an empty list. They are what the getters
		 * return when a field was never set.
		 */
		private void initFields() {
			packetType_ = PacketType.Command;
			resultCode_ = ConnectRequestResultCode.Succeed;
			userList_ = Collections.emptyList();
		}

		/**
		 * Cached validity: -1 not yet computed, 0 invalid, 1 valid. The cache holds because the
		 * fields are not changed once the message has been handed out.
		 */
		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// Both required fields must be present, and every nested user entry must itself be
			// initialized. The first failure is cached as 0.
			if (!hasPacketType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasResultCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			for (int i = 0; i < getUserListCount(); i++) {
				if (!getUserList(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws java.io.IOException {
			// Computing the size first fills the cached size of every nested user message, which
			// writeMessage needs when it writes each length prefix.
			getSerializedSize();
			// Only present fields are written, in field-number order, followed by the unknown
			// fields.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, packetType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, resultCode_.getNumber());
			}
			for (int i = 0; i < userList_.size(); i++) {
				output.writeMessage(3, userList_.get(i));
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * Cached byte size, -1 until first computed by getSerializedSize.
		 */
		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Each enum costs one tag byte plus its varint. For example, packetType Response
				// (2) adds 2 bytes.
				size += CodedOutputStream.computeEnumSize(1,
						packetType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeEnumSize(2,
						resultCode_.getNumber());
			}
			for (int i = 0; i < userList_.size(); i++) {
				// Each user entry adds a tag byte, a varint length and the entry's own serialized
				// size.
				size += CodedOutputStream.computeMessageSize(3,
						userList_.get(i));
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

		public static CConnectResponse parseFrom(
				ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CConnectResponse parseFrom(
				ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CConnectResponse parseFrom(byte[] data)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CConnectResponse parseFrom(
				byte[] data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CConnectResponse parseFrom(
				InputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static CConnectResponse parseFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix and then exactly that many bytes, so several messages can
		 * share one stream. It returns null if the stream is already at its end.
		 */
		public static CConnectResponse parseDelimitedFrom(
				InputStream input) throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static CConnectResponse parseDelimitedFrom(
				InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CConnectResponse parseFrom(
				CodedInputStream input) throws java.io.IOException {
			return PARSER.parseFrom(input);
		}

		public static CConnectResponse parseFrom(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws java.io.IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CConnectResponseBuilder newBuilder() {
			return CConnectResponseBuilder.create();
		}

		public CConnectResponseBuilder newBuilderForType() {
			return newBuilder();
		}

		public static CConnectResponseBuilder newBuilder(
				CConnectResponse prototype) {
			// Goes through mergeFrom, so only the fields the prototype has present are set on the
			// new builder.
			return newBuilder().mergeFrom(prototype);
		}

		public CConnectResponseBuilder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected CConnectResponseBuilder newBuilderForType(
				BuilderParent parent) {
			// Builder tied to a parent builder, which is notified when this nested builder
			// changes.
			CConnectResponseBuilder builder = new CConnectResponseBuilder(
					parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.meldavel.service.protocol.CConnectResponse}
		 */
		public static final class CConnectResponseBuilder extends GeneratedMessage.Builder<CConnectResponseBuilder>
				implements CConnectResponseOrBuilder {
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return ConnectResponse.fieldAccessorTable.ensureFieldAccessorsInitialized(
						CConnectResponse.class,
						CConnectResponseBuilder.class);
			}

			private CConnectResponseBuilder() {
				maybeForceBuilderInitialization();
			}

			private CConnectResponseBuilder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			/**
			 * When the GeneratedMessage flag alwaysUseFieldBuilders is set, the repeated-field
			 * builder is created right away instead of on demand.
			 */
			private void maybeForceBuilderInitialization() {
				if (CConnectResponse.alwaysUseFieldBuilders) {
					getUserListFieldBuilder();
				}
			}

			private static CConnectResponseBuilder create() {
				return new CConnectResponseBuilder();
			}

			/**
			 * Resets values and presence bits. If a field builder already exists it is cleared in
			 * place rather than replaced, so it stays the owner of the list.
			 */
			public CConnectResponseBuilder clear() {
				super.clear();
				packetType_ = PacketType.Command;
				bitField0_ = (bitField0_ & ~0x00000001);
				resultCode_ = ConnectRequestResultCode.Succeed;
				bitField0_ = (bitField0_ & ~0x00000002);
				if (userListBuilder_ == null) {
					userList_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000004);
				} else {
					userListBuilder_.clear();
				}
				return this;
			}

			public CConnectResponseBuilder clone() {
				// Copies through buildPartial, so a clone can be taken even when required fields
				// are missing.
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return ConnectResponse.connectResponseDescriptor;
			}

			public CConnectResponse getDefaultInstanceForType() {
				return CConnectResponse.getDefaultInstance();
			}

			/**
			 * Unlike buildPartial, this throws when packetType or resultCode is unset or any user
			 * entry is not initialized.
			 */
			public CConnectResponse build() {
				CConnectResponse result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public CConnectResponse buildPartial() {
				CConnectResponse result = new CConnectResponse(this);
				// Only bits 0x1 and 0x2 are carried into the message. Builder bit 0x4 means the
				// list is a private mutable copy, not field presence.
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				// The value is copied whether or not it is present, so an unset field appears as
				// its default in the message.
				result.packetType_ = packetType_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.resultCode_ = resultCode_;
				if (userListBuilder_ == null) {
					// Freezes the list and clears the mutable bit, so the message and builder
					// share one unmodifiable list and the next builder change copies it first.
					if (((bitField0_ & 0x00000004) == 0x00000004)) {
						userList_ = Collections.unmodifiableList(userList_);
						bitField0_ = (bitField0_ & ~0x00000004);
					}
					result.userList_ = userList_;
				} else {
					// Once a field builder owns the list, the message gets the list that builder
					// produces.
					result.userList_ = userListBuilder_.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public CConnectResponseBuilder mergeFrom(Message other) {
				// A message of this exact type takes the typed path below; any other message is
				// merged field by field by the superclass.
				if (other instanceof CConnectResponse) {
					return mergeFrom((CConnectResponse) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public CConnectResponseBuilder mergeFrom(CConnectResponse other) {
				// Identity check on the default instance: it has nothing present, so merging it
				// would change nothing.
				if (other == CConnectResponse.getDefaultInstance())
					return this;
				// Singular fields are overwritten only when the other message has them present;
				// absent fields in other leave this builder's values alone.
				if (other.hasPacketType()) {
					setPacketType(other.getPacketType());
				}
				if (other.hasResultCode()) {
					setResultCode(other.getResultCode());
				}
				if (userListBuilder_ == null) {
					// Repeated entries are appended. If this list is empty, other's unmodifiable
					// list is shared and the mutable bit cleared, so a later add copies it first.
					// For example, [] merged with [a,b] shares [a,b], while [x] merged with [a]
					// becomes [x,a].
					if (!other.userList_.isEmpty()) {
						if (userList_.isEmpty()) {
							userList_ = other.userList_;
							bitField0_ = (bitField0_ & ~0x00000004);
						} else {
							ensureUserListIsMutable();
							userList_.addAll(other.userList_);
						}
						onChanged();
					}
				} else {
					if (!other.userList_.isEmpty()) {
						if (userListBuilder_.isEmpty()) {
							// An empty field builder is thrown away and other's list adopted
							// directly. A new field builder is created only when
							// alwaysUseFieldBuilders is set.
							userListBuilder_.dispose();
							userListBuilder_ = null;
							userList_ = other.userList_;
							bitField0_ = (bitField0_ & ~0x00000004);
							userListBuilder_ = CConnectResponse.alwaysUseFieldBuilders ? getUserListFieldBuilder()
									: null;
						} else {
							userListBuilder_.addAllMessages(other.userList_);
						}
					}
				}
				// Unknown fields from other are merged in as well, so they survive a round trip
				// through a builder.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Not cached, because a builder's fields can change between calls.
			 */
			public final boolean isInitialized() {
				if (!hasPacketType()) {

					return false;
				}
				if (!hasResultCode()) {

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
			 * Merges serialized bytes into this builder. If parsing fails, the finally block still
			 * merges the unfinished message before the exception propagates, so fields read before
			 * the error are kept.
			 */
			public CConnectResponseBuilder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws java.io.IOException {
				CConnectResponse parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {

					parsedMessage = (CConnectResponse) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Bits 0x1 and 0x2 mark presence, as on the message. Bit 0x4 means userList_ is a
			 * private ArrayList this builder may modify in place.
			 */
			private int bitField0_;

			// required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;
			private PacketType packetType_ = PacketType.Command;

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
			 */
			public boolean hasPacketType() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
			 */
			public PacketType getPacketType() {
				return packetType_;
			}

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
			 */
			public CConnectResponseBuilder setPacketType(PacketType value) {
				// Null is rejected; clearPacketType is the way to unset the field.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				packetType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
			 */
			public CConnectResponseBuilder clearPacketType() {
				// Clears presence and restores the default constant, so build will fail until the
				// field is set again.
				bitField0_ = (bitField0_ & ~0x00000001);
				packetType_ = PacketType.Command;
				onChanged();
				return this;
			}

			// required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;
			private ConnectRequestResultCode resultCode_ = ConnectRequestResultCode.Succeed;

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
			 */
			public boolean hasResultCode() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
			 */
			public ConnectRequestResultCode getResultCode() {
				return resultCode_;
			}

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
			 */
			public CConnectResponseBuilder setResultCode(
					ConnectRequestResultCode value) {
				// Null is rejected; clearResultCode is the way to unset the field.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				resultCode_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
			 */
			public CConnectResponseBuilder clearResultCode() {
				// Clears presence and restores Succeed, so build will fail until the field is set
				// again.
				bitField0_ = (bitField0_ & ~0x00000002);
				resultCode_ = ConnectRequestResultCode.Succeed;
				onChanged();
				return this;
			}

			// repeated .com.meldavel.service.protocol.CUserInfo userList = 3;
			private List<CUserInfo> userList_ = Collections.emptyList();

			/**
			 * Copy-on-write: a shared or frozen list is copied into a new ArrayList only once, and
			 * bit 0x4 then records that the copy is owned.
			 */
			private void ensureUserListIsMutable() {
				if (!((bitField0_ & 0x00000004) == 0x00000004)) {
					userList_ = new ArrayList<CUserInfo>(userList_);
					bitField0_ |= 0x00000004;
				}
			}

			/**
			 * While this is non-null it owns the list and userList_ is null, which is why every
			 * list accessor checks it first.
			 */
			private RepeatedFieldBuilder<CUserInfo, CUserInfoBuilder, CUserInfoOrBuilder> userListBuilder_;

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public List<CUserInfo> getUserListList() {
				if (userListBuilder_ == null) {
					// Returns a read-only view, so callers cannot bypass the mutable bit.
					return Collections.unmodifiableList(userList_);
				} else {
					return userListBuilder_.getMessageList();
				}
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public int getUserListCount() {
				if (userListBuilder_ == null) {
					return userList_.size();
				} else {
					return userListBuilder_.getCount();
				}
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public CUserInfo getUserList(int index) {
				if (userListBuilder_ == null) {
					return userList_.get(index);
				} else {
					return userListBuilder_.getMessage(index);
				}
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public CUserInfoOrBuilder getUserListOrBuilder(int index) {
				if (userListBuilder_ == null) {
					return userList_.get(index);
				} else {
					return userListBuilder_.getMessageOrBuilder(index);
				}
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public List<? extends CUserInfoOrBuilder> getUserListOrBuilderList() {
				if (userListBuilder_ != null) {
					return userListBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(userList_);
				}
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public CConnectResponseBuilder setUserList(int index, CUserInfo value) {
				// index must already exist in the list; set does not grow the list.
				if (userListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureUserListIsMutable();
					userList_.set(index, value);
					onChanged();
				} else {
					userListBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public CConnectResponseBuilder addUserList(CUserInfo value) {
				// Appends to the end, copying a shared list first so that any message already
				// built is not affected.
				if (userListBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureUserListIsMutable();
					userList_.add(value);
					onChanged();
				} else {
					userListBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
			 */
			public CConnectResponseBuilder clearUserList() {
				// Goes back to the shared empty list without touching any list an already built
				// message holds.
				if (userListBuilder_ == null) {
					userList_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000004);
					onChanged();
				} else {
					userListBuilder_.clear();
				}
				return this;
			}

			private RepeatedFieldBuilder<CUserInfo, CUserInfoBuilder, CUserInfoOrBuilder> getUserListFieldBuilder() {
				if (userListBuilder_ == null) {
					// Hands the current list to the field builder, along with whether it is
					// already privately owned, the parent and the clean flag. userList_ is then
					// nulled so every later access goes through the field builder.
					userListBuilder_ = new RepeatedFieldBuilder<CUserInfo, CUserInfoBuilder, CUserInfoOrBuilder>(
							userList_,
							((bitField0_ & 0x00000004) == 0x00000004),
							getParentForChildren(), isClean());
					userList_ = null;
				}
				return userListBuilder_;
			}

			// @@protoc_insertion_point(builder_scope:com.meldavel.service.protocol.CConnectResponse)
		}

		static {
			// Fills the default instance once the enum constants are available; until then its
			// fields are null.
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.meldavel.service.protocol.CConnectResponse)
	}

	/**
	 * Read-only view shared by the message and its builder, so code can read either without caring
	 * which it holds.
	 */
	public interface CConnectResponseOrBuilder extends
			MessageOrBuilder {

		// required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;
		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
		 */
		boolean hasPacketType();

		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.PacketType packetType = 1;</code>
		 */
		CConnectResponse.PacketType getPacketType();

		// required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;
		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
		 */
		boolean hasResultCode();

		/**
		 * <code>required .com.meldavel.service.protocol.CConnectResponse.ConnectRequestResultCode resultCode = 2;</code>
		 */
		CConnectResponse.ConnectRequestResultCode getResultCode();

		// repeated .com.meldavel.service.protocol.CUserInfo userList = 3;
		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		List<CUserInfo> getUserListList();

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		CUserInfo getUserList(int index);

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		int getUserListCount();

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		List<? extends CUserInfoOrBuilder> getUserListOrBuilderList();

		/**
		 * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
		 */
		CUserInfoOrBuilder getUserListOrBuilder(int index);
	}

	/**
	 * Both fields stay null until the assigner in the static block below runs.
	 */
	private static Descriptor connectResponseDescriptor;
	private static
	GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	private static FileDescriptor fileDescriptor;

	static {
		// Serialized form of the file descriptor, split into string pieces. It must match the
		// message and enum layouts that the index-based lookups above assume.
		String[] descriptorData = {
				"\n\025ConnectResponse.proto\022\030com.bhj.service.protocol\032\016U"
						+ "serInfo"
						+ ".proto\"\374\002\n\020CConnectResponse\022I\n\npacketType\030\001 \002"
						+ "(\01625.com.bhj.service.protocol.CConnectRespo"
						+ "nse.PacketType\022W\n\nresultCode\030\002 \002(\0162C.com.bh"
						+ "j.service.protocol.CConnectResponse.Connec"
						+ "tRequestResultCode\0225\n\010userList\030\003 \003(\0132#.co"
						+ "m.bhj.service.protocol.CUserInfo\"4\n\nPack"
						+ "etType\022\013\n\007Command\020\000\022\013\n\007Request\020\001\022\014\n\010Resp"
						+ "onse\020\002\"W\n\030ConnectRequestResultCode\022\013\n\007Suc"
						+ "ceed\020\000\022\017\n\013IllegalUser\020\001\022\020\n\014RepeatClient\020"
						+ "\002\022\013\n\007Failure\020\003"
		};
		// Called once the descriptor has been built. The message is type 0 of the file, and the
		// names PacketType, ResultCode and UserList are used to find the has, get and set
		// accessors for reflective access. Returning null adds no extensions.
		FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(
					FileDescriptor root) {
				fileDescriptor = root;
				connectResponseDescriptor = getFileDescriptor()
						.getMessageTypes().get(0);
				fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
						connectResponseDescriptor,
						new String[]{"PacketType",
								"ResultCode", "UserList",});
				return null;
			}
		};
		// Builds the descriptor with UserInfo's file descriptor as a dependency, which the
		// userList field's CUserInfo type resolves against.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new FileDescriptor[]{
						UserInfo.getFileDescriptor(),}, assigner);
	}

	// @@protoc_insertion_point(outer_class_scope)
}
