/*
 * Runs UpperFastbitsIO calls for points, owner and condition queries, the point tree, logs, types,
 * commands, candidates, calculations and online status. Each test uses a fresh FastbitsStandIn, so
 * the counts and orders in its assertions depend only on that test's own calls. The last two tests
 * check that Builder and several client calls reject bad arguments with IllegalArgumentException.
 * point() is public static because LowerFastbitsIOTest reuses it, and its fixed owner alice is
 * what the owner, status and log queries filter on.
 */
package cn.edu.valvanor.fastbits.rest.api.upper;

import cn.edu.valvanor.fastbits.entity.CalculationEntity;
import cn.edu.valvanor.fastbits.entity.CmdCandidateEntity;
import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.PointEntity;
import cn.edu.valvanor.fastbits.entity.PointLogEntity;
import cn.edu.valvanor.fastbits.entity.PointSearchCondition;
import cn.edu.valvanor.fastbits.entity.PointTypeEntity;
import cn.edu.valvanor.fastbits.entity.SysInfoEntity;
import cn.edu.valvanor.fastbits.rest.http.Page;
import cn.edu.valvanor.fastbits.rest.http.Resp;
import cn.edu.valvanor.fastbits.stub.FastbitsStandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class UpperFastbitsIOTest {
    private FastbitsStandIn standIn;
    private UpperFastbitsIO io;

    @Before
    public void start() throws Exception {
        standIn = new FastbitsStandIn(0);
        io = new UpperFastbitsIO.Builder().baseUrl("http://127.0.0.1:" + standIn.getPort() + "/")
                .authInfo("app", "secret").create();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    /**
     * A null parent makes a root point; the tree test links the levels by passing the parent's
     * uniqueId.
     */
    public static PointEntity point(String uniqueId, String parent, Integer pointType, String name) {
        PointEntity point = new PointEntity();
        point.setUniqueId(uniqueId);
        point.setParent(parent);
        point.setPointType(pointType);
        point.setName(name);
        point.setOwner("alice");
        return point;
    }

    /**
     * Keeps the list order, so comparing against Arrays.asList also checks the order the server
     * returned.
     */
    private static List<String> ids(List<PointEntity> points) {
        String[] ids = new String[points.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = points.get(i).getUniqueId();
        return Arrays.asList(ids);
    }

    @Test
    public void sayHello() {
        Resp<SysInfoEntity> hello = io.sayHello();
        assertEquals("200000", hello.getMsgCode());
        assertEquals("fastbits stand-in", hello.getData().getName());
    }

    @Test
    public void addFindUpdateDeletePoint() {
        assertEquals("200000", io.addPoint(point("p1", null, 1, "boiler")).getMsgCode());
        io.addPoint(point("p2", null, 1, "pump"));
        PointEntity found = io.findPointById("p1").getData();
        assertEquals("boiler", found.getName());

        found.setName("boiler-2");
        // The whole bean goes back, createTime included, and the returned point must take the new
        // name while keeping the original createTime.
        PointEntity updated = io.updatePoint("p1", found).getData();
        assertEquals("boiler-2", updated.getName());
        assertNotNull(found.getCreateTime());
        assertEquals(found.getCreateTime(), updated.getCreateTime());

        // Delete returns the count removed, 1 here; looking the id up again gives code 400104 with
        // null data.
        assertEquals(Integer.valueOf(1), io.deletePoint("p1").getData());
        Resp<PointEntity> gone = io.findPointById("p1");
        assertEquals("400104", gone.getMsgCode());
        assertNull(gone.getData());
    }

    @Test
    public void ownerQueries() {
        io.addPoint(point("p1", null, 1, "boiler"));
        io.addPoint(point("p2", null, 2, "boiler valve"));
        io.addPoint(point("p3", null, 1, "pump"));
        assertEquals(Arrays.asList("p1", "p2", "p3"), ids(io.findPointByOwner("alice").getData()));

        // pageNow "2" and pageSize "1": 3 rows at one per page give 3 pages, and page 2 holds only
        // the second point, p2.
        Page<PointEntity> page = io.findPointByOwner("alice", "2", "1").getData();
        assertEquals(3, page.getTotalRows());
        assertEquals(3, page.getTotalPages());
        assertEquals(Arrays.asList("p2"), ids(page.getData()));

        // The conditions combine: the name "boiler" is contained in both p1 and "boiler valve",
        // and pointType "2" then leaves only p2.
        PointSearchCondition condition = new PointSearchCondition();
        condition.setName("boiler");
        condition.setPointType("2");
        assertEquals(Arrays.asList("p2"), ids(io.findPointByCondition("alice", condition).getData().getData()));
    }

    @Test
    public void tree() {
        // Builds the chain line, device, signal, each the parent of the next. Direct children stop
        // one level down, all children go on to signal, and all parents run nearest first up to
        // the root.
        io.addPoint(point("line", null, 0, "line"));
        io.addPoint(point("device", "line", 0, "device"));
        io.addPoint(point("signal", "device", 1, "signal"));
        assertEquals(Arrays.asList("device"), ids(io.findDirectChildren("line").getData()));
        assertEquals(Arrays.asList("device", "signal"), ids(io.findAllChildren("line").getData()));
        assertEquals("device", io.findDirectParents("signal").getData().getUniqueId());
        assertEquals(Arrays.asList("device", "line"), ids(io.findAllParents("signal").getData()));
    }

    @Test
    public void pointLogs() {
        io.addPoint(point("p1", null, 1, "boiler"));
        // Updating p1 adds a second log event after the add; the add of p2 belongs to another
        // point.
        io.updatePoint("p1", point("p1", null, 1, "boiler-2"));
        io.addPoint(point("p2", null, 1, "pump"));
        List<PointLogEntity> log = io.findPointLog("p1", null, null).getData().getData();
        assertEquals(2, log.size());
        assertTrue(log.get(0).getEvent().startsWith("添加新节点："));
        assertTrue(log.get(1).getEvent().startsWith("修改节点："));
        // The owner log counts the events of alice's points: p1's two plus p2's one make 3.
        assertEquals(3, io.findPointLogByOwner("alice", "1", "10").getData().getTotalRows());
    }

    @Test
    public void pointTypes() {
        // Expects exactly three types, with the one named analog under code 1.
        assertEquals(3, io.findAllPointType().getData().size());
        PointTypeEntity analog = io.findPointTypeByName("analog").getData();
        assertEquals(Integer.valueOf(1), analog.getPointType());
    }

    @Test
    public void commands() {
        io.addPoint(point("p1", null, 2, "valve"));
        CommandEntity open = new CommandEntity();
        open.setEntityId("p1");
        open.setCommand("open");
        CommandEntity sent = io.sendCommand(open).getData();
        // A new command starts in status 0, and queryLastCommand returns the newest command for
        // the point.
        assertEquals(Integer.valueOf(0), sent.getStatus());
        assertEquals(sent.getId(), io.queryLastCommand("p1").getData().getId());

        CmdCandidateEntity close = new CmdCandidateEntity();
        close.setEntityId("p1");
        close.setCommand("close");
        // The server assigns candidate ids, so the id is read back from the query. Sending by
        // candidate id creates a command with the candidate's text, which becomes the last
        // command.
        io.addCmdCandidates(Arrays.asList(close));
        Long candidateId = io.queryCmdCandidates("p1").getData().get(0).getId();
        assertEquals("close", io.sendCommand(candidateId, "p1").getData().getCommand());
        assertEquals("close", io.queryLastCommand("p1").getData().getCommand());

        assertEquals(2, io.queryCommands("p1").getData().size());
        // With pageNow "1" and pageSize "1", the two commands fill 2 pages, and page 1 holds the
        // first one sent, open.
        Page<CommandEntity> page = io.queryCommands("p1", "1", "1").getData();
        assertEquals(2, page.getTotalPages());
        assertEquals("open", page.getData().get(0).getCommand());
    }

    @Test
    public void commandCandidates() {
        io.addPoint(point("p1", null, 2, "valve"));
        io.addPoint(point("p2", null, 2, "valve"));
        CmdCandidateEntity open = new CmdCandidateEntity(), close = new CmdCandidateEntity();
        open.setEntityId("p1");
        open.setCommand("open");
        close.setEntityId("p1");
        close.setCommand("close");
        assertEquals(Integer.valueOf(2), io.addCmdCandidates(Arrays.asList(open, close)).getData());

        List<CmdCandidateEntity> list = io.queryCmdCandidates("p1").getData();
        assertEquals(2, list.size());
        // list.get(0) is open, the first candidate added, which the following text checks rely on.
        Long id = list.get(0).getId();
        assertEquals("open", io.queryCmdCandidateById(id).getData().getCommand());
        open.setCommand("open slowly");
        // The update sends the whole bean under the existing id, and that id then returns the new
        // text.
        io.updateCmdCandidate(id, open);
        assertEquals("open slowly", io.queryCmdCandidateById(id).getData().getCommand());

        // A candidate is deleted only through its own point: through p2 the result is 0, through
        // p1 it is 1, leaving only close.
        assertEquals(Integer.valueOf(0), io.deleteCmdCandidate(id, "p2").getData());
        assertEquals(Integer.valueOf(1), io.deleteCmdCandidate(id, "p1").getData());
        assertEquals(1, io.queryCmdCandidates("p1").getData().size());
    }

    @Test
    public void calculations() {
        CalculationEntity sum = new CalculationEntity();
        sum.setCalId("sum");
        sum.setFormula("{A.B.C.a}+1");
        assertEquals("{A.B.C.a}+1", io.addCalculation(sum).getData().getFormula());
        sum.setFormula("{A.B.C.a}+2");
        io.updateCalculation("sum", sum);
        assertEquals("{A.B.C.a}+2", io.findCalculationById("sum").getData().getFormula());
        assertEquals(Integer.valueOf(1), io.deleteCalculation("sum").getData());
        assertEquals("400104", io.findCalculationById("sum").getMsgCode());
    }

    @Test
    public void pointStatus() {
        io.addPoint(point("p1", null, 1, "boiler"));
        // A point that was never pinged or fed a value reports status 0 and is listed among
        // offline points, not online ones.
        assertEquals(Integer.valueOf(0), io.queryPointStatus("p1").getData().getStatus());
        assertEquals(Arrays.asList("p1"), ids(io.queryOfflinePoints("alice", null, null).getData().getData()));
        assertEquals(0, io.queryOnlinePoints("alice", null, null).getData().getTotalRows());
        // Offline for an unknown id gives data 0 rather than throwing.
        assertEquals(Integer.valueOf(0), io.offline("missing").getData());
    }

    @Test
    public void builderRules() {
        UpperFastbitsIO.Builder builder = new UpperFastbitsIO.Builder();
        // The rejected base URLs are one without the trailing slash, one with a non-http scheme
        // and a blank string; baseUrl itself must throw for each.
        for (String url : new String[]{"http://127.0.0.1:8080", "ftp://127.0.0.1/", " "}) {
            try {
                builder.baseUrl(url);
                fail(url);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            builder.authInfo(" ", "secret");
            fail("blank login id");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // create() without authInfo throws even when the base URL is valid.
            builder.baseUrl("http://127.0.0.1:8080/").create();
            fail("no authInfo");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void localArgumentChecks() {
        CommandEntity noEntity = new CommandEntity();
        // Each call breaks a client-side rule: a blank point id for the log, a command without
        // entityId, and a candidate delete without entityId.
        Runnable[] calls = {
                () -> io.findPointLog(" ", null, null),
                () -> io.sendCommand(noEntity),
                () -> io.deleteCmdCandidate(1L, null),
        };
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
