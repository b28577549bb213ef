// Stand-in for the B4A runtime's File object (outside code), over java.io and the app's assets.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class File {
    public static String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getDirInternal() {
        return BA.applicationContext.getFilesDir().getAbsolutePath();
    }

    public static String getDirInternalCache() {
        return BA.applicationContext.getCacheDir().getAbsolutePath();
    }

    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static boolean getExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean Exists(String dir, String name) {
        return new java.io.File(dir, name).exists();
    }

    public static boolean IsDirectory(String dir, String name) {
        return new java.io.File(dir, name).isDirectory();
    }

    public static void MakeDir(String dir, String name) {
        new java.io.File(dir, name).mkdirs();
    }

    public static AbsObjectWrapper<InputStream> OpenInput(String dir, String name) throws IOException {
        AbsObjectWrapper<InputStream> input = new AbsObjectWrapper<>();
        // Opening always goes through java.io, so with getDirAssets() as the folder this stub
        // looks for a directory literally named AssetsDir, unlike B4A, whose File.OpenInput reads
        // DirAssets from the app's packaged assets.
        input.setObject(new FileInputStream(new java.io.File(dir, name)));
        return input;
    }

    public static AbsObjectWrapper<OutputStream> OpenOutput(String dir, String name, boolean append) throws IOException {
        AbsObjectWrapper<OutputStream> output = new AbsObjectWrapper<>();
        output.setObject(new FileOutputStream(new java.io.File(dir, name), append));
        return output;
    }

    public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
        public void Initialize(InputStream input) {
            setObject(new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)));
        }

        public String ReadLine() throws IOException {
            return getObject().readLine();
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
        public void Initialize(OutputStream output) {
            setObject(new BufferedWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8)));
        }

        public void WriteLine(String text) throws IOException {
            getObject().write(text + "\n");
        }

        public void Close() throws IOException {
            getObject().close();
        }
    }
}
