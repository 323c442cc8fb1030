package com.meldavel.service.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.meldavel.service.protocol.ConnectRequest.CConnectRequest;
import com.meldavel.service.protocol.ConnectResponse.CConnectResponse;
import com.meldavel.service.protocol.FetalMonitorData.CFetalMonitorData;
import com.meldavel.service.protocol.Message.CMessage;
import com.meldavel.service.protocol.MessageList.CMessageList;
import com.meldavel.service.protocol.MessageListReceipt.CMessageListReceipt;
import com.meldavel.service.protocol.UserInfo.CUserInfo;

import org.junit.Test;

import java.util.Arrays;

/** Each packet the client sends or reads goes to bytes and back, and each descriptor loads. */
public class ProtocolTest {

    @Test
    public void everyFileDescriptorLoadsAndResolvesItsImports() {
        FileDescriptor[] files = {ConnectRequest.getFileDescriptor(), ConnectResponse.getFileDescriptor(),
                UserInfo.getFileDescriptor(), Message.getFileDescriptor(), MessageList.getFileDescriptor(),
                MessageListReceipt.getFileDescriptor(), FetalMonitorData.getFileDescriptor(),
                GetUserList.getFileDescriptor(), GetUserListRequest.getFileDescriptor(),
                GetUserListResponse.getFileDescriptor(), RealTimeData.getDescriptor()};
        for (FileDescriptor file : files) {
            // Each file declares exactly one message type; a failure names the file.
            assertEquals(file.getName(), 1, file.getMessageTypes().size());
        }
        // assertSame shows the imported type resolves to the very descriptor of the importing
        // file's dependency, not a copy.
        assertSame(CUserInfo.getDescriptor(),
                CConnectResponse.getDescriptor().findFieldByName("userList").getMessageType());
        assertSame(CMessage.getDescriptor(),
                CMessageList.getDescriptor().findFieldByName("message").getMessageType());
        assertSame(CFetalMonitorData.getDescriptor(), RealTimeData.getDescriptor().getMessageTypes().get(0)
                .findFieldByName("fetalMonitorData").getMessageType());
    }

    @Test
    public void connectRequestIsSentAsTheServerReadsIt() throws Exception {
        CConnectRequest request = CConnectRequest.newBuilder()
                .setPacketType(CConnectRequest.PacketType.Request)
                .setClientId("abc")
                .setUserType(CConnectRequest.UserType.valueOf(1))
                .setUserId("1001")
                .build();
        byte[] bytes = request.toByteArray();
        // Each tag is field << 3 | wire type. 8 is field 1 varint, value 1. 18 is field 2, length
        // 3, "abc". 24 is field 3, value 1. 34 is field 4, length 4, "1001". Fields go out in
        // field-number order.
        assertArrayEquals(new byte[]{8, 1, 18, 3, 'a', 'b', 'c', 24, 1, 34, 4, '1', '0', '0', '1'}, bytes);

        CConnectRequest read = CConnectRequest.parseFrom(bytes);
        assertEquals(CConnectRequest.PacketType.Request, read.getPacketType());
        assertEquals("abc", read.getClientId());
        // valueOf(1) is written as 1 and read back as Doctor.
        assertEquals(CConnectRequest.UserType.Doctor, read.getUserType());
        assertEquals("1001", read.getUserId());
    }

    @Test
    public void connectResponseCarriesTheUserList() throws Exception {
        // Built from the descriptors alone, as a server holding the same .proto files would.
        Descriptor userType = CUserInfo.getDescriptor();
        DynamicMessage user = DynamicMessage.newBuilder(userType)
                .setField(userType.findFieldByName("userId"), "7")
                .setField(userType.findFieldByName("userType"),
                        userType.findEnumTypeByName("UserType").findValueByName("MonitorBodyguard"))
                .setField(userType.findFieldByName("userName"), "监护小卫士")
                .setField(userType.findFieldByName("headPortrait"), "/a.png")
                .setField(userType.findFieldByName("intro"), "intro")
                .build();
        Descriptor responseType = CConnectResponse.getDescriptor();
        byte[] bytes = DynamicMessage.newBuilder(responseType)
                .setField(responseType.findFieldByName("packetType"),
                        responseType.findEnumTypeByName("PacketType").findValueByName("Response"))
                .setField(responseType.findFieldByName("resultCode"),
                        responseType.findEnumTypeByName("ConnectRequestResultCode").findValueByName("Succeed"))
                .addRepeatedField(responseType.findFieldByName("userList"), user)
                .addRepeatedField(responseType.findFieldByName("userList"), user)
                .build().toByteArray();

        CConnectResponse response = CConnectResponse.parseFrom(bytes);
        assertEquals(CConnectResponse.ConnectRequestResultCode.Succeed, response.getResultCode());
        assertEquals(2, response.getUserListCount());
        CUserInfo read = response.getUserList(1);
        // userId travels as a string; it parses back to 7.
        assertEquals(7, Integer.valueOf(read.getUserId()).intValue());
        // MonitorBodyguard is enum number 4 on the wire.
        assertEquals(4, read.getUserType().getNumber());
        assertEquals("监护小卫士", read.getUserName());
        assertEquals("/a.png", read.getHeadPortrait());
        assertEquals("intro", read.getIntro());
        // Re-encoding gives identical bytes, so no field is dropped or reordered on the way
        // through the generated class.
        assertArrayEquals(bytes, response.toByteArray());
    }

