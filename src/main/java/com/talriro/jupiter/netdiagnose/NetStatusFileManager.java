/*
 * Stores diagnosis reports as files under path, one directory per day named by the date string,
 * and serves the create, read, delete and retry-listing calls used by the uploader. Every path is
 * built from the static path, so setParentPath should run before other calls.
 * getTotalReUploadBeans first prunes day directories older than OUT_OF_DAYS, then wraps each
 * remaining one in a ReUploadFileBean. After a successful upload, delFile(bean) removes what was
 * sent.
 */
package com.talriro.jupiter.netdiagnose;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.utils.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NetStatusFileManager {

    private static final String TAG = "NetStatusFileManager";

    /**
     * Ten days in milliseconds is 864,000,000, which fits the int arithmetic in
     * deleteFilesOutOfTime; 25 days or more would exceed the int range there.
     */
    private static final int OUT_OF_DAYS = 10;

    public static final String TALRIRO_NET_DIAGNOSE_FILE_PATH = Environment.getExternalStorageDirectory() + "/netdiagnose/";

    /**
     * Static and shared by all callers, so setParentPath changes it for the whole process.
     */
    private static String path = TALRIRO_NET_DIAGNOSE_FILE_PATH;

    /**
     * 设置父路径，为空时使用默认路径
     * @param parentPath
     */
    public static void setParentPath(String parentPath) {
        // A null or empty argument keeps the current path; otherwise netdiagnose/ is appended with
        // exactly one separator, e.g. /data/logs and /data/logs/ both become
        // /data/logs/netdiagnose/.
        if (!TextUtils.isEmpty(parentPath)) {
            if (parentPath.endsWith(File.separator)) {
                path = parentPath + "netdiagnose/";
            } else {
                path = parentPath + "/netdiagnose/";
            }
        }
    }

    /**
     * 删除10天前的文件
     */
    private static void deleteFilesOutOfTime() {
        try {
            File[] totalUnUploadDirs = getTotalUnUploadDirs();
            if (totalUnUploadDirs == null || totalUnUploadDirs.length == 0) {
                return;
            }
            // Days are compared as numbers, which needs a digits-only date string; a directory
            // name that does not parse throws, and the catch below then stops pruning the
            // remaining entries.
            String timestampToString = DateUtils.timestampToStringYMD(System.currentTimeMillis() - OUT_OF_DAYS * 24 * 3600 * 1000);
            Log.i(TAG, "outTimeDayStr >>> " + timestampToString);
            long outTimeDay = Long.parseLong(timestampToString);
            Log.i(TAG, "outTimeDay >>> " + outTimeDay);
            for (File file : totalUnUploadDirs) {
                // Only directories strictly older than the cutoff day are removed; the cutoff day
                // itself is kept.
                if (file.isDirectory() && outTimeDay > Long.parseLong(file.getName())) {
                    deleteDirFile(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件夹所有内容
     * @param dirPath
     */
    public static boolean deleteDirFile(File dirPath) {
        // Children are deleted first because a directory must be empty before its own delete
        // succeeds; the returned flag reflects only that top-level delete.
        boolean result = false;
        if (dirPath.exists()) {
            if (dirPath.isFile()){
                result = dirPath.delete();
            } else {
                File[] files = dirPath.listFiles();
                for (File subFile : files) {
                    deleteDirFile(subFile);
                }
                result = dirPath.delete();
            }
        }
        return result;
    }

    /**
     * 创建文件（Android中文件夹也当文件来看）
     * @param filename
     */
    public static boolean createFile(String filename, String dirName, String content) {
        // Missing directories are created on demand.
        String dirPath = path + dirName + File.separator;
        File filePath = new File(dirPath);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        Boolean bool = false;
        String filenameTemp = dirPath + filename;
        File file = new File(filenameTemp);
        try {
            // An existing file is never overwritten and yields false, so the caller skips
            // uploading it.
            if (!file.exists()) {
                file.createNewFile();
                bool = true;
                writeFileContent(filenameTemp, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bool;
    }

    /**
     * 向文件中写入内容
     * @param filePath 文件路径
     * @param content  写入内容
     * @throws IOException
     */
    public static boolean writeFileContent(String filePath, String content) throws IOException {
        Boolean bool = false;
        // Rewrites the whole file: existing lines are read back and re-joined with the platform
        // line separator, then the new content plus CRLF is added; for a freshly created empty
        // file the result is just the content followed by \r\n.
        String filein = content + "\r\n";
        String temp = "";
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        FileOutputStream fos = null;
        PrintWriter pw = null;

        try {

            //文件路径
            File file = new File(filePath);

            //将文件读入输入流
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            StringBuffer buf = new StringBuffer();

            //保存该文件原有的内容
            for (int j = 1; (temp = br.readLine()) != null; j++) {
                buf = buf.append(temp);
                buf = buf.append(System.getProperty("line.separator"));
            }

            buf.append(filein);
            fos = new FileOutputStream(file);
            pw = new PrintWriter(fos);
            pw.write(buf.toString().toCharArray());
            pw.flush();
            bool = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            //关闭流
            if (pw != null) {
                pw.close();
            }
            if (fos != null) {
                fos.close();
            }
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
        return bool;
    }

    public static File[] getTotalUnUploadDirs() {
        // Returns null when the folder does not exist, which every caller checks for.
        return new File(path).listFiles();
    }

    public static byte[] getBytes(String fileName, String dirName){
        byte bytes[] = null;
        String absPath = path + dirName + File.separator + fileName;
        // A missing or unreadable file gives an empty string here, so the returned bytes are empty
        // rather than null.
        String fileStr = file2String(new File(absPath));
        try {
            bytes = fileStr.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String file2String(File file) {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader br;
        try {
            br = new BufferedReader(new FileReader(file));
            while ((line = br.readLine()) != null) {
                // Each line is prefixed with the separator, so lines a and b give \na\nb on
                // Android and the text starts with a line break.
                sb.append(System.getProperty("line.separator") + line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String file2String(String fileName, String dirName) {
        String result = null;
        String absPath = path + dirName + File.separator + fileName;
        File file = new File(absPath);
        // Returns null rather than empty text when the path is not an existing regular file.
        if (file.exists() && file.isFile()) {
            StringBuilder sb = new StringBuilder();
            String line;
            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(file));
                while ((line = br.readLine()) != null) {
                    sb.append(System.getProperty("line.separator") + line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = sb.toString();
        }
        return result;
    }

    public static void delFile(String fileName, String dirName){
        String absPath = path + dirName + File.separator + fileName;
        Log.i(TAG, "delFile >>> absPath:" + absPath);
        File file = new File(absPath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 获取需要重新上传的文件集合
     * @return
     */
    public static List<ReUploadFileBean> getTotalReUploadBeans() {
        // Pruning runs before listing, so expired days are never re-uploaded.
        deleteFilesOutOfTime();
        File[] unUploadDirs = getTotalUnUploadDirs();
        if (unUploadDirs == null || unUploadDirs.length == 0) {
            // Returns null, not an empty list, when nothing is stored; the uploader checks for
            // both.
            return null;
        }
        List<ReUploadFileBean> totalReUploadBeanList = new ArrayList<>();
        for (File fileItem : unUploadDirs) {
            if (fileItem.exists() && fileItem.isDirectory()) {
                ReUploadFileBean bean = new ReUploadFileBean();
                bean.dirName = fileItem.getName();
                bean.logFiles = fileItem.list();
                bean.generateContent();
                totalReUploadBeanList.add(bean);
            } else {
                // Stray plain files at the top level are removed, since only day directories
                // belong there.
                if (fileItem.exists()) {
                    fileItem.delete();
                }
            }
        }
        return totalReUploadBeanList;
    }

    /**
     * 删除当前的dir
     * @param bean
     */
    public static void delFile(ReUploadFileBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.dirName)) {
            return;
        }
        String todayStamp = DateUtils.timestampToStringYMD(System.currentTimeMillis());
        // Past days are removed whole, but today's folder may receive new reports after the bean
        // was built, so only the names captured in logFiles are deleted.
        if (!todayStamp.equals(bean.dirName)) {
            File dir = new File(path + bean.dirName);
            if (dir.exists() && dir.isDirectory()) {
                deleteDirFile(dir);
            }
        } else {
            if (bean.logFiles != null) {
                for (String fileItem : bean.logFiles) {
                    delFile(fileItem, bean.dirName);
                }
            }
        }
    }
}
