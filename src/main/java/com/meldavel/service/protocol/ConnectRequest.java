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

public final class ConnectRequest {

	private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;
	private static com.google.protobuf.Descriptors.Descriptor descriptor;
	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	public interface CConnectRequestOrBuilder extends MessageOrBuilder {

		boolean hasPacketType();

		CConnectRequest.PacketType getPacketType();

		boolean hasClientId();

		String getClientId();

		ByteString getClientIdBytes();

		boolean hasUserType();

		CConnectRequest.UserType getUserType();

		boolean hasUserId();

		String getUserId();

		ByteString getUserIdBytes();

	}

	public static final class CConnectRequest extends
			GeneratedMessage implements
			CConnectRequestOrBuilder {

		private CConnectRequest(GeneratedMessage.Builder<?> builder) {
			super(builder);
			unknownFields = builder.getUnknownFields();
		}

		private CConnectRequest(boolean noInit) {
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final CConnectRequest defaultInstance = new CConnectRequest(
				true);
		private final UnknownFieldSet unknownFields;

		static {
			defaultInstance.initFields();
		}

		public static CConnectRequest getDefaultInstance() {
			return defaultInstance;
		}

		public CConnectRequest getDefaultInstanceForType() {
			return defaultInstance;
		}

		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		private CConnectRequest(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default:
						if (!parseUnknownField(input, unknownFields,
								extensionRegistry, tag)) {
							done = true;
						}
						break;
					case 8: // '\b'
					{
						int rawValue = input.readEnum();
						PacketType value = PacketType.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(1, rawValue);
						} else {
							bitField0_ |= 0x1;
							packetType_ = value;
						}
						break;
					}

					case 18: // '\022'
						bitField0_ |= 0x2;
						clientId_ = input.readBytes();
						break;

					case 24: // '\030'
					{
						int rawValue = input.readEnum();
						UserType value = UserType.valueOf(rawValue);
						if (value == null) {
							unknownFields.mergeVarintField(3, rawValue);
						} else {
							bitField0_ |= 0x4;
							userType_ = value;
						}
						break;
					}

					case 34: // '"'
						bitField0_ |= 0x8;
						userId_ = input.readBytes();
						break;

					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw (new InvalidProtocolBufferException(e.getMessage()))
						.setUnfinishedMessage(this);
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		public static final Descriptors.Descriptor getDescriptor() {
			return descriptor;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return fieldAccessorTable
					.ensureFieldAccessorsInitialized(CConnectRequest.class,
							CConnectRequest.CConnectRequestBuilder.class);
		}

		public static Parser<CConnectRequest> PARSER = new AbstractParser<CConnectRequest>() {
			public CConnectRequest parsePartialFrom(CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new CConnectRequest(input, extensionRegistry);
			}

		};

		public Parser<CConnectRequest> getParserForType() {
			return PARSER;
		}

		private int bitField0_;
		public static final int PACKETTYPE_FIELD_NUMBER = 1;
		private com.meldavel.service.protocol.ConnectRequest.CConnectRequest.PacketType packetType_;

		public boolean hasPacketType() {
			return (bitField0_ & 0x1) == 1;
		}

		public com.meldavel.service.protocol.ConnectRequest.CConnectRequest.PacketType getPacketType() {
			return packetType_;
		}

		public static final int CLIENTID_FIELD_NUMBER = 2;
		private Object clientId_;

		public boolean hasClientId() {
			return (bitField0_ & 0x2) == 2;
		}

		public String getClientId() {
			Object ref = clientId_;
			if (ref instanceof String)
				return (String) ref;
			com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
			String s = bs.toStringUtf8();
			if (Internal.isValidUtf8(bs))
				clientId_ = s;
			return s;
		}

		public ByteString getClientIdBytes() {
			Object ref = clientId_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = ByteString
						.copyFromUtf8((String) ref);
				clientId_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		public static final int USERTYPE_FIELD_NUMBER = 3;
		private com.meldavel.service.protocol.ConnectRequest.CConnectRequest.UserType userType_;

		public boolean hasUserType() {
			return (bitField0_ & 0x4) == 4;
		}

		public com.meldavel.service.protocol.ConnectRequest.CConnectRequest.UserType getUserType() {
			return userType_;
		}

		public static final int USERID_FIELD_NUMBER = 4;
		private Object userId_;

		public boolean hasUserId() {
			return (bitField0_ & 0x8) == 8;
		}

		public String getUserId() {
			Object ref = userId_;
			if (ref instanceof String)
				return (String) ref;
			com.google.protobuf.ByteString bs = (ByteString) ref;
			String s = bs.toStringUtf8();
			if (Internal.isValidUtf8(bs))
				userId_ = s;
			return s;
		}

		public ByteString getUserIdBytes() {
			Object ref = userId_;
			if (ref instanceof String) {
				ByteString b = ByteString
						.copyFromUtf8((String) ref);
				userId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		private void initFields() {
			packetType_ = PacketType.Command;
			clientId_ = "";
			userType_ = UserType.Gravida;
			userId_ = "";
		}

		private byte memoizedIsInitialized = -1;

		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized != -1)
				return isInitialized == 1;
			if (!hasPacketType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasClientId()) {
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
			} else {
				memoizedIsInitialized = 1;
				return true;
			}
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			getSerializedSize();
			if ((bitField0_ & 0x1) == 1)
				output.writeEnum(1, packetType_.getNumber());
			if ((bitField0_ & 0x2) == 2)
				output.writeBytes(2, getClientIdBytes());
			if ((bitField0_ & 0x4) == 4)
				output.writeEnum(3, userType_.getNumber());
			if ((bitField0_ & 0x8) == 8)
				output.writeBytes(4, getUserIdBytes());
			getUnknownFields().writeTo(output);
		}

		private int memoizedSerializedSize = -1;

		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;
			size = 0;
			if ((bitField0_ & 0x1) == 1)
				size += CodedOutputStream.computeEnumSize(1,
						packetType_.getNumber());
			if ((bitField0_ & 0x2) == 2)
				size += CodedOutputStream.computeBytesSize(2,
						getClientIdBytes());
			if ((bitField0_ & 0x4) == 4)
				size += CodedOutputStream.computeEnumSize(3,
						userType_.getNumber());
			if ((bitField0_ & 0x8) == 8)
				size += CodedOutputStream.computeBytesSize(4, getUserIdBytes());
			size += getUnknownFields().getSerializedSize();
			memoizedSerializedSize = size;
			return size;
		}

		protected Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static CConnectRequest parseFrom(
				com.google.protobuf.ByteString data)
				throws InvalidProtocolBufferException {
			return (CConnectRequest) PARSER.parseFrom(data);
		}

		public static CConnectRequest parseFrom(
				com.google.protobuf.ByteString data,
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return (CConnectRequest) PARSER.parseFrom(data,
					extensionRegistry);
		}

		public static CConnectRequest parseFrom(byte data[])
				throws InvalidProtocolBufferException {
			return (CConnectRequest) PARSER.parseFrom(data);
		}

		public static CConnectRequest parseFrom(byte data[],
				ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			return (CConnectRequest) PARSER.parseFrom(data,
					extensionRegistry);
		}

		public static CConnectRequest parseFrom(InputStream input)
				throws IOException {
			return (CConnectRequest) PARSER.parseFrom(input);
		}

		public static CConnectRequest parseFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return (CConnectRequest) PARSER.parseFrom(input,
					extensionRegistry);
		}

		public static CConnectRequest parseDelimitedFrom(InputStream input)
				throws IOException {
			return (CConnectRequest) PARSER
					.parseDelimitedFrom(input);
		}

		public static CConnectRequest parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return (CConnectRequest) PARSER.parseDelimitedFrom(
					input, extensionRegistry);
		}

