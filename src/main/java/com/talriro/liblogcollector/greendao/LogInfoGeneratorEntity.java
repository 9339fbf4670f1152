/*
 * Standalone main entry point that builds a schema and writes generated sources to a path relative
 * to the working directory. No other shown code calls it.
 */
package com.talriro.liblogcollector.greendao;

import de.greenrobot.a.b_2;
import de.greenrobot.a.d;
import de.greenrobot.a.i;

import java.io.IOException;

/**
 * 描述:自动生成实体工具类
 **/
public class LogInfoGeneratorEntity {

    public static void main(String[] args) throws IOException {
        //用于greenDAO 生成数据表对应的实体类
        i schema = new i(1, "com.talriro.liblogcollector.greendao");

        // The property names below match the fields of LogInfoEntity and the columns declared in
        // LogInfoEntityDao.
        d logEntity = schema.a("LogInfoEntity");
        logEntity.c("id").a().c();
        logEntity.b("uploadState");
        logEntity.c("time");
        logEntity.d("desc");
        logEntity.d("detail");

        //输入生成dao的路径
       new b_2().a(schema, "./liblogcollector/src/main/java");
    }
}
