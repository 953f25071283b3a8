import java.io.*;
import java.nio.file.*;
import java.util.Arrays;
import java.util.zip.*;

/**
 * Maven puts an AAR dependency on no class path (and javac could not read the nested jar anyway).
 * Usage: java AarClasses.java OUT_DIR "a.aar:b.aar:..."  (a path list, e.g. from dependency:build-classpath)
 * Copies the .class files (and other non-META-INF entries) of each AAR's classes.jar and libs/*.jar into OUT_DIR.
 */
public class AarClasses {
    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        Files.createDirectories(out);
        if (args.length < 2 || args[1].isBlank()) return;
        for (String aar : args[1].split(File.pathSeparator)) {
            if (!aar.endsWith(".aar")) continue; // blank or unset property
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        copyJar(zip.getInputStream(e), out);
                    }
                }
            }
        }
    }

    static void copyJar(InputStream in, Path out) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.startsWith("META-INF/")) continue;
                Path target = out.resolve(n).normalize();
                if (!target.startsWith(out)) throw new IOException("bad entry " + n);
                byte[] bytes = jar.readAllBytes();
                if (Files.exists(target) && Arrays.equals(bytes, Files.readAllBytes(target))) continue; // keep mtime
                Files.createDirectories(target.getParent());
                Files.write(target, bytes);
            }
        }
    }
}
