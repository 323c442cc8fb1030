package com.meldavel.service.protocol;

import com.meldavel.service.protocol.Message.CMessage;
import com.meldavel.service.protocol.Message.CMessage.CMessageBuilder;
import com.meldavel.service.protocol.Message.CMessageOrBuilder;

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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageList {

	public interface CMessageListOrBuilder extends MessageOrBuilder {

		// required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;
		/**
		 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
		 */
		boolean hasPacketType();

		/**
		 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
		 */
		CMessageList.PacketType getPacketType();

		// repeated .com.bhj.service.protocol.CMessage message = 2;
		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		List<CMessage> getMessageList();

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		CMessage getMessage(int index);

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		int getMessageCount();

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		List<? extends CMessageOrBuilder> getMessageOrBuilderList();

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		CMessageOrBuilder getMessageOrBuilder(int index);
	}

	/**
	 * Protobuf type {@code com.bhj.service.protocol.CMessageList}
	 */
	public static final class CMessageList extends GeneratedMessage implements CMessageListOrBuilder {
		// Use CMessageList.newBuilder() to construct.
		private CMessageList(GeneratedMessage.Builder<?> builder) {
			super(builder);
			// Unknown fields come from the builder, so values not matched to a field survive a
			// rebuild.
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * This constructor skips initFields. The static block at the end of CMessageList fills the
		 * default instance's fields once the enum and lists are usable.
		 */
		private CMessageList(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final CMessageList defaultInstance = new CMessageList(true);

		public static CMessageList getDefaultInstance() {
			return defaultInstance;
		}

		public CMessageList getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private CMessageList(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					// A tag of 0 marks the end of the input.
					case 0:
						done = true;
						break;
					default: {
						// parseUnknownField returns false on an end-group tag, and that also ends
						// this message.
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					// Tag 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
					case 8: {
						int rawValue = input.readEnum();
						PacketType value = PacketType.valueOf(rawValue);
						// A number outside 0..2 is kept as an unknown varint under field 1, so it
						// survives re-serialization. packetType_ and the has-bit stay untouched,
						// so isInitialized can then report false.
						if (value == null) {
							unknownFields.mergeVarintField(1, rawValue);
						} else {
							bitField0_ |= 0x00000001;
							packetType_ = value;
						}
						break;
					}
					// Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2.
					case 18: {
						// Bit 0x2 of mutable_bitField0_ records that message_ has been swapped for
						// a fresh ArrayList. Only the first tag-18 record allocates, so input
						// without messages keeps the shared empty list from initFields.
						if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
							message_ = new ArrayList<CMessage>();
							mutable_bitField0_ |= 0x00000002;
						}
						message_.add(input.readMessage(CMessage.PARSER, extensionRegistry));
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// Attaching the partly read message lets mergeFrom(CodedInputStream) keep what was
				// read before the error.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// This runs even when parsing throws, so the partial message passed through
				// setUnfinishedMessage holds an unmodifiable list and its unknown fields.
				if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
					message_ = Collections.unmodifiableList(message_);
				}
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptor getDescriptor() {
			return MessageList.descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MessageList.fieldAccessorTable.ensureFieldAccessorsInitialized(CMessageList.class, CMessageListBuilder.class);
		}

		public static Parser<CMessageList> PARSER = new AbstractParser<CMessageList>() {
			public CMessageList parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new CMessageList(input, extensionRegistry);
			}
		};

		@Override
		public Parser<CMessageList> getParserForType() {
			return PARSER;
		}

		/**
		 * Protobuf enum {@code com.bhj.service.protocol.CMessageList.PacketType}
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
			 * Returns null for any number but 0, 1 or 2. The parsing constructor relies on this
			 * null to route unknown values.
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
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final EnumDescriptor getDescriptor() {
				// PacketType is the first enum type declared inside CMessageList.
				return CMessageList.getDescriptor().getEnumTypes().get(0);
			}

			private static final PacketType[] VALUES = values();

			public static PacketType valueOf(EnumValueDescriptor desc) {
				// A value descriptor from any other enum type is rejected here.
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				// VALUES is in declaration order, which matches the descriptor's value index.
				return VALUES[desc.getIndex()];
			}

			private final int index;
			private final int value;

			private PacketType(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.bhj.service.protocol.CMessageList.PacketType)
		}

		private int bitField0_;
		// required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;
		public static final int PACKETTYPE_FIELD_NUMBER = 1;
		private PacketType packetType_;

		/**
		 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
		 */
		public boolean hasPacketType() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
		 */
		public PacketType getPacketType() {
			return packetType_;
		}

		// repeated .com.bhj.service.protocol.CMessage message = 2;
		public static final int MESSAGE_FIELD_NUMBER = 2;
		private List<CMessage> message_;

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		public List<CMessage> getMessageList() {
			// message_ is either the shared empty list or an unmodifiable list, so callers cannot
			// change it.
			return message_;
		}

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		public List<? extends CMessageOrBuilder> getMessageOrBuilderList() {
			return message_;
		}

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		public int getMessageCount() {
			return message_.size();
		}

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		public CMessage getMessage(int index) {
			return message_.get(index);
		}

		/**
		 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
		 */
		public CMessageOrBuilder getMessageOrBuilder(int index) {
			return message_.get(index);
		}

		private void initFields() {
			// An absent packetType reads as Command, so hasPacketType is the only way to tell
			// unset from Command.
			packetType_ = PacketType.Command;
			message_ = Collections.emptyList();
		}

		/**
		 * -1 means not yet checked, 0 means missing required data, and 1 means complete.
		 */
		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			// packetType is required. Every nested message must also be complete.
			if (!hasPacketType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			for (int i = 0; i < getMessageCount(); i++) {
				if (!getMessage(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computing the size first fills the memoized sizes before anything is written.
			getSerializedSize();
			// Fields are written in field-number order, followed by any unknown fields.
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeEnum(1, packetType_.getNumber());
			}
			for (int i = 0; i < message_.size(); i++) {
				output.writeMessage(2, message_.get(i));
			}
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed. The instance has no setters, so the size is computed at most
		 * once.
		 */
		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				// Example: Response encodes as one tag byte plus the one-byte varint 2, so this
				// adds 2.
				size += CodedOutputStream.computeEnumSize(1, packetType_.getNumber());
			}
			for (int i = 0; i < message_.size(); i++) {
				// Example: a nested message of 10 bytes adds 1 tag byte plus 1 length byte plus
				// 10, so 12.
				size += CodedOutputStream.computeMessageSize(2, message_.get(i));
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

		public static CMessageList parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CMessageList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CMessageList parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CMessageList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CMessageList parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CMessageList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CMessageList parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static CMessageList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CMessageList parseFrom(CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CMessageList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CMessageListBuilder newBuilder() {
			return CMessageListBuilder.create();
		}

		public CMessageListBuilder newBuilderForType() {
			return newBuilder();
		}

		public static CMessageListBuilder newBuilder(CMessageList prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public CMessageListBuilder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected CMessageListBuilder newBuilderForType(BuilderParent parent) {
			CMessageListBuilder builder = new CMessageListBuilder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.bhj.service.protocol.CMessageList}
		 */
		public static final class CMessageListBuilder extends GeneratedMessage.Builder<CMessageListBuilder> implements CMessageListOrBuilder {
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MessageList.fieldAccessorTable.ensureFieldAccessorsInitialized(CMessageList.class, CMessageListBuilder.class);
			}

			// Construct using MessageList.CMessageList.newBuilder()
			private CMessageListBuilder() {
				maybeForceBuilderInitialization();
			}

			private CMessageListBuilder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
					getMessageFieldBuilder();
				}
			}

			private static CMessageListBuilder create() {
				return new CMessageListBuilder();
			}

			public CMessageListBuilder clear() {
				super.clear();
				packetType_ = PacketType.Command;
				bitField0_ = (bitField0_ & ~0x00000001);
				// With a field builder present, it is cleared in place rather than replaced.
				if (messageBuilder_ == null) {
					message_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000002);
				} else {
					messageBuilder_.clear();
				}
				return this;
			}

			public CMessageListBuilder clone() {
				// The clone is made from buildPartial, so it skips the required-field check. After
				// the call the two builders share one read-only list until either one changes it.
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return MessageList.descriptor;
			}

			public CMessageList getDefaultInstanceForType() {
				return CMessageList.getDefaultInstance();
			}

			/**
			 * Throws if packetType was never set, or if any nested message is not itself
			 * initialized.
			 */
			public CMessageList build() {
				CMessageList result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public CMessageList buildPartial() {
				CMessageList result = new CMessageList(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				// Only the packetType has-bit carries over. The result's bitField0_ never has bit
				// 0x2, because the list ownership bit only matters in the builder.
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.packetType_ = packetType_;
				if (messageBuilder_ == null) {
					// Bit 0x2 means the builder owns a mutable list. The list is wrapped and the
					// bit cleared, so the built message and the builder share one read-only list,
					// and a later builder edit copies it first through ensureMessageIsMutable.
					if (((bitField0_ & 0x00000002) == 0x00000002)) {
						message_ = Collections.unmodifiableList(message_);
						bitField0_ = (bitField0_ & ~0x00000002);
					}
					result.message_ = message_;
				} else {
					result.message_ = messageBuilder_.build();
				}
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public CMessageListBuilder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof CMessageList) {
					return mergeFrom((CMessageList) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public CMessageListBuilder mergeFrom(CMessageList other) {
				// The default instance carries no set fields, so there is nothing to merge.
				if (other == CMessageList.getDefaultInstance())
					return this;
				if (other.hasPacketType()) {
					setPacketType(other.getPacketType());
				}
				if (messageBuilder_ == null) {
					if (!other.message_.isEmpty()) {
						if (message_.isEmpty()) {
							// Other's read-only list is adopted without copying. Clearing bit 0x2
							// makes the next add or set copy it rather than write into other's
							// list.
							message_ = other.message_;
							bitField0_ = (bitField0_ & ~0x00000002);
						} else {
							ensureMessageIsMutable();
							message_.addAll(other.message_);
						}
						onChanged();
					}
				} else {
					if (!other.message_.isEmpty()) {
						if (messageBuilder_.isEmpty()) {
							// An empty field builder is discarded so other's list can be taken
							// directly. The builder is only recreated when alwaysUseFieldBuilders
							// forces it.
							messageBuilder_.dispose();
							messageBuilder_ = null;
							message_ = other.message_;
							bitField0_ = (bitField0_ & ~0x00000002);
							messageBuilder_ = GeneratedMessage.alwaysUseFieldBuilders ? getMessageFieldBuilder() : null;
						} else {
							messageBuilder_.addAllMessages(other.message_);
						}
					}
				}
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * The builder can still change, so unlike the message this result is never cached.
			 */
			public final boolean isInitialized() {
				if (!hasPacketType()) {
					return false;
				}
				for (int i = 0; i < getMessageCount(); i++) {
					if (!getMessage(i).isInitialized()) {
						return false;
					}
				}
				return true;
			}

			public CMessageListBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				CMessageList parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (CMessageList) e.getUnfinishedMessage();
					throw e;
				} finally {
					// Whatever was parsed is merged even when the parse failed, and then the
					// exception from the catch block propagates.
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;
			private PacketType packetType_ = PacketType.Command;

			/**
			 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
			 */
			public boolean hasPacketType() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
			 */
			public PacketType getPacketType() {
				return packetType_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
			 */
			public CMessageListBuilder setPacketType(PacketType value) {
				// Null is rejected. Use clearPacketType to unset the field instead.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				packetType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessageList.PacketType packetType = 1;</code>
			 */
			public CMessageListBuilder clearPacketType() {
				// Clearing resets the value to Command and drops the has-bit, so hasPacketType
				// returns false afterwards.
				bitField0_ = (bitField0_ & ~0x00000001);
				packetType_ = PacketType.Command;
				onChanged();
				return this;
			}

			// repeated .com.bhj.service.protocol.CMessage message = 2;
			private List<CMessage> message_ = Collections.emptyList();

			/**
			 * Copy-on-write: the list is copied only the first time it must change, and bit 0x2
			 * records that the copy belongs to this builder.
			 */
			private void ensureMessageIsMutable() {
				if (!((bitField0_ & 0x00000002) == 0x00000002)) {
					message_ = new ArrayList<CMessage>(message_);
					bitField0_ |= 0x00000002;
				}
			}

			private RepeatedFieldBuilder<CMessage, CMessageBuilder, CMessageOrBuilder> messageBuilder_;

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public List<CMessage> getMessageList() {
				if (messageBuilder_ == null) {
					// Callers get a read-only view, so edits must go through setMessage,
					// addMessage or clearMessage.
					return Collections.unmodifiableList(message_);
				} else {
					return messageBuilder_.getMessageList();
				}
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public int getMessageCount() {
				if (messageBuilder_ == null) {
					return message_.size();
				} else {
					return messageBuilder_.getCount();
				}
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public CMessage getMessage(int index) {
				if (messageBuilder_ == null) {
					return message_.get(index);
				} else {
					return messageBuilder_.getMessage(index);
				}
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public CMessageListBuilder setMessage(int index, CMessage value) {
				if (messageBuilder_ == null) {
					// The null check happens only on the list path. Otherwise the value is handed
					// straight to the field builder.
					if (value == null) {
						throw new NullPointerException();
					}
					ensureMessageIsMutable();
					message_.set(index, value);
					onChanged();
				} else {
					messageBuilder_.setMessage(index, value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public CMessageListBuilder addMessage(CMessage value) {
				if (messageBuilder_ == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					ensureMessageIsMutable();
					message_.add(value);
					onChanged();
				} else {
					messageBuilder_.addMessage(value);
				}
				return this;
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public CMessageListBuilder clearMessage() {
				if (messageBuilder_ == null) {
					message_ = Collections.emptyList();
					bitField0_ = (bitField0_ & ~0x00000002);
					onChanged();
				} else {
					messageBuilder_.clear();
				}
				return this;
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public CMessageOrBuilder getMessageOrBuilder(int index) {
				if (messageBuilder_ == null) {
					return message_.get(index);
				} else {
					return messageBuilder_.getMessageOrBuilder(index);
				}
			}

			/**
			 * <code>repeated .com.bhj.service.protocol.CMessage message = 2;</code>
			 */
			public List<? extends CMessageOrBuilder> getMessageOrBuilderList() {
				if (messageBuilder_ != null) {
					return messageBuilder_.getMessageOrBuilderList();
				} else {
					return Collections.unmodifiableList(message_);
				}
			}

			private RepeatedFieldBuilder<CMessage, CMessageBuilder, CMessageOrBuilder> getMessageFieldBuilder() {
				if (messageBuilder_ == null) {
					// Bit 0x2 tells the field builder whether it may take the list as its own.
					// From here on message_ is null and every accessor goes through
					// messageBuilder_.
					messageBuilder_ = new RepeatedFieldBuilder<CMessage, CMessageBuilder, CMessageOrBuilder>(
							message_, ((bitField0_ & 0x00000002) == 0x00000002), getParentForChildren(), isClean());
					message_ = null;
				}
				return messageBuilder_;
			}

			// @@protoc_insertion_point(builder_scope:com.bhj.service.protocol.CMessageList)
		}

		static {
			// The default instance ends up with packetType Command but no has-bit set, and an
			// empty message list.
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.bhj.service.protocol.CMessageList)
	}

	private static Descriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	private static FileDescriptor fileDescriptor;

	static {
		String[] descriptorData = {
				"\n\021MessageList.proto\022\030com.bhj.service.pro" +
				"tocol\032\rMessage.proto\"\300\001\n\014CMessageList\022E\n" +
				"\npacketType\030\001 \002(\01621.com.bhj.service.prot" +
				"ocol.CMessageList.PacketType\0223\n\007message\030" +
				"\002 \003(\0132\".com.bhj.service.protocol.CMessag" +
				"e\"4\n\nPacketType\022\013\n\007Command\020\000\022\013\n\007Request\020" +
				"\001\022\014\n\010Response\020\002"
		};
		FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				fileDescriptor = root;
				// CMessageList is the first message type in this file descriptor.
				descriptor = getFileDescriptor().getMessageTypes().get(0);
				fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
						new String[] { "PacketType", "Message", });
				return null;
			}
		};
		// The Message file descriptor is passed as a dependency because field 2 refers to
		// CMessage.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new FileDescriptor[] {
					Message.getFileDescriptor(),
				}, assigner);
	}

	// @@protoc_insertion_point(outer_class_scope)
}
