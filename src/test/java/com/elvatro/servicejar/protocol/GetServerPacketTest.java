package com.elvatro.servicejar.protocol;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetServerPacketTest {
    @Test
    public void formattedPacketReadsBackItsHeaderAndFields() {
        GetServerPacket packet = new GetServerPacket(7, 5);
        packet.SetDeviceInfo((short) 3, (short) 2, "phone");
        byte[] data = new byte[packet.sizeOf()];
        packet.format(data);

        NetHeader head = new NetHeader((short) 0, (short) 0);
        head.ReadIn(data, 0);
        assertEquals(0x0070, head.data_type);
        assertEquals(4 + 2 + 2 + 5, head.data_len);
        assertEquals(7, BaseProtocol.byteToInt(Arrays.copyOfRange(data, 4, 8)));
        assertEquals(2, BaseProtocol.byteToShort(Arrays.copyOfRange(data, 10, 12)));
        assertEquals("phone", new String(data, 12, 5, StandardCharsets.UTF_8));
    }
}
