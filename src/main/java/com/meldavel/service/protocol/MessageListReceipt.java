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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.List;

public final class MessageListReceipt {

	public interface CMessageListReceiptOrBuilder extends MessageOrBuilder {

		// required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;
		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
		 */
		boolean hasPacketType();

		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
		 */
		CMessageListReceipt.PacketType getPacketType();

		// required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;
		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
		 */
		boolean hasResultCode();

		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
		 */
		CMessageListReceipt.MessageListReceiptResultCode getResultCode();

		// repeated string messageId = 3;
		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		List<String> getMessageIdList();

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		int getMessageIdCount();

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		String getMessageId(int index);

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		ByteString getMessageIdBytes(int index);
	}

	/**
	 * Protobuf type {@code com.bhj.service.protocol.CMessageListReceipt}
	 */
	public static final class CMessageListReceipt extends GeneratedMessage implements CMessageListReceiptOrBuilder {
		// Use CMessageListReceipt.newBuilder() to construct.
		private CMessageListReceipt(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private CMessageListReceipt(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Built with the no-init constructor, so its fields stay null until the static block at
		 * the end of the class calls initFields. mergeFrom recognises it by identity and skips it.
		 */
		private static final CMessageListReceipt defaultInstance = new CMessageListReceipt(true);

		public static CMessageListReceipt getDefaultInstance() {
			return defaultInstance;
		}

		public CMessageListReceipt getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		/**
		 * Reads tags until the input ends or an end-group tag closes the message. On any failure
		 * it throws with the fields read so far attached, and the finally block still freezes
		 * them.
		 */
		private CMessageListReceipt(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local has-bit for the repeated field only: 0x4 marks that messageId_ was swapped
			// from the shared empty list for a fresh list during this parse.
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// A tag is the field number shifted left three bits plus the wire type. So 8
					// is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
					// length-delimited (3 << 3 | 2); 0 means the input ended.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Unrecognised fields go into unknownFields so writeTo can emit them
						// again; false means an end-group tag ended this message.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 8: {
						int rawValue = input.readEnum();
						PacketType value = PacketType.valueOf(rawValue);
						// A number outside the enum leaves packetType unset, so isInitialized
						// fails, but the raw varint is kept under field 1 and written back
						// unchanged.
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
						MessageListReceiptResultCode value = MessageListReceiptResultCode.valueOf(rawValue);
						// Same rule as packetType: an unknown result code is kept as a raw varint
						// under field 2 and hasResultCode stays false.
						if (value == null) {
							unknownFields.mergeVarintField(2, rawValue);
						} else {
							bitField0_ |= 0x00000002;
							resultCode_ = value;
						}
						break;
					}
					case 26: {
						// The first messageId allocates a new list because initFields left the
						// shared immutable EMPTY list in place; later ids append to that same
						// list.
						if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
							messageId_ = new LazyStringArrayList();
							mutable_bitField0_ |= 0x00000004;
						}
						// Stored as bytes without UTF-8 checking; the lazy list decodes an element
						// when it is first read as a String.
						messageId_.add(input.readBytes());
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaching this lets the builder's mergeFrom recover the fields parsed before the
				// error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Any other I/O failure is reported as a protocol error, again with the partial
				// message attached.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Only a list this parse created is wrapped read-only; with no messageId on the
				// wire the shared EMPTY list stays.
				if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
					messageId_ = messageId_.getUnmodifiableView();
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			return MessageListReceipt.descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MessageListReceipt.fieldAccessorTable.ensureFieldAccessorsInitialized(CMessageListReceipt.class, CMessageListReceiptBuilder.class);
		}

		/**
		 * parsePartialFrom skips the required-field check; the parseFrom helpers inherited from
		 * AbstractParser apply it and throw if packetType or resultCode is missing.
		 */
		public static Parser<CMessageListReceipt> PARSER = new AbstractParser<CMessageListReceipt>() {
			public CMessageListReceipt parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new CMessageListReceipt(input, extensionRegistry);
			}
		};

		@Override
		public Parser<CMessageListReceipt> getParserForType() {
			return PARSER;
		}

		/**
		 * Protobuf enum {@code com.bhj.service.protocol.CMessageListReceipt.PacketType}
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
			 * Returns null rather than throwing for a number this enum lacks; the parse
			 * constructor relies on that to route the value into unknown fields.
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
				// index is the constant's position in the descriptor and value its wire number.
				// They are equal here, but only index may be used for descriptor lookups.
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final EnumDescriptor getDescriptor() {
				// PacketType must be enum type 0 of the message, as the result code enum reads
				// position 1.
				return CMessageListReceipt.getDescriptor().getEnumTypes().get(0);
			}

			/**
			 * Cached because values() returns a new array on every call.
			 */
			private static final PacketType[] VALUES = values();

