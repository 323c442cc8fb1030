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

/**
 * Outer holder for CMessage and its descriptor. The static block at the end must run before any
 * descriptor or reflection call on CMessage.
 */
public final class Message {

	public interface CMessageOrBuilder extends MessageOrBuilder {

		// required string messageId = 1;
		/**
		 * <code>required string messageId = 1;</code>
		 */
		boolean hasMessageId();

		/**
		 * <code>required string messageId = 1;</code>
		 */
		String getMessageId();

		/**
		 * <code>required string messageId = 1;</code>
		 */
		ByteString getMessageIdBytes();

		// required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;
		/**
		 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
		 */
		boolean hasMessageType();

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
		 */
		CMessage.MessageType getMessageType();

		// required bytes content = 3;
		/**
		 * <code>required bytes content = 3;</code>
		 */
		boolean hasContent();

		/**
		 * <code>required bytes content = 3;</code>
		 */
		ByteString getContent();

		// required int64 sendTime = 4;
		/**
		 * <code>required int64 sendTime = 4;</code>
		 */
		boolean hasSendTime();

		/**
		 * <code>required int64 sendTime = 4;</code>
		 */
		long getSendTime();

		// required int32 fromUserId = 5;
		/**
		 * <code>required int32 fromUserId = 5;</code>
		 */
		boolean hasFromUserId();

		/**
		 * <code>required int32 fromUserId = 5;</code>
		 */
		int getFromUserId();

		// required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;
		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
		 */
		boolean hasFromUserType();

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
		 */
		CMessage.UserType getFromUserType();

		// required int32 toUserId = 7;
		/**
		 * <code>required int32 toUserId = 7;</code>
		 */
		boolean hasToUserId();

		/**
		 * <code>required int32 toUserId = 7;</code>
		 */
		int getToUserId();

		// required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;
		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
		 */
		boolean hasToUserType();

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
		 */
		CMessage.UserType getToUserType();
	}

	/**
	 * Protobuf type {@code com.bhj.service.protocol.CMessage}
	 */
	public static final class CMessage extends GeneratedMessage implements CMessageOrBuilder {
		// Use CMessage.newBuilder() to construct.
		private CMessage(GeneratedMessage.Builder<?> builder) {
			super(builder);
			// Keeps the unknown fields collected by the builder so that writeTo emits them again.
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only for defaultInstance. Its fields stay null until the static block at the end of
		 * CMessage calls initFields.
		 */
		private CMessage(boolean noInit) {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * Shared empty message with every presence bit clear, so each has-method returns false and
		 * isInitialized returns false.
		 */
		private static final CMessage defaultInstance = new CMessage(true);

		public static CMessage getDefaultInstance() {
			return defaultInstance;
		}

		public CMessage getDefaultInstanceForType() {
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}

		private CMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			// Every field starts at its default, so a field absent from the input reads as that
			// default with its bit clear.
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					// A tag is (field number << 3) | wire type. So 10 is field 1 length-delimited
					// (1<<3|2), 16 is field 2 varint (2<<3|0), 26 is field 3 length-delimited, and
					// 32, 40, 48, 56 and 64 are fields 4 to 8 as varints.
					int tag = input.readTag();
					switch (tag) {
					// readTag returns 0 at the end of input, which ends the message normally.
					case 0:
						done = true;
						break;
					// Any other tag lands in unknownFields, including a known field number sent
					// with a different wire type. A false return means an end-group tag closed
					// this message.
					default: {
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						bitField0_ |= 0x00000001;
						messageId_ = input.readBytes();
						break;
					}
					case 16: {
						// A number outside 0..3 is kept as varint field 2 in unknownFields. The
						// presence bit stays clear and messageType_ keeps Text, so writeTo
						// re-emits the raw number and isInitialized reports false.
						int rawValue = input.readEnum();
						MessageType value = MessageType.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(2, rawValue);
						} else {
							bitField0_ |= 0x00000002;
							messageType_ = value;
						}
						break;
					}
					case 26: {
						bitField0_ |= 0x00000004;
						content_ = input.readBytes();
						break;
					}
					case 32: {
						bitField0_ |= 0x00000008;
						sendTime_ = input.readInt64();
						break;
					}
					case 40: {
						bitField0_ |= 0x00000010;
						fromUserId_ = input.readInt32();
						break;
					}
					case 48: {
						// Same rule as field 2: a number outside 0..5 goes to unknownFields as
						// field 6, and fromUserType_ stays Gravida with its bit clear.
						int rawValue = input.readEnum();
						UserType value = UserType.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(6, rawValue);
						} else {
							bitField0_ |= 0x00000020;
							fromUserType_ = value;
						}
						break;
					}
					case 56: {
						bitField0_ |= 0x00000040;
						toUserId_ = input.readInt32();
						break;
					}
					case 64: {
						// Same rule for field 8: unrecognized numbers are kept as varint field 8,
						// and toUserType_ keeps Gravida.
						int rawValue = input.readEnum();
						UserType value = UserType.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(8, rawValue);
						} else {
							bitField0_ |= 0x00000080;
							toUserType_ = value;
						}
						break;
					}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The partly filled message is attached so CMessageBuilder.mergeFrom can still
				// merge the fields read before the failure.
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				// Plain I/O errors are wrapped so that every failure is an
				// InvalidProtocolBufferException carrying the partial message.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs on success and on failure, so an unfinished message also has its unknown
				// fields set.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		/**
		 * Reads Message.descriptor, which only the outer class's static block sets.
		 */
		public static final Descriptor getDescriptor() {
			return Message.descriptor;
		}