    @Test
    public void messageListKeepsEveryField() throws Exception {
        // The content is a byte string; JSON text survives as UTF-8 bytes.
        CMessage json = message("m1", CMessage.MessageType.JsonText, "{\"Type\":1}").build();
        CMessageList list = CMessageList.newBuilder()
                .setPacketType(CMessageList.PacketType.Command)
                .addMessage(message("m0", CMessage.MessageType.Text, "你好").build())
                .addMessage(json)
                .build();

        CMessageList read = CMessageList.parseFrom(list.toByteArray());
        assertEquals(2, read.getMessageCount());
        CMessage m = read.getMessageList().get(1);
        assertEquals("m1", m.getMessageId());
        assertEquals(CMessage.MessageType.JsonText, m.getMessageType());
        assertEquals("{\"Type\":1}", m.getContent().toStringUtf8());
        // 1700000000123 is above the int limit of 2147483647, so sendTime must keep all 64 bits.
        assertEquals(1700000000123L, m.getSendTime());
        assertEquals(1, m.getFromUserId());
        assertEquals(CMessage.UserType.MonitorBodyguard, m.getFromUserType());
        assertEquals(1001, m.getToUserId());
        assertEquals(CMessage.UserType.Doctor, m.getToUserType());
        assertEquals("你好", read.getMessage(0).getContent().toStringUtf8());
        assertDescriptorMatchesCode(read);
    }

    @Test
    public void packetsMissingARequiredFieldAreRefusedAsInvalid() throws Exception {
        // MessageService catches only InvalidProtocolBufferException on its receive thread.
        byte[] noPacketType = CConnectResponse.newBuilder()
                .setResultCode(CConnectResponse.ConnectRequestResultCode.Succeed).buildPartial().toByteArray();
        byte[] incompleteMessage = CMessageList.newBuilder()
                .setPacketType(CMessageList.PacketType.Command)
                .addMessage(CMessage.newBuilder().setMessageId("m1").buildPartial())
                .buildPartial().toByteArray();
        // parsePartialFrom accepts the missing required fields; only parseFrom refuses them.
        assertEquals(1, CMessageList.PARSER.parsePartialFrom(incompleteMessage).getMessageCount());
        try {
            CConnectResponse.parseFrom(noPacketType);
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
        try {
            CMessageList.parseFrom(incompleteMessage);
            fail();
        } catch (InvalidProtocolBufferException expected) {
            // The error names missing required fields by path, with the index of the nested
            // message.
            assertTrue(expected.getMessage(), expected.getMessage().contains("message[0].sendTime"));
        }
    }

    @Test
    public void receiptListsEveryMessageId() throws Exception {
        CMessageListReceipt receipt = CMessageListReceipt.newBuilder()
                .setPacketType(CMessageListReceipt.PacketType.Response)
                .setResultCode(CMessageListReceipt.MessageListReceiptResultCode.Succeed)
                .addAllMessageId(Arrays.asList("m0", "m1"))
                .build();

        CMessageListReceipt read = CMessageListReceipt.parseFrom(receipt.toByteArray());
        assertEquals(CMessageListReceipt.PacketType.Response, read.getPacketType());
        assertEquals(CMessageListReceipt.MessageListReceiptResultCode.Succeed, read.getResultCode());
        assertEquals(Arrays.asList("m0", "m1"), read.getMessageIdList());
        assertDescriptorMatchesCode(read);
    }

    @Test
    public void fetalMonitorDataKeepsEveryField() throws Exception {
        Descriptor type = CFetalMonitorData.getDescriptor();
        byte[] bytes = DynamicMessage.newBuilder(type)
                .setField(type.findFieldByName("index"), 3)
                .setField(type.findFieldByName("data"), ByteString.copyFrom(new byte[]{0, -1, 7}))
                .setField(type.findFieldByName("identity"), "dev-1")
                .build().toByteArray();

        CFetalMonitorData data = CFetalMonitorData.parseFrom(bytes);
        assertEquals(3, data.getIndex());
        assertEquals(ByteString.copyFrom(new byte[]{0, -1, 7}), data.getData());
        assertEquals("dev-1", data.getIdentity());
        assertArrayEquals(bytes, data.toByteArray());
    }

    /**
     * Sets every field of CMessage, so build() on the result succeeds.
     */
    private static CMessage.CMessageBuilder message(String id, CMessage.MessageType type, String content) {
        return CMessage.newBuilder()
                .setMessageId(id)
                .setMessageType(type)
                .setContent(ByteString.copyFromUtf8(content))
                .setFromUserId(1)
                .setFromUserType(CMessage.UserType.MonitorBodyguard)
                .setToUserId(1001)
                .setToUserType(CMessage.UserType.Doctor)
                .setSendTime(1700000000123L);
    }

    /** The descriptor reads the generated bytes completely, under the same field numbers and types. */
    private static void assertDescriptorMatchesCode(GeneratedMessage message) throws Exception {
        DynamicMessage dynamic = DynamicMessage.parseFrom(message.getDescriptorForType(), message.toByteArray());
        // All required fields are present by the descriptor's own rules.
        assertTrue(dynamic.isInitialized());
        // No unknown fields means every field number written by the generated code is known to the
        // descriptor.
        assertEquals(0, dynamic.getUnknownFields().asMap().size());
        assertArrayEquals(message.toByteArray(), dynamic.toByteArray());
    }
}