		public static CConnectRequest parseFrom(CodedInputStream input)
				throws IOException {
			return (CConnectRequest) PARSER.parseFrom(input);
		}

		public static CConnectRequest parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
				throws IOException {
			return (CConnectRequest) PARSER.parseFrom(input,
					extensionRegistry);
		}

		public static CConnectRequestBuilder newBuilder() {
			return CConnectRequestBuilder.create();
		}

		public CConnectRequestBuilder newBuilderForType() {
			return newBuilder();
		}

		public static CConnectRequestBuilder newBuilder(
				CConnectRequest prototype) {
			return newBuilder().mergeFromRequest(prototype);
		}

		public CConnectRequestBuilder toBuilder() {
			return newBuilder(this);
		}

		protected CConnectRequestBuilder newBuilderForType(
				BuilderParent parent) {
			CConnectRequestBuilder builder = new CConnectRequestBuilder(
					parent);
			return builder;
		}

		public enum PacketType implements ProtocolMessageEnum {

			Command(0, 0),

			Request(1, 1),

			Response(2, 2);

			public static final int Command_VALUE = 0;
			public static final int Request_VALUE = 1;
			public static final int Response_VALUE = 2;

			public final int getNumber() {
				return value;
			}

			public static PacketType valueOf(int value) {
				switch (value) {
				case 0: // '\0'
					return Command;

				case 1: // '\001'
					return Request;

				case 2: // '\002'
					return Response;
				}
				return null;
			}

