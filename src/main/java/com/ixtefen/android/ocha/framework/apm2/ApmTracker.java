/*
 * Encodes each task record handed to consume as protobuf bytes and sends them to the APM tracker
 * from TrackerFactory; when encoding gives null, it logs an error and sends nothing.
 */
package com.ixtefen.android.ocha.framework.apm2;

import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.dalveren.hamster.base.apm.api.task.TaskConsumer;
import com.dalveren.hamster.base.apm.api.task.TaskRecord;
import com.dalveren.hamster.core.report.pb.PbEncoder;
import com.dalveren.shopeetracker.TrackerFactory;

public final class ApmTracker implements TaskConsumer {

    /**
     * One encoder per instance, reused for every record this consumer receives.
     */
    private final PbEncoder serializer = new PbEncoder();

    @Override
    public void consume(TaskRecord info) {
        byte[] pbData = serializer.encode(info);
        if (pbData == null) {
            AppLogger.INSTANCE.error("pbData is null");
            return;
        }
        TrackerFactory.getApmsTracker().track(pbData);
    }
}
