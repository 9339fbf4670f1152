/*
 * Build-time generator that describes entity schemas with greenDAO's generator library and writes
 * the resulting Java sources into the module's source tree. main runs gtraceEntity, which defines
 * GtraceEntity's columns and generates its classes. netMonitorEntity describes NetMonitorEntity
 * the same way.
 */
package com.talvetor.netmonitor.greendao;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

import java.io.IOException;

public class GeneratorEntity {
    public static void main(String[] args) throws IOException {
        gtraceEntity();
    }

    private static void netMonitorEntity() throws IOException {
        // Sets schema version 1 and the target package. Entities generated into this package sit
        // beside DaoSession.
        Schema schema = new Schema(1, "com.talvetor.netmonitor.greendao");
        Entity linkEntity = schema.addEntity("NetMonitorEntity");
        // requestID is a string primary key, so each stored record is keyed by that text. Every
        // other column is text except the boolean isUpload.
        linkEntity.addStringProperty("requestID").primaryKey();
        linkEntity.addStringProperty("startDateString");
        linkEntity.addStringProperty("endDateString");
        linkEntity.addStringProperty("network");
        linkEntity.addStringProperty("serverIP");
        linkEntity.addStringProperty("requestURLString");
        linkEntity.addStringProperty("relativeURLString");
        linkEntity.addStringProperty("requestTimeoutInterval");
        linkEntity.addStringProperty("requestHTTPMethod");
        linkEntity.addStringProperty("requestHTTPBody");
        linkEntity.addStringProperty("requestAllHTTPHeaderFields");
        linkEntity.addStringProperty("responseMIMEType");
        linkEntity.addStringProperty("responseExpecterContentLength");
        linkEntity.addStringProperty("responseTextEncodeingName");
        linkEntity.addStringProperty("responseSuggestedFileName");
        linkEntity.addStringProperty("responseStatusCode");
        linkEntity.addStringProperty("responseAllHeadFields");
        linkEntity.addStringProperty("receiveJSONData");
        linkEntity.addStringProperty("errorDesc");
        linkEntity.addBooleanProperty("isUpload");
        linkEntity.addStringProperty("ownerInfo");

        // The output path is relative to the working directory, so the generator must be run from
        // the folder that contains the netmonitor module.
        new DaoGenerator().generateAll(schema, "./netmonitor/src/main/java");
    }

    private static void gtraceEntity() throws IOException {
        // Sets schema version 2. The generated DaoMaster records this number as its schema
        // version.
        Schema schema = new Schema(2, "com.talvetor.netmonitor.greendao");
        Entity gtraceEntity = schema.addEntity("GtraceEntity");
        // traceId is the string primary key. The order of the properties here sets the column
        // order and the constructor-argument order of the generated entity.
        gtraceEntity.addStringProperty("traceId").primaryKey();
        gtraceEntity.addStringProperty("name");
        gtraceEntity.addStringProperty("startTime");
        gtraceEntity.addStringProperty("endTime");
        gtraceEntity.addStringProperty("ip");
        gtraceEntity.addStringProperty("error");
        gtraceEntity.addStringProperty("desc");
        gtraceEntity.addStringProperty("network");
        gtraceEntity.addStringProperty("dataSize");
        gtraceEntity.addStringProperty("jsonData");
        gtraceEntity.addStringProperty("statusCode");
        gtraceEntity.addStringProperty("ownerInfo");
        gtraceEntity.addStringProperty("val");
        gtraceEntity.addStringProperty("component");
        gtraceEntity.addBooleanProperty("isUpload");
        gtraceEntity.addStringProperty("requestHTTPBody");
        gtraceEntity.addStringProperty("appid");
        gtraceEntity.addStringProperty("osVersion");
        gtraceEntity.addStringProperty("userAgent");
        gtraceEntity.addStringProperty("version");
        gtraceEntity.addStringProperty("osTokenId");



        new DaoGenerator().generateAll(schema, "./netmonitor/src/main/java");
    }
}
