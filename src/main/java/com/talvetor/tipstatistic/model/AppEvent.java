package com.talvetor.tipstatistic.model;

import com.talvetor.tipstatistic.record.BaseRecord;

/**
 * An app event that EventManager stamps with the device fields and queues to TrackingThread;
 * each kind of event says in report() how it is sent.
 */
public abstract class AppEvent extends BaseRecord {
}
