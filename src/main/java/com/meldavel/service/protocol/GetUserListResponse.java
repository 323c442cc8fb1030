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
import com.google.protobuf.Message;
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

public final class GetUserListResponse {
  private static Descriptors.Descriptor descriptor;
  private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
  public static Descriptors.FileDescriptor getFileDescriptor() {
    return fileDescriptor;
  }
  private static Descriptors.FileDescriptor fileDescriptor;
  static {
    String[] descriptorData = {
      "\n\u0019GetUserListResponse.proto\u0012\u0018com.bhj.service.protocol\u001a\u000eUserInfo.proto\"\u00d4\u0002\n\u0014CGetUserListResponse\u0012M\n\npacketType\u0018\u0001 \u0002(\u000e29.com.bhj.service.protocol.CGetUserListResponse.PacketType\u0012U\n\u000etargetUserType\u0018\u0002 \u0002(\u000e2=.com.bhj.service.protocol.CGetUserListResponse.TargetUserType\u00125\n\buserList\u0018\u0003 \u0003(\u000b2#.com.bhj.service.protocol.CUserInfo\"4\n\nPacketType\u0012\u000b\n\u0007Command\u0010\0\u0012\u000b\n\u0007Request\u0010\u0001\u0012\f\n\bResponse\u0010\u0002\")\n\u000eTargetUserType\u0012\n\n\u0006Friend\u0010\0\u0012",
      "\u000b\n\u0007Monitor\u0010\u0001"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        @Override
        public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
          fileDescriptor = root;
          descriptor = (Descriptors.Descriptor) getFileDescriptor().getMessageTypes().get(0);
          fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
              descriptor,
              new String[] { "PacketType", "TargetUserType", "UserList", });
          return null;
        }
      };
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          UserInfo.getFileDescriptor(),
        }, assigner);
  }
  
  /**
   * Protobuf type {@code com.meldavel.service.protocol.CGetUserListResponse}
   */
  public static final class CGetUserListResponse extends
      GeneratedMessage implements           CGetUserListResponseOrBuilder {
    // Use CGetUserListResponse.newBuilder() to construct.
    private CGetUserListResponse(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private CGetUserListResponse(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
    
    private static final CGetUserListResponse defaultInstance;
    public static CGetUserListResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    @Override
    public CGetUserListResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private CGetUserListResponse(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              int rawValue = input.readEnum();
              PacketType value = PacketType.valueOf(rawValue);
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
              TargetUserType value = TargetUserType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                targetUserType_ = value;
              }
              break;
            }
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                userList_ = new ArrayList<UserInfo.CUserInfo>();
                mutable_bitField0_ |= 0x00000004;
              }
              userList_.add(input.readMessage(UserInfo.CUserInfo.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
          userList_ = Collections.unmodifiableList(userList_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return GetUserListResponse.descriptor;
    }
    
    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return GetUserListResponse.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CGetUserListResponse.class, ResponseBuilder.class);
    }
    
    public static Parser<CGetUserListResponse> PARSER =
        new AbstractParser<CGetUserListResponse>() {
      @Override
      public CGetUserListResponse parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new CGetUserListResponse(input, extensionRegistry);
      }
    };
    
    @Override
    public Parser<CGetUserListResponse> getParserForType() {
      return PARSER;
    }
    
    /**
     * Protobuf enum {@code com.meldavel.service.protocol.CGetUserListResponse.PacketType}
     */
    public enum PacketType
        implements ProtocolMessageEnum {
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
      Response(2, 2),
      
      ;
      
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
      
      
      @Override
      public final int getNumber() { return value; }
      
      public static PacketType valueOf(int value) {
        switch (value) {
          case 0: return Command;
          case 1: return Request;
          case 2: return Response;
          default: return null;
        }
      }
      
      public static Internal.EnumLiteMap<PacketType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static Internal.EnumLiteMap<PacketType>
          internalValueMap =
            new Internal.EnumLiteMap<PacketType>() {
              @Override
              public PacketType findValueByNumber(int number) {
                return PacketType.valueOf(number);
              }
            };
      
      @Override
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      @Override
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return CGetUserListResponse.getDescriptor().getEnumTypes().get(0);
      }
      
      private static final PacketType[] VALUES = values();
      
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
     * Protobuf enum {@code com.meldavel.service.protocol.CGetUserListResponse.TargetUserType}
     */
    public enum TargetUserType
        implements ProtocolMessageEnum {
      /**
       * <code>Friend = 0;</code>
       */
      Friend(0, 0),
      /**
       * <code>Monitor = 1;</code>
       */
      Monitor(1, 1),
      
      ;
      
      /**
       * <code>Friend = 0;</code>
       */
      public static final int Friend_VALUE = 0;
      /**
       * <code>Monitor = 1;</code>
       */
      public static final int Monitor_VALUE = 1;
      
      
      @Override
      public final int getNumber() { return value; }
      
      public static TargetUserType valueOf(int value) {
        switch (value) {
          case 0: return Friend;
          case 1: return Monitor;
          default: return null;
        }
      }
      
      public static Internal.EnumLiteMap<TargetUserType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static Internal.EnumLiteMap<TargetUserType>
          internalValueMap =
            new Internal.EnumLiteMap<TargetUserType>() {
              @Override
              public TargetUserType findValueByNumber(int number) {
                return TargetUserType.valueOf(number);
              }
            };
      
      @Override
      public final Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      @Override
      public final Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final Descriptors.EnumDescriptor
          getDescriptor() {
        return CGetUserListResponse.getDescriptor().getEnumTypes().get(1);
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
    
    private int bitField0_;
    public static final int PACKETTYPE_FIELD_NUMBER = 1;
    private PacketType packetType_;
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
     */
    @Override
    public boolean hasPacketType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
     */
    @Override
    public PacketType getPacketType() {
      return packetType_;
    }
    
    public static final int TARGETUSERTYPE_FIELD_NUMBER = 2;
    private TargetUserType targetUserType_;
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
     */
    @Override
    public boolean hasTargetUserType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
     */
    @Override
    public TargetUserType getTargetUserType() {
      return targetUserType_;
    }
    
    public static final int USERLIST_FIELD_NUMBER = 3;
    private List<UserInfo.CUserInfo> userList_;
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    @Override
    public List<UserInfo.CUserInfo> getUserListList() {
      return userList_;
    }
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    @Override
    public List<? extends UserInfo.CUserInfoOrBuilder>
        getUserListOrBuilderList() {
      return userList_;
    }
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    @Override
    public int getUserListCount() {
      return userList_.size();
    }
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    @Override
    public UserInfo.CUserInfo getUserList(int index) {
      return userList_.get(index);
    }
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    @Override
    public UserInfo.CUserInfoOrBuilder getUserListOrBuilder(
        int index) {
      return userList_.get(index);
    }
    
    private void initFields() {
      packetType_ = PacketType.Command;
      targetUserType_ = TargetUserType.Friend;
      userList_ = Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasPacketType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTargetUserType()) {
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
    
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, packetType_.getNumber());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, targetUserType_.getNumber());
      }
      for (int i = 0; i < userList_.size(); i++) {
        output.writeMessage(3, userList_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    @Override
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
          .computeEnumSize(2, targetUserType_.getNumber());
      }
      for (int i = 0; i < userList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, userList_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }
    
    public static CGetUserListResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static CGetUserListResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CGetUserListResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static CGetUserListResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CGetUserListResponse parseFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static CGetUserListResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static CGetUserListResponse parseDelimitedFrom(InputStream input)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static CGetUserListResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static CGetUserListResponse parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }
    public static CGetUserListResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    
    public static ResponseBuilder newBuilder() { return ResponseBuilder.create(); }
    @Override
    public ResponseBuilder newBuilderForType() { return newBuilder(); }
    public static ResponseBuilder newBuilder(CGetUserListResponse prototype) {
      return newBuilder().mergeResponse(prototype);
    }
    @Override
    public ResponseBuilder toBuilder() { return newBuilder(this); }
    
    @Override
    protected ResponseBuilder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      ResponseBuilder builder = new ResponseBuilder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code com.meldavel.service.protocol.CGetUserListResponse}
     */
    public static final class ResponseBuilder extends
        GeneratedMessage.Builder<ResponseBuilder>
       implements CGetUserListResponseOrBuilder {
      @Override
      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return GetUserListResponse.fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                GetUserListResponse.CGetUserListResponse.class, ResponseBuilder.class);
      }
      
      // Construct using com.meldavel.service.protocol.GetUserListResponse.CGetUserListResponse.newBuilder()
      private ResponseBuilder() {
        maybeForceBuilderInitialization();
      }
      
      private ResponseBuilder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.meldavel.service.protocol.GetUserListResponse.CGetUserListResponse.alwaysUseFieldBuilders) {
          getUserListFieldBuilder();
        }
      }
      private static ResponseBuilder create() {
        return new ResponseBuilder();
      }
      
      @Override
      public ResponseBuilder clear() {
        super.clear();
        packetType_ = PacketType.Command;
        bitField0_ = (bitField0_ & ~0x00000001);
        targetUserType_ = TargetUserType.Friend;
        bitField0_ = (bitField0_ & ~0x00000002);
        if (userListBuilder_ == null) {
          userList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          userListBuilder_.clear();
        }
        return this;
      }
      
      @Override
      public ResponseBuilder clone() {
        return create().mergeResponse(buildPartial());
      }
      
      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return GetUserListResponse.descriptor;
      }
      
      @Override
      public GetUserListResponse.CGetUserListResponse getDefaultInstanceForType() {
        return GetUserListResponse.CGetUserListResponse.getDefaultInstance();
      }
      
      @Override
      public GetUserListResponse.CGetUserListResponse build() {
        GetUserListResponse.CGetUserListResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      @Override
      public GetUserListResponse.CGetUserListResponse buildPartial() {
        GetUserListResponse.CGetUserListResponse result = new GetUserListResponse.CGetUserListResponse(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.packetType_ = packetType_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.targetUserType_ = targetUserType_;
        if (userListBuilder_ == null) {
          if (((bitField0_ & 0x00000004) == 0x00000004)) {
            userList_ = Collections.unmodifiableList(userList_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.userList_ = userList_;
        } else {
          result.userList_ = userListBuilder_.build();
        }
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      @Override
      public ResponseBuilder mergeFrom(Message other) {
        if (other instanceof GetUserListResponse.CGetUserListResponse) {
          return mergeResponse((GetUserListResponse.CGetUserListResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public ResponseBuilder mergeResponse(GetUserListResponse.CGetUserListResponse other) {
        if (other == GetUserListResponse.CGetUserListResponse.getDefaultInstance()) return this;
        if (other.hasPacketType()) {
          setPacketType(other.getPacketType());
        }
        if (other.hasTargetUserType()) {
          setTargetUserType(other.getTargetUserType());
        }
        if (userListBuilder_ == null) {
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
              userListBuilder_.dispose();
              userListBuilder_ = null;
              userList_ = other.userList_;
              bitField0_ = (bitField0_ & ~0x00000004);
              userListBuilder_ = 
                com.meldavel.service.protocol.GetUserListResponse.CGetUserListResponse.alwaysUseFieldBuilders ?
                   getUserListFieldBuilder() : null;
            } else {
              userListBuilder_.addAllMessages(other.userList_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      @Override
      public final boolean isInitialized() {
        if (!hasPacketType()) {
          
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
      
      @Override
      public ResponseBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        GetUserListResponse.CGetUserListResponse parsedMessage = null;
        try {
          parsedMessage = GetUserListResponse.CGetUserListResponse.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (GetUserListResponse.CGetUserListResponse) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeResponse(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;
      
      private PacketType packetType_ = PacketType.Command;
      /**
       * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
       */
      @Override
      public boolean hasPacketType() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
       */
      @Override
      public PacketType getPacketType() {
        return packetType_;
      }
      /**
       * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
       */
      public ResponseBuilder setPacketType(PacketType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        packetType_ = value;
        onChanged();
        return this;
      }
      
      private TargetUserType targetUserType_ = TargetUserType.Friend;
      /**
       * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
       */
      @Override
      public boolean hasTargetUserType() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
       */
      @Override
      public TargetUserType getTargetUserType() {
        return targetUserType_;
      }
      /**
       * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
       */
      public ResponseBuilder setTargetUserType(TargetUserType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        targetUserType_ = value;
        onChanged();
        return this;
      }
      
      private List<UserInfo.CUserInfo> userList_ = Collections.emptyList();
      private void ensureUserListIsMutable() {
        if (!((bitField0_ & 0x00000004) == 0x00000004)) {
          userList_ = new ArrayList<UserInfo.CUserInfo>(userList_);
          bitField0_ |= 0x00000004;
        }
      }
      
      private RepeatedFieldBuilder<
          UserInfo.CUserInfo, UserInfo.CUserInfo.CUserInfoBuilder, UserInfo.CUserInfoOrBuilder> userListBuilder_;
      
      /**
       * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
       */
      @Override
      public List<UserInfo.CUserInfo> getUserListList() {
        if (userListBuilder_ == null) {
          return Collections.unmodifiableList(userList_);
        } else {
          return userListBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
       */
      @Override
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
      @Override
      public UserInfo.CUserInfo getUserList(int index) {
        if (userListBuilder_ == null) {
          return userList_.get(index);
        } else {
          return userListBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
       */
      @Override
      public UserInfo.CUserInfoOrBuilder getUserListOrBuilder(
          int index) {
        if (userListBuilder_ == null) {
          return userList_.get(index);  } else {
          return userListBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
       */
      @Override
      public List<? extends UserInfo.CUserInfoOrBuilder>
           getUserListOrBuilderList() {
        if (userListBuilder_ != null) {
          return userListBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(userList_);
        }
      }
      private RepeatedFieldBuilder<
          UserInfo.CUserInfo, UserInfo.CUserInfo.CUserInfoBuilder, UserInfo.CUserInfoOrBuilder> 
          getUserListFieldBuilder() {
        if (userListBuilder_ == null) {
          userListBuilder_ = new RepeatedFieldBuilder<
              UserInfo.CUserInfo, UserInfo.CUserInfo.CUserInfoBuilder, UserInfo.CUserInfoOrBuilder>(
                  userList_,
                  ((bitField0_ & 0x00000004) == 0x00000004),
                  getParentForChildren(),
                  isClean());
          userList_ = null;
        }
        return userListBuilder_;
      }
    }
    
    static {
      defaultInstance = new CGetUserListResponse(true);
      defaultInstance.initFields();
    }
  }
  
  public interface CGetUserListResponseOrBuilder
      extends MessageOrBuilder {
    
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
     */
    boolean hasPacketType();
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.PacketType packetType = 1;</code>
     */
    CGetUserListResponse.PacketType getPacketType();
    
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
     */
    boolean hasTargetUserType();
    /**
     * <code>required .com.meldavel.service.protocol.CGetUserListResponse.TargetUserType targetUserType = 2;</code>
     */
    CGetUserListResponse.TargetUserType getTargetUserType();
    
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    List<UserInfo.CUserInfo> 
        getUserListList();
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    UserInfo.CUserInfo getUserList(int index);
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    int getUserListCount();
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    List<? extends UserInfo.CUserInfoOrBuilder> 
        getUserListOrBuilderList();
    /**
     * <code>repeated .com.meldavel.service.protocol.CUserInfo userList = 3;</code>
     */
    UserInfo.CUserInfoOrBuilder getUserListOrBuilder(
        int index);
  }
}
