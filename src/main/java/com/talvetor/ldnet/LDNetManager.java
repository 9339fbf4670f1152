/*
 * Wraps LDNet diagnostic helpers as static calls for network status, local IP, gateway and DNS
 * queries, domain resolution, TCP connection tests, ping and traceroute. The address queries check
 * connectivity first and fall back to fixed addresses. parserDomain resolves a domain and feeds
 * the TCP tests, which copy its addresses into the shared LDNetSocket instance before running. The
 * blocking ping variant waits for its listener through a lock, a condition and the static
 * pingResult field.
 */
package com.talvetor.ldnet;

import android.content.Context;

import com.netease.LDNetDiagnoService.LDNetPing;
import com.netease.LDNetDiagnoService.LDNetSocket;
import com.netease.LDNetDiagnoService.LDNetTraceRoute;
import com.netease.LDNetDiagnoUtils.LDNetUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 网络诊断具体实现
 */
public class LDNetManager {
    /**
     * Written by the listener in the blocking pingToHost and read after its wait. Because it is
     * static, every call of that method shares it.
     */
    private static String pingResult = "";

    /***************
     * 网络工具***********************
     */

    /**
     * 判断网络是否连接
     * @param context ApplicationContext
     * @return true is ok otherwise not ok
     */
    public static boolean isNetworkConnected(Context context) {
        return LDNetUtil.isNetworkConnected(context);
    }
    /**
     * 获取联网方式
     * @param context ApplicationContext
     * @return 联网方式
     */
    public static String getNetWorkType(Context context) {
        return LDNetUtil.getNetWorkType(context);
    }

    /**
     * 获取IP地址
     * @param context ApplicationContext
     * @return IP地址
     */
    public static String getDeviceIPAdress(Context context) {
        // A WIFI network type returns the Wi‑Fi address and any other type returns the cellular
        // address. The loopback address is returned when there is no connection or when the
        // cellular lookup gives null.
        if (LDNetUtil.isNetworkConnected(context)) {
            if ("WIFI".equals(LDNetUtil.getNetWorkType(context))) {
                return LDNetUtil.getLocalIpByWifi(context);
            } else {
                String ipAdress = LDNetUtil.getLocalIpByCellular();
                if (ipAdress != null) {
                    return ipAdress;
                } else {
                    return "127.0.0.1";
                }
            }
        } else {
            return "127.0.0.1";
        }
    }

    /**
     * 获取网关地址
     * @param context ApplicationContext
     * @return 网关地址地址
     */
    public static String getGatewayIPAddress(Context context) {
        // Only a WIFI network leads to a gateway lookup; a cellular or disconnected network
        // returns 0.0.0.0.
        if (LDNetUtil.isNetworkConnected(context)) {
            if ("WIFI".equals(LDNetUtil.getNetWorkType(context))) {
                return LDNetUtil.pingGateWayInWifi(context);
            }
        }
        return "0.0.0.0";
    }

    /**
     * 获取本地的DNS服务器
     * @param context ApplicationContext
     * @return DNS服务器地址列表
     */
    public static List<String> getLocalDns(Context context) {
        List<String> dnsList = new ArrayList<String>();
        if (LDNetUtil.isNetworkConnected(context)) {
            String localDns1 = LDNetUtil.getLocalDns("dns1");
            String localDns2 = LDNetUtil.getLocalDns("dns2");

            dnsList.add(localDns1);
            dnsList.add(localDns2);
        } else {
            dnsList.add("0.0.0.0");
            dnsList.add("0.0.0.0");
        }

        return dnsList;
    }

    /************
     * 工具接口
     ***********************************/

    /**
     * 解析域名
     * @param hostDomain 需要解析的域名
     * @return DNS解析结果
     */
    public static DNSParseEntity getDNSsWithDormain(String hostDomain) {
        return parserDomain(hostDomain);
    }

    /**
     * 进行域名解析，耗时超过10秒且未得到结果时重试一次.
     */
    private static DNSParseEntity parserDomain(String hostDomain) {
        List<String> ipList = new ArrayList<String>();
        boolean isSuc = false;
        String useTime;
        Map<String, Object> retobj = LDNetUtil.getDomainIp(hostDomain);
        // useTime arrives as a string of milliseconds and goes through Integer.parseInt, so a
        // non-numeric value throws NumberFormatException. Above 5000 it is shown in whole seconds:
        // 6200 gives 6200/1000 = 6, so "6s", while 320 stays "320ms".
        String rawUseTime = (String) retobj.get("useTime");
        InetAddress inetList[] = (InetAddress[]) retobj.get("remoteInet");
        if (Integer.parseInt(rawUseTime) > 5000) {
            useTime = (Integer.parseInt(rawUseTime) / 1000) + "s";
        } else {
            useTime = rawUseTime + "ms";
        }
        // A null remoteInet array marks a failed lookup. A non-null array, even an empty one, sets
        // isSuc.
        if (inetList != null) {
            isSuc = true;
            for (InetAddress ip : inetList) {
                ipList.add(ip.getHostAddress());
            }
        } else {
            // 重试一次
            int recount = Integer.parseInt(rawUseTime);
            // The retry happens only for a failed lookup that took more than 10000 ms. A failure
            // after, say, 3000 ms returns at once with isSuc false and an empty list.
            if (recount > 10000) {
                // 超时时间大于10秒，在重新连接一次
                Map<String, Object> retobj2 = LDNetUtil.getDomainIp(hostDomain);
                String retryUseTime = (String) retobj2.get("useTime");
                // The retry replaces both inetList and useTime, so the entity reports the second
                // attempt's addresses and time.
                inetList = (InetAddress[]) retobj2.get("remoteInet");
                if (Integer.parseInt(retryUseTime) > 5000) {
                    useTime = (Integer.parseInt(retryUseTime) / 1000) + "s";
                } else {
                    useTime = retryUseTime + "ms";
                }
                if (inetList != null) {
                    isSuc = true;
                    for (InetAddress ip : inetList) {
                        ipList.add(ip.getHostAddress());
                    }
                }
            }
        }
        // ipList holds the text forms of inetList in the same order. On failure ipList is empty
        // and inetList is null.
        return new DNSParseEntity(ipList, inetList, useTime, isSuc);
    }