		/**
		 * The table is shared with the builder. ensureFieldAccessorsInitialized resolves the
		 * accessor methods on first use.
		 */
		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return Message.fieldAccessorTable.ensureFieldAccessorsInitialized(CMessage.class, CMessageBuilder.class);
		}

		/**
		 * parsePartialFrom does not check required fields. The parseFrom and parseDelimitedFrom
		 * calls below go through AbstractParser, which rejects a result missing any of them.
		 */
		public static Parser<CMessage> PARSER = new AbstractParser<CMessage>() {
			public CMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new CMessage(input, extensionRegistry);
			}
		};

		@Override
		public Parser<CMessage> getParserForType() {
			return PARSER;
		}

		/**
		 * Protobuf enum {@code com.bhj.service.protocol.CMessage.MessageType}
		 */
		public enum MessageType implements ProtocolMessageEnum {
			/**
			 * <code>Text = 0;</code>
			 */
			Text(0, 0),
			/**
			 * <code>Image = 1;</code>
			 */
			Image(1, 1),
			/**
			 * <code>Audio = 2;</code>
			 */
			Audio(2, 2),
			/**
			 * <code>JsonText = 3;</code>
			 */
			JsonText(3, 3),;

			/**
			 * <code>Text = 0;</code>
			 */
			public static final int Text_VALUE = 0;
			/**
			 * <code>Image = 1;</code>
			 */
			public static final int Image_VALUE = 1;
			/**
			 * <code>Audio = 2;</code>
			 */
			public static final int Audio_VALUE = 2;
			/**
			 * <code>JsonText = 3;</code>
			 */
			public static final int JsonText_VALUE = 3;

			public final int getNumber() {
				return value;
			}

			/**
			 * Returns null for any number outside 0..3; the parser relies on that null to divert
			 * the number into unknownFields.
			 */
			public static MessageType valueOf(int value) {
				switch (value) {
				case 0:
					return Text;
				case 1:
					return Image;
				case 2:
					return Audio;
				case 3:
					return JsonText;
				default:
					return null;
				}
			}

			public static Internal.EnumLiteMap<MessageType> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<MessageType> internalValueMap = new Internal.EnumLiteMap<MessageType>() {
				public MessageType findValueByNumber(int number) {
					return MessageType.valueOf(number);
				}
			};

			public final EnumValueDescriptor getValueDescriptor() {
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			/**
			 * MessageType must stay the first enum of CMessage's descriptor and UserType the
			 * second, or get(0) and get(1) resolve to the wrong type.
			 */
			public static final EnumDescriptor getDescriptor() {
				return CMessage.getDescriptor().getEnumTypes().get(0);
			}

			private static final MessageType[] VALUES = values();

			/**
			 * Rejects a descriptor from any other enum. VALUES is in declaration order, which must
			 * match the descriptor's index order.
			 */
			public static MessageType valueOf(EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			/**
			 * index is the position in the descriptor's value list, value is the wire number. They
			 * are equal for every constant here, but lookups use each one separately.
			 */
			private final int index;
			private final int value;

			private MessageType(int index, int value) {
				this.index = index;
				this.value = value;
			}

			// @@protoc_insertion_point(enum_scope:com.bhj.service.protocol.CMessage.MessageType)
		}

		/**
		 * Protobuf enum {@code com.bhj.service.protocol.CMessage.UserType}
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
			 * Returns null for any number outside 0..5, which sends that value to unknownFields
			 * during parsing.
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

			public final EnumValueDescriptor getValueDescriptor() {
				return getDescriptor().getValues().get(index);
			}

			public final EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			/**
			 * Second enum type of CMessage's descriptor; see MessageType.getDescriptor.
			 */
			public static final EnumDescriptor getDescriptor() {
				return CMessage.getDescriptor().getEnumTypes().get(1);
			}

			private static final UserType[] VALUES = values();

			/**
			 * The same checks as MessageType.valueOf(EnumValueDescriptor), against UserType's
			 * descriptor.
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

			// @@protoc_insertion_point(enum_scope:com.bhj.service.protocol.CMessage.UserType)
		}

		/**
		 * One presence bit per field in field-number order, from 0x01 for messageId to 0x80 for
		 * toUserType. Example: only messageId, messageType and content set gives 0x07.
		 */
		private int bitField0_;
		// required string messageId = 1;
		public static final int MESSAGEID_FIELD_NUMBER = 1;
		/**
		 * Holds either a String or a ByteString; each getter converts and caches the form it
		 * returns.
		 */
		private Object messageId_;

		/**
		 * <code>required string messageId = 1;</code>
		 */
		public boolean hasMessageId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		/**
		 * <code>required string messageId = 1;</code>
		 */
		public String getMessageId() {
			Object ref = messageId_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				// The decoded String is cached only for valid UTF-8. Invalid bytes keep the
				// original ByteString, so getMessageIdBytes returns them unchanged and a rewrite
				// does not alter them.
				if (bs.isValidUtf8()) {
					messageId_ = s;
				}
				return s;
			}
		}

		/**
		 * <code>required string messageId = 1;</code>
		 */
		public ByteString getMessageIdBytes() {
			Object ref = messageId_;
			if (ref instanceof String) {
				// Encodes once and caches the bytes; getSerializedSize and writeTo both call this.
				ByteString b = ByteString.copyFromUtf8((String) ref);
				messageId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		// required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;
		public static final int MESSAGETYPE_FIELD_NUMBER = 2;
		private MessageType messageType_;

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
		 */
		public boolean hasMessageType() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
		 */
		public MessageType getMessageType() {
			return messageType_;
		}

		// required bytes content = 3;
		public static final int CONTENT_FIELD_NUMBER = 3;
		private ByteString content_;

		/**
		 * <code>required bytes content = 3;</code>
		 */
		public boolean hasContent() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * <code>required bytes content = 3;</code>
		 */
		public ByteString getContent() {
			return content_;
		}

		// required int64 sendTime = 4;
		public static final int SENDTIME_FIELD_NUMBER = 4;
		private long sendTime_;

		/**
		 * <code>required int64 sendTime = 4;</code>
		 */
		public boolean hasSendTime() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * <code>required int64 sendTime = 4;</code>
		 */
		public long getSendTime() {
			return sendTime_;
		}

		// required int32 fromUserId = 5;
		public static final int FROMUSERID_FIELD_NUMBER = 5;
		private int fromUserId_;

		/**
		 * <code>required int32 fromUserId = 5;</code>
		 */
		public boolean hasFromUserId() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		/**
		 * <code>required int32 fromUserId = 5;</code>
		 */
		public int getFromUserId() {
			return fromUserId_;
		}

		// required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;
		public static final int FROMUSERTYPE_FIELD_NUMBER = 6;
		private UserType fromUserType_;

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
		 */
		public boolean hasFromUserType() {
			return ((bitField0_ & 0x00000020) == 0x00000020);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
		 */
		public UserType getFromUserType() {
			return fromUserType_;
		}

		// required int32 toUserId = 7;
		public static final int TOUSERID_FIELD_NUMBER = 7;
		private int toUserId_;

		/**
		 * <code>required int32 toUserId = 7;</code>
		 */
		public boolean hasToUserId() {
			return ((bitField0_ & 0x00000040) == 0x00000040);
		}

		/**
		 * <code>required int32 toUserId = 7;</code>
		 */
		public int getToUserId() {
			return toUserId_;
		}

		// required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;
		public static final int TOUSERTYPE_FIELD_NUMBER = 8;
		private UserType toUserType_;

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
		 */
		public boolean hasToUserType() {
			return ((bitField0_ & 0x00000080) == 0x00000080);
		}

		/**
		 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
		 */
		public UserType getToUserType() {
			return toUserType_;
		}

		private void initFields() {
			messageId_ = "";
			messageType_ = MessageType.Text;
			content_ = ByteString.EMPTY;
			sendTime_ = 0L;
			fromUserId_ = 0;
			fromUserType_ = UserType.Gravida;
			toUserId_ = 0;
			toUserType_ = UserType.Gravida;
		}

		/**
		 * -1 means not yet computed, 0 means false, 1 means true. Caching is sound because the
		 * presence bits of a built message never change.
		 */
		private byte memoizedIsInitialized = -1;

		/**
		 * All eight fields are required, so one clear bit fails the check, for example a message
		 * parsed without sendTime.
		 */
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;

			if (!hasMessageId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasMessageType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasContent()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasSendTime()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasFromUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasFromUserType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasToUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasToUserType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			// Computes and caches the size before any byte is written.
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeBytes(1, getMessageIdBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				// Writes the enum's wire number, not its ordinal.
				output.writeEnum(2, messageType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, content_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeInt64(4, sendTime_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeInt32(5, fromUserId_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				output.writeEnum(6, fromUserType_.getNumber());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				output.writeInt32(7, toUserId_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				output.writeEnum(8, toUserType_.getNumber());
			}
			// Unknown fields, including unrecognized enum numbers, are written after the known
			// ones, so they survive a parse-and-write round trip.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not computed. The cached value stays valid because a built message never
		 * changes.
		 */
		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream.computeBytesSize(1, getMessageIdBytes());
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream.computeEnumSize(2, messageType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				// Tag, length varint, then payload. Example: a 5-byte content costs 1 + 1 + 5 = 7
				// bytes.
				size += CodedOutputStream.computeBytesSize(3, content_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				// int64 is a plain varint, so a negative sendTime always costs 1 tag byte plus 10
				// bytes.
				size += CodedOutputStream.computeInt64Size(4, sendTime_);
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				// A negative int32 is sign-extended to 64 bits on the wire and also takes 10 bytes
				// after the tag.
				size += CodedOutputStream.computeInt32Size(5, fromUserId_);
			}
			if (((bitField0_ & 0x00000020) == 0x00000020)) {
				size += CodedOutputStream.computeEnumSize(6, fromUserType_.getNumber());
			}
			if (((bitField0_ & 0x00000040) == 0x00000040)) {
				size += CodedOutputStream.computeInt32Size(7, toUserId_);
			}
			if (((bitField0_ & 0x00000080) == 0x00000080)) {
				size += CodedOutputStream.computeEnumSize(8, toUserType_.getNumber());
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

		public static CMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static CMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CMessage parseFrom(InputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a varint length prefix before the message. Returns null when the stream is already
		 * at its end.
		 */
		public static CMessage parseDelimitedFrom(InputStream input) throws IOException {
			return PARSER.parseDelimitedFrom(input);
		}

		public static CMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CMessage parseFrom(CodedInputStream input) throws IOException {
			return PARSER.parseFrom(input);
		}

		public static CMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CMessageBuilder newBuilder() {
			return CMessageBuilder.create();
		}

		public CMessageBuilder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies only the fields whose bits are set in prototype, plus its unknown fields.
		 */
		public static CMessageBuilder newBuilder(CMessage prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		public CMessageBuilder toBuilder() {
			return newBuilder(this);
		}

		@Override
		protected CMessageBuilder newBuilderForType(BuilderParent parent) {
			CMessageBuilder builder = new CMessageBuilder(parent);
			return builder;
		}

		/**
		 * Protobuf type {@code com.bhj.service.protocol.CMessage}
		 */
		public static final class CMessageBuilder extends GeneratedMessage.Builder<CMessageBuilder> implements CMessageOrBuilder {
			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return Message.fieldAccessorTable.ensureFieldAccessorsInitialized(CMessage.class, CMessageBuilder.class);
			}

			// Construct using Message.CMessage.newBuilder()
			private CMessageBuilder() {
				maybeForceBuilderInitialization();
			}

			private CMessageBuilder(BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (GeneratedMessage.alwaysUseFieldBuilders) {
				}
			}

			private static CMessageBuilder create() {
				return new CMessageBuilder();
			}

			/**
			 * Resets each field to its default and clears its bit. build() then throws until all
			 * eight are set again.
			 */
			public CMessageBuilder clear() {
				super.clear();
				messageId_ = "";
				bitField0_ = (bitField0_ & ~0x00000001);
				messageType_ = MessageType.Text;
				bitField0_ = (bitField0_ & ~0x00000002);
				content_ = ByteString.EMPTY;
				bitField0_ = (bitField0_ & ~0x00000004);
				sendTime_ = 0L;
				bitField0_ = (bitField0_ & ~0x00000008);
				fromUserId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000010);
				fromUserType_ = UserType.Gravida;
				bitField0_ = (bitField0_ & ~0x00000020);
				toUserId_ = 0;
				bitField0_ = (bitField0_ & ~0x00000040);
				toUserType_ = UserType.Gravida;
				bitField0_ = (bitField0_ & ~0x00000080);
				return this;
			}

			/**
			 * Goes through buildPartial, so a builder still missing required fields can be cloned.
			 */
			public CMessageBuilder clone() {
				return create().mergeFrom(buildPartial());
			}

			public Descriptor getDescriptorForType() {
				return Message.descriptor;
			}

			public CMessage getDefaultInstanceForType() {
				return CMessage.getDefaultInstance();
			}

			/**
			 * Throws an UninitializedMessageException when any of the eight required fields is
			 * unset; use buildPartial to get an incomplete message.
			 */
			public CMessage build() {
				CMessage result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Values are copied whether set or not, but only the set bits move over. An unset
			 * field therefore reads as its default while its has-method returns false.
			 */
			public CMessage buildPartial() {
				CMessage result = new CMessage(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.messageId_ = messageId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.messageType_ = messageType_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.content_ = content_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.sendTime_ = sendTime_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000010;
				}
				result.fromUserId_ = fromUserId_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000020;
				}
				result.fromUserType_ = fromUserType_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000040;
				}
				result.toUserId_ = toUserId_;
				if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
					to_bitField0_ |= 0x00000080;
				}
				result.toUserType_ = toUserType_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			/**
			 * Messages of any other class are merged field by field through reflection in the
			 * superclass.
			 */
			public CMessageBuilder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof CMessage) {
					return mergeFrom((CMessage) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public CMessageBuilder mergeFrom(CMessage other) {
				// Merging the shared empty instance cannot change anything, so the walk is
				// skipped.
				if (other == CMessage.getDefaultInstance())
					return this;
				if (other.hasMessageId()) {
					bitField0_ |= 0x00000001;
					// Copied as the raw String or ByteString, with no decode or encode. Fields set
					// in other overwrite this builder; unset ones leave it as it is.
					messageId_ = other.messageId_;
					onChanged();
				}
				if (other.hasMessageType()) {
					setMessageType(other.getMessageType());
				}
				if (other.hasContent()) {
					setContent(other.getContent());
				}
				if (other.hasSendTime()) {
					setSendTime(other.getSendTime());
				}
				if (other.hasFromUserId()) {
					setFromUserId(other.getFromUserId());
				}
				if (other.hasFromUserType()) {
					setFromUserType(other.getFromUserType());
				}
				if (other.hasToUserId()) {
					setToUserId(other.getToUserId());
				}
				if (other.hasToUserType()) {
					setToUserType(other.getToUserType());
				}
				// Unknown fields are merged as well, so unrecognized enum numbers survive a
				// toBuilder() round trip.
				this.mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			/**
			 * Not memoized, because builder fields keep changing.
			 */
			public final boolean isInitialized() {
				if (!hasMessageId()) {
					return false;
				}
				if (!hasMessageType()) {
					return false;
				}
				if (!hasContent()) {
					return false;
				}
				if (!hasSendTime()) {
					return false;
				}
				if (!hasFromUserId()) {
					return false;
				}
				if (!hasFromUserType()) {
					return false;
				}
				if (!hasToUserId()) {
					return false;
				}
				if (!hasToUserType()) {
					return false;
				}
				return true;
			}

			/**
			 * If parsing fails, the fields read so far are still merged in the finally block
			 * before the exception is rethrown. The builder can then be left half updated.
			 */
			public CMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				CMessage parsedMessage = null;
				try {
					parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (CMessage) e.getUnfinishedMessage();
					throw e;
				} finally {
					// Null only when the parse failed without a partial message, so there is
					// nothing to merge.
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			// required string messageId = 1;
			private Object messageId_ = "";

			/**
			 * <code>required string messageId = 1;</code>
			 */
			public boolean hasMessageId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			/**
			 * <code>required string messageId = 1;</code>
			 */
			public String getMessageId() {
				Object ref = messageId_;
				if (!(ref instanceof String)) {
					String s = ((ByteString) ref).toStringUtf8();
					messageId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			/**
			 * <code>required string messageId = 1;</code>
			 */
			public ByteString getMessageIdBytes() {
				Object ref = messageId_;
				if (ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					messageId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			/**
			 * <code>required string messageId = 1;</code>
			 */
			public CMessageBuilder setMessageId(String value) {
				// Null is rejected; any other string, including an empty one, marks the field as
				// set.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000001;
				messageId_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required string messageId = 1;</code>
			 */
			public CMessageBuilder clearMessageId() {
				bitField0_ = (bitField0_ & ~0x00000001);
				messageId_ = getDefaultInstance().getMessageId();
				onChanged();
				return this;
			}

			// required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;
			private MessageType messageType_ = MessageType.Text;

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
			 */
			public boolean hasMessageType() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
			 */
			public MessageType getMessageType() {
				return messageType_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
			 */
			public CMessageBuilder setMessageType(MessageType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				messageType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.MessageType messageType = 2;</code>
			 */
			public CMessageBuilder clearMessageType() {
				bitField0_ = (bitField0_ & ~0x00000002);
				messageType_ = MessageType.Text;
				onChanged();
				return this;
			}

			// required bytes content = 3;
			private ByteString content_ = ByteString.EMPTY;

			/**
			 * <code>required bytes content = 3;</code>
			 */
			public boolean hasContent() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			/**
			 * <code>required bytes content = 3;</code>
			 */
			public ByteString getContent() {
				return content_;
			}

			/**
			 * <code>required bytes content = 3;</code>
			 */
			public CMessageBuilder setContent(ByteString value) {
				// Null is rejected; an empty ByteString still counts as set and meets the
				// required-field check.
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				content_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required bytes content = 3;</code>
			 */
			public CMessageBuilder clearContent() {
				bitField0_ = (bitField0_ & ~0x00000004);
				content_ = getDefaultInstance().getContent();
				onChanged();
				return this;
			}

			// required int64 sendTime = 4;
			private long sendTime_ = 0L;

			/**
			 * <code>required int64 sendTime = 4;</code>
			 */
			public boolean hasSendTime() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * <code>required int64 sendTime = 4;</code>
			 */
			public long getSendTime() {
				return sendTime_;
			}

			/**
			 * <code>required int64 sendTime = 4;</code>
			 */
			public CMessageBuilder setSendTime(long value) {
				// Any long is accepted, including negative values.
				bitField0_ |= 0x00000008;
				sendTime_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required int64 sendTime = 4;</code>
			 */
			public CMessageBuilder clearSendTime() {
				bitField0_ = (bitField0_ & ~0x00000008);
				sendTime_ = 0L;
				onChanged();
				return this;
			}

			// required int32 fromUserId = 5;
			private int fromUserId_ = 0;

			/**
			 * <code>required int32 fromUserId = 5;</code>
			 */
			public boolean hasFromUserId() {
				return ((bitField0_ & 0x00000010) == 0x00000010);
			}

			/**
			 * <code>required int32 fromUserId = 5;</code>
			 */
			public int getFromUserId() {
				return fromUserId_;
			}

			/**
			 * <code>required int32 fromUserId = 5;</code>
			 */
			public CMessageBuilder setFromUserId(int value) {
				bitField0_ |= 0x00000010;
				fromUserId_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required int32 fromUserId = 5;</code>
			 */
			public CMessageBuilder clearFromUserId() {
				bitField0_ = (bitField0_ & ~0x00000010);
				fromUserId_ = 0;
				onChanged();
				return this;
			}

			// required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;
			private UserType fromUserType_ = UserType.Gravida;

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
			 */
			public boolean hasFromUserType() {
				return ((bitField0_ & 0x00000020) == 0x00000020);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
			 */
			public UserType getFromUserType() {
				return fromUserType_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
			 */
			public CMessageBuilder setFromUserType(UserType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				fromUserType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType fromUserType = 6;</code>
			 */
			public CMessageBuilder clearFromUserType() {
				bitField0_ = (bitField0_ & ~0x00000020);
				fromUserType_ = UserType.Gravida;
				onChanged();
				return this;
			}

			// required int32 toUserId = 7;
			private int toUserId_ = 0;

			/**
			 * <code>required int32 toUserId = 7;</code>
			 */
			public boolean hasToUserId() {
				return ((bitField0_ & 0x00000040) == 0x00000040);
			}

			/**
			 * <code>required int32 toUserId = 7;</code>
			 */
			public int getToUserId() {
				return toUserId_;
			}

			/**
			 * <code>required int32 toUserId = 7;</code>
			 */
			public CMessageBuilder setToUserId(int value) {
				bitField0_ |= 0x00000040;
				toUserId_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required int32 toUserId = 7;</code>
			 */
			public CMessageBuilder clearToUserId() {
				bitField0_ = (bitField0_ & ~0x00000040);
				toUserId_ = 0;
				onChanged();
				return this;
			}

			// required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;
			private UserType toUserType_ = UserType.Gravida;

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
			 */
			public boolean hasToUserType() {
				return ((bitField0_ & 0x00000080) == 0x00000080);
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
			 */
			public UserType getToUserType() {
				return toUserType_;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
			 */
			public CMessageBuilder setToUserType(UserType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000080;
				toUserType_ = value;
				onChanged();
				return this;
			}

			/**
			 * <code>required .com.bhj.service.protocol.CMessage.UserType toUserType = 8;</code>
			 */
			public CMessageBuilder clearToUserType() {
				bitField0_ = (bitField0_ & ~0x00000080);
				toUserType_ = UserType.Gravida;
				onChanged();
				return this;
			}

			// @@protoc_insertion_point(builder_scope:com.bhj.service.protocol.CMessage)
		}

		static {
			// Runs after defaultInstance is constructed and fills in its defaults. clearMessageId
			// and clearContent read their reset values from it.
			defaultInstance.initFields();
		}

		// @@protoc_insertion_point(class_scope:com.bhj.service.protocol.CMessage)
	}

	/**
	 * Both fields are assigned only by the assigner in the static block below, and stay null until
	 * that block runs.
	 */
	private static Descriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	public static FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	private static FileDescriptor fileDescriptor;

	static {
		// Serialized file descriptor split into string chunks. The field numbers, types, enum
		// values and names in the Java code above must match it exactly.
		String[] descriptorData = {
				"\n\rMessage.proto\022\030com.bhj.service.protoco" +
				"l\"\330\003\n\010CMessage\022\021\n\tmessageId\030\001 \002(\t\022C\n\013mes" +
				"sageType\030\002 \002(\0162..com.bhj.service.protoco" +
				"l.CMessage.MessageType\022\017\n\007content\030\003 \002(\014\022" +
				"\020\n\010sendTime\030\004 \002(\003\022\022\n\nfromUserId\030\005 \002(\005\022A\n" +
				"\014fromUserType\030\006 \002(\0162+.com.bhj.service.pr" +
				"otocol.CMessage.UserType\022\020\n\010toUserId\030\007 \002" +
				"(\005\022?\n\ntoUserType\030\010 \002(\0162+.com.bhj.service" +
				".protocol.CMessage.UserType\";\n\013MessageTy" +
				"pe\022\010\n\004Text\020\000\022\t\n\005Image\020\001\022\t\n\005Audio\020\002\022\014\n\010Js",
				"onText\020\003\"j\n\010UserType\022\013\n\007Gravida\020\000\022\n\n\006Doc" +
				"tor\020\001\022\016\n\nDutyDoctor\020\002\022\023\n\017CustomerService" +
				"\020\003\022\024\n\020MonitorBodyguard\020\004\022\n\n\006System\020\005"
		};
		// Called once while the descriptor is built. It stores the root and builds the reflection
		// table; returning null registers no extensions.
		FileDescriptor.InternalDescriptorAssigner assigner = new FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(FileDescriptor root) {
				fileDescriptor = root;
				descriptor = getFileDescriptor().getMessageTypes().get(0);
				// Accessor name stems in field-number order. Reflection finds getX, hasX and setX
				// by these names, so renaming an accessor breaks the lookup.
				fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(descriptor,
						new String[] { "MessageId", "MessageType", "Content", "SendTime", "FromUserId", "FromUserType", "ToUserId", "ToUserType", });
				return null;
			}
		};
		// The empty array means this descriptor depends on no other descriptor file.
		FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new FileDescriptor[] {
				}, assigner);
	}

	// @@protoc_insertion_point(outer_class_scope)
}
