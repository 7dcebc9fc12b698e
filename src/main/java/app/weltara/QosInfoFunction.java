/*
 * Function adapter that, for each Long it is applied to, calls DeviceQosInfo.appendMediumFor with
 * the captured info, passing the same StringBuilder on every call.
 */
package app.weltara;

import com.xiaomi.continuity.weltara.DeviceQosInfo;

import java.util.function.Function;

public final class QosInfoFunction implements Function {
    public final DeviceQosInfo qosInfo;
    public final StringBuilder output;

    public QosInfoFunction(DeviceQosInfo qosInfo, StringBuilder output) {
        this.qosInfo = qosInfo;
        this.output = output;
    }

    @Override
    public Object apply(Object obj) {
        return DeviceQosInfo.appendMediumFor(this.qosInfo, this.output, (Long) obj);
    }
}
