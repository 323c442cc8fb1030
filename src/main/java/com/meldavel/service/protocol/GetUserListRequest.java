/*
 * Models one request message with four required fields (a packet type, a user type, a user id
 * string and a target user type) on top of the protobuf runtime. Each field has a presence bit in
 * bitField0_. The builder sets these bits through its setters or merges, buildPartial copies
 * values and bits into an immutable message, and build rejects a message that lacks any field.
 * Bytes come in through PARSER, whose parsing constructor reads tags into the same fields, and go
 * out through writeTo. The static block at the end must run before any descriptor or reflection
 * lookup, since it fills the descriptor and accessor table those lookups read.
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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder for the message class, its read interface and the file-level descriptor state they share.
 */
public final class GetUserListRequest
{

	/**
	 * Fixed once built or parsed: fields are assigned only by buildPartial, the parsing
	 * constructor and initFields for the default instance, which is why the size and
	 * initialization results can be cached.
	 */
	public static final class CGetUserListRequest
			extends GeneratedMessage
			implements CGetUserListRequestOrBuilder
	{

		// Use CGetUserListRequest.newBuilder() to construct.
		private CGetUserListRequest(GeneratedMessage.Builder<?> builder)
		{
			// Only the builder's unknown fields come across here; buildPartial copies the four
			// values and the presence bits in afterwards.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Presence bits are 0x1 packetType, 0x2 userType, 0x4 userId and 0x8 targetUserType. A
		 * field whose bit is clear is not written and fails isInitialized, even though its getter
		 * still returns the default value.
		 */
		private int bitField0_;

		/**
		 * Each constant carries its position in the descriptor (index) and its wire number
		 * (value); the two are equal here but serve different lookups.
		 */
		public enum PacketType
				implements ProtocolMessageEnum
		{
			Command(0, 0), Request(1, 1), Response(2, 2);

			public static final int Command_VALUE = 0;

			public static final int Request_VALUE = 1;

			public static final int Response_VALUE = 2;

			private final int index;

			private final int value;

			@Override
			public final int getNumber()
			{
				return this.value;
			}

			/**
			 * Maps a wire number to a constant, and any other number gives null, which the parsing
			 * constructor treats as an unknown value rather than an error.
			 */
			public static PacketType valueOf(int value)
			{
				switch (value)
				{
					case 0:
						return Command;
					case 1:
						return Request;
					case 2:
						return Response;
				}
				return null;
			}

			public static Internal.EnumLiteMap<PacketType> internalGetValueMap()
			{
				return PacketType.internalValueMap;
			}

			/**
			 * Lookup handed to the protobuf runtime so it can resolve wire numbers through
			 * valueOf(int).
			 */
			private static Internal.EnumLiteMap<PacketType> internalValueMap = new Internal.EnumLiteMap<PacketType>()
			{

				public PacketType findValueByNumber(int number)
				{
					return PacketType.valueOf(number);
				}
			};

			@Override
			public final Descriptors.EnumValueDescriptor getValueDescriptor()
			{
				// Uses index, not the wire number, because the descriptor's list of values is
				// positional.
				return getDescriptor().getValues().get(this.index);
			}

			@Override
			public final Descriptors.EnumDescriptor getDescriptorForType()
			{
				return getDescriptor();
			}

			/**
			 * Position 0 assumes this enum is declared first in the message descriptor; UserType
			 * and TargetUserType take positions 1 and 2.
			 */
			public static final Descriptors.EnumDescriptor getDescriptor()
			{
				return CGetUserListRequest.getDescriptor().getEnumTypes().get(0);
			}

			/**
			 * Cached once because values() returns a fresh array on each call.
			 */
			private static final PacketType[] VALUES = values();

			/**
			 * Rejects descriptors of another enum, whose index would pick an unrelated constant
			 * here; a matching descriptor with index 2 returns Response.
			 */
			public static PacketType valueOf(Descriptors.EnumValueDescriptor desc)
			{
				if (desc.getType() != getDescriptor())
				{
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private PacketType(int index, int value)
			{
				this.index = index;
				this.value = value;
			}
		}

		/**
		 * Field numbers match the tags read and written below: 1 for packet type, 2 user type, 3
		 * user id, 4 target user type.
		 */
		public static final int PACKETTYPE_FIELD_NUMBER = 1;

		private PacketType packetType_;

		public boolean hasPacketType()
		{
			// The mask 0x1 equals 1, so the comparison holds exactly when bit zero is set.
			return ((this.bitField0_ & 0x1) == 1);
		}

		public PacketType getPacketType()
		{
			return this.packetType_;
		}

		/**
		 * Six user kinds with wire numbers 0 to 5, laid out the same way as PacketType.
		 */
		public enum UserType
				implements ProtocolMessageEnum
		{
			Gravida(0, 0), Doctor(1, 1), DutyDoctor(2, 2), CustomerService(3, 3), MonitorBodyguard(4, 4), System(5, 5);

			public static final int CustomerService_VALUE = 3;

			public static final int Doctor_VALUE = 1;

			public static final int DutyDoctor_VALUE = 2;

			public static final int Gravida_VALUE = 0;

			public static final int MonitorBodyguard_VALUE = 4;

			public static final int System_VALUE = 5;

			private final int index;

			private final int value;

			@Override
			public final int getNumber()
			{
				return this.value;
			}

			/**
			 * For example, 4 returns MonitorBodyguard and 6 returns null.
			 */
			public static UserType valueOf(int value)
			{
				switch (value)
				{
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
				}
				return null;
			}

			public static Internal.EnumLiteMap<UserType> internalGetValueMap()
			{
				return UserType.internalValueMap;
			}

			private static Internal.EnumLiteMap<UserType> internalValueMap = new Internal.EnumLiteMap<UserType>()
			{

				public UserType findValueByNumber(int number)
				{
					return UserType.valueOf(number);
				}
			};

			@Override
			public final Descriptors.EnumValueDescriptor getValueDescriptor()
			{
				return getDescriptor().getValues().get(this.index);
			}

			@Override
			public final Descriptors.EnumDescriptor getDescriptorForType()
			{
				return getDescriptor();
			}

			public static final Descriptors.EnumDescriptor getDescriptor()
			{
				return CGetUserListRequest.getDescriptor().getEnumTypes().get(1);
			}

			private static final UserType[] VALUES = values();

			public static UserType valueOf(Descriptors.EnumValueDescriptor desc)
			{
				if (desc.getType() != getDescriptor())
				{
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private UserType(int index, int value)
			{
				this.index = index;
				this.value = value;
			}
		}

		public static final int USERTYPE_FIELD_NUMBER = 2;

		private UserType userType_;

		public boolean hasUserType()
		{
			return ((this.bitField0_ & 0x2) == 2);
		}

		public UserType getUserType()
		{
			return this.userType_;
		}

		public static final int USERID_FIELD_NUMBER = 3;

		/**
		 * Holds either a String or a ByteString, whichever form was last asked for; parsing stores
		 * the raw ByteString and leaves decoding to getUserId.
		 */
		private Object userId_;

		public boolean hasUserId()
		{
			return ((this.bitField0_ & 0x4) == 4);
		}

		/**
		 * Decodes lazily and caches the String only when the bytes are valid UTF-8. Otherwise the
		 * ByteString stays in place so the exact bytes are written back, and each call decodes
		 * again.
		 */
		public String getUserId()
		{
			Object ref = this.userId_;
			if (ref instanceof String)
			{
				return (String) ref;
			}
			ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (bs.isValidUtf8())
			{
				this.userId_ = s;
			}
			return s;
		}

		/**
		 * Encodes the String once and caches the bytes; writeTo and getSerializedSize both call
		 * this, so an id set as a String is encoded only on the first call.
		 */
		public ByteString getUserIdBytes()
		{
			Object ref = this.userId_;
			if (ref instanceof String)
			{
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.userId_ = b;
				return b;
			}
			return (ByteString) ref;
		}

		/**
		 * Two target kinds with wire numbers 0 and 1, laid out like the other enums.
		 */
		public enum TargetUserType
				implements ProtocolMessageEnum
		{
			Friend(0, 0), Monitor(1, 1);

			public static final int Friend_VALUE = 0;

			public static final int Monitor_VALUE = 1;

			private final int index;

			private final int value;

			@Override
			public final int getNumber()
			{
				return this.value;
			}

			public static TargetUserType valueOf(int value)
			{
				switch (value)
				{
					case 0:
						return Friend;
					case 1:
						return Monitor;
				}
				return null;
			}

			public static Internal.EnumLiteMap<TargetUserType> internalGetValueMap()
			{
				return TargetUserType.internalValueMap;
			}

			private static Internal.EnumLiteMap<TargetUserType> internalValueMap = new Internal.EnumLiteMap<TargetUserType>()
			{

				public TargetUserType findValueByNumber(int number)
				{
					return TargetUserType.valueOf(number);
				}
			};

			@Override
			public final Descriptors.EnumValueDescriptor getValueDescriptor()
			{
				return getDescriptor().getValues().get(this.index);
			}

			@Override
			public final Descriptors.EnumDescriptor getDescriptorForType()
			{
				return getDescriptor();
			}

			public static final Descriptors.EnumDescriptor getDescriptor()
			{
				return CGetUserListRequest.getDescriptor().getEnumTypes().get(2);
			}

			private static final TargetUserType[] VALUES = values();

			public static TargetUserType valueOf(Descriptors.EnumValueDescriptor desc)
			{
				if (desc.getType() != getDescriptor())
				{
					throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
				}
				return VALUES[desc.getIndex()];
			}

			private TargetUserType(int index, int value)
			{
				this.index = index;
				this.value = value;
			}
		}

		public static final int TARGETUSERTYPE_FIELD_NUMBER = 4;

		private TargetUserType targetUserType_;

		public boolean hasTargetUserType()
		{
			return ((this.bitField0_ & 0x8) == 8);
		}

		public TargetUserType getTargetUserType()
		{
			return this.targetUserType_;
		}

		/**
		 * Defaults for the default instance and for parsing; getters return these values for
		 * fields whose presence bit is clear.
		 */
		private void initFields()
		{
			this.packetType_ = PacketType.Command;
			this.userType_ = UserType.Gravida;
			this.userId_ = "";
			this.targetUserType_ = TargetUserType.Friend;
		}

		/**
		 * Three-state cache: -1 not yet checked, 0 missing a required field, 1 all four present.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized()
		{
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized != -1)
			{
				return (isInitialized == 1);
			}

			// All four fields are required, so each has-check must pass; the first one that fails
			// stores 0, and later calls skip the checks.
			if (!hasPacketType())
			{
				this.memoizedIsInitialized = 0;
				return false;
			}
			if (!hasUserType())
			{
				this.memoizedIsInitialized = 0;
				return false;
			}
			if (!hasUserId())
			{
				this.memoizedIsInitialized = 0;
				return false;
			}
			if (!hasTargetUserType())
			{
				this.memoizedIsInitialized = 0;
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(CodedOutputStream output) throws IOException
		{
			// Fills memoizedSerializedSize before anything is written, so the cached size is in
			// place by the time output starts.
			getSerializedSize();
			// Fields are written in field-number order, each one only when its presence bit is
			// set.
			if ((this.bitField0_ & 0x1) == 1)
			{
				output.writeEnum(1, this.packetType_.getNumber());
			}
			if ((this.bitField0_ & 0x2) == 2)
			{
				output.writeEnum(2, this.userType_.getNumber());
			}
			if ((this.bitField0_ & 0x4) == 4)
			{
				// Written as raw bytes, which keeps an id that arrived as invalid UTF-8
				// byte-for-byte unchanged.
				output.writeBytes(3, getUserIdBytes());
			}
			if ((this.bitField0_ & 0x8) == 8)
			{
				output.writeEnum(4, this.targetUserType_.getNumber());
			}

			// Unknown fields, including enum numbers the parser could not map, are written after
			// the known ones.
			getUnknownFields().writeTo(output);
		}

		/**
		 * -1 means not yet computed; caching is valid because the message does not change after
		 * construction.
		 */
		private int memoizedSerializedSize = -1;

		@Override
		public int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			}

			size = 0;
			if ((this.bitField0_ & 0x1) == 1)
			{
				// An enum field costs one tag byte plus its varint, so field 1 holding Response
				// (2) adds 2 bytes.
				size += CodedOutputStream.computeEnumSize(1, this.packetType_.getNumber());
			}
			if ((this.bitField0_ & 0x2) == 2)
			{
				size += CodedOutputStream.computeEnumSize(2, this.userType_.getNumber());
			}
			if ((this.bitField0_ & 0x4) == 4)
			{
				// Counts the tag, a length varint and the UTF-8 bytes, so an id of "abc" adds 1 +
				// 1 + 3 = 5 bytes.
				size += CodedOutputStream.computeBytesSize(3, getUserIdBytes());
			}
			if ((this.bitField0_ & 0x8) == 8)
			{
				size += CodedOutputStream.computeEnumSize(4, this.targetUserType_.getNumber());
			}

			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		protected Object writeReplace() throws ObjectStreamException
		{
			// Java serialization is delegated to the replacement object the superclass supplies.
			return super.writeReplace();
		}

		/**
		 * Every parseFrom overload goes through PARSER, which builds the message with the parsing
		 * constructor; the library's parseFrom then checks required fields and throws if any is
		 * missing.
		 */
		public static CGetUserListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data);
		}

		public static CGetUserListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CGetUserListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data);
		}

		public static CGetUserListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static CGetUserListRequest parseFrom(InputStream input) throws IOException
		{
			return PARSER.parseFrom(input);
		}

		public static CGetUserListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return PARSER.parseFrom(input, extensionRegistry);
		}

