package cn.edu.valvanor.fastbits.example;

import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.PointEntity;
import cn.edu.valvanor.fastbits.entity.ValueEntity;
import cn.edu.valvanor.fastbits.rest.api.lower.LowerFastbitsIO;
import cn.edu.valvanor.fastbits.rest.api.upper.UpperFastbitsIO;
import cn.edu.valvanor.fastbits.rest.http.Resp;

import java.util.Collections;

/**
 * An application and a device talking through the platform: the application adds a point, the
 * device saves a value, the application reads it and sends a command, and the device receives it
 * and reports it done. Argument: the platform's base URL, default http://127.0.0.1:8080/.
 */
public class Example {
    public static void main(String[] args) {
        String baseUrl = args.length > 0 ? args[0] : "http://127.0.0.1:8080/";
        UpperFastbitsIO app = new UpperFastbitsIO.Builder().baseUrl(baseUrl).authInfo("app", "app-secret").create();
        LowerFastbitsIO device = new LowerFastbitsIO.Builder().baseUrl(baseUrl).mac("boiler-1")
                .authInfo("boiler-1", "device-secret").create();

        PointEntity point = new PointEntity();
        point.setUniqueId("boiler-1");
        point.setName("boiler temperature");
        point.setOwner("example");
        point.setPointType(1);
        print("addPoint", app.addPoint(point));

        ValueEntity value = new ValueEntity();
        value.setUniqueId("boiler-1");
        value.setValue(86.5);
        print("saveValue", device.saveValue(value));
        print("getCurrentValues", app.getCurrentValues(Collections.singletonList("boiler-1")));

        CommandEntity command = new CommandEntity();
        command.setEntityId("boiler-1");
        command.setCommand("set 80");
        print("sendCommand", app.sendCommand(command));

        Resp<CommandEntity> received = device.receiveCommand("boiler-1");
        print("receiveCommand", received);
        if (received.getData() != null) {
            received.getData().setStatus(2);
            print("reportCmdStatus", device.reportCmdStatus("boiler-1", received.getData()));
        }
        print("queryLastCommand", app.queryLastCommand("boiler-1"));
    }

    private static void print(String call, Resp<?> resp) {
        System.out.println(call + ": " + resp);
    }
}
