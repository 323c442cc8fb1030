package com.meldavel.cms.messageservice;

import static org.junit.Assert.assertEquals;

import com.meldavel.account.MessagePreference;
import com.meldavel.framework.util.ChecksumCalculator;
import com.meldavel.service.protocol.ConnectRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

/** The message service connects to the server its settings name and first sends its connect request. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    /**
     * The service reads its server from these properties, so clearing them keeps a later test from
     * connecting to this test's closed port.
     */
    @After
    public void tearDown() {
        System.clearProperty("cms.messageServerHost");
        System.clearProperty("cms.messageServerPort");
    }

    @Test
    public void connectsToTheConfiguredServerAndSendsItsUser() throws Exception {
        // Port 0 lets the system pick a free port, which the service learns through the port
        // property below.
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(10000);
            System.setProperty("cms.messageServerHost", "127.0.0.1");
            System.setProperty("cms.messageServerPort", String.valueOf(server.getLocalPort()));
            MessagePreference.setUserId(1001);
            MessagePreference.setUserType(1);
            Robolectric.buildService(MessageService.class).create();

            Socket client = server.accept();
            client.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(client.getInputStream());
            // The frame starts with its total length as a 4-byte int, and that length counts the
            // prefix itself. Its layout is length (4), packet type (2), body, checksum (4).
            int length = in.readInt();
            byte[] frame = new byte[length];
            // The prefix already read is written back into the frame so the checksum check below
            // can run from offset 0.
            ByteBuffer.wrap(frame).putInt(length);
            in.readFully(frame, 4, length - 4);
            assertEquals(MessageService.PACKET_TYPE_CONNECT_REQUEST, ByteBuffer.wrap(frame, 4, 2).getShort());
            // The checksum covers everything before the trailing 4 bytes, the length prefix
            // included.
            assertEquals(new ChecksumCalculator().calculate(frame, 0, length - 4), ByteBuffer.wrap(frame, length - 4, 4).getInt());
            ConnectRequest.CConnectRequest request =
                    ConnectRequest.CConnectRequest.parseFrom(Arrays.copyOfRange(frame, 6, length - 4));
            assertEquals("1001", request.getUserId());
            // A user type of 1 is expected to arrive as Doctor.
            assertEquals(ConnectRequest.CConnectRequest.UserType.Doctor, request.getUserType());
        }
    }
}
