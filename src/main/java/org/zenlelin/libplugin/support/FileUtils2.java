/*
 * Small file helpers for the plugin code: copying a stream into a file, deleting a file tree, and
 * writing or reading a single text file named "meta" inside a directory.
 */
package org.zenlelin.libplugin.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.zenlelin.libplugin.exception.PluginConfigException;

public class FileUtils2 {

    /** 将输入流写入文件
     * @param input 输入流
     * @param file 文件
     * @throws IOException
     */
    public static void copyStreamToFile(InputStream input, File file) throws IOException {
        FileOutputStream out = null;
        FileChannel fileOut = null;
        try {
            out = new FileOutputStream(file);
            fileOut = out.getChannel();
            byte[] buffer = new byte[1024];
            int n;
            // The loop ends on the first read that returns 0 or -1, and each wrapped buffer covers
            // only the n bytes just read.
            while ((n = input.read(buffer)) > 0) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, 0, n);
                fileOut.write(byteBuffer);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            // The caller's input stream is closed here as well, on success or failure, so it
            // cannot be reused after the call.
            if (input != null) {
                input.close();
            }
            if (fileOut != null) {
                fileOut.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /** 递归删除文件
     * @param file 文件
     */
    public static void deleteRecursively(File file){
        if (file == null){
            return;
        }
        if (file.isFile()){
            file.delete();
        }else if (file.isDirectory()){
            File[] files = file.listFiles();
            // Children are removed before their directory because File.delete does not remove a
            // non-empty directory; the directory itself is deleted last.
            for (File f : files){
                if (f.isFile()){
                    f.delete();
                }else {
                    deleteRecursively(f);
                }
            }
            file.delete();
        }
    }

    /** 在目录path下新建meta文件，文件内容是code
     * @param path 文件目录
     * @param code 文件内容
     * @throws IOException
     * @throws PluginConfigException
     */
    public static void writeMeta(String path, String code) throws IOException, PluginConfigException {
        // A null path is rejected with PluginConfigException, while a null code is written as an
        // empty file.
        if (path == null){
            throw new PluginConfigException("can not build a meta in null path!");
        }

        if (code == null){
            code = "";
        }
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        // Any existing meta file is truncated and overwritten, and the text is encoded with the
        // platform default charset.
        File metaFile = new File(path, "meta");
        FileOutputStream out = new FileOutputStream(metaFile);
        out.write(code.getBytes());
        out.flush();
        out.close();
    }

    /** 读取meta文件的内容
     * @param metaFile meta文件
     * @return meta文件的内容
     * @throws IOException
     * @throws PluginConfigException
     */
    public static String readMeta(File metaFile) throws IOException, PluginConfigException {
        if (!metaFile.exists()){
            throw new PluginConfigException("can not read meta data from nonexistent path!!");
        }

        // Lines are joined without separators, so a meta written as "1\n2" reads back as "12"; a
        // value without line breaks comes back exactly as writeMeta wrote it.
        BufferedReader reader = new BufferedReader(new FileReader(metaFile));
        String line;
        String code = "";
        while((line = reader.readLine()) != null){
            code += line;
        }
        return code;
    }

}