			public static PacketType valueOf(EnumValueDescriptor desc) {
				// Rejects a value from another enum, whose index would otherwise pick an unrelated
				// constant from VALUES.
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private final int index;
			private final int value;

			private PacketType(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.bhj.service.protocol.CMessageListReceipt.PacketType)
		}

		/**
		 * Protobuf enum {@code com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode}
		 */
		public enum MessageListReceiptResultCode implements ProtocolMessageEnum {
			/**
			 * <code>Succeed = 0;</code>
			 */
			Succeed(0, 0),;

			/**
			 * <code>Succeed = 0;</code>
			 */
			public static final int Succeed_VALUE = 0;

			public final int getNumber() {
				return value;
			}

			public static MessageListReceiptResultCode valueOf(int value) {
				switch (value) {
				case 0:
					return Succeed;
				default:
					return null;
				}
			}

			public static Internal.EnumLiteMap<MessageListReceiptResultCode> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<MessageListReceiptResultCode> internalValueMap = new Internal.EnumLiteMap<MessageListReceiptResultCode>() {
				public MessageListReceiptResultCode findValueByNumber(int number) {
					return MessageListReceiptResultCode.valueOf(number);
				}
			};

			public final EnumValueDescriptor getValueDescriptor() {
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final EnumDescriptor getDescriptor() {
				return CMessageListReceipt.getDescriptor().getEnumTypes().get(1);
			}

			private static final MessageListReceiptResultCode[] VALUES = values();

			public static MessageListReceiptResultCode valueOf(EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private final int index;
			private final int value;

			private MessageListReceiptResultCode(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode)
		}

		private int bitField0_;
		// required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;
		public static final int PACKETTYPE_FIELD_NUMBER = 1;
		private PacketType packetType_;

		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
		 */
		public boolean hasPacketType() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
		 */
		public PacketType getPacketType() {
			return packetType_;
		}

		// required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;
		public static final int RESULTCODE_FIELD_NUMBER = 2;
		private MessageListReceiptResultCode resultCode_;

		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
		 */
		public boolean hasResultCode() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
		 */
		public MessageListReceiptResultCode getResultCode() {
			return resultCode_;
		}

		// repeated string messageId = 3;
		public static final int MESSAGEID_FIELD_NUMBER = 3;
		private LazyStringList messageId_;

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		public ProtocolStringList getMessageIdList() {
			return messageId_;
		}

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		public int getMessageIdCount() {
			return messageId_.size();
		}

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		public String getMessageId(int index) {
			return messageId_.get(index);
		}

		/**
		 * <code>repeated string messageId = 3;</code>
		 */
		public ByteString getMessageIdBytes(int index) {
			return messageId_.getByteString(index);
		}

		/**
		 * Getter defaults for unset fields: Command, Succeed and an empty list. The has-bits stay
		 * clear, so only hasX tells whether a field was actually sent.
		 */
		private void initFields() {
			packetType_ = PacketType.Command;
			resultCode_ = MessageListReceiptResultCode.Succeed;
			messageId_ = LazyStringArrayList.EMPTY;
		}

		/**
		 * Cache for isInitialized: -1 not yet computed, 0 false, 1 true. It can be kept because
		 * the message does not change after it is built.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * Both enum fields are required; messageId may be empty.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasPacketType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasResultCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes only fields whose has-bit is set, in field-number order, with unknown fields
		 * last.
		 */
		public void writeTo(CodedOutputStream output) throws IOException {
			// Fills memoizedSerializedSize before any bytes are written.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, packetType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, resultCode_.getNumber());
			}
			for (int i = 0; i < messageId_.size(); i++) {
				output.writeBytes(3, messageId_.getByteString(i));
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
				// An enum costs one tag byte plus its number as a varint, e.g. Response (2) under
				// field 1 takes 2 bytes.
				size += CodedOutputStream.computeEnumSize(1, packetType_.getNumber());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeEnumSize(2, resultCode_.getNumber());
			}
			{
				// Each id costs its length varint plus its bytes, e.g. "ab" costs 1 + 2 = 3.
				int dataSize = 0;
				for (int i = 0; i < messageId_.size(); i++) {
					dataSize += CodedOutputStream.computeBytesSizeNoTag(messageId_.getByteString(i));
				}
				size += dataSize;
				// One tag byte per element, because tag 26 fits in a single varint byte, so three
				// ids add 3 bytes. A field number of 16 or more would need two bytes per tag.
				size += 1 * getMessageIdList().size();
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

		public static CMessageListReceipt parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CMessageListReceipt parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CMessageListReceipt parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CMessageListReceipt parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CMessageListReceipt parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CMessageListReceipt parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Expects a varint length prefix before the message bytes; returns null when the stream is
		 * already at its end.
		 */
		public static CMessageListReceipt parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static CMessageListReceipt parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CMessageListReceipt parseFrom(CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CMessageListReceipt parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CMessageListReceiptBuilder newBuilder() {
			return CMessageListReceiptBuilder.create();
		}

		public CMessageListReceiptBuilder newBuilderForType() {
			return newBuilder();
		}

		public static CMessageListReceiptBuilder newBuilder(CMessageListReceipt prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public CMessageListReceiptBuilder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected CMessageListReceiptBuilder newBuilderForType(BuilderParent parent) {
			CMessageListReceiptBuilder builder = new CMessageListReceiptBuilder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.bhj.service.protocol.CMessageListReceipt}
		 */
		public static final class CMessageListReceiptBuilder extends GeneratedMessage.Builder<CMessageListReceiptBuilder> implements CMessageListReceiptOrBuilder {
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MessageListReceipt.fieldAccessorTable.ensureFieldAccessorsInitialized(CMessageListReceipt.class, CMessageListReceiptBuilder.class);
			}

			// Construct using MessageListReceipt.CMessageListReceipt.newBuilder()
			private CMessageListReceiptBuilder() {
				maybeForceBuilderInitialization();
			}

			private CMessageListReceiptBuilder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static CMessageListReceiptBuilder create() {
				return new CMessageListReceiptBuilder();
			}

			/**
			 * messageId returns to the shared EMPTY list, so bit 0x4 must clear with it or the
			 * next add would modify EMPTY.
			 */
			public CMessageListReceiptBuilder clear() {
				super.clear();
				packetType_ = PacketType.Command;
				bitField0_ = (bitField0_ & ~0x00000001);
				resultCode_ = MessageListReceiptResultCode.Succeed;
				bitField0_ = (bitField0_ & ~0x00000002);
				messageId_ = LazyStringArrayList.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				return this;
			}

			public CMessageListReceiptBuilder clone() {
				// Goes through buildPartial, so a builder that still lacks required fields can be
				// cloned.
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return MessageListReceipt.descriptor;
			}

			public CMessageListReceipt getDefaultInstanceForType() {
				return CMessageListReceipt.getDefaultInstance();
			}

			/**
			 * Throws when packetType or resultCode was never set, even though the getters would
			 * return defaults.
			 */
			public CMessageListReceipt build() {
				CMessageListReceipt result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Copies has-bits and values without checking required fields, which is why clone and
			 * partial parses can use it.
			 */
			public CMessageListReceipt buildPartial() {
				CMessageListReceipt result = new CMessageListReceipt(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.packetType_ = packetType_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.resultCode_ = resultCode_;
				// Hands the builder's list to the message read-only and clears 0x4, so a later
				// edit on this builder copies the list first instead of changing the built
				// message.
				if (((bitField0_ & 0x00000004) == 0x00000004)) {
					messageId_ = messageId_.getUnmodifiableView();
					bitField0_ = (bitField0_ & ~0x00000004);
				}
				result.messageId_ = messageId_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public CMessageListReceiptBuilder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof CMessageListReceipt) {
					return mergeFrom((CMessageListReceipt) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			/**
			 * Fields set in other overwrite ours; messageId lists are concatenated, ours first,
			 * then other's.
			 */
			public CMessageListReceiptBuilder mergeFrom(CMessageListReceipt other) {
				if (other == CMessageListReceipt.getDefaultInstance())
					return this;
				if (other.hasPacketType()) {
					setPacketType(other.getPacketType());
				}
				if (other.hasResultCode()) {
					setResultCode(other.getResultCode());
				}
				if (!other.messageId_.isEmpty()) {
					// An empty list is replaced by sharing other's read-only list; the cleared bit
					// 0x4 forces a copy before any later add.
					if (messageId_.isEmpty()) {
						messageId_ = other.messageId_;
						bitField0_ = (bitField0_ & ~0x00000004);
					} else {
						ensureMessageIdIsMutable();
						messageId_.addAll(other.messageId_);
					}
					onChanged();
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasPacketType()) {
					return false;
				}
				if (!hasResultCode()) {
					return false;
				}
				return true;
			}

			public CMessageListReceiptBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				CMessageListReceipt parsedMessage = null;
				try {
					// On failure the partly parsed message is still merged in the finally block
					// before the exception propagates.
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (CMessageListReceipt) e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;
			private PacketType packetType_ = PacketType.Command;

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
			 */
			public boolean hasPacketType() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
			 */
			public PacketType getPacketType() {
				return packetType_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
			 */
			public CMessageListReceiptBuilder setPacketType(PacketType value) {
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
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.PacketType packetType = 1;</code>
			 */
			public CMessageListReceiptBuilder clearPacketType() {
				bitField0_ = (bitField0_ & ~0x00000001);
				packetType_ = PacketType.Command;
				onChanged();
				return this;
			}

			// required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;
			private MessageListReceiptResultCode resultCode_ = MessageListReceiptResultCode.Succeed;

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
			 */
			public boolean hasResultCode() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
			 */
			public MessageListReceiptResultCode getResultCode() {
				return resultCode_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
			 */
			public CMessageListReceiptBuilder setResultCode(MessageListReceiptResultCode value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				resultCode_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageListReceipt.MessageListReceiptResultCode resultCode = 2;</code>
			 */
			public CMessageListReceiptBuilder clearResultCode() {
				bitField0_ = (bitField0_ & ~0x00000002);
				resultCode_ = MessageListReceiptResultCode.Succeed;
				onChanged();
				return this;
			}

			// repeated string messageId = 3;
			private LazyStringList messageId_ = LazyStringArrayList.EMPTY;

			/**
			 * Copy-on-write: bit 0x4 set means messageId_ is a mutable list owned by this builder;
			 * clear means it may be EMPTY or shared with a built or merged message.
			 */
			private void ensureMessageIdIsMutable() {
				if (!((bitField0_ & 0x00000004) == 0x00000004)) {
					messageId_ = new LazyStringArrayList(messageId_);
					bitField0_ |= 0x00000004;
				}
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public ProtocolStringList getMessageIdList() {
				// A read-only view, so callers cannot edit the list without going through
				// ensureMessageIdIsMutable.
				return messageId_.getUnmodifiableView();
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public int getMessageIdCount() {
				return messageId_.size();
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public String getMessageId(int index) {
				return messageId_.get(index);
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public ByteString getMessageIdBytes(int index) {
				return messageId_.getByteString(index);
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public CMessageListReceiptBuilder addAllMessageId(Iterable<String> values) {
				ensureMessageIdIsMutable();
				super.addAll(values, messageId_);
				onChanged();
				return this;
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public CMessageListReceiptBuilder setMessageId(int index, String value) {
				// Null ids are rejected; an out-of-range index fails in the list's set.
				if (value == null) {
					throw new NullPointerException();
				}
				ensureMessageIdIsMutable();
				messageId_.set(index, value);
				onChanged();
				return this;
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public CMessageListReceiptBuilder addMessageId(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				ensureMessageIdIsMutable();
				messageId_.add(value);
				onChanged();
				return this;
			}

			/**
			 * <code>repeated string messageId = 3;</code>
			 */
			public CMessageListReceiptBuilder clearMessageId() {
				messageId_ = LazyStringArrayList.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				onChanged();
				return this;
			}

			// @@protoc_insertion_point(builder_scope:com.bhj.service.protocol.CMessageListReceipt)
		}

		static {
			// Must run after defaultInstance is assigned; static initialisers run in source order,
			// so this block has to stay below that field.
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.bhj.service.protocol.CMessageListReceipt)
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
				"\n\030MessageListReceipt.proto\022\030com.bhj.serv" +
				"ice.protocol\"\271\002\n\023CMessageListReceipt\022L\n\n" +
				"packetType\030\001 \002(\01628.com.bhj.service.proto" +
				"col.CMessageListReceipt.PacketType\022^\n\nre" +
				"sultCode\030\002 \002(\0162J.com.bhj.service.protoco" +
				"l.CMessageListReceipt.MessageListReceipt" +
				"ResultCode\022\021\n\tmessageId\030\003 \003(\t\"4\n\nPacketT" +
				"ype\022\013\n\007Command\020\000\022\013\n\007Request\020\001\022\014\n\010Respons" +
				"e\020\002\"+\n\034MessageListReceiptResultCode\022\013\n\007S" +
				"ucceed\020\000"
		};
		FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				fileDescriptor = root;
				descriptor = getFileDescriptor().getMessageTypes().get(0);
				// These names are the accessor suffixes (getPacketType, hasPacketType and so on)
				// found by reflection, listed in field-number order. Renaming an accessor means
				// renaming it here too.
				fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
						new String[] { "PacketType", "ResultCode", "MessageId", });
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