		/**
		 * Reads a length-prefixed message, so several messages can be read one after another from
		 * the same stream.
		 */
		public static CGetUserListRequest parseDelimitedFrom(InputStream input) throws IOException
		{
			return PARSER.parseDelimitedFrom(input);
		}

		public static CGetUserListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return PARSER.parseDelimitedFrom(input, extensionRegistry);
		}

		public static CGetUserListRequest parseFrom(CodedInputStream input) throws IOException
		{
			return PARSER.parseFrom(input);
		}

		public static CGetUserListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return PARSER.parseFrom(input, extensionRegistry);
		}

		public static CGetUserListRequest.CGetUserListRequestBuilder newBuilder()
		{
			return CGetUserListRequest.CGetUserListRequestBuilder.create();
		}

		@Override
		public CGetUserListRequest.CGetUserListRequestBuilder newBuilderForType()
		{
			return newBuilder();
		}

		/**
		 * Starts a builder holding the fields that are set on the prototype; fields unset there
		 * keep the builder defaults.
		 */
		public static CGetUserListRequest.CGetUserListRequestBuilder newBuilder(CGetUserListRequest prototype)
		{
			return newBuilder().mergeRequest(prototype);
		}

		@Override
		public CGetUserListRequest.CGetUserListRequestBuilder toBuilder()
		{
			return newBuilder(this);
		}

		@Override
		protected CGetUserListRequest.CGetUserListRequestBuilder newBuilderForType(BuilderParent parent)
		{
			CGetUserListRequest.CGetUserListRequestBuilder builder = new CGetUserListRequest.CGetUserListRequestBuilder(parent);
			return builder;
		}

		/**
		 * Mutable counterpart of the message: setters set values and presence bits, and build or
		 * buildPartial take a snapshot into a new message while the builder stays usable.
		 */
		public static final class CGetUserListRequestBuilder
				extends Builder<CGetUserListRequest.CGetUserListRequestBuilder>
				implements CGetUserListRequestOrBuilder
		{
			@Override
			protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				// Same accessor table as the message; ensureFieldAccessorsInitialized binds it to
				// both classes on first use.
				return GetUserListRequest.fieldAccessorTable.ensureFieldAccessorsInitialized(CGetUserListRequest.class,
						CGetUserListRequest.CGetUserListRequestBuilder.class);
			}

			// Construct using CGetUserListRequest.newBuilder()
			private CGetUserListRequestBuilder()
			{
				maybeForceBuilderInitialization();
			}

			private CGetUserListRequestBuilder(BuilderParent parent)
			{
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization()
			{
				if (CGetUserListRequest.alwaysUseFieldBuilders)
				{
				}
			}

			private static CGetUserListRequest.CGetUserListRequestBuilder create()
			{
				return new CGetUserListRequest.CGetUserListRequestBuilder();
			}

			@Override
			public CGetUserListRequest.CGetUserListRequestBuilder clear()
			{
				// Each value goes back to its default and its bit is cleared. -2, -3, -5 and -9
				// are the complements of 0x1, 0x2, 0x4 and 0x8, so for example 0xF & -3 gives 0xD.
				super.clear();
				this.packetType_ = PacketType.Command;
				this.bitField0_ &= -2;
				this.userType_ = UserType.Gravida;
				this.bitField0_ &= -3;
				this.userId_ = "";
				this.bitField0_ &= -5;
				this.targetUserType_ = TargetUserType.Friend;
				this.bitField0_ = (this.bitField0_ & -9);
				return this;
			}

			@Override
			public CGetUserListRequest.CGetUserListRequestBuilder clone()
			{
				// Copies by building a partial message and merging it into a fresh builder, so
				// fields unset here stay unset in the copy.
				return create().mergeRequest(buildPartial());
			}

			@Override
			public Descriptors.Descriptor getDescriptorForType()
			{
				return CGetUserListRequest.getDescriptor();
			}

			@Override
			public CGetUserListRequest getDefaultInstanceForType()
			{
				return CGetUserListRequest.getDefaultInstance();
			}

			@Override
			public CGetUserListRequest build()
			{
				// Throws when any of the four fields is unset; buildPartial alone skips that
				// check.
				CGetUserListRequest result = buildPartial();
				if (!result.isInitialized())
				{
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public CGetUserListRequest buildPartial()
			{
				// Values are copied whether or not their bits are set, while only the set bits
				// carry over, so an unset field holds the builder's default but reads as absent.
				CGetUserListRequest result = new CGetUserListRequest(this);
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1)
				{
					to_bitField0_ |= 0x1;
				}
				result.packetType_ = this.packetType_;
				if ((from_bitField0_ & 0x2) == 2)
				{
					to_bitField0_ |= 0x2;
				}
				result.userType_ = this.userType_;
				if ((from_bitField0_ & 0x4) == 4)
				{
					to_bitField0_ |= 0x4;
				}
				// The object is copied as it stands, String or ByteString, so no encoding happens
				// here.
				result.userId_ = this.userId_;
				if ((from_bitField0_ & 0x8) == 8)
				{
					to_bitField0_ |= 0x8;
				}
				result.targetUserType_ = this.targetUserType_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public CGetUserListRequest.CGetUserListRequestBuilder mergeFrom(com.google.protobuf.Message other)
			{
				// Messages of this type take the field-by-field path; any other message falls back
				// to the descriptor-based merge of the superclass.
				if (other instanceof CGetUserListRequest)
				{
					return mergeRequest((CGetUserListRequest) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public CGetUserListRequest.CGetUserListRequestBuilder mergeRequest(CGetUserListRequest other)
			{
				// Identity check against the default instance: it has no fields set, so merging it
				// would change nothing.
				if (other == CGetUserListRequest.getDefaultInstance())
				{
					return this;
				}
				if (other.hasPacketType())
				{
					setPacketType(other.getPacketType());
				}
				if (other.hasUserType())
				{
					setUserType(other.getUserType());
				}
				if (other.hasUserId())
				{
					// Sets the bit and copies the raw userId_ instead of going through a setter,
					// which keeps the source's String or ByteString form.
					this.bitField0_ |= 0x4;
					this.userId_ = other.userId_;
					onChanged();
				}
				if (other.hasTargetUserType())
				{
					setTargetUserType(other.getTargetUserType());
				}
				// The other message's unknown fields are merged into this builder's own, not
				// swapped in for them.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				// Same four required checks as the message, uncached because the builder can still
				// change.
				if (!hasPacketType())
				{
					return false;
				}
				if (!hasUserType())
				{
					return false;
				}
				if (!hasUserId())
				{
					return false;
				}
				if (!hasTargetUserType())
				{
					return false;
				}
				return true;
			}

			@Override
			public CGetUserListRequest.CGetUserListRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
			{
				CGetUserListRequest parsedMessage = null;
				try
				{
					// If parsing fails, the partial message taken from the exception is still
					// merged in the finally block before the exception propagates, so fields read
					// before the error are kept.
					parsedMessage = CGetUserListRequest.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (InvalidProtocolBufferException e)
				{
					parsedMessage = (CGetUserListRequest) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeRequest(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;

			/**
			 * Builder defaults match initFields, so a cleared builder and the default instance
			 * report the same values.
			 */
			private CGetUserListRequest.PacketType packetType_ = CGetUserListRequest.PacketType.Command;

			public boolean hasPacketType()
			{
				return ((this.bitField0_ & 0x1) == 1);
			}

			public CGetUserListRequest.PacketType getPacketType()
			{
				return this.packetType_;
			}

			public CGetUserListRequest.CGetUserListRequestBuilder setPacketType(CGetUserListRequest.PacketType value)
			{
				// Null is refused; the way to mark a field absent is clear, which resets its
				// presence bit.
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x1;
				this.packetType_ = value;
				onChanged();
				return this;
			}

			private CGetUserListRequest.UserType userType_ = CGetUserListRequest.UserType.Gravida;

			public boolean hasUserType()
			{
				return ((this.bitField0_ & 0x2) == 2);
			}

			public CGetUserListRequest.UserType getUserType()
			{
				return this.userType_;
			}

			public CGetUserListRequest.CGetUserListRequestBuilder setUserType(CGetUserListRequest.UserType value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x2;
				this.userType_ = value;
				onChanged();
				return this;
			}

			private Object userId_ = "";

			public boolean hasUserId()
			{
				return ((this.bitField0_ & 0x4) == 4);
			}

			/**
			 * Always replaces a ByteString with its decoded String, without a UTF-8 validity
			 * check.
			 */
			public String getUserId()
			{
				Object ref = this.userId_;
				if (!(ref instanceof String))
				{
					String s = ((ByteString) ref).toStringUtf8();
					this.userId_ = s;
					return s;
				}
				return (String) ref;
			}

			public ByteString getUserIdBytes()
			{
				Object ref = this.userId_;
				if ((ref instanceof String))
				{
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.userId_ = b;
					return b;
				}
				return (ByteString) ref;
			}

			private CGetUserListRequest.TargetUserType targetUserType_ = CGetUserListRequest.TargetUserType.Friend;

			public boolean hasTargetUserType()
			{
				return ((this.bitField0_ & 0x8) == 8);
			}

			public CGetUserListRequest.TargetUserType getTargetUserType()
			{
				return this.targetUserType_;
			}

			public CGetUserListRequest.CGetUserListRequestBuilder setTargetUserType(CGetUserListRequest.TargetUserType value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0_ |= 0x8;
				this.targetUserType_ = value;
				onChanged();
				return this;
			}
		}

		/**
		 * Used only for the default instance; it skips field setup, which the static block below
		 * supplies by calling initFields.
		 */
		private CGetUserListRequest(boolean noInit)
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * This field is initialized before the static block that follows, so initFields runs on an
		 * object that already exists.
		 */
		private static final CGetUserListRequest defaultInstance = new CGetUserListRequest(true);

		static
		{
			defaultInstance.initFields();
		}

		public static CGetUserListRequest getDefaultInstance()
		{
			return defaultInstance;
		}

		@Override
		public CGetUserListRequest getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		private final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		/**
		 * Starts from the defaults, then reads tags until the end of input (tag 0) or an end-group
		 * tag that parseUnknownField refuses.
		 */
		private CGetUserListRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try
			{
				while (!done)
				{
					// A tag is the field number times 8 plus the wire type: 8 is field 1 as a
					// varint, 16 is field 2, 26 is field 3 length-delimited (3*8+2), and 32 is
					// field 4.
					int tag = input.readTag();
					switch (tag)
					{
						case 0:
							done = true;
							break;
						default:
							// Unrecognized tags are kept in unknownFields; a false return means an
							// end-group tag, which ends this message.
							if (parseUnknownField(input, unknownFields, extensionRegistry, tag))
								break;
							done = true;
							break;
						case 8:
							int rawValue = input.readEnum();
							CGetUserListRequest.PacketType value = CGetUserListRequest.PacketType.valueOf(rawValue);
							// A number with no matching constant, such as 7 for PacketType, is
							// kept as an unknown varint under field 1 and the presence bit stays
							// clear, so the message then fails the required check.
							if (value == null)
								unknownFields.mergeVarintField(1, rawValue);
							else
							{
								this.bitField0_ |= 1;
								this.packetType_ = value;
							}
							break;
						case 16:
							int rawValue1 = input.readEnum();
							CGetUserListRequest.UserType value1 = CGetUserListRequest.UserType.valueOf(rawValue1);
							if (value1 == null)
								unknownFields.mergeVarintField(2, rawValue1);
							else
							{
								this.bitField0_ |= 2;
								this.userType_ = value1;
							}
							break;
						case 26:
							this.bitField0_ |= 4;
							// Stored as raw bytes, and decoding waits for getUserId; if the field
							// appears twice, the later value overwrites the earlier one.
							this.userId_ = input.readBytes();
							break;
						case 32:
							int rawValue3 = input.readEnum();
							CGetUserListRequest.TargetUserType value3 = CGetUserListRequest.TargetUserType.valueOf(rawValue3);
							if (value3 == null)
								unknownFields.mergeVarintField(4, rawValue3);
							else
							{
								this.bitField0_ |= 8;
								this.targetUserType_ = value3;
							}
							break;
					}
				}
			}
			catch (InvalidProtocolBufferException e)
			{
				// Attaches the partly read message so that callers such as the builder's mergeFrom
				// can keep what was read.
				throw e.setUnfinishedMessage(this);
			}
			catch (IOException e)
			{
				// Other I/O failures are rewrapped as the protobuf exception, with the same
				// partial message attached.
				throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
			}
			finally
			{
				// Runs on success and on failure alike, so an unfinished message also carries its
				// unknown fields.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor()
		{
			return GetUserListRequest.descriptor;
		}

		@Override
		protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return GetUserListRequest.fieldAccessorTable.ensureFieldAccessorsInitialized(CGetUserListRequest.class, CGetUserListRequest.CGetUserListRequestBuilder.class);
		}

		/**
		 * Shared parser; parsePartialFrom does no required-field check, and the library's
		 * parseFrom adds that check on top.
		 */
		public static Parser<CGetUserListRequest> PARSER = new AbstractParser<CGetUserListRequest>()
		{
			public CGetUserListRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return new CGetUserListRequest(input, extensionRegistry);
			}
		};

		@Override
		public Parser<CGetUserListRequest> getParserForType()
		{
			return PARSER;
		}
	}

	/**
	 * Set once by the assigner in the static block below.
	 */
	private static Descriptors.FileDescriptor fileDescriptor;

	public static Descriptors.FileDescriptor getFileDescriptor()
	{
		return fileDescriptor;
	}

	private static Descriptors.Descriptor descriptor;

	/**
	 * Binds descriptor fields to accessor methods for reflection-based access to both message and
	 * builder.
	 */
	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	/**
	 * Read-only view shared by the message and its builder, so code can read fields from either
	 * one.
	 */
	public interface CGetUserListRequestOrBuilder
			extends MessageOrBuilder
	{

		boolean hasPacketType();

		CGetUserListRequest.PacketType getPacketType();

		boolean hasUserType();

		CGetUserListRequest.UserType getUserType();

		boolean hasUserId();

		String getUserId();

		ByteString getUserIdBytes();

		boolean hasTargetUserType();

		CGetUserListRequest.TargetUserType getTargetUserType();
	}

	static
	{
		// Serialized descriptor passed unchanged to the runtime; it must stay consistent with the
		// field numbers, enum numbers and enum order used above.
		String[] descriptorData = {
				"\n\030GetUserListRequest.proto\022\030com.bhj.serv"
						+ "ice.protocol\032\016UserInfo.proto\"\340\003\n\023CGetUse"
						+ "rListRequest\022L\n\npacketType\030\001 \002(\0162" + "8.com.bhj.service.protocol.CGetUserListR"
						+ "equest.PacketType\022H\n\010userType\030\002 \002(\01626.co"
						+ "m.bhj.service.protocol.CGetUserListReque"
						+ "st.UserType\022\016\n\006userId\030\003 \002(\t\022T\n\016targetUse"
						+ "rType\030\004 \002(\0162<.com.bhj.service.protocol.C"
						+ "GetUserListRequest.TargetUserType\"4\n\nPac" + "ketType\022\013\n\007Command\020\000\022\013\n\007Request\020\001\022\014\n\010R" + "esponse\020\002\"j\n\010UserType\022\013\n\007Gravida\020\000\022\n\n\006Do"
						+ "ctor\020\001\022\016\n\nDutyDoctor\020\002\022\023\n\017CustomerServic" + "e\020\003\022\024\n\020MonitorBodyguard\020\004\022\n\n\006System\020\005\")\n"
						+ "\016TargetUserType\022\n\n\006Friend\020\000\022\013\n\007Monitor\020"
						+ "\001"};
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
		{

			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
			{
				// Called by the runtime once the file descriptor is built, before any message
				// descriptor is read.
				GetUserListRequest.fileDescriptor = root;
				// The request is taken as message type 0 of the file.
				GetUserListRequest.descriptor = GetUserListRequest.getFileDescriptor().getMessageTypes().get(0);
				// These names are the camel-case field names; the table finds methods such as
				// hasPacketType and getUserId by them, so they must match the accessors.
				GetUserListRequest.fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GetUserListRequest.descriptor, new String[] {"PacketType", "UserType", "UserId", "TargetUserType"});
				// Returns no extension registry, since there are no extensions to register.
				return null;
			}
		};

		// Builds the file descriptor from descriptorData, resolving references against UserInfo's
		// descriptor, and then calls the assigner.
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[] {UserInfo.getFileDescriptor()}, assigner);
	}
}