    /**
     * 连接目标TCP
     * @param context ApplicationContext
     * @param hostDomain 域名地址
     * @param tcpPort 端口号
     * @return 服务器响应列表
     */
    public static List<TCPParseEntity> connectToHost(Context context, String hostDomain, int tcpPort) {
        List<TCPParseEntity> tcpResulList = new ArrayList<TCPParseEntity>();
        if (LDNetUtil.isNetworkConnected(context)) {
            // The shared socket instance receives its target addresses through fields, so these
            // must be assigned before execForResult. A disconnected network skips DNS entirely and
            // returns an empty list.
            LDNetSocket mSocketClient = LDNetSocket.getInstance();
            DNSParseEntity parseEntity = parserDomain(hostDomain);
            mSocketClient._remoteInet = parseEntity.mRemoteInet;
            mSocketClient._remoteIpList = parseEntity.mRemoteIpList;
            tcpResulList = mSocketClient.execForResult(hostDomain, tcpPort);
        }
        return tcpResulList;
    }

    /**
     * 连接目标TCP的80端口
     * @param context ApplicationContext
     * @param hostDomain 域名地址
     * @return 服务器响应列表
     */
    public static List<TCPParseEntity> connectToHost(Context context, String hostDomain) {
        List<TCPParseEntity> tcpResulList = new ArrayList<TCPParseEntity>();
        if (LDNetUtil.isNetworkConnected(context)) {
            LDNetSocket mSocketClient = LDNetSocket.getInstance();
            DNSParseEntity parseEntity = parserDomain(hostDomain);
            mSocketClient._remoteInet = parseEntity.mRemoteInet;
            mSocketClient._remoteIpList = parseEntity.mRemoteIpList;
            tcpResulList = mSocketClient.execForResult(hostDomain, 80);
        }
        return tcpResulList;
    }



    /**
     * ping地址
     * @param listener LDNetPingListener
     * @param dormain 域名地址或者IP
     */
    public static void pingToHost(String dormain, LDNetPing.LDNetPingListener listener) {
        // The result goes to the listener. This overload returns nothing and does not wait for the
        // result itself.
        LDNetPing mNetPing = new LDNetPing(listener, 4);
        mNetPing.exec(dormain, false);
    }

    /**
     *
     * ping地址，最多等待10秒后返回结果。
     * @param ipOrHost 域名地址或者IP
     * @return ping结果
     */
    public static String pingToHost(String ipOrHost){

        final ReentrantLock lock = new ReentrantLock();
        final Condition condition  = lock.newCondition();
        LDNetPing ping = new LDNetPing(new LDNetPing.LDNetPingListener() {

            @Override
            public void OnNetPingFinished(String result) {
                try{

                    lock.lock();
                    pingResult = result;
                    //执行完成释放锁
                }finally{

                    condition.signal();
                    lock.unlock();
                }

            }
        }, 4);
        try{

            // The lock is taken before exec, so a listener on another thread blocks in lock()
            // until await releases it. This means its signal cannot arrive before this thread
            // starts waiting.
            lock.lock();
            ping.exec(ipOrHost, false);
            //通知等待最长时间10s
            condition.await(10, TimeUnit.SECONDS);
        }catch (InterruptedException e) {
            e.printStackTrace();
        }finally{
            // 当前线程执行完成后锁释放
            lock.unlock();
        }
        // Reached after a signal, after 10 seconds without one, or after an interruption. In each
        // case it returns the current value of the static pingResult.
        return pingResult;
    }

    /**
     * 路由追踪
     * @param ip 目标地址
     * @param listener LDNetTraceRouteListener
     */
    public static void traceRouteToHost(String ip, final LDNetTraceRoute.LDNetTraceRouteListener listener) {
        // The tracer is a shared instance, so the listener and isCTrace set here are also used by
        // any later trace on it. Both are set before startTraceRoute.
        LDNetTraceRoute mNetTraceRoute = LDNetTraceRoute.getInstance();
        mNetTraceRoute.initListenter(listener);
        mNetTraceRoute.isCTrace = true;
        mNetTraceRoute.startTraceRoute(ip);
    }

}
