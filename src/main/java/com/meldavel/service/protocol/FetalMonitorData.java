/*
 * Defines the protocol-buffer message CFetalMonitorData with three required fields: an unsigned
 * 32-bit index, a raw byte payload and a text identity. It also defines a builder, and a read-only
 * interface that both the message and the builder implement. Bytes become a message through
 * PARSER, whose stream constructor reads tags until the input ends. A builder gathers values
 * through setters or merges, and build() refuses any result missing one of the three fields.
 * Message and builder each track which fields are set in a bit mask (0x1 index, 0x2 data, 0x4
 * identity), and that mask drives has-checks, writing and merging; a static block builds the
 * descriptor that reflection depends on.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class FetalMonitorData {
  /**
   * Read accessors shared by the message and its builder, so callers can read either one through
   * this type.
   */
  public interface CFetalMonitorDataOrBuilder extends
      MessageOrBuilder {

    // required uint32 index = 1;
    /**
     * <code>required uint32 index = 1;</code>
     */
    boolean hasIndex();
    /**
     * <code>required uint32 index = 1;</code>
     */
    int getIndex();

    // required bytes data = 2;
    /**
     * <code>required bytes data = 2;</code>
     */
    boolean hasData();
    /**
     * <code>required bytes data = 2;</code>
     */
    ByteString getData();

    // required string identity = 3;
    /**
     * <code>required string identity = 3;</code>
     */
    boolean hasIdentity();
    /**
     * <code>required string identity = 3;</code>
     */
    String getIdentity();
    /**
     * <code>required string identity = 3;</code>
     */
    ByteString
        getIdentityBytes();
  }
  /**
   * Protobuf type {@code CFetalMonitorData}
   */
  public static final class CFetalMonitorData extends
      GeneratedMessage
      implements CFetalMonitorDataOrBuilder {
    // Use CFetalMonitorData.newBuilder() to construct.
    private CFetalMonitorData(GeneratedMessage.Builder<?> builder) {
      super(builder);
      // Keeps the builder's unrecognized fields so a built message writes them back out.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the shared default instance; the flag is ignored and the fields get their
     * values from initFields in the static block.
     */
    private CFetalMonitorData(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared empty message; mergeData compares against it by identity to skip a merge that has
     * nothing to copy.
     */
    private static final CFetalMonitorData defaultInstance;
    public static CFetalMonitorData getDefaultInstance() {
      return defaultInstance;
    }

    public CFetalMonitorData getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Holds fields whose tags this type does not recognize, so re-serializing a parsed message
     * keeps them.
     */
    private final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private CFetalMonitorData(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from 0, empty bytes and "" so absent fields never read as null.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3, OR-ed with the wire type; 0 means the
          // input is exhausted.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognized tags are kept in unknownFields; a false return (an end-group tag)
              // stops the loop.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field 1 with varint wire type (1<<3|0); a repeated occurrence overwrites
            // the earlier value.
            case 8: {
              bitField0_ |= 0x00000001;
              index_ = input.readUInt32();
              break;
            }
            // Tag 18 is field 2 with length-delimited wire type (2<<3|2).
            case 18: {
              bitField0_ |= 0x00000002;
              data_ = input.readBytes();
              break;
            }
            // Tag 26 is field 3, length-delimited (3<<3|2).
            case 26: {
              bitField0_ |= 0x00000004;
              // Identity is stored as raw bytes and decoded only on demand, so malformed UTF-8
              // does not make parsing fail.
              identity_ = input.readBytes();
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly read message so a caller such as the builder's mergeFrom can still
        // use what was read.
        throw e.setUnfinishedMessage(this);
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on failure too, so even a partial message has its unknown fields set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return FetalMonitorData.descriptor;
    }

    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return FetalMonitorData.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CFetalMonitorData.class, CFetalMonitorDataBuilder.class);
    }

    /**
     * parsePartialFrom does not check required fields; the AbstractParser parseFrom variants check
     * isInitialized afterwards and throw if a field is missing.
     */
    public static Parser<CFetalMonitorData> PARSER =
        new AbstractParser<CFetalMonitorData>() {
      public CFetalMonitorData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new CFetalMonitorData(input, extensionRegistry);
      }
    };

    @Override
    public Parser<CFetalMonitorData> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 index, 0x2 data, 0x4 identity; a field counts as set only when its bit is
     * on.
     */
    private int bitField0_;
    // required uint32 index = 1;
    public static final int INDEX_FIELD_NUMBER = 1;
    private int index_;
    /**
     * <code>required uint32 index = 1;</code>
     */
    public boolean hasIndex() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required uint32 index = 1;</code>
     */
    public int getIndex() {
      return index_;
    }

    // required bytes data = 2;
    public static final int DATA_FIELD_NUMBER = 2;
    private ByteString data_;
    /**
     * <code>required bytes data = 2;</code>
     */
    public boolean hasData() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required bytes data = 2;</code>
     */
    public ByteString getData() {
      return data_;
    }

    // required string identity = 3;
    public static final int IDENTITY_FIELD_NUMBER = 3;
    private Object identity_;
    /**
     * <code>required string identity = 3;</code>
     */
    public boolean hasIdentity() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string identity = 3;</code>
     */
    public String getIdentity() {
      // Decodes bytes to a String but caches it only when the bytes are valid UTF-8; otherwise the
      // original bytes stay, so getIdentityBytes and writeTo still emit them unchanged.
      Object ref = identity_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          identity_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string identity = 3;</code>
     */
    public ByteString
        getIdentityBytes() {
      // Encodes a cached String once and keeps the ByteString, so later size and write calls reuse
      // it; identity_ may therefore hold either type.
      Object ref = identity_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        identity_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    private void initFields() {
      index_ = 0;
      data_ = ByteString.EMPTY;
      identity_ = "";
    }
    /**
     * -1 means not yet computed, 0 means a required field is missing, 1 means all three are
     * present.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Checks presence bits only, so an empty data or an empty identity still counts as set.
      if (!hasIndex()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasData()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasIdentity()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the size first; fields are then written in field-number order, only
      // when their bit is set, followed by the kept unknown fields.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeUInt32(1, index_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, data_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getIdentityBytes());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * Caching is valid because a message's field values are not reassigned after construction.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag byte plus varint; for example, index 300 needs 1 + 2 = 3 bytes.
        size += CodedOutputStream
          .computeUInt32Size(1, index_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Tag, length varint and payload; for example, 10 bytes of data need 1 + 1 + 10 = 12.
        size += CodedOutputStream
          .computeBytesSize(2, data_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBytesSize(3, getIdentityBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    protected Object writeReplace()
        throws ObjectStreamException {
      // Java serialization goes through the superclass's replacement object rather than these
      // fields.
      return super.writeReplace();
    }

    public static CFetalMonitorData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Each parseFrom overload hands the input to PARSER; the delimited forms first read a varint
      // length prefix and then parse exactly that many bytes.
      return PARSER.parseFrom(data);
    }
    public static CFetalMonitorData parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CFetalMonitorData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static CFetalMonitorData parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static CFetalMonitorData parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static CFetalMonitorData parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    public static CFetalMonitorData parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static CFetalMonitorData parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static CFetalMonitorData parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static CFetalMonitorData parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    public static CFetalMonitorDataBuilder newBuilder() { return CFetalMonitorDataBuilder.create(); }
    public CFetalMonitorDataBuilder newBuilderForType() { return newBuilder(); }
    public static CFetalMonitorDataBuilder newBuilder(com.meldavel.service.protocol.FetalMonitorData.CFetalMonitorData prototype) {
      // The copy takes only the prototype's set fields, so its presence bits carry over.
      return newBuilder().mergeData(prototype);
    }
    public CFetalMonitorDataBuilder toBuilder() { return newBuilder(this); }

    @Override
    protected CFetalMonitorDataBuilder newBuilderForType(
        BuilderParent parent) {
      // Builder tied to a parent so that changes can be reported upward through onChanged.
      CFetalMonitorDataBuilder builder = new CFetalMonitorDataBuilder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code CFetalMonitorData}
     */
    public static final class CFetalMonitorDataBuilder extends
        GeneratedMessage.Builder<CFetalMonitorDataBuilder>
       implements CFetalMonitorDataOrBuilder {
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return FetalMonitorData.fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                CFetalMonitorData.class, CFetalMonitorDataBuilder.class);
      }

      // Construct using com.meldavel.service.protocol.FetalMonitorData.CFetalMonitorData.newBuilder()
      private CFetalMonitorDataBuilder() {
        maybeForceBuilderInitialization();
      }

      private CFetalMonitorDataBuilder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The body is empty because this message has no message-typed fields that would need
        // nested builders.
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }
      private static CFetalMonitorDataBuilder create() {
        return new CFetalMonitorDataBuilder();
      }

      /**
       * Resets each value and clears its bit, so has* returns false again and build() would fail
       * until the fields are set.
       */
      public CFetalMonitorDataBuilder clear() {
        super.clear();
        index_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        data_ = ByteString.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        identity_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
      }

      public CFetalMonitorDataBuilder clone() {
        // The copy goes through buildPartial and mergeData, so only fields whose bits are set
        // carry over.
        return create().mergeData(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return FetalMonitorData.descriptor;
      }

      public CFetalMonitorData getDefaultInstanceForType() {
        return CFetalMonitorData.getDefaultInstance();
      }

      public CFetalMonitorData build() {
        CFetalMonitorData result = buildPartial();
        if (!result.isInitialized()) {
          // A missing required field ends the build with the library's uninitialized-message
          // exception; buildPartial skips this check.
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied even when unset, but the bits decide what has* reports and what is
       * written; identity_ is shared as a String or ByteString, both immutable.
       */
      public CFetalMonitorData buildPartial() {
        CFetalMonitorData result = new CFetalMonitorData(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.index_ = index_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.data_ = data_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.identity_ = identity_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public CFetalMonitorDataBuilder mergeFrom(Message other) {
        // The same message type takes the typed fast path; any other Message is merged field by
        // field through reflection in the superclass.
        if (other instanceof CFetalMonitorData) {
          return mergeData((CFetalMonitorData)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Set fields in other overwrite this builder and unset ones leave it alone; for example, a
       * builder with index 5 merged with a message holding only data keeps index 5.
       */
      public CFetalMonitorDataBuilder mergeData(CFetalMonitorData other) {
        if (other == CFetalMonitorData.getDefaultInstance()) return this;
        if (other.hasIndex()) {
          setIndex(other.getIndex());
        }
        if (other.hasData()) {
          setData(other.getData());
        }
        if (other.hasIdentity()) {
          // Copies identity_ in its current form, String or bytes, so no decode or encode happens
          // during the merge.
          bitField0_ |= 0x00000004;
          identity_ = other.identity_;
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Not memoized, unlike the message, because the builder's fields keep changing.
       */
      public final boolean isInitialized() {
        if (!hasIndex()) {
          
          return false;
        }
        if (!hasData()) {
          
          return false;
        }
        if (!hasIdentity()) {
          
          return false;
        }
        return true;
      }

      public CFetalMonitorDataBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        CFetalMonitorData parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The constructor turns every IOException into this type, so a partly read message is
          // always recovered here.
          parsedMessage = (CFetalMonitorData) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            // Merges whatever was parsed, even when the exception is about to propagate.
            mergeData(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      // required uint32 index = 1;
      private int index_ ;
      /**
       * <code>required uint32 index = 1;</code>
       */
      public boolean hasIndex() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required uint32 index = 1;</code>
       */
      public int getIndex() {
        return index_;
      }
      /**
       * <code>required uint32 index = 1;</code>
       */
      public CFetalMonitorDataBuilder setIndex(int value) {
        // Java has no unsigned int, so uint32 values above 2147483647 appear negative; for
        // example, 4294967295 is stored as -1 but encodes the same.
        bitField0_ |= 0x00000001;
        index_ = value;
        onChanged();
        return this;
      }

      // required bytes data = 2;
      private ByteString data_ = ByteString.EMPTY;
      /**
       * <code>required bytes data = 2;</code>
       */
      public boolean hasData() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required bytes data = 2;</code>
       */
      public ByteString getData() {
        return data_;
      }
      /**
       * <code>required bytes data = 2;</code>
       */
      public CFetalMonitorDataBuilder setData(ByteString value) {
        // Null is rejected; to clear the field, use clear().
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        data_ = value;
        onChanged();
        return this;
      }

      // required string identity = 3;
      private Object identity_ = "";
      /**
       * <code>required string identity = 3;</code>
       */
      public boolean hasIdentity() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>required string identity = 3;</code>
       */
      public String getIdentity() {
        // Unlike the message, the builder caches the decoded String even when the bytes are not
        // valid UTF-8.
        Object ref = identity_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          identity_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string identity = 3;</code>
       */
      public ByteString
          getIdentityBytes() {
        Object ref = identity_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          identity_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
    }

    static {
      // Runs once on class load; the default instance gets the initFields defaults and no presence
      // bits.
      defaultInstance = new CFetalMonitorData(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Set by the assigner in the static block below; getDescriptor and the accessor table rely on
   * it.
   */
  private static Descriptors.Descriptor
    descriptor;
  private static
      GeneratedMessage.FieldAccessorTable fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getFileDescriptor() {
    return fileDescriptor;
  }
  private static Descriptors.FileDescriptor
      fileDescriptor;
  static {
    // The serialized descriptor's field numbers and types must agree with the tags used by the
    // parsing constructor and writeTo.
    String[] descriptorData = {
      "\n\026FetalMonitorData.proto\022\030com.bhj.service" +
      ".protocol\"B\n\021CFetalMonitorData\022\r\n\005index\030" +
      "\001 \002(\r\022\014\n\004data\030\002 \002(\014\022\020\n\010identity\030\003 \002(\t"
    };
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        // Called once the library has built the descriptor; it stores the results in the static
        // fields, and returning null registers no extensions.
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          fileDescriptor = root;
          descriptor =
            getFileDescriptor().getMessageTypes().get(0);
          fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
              descriptor,
              new String[] { "Index", "Data", "Identity", });
          return null;
        }
      };
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
  }
}
