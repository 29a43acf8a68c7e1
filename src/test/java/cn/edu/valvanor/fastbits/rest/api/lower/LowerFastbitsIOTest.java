/*
 * Tests the device-side client LowerFastbitsIO against a FastbitsStandIn server on a free port,
 * using an UpperFastbitsIO client on the same server to set up data and to check what the device
 * calls changed. A new server per test gives each test empty data. start() adds point p1 first
 * because every device call here names p1. The helpers build values and commands for p1 and read
 * p1's newest log event, which is how the tests check what each device call logged.
 */
package cn.edu.valvanor.fastbits.rest.api.lower;

import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.PointLogEntity;
import cn.edu.valvanor.fastbits.entity.SyncData;
import cn.edu.valvanor.fastbits.entity.ValueEntity;
import cn.edu.valvanor.fastbits.rest.api.upper.UpperFastbitsIO;
import cn.edu.valvanor.fastbits.stub.FastbitsStandIn;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static cn.edu.valvanor.fastbits.rest.api.upper.UpperFastbitsIOTest.point;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LowerFastbitsIOTest {
    private FastbitsStandIn standIn;
    private UpperFastbitsIO app;
    private LowerFastbitsIO device;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which getPort() reads back to build the base
        // URL.
        standIn = new FastbitsStandIn(0);
        String url = "http://127.0.0.1:" + standIn.getPort() + "/";
        app = new UpperFastbitsIO.Builder().baseUrl(url).authInfo("app", "secret").create();
        device = new LowerFastbitsIO.Builder().baseUrl(url).mac("p1").authInfo("p1", "secret").create();
        app.addPoint(point("p1", null, 1, "boiler"));
    }

    @After
    public void stop() {
        standIn.stop();
    }

    private static ValueEntity value(double v) {
        ValueEntity value = new ValueEntity();
        value.setUniqueId("p1");
        value.setValue(v);
        return value;
    }

    private CommandEntity send(String text) {
        CommandEntity command = new CommandEntity();
        command.setEntityId("p1");
        command.setCommand(text);
        return app.sendCommand(command).getData();
    }

    /**
     * Takes the last row of the first log page, so it is the newest event only while p1's log fits
     * on that page.
     */
    private String lastEvent() {
        List<PointLogEntity> log = app.findPointLog("p1", null, null).getData().getData();
        return log.get(log.size() - 1).getEvent();
    }

    @Test
    public void sayHello() {
        assertEquals("fastbits stand-in", device.sayHello().getData().getName());
    }

    @Test
    public void ping() {
        // Pinging marks p1 as heard, so it turns online and logs an online event; an unknown id
        // yields code 400104 in the Resp rather than an exception.
        assertEquals("p1", device.ping("p1").getData());
        assertEquals(Integer.valueOf(1), app.queryPointStatus("p1").getData().getStatus());
        assertEquals("p1", app.queryOnlinePoints("alice", null, null).getData().getData().get(0).getUniqueId());
        assertEquals("节点[p1]上线", lastEvent());
        assertEquals("400104", device.ping("nobody").getMsgCode());
    }

    @Test
    public void saveValue() {
        assertEquals("200000", device.saveValue(value(20.5)).getMsgCode());
        device.saveValue(value(21.5));
        // p2 was never added and has no values, so the map holds only p1, whose current value is
        // the later save, 21.5.
        Map<String, ValueEntity> current = app.getCurrentValues(Arrays.asList("p1", "p2")).getData();
        assertEquals(1, current.size());
        assertEquals(Double.valueOf(21.5), current.get("p1").getValue());
        // A begin of "0" with no end asks for every sample of p1 since the epoch, returned in
        // saving order.
        List<ValueEntity> all = app.getValueWithTimeInterval("p1", "0", null).getData();
        assertEquals(Double.valueOf(20.5), all.get(0).getValue());
        assertEquals(Double.valueOf(21.5), all.get(1).getValue());
    }

    @Test
    public void receiveAndReportCommand() {
        CommandEntity sent = send("open");
        // Receiving moves the command from status 0 to 1, so a second receive finds nothing
        // waiting and gets null data, not an error.
        CommandEntity received = device.receiveCommand("p1").getData();
        assertEquals(sent.getId(), received.getId());
        assertEquals(Integer.valueOf(1), received.getStatus());
        assertNull(device.receiveCommand("p1").getData());

        received.setStatus(2);
        assertEquals("200000", device.reportCmdStatus("p1", received).getMsgCode());
        assertEquals(Integer.valueOf(2), app.queryLastCommand("p1").getData().getStatus());
        assertTrue(lastEvent().startsWith("节点[p1]执行命令成功："));
        // Reporting again for the same command overwrites its status, here to 3, and logs the
        // failure event.
        received.setStatus(3);
        device.reportCmdStatus("p1", received);
        assertTrue(lastEvent().startsWith("节点[p1]执行命令失败："));
    }

    @Test
    public void sync() {
        CommandEntity first = send("open");
        CommandEntity second = send("close");
        // Only the first command is received here; sync then saves the value, reports first as
        // done and returns the next waiting command, second, now in status 1.
        first = device.receiveCommand("p1").getData();
        first.setStatus(2);
        CommandEntity next = device.sync(new SyncData(value(7.0), first)).getData();

        assertEquals(second.getId(), next.getId());
        assertEquals(Integer.valueOf(1), next.getStatus());
        assertEquals(Double.valueOf(7.0), app.getCurrentValues(Arrays.asList("p1")).getData().get("p1").getValue());
        assertEquals(Integer.valueOf(2), app.queryCommands("p1").getData().get(0).getStatus());
    }

    @Test
    public void offline() {
        device.ping("p1");
        assertEquals("200000", device.offline("p1").getMsgCode());
        assertEquals(Integer.valueOf(0), app.queryPointStatus("p1").getData().getStatus());
        assertEquals("节点[p1]正常下线", lastEvent());
    }

    @Test
    public void errorEnvelopes() throws Exception {
        // The extra path matches no route, so the server answers 404 with plain text, which the
        // client reports as code 400004.
        LowerFastbitsIO lost = new LowerFastbitsIO.Builder().baseUrl("http://127.0.0.1:" + standIn.getPort() + "/nowhere/")
                .authInfo("p1", "secret").create();
        assertEquals("400004", lost.sayHello().getMsgCode());

        // Opening and then closing a ServerSocket leaves a port with no listener, so connecting
        // fails and the client reports 999999 instead of throwing.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        LowerFastbitsIO silent = new LowerFastbitsIO.Builder().baseUrl("http://127.0.0.1:" + closed + "/")
                .authInfo("p1", "secret").create();
        assertEquals("999999", silent.ping("p1").getMsgCode());
    }
}