			public static Internal.EnumLiteMap<PacketType> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<PacketType> internalValueMap = new Internal.EnumLiteMap<PacketType>() {
				public PacketType findValueByNumber(int number) {
					return PacketType.valueOf(number);
				}

			};

			public final Descriptors.EnumValueDescriptor getValueDescriptor() {
				return (Descriptors.EnumValueDescriptor) getDescriptor()
						.getValues().get(index);
			}

			public final Descriptors.EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final Descriptors.EnumDescriptor getDescriptor() {
				return (Descriptors.EnumDescriptor) CConnectRequest
						.getDescriptor().getEnumTypes()
						.get(0);
			}

			private static final PacketType VALUES[] = values();
			private final int index;
			private final int value;

			public static PacketType valueOf(Descriptors.EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				} else {
					return VALUES[desc.getIndex()];
				}
			}

			private PacketType(int index, int value) {
				this.index = index;
				this.value = value;
			}

		}

		public enum UserType implements ProtocolMessageEnum {

			Gravida(0, 0),

			Doctor(1, 1),

			DutyDoctor(2, 2),

			CustomerService(3, 3),

			MonitorBodyguard(4, 4),

			System(5, 5);

			public static final int CustomerService_VALUE = 3;
			public static final int Doctor_VALUE = 1;
			public static final int DutyDoctor_VALUE = 2;
			public static final int Gravida_VALUE = 0;
			public static final int MonitorBodyguard_VALUE = 4;
			public static final int System_VALUE = 5;

			public final int getNumber() {
				return value;
			}

			public static UserType valueOf(int value) {
				switch (value) {
				case 0: // '\0'
					return Gravida;

				case 1: // '\001'
					return Doctor;

				case 2: // '\002'
					return DutyDoctor;

				case 3: // '\003'
					return CustomerService;

				case 4: // '\004'
					return MonitorBodyguard;

				case 5: // '\005'
					return System;
				}
				return null;
			}

			public static Internal.EnumLiteMap<UserType> internalGetValueMap() {
				return internalValueMap;
			}

			private static Internal.EnumLiteMap<UserType> internalValueMap = new Internal.EnumLiteMap<UserType>() {
				public UserType findValueByNumber(int number) {
					return UserType.valueOf(number);
				}

			};

			public final Descriptors.EnumValueDescriptor getValueDescriptor() {
				return (Descriptors.EnumValueDescriptor) getDescriptor()
						.getValues().get(index);
			}

			public final Descriptors.EnumDescriptor getDescriptorForType() {
				return getDescriptor();
			}

			public static final Descriptors.EnumDescriptor getDescriptor() {
				return (Descriptors.EnumDescriptor) CConnectRequest
						.getDescriptor().getEnumTypes()
						.get(1);
			}

			private static final UserType VALUES[] = values();
			private final int index;
			private final int value;

			public static UserType valueOf(Descriptors.EnumValueDescriptor desc) {
				if (desc.getType() != getDescriptor()) {
					throw new IllegalArgumentException(
							"EnumValueDescriptor is not for this type.");
				} else {
					return VALUES[desc.getIndex()];
				}
			}

			private UserType(int index, int value) {
				this.index = index;
				this.value = value;
			}

		}

		public static final class CConnectRequestBuilder extends
				GeneratedMessage.Builder<CConnectRequestBuilder> implements
				CConnectRequestOrBuilder {

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return fieldAccessorTable
						.ensureFieldAccessorsInitialized(CConnectRequest.class,
								CConnectRequestBuilder.class);
			}

			private CConnectRequestBuilder() {
				maybeForceBuilderInitialization();
			}

			private CConnectRequestBuilder(
					BuilderParent parent) {
				super(parent);
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {
				if (CConnectRequest.alwaysUseFieldBuilders) {
				}
			}

			private static CConnectRequestBuilder create() {
				return new CConnectRequestBuilder();
			}

			public CConnectRequestBuilder clear() {
				super.clear();
				packetType_ = PacketType.Command;
				bitField0_ = bitField0_ & -2;
				clientId_ = "";
				bitField0_ = bitField0_ & -3;
				userType_ = UserType.Gravida;
				bitField0_ = bitField0_ & -5;
				userId_ = "";
				bitField0_ = bitField0_ & -9;
				return this;
			}

			public CConnectRequestBuilder clone() {
				return create().mergeFromRequest(buildPartial());
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return descriptor;
			}

			public CConnectRequest getDefaultInstanceForType() {
				return CConnectRequest.getDefaultInstance();
			}

			public CConnectRequest build() {
				CConnectRequest result = buildPartial();
				if (!result.isInitialized())
					throw newUninitializedMessageException(result);
				else
					return result;
			}

			public CConnectRequest buildPartial() {
				CConnectRequest result = new CConnectRequest(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x1) == 1)
					to_bitField0_ |= 1;
				result.packetType_ = packetType_;
				if ((from_bitField0_ & 0x2) == 2)
					to_bitField0_ |= 2;
				result.clientId_ = clientId_;
				if ((from_bitField0_ & 0x4) == 4)
					to_bitField0_ |= 4;
				result.userType_ = userType_;
				if ((from_bitField0_ & 0x8) == 8)
					to_bitField0_ |= 8;
				result.userId_ = userId_;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			public CConnectRequestBuilder mergeFrom(com.google.protobuf.Message other) {
				if (other instanceof CConnectRequest)
					return mergeFromRequest((CConnectRequest) other);
				else {
					super.mergeFrom(other);
					return this;
				}
			}

			public CConnectRequestBuilder mergeFromRequest(
					CConnectRequest other) {
				if (other == CConnectRequest.getDefaultInstance())
					return this;
				if (other.hasPacketType())
					setPacketType(other.getPacketType());
				if (other.hasClientId()) {
					bitField0_ |= 0x2;
					clientId_ = other.clientId_;
					onChanged();
				}
				if (other.hasUserType())
					setUserType(other.getUserType());
				if (other.hasUserId()) {
					bitField0_ |= 0x8;
					userId_ = other.userId_;
					onChanged();
				}
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			public final boolean isInitialized() {
				if (!hasPacketType())
					return false;
				if (!hasClientId())
					return false;
				if (!hasUserType())
					return false;
				return hasUserId();
			}

			public CConnectRequestBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException {
				CConnectRequest parsedMessage = null;
				try {
					parsedMessage = (CConnectRequest) CConnectRequest.PARSER
							.parsePartialFrom(input,
									extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (CConnectRequest) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null)
						mergeFromRequest(parsedMessage);
				}
				return this;
			}

			private int bitField0_;

			private com.meldavel.service.protocol.ConnectRequest.CConnectRequest.PacketType packetType_ = PacketType.Command;

			public boolean hasPacketType() {
				return (bitField0_ & 0x1) == 1;
			}

			public com.meldavel.service.protocol.ConnectRequest.CConnectRequest.PacketType getPacketType() {
				return packetType_;
			}

			public CConnectRequestBuilder setPacketType(
					com.meldavel.service.protocol.ConnectRequest.CConnectRequest.PacketType value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					bitField0_ |= 0x1;
					packetType_ = value;
					onChanged();
					return this;
				}
			}

			private Object clientId_ = "";

			public boolean hasClientId() {
				return (bitField0_ & 0x2) == 2;
			}

			public String getClientId() {
				Object ref = clientId_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref)
							.toStringUtf8();
					clientId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getClientIdBytes() {
				Object ref = clientId_;
				if (ref instanceof String) {
					com.google.protobuf.ByteString b = ByteString
							.copyFromUtf8((String) ref);
					clientId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public CConnectRequestBuilder setClientId(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					bitField0_ |= 0x2;
					clientId_ = value;
					onChanged();
					return this;
				}
			}

			private com.meldavel.service.protocol.ConnectRequest.CConnectRequest.UserType userType_ = UserType.Gravida;

			public boolean hasUserType() {
				return (bitField0_ & 0x4) == 4;
			}

			public com.meldavel.service.protocol.ConnectRequest.CConnectRequest.UserType getUserType() {
				return userType_;
			}

			public CConnectRequestBuilder setUserType(
					com.meldavel.service.protocol.ConnectRequest.CConnectRequest.UserType value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					bitField0_ |= 0x4;
					userType_ = value;
					onChanged();
					return this;
				}
			}

			private Object userId_ = "";

			public boolean hasUserId() {
				return (bitField0_ & 0x8) == 8;
			}

			public String getUserId() {
				Object ref = userId_;
				if (!(ref instanceof String)) {
					String s = ((com.google.protobuf.ByteString) ref)
							.toStringUtf8();
					userId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public ByteString getUserIdBytes() {
				Object ref = userId_;
				if (ref instanceof String) {
					com.google.protobuf.ByteString b = ByteString
							.copyFromUtf8((String) ref);
					userId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public CConnectRequestBuilder setUserId(String value) {
				if (value == null) {
					throw new NullPointerException();
				} else {
					bitField0_ |= 0x8;
					userId_ = value;
					onChanged();
					return this;
				}
			}

		}

		private static final long serialVersionUID = 0L;

	}

	public static Descriptors.FileDescriptor getFileDescriptor() {
		return fileDescriptor;
	}

	static {
		String descriptorData[] = {
				"\n\u0014ConnectRequest.proto\u0012\u0018com.bhj.service.protocol\"\u00e5\u0002\n\u000fCConnectRequest\u0012H\n\npacketType\u0018\u0001 \u0002(\u000e24.com.bhj.service.protocol.CConnectRequest.PacketType\u0012\u0010\n\bclientId\u0018\u0002 \u0002(\t\u0012D\n\buserType\u0018\u0003 \u0002(\u000e22.com.bhj.service.protocol.CConnectRequest.UserType\u0012\u000e\n\u0006userId\u0018\u0004 \u0002(\t\"4\n\nPacketType\u0012\u000b\n\u0007Command\u0010\0\u0012\u000b\n\u0007Request\u0010\u0001\u0012\f\n\bResponse\u0010\u0002\"j\n\bUserType\u0012\u000b\n\u0007Gravida\u0010\0\u0012\n\n\u0006Doctor\u0010\u0001\u0012\u000e\n\nDutyDoctor\u0010\u0002\u0012\u0013\n\u000fCustomerService\u0010\u0003\u0012\u0014\n\u0010MonitorBodyguard\u0010\u0004\u0012\n\n\u0006",
				"System\u0010\u0005" };
		com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {

			public ExtensionRegistry assignDescriptors(
					com.google.protobuf.Descriptors.FileDescriptor root) {
				fileDescriptor = root;
				descriptor = (Descriptors.Descriptor) getFileDescriptor()
						.getMessageTypes().get(0);
				fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
						descriptor,
						new String[] { "PacketType", "ClientId", "UserType",	"UserId" });
				return null;
			}

		};
		com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new com.google.protobuf.Descriptors.FileDescriptor[0], assigner);
	}
}
